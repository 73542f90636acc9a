/*
 * Base for bottom-sheet fragments that report a choice to one registered OnBottomSheetListener as
 * a result code plus a position; subclasses wire their buttons to sendResult.
 */
package com.telnoren.ktube.view.bottomSheet

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telnoren.ktube.listener.OnBottomSheetListener

open class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Only one listener is kept, and a later setter call replaces it; while it is null, results
     * are dropped.
     */
    private var bottomSheetResult: OnBottomSheetListener? = null
    open fun initSetOnClick(){

    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal also reports RES_CANCEL with position 0, even if a button result was
        // already sent.
        sendResult(RES_CANCEL,0)
    }

    fun sendResult(resultCode : Int, position :Int){
        bottomSheetResult?.onBottomSheetResult(this, resultCode, position)
    }
    fun setOnBottomSheetResult(bottomSheetListener: OnBottomSheetListener) {
        this.bottomSheetResult = bottomSheetListener
    }
    companion object {
        val RES_OK = 0
        val RES_SHUFFLE = 1
        val RES_PLAY = 2
        val RES_CANCEL = 3
        val RES_PLAY_LIST = 4
        val RES_EDIT = 5
        val RES_UPDATE = 6
        val RES_REVIEW = 7
        val RES_DELETE = 8
        val RES_TIMER = 9
    }
}
