/*
 * A Toast with a custom layout: init inflates R.layout.toast as its view and sets a short
 * duration, and each show overload writes its text into toast_tv before showing.
 */
package com.telnoren.ktube.lib

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.telnoren.ktube.R

class MyToast(context: Context) : Toast(context) {
    fun show(stringMsg: String) {
        val v = this.view
        val tvToastDesc = v?.findViewById<TextView>(R.id.toast_tv)
        tvToastDesc?.text = stringMsg
        show()
    }

    fun show(resId: Int) {
        val v = this.view

        val tvToastDesc = v?.findViewById<TextView>(R.id.toast_tv)
        // The string resource is resolved through the inflated view's context.
        tvToastDesc?.text = this.view?.context?.getResources()?.getString(resId)
        show()
    }

    init {
        view = LayoutInflater.from(context).inflate(R.layout.toast, null)
        duration = LENGTH_SHORT
    }
}
