/*
 * Full-screen base dialog that forwards results to one OnDialogListener, either as a code plus an
 * int value or, through sendResultTitle, with a title string as well.
 */
package com.telnoren.ktube.view.dialog

import android.app.Dialog
import android.content.Context
import com.telnoren.ktube.R
import com.telnoren.ktube.listener.OnDialogListener

open class BaseDialog : Dialog {
    private var dialogResult: OnDialogListener? = null

    /**
     * Without a theme argument, the dialog uses FullScreenDialogTheme.
     */
    constructor(context: Context) : super(context, R.style.FullScreenDialogTheme) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    override fun onBackPressed() {
        // Back press only reports RES_CANCEL with value 0; super is not called, so the dialog
        // stays open unless the listener closes it.
        sendResult(RES_CANCEL, 0)
    }

    fun sendResult(resultCode: Int, value: Int) {
        dialogResult?.onDialogResult(this, resultCode, value)
    }
    fun sendResultTitle(resultCode: Int, value: Int, title: String) {
        dialogResult?.onDialogResultTitle(resultCode, value, title)
    }

    fun setOnDialogResult(dialogListener: OnDialogListener) {
        this.dialogResult = dialogListener
    }

    /**
     * These codes differ from BaseBottomSheetDialog's: RES_CANCEL is 1 here and 3 there, so
     * listeners must compare against this class's constants.
     */
    companion object {
        val RES_OK = 0
        val RES_CANCEL = 1
        val RES_FAIL = 2
        val RES_SAVE = 3
        val RES_EDIT = 4
        val RES_DELETE = 7
        val RES_REVIEW = 11
        val RES_FLOATING_MODE_LARGE = 12
        val RES_FLOATING_MODE_SMALL = 13
    }
}
