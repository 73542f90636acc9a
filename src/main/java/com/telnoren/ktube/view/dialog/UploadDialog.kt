/*
 * Shows an upload notice with close and OK buttons and reports the choice through sendResult: OK
 * sends RES_OK, while close and the back key both send RES_CANCEL.
 */
package com.telnoren.ktube.view.dialog

import android.content.Context
import android.view.View
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.DialogNoticeUploadBinding

class UploadDialog(context: Context) : BaseDialog(context) {

    val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.close_btn -> onBtnCancel()
            R.id.ok_btn -> onBtnOk()
        }
    }
    private var mBinding: DialogNoticeUploadBinding? = null
    private val binding get() = mBinding!!

    init {
        mBinding = DialogNoticeUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeBtn.setOnClickListener(onClickListener)
        binding.okBtn.setOnClickListener(onClickListener)
        // Not cancelable, so the only ways out are the two buttons and the overridden back press,
        // each of which sends a result.
        setCancelable(false)
    }

    fun onBtnCancel() {
        sendResult(RES_CANCEL, 0)
    }

    fun onBtnOk() {
        sendResult(RES_OK, 0)
    }

    override fun onBackPressed() {
        sendResult(RES_CANCEL, 0)
    }

}
