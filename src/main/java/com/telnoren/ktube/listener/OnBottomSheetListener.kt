/*
 * A callback that receives the bottom sheet dialog, an integer result and a position.
 */
package com.telnoren.ktube.listener

import com.telnoren.ktube.view.bottomSheet.BaseBottomSheetDialog

interface OnBottomSheetListener {
    fun onBottomSheetResult(dlg: BaseBottomSheetDialog, result: Int, position: Int)
}
