/*
 * Shows the comment thread for one photo whose id comes in the launching intent, and lets the user
 * post, delete and report comments. onCreate checks that id, registers a logout receiver, sets up
 * the list and swipe helper, then fetches the first page. Every Retrofit callback writes into the
 * one shared netResComment, which the adapter also reads, so each change to its arrComment is
 * followed by an adapter notification. Scrolling to the last fully visible row makes the adapter
 * show its "more" row, and that row's listener loads the next page using the stored nKey. A
 * successful post reloads the first page, and a successful delete removes the matching item
 * locally.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.LogoutReceiver
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.databinding.ActivityCommentBinding
import com.telnoren.ktube.lib.BlockBtnTimer
import com.telnoren.ktube.lib.BlockCommentTimer
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.dataVo.CommentVo
import com.telnoren.ktube.model.netVo.NetResAction
import com.telnoren.ktube.model.netVo.NetResCommentList
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.adapter.CommentListAdapter
import com.telnoren.ktube.view.adapter.PhotoGridAdapter
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import com.yeonkyu.HoldableSwipeHelper.HoldableSwipeHelper
import com.yeonkyu.HoldableSwipeHelper.SwipeButtonAction

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentActivity : AppCompatActivity() {
    private var swipeHelper: HoldableSwipeHelper? = null
    private var mBinding: ActivityCommentBinding? = null
    /**
     * Asserts non-null, so it is only usable after onCreate has inflated mBinding.
     */
    private val binding get() = mBinding!!
    private var waitDialog: WaitDialog? = null
    private val myToast: MyToast by lazy { MyToast(this) }
    /**
     * Stays -1 unless isAccessGood reads a value from the intent; any negative value blocks
     * loading and sending.
     */
    private var photoId = -1
    private var linearLayoutManager: LinearLayoutManager? = null
    private var commentAdapter: CommentListAdapter? = null
    /**
     * The adapter is built with this same object, so callbacks change its contents in place
     * instead of replacing it.
     */
    private var netResComment = NetResCommentList()
    private var logoutReceiver: LogoutReceiver? = null
    private var inputManager: InputMethodManager? = null
    private var deleteDialog: GeneralDialog? = null
    private var reportDialog: GeneralDialog? = null
    /**
     * Holds the last text passed to sendComment, so onCommentListener.onFailure can put it back in
     * the field.
     */
    private var sentComment = ""

    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {}
    private val onClickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.back_btn -> finish()
            R.id.send_btn -> onBtnSend()
        }
    }
    /**
     * Installed in onResume only while logged out. On finger lift it opens the login screen and
     * consumes the event by returning true; every other action returns false and falls through.
     */
    private val editTextTouchListener =
        View.OnTouchListener { _, event ->
            if (event == null) return@OnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (!AppPreference.readLoginState(this@CommentActivity)) {
                        LoginActivity.openLoginActivity(this@CommentActivity)
                    }
                    true
                }
                else -> false
            }
        }

    private val onScrollListener : RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            commentAdapter?.let {
                // Example: with 10 items, totalPos is 9, and showMore fires once row 9 is
                // completely visible. A null lastPos means the layout manager is not set yet, so
                // nothing happens.
                val lastPos = linearLayoutManager?.findLastCompletelyVisibleItemPosition()
                val totalPos = it.itemCount -1
                if(lastPos != null && lastPos == totalPos) {
                    it.showMore()
                }
            }
        }
    }

    /**
     * The adapter calls this from its "more" row to fetch the page after the current nKey.
     */
    private val onMoreListener = object : PhotoGridAdapter.OnMoreListener {
        override fun onMoreListListener() { getNextCommentList() }
    }

    /**
     * Loads the first page: it clears arrComment and refills the same list, then redraws
     * everything. A null body or a non-zero res_code shows an error and leaves the list as it was.
     */
    private var onRefreshResCommentListener: Callback<NetResCommentList>? = object : Callback<NetResCommentList> {
        override fun onResponse(call: Call<NetResCommentList>, response: Response<NetResCommentList>) {
            val result = response.body()
            if(result == null || result.res_code != 0) {
                myToast.show(R.string.communicate_error)
                return
            }

            netResComment.nKey = result.nKey
            netResComment.arrComment.clear()
            for(item in result.arrComment) {
                netResComment.arrComment.add(item)
            }
            commentAdapter?.notifyDataSetChanged()
        }

        override fun onFailure(call: Call<NetResCommentList>, t: Throwable) {
        }
    }

    /**
     * Loads a following page: items are appended and announced one at a time. For example, 30
     * existing items plus 30 new ones give inserts at 30 through 59.
     */
    private var onNextResCommentListener: Callback<NetResCommentList>? = object : Callback<NetResCommentList> {
        override fun onFailure(call: Call<NetResCommentList>, t: Throwable) {
            myToast.show(R.string.communicate_error)
        }

        override fun onResponse(call: Call<NetResCommentList>, response: Response<NetResCommentList>) {
            val result = response.body()
            if(result == null || result.res_code != 0) {
                myToast.show(R.string.communicate_error)
                return
            }

            netResComment.nKey = result.nKey
            for(idx in 0 until result.arrComment.size) {
                netResComment.arrComment.add(result.arrComment[idx])
                commentAdapter?.notifyItemInserted(netResComment.arrComment.size-1)
            }
            // After appending, the "more" row is hidden and the view scrolls back to the first
            // completely visible row, offset by item_height.
            commentAdapter?.hideMore()
            val first = linearLayoutManager?.findFirstCompletelyVisibleItemPosition()
            if (first != null) {
                linearLayoutManager?.scrollToPositionWithOffset(
                    first,
                    resources.getDimension(R.dimen.item_height).toInt()
                )
            }
        }
    }
    /**
     * A null body shows nothing; otherwise res_code chooses between the error toast and the
     * success toast.
     */
    private val onReportCallbackListener : Callback<NetResAction> = object : Callback<NetResAction> {
        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
            myToast.show(R.string.network_error)
            return
        }

        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            val action = response.body()
            if (action != null) {
                if(action.res_code != 0) myToast.show(R.string.network_error)
                else myToast.show(R.string.report_success_msg)
            }
        }
    }

    /**
     * The reply's comm_seq names the deleted comment. The first item with an equal seq is removed,
     * and if none matches the list is unchanged but still fully redrawn.
     */
    private var onDeleteCommentListener : Callback<NetResAction>? = object : Callback<NetResAction> {
        override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
            val action = response.body()
            if (action != null) {
                if(action.res_code != 0) return

                for(idx in 0 until netResComment.arrComment.size) {
                    if(netResComment.arrComment[idx].seq == action.comm_seq) {
                        netResComment.arrComment.removeAt(idx)
                        break
                    }
                }
                commentAdapter?.notifyDataSetChanged()
            }
        }

        override fun onFailure(call: Call<NetResAction>, t: Throwable) {
        }
    }
    private fun deleteComment(commentVo: CommentVo) {
        RetrofitClient.deleteComment(this, commentVo.seq, onDeleteCommentListener)
    }

    /**
     * A comment whose login_key equals the stored key belongs to the current user and opens the
     * delete dialog; any other comment opens the report dialog.
     */
    private val onCommentActionClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            val vo = netResComment.arrComment[position]
            if (vo.login_key == AppPreference.readLoginKey(this@CommentActivity))
                showDeleteDialog(position)
            else
                showReportDialog(position)
        }
    }

    /**
     * On success the whole first page is fetched again, so the new comment appears through
     * onRefreshResCommentListener. A null body or a non-zero res_code does nothing.
     */
    private var onCommentListener: Callback<NetResAction>? =
        object : Callback<NetResAction> {
            override fun onResponse(call: Call<NetResAction>, response: Response<NetResAction>) {
                val result = response.body()
                if (result != null) {
                    if (result.res_code != 0) return

                    getCommentList()
                }
            }

            // A failed post is shown, and the comment, cleared when it was sent, comes back.
            override fun onFailure(call: Call<NetResAction>, t: Throwable) {
                myToast.show(R.string.network_error)
                binding.commentEditTv.setText(sentComment)
            }
        }

    companion object {

        /**
         * Rejects negative ids with a toast before building the intent. A valid id travels under
         * EXTRA_PHOTO_SEQ, which isAccessGood reads.
         */
        fun openCommentActivity(act: Activity, photoId: Int) {
            if(photoId < 0) {
                Toast.makeText(act, act.getString(R.string.wrong_access_message), Toast.LENGTH_SHORT).show()
                return
            }
            val intent = Intent(act, CommentActivity::class.java)
            intent.putExtra(EXTRA_PHOTO_SEQ, photoId)
            act.startActivity(intent)
        }

        const val EXTRA_PHOTO_SEQ = "EXTRA_PHOTO_SEQ"
    }

    private fun getCommentList() {
        // Asks for 30 items with a null key; onRefreshResCommentListener replaces the list with
        // the result.
        RetrofitClient.getCommentList(this, photoId.toString(), "30", null, onRefreshResCommentListener)
    }

    private fun getNextCommentList() {
        // An nKey of -1 marks the end, so only the "more" row is hidden. A null nKey is not
        // treated as the end: nKey?.plus(30) then passes null as the key.
        if(netResComment.nKey != null && netResComment.nKey == -1) {
            commentAdapter?.hideMore()
            return
        }

        // Scrolls to the last item so the "more" row stays in view while the delayed request runs.
        commentAdapter?.let {
            linearLayoutManager?.scrollToPositionWithOffset(
                it.itemCount - 1,
                resources.getDimension(R.dimen.item_height).toInt()
            )
        }

        // key is captured now; the request asks for the page after it
        val nKey = netResComment.nKey
        // Runs half a second later on the main thread. For example, a captured nKey of 60 asks for
        // 30 items with key 90.
        Handler(Looper.getMainLooper()).postDelayed({
            RetrofitClient.getCommentList(
                this@CommentActivity,
                photoId.toString(),
                "30",
                nKey?.plus(30),
                onNextResCommentListener
            )
        }, 500)
    }

    /**
     * On logout the whole list is redrawn; this registration is undone in onDestroy.
     */
    private fun initReceiver() {
        logoutReceiver = LogoutReceiver()
        logoutReceiver?.setOnLogOutListener(object : LogoutReceiver.OnLogOutListener {
            override fun onLogOutListener() {
                commentAdapter?.notifyDataSetChanged()
            }

        })
        logoutReceiver?.registerReceiver(this)
    }

    private fun initViewSetting() {
        binding.backBtn.setOnClickListener(onClickListener)
        binding.sendBtn.setOnClickListener(onClickListener)
        // The send bar reflects the login state at creation only; later logins are handled through
        // the touch listener in onResume.
        if (AppPreference.readLoginState(this)) binding.sendLl.visibility = View.VISIBLE
        else binding.sendLl.visibility = View.GONE

        commentAdapter = CommentListAdapter(this, netResComment, onMoreListener, onCommentActionClickListener)
        linearLayoutManager = LinearLayoutManager(this)

        binding.commentRecyclerview.layoutManager = linearLayoutManager
        binding.commentRecyclerview.adapter = commentAdapter
        // Tells RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        binding.commentRecyclerview.setHasFixedSize(true)
        binding.commentRecyclerview.addOnScrollListener(onScrollListener)

        inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // The first swipe button routes through showDeleteDialog, so its login, bounds and
        // ownership checks still apply. Swiping someone else's comment only shows the
        // delete_own_comments toast.
        swipeHelper = HoldableSwipeHelper(this, object : SwipeButtonAction {
            override fun onClickFirstButton(position: Int) {
                showDeleteDialog(position)
            }
        })

        swipeHelper?.apply {
            setBackgroundColor("#fe7e6d")
            setFirstItemDrawable(ContextCompat.getDrawable(this@CommentActivity, R.drawable.ic_delete)!!)
            setFirstItemSideMarginDp(30)
            addRecyclerViewListener(binding.commentRecyclerview)
            addRecyclerViewDecoration(binding.commentRecyclerview)
        }?.let { ItemTouchHelper(it).attachToRecyclerView(binding.commentRecyclerview) }
    }

    private fun isAccessGood(): Boolean {
        // A missing extra leaves photoId at -1; a present extra falls back to -1 only when it
        // cannot be read as an int.
        if(intent.hasExtra(EXTRA_PHOTO_SEQ)) photoId = intent.getIntExtra(EXTRA_PHOTO_SEQ, -1)
        return (photoId >= 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On bad access the layout stays inflated, but no receiver, adapter or request is set up.
        if(!isAccessGood()) {
            myToast.show(R.string.wrong_access_message)
            return
        }

        initReceiver()
        initViewSetting()
        getCommentList()
    }

    /**
     * Clearing these fields means any later call that reads them passes null instead of the
     * callback. The receiver registered in initReceiver is released here.
     */
    override fun onDestroy() {
        binding.commentRecyclerview.removeOnScrollListener(onScrollListener)
        onNextResCommentListener = null
        onCommentListener = null
        onDeleteCommentListener = null
        logoutReceiver?.unregisterReceiver(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, so coming back from LoginActivity logged in removes the
        // login redirect from the field.
        if(AppPreference.readLoginState(this)) binding.commentEditTv.setOnTouchListener(null)
        else binding.commentEditTv.setOnTouchListener(editTextTouchListener)
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard when the screen leaves view, so it does not stay open over the next
        // screen.
        inputManager?.hideSoftInputFromWindow(binding.commentEditTv.windowToken, 0)
    }

    private fun onBtnSend() {
        if (!ComEtc.isNetworkConnected(this)) {
            myToast.show(R.string.network_error)
            return
        }

        val strComment = binding.commentEditTv.text.toString()
        // Only space characters are removed for this check. For example, "   " becomes "" and
        // shows comment_input, while the unchanged strComment is what gets sent.
        val replaceStr = binding.commentEditTv.text.toString().replace(" ", "")

        if (replaceStr.isEmpty()) {
            myToast.show(R.string.comment_input)
            return
        }

        if(photoId < 0) {
            myToast.show(R.string.wrong_access_message)
            return
        }

        val judge = getString(R.string.comment_injenction_defence)
        // Only when sendTry allows it is the text saved, sent and then cleared. Otherwise the text
        // stays in the field; in both cases the keyboard is hidden.
        if(BlockCommentTimer.sendTry(this, judge)) {
            sentComment = strComment
            sendComment(photoId, strComment)
            binding.commentEditTv.setText("")
        }

        inputManager?.hideSoftInputFromWindow(binding.commentEditTv.windowToken, 0)
    }

    private fun sendComment(photoSeq: Int, strComment: String) {
        RetrofitClient.sendComment(this, photoSeq.toString(), strComment, onCommentListener)
    }

    private fun sendCommentReport(v: CommentVo) {
        if (!AppPreference.readLoginState(this)) {
            LoginActivity.openLoginActivity(this)
            return
        }

        // The photo id is sent encoded by ComEncrypt.encodeText, and the comment is identified by
        // its seq; the result goes to onReportCallbackListener.
        RetrofitClient.sendReport(this, 1, "2", ComEncrypt.encodeText(photoId.toString()), v.seq, onReportCallbackListener)
    }

    /**
     * Opens the confirm dialog for the comment at position after login, bounds, ownership and
     * throttle checks pass.
     */
    private fun showDeleteDialog(position : Int) {
        if (!AppPreference.readLoginState(this)) {
            LoginActivity.openLoginActivity(this)
            return
        }

        // The checks run in this order: login, then the bounds, then ownership, then the click
        // throttle.
        if (position < 0 || netResComment.arrComment.size <= position) return

        if (netResComment.arrComment[position].login_key != AppPreference.readLoginKey(this)) {
            myToast.show(R.string.delete_own_comments)
            return
        }

        if (!BlockBtnTimer.sendTry()) return

        deleteDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_COMMENT_DELETE)
        deleteDialog?.setOnDialogResult(object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, resultCode: Int, value: Int) {
                // The dialog is released before acting on the result. getOrNull then re-reads the
                // position, so a list that shrank in the meantime sends no delete for an index
                // that is gone.
                deleteDialog?.onDestroy()
                deleteDialog = null

                if(resultCode == BaseDialog.RES_OK) {
                    netResComment.arrComment.getOrNull(position)?.let { deleteComment(it) }
                }
            }

            override fun onDialogResultTitle(resultCode: Int, value: Int, title: String) {

            }
        })
        deleteDialog?.showDialog()
    }

    /**
     * Unlike showDeleteDialog, the throttle is consumed before the bounds check, and ownership is
     * not checked.
     */
    private fun showReportDialog(position : Int) {
        if (!AppPreference.readLoginState(this)) {
            LoginActivity.openLoginActivity(this)
            return
        }

        if (!BlockBtnTimer.sendTry()) return
        if (position < 0 || netResComment.arrComment.size <= position) return

        reportDialog = GeneralDialog(this, GeneralDialog.DLG_TYPE_REPORT)
        reportDialog?.setOnDialogResult(object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, resultCode: Int, value: Int) {
                // On OK the item is re-read with getOrNull before reporting, then the dialog is
                // released whatever the result was.
                if(resultCode == BaseDialog.RES_OK)
                    netResComment.arrComment.getOrNull(position)?.let { sendCommentReport(it) }
                reportDialog?.onDestroy()
                reportDialog = null
            }

            override fun onDialogResultTitle(resultCode: Int, value: Int, title: String) {

            }

        })
        reportDialog?.showDialog()
    }
}
