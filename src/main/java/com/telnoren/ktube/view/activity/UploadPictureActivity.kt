/*
 * Lets the user pick up to five images, enter a source text and upload them as one multipart
 * request. The upload button runs isCheckForm, then a notice dialog, then uploadPicture, which
 * turns each photo into a resized file and hands the parts to RetrofitClient.sendPictureList.
 * onUploadPictureListener handles the reply. galleryArr is shared by reference with
 * GalleryListAdapter, so every change to it is followed by a notify on the adapter. The storage
 * permission is chosen by SDK level in both openGallery and onRequestPermissionsResult.
 */
package com.telnoren.ktube.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.common.ComFile
import com.telnoren.ktube.databinding.ActivityPictureUploadBinding
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.lib.XwPermission
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.GalleryArray
import com.telnoren.ktube.model.dataVo.GalleryVo
import com.telnoren.ktube.model.netVo.NetResAction
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.adapter.GalleryListAdapter
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import gun0912.tedimagepicker.builder.TedImagePicker
import gun0912.tedimagepicker.builder.type.AlbumType
import gun0912.tedimagepicker.builder.type.MediaType
import gun0912.tedimagepicker.util.ToastUtil
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadPictureActivity : AppCompatActivity() {
    /**
     * Set in onCreate. The binding getter force-unwraps it, so any binding access before onCreate
     * throws a NullPointerException.
     */
    private var mBinding: ActivityPictureUploadBinding? = null

    private val binding
        get() = mBinding!!

    private var galleryAdapter: GalleryListAdapter? = null
    /**
     * Entries with bTemp true are left out of photo counts and out of the upload. The list starts
     * with one such entry at index 0, which the add listener relies on.
     */
    private val galleryArr: GalleryArray = GalleryArray().apply {
        add(GalleryVo("", true))
    }

    /**
     * Built on first use rather than when the activity is constructed.
     */
    private val myToast: MyToast by lazy { MyToast(this) }
    /**
     * Reused across uploads while it is non-null. closeWaitUploadDialog nulls it, so the next
     * openWaitUploadDialog builds a fresh one.
     */
    private var waitDialog: WaitDialog? = null
    private var uploadDialog: GeneralDialog? = null

    companion object {
        val REQUEST_PICTURE_CODE = 2000 // 겔러리 호출을 위한 uniq ID

        /**
         * Starts this screen with no extras. The nickname is read from AppPreference, not passed
         * by the caller.
         */
        fun openUploadPictureActivity(act: Activity) {
            val intent = Intent(act, UploadPictureActivity::class.java)
            act.startActivity(intent)
        }
    }

    // onCreate -------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before initViewSetting and initRecyclerView, because both
        // read it.
        mBinding = ActivityPictureUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViewSetting()

        initRecyclerView()
    }

    // onDestroy
    override fun onDestroy() {
        // 이벤트 소거
        onUploadPictureListener = null
        // An upload still in flight finds no wait dialog left to dismiss.
        closeWaitUploadDialog()

        super.onDestroy()
    }

    // view + 이벤트 생성
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewSetting() {
        // Both buttons share one listener, which dispatches on the view id.
        binding.uploadBtn.setOnClickListener(onClickListener)
        binding.backBtn.setOnClickListener(onClickListener)

        // 닉네임 가져오기
        binding.nicknameEditTv.setText(AppPreference.readUserNickName(this))

        binding.sourceEditTv.onFocusChangeListener = onFocusChangeListener
    }

    // 리스너 --------------------------------------------------------------------------
    // 클릭 이벤트 처리
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.back_btn -> {
                closeActivity()
            }

            R.id.upload_btn -> {
                onBtnUpload()
            }
        }
    }

    // focusChange 이벤트 처리 (동작 없음)
    private val onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }

    // 액티비티 종료
    private fun closeActivity() {
        // 사진이 등록되어 있으면 경고창 보여줌
        val cnt = galleryArr.count { !it.bTemp }
        // Example: after a successful upload galleryArr is cleared, so cnt is 0 and the activity
        // finishes without asking. With two photos picked, the cancel dialog is shown first.
        if (cnt > 0) {
            // 종료할건지 물어보기
            val dialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_UPLOAD_CANCEL)
            dialog.setOnDialogResult(object : OnDialogListener {
                // 다이얼로그 리스너
                override fun onDialogResult(dlg: BaseDialog, nResult: Int, nSubResult: Int) {
                    // 확인을 누를경우
                    if (nResult == BaseDialog.RES_OK) {
                        // Both branches destroy the dialog, but only OK finishes the activity.
                        dialog.onDestroy()
                        realCloseActivity(this@UploadPictureActivity)
                    } else {
                        dialog.onDestroy()
                    }
                }

                override fun onDialogResultTitle(result: Int, value: Int, str: String) {}
            })
            dialog.showDialog()

        } else {
            realCloseActivity(this)
        }
    }

    // 액티비티 종료
    private fun realCloseActivity(act: UploadPictureActivity) {
        act.finish()
    }

    // 서버 데이터 처리 오브젝트
    private var onUploadPictureListener: Callback<NetResAction>? = object : Callback<NetResAction> {
        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            // An HTTP error has no body: it fails as onFailure does, keeping the photos.
            if (response.body() == null) {
                onFailure(call, IllegalStateException("HTTP " + response.code()))
                return
            }
            response.body()?.let { data ->
                if (data.res_code?.toInt() != 0) {
                    myToast.show(R.string.error_toast)
                } else {
                    myToast.show(R.string.upload_success)
                }
            }

            // 업로드 후에 임시 파일들은 모두 삭제
            ComFile.apply {
                // This runs on any response that has a body, whatever res_code was. The temp files
                // are removed and the selection cleared before closeActivity, and the empty list
                // lets closeActivity finish straight away.
                deleteChildFileFromDir(getGalleryFileDir(this@UploadPictureActivity))
            }
            galleryArr.clear()

            // 업로드 팝업 종료
            closeWaitUploadDialog()

            // 현재 액티비티 종료
            closeActivity()
        }

        // Leaves galleryArr in place, so the user can retry from the same screen.
        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
            // 에러 팝업
            myToast.show(R.string.error_toast)

            // 업로드 팝업 종료
            closeWaitUploadDialog()
        }
    }

    // 사진 업로드 팝업 종료
    private fun closeWaitUploadDialog() {
        waitDialog?.dismiss()
        waitDialog = null
    }

    // 리사이클러뷰 생성
    private fun initRecyclerView() {
        val onAddClickListener = object : OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // Only index 0, the placeholder entry, opens the gallery.
                if (position == 0) {
                    openGallery()
                }
            }
        }

        val onDeleteClickListener = object : OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // 리스트 삭제
                if (position in galleryArr.indices) {
                    galleryArr.removeAt(position)
                    galleryAdapter?.notifyDataSetChanged()
                }
            }
        }

        galleryAdapter = GalleryListAdapter(this, galleryArr, onAddClickListener, onDeleteClickListener)

        binding.apply {
            // Three columns per row.
            photoRecyclerview.layoutManager = GridLayoutManager(this@UploadPictureActivity, 3)
            photoRecyclerview.adapter = galleryAdapter
        }
    }

    // 업로드 폼 체크
    private fun isCheckForm(): Boolean {
        binding.apply {
            val nickName = nicknameEditTv.text.toString()
            val source = sourceEditTv.text.toString()

            // 사진을 등록했는지 검사
            var cnt = 0
            for (item: GalleryVo in galleryArr) {
                if (!item.bTemp) cnt++
            }

            // The nickname is checked first, so with every field empty only the nickname toast
            // shows.
            if (nickName.isEmpty()) {
                myToast.show(R.string.upload_no_nickname)
                return false
            } else if (source.isEmpty() || cnt <= 0) {
                myToast.show(R.string.check_source_and_photo)
                return false
            }
        }

        return true
    }

    // 업로드 버튼 클릭
    private fun onBtnUpload() {
        if (!isCheckForm()) {
            return
        }

        openUploadDialog()
    }

    // 컨테츠등록
    private fun openGallery() {
        val readExternalStorage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // TIRAMISU 33
                XwPermission.EnumPermission.READ_MEDIA_IMAGE_PERMISSION
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Q : Android 10   29
                XwPermission.EnumPermission.READ_EXTERNAL_STORAGE_PERMISSION
            } else {
                XwPermission.EnumPermission.WRITE_EXTERNAL_STORAGE_PERMISSION
            }

        // When this returns false, the picker opens only later, from onRequestPermissionsResult,
        // and only if the check there succeeds.
        if (XwPermission.getPermissionStateAndRequest(this, readExternalStorage)) {
            takePictures()
        }
    }

    // 업로드 선택창
    private fun openUploadDialog() {
        // No dialog is created once the activity is finishing.
        if (isFinishing) return

        uploadDialog = null
        val uploadDialogListener = object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, nResult: Int, nSubResult: Int) {
                // Only OK starts the upload. A result that is neither OK nor CANCEL leaves the
                // dialog open.
                if (nResult == BaseDialog.RES_OK) {
                    dlg.dismiss()
                    uploadPicture()
                } else if (nResult == BaseDialog.RES_CANCEL) {
                    dlg.dismiss()
                }
            }

            override fun onDialogResultTitle(result: Int, value: Int, str: String) {}
        }

        uploadDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_UPLOAD_NOTICE).apply {
            setOnDialogResult(uploadDialogListener)
            showDialog()
        }
    }

    // 업로드 대기창
    private fun openWaitUploadDialog() {
        // An existing instance is dismissed and shown again rather than replaced, so repeated
        // calls do not stack two wait dialogs.
        waitDialog?.dismiss()

        if (waitDialog == null) {
            waitDialog = WaitDialog(this)
        }

        waitDialog?.show()
    }

    // 이미지 선택
    private fun takePictures() {
        // Limited to five images, with the camera tile hidden.
        TedImagePicker.with(this@UploadPictureActivity)
            .max(5, R.string.upload_gallery_limit)
            .backButton(R.drawable.ic_back)
            .albumType(AlbumType.DROP_DOWN)
            .cameraTileBackground(R.color.white)
            .buttonTextColor(R.color.secondary_lightblue)
            .buttonText(R.string.upload_gallery_attachment)
            .zoomIndicator(false)
            .showCameraTile(false)
            .showTitle(false)
            .mediaType(MediaType.IMAGE)
            .buttonBackground(R.color.white)
            .startMultiImage { uriList ->
                galleryArr.clear()
                // A new pick replaces the previous selection: the list is cleared and the
                // placeholder put back at index 0 before the new URIs. Example: picking three
                // images leaves four entries, one placeholder and three photos.
                galleryArr.add(GalleryVo("", true))
                uriList.forEach { uri ->
                    galleryArr.add(GalleryVo(uri.toString()))
                }

                // The adapter holds galleryArr itself, so notifying it is enough to show the new
                // list.
                binding.photoRecyclerview.adapter?.notifyDataSetChanged()
            }
    }

    // 사진을 서버로 업로드
    private fun uploadPicture() {
        // Every exit below must close this dialog again. The size-limit return closes it here, and
        // the network path closes it in onUploadPictureListener.
        openWaitUploadDialog()

        // 멀티 업로드 파일
        val multiFiles = arrayListOf<MultipartBody.Part>()
        var bFileSizeLimit = false
        galleryArr.forEachIndexed { index, it ->
            // 추가 버튼은 제외
            if (it.bTemp) return@forEachIndexed

            // uri to bitmap
            val orgBitmap: Bitmap = ComFile.getBitmapFromStorage(this, it.strUri) ?: return@forEachIndexed
            val resizedBitmap: Bitmap = ComFile.resizeXwBitmap(orgBitmap, 1920) ?: return@forEachIndexed

            // bitmap to file
            val file: File? = ComFile.getBitmapToFile(this, resizedBitmap, ComEtc.getRandomString(10))

            // 업로드 진행
            val bLimitSize = ComFile.isLimitSize(file, 4)
            // Parts are built only for files that pass ComFile.isLimitSize with 4. A null file is
            // skipped here.
            if (bLimitSize) {
                if (file == null) return@forEachIndexed
                val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)

                // multipart body instance 생성
                multiFiles.add(MultipartBody.Part.createFormData("photo_url[]", file.name, requestFile))
            } else {
                // One file that fails the check flags the whole batch.
                bFileSizeLimit = true
            }
        }

        // Example: with three photos where the second fails the size check, nothing is sent, even
        // though parts were built for the other two.
        if (bFileSizeLimit) {
            myToast.show(R.string.upload_limit_size)

            // 업로드 팝업 종료
            closeWaitUploadDialog()
            return
        }

        // 파일 정보 및 멀티파트 파일 전송
        RetrofitClient.sendPictureList(
            this@UploadPictureActivity,
            binding.sourceEditTv.text.toString(),
            multiFiles,
            onUploadPictureListener
        )
    }

    // 겔러리 요청
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)

        // Acts only on REQUEST_PICTURE_CODE with RESULT_OK and an intent that carries a data
        // extra, then shows the intent's data URI as text in a toast.
        if (requestCode == REQUEST_PICTURE_CODE) {
            if (resultCode == RESULT_OK)
            {
                if (intentData != null && intentData.hasExtra("data")) {
                    val data: String = intentData.data.toString()
                    myToast.show(data)
                }
            }
        }
    }

    // 패미션
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Must pick the same permission as openGallery, so that XwPermission checks the result
        // against what was requested.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // TIRAMISU 33
            XwPermission.EnumPermission.READ_MEDIA_IMAGE_PERMISSION
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Q : Android 10   29
            XwPermission.EnumPermission.READ_EXTERNAL_STORAGE_PERMISSION
        } else {
            XwPermission.EnumPermission.WRITE_EXTERNAL_STORAGE_PERMISSION
        }
        val isSuccessPermissionCheck =
            XwPermission.onRequestPermissionsResult(requestCode, arrayOf<String?>(*permissions), grantResults, permission)

        if (isSuccessPermissionCheck) {
            takePictures()
        } else {
            // A denial shows its toast through the picker library's ToastUtil rather than myToast.
            ToastUtil.showToast(getString(R.string.should_has_picture_permission_message))
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
