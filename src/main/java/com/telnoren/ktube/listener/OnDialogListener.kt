/*
 * Two result callbacks: one carries the dialog, the other a string in its place.
 */
package com.telnoren.ktube.listener

import com.telnoren.ktube.view.dialog.BaseDialog

interface OnDialogListener {
    fun onDialogResult(dlg: BaseDialog, result: Int, value: Int)

    fun onDialogResultTitle(result: Int, value: Int, str: String)
}
