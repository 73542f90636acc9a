/*
 * Shows one picture, passed in through the intent, in a full view with an action bar that offers
 * download, wallpaper, share, like and report. onCreate reads the PictureVo extra, and
 * initViewSetting fills the views and routes every button to one click listener, which picks a
 * handler by view id. Download and wallpaper show a WaitDialog while the work runs, then a
 * GeneralDialog or a toast. Like, share and report post an action through RetrofitClient, and like
 * and report first need a stored login state. Each dialog field is set back to null in its result
 * callback, so a later tap builds a fresh dialog.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.LikeReceiver
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.common.ComFile
import com.telnoren.ktube.common.ComStoragePermission
import com.telnoren.ktube.databinding.ActivityPictureZoomBinding
import com.telnoren.ktube.lib.BlockBtnTimer
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnDownloadListener
import com.telnoren.ktube.model.dataVo.PictureVo
import com.telnoren.ktube.model.netVo.NetResAction
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.WaitDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Without the extra, pictureVo stays null: initViewSetting fills no text or image, download does
 * nothing, and the wallpaper dialog's OK returns before any wallpaper work.
 */
class PictureZoomActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_PICTURE_VO = "extra_picture_vo"

        /**
         * A null vo still adds the key, so hasExtra in onCreate is true and pictureVo is read back
         * as null.
         */
        fun openActivity(act: Activity, vo: PictureVo?) {
            val intent = Intent(act, PictureZoomActivity::class.java)
            intent.putExtra(EXTRA_PICTURE_VO, vo)
            act.startActivity(intent)
        }
    }

    private var mBinding: ActivityPictureZoomBinding? = null
    /**
     * Valid only after onCreate has inflated mBinding; reading it earlier throws.
     */
    private val binding get() = mBinding!!

    private var pictureVo: PictureVo? = null

    private val myToast by lazy { MyToast(this) }

    /**
     * These fields are internal so that setWallPaper can reach them through its activity
     * parameter.
     */
    internal var waitDialog: WaitDialog? = null
    internal var savedDialog: GeneralDialog? = null
    internal var wallPaperDialog: GeneralDialog? = null
    private var reportDialog: GeneralDialog? = null
    private var likeReceiver: LikeReceiver? = null

    private fun initViewSetting() {
        binding.backBtn.setOnClickListener(onClickListener)
        binding.likeLl.setOnClickListener(onClickListener)
        binding.reportLl.setOnClickListener(onClickListener)
        binding.shareLl.setOnClickListener(onClickListener)
        binding.wallPaperLl.setOnClickListener(onClickListener)
        binding.downloadLl.setOnClickListener(onClickListener)
        binding.pictureContentIv.setOnClickListener(onClickListener)

        pictureVo?.let { vo ->
            binding.nicknameTv.text = vo.nickname
            // create_time is converted from GMT to local time before it is shown.
            binding.dateTv.text = ComEtc.convertGMTDateToLocal(vo.create_time)
            // like_state is passed as text because changeLikeState compares against "1"; for
            // example, a like_state of 1 becomes "1" and shows ic_like_on.
            changeLikeState(vo.like_state.toString())

            Glide.with(this).load(ComEncrypt.decodeText(vo.thumb_url))
                    .into(binding.pictureContentIv)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Custom method
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun onBtnDownload() {
        pictureVo?.let { vo ->
            if (!ComEtc.isNetworkConnected(this)) {
                myToast.show(R.string.network_error)
                return
            }

            // 안드로이드 10부터는 권한 필요 없음
            val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // On API levels below Q, the storage permission state decides whether the download
                // goes ahead.
                ComStoragePermission.getPermissionState(this,
                        ComStoragePermission.EnumPermission.STORAGE_PERMISSION)
            } else true

            // If permission is false, the method ends here with no dialog and no toast.
            if (permission) {
                // The wait dialog is created once and reused on later taps.
                if (waitDialog == null) waitDialog = WaitDialog(this)
                waitDialog?.show()
                // The saved-notice dialog is built before the download starts so that the callback
                // can show it.
                savedDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_GALLERY_SAVE)
                ComFile.downloadPicture(this, ComEncrypt.decodeText(vo.thumb_url), object : OnDownloadListener {
                    override fun onDownloadListener(success: Boolean, strErrorMsg: String) {
                        if (success) {
                            val listener = object : OnDialogListener {
                                override fun onDialogResult(dlg: BaseDialog, result: Int, value: Int) {
                                    savedDialog?.onDestroy()
                                    savedDialog = null
                                }

                                override fun onDialogResultTitle(result: Int, value: Int, str: String) {

                                }
                            }

                            // A finishing activity cannot host a new dialog window, so the saved
                            // notice is not shown.
                            if (isFinishing)
                                return

                            savedDialog?.setOnDialogResult(listener)
                            savedDialog?.showDialog()
                        } else {
                            myToast.show(R.string.error_toast)
                        }

                        // Reached on both success and failure, so the wait dialog closes either
                        // way.
                        if (waitDialog != null) {
                            waitDialog?.dismiss()
                        }
                    }
                })
            }
        }
    }

    private fun onBtnLike() {
        val loginState = AppPreference.readLoginState(this)
        if (!loginState) {
            LoginActivity.openLoginActivity(this)
        } else {
            // If BlockBtnTimer.sendTry returns false, the tap is dropped.
            if (!BlockBtnTimer.sendTry()) {
                return
            }

            RetrofitClient.sendAction(this, pictureVo?.photo_id.toString(), "like",
                    object : Callback<NetResAction> {
                        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
                            val resVo = response.body()
                            // The icon changes only when res_code is 0 and the echoed action is
                            // "like"; fav_state then drives the icon, and fav_count goes to
                            // LikeReceiver.sendLikeChange together with it.
                            if (resVo != null && resVo.res_code == 0) {
                                if (resVo.action == "like") {
                                    changeLikeState(resVo.fav_state)
                                    LikeReceiver.sendLikeChange(this@PictureZoomActivity, resVo.fav_state, resVo.fav_count)
                                }
                            }
                        }

                        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
                            // On failure, the call is printed and the like icon keeps its old
                            // state.
                            print(call)
                        }
                    })
        }
    }

    private fun onBtnSetBackground() {
        if (!ComEtc.isNetworkConnected(this)) {
            myToast.show(R.string.network_error)
            return
        }

        // A new dialog is built on every tap; only RES_OK leads to setWallPaper, and any result
        // clears the field.
        wallPaperDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_WALLPAPER)
        wallPaperDialog?.setOnDialogResult(object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, result: Int, value: Int) {
                if (result == BaseDialog.RES_OK) {
                    setWallPaper(this@PictureZoomActivity)
                }

                wallPaperDialog?.onDestroy()
                wallPaperDialog = null
            }

            override fun onDialogResultTitle(result: Int, value: Int, str: String) {

            }
        })

        wallPaperDialog?.showDialog()
    }

    /**
     * Works on the activity passed in rather than on this, reading and replacing its waitDialog
     * and wallPaperDialog fields.
     */
    private fun setWallPaper(activity: PictureZoomActivity) {
        if (activity.pictureVo == null) {
            return
        }

        // Any earlier wait dialog is dismissed before a new one takes its place.
        activity.waitDialog?.allDismiss()
        activity.waitDialog = WaitDialog(activity)
        activity.waitDialog?.show()

        // The bitmap is fetched and applied on the IO dispatcher; if the fetch gives null, success
        // stays false and only the dismissal below runs.
        CoroutineScope(Dispatchers.IO).launch {
            var success = false
            val bitmap =  ComFile.getBitmapFromHttp(ComEncrypt.decodeText(activity.pictureVo!!.thumb_url))
            bitmap?.let {
                success = ComEtc.setWallpaper(activity, bitmap)
            }

            // Toast and dialog changes are moved back to the main thread.
            withContext(Dispatchers.Main) {
                if (success) {
                    activity.myToast.show(R.string.set_background_wallpaper_success)
                }

                activity.waitDialog?.dismiss()
                // By the time this runs, onDialogResult has usually already nulled
                // wallPaperDialog, because setWallPaper returns as soon as the coroutine is
                // launched.
                activity.wallPaperDialog?.onDestroy()
                activity.wallPaperDialog = null
            }
        }
    }

    private fun onBtnShare() {
        if (!BlockBtnTimer.sendTry()) {
            return
        }

        // The share action is posted only when openSharePicture returns true for the picture's
        // wkey.
        if (ComEtc.openSharePicture(this, pictureVo?.wkey!!)) {
            // pictureVo holds the id already encoded, as like, share and report send it.
            RetrofitClient.sendAction(this@PictureZoomActivity, pictureVo?.photo_id.toString(), "share",
                    object : Callback<NetResAction> {
                        // The outcome of the share action is ignored in both callbacks.
                        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {}
                        override fun onFailure(call: Call<NetResAction>, t: Throwable) {}
                    })
        }
    }

    /**
     * Checks login again because it is reached from the report dialog's result; the result toast
     * comes from onReportCallbackListener.
     */
    private fun sendPhotoReport() {
        val loginState = AppPreference.readLoginState(this)
        if (!loginState) {
            LoginActivity.openLoginActivity(this)
            return
        }

        RetrofitClient.sendReport(this, 1, "1", "", pictureVo?.photo_id.toString(), onReportCallbackListener);
    }

    private fun showAppBar() {
        // Toggles only between VISIBLE and GONE; an INVISIBLE bar is left unchanged.
        when (binding.actionBarLl.visibility) {
            View.VISIBLE -> binding.actionBarLl.visibility = View.GONE
            View.GONE -> binding.actionBarLl.visibility = View.VISIBLE
        }
    }

    private fun showReportDialog() {
        val loginState = AppPreference.readLoginState(this)
        if (!loginState) {
            LoginActivity.openLoginActivity(this)
            return
        }

        if (!BlockBtnTimer.sendTry()) {
            return
        }

        val listener = object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, result: Int, value: Int) {
                if (result == BaseDialog.RES_OK) {

                    sendPhotoReport()
                }

                reportDialog?.onDestroy()
                reportDialog = null
            }

            override fun onDialogResultTitle(result: Int, value: Int, str: String) {

            }
        }

        reportDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_REPORT).apply {
            setOnDialogResult(listener)
        }
        reportDialog?.showDialog()
    }

    /**
     * One listener serves every button and picks the handler by view id.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.download_ll -> onBtnDownload()
            R.id.wall_paper_ll -> onBtnSetBackground()
            R.id.share_ll -> onBtnShare()
            R.id.report_ll -> showReportDialog()
            R.id.back_btn -> finish()
            R.id.like_ll -> onBtnLike()
            R.id.picture_content_iv -> showAppBar()
        }
    }

    /**
     * Only the exact string "1" shows the liked icon; "0", an empty string or any other value
     * shows it as not liked.
     */
    fun changeLikeState(likeState: String) {
        binding.likeIv.setImageResource(if (likeState == "1") R.drawable.ic_like_on else R.drawable.ic_like_off)
    }

    private val onReportCallbackListener = object : Callback<NetResAction> {
        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            val resVo = response.body()
            if (resVo != null) {
                // Only res_code 0 gives feedback; other codes end silently.
                if (resVo.res_code == 0) {
                    myToast.show(R.string.report_success_msg)
                }
            }
        }

        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
            // A failed report call shows the network error toast.
            myToast.show(R.string.network_error)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // override method
    ////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and before anything reads binding.
        mBinding = ActivityPictureZoomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra(EXTRA_PICTURE_VO)) {
            pictureVo = intent.getParcelableExtra(EXTRA_PICTURE_VO)
        }

        // Called after pictureVo is read so that the views can be filled from it.
        initViewSetting()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
