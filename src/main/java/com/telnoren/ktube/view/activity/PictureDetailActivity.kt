/*
 * Shows one picture's detail screen. The photo id, wkey and sort key are checked from the
 * launching intent, then the picture detail and its comment list are loaded through Retrofit
 * callbacks. The detail response fills the header views, builds the PictureVo used by the zoom
 * screen and by like updates, and feeds a horizontal list of other pictures whose taps reopen this
 * screen. Buttons go through one shared click listener to the like, share, report, download,
 * wallpaper and comment actions, and several of these first check login or a BlockBtnTimer slot.
 * Comment data lives in netResCommentArr, which the adapter, dialogs and delete callback share and
 * which onResume reloads each time.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.LikeReceiver
import com.telnoren.ktube.broadcast.LogoutReceiver
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.common.ComFile
import com.telnoren.ktube.common.ComStoragePermission
import com.telnoren.ktube.databinding.ActivityPictureDetailBinding
import com.telnoren.ktube.lib.BlockBtnTimer
import com.telnoren.ktube.lib.BlockCommentTimer
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnDownloadListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnLikeChangedListener
import com.telnoren.ktube.model.dataVo.CommentVo
import com.telnoren.ktube.model.dataVo.PictureVo
import com.telnoren.ktube.model.netVo.NetResAction
import com.telnoren.ktube.model.netVo.NetResCommentList
import com.telnoren.ktube.model.netVo.NetResPictureDetail
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.adapter.CommentListAdapter
import com.telnoren.ktube.view.adapter.PrePictureListAdapter
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import com.yeonkyu.HoldableSwipeHelper.HoldableSwipeHelper
import com.yeonkyu.HoldableSwipeHelper.SwipeButtonAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Expects to be started by openPictureDetailActivity, or by an intent carrying all three EXTRA_
 * keys; otherwise onCreate shows a toast and stops before any request, listener or receiver is set
 * up.
 */
class PictureDetailActivity : AppCompatActivity() {

    /**
     * Created on first use, so the toast context is the live activity rather than one captured
     * during construction.
     */
    private val myToast: MyToast by lazy {
        MyToast(this)
    }
    /**
     * Set once in onCreate before any view is touched; the binding getter below throws
     * NullPointerException if read before that.
     */
    private var mBinding: ActivityPictureDetailBinding? = null
    private val binding get() = mBinding!!

    /**
     * Latest detail response, null until getPictureDetail succeeds; download and wallpaper return
     * early while it is null. The comment callbacks adjust its comment_count in place to keep the
     * counter current without fetching the detail again.
     */
    private var netResPictureDetail: NetResPictureDetail? = null

    /**
     * Built by setPhotoDetail and handed to the zoom screen; its like_state is rewritten by both
     * the action callback and the LikeReceiver path.
     */
    private var pictureVo: PictureVo? = null
    var glideRequest: RequestManager? = null
    private var savedDialog: GeneralDialog? = null
    /**
     * Taken from the intent, sent with the detail request and forwarded unchanged when a
     * neighbouring picture is opened.
     */
    private var sortKey = ""
    private var prePictureListAdapter: PrePictureListAdapter? = null
    private var commentAdapter: CommentListAdapter? = null
    /**
     * One instance for the activity's lifetime; its arrComment list is cleared and refilled in
     * place, so the adapter, both dialogs and the delete callback all read the same list.
     */
    private var netResCommentArr = NetResCommentList()
    private var reportDialog: GeneralDialog? = null
    private var deleteDialog: GeneralDialog? = null
    private var likeReceiver: LikeReceiver? = null
    private var logOutReceiver: LogoutReceiver? = null
    private var inputManager: InputMethodManager? = null
    private var swipeHelper: HoldableSwipeHelper? = null
    private var waitDialog: WaitDialog? = null
    /**
     * Holds the last posted text so onCommentListener can put it back into the box if the post
     * fails.
     */
    private var sentComment = ""


    /**
     * -1 means no valid id; accessCheck rejects it, and onBtnSendComment refuses any negative id.
     */
    private var photoId = -1
    private var strWkey = ""
    private var wallPaperDialog: GeneralDialog? = null
    private val onClickListener: View.OnClickListener =
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    when (view.id) {
                        // pictureVo is still null here if the detail has not loaded yet; the zoom
                        // screen receives it as is.
                        R.id.picture_content_iv -> PictureZoomActivity.openActivity(this@PictureDetailActivity, pictureVo)
                        R.id.back_btn -> finish()
                        R.id.set_background_iv -> onBtnSetBackground()
                        R.id.report_iv -> showReportDialog()
                        R.id.share_iv -> onBtnShare()
                        R.id.download_iv -> onBtnDownload()
                        R.id.like_ll -> onBtnLike()
                        R.id.send_btn -> onBtnSendComment()
                        // Showing all comments requires login; without it the login screen opens
                        // instead.
                        R.id.more_comment_btn -> {
                            if (AppPreference.readLoginState(this@PictureDetailActivity)) {
                                CommentActivity.openCommentActivity(this@PictureDetailActivity, photoId)
                            } else {
                                LoginActivity.openLoginActivity(this@PictureDetailActivity)
                            }
                        }
                        R.id.comment_edit_tv -> {
                            // Scrolls to the bottom first so the comment box is on screen before
                            // the keyboard is asked for and focus moves to it.
                            binding.nestedScrollview.fullScroll(View.FOCUS_DOWN)
                            inputManager?.showSoftInput(binding.commentEditTv, InputMethodManager.SHOW_IMPLICIT)
                            binding.commentEditTv.requestFocus()
                        }
                    }
                }
            }

    /**
     * Receives like changes broadcast through LikeReceiver and applies both the state and the
     * count.
     */
    private val likeChangedListener = object : OnLikeChangedListener {
        override fun onLikeChangedListener(like_state: String, like_count: String) {
            changeLikeState(like_state, like_count)
        }

    }

    /***
     * 좋아요 버튼클릭시 콜백
     */
    private val onActionCallbackListener = object : Callback<NetResAction> {
        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
            print(call)
        }

        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            // Retrofit returns a null body for non-2xx responses, so those are ignored like
            // network failures.
            val res = response.body() ?: return

            if (res.res_code == 0) {
                // Only "like" changes the UI: count text, cached state, icon and a broadcast so
                // other screens can follow; "share" is sent for server-side counting and needs no
                // UI update.
                when (res.action) {
                    "like"  //like액션 별도처리
                    -> {
                        binding.likeCountTv.text = ComEtc.parseViewerCount(res.fav_count)
                        if (null != pictureVo) {
                            // fav_state is parsed as an Int, so it must be a numeric string;
                            // changeLikeState treats "1" as liked.
                            pictureVo!!.like_state = res.fav_state.toInt()
                        }
                        changeLikeState(res.fav_state)
                        LikeReceiver.sendLikeChange(this@PictureDetailActivity, res.fav_state, res.fav_count)
                    }
                    "share" -> {
                    }
                }
            }
        }
    }

    /**
     * 신고 버튼클릭시 콜백 라인
     */
    private val onReportCallbackListener = object : Callback<NetResAction> {
        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
            myToast.show(R.string.network_error)
        }

        // Only a zero res_code gives feedback; any other code, or a null body, is silent.
        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            val res = response.body() ?: return
            if (res.res_code == 0) {
                myToast.show(R.string.report_success_msg)
            }
        }
    }

    /***
     * 댓글 관련 리스너 라인
     */
    private val editTextTouchListener = object : View.OnTouchListener {
        // Installed by onResume only while logged out. On ACTION_UP it opens login and returns
        // true, which consumes the event so the box's click handler does not run; other actions
        // return false and pass through.
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            if (motionEvent == null)
                return false

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
                    LoginActivity.openLoginActivity(this@PictureDetailActivity)
                }
                return true
            }
            return false
        }
    }
    private var onCommentListener: Callback<NetResAction>? = object : Callback<NetResAction> {
        // A failed post is shown, and the comment, cleared when it was sent, comes back.
        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
            print(t)
            myToast.show(R.string.network_error)
            binding.commentEditTv.setText(sentComment)
        }

        // On success the local count goes up by one and the list is fetched again, instead of
        // reloading the whole detail.
        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            val res = response.body() ?: return
            if (res.res_code == 0) {
                if (null != netResPictureDetail) {
                    netResPictureDetail!!.comment_count++
                    binding.commentCountTv.text = ComEtc.parseViewerCount(netResPictureDetail!!.comment_count.toString())
                }
                getCommentList()
            }
        }
    }
    /**
     * Removes the deleted comment locally by matching the seq the server returns, then lowers the
     * counter and redraws without a new request.
     */
    private var onDeleteCommentListener: Callback<NetResAction>? = object : Callback<NetResAction> {
        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            val res = response.body() ?: return
            if (res.res_code == 0) {
                val arrCommentVo: ArrayList<CommentVo> = netResCommentArr.arrComment
                // removeAt inside the loop only runs once, because break follows it at once; only
                // the first match is removed, and if none matches nothing is removed but the
                // counter still drops.
                for (i in 0 until arrCommentVo.size) {
                    if (arrCommentVo[i].seq == res.comm_seq) {
                        arrCommentVo.removeAt(i)
                        break
                    }
                }
                if (null != netResPictureDetail) {
                    // The decrement is clamped: a count of 0 would become -1 and is reset to 0, so
                    // the view never shows a negative count.
                    netResPictureDetail!!.comment_count--
                    if (netResPictureDetail!!.comment_count < 0)
                        netResPictureDetail!!.comment_count = 0

                    binding.commentCountTv.text = ComEtc.parseViewerCount(netResPictureDetail!!.comment_count.toString())
                }
                if (null == commentAdapter) {
                    return
                }
                commentAdapter?.notifyDataSetChanged()
            }
        }

        // A failed delete is silent; the list and counter stay as they were.
        override fun onFailure(call: Call<NetResAction>, t: Throwable) {}
    }

    /**
     * 퍼포먼트별 접근권한 체크 리스너
     */

    private val onCommentActionClickListener = object : OnItemClickListener {
        // The row's login_key decides the action: the user's own comment opens the delete dialog,
        // anyone else's opens the comment report dialog.
        override fun onItemClickListener(position: Int) {
            if (netResCommentArr.arrComment[position].login_key == AppPreference.readLoginKey(this@PictureDetailActivity)) {
                showDeleteDialog(position)
            } else {
                showReportDialog(position)
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure: the id extra must be present and not
     * -1, the wkey must be present and non-empty, and the sort key only has to be present, since
     * its content is not checked. photoId and strWkey are assigned as the checks go.
     */
    private fun accessCheck(): Boolean {
        if (!intent.hasExtra(PictureDetailActivity.EXTRA_PHOTO_ID))
            return false
        photoId = intent.getIntExtra(PictureDetailActivity.EXTRA_PHOTO_ID, -1)
        if (photoId == -1)
            return false
        if (!intent.hasExtra(EXTRA_PHOTO_WKEY))
            return false
        strWkey = intent.getStringExtra(EXTRA_PHOTO_WKEY) ?: ""
        if (strWkey.isEmpty())
            return false
        if (!intent.hasExtra(PictureDetailActivity.EXTRA_PHOTO_SORT_KEY))
            return false
        sortKey = intent.getStringExtra(PictureDetailActivity.EXTRA_PHOTO_SORT_KEY) ?: ""

        return true
    }

    /**
     * The result arrives in onDeleteCommentListener, which onDestroy sets to null.
     */
    private fun deleteComment(vo: CommentVo) {
        RetrofitClient.deleteComment(this, vo.seq, onDeleteCommentListener)
    }

    /**
     * Runs from onResume and after each successful post, so the list refreshes whenever the screen
     * returns or a comment is added.
     */
    private fun getCommentList() {
        RetrofitClient.getCommentList(
                this,
                photoId.toString(),
                "5",
                null,
                object : Callback<NetResCommentList> {
                    override fun onFailure(call: Call<NetResCommentList>, t: Throwable) {
                        myToast.show(R.string.communicate_error)
                    }

                    override fun onResponse(call: Call<NetResCommentList>, response: Response<NetResCommentList>) {
                        val res = response.body()
                        if (res != null && res.res_code == 0) {
                            netResCommentArr.nKey = res.nKey
                            // Clears and refills the same list object the adapter was built on, so
                            // the adapter keeps pointing at current data; initComment then builds
                            // a new adapter on every successful load, and the swipe helper once.
                            netResCommentArr.arrComment.clear()
                            for (cv in res.arrComment) {
                                netResCommentArr.arrComment.add(cv)
                            }
                            // A new adapter is built on each successful load; the early return
                            // skips the error toast.
                            initComment()
                            return
                        }

                        // Reached on a null body or a non-zero res_code.
                        myToast.show(R.string.communicate_error)
                    }
                })
    }

    /**
     * Called once from onCreate. On success the header is filled first and then the neighbour
     * list, which reads netResPictureDetail.
     */
    private fun getPictureDetail() {
        RetrofitClient.getPictureDetail(
                this,
                photoId.toString(),
                5,
                sortKey,
                object : Callback<NetResPictureDetail> {
                    override fun onFailure(call: Call<NetResPictureDetail>, t: Throwable) {
                        myToast.show(R.string.communicate_error)
                    }

                    override fun onResponse(call: Call<NetResPictureDetail>, response: Response<NetResPictureDetail>) {
                        // Stored before the null check, so a null body leaves the field null and
                        // download and wallpaper stay disabled.
                        netResPictureDetail = response.body()
                        if (null == netResPictureDetail) {
                            myToast.show(R.string.communicate_error)
                            return
                        }
                        setPhotoDetail(netResPictureDetail!!)
                        initRandomPicture()
                    }
                })
    }

    /**
     * Binds a fresh adapter and layout manager on every call; nested scrolling is turned off
     * because the list sits inside nestedScrollview.
     */
    private fun initComment() {
        commentAdapter = CommentListAdapter(
                this@PictureDetailActivity,
                netResCommentArr,
                null, onCommentActionClickListener
        )
        binding.commentRecyclerview.layoutManager = LinearLayoutManager(this@PictureDetailActivity)
        binding.commentRecyclerview.adapter = commentAdapter
        binding.commentRecyclerview.isNestedScrollingEnabled = false
        // The swipe helper, its listener and decoration are set up once, on the first load.
        if (swipeHelper != null) return

        // The swipe's delete button goes through showDeleteDialog, which still checks login, range
        // and ownership, so swiping someone else's comment only gives the own-comments toast.
        val swipeButton: SwipeButtonAction = object : SwipeButtonAction {
            override fun onClickFirstButton(position: Int) {
                showDeleteDialog(position)
            }
        }

        swipeHelper = HoldableSwipeHelper(this@PictureDetailActivity, swipeButton)
        swipeHelper!!.setBackgroundColor("#fe7e6d")
        swipeHelper!!.setFirstItemDrawable(ContextCompat.getDrawable(this@PictureDetailActivity, R.drawable.ic_delete)!!)
        swipeHelper!!.setFirstItemSideMarginDp(30)
        swipeHelper?.addRecyclerViewListener(binding.commentRecyclerview)
        swipeHelper?.addRecyclerViewDecoration(binding.commentRecyclerview)

        // swipeHelper is the ItemTouchHelper callback; attaching happens once because of the early
        // return above.
        val itemTouchHelper = ItemTouchHelper(swipeHelper!!)
        itemTouchHelper.attachToRecyclerView(binding.commentRecyclerview)
    }

    /**
     * Captures the current response in detail so the click handler indexes the same list the
     * adapter was given.
     */
    private fun initRandomPicture() {
        val detail = netResPictureDetail ?: return
        prePictureListAdapter = PrePictureListAdapter(this@PictureDetailActivity, detail.arrPicture,
                object : OnItemClickListener {
                    override fun onItemClickListener(position: Int) {
                        // Ignores clicks whose position falls outside arrPicture, for example when
                        // the list changed after the view was bound.
                        if (position < 0 || detail.arrPicture.size <= position)
                            return
                        val vo = detail.arrPicture[position]
                        // The new screen opens first and this one finishes only on success, so
                        // detail screens do not pile up; if the id cannot be decoded this screen
                        // stays.
                        if (openPictureDetailActivity(this@PictureDetailActivity, vo.photo_id, vo.wkey,
                                        sortKey)) {
                            finish()
                        }
                    }
                }
        )
        val manager = LinearLayoutManager(this@PictureDetailActivity)
        manager.orientation = RecyclerView.HORIZONTAL
        binding.othersRecyclerview.layoutManager = manager
        binding.othersRecyclerview.adapter = prePictureListAdapter
        binding.othersRecyclerview.isNestedScrollingEnabled = false
    }

    /**
     * 각 종 유틸 함수 라인
     */

    private fun initReceiver() {
        // On logout only redraws the existing comment rows; the data is not fetched again here.
        val listener = object: LogoutReceiver.OnLogOutListener{
            override fun onLogOutListener() {
                if (null != commentAdapter){
                    commentAdapter!!.notifyDataSetChanged()
                }
            }
        }
        logOutReceiver = LogoutReceiver()
        logOutReceiver!!.setOnLogOutListener(listener)
        // Registered here and unregistered in onDestroy.
        logOutReceiver!!.registerReceiver(this@PictureDetailActivity)
    }

    private fun initViewSetting() {
        binding.backBtn.setOnClickListener(onClickListener)
        binding.setBackgroundIv.setOnClickListener(onClickListener)
        binding.reportIv.setOnClickListener(onClickListener)
        binding.shareIv.setOnClickListener(onClickListener)
        binding.downloadIv.setOnClickListener(onClickListener)
        binding.likeLl.setOnClickListener(onClickListener)
        binding.moreCommentBtn.setOnClickListener(onClickListener)
        binding.sendBtn.setOnClickListener(onClickListener)
        binding.commentEditTv.setOnClickListener(onClickListener)
        binding.pictureContentIv.setOnClickListener(onClickListener)
    }

    /**
     * Needs loaded detail and a network. On Android Q and later no permission check is made; below
     * Q nothing happens unless storage permission is already granted.
     */
    private fun onBtnDownload() {
        if (null == netResPictureDetail) {
            return
        }
        if (!ComEtc.isNetworkConnected(this)) {
            myToast.show(R.string.network_error)
            return
        }


        //다운로드 요청후 완료창 라인

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ComStoragePermission.getPermissionState(this@PictureDetailActivity, ComStoragePermission.EnumPermission.STORAGE_PERMISSION)) {
            // waitDialog may still be null here if setWallPaper has not created one.
            if (waitDialog == null) waitDialog = WaitDialog(this)
            waitDialog?.show()
            // The saved dialog is created before the download starts so the callback can show it;
            // its own listener destroys it after the user closes it.
            savedDialog = GeneralDialog(this@PictureDetailActivity, GeneralDialog.DLG_TYPE_GALLERY_SAVE)
            ComFile.downloadPicture(
                    this@PictureDetailActivity,
                    ComEncrypt.decodeText(netResPictureDetail!!.photo_url),
                    object : OnDownloadListener {
                        override fun onDownloadListener(is_success: Boolean, strErrorMsg: String) {
                            if (is_success) {
                                val savedListener: OnDialogListener = object : OnDialogListener {
                                    override fun onDialogResult(dlg: BaseDialog, res_code: Int, extra: Int) {
                                        if (null != savedDialog) {
                                            savedDialog?.onDestroy()
                                            savedDialog = null
                                        }
                                    }

                                    override fun onDialogResultTitle(res_code: Int, extra: Int, title: String) {}
                                }
                                // Once the activity is finishing, the saved dialog is not shown.
                                if (isFinishing)
                                    return
                                savedDialog?.setOnDialogResult(savedListener)
                                savedDialog?.showDialog()
                            } else {
                                myToast.show(R.string.error_toast)
                            }
                            // The wait dialog is dismissed after success and failure alike.
                            if (null != waitDialog) {
                                waitDialog?.dismiss()
                            }
                        }
                    }

            )
        }
    }

    /**
     * Order: login, then the BlockBtnTimer throttle, then the request. The icon and count change
     * only when the server replies, in onActionCallbackListener.
     */
    private fun onBtnLike() {
        if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
            LoginActivity.openLoginActivity(this@PictureDetailActivity)
            return
        }

        if (!BlockBtnTimer.sendTry()) {
            return
        }
        RetrofitClient.sendAction(
                this,
                ComEncrypt.encodeText(photoId.toString()),
                "like",
                onActionCallbackListener
        )
    }

    /**
     * Checks run in order (login, network, blank text, valid id, comment timer); each failure
     * shows its own toast or opens login and returns.
     */
    private fun onBtnSendComment() {
        if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
            LoginActivity.openLoginActivity(this@PictureDetailActivity)
            return
        }

        if (!ComEtc.isNetworkConnected(this@PictureDetailActivity)) {
            myToast.show(R.string.network_error)
            return
        }
        val content = binding.commentEditTv.text.toString()

        // Only spaces are removed before the length check, so "   " is rejected, while text made
        // only of tabs or newlines passes.
        if (binding.commentEditTv.text.toString().replace(" ", "").length == 0) {
            myToast.show(R.string.comment_input)
            return
        }
        if (photoId < 0) {
            myToast.show(R.string.wrong_access_message)
            return
        }

        // When sendTry returns false the text stays in the box and nothing is sent; on success the
        // text is saved for restore, sent, and the box cleared right away without waiting for the
        // reply.
        if (BlockCommentTimer.sendTry(this@PictureDetailActivity, resources.getString(R.string.comment_injenction_defence))) {
            sentComment = content
            sendComment(photoId, content)
            binding.commentEditTv.setText("")
        }
        //에디트텍스트 포커스 관련 라인
        if (null != inputManager)
            // The keyboard is hidden whether or not the comment was sent.
            inputManager!!.hideSoftInputFromWindow(binding.commentEditTv.windowToken, 0)
    }

    /**
     * Only a network check happens before the confirmation dialog; the detail itself is checked
     * later in setWallPaper. OK starts setWallPaper, and the dialog is destroyed in either case.
     */
    private fun onBtnSetBackground() {
        if (!ComEtc.isNetworkConnected(this@PictureDetailActivity)) {
            myToast.show(R.string.network_error)
            return
        }
        wallPaperDialog = GeneralDialog(this@PictureDetailActivity, GeneralDialog.DLG_TYPE_WALLPAPER)
        val resultListener: OnDialogListener = object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, res_code: Int, extra: Int) {
                if (res_code == BaseDialog.RES_OK) {
                    setWallPaper()
                }
                if (null != wallPaperDialog) {
                    wallPaperDialog?.onDestroy()
                    wallPaperDialog = null
                }
            }

            override fun onDialogResultTitle(res_code: Int, extra: Int, title: String) {}
        }
        wallPaperDialog?.setOnDialogResult(resultListener)
        wallPaperDialog?.showDialog()
    }

    /**
     * Throttled by BlockBtnTimer; the "share" action is reported to the server only when
     * openSharePicture returns true.
     */
    private fun onBtnShare() {
        if (!BlockBtnTimer.sendTry()) {
            return
        }
        if (ComEtc.openSharePicture(this@PictureDetailActivity, strWkey)) {
            RetrofitClient.sendAction(
                    this,
                    ComEncrypt.encodeText(photoId.toString()),
                    "share",
                    onActionCallbackListener
            )
        }
    }

    /**
     * Reports the picture itself: compared with sendCommentReport it sends "1" instead of "2" and
     * passes the encoded photo id where that method passes the comment seq.
     */
    private fun sendPhotoReport() {
        if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
            LoginActivity.openLoginActivity(this@PictureDetailActivity)
            return
        }

        RetrofitClient.sendReport(
                this@PictureDetailActivity,
                1,
                "1",
                "",
                ComEncrypt.encodeText(photoId.toString()),
                onReportCallbackListener
        )
    }

    /**
     * comm_id is the photo id, sent as a string with the raw text; the result goes to
     * onCommentListener.
     */
    private fun sendComment(comm_id: Int, content: String) {
        RetrofitClient.sendComment(this@PictureDetailActivity, comm_id.toString(), content, onCommentListener)
    }

    /**
     * Reports one comment: the encoded photo id and the comment's seq identify the target.
     */
    private fun sendCommentReport(vo: CommentVo) {
        if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
            LoginActivity.openLoginActivity(this@PictureDetailActivity)
            return
        }
        RetrofitClient.sendReport(
                this@PictureDetailActivity,
                1,
                "2",
                ComEncrypt.encodeText(photoId.toString()),
                vo.seq,
                onReportCallbackListener
        )
    }

    /**
     * photo_id is the encoded form of photoId; thumb_url keeps the still-encoded photo_url, while
     * decoding happens only here at load time.
     */
    private fun setPhotoDetail(vo: NetResPictureDetail) {
        val photo_id = ComEncrypt.encodeText(photoId.toString())

        pictureVo = PictureVo(
                photo_id = photo_id, thumb_url = vo.photo_url, nickname = vo.nickname,
                source = vo.source, wkey = strWkey, like_state = vo.like_state, like_count = vo.like_count,
                comment_count = vo.comment_count, create_time = vo.create_time
        )

        // create_time is converted from GMT to local time for display.
        binding.dateTv.text = ComEtc.convertGMTDateToLocal(vo.create_time)
        binding.sourceTv.text = vo.source
        binding.likeCountTv.text = ComEtc.parseViewerCount(vo.like_count.toString())
        binding.commentCountTv.text = ComEtc.parseViewerCount(vo.comment_count.toString())

        binding.writerTv.text = vo.nickname.toString()

        // The numeric like_state becomes a string so the single-argument changeLikeState can
        // compare it with "1".
        changeLikeState(vo.like_state.toString())
        if (glideRequest != null) {
            // Glide.with(this) ties these loads to the activity lifecycle; the picture is
            // center-cropped with a 20 px corner radius, and the same fallback drawable is used
            // while loading and on error.
            glideRequest!!.load(ComEncrypt.decodeText(vo.photo_url)).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(20)))
                    .error(R.drawable.ic_img_thumbnail_none)
                    .placeholder(R.drawable.ic_img_thumbnail_none)
                    .into(binding.pictureContentIv)
        }

        if (glideRequest != null) {
            // The profile image is circle-cropped, with ic_profile shown while loading and on
            // error.
            glideRequest!!
                    .load(ComEncrypt.decodeText(vo.user_photo)).apply(RequestOptions().circleCrop())
                    .error(R.drawable.ic_profile)
                    .placeholder(R.drawable.ic_profile)
                    .into(binding.userProfileIv)
        }
    }

    /**
     * Runs after the user confirms in onBtnSetBackground; returns at once if the detail has not
     * loaded.
     */
    private fun setWallPaper() {
        if (null == netResPictureDetail)
            return

        // Any earlier wait dialog is fully dismissed before a new one replaces the field, so only
        // one stays on screen.
        if (null != waitDialog) {
            waitDialog?.allDismiss()
        }

        waitDialog = WaitDialog(this)
        waitDialog?.show()

        // Download the picture off the main thread, then report the result on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            var is_success = false

            // The detail was checked non-null at entry and is assigned only in getPictureDetail,
            // so the !! read on the IO thread sees the same response. A null bitmap leaves
            // is_success false and no toast is shown.
            val bitmap: Bitmap? = ComFile.getBitmapFromHttp(ComEncrypt.decodeText(netResPictureDetail!!.photo_url))
            if (null != bitmap) {
                is_success = ComEtc.setWallpaper(this@PictureDetailActivity, bitmap)
            }
            withContext(Dispatchers.Main) {
                if (is_success) {
                    myToast.show(R.string.set_background_wallpaper_success)
                }
                if (null != waitDialog) {
                    waitDialog?.dismiss()
                    waitDialog = null
                }
                if (null != wallPaperDialog) {
                    wallPaperDialog?.onDestroy()
                    wallPaperDialog = null
                }
            }
        }

    }

    /**
     * Order: login, range check, ownership, throttle, then the confirmation dialog.
     */
    private fun showDeleteDialog(position: Int) {
        if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
            LoginActivity.openLoginActivity(this@PictureDetailActivity)
            return
        }

        if (position < 0 || netResCommentArr.arrComment.size <= position) {
            // A position no longer in the list (it was reloaded meanwhile) is ignored before the
            // login-key lookup below reads it.
            return
        }
        // Only the author's own comment can be deleted; for others a toast is shown and no dialog
        // opens.
        if (netResCommentArr.arrComment[position].login_key != AppPreference.readLoginKey(this@PictureDetailActivity)) {
            myToast.show(R.string.delete_own_comments)
            return
        }
        if (!BlockBtnTimer.sendTry()) {
            return
        }

        val listener: OnDialogListener = object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, res_code: Int, extra: Int) {
                if (null != deleteDialog) {
                    deleteDialog?.onDestroy()
                    deleteDialog = null
                }
                if (res_code == BaseDialog.RES_OK) {
                    // Reads the comment by position when the dialog closes, so if the list is
                    // refreshed in between (for example by getCommentList from onResume) the
                    // position may name a different comment, or none.
                    netResCommentArr.arrComment.getOrNull(position)?.let { deleteComment(it) }
                }
            }

            override fun onDialogResultTitle(res_code: Int, extra: Int, title: String) {}
        }

        deleteDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_COMMENT_DELETE)
        deleteDialog?.setOnDialogResult(listener)
        deleteDialog?.showDialog()
    }

    /**
     * Order: login, throttle, range check. This shares the reportDialog field with the photo
     * report dialog.
     */
    private fun showReportDialog(position: Int) {
        if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
            LoginActivity.openLoginActivity(this@PictureDetailActivity)
            return
        }

        if (!BlockBtnTimer.sendTry()) {
            return
        }
        if (position < 0 || netResCommentArr.arrComment.size <= position) {
            return
        }
        val listener: OnDialogListener = object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, res_code: Int, extra: Int) {
                if (res_code == BaseDialog.RES_OK) {
                    // getOrNull skips the report if the list shrank while the dialog was open.
                    netResCommentArr.arrComment.getOrNull(position)?.let { sendCommentReport(it) }
                }
                if (null != reportDialog) {
                    reportDialog?.onDestroy()
                    reportDialog = null
                }
            }

            override fun onDialogResultTitle(res_code: Int, extra: Int, title: String) {}
        }
        reportDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_REPORT)
        reportDialog?.setOnDialogResult(listener)
        reportDialog?.showDialog()
    }

    /**
     * The layout is inflated and set before accessCheck so the failure toast appears over a real
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPictureDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (!accessCheck()) {
            myToast.show(R.string.error_toast)
            return
        }

        // Glide's request manager is set before the detail request so setPhotoDetail can load
        // images when the response arrives.
        glideRequest = Glide.with(this)
        getPictureDetail()
        initViewSetting()
        initReceiver()
        //EditText Focus Control
        binding.commentEditTv.setOnClickListener(onClickListener)
        // Kept in a field for the keyboard calls in the click handler, onBtnSendComment and
        // onStop.
        inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager!!.hideSoftInputFromWindow(binding.commentEditTv.windowToken, 0)
        // Receives like changes from elsewhere and applies them through likeChangedListener.
        likeReceiver = LikeReceiver()
        likeReceiver!!.registerReceiver(this@PictureDetailActivity)
        likeReceiver!!.setOnLikeChangedListener(likeChangedListener)
    }

    /**
     * Clears the comment and delete callbacks and unregisters both receivers before
     * super.onDestroy.
     */
    protected override fun onDestroy() {
        if (null != onCommentListener) {
            onCommentListener = null
        }
        if (null != onDeleteCommentListener) {
            onDeleteCommentListener = null
        }

        if (null != likeReceiver) {
            likeReceiver!!.unregisterReceiver(this@PictureDetailActivity)
            likeReceiver = null
        }
        logOutReceiver?.unregisterReceiver(this@PictureDetailActivity)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads comments each time the screen comes back, for example from CommentActivity or
        // LoginActivity, then installs or removes the login-guard touch listener to match the
        // current login state.
        getCommentList()

        if (AppPreference.readLoginState(this@PictureDetailActivity)) {
            binding.commentEditTv.setOnTouchListener(null)
        } else {
            binding.commentEditTv.setOnTouchListener(editTextTouchListener)
        }
    }

    /**
     * Only the id and wkey are saved, not the sort key; onCreate reads its values from the intent
     * rather than from this bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putInt(EXTRA_PHOTO_ID, photoId)
        outState.putString(EXTRA_PHOTO_WKEY, strWkey)
    }

    /**
     * Hides the keyboard whenever the screen stops being visible.
     */
    override fun onStop() {
        super.onStop()

        if (null != inputManager)
            inputManager!!.hideSoftInputFromWindow(binding.commentEditTv.windowToken, 0)

    }

    /**
     * Only the exact string "1" shows the filled icon; any other value shows the empty one.
     */
    fun changeLikeState(state: String) {
        binding.likeIv.setImageResource(if (state == "1") R.drawable.ic_like_on else R.drawable.ic_like_off)
    }

    /**
     * Used by the broadcast path: updates icon, count text and pictureVo's like_state, which
     * requires likeState to be numeric.
     */
    fun changeLikeState(likeState: String, likeCount: String) {
        binding.likeIv.setImageResource(if (likeState == "1") R.drawable.ic_like_on else R.drawable.ic_like_off)
        binding.likeCountTv.text = ComEtc.parseViewerCount(likeCount)
        if (null != pictureVo) {
            pictureVo!!.like_state = likeState.toInt()
        }
    }

    /**
     * Reports the picture itself: login first, then the throttle, then a confirmation dialog whose
     * OK calls sendPhotoReport.
     */
    private fun showReportDialog() {
        if (!AppPreference.readLoginState(this@PictureDetailActivity)) {
            LoginActivity.openLoginActivity(this@PictureDetailActivity)
            return
        }

        if (!BlockBtnTimer.sendTry()) {
            return
        }

        val listener: OnDialogListener = object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, res_code: Int, extra: Int) {
                if (res_code == BaseDialog.RES_OK) {
                    sendPhotoReport()
                }

                if (null != reportDialog) {
                    reportDialog?.onDestroy()
                    reportDialog = null
                }
            }

            override fun onDialogResultTitle(res_code: Int, extra: Int, title: String) {}
        }

        reportDialog = GeneralDialog(this@PictureDetailActivity, GeneralDialog.DLG_TYPE_REPORT)
        reportDialog?.setOnDialogResult(listener)
        reportDialog?.showDialog()
    }

    companion object {
        val TAG = "PictureDetailActivity"
        const val EXTRA_PHOTO_ID = "extra_photo_id"
        const val EXTRA_PHOTO_WKEY = "extra_photo_wkey"
        const val EXTRA_PHOTO_SORT_KEY = "extra_photo_sort_key"

        /**
         * The photo id arrives encoded and is decoded and parsed here; if decoding or parsing
         * throws, or the value is negative, a toast is shown and false is returned without
         * starting anything. Zero and any positive value go into the intent as an Int, with wkey
         * and sort key passed unchanged.
         */
        fun openPictureDetailActivity(act: Activity, strPhotoId: String, strWkey: String, sortKey: String): Boolean {
            var nPhotoId = -1
            try {
                nPhotoId = ComEncrypt.decodeText(strPhotoId).toInt()
            } catch (e: Exception) {
                Toast.makeText(act, act.getString(R.string.error_toast), Toast.LENGTH_SHORT).show()
                return false
            }
            if (nPhotoId < 0) {
                Toast.makeText(act, R.string.error_toast, Toast.LENGTH_SHORT).show()
                return false
            }
            val intent = Intent(act, PictureDetailActivity::class.java)
            intent.putExtra(PictureDetailActivity.EXTRA_PHOTO_ID, nPhotoId)
            intent.putExtra(EXTRA_PHOTO_WKEY, strWkey)
            intent.putExtra(EXTRA_PHOTO_SORT_KEY, sortKey)
            act.startActivity(intent)
            return true
        }
    }

}
