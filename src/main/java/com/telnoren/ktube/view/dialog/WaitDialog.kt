/*
 * Wraps a non-cancelable dialog holding a looping animated image as a shared wait indicator. Calls
 * are counted: show increments waitCount and opens the dialog only when it is hidden, while
 * dismiss decrements the count and closes the dialog once it reaches zero. Two shows followed by
 * one dismiss therefore leave it visible. allDismiss zeroes the count and closes it at once.
 */
package com.telnoren.ktube.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.telnoren.ktube.R

class WaitDialog(context: Context) {
    var waitCount = 0
    lateinit var view: View
    lateinit var waitImageView: ImageView
    lateinit var animation: Animation
    lateinit var dialog: Dialog

    fun allDismiss() {
        waitCount = 0
        dismiss()
    }

    fun dismiss() {
        // The count never goes below zero, so an extra dismiss still closes a dialog that is
        // showing.
        if (waitCount > 0) {
            waitCount--
        }
        if (waitCount == 0) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            // The animation is restarted each time the dialog is reopened.
            waitImageView.startAnimation(animation)
            dialog.show()
        }
        waitCount++
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.dialog_wait, null)
        animation = AnimationUtils.loadAnimation(context, R.anim.wait_play)
        // Makes the wait animation loop for as long as the dialog stays open.
        animation.repeatCount = Animation.INFINITE
        waitImageView = view.findViewById<View>(R.id.wait_iv) as ImageView
        waitImageView.startAnimation(animation)
        dialog = Dialog(context, R.style.WaitDialogTheme)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        val window = dialog.window
        val lp = window?.attributes
        lp?.windowAnimations = R.style.DialogAnimation
    }
}
