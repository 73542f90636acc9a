/*
 * Shows one of several fixed confirmation dialogs, choosing its layout by a numeric type and
 * reporting button presses through sendResult. The init block sets the layout first and then binds
 * the OK, close and message views, so each layout is expected to carry the ok_btn, close_btn and
 * msg_tv ids. showDialog and onDestroy share the isDestroyed flag, so after one showDialog call
 * the next only shows the dialog once onDestroy has run. Only the playlist-delete type closes
 * itself on a button press; the other types leave that to whoever receives the result.
 */
package com.telnoren.ktube.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.telnoren.ktube.R

/**
 * 生成对话框
 * @param   type        Dialog类型编号，指定处理事件
 */
class GeneralDialog(context: Context, type: Int = DLG_TYPE_NONE) : BaseDialog(context) {

    lateinit var btnOk: TextView
    lateinit var btnClose: TextView
    lateinit var tvMsg: TextView

    /**
     * Starts true so the first showDialog call goes through; showDialog sets it false and
     * onDestroy sets it back.
     */
    private var isDestroyed = true

    /**
     * Dialog 공통 버튼 클릭 처리
     */
    private val onClickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            // For playlist delete, OK reports RES_DELETE with the stored item position and then
            // closes; other types report RES_OK with 0 and stay open.
            R.id.ok_btn -> {
                if (type == DLG_TYPE_PLAYLIST_DELETE) {
                    sendResult(RES_DELETE, position)
                    onDestroy()
                } else {sendResult(RES_OK, 0) }  // 확인
            }
            R.id.close_btn -> if (type == DLG_TYPE_PLAYLIST_DELETE) {
                // 취소
                sendResult(RES_CANCEL, 0)
                onDestroy()
            } else { sendResult(RES_CANCEL, 0) }
        }   // 취소
    }
    /**
     * Declared after the listener but read only at click time, so a value set by the secondary
     * constructor is in place by then; it stays 0 with the primary constructor.
     */
    private var position = 0

    init {
        when (type) {
            DLG_TYPE_WALLPAPER -> {
                setContentView(R.layout.dialog_wallpaper)
            }
            DLG_TYPE_GALLERY_SAVE -> {
                setContentView(R.layout.dialog_gallery_save)
            }
            DLG_TYPE_UPLOAD_CANCEL -> {
                setContentView(R.layout.dialog_upload_cancel)
            }
            DLG_TYPE_COMMENT_DELETE -> {
                setContentView(R.layout.dialog_comment_delete)
            }
            DLG_TYPE_PLAYLIST_DELETE -> {
                setContentView(R.layout.dialog_play_list_delete)
            }
            DLG_TYPE_LOGIN_IN -> {
                setContentView(R.layout.dialog_login_in)
            }
            DLG_TYPE_LOGIN_OUT -> {
                setContentView(R.layout.dialog_login_out)
            }
            DLG_TYPE_UPLOAD_NOTICE -> {
                setContentView(R.layout.dialog_notice_upload)
            }
            DLG_TYPE_REQUEST_GET_SYSTEM_OVERLAY_PERMISSION -> {
                setContentView(R.layout.dialog_get_overlay_permission)
            }
            DLG_TYPE_REPORT -> {
                setContentView(R.layout.dialog_report)
            }
            else -> {
                // Any other type, the default included, gets the plain message dialog whose text
                // the caller sets through tvMsg.
                setContentView(R.layout.dialog_general)
                onDestroy()
            }
        }

        // Must follow setContentView, because findViewById looks up the three ids in the layout
        // just set.
        initViewSetting()
        // Back presses and outside touches do not close the dialog, so the buttons are the only
        // way out.
        setCancelable(false)

        btnOk.visibility = View.VISIBLE
        tvMsg.visibility = View.VISIBLE

        // 갤러리 저장 Dialog는 닫기 버튼 클릭 처리 해제
        if (type == DLG_TYPE_GALLERY_SAVE) {
            btnClose.setOnClickListener(null)
        }
    }

    /**
     * 생성자
     * @param   type        Dialog type
     * @param   position    index
     */
    constructor(context: Context, type: Int, position: Int) : this(context, type) {
        // Runs after the primary init has attached the listeners, which is fine because position
        // is read only when OK is clicked.
        this.position = position
    }

    /**
     * 화면 구성요소 초기화
     */
    private fun initViewSetting() {
        btnOk = findViewById(R.id.ok_btn)
        btnClose = findViewById(R.id.close_btn)
        tvMsg = findViewById(R.id.msg_tv)

        btnOk.setOnClickListener(onClickListener)
        btnClose.setOnClickListener(onClickListener)
    }

    /**
     * Dialog 파기
     */
    fun onDestroy() {
        isDestroyed = true
        dismiss()
    }

    /**
     * While isDestroyed is false, that is after a showDialog with no onDestroy since, further
     * calls return without calling show again.
     */
    fun showDialog() {
        if (!isDestroyed) {
            return
        }

        isDestroyed = false
        show()
    }

    /**
     * Type codes passed to the constructor; any value without a branch in init, DLG_TYPE_NONE
     * included, falls to the dialog_general layout.
     */
    companion object {
        const val DLG_TYPE_NONE = -1
        const val DLG_TYPE_WALLPAPER = 1
        const val DLG_TYPE_GALLERY_SAVE = 2
        const val DLG_TYPE_UPLOAD_CANCEL = 3
        const val DLG_TYPE_COMMENT_DELETE = 4
        const val DLG_TYPE_PLAYLIST_DELETE = 5
        const val DLG_TYPE_LOGIN_IN = 6
        const val DLG_TYPE_LOGIN_OUT = 7
        const val DLG_TYPE_UPLOAD_NOTICE = 8
        const val DLG_TYPE_REQUEST_GET_SYSTEM_OVERLAY_PERMISSION = 9
        const val DLG_TYPE_REPORT = 10

        val TAG: String = "GeneralDialog"
    }
}
