package com.telnoren.ktube.view.dialog

import android.content.Context
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.DialogFloatingSettingBinding
import com.telnoren.ktube.preference.AppPreference

/**
 * Floating player size: large (RES_FLOATING_MODE_LARGE) or small (RES_FLOATING_MODE_SMALL). The
 * choice is saved here, since the settings screen sets no result listener.
 */
class FloatingSettingDialog(context: Context) : BaseDialog(context) {

    private var mBinding: DialogFloatingSettingBinding? = null
    private val binding get() = mBinding!!

    init {
        mBinding = DialogFloatingSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // the saved mode is checked before the listener is set, so opening saves nothing
        if (AppPreference.readFloatingMode(context) == RES_FLOATING_MODE_SMALL)
            binding.floatingSmallModeBtn.isChecked = true
        else
            binding.floatingLargeModeBtn.isChecked = true

        binding.floatingModeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val mode = if (checkedId == R.id.floating_small_mode_btn) RES_FLOATING_MODE_SMALL else RES_FLOATING_MODE_LARGE
            AppPreference.writeFloatingMode(context, mode)
            sendResult(mode, mode)
            dismiss()
        }

        // a tap beside the content closes the dialog
        binding.root.setOnClickListener { dismiss() }
        binding.vLiContent.setOnClickListener { }
    }

    fun showDialog() {
        show()
    }

    override fun onBackPressed() {
        dismiss()
    }
}
