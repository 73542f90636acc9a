/*
 * Exit confirmation dialog whose cancel, exit and review buttons report RES_CANCEL, RES_OK and
 * RES_REVIEW, with an optional native ad. loadExitNativeAds builds an ad manager whose callbacks
 * toggle the ad container and the isNativeLoaded flag. showDialog later reads that flag to decide
 * whether to show the container and send an exposure. A back press or onDestroy releases the ad
 * manager and dismisses the dialog.
 */
package com.telnoren.ktube.view.dialog

import android.app.Activity
import android.view.View
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.DialogExitBinding
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.listener.NativeAdsListener

class ExitDialog(val act : Activity) : BaseDialog(act) {
    internal val TAG = "ExitDialog"
    private var exitAds: AdsMgr? = null
    var mBinding: DialogExitBinding? = null
    val binding: DialogExitBinding
        get() = mBinding!!

    /**
     * Set only by the ad callbacks and cleared in onDestroy; showDialog shows the ad only while it
     * is true.
     */
    private var isNativeLoaded = false
    private var isDestroyed = false

    init {
        mBinding = DialogExitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initOnClickSetting()
        cancel()

        val params = window?.attributes

        params?.windowAnimations = R.style.DialogAnimation

    }

    private fun initOnClickSetting() {
        binding.cancelTv.setOnClickListener { sendResult(RES_CANCEL, 0) }
        binding.exitTv.setOnClickListener { sendResult(RES_OK, 0) }
        binding.reviewBtn.setOnClickListener { sendResult(RES_REVIEW, 0) }

    }


    fun loadExitNativeAds() {

        val exitAdsBuilder = Builder(act).addXwLogMode(false)
            .addNativeLayout(
                R.layout.ad_native_admob_large,
                R.layout.ad_native_cauly_large,
                R.layout.ad_native_facebook_large,
                R.layout.ad_native_wad_large
            )
            .addAdsNativeListener(object : NativeAdsListener {
                override fun onNativeFailToLoad(s: String) {
                    binding.exitAdsContainer.visibility = View.GONE
                    isNativeLoaded = false

                }

                override fun onNativeLoaded() {
                    binding.exitAdsContainer.visibility = View.VISIBLE
                    isNativeLoaded = true
                }
            })
        exitAds = AdsMobile.getAdsMgr(exitAdsBuilder)
        exitAds?.loadNative(binding.exitAdsContainer, AdsMobile.getExitNativeData())

    }


    /**
     * Replaces the base behavior: a back press sends no result to the listener. It tears down the
     * ad and dismisses the dialog instead.
     */
    override fun onBackPressed() {
        onDestroy()
    }


    fun onDestroy() {
        if (exitAds != null) {
            exitAds!!.onDestroy()
        }

        isNativeLoaded = false
        isDestroyed = true
        dismiss()
    }

    /**
     * If loadExitNativeAds was never called, isNativeLoaded stays false and the container is
     * hidden.
     */
    fun showDialog() {
        if(isNativeLoaded){
            binding.exitAdsContainer.visibility = View.VISIBLE
            exitAds?.sendNativeExposure()
        }else if (!isNativeLoaded) {
            binding.exitAdsContainer.visibility = View.GONE
        }
        this.show()
    }
}
