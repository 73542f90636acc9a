package com.lorratix.adfactory.etc

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.kakao.adfit.ads.ba.BannerAdView
import com.lorratix.adfactory.R
import com.lorratix.adfactory.listener.InterstitialAdsListener

/**
 * AdFit has no interstitial format: this full-screen dialog shows a loaded AdFit banner view with
 * a close control, reporting opened when shown and closed when dismissed (close control or back).
 */
class AdfitInterstitial(
    private val mActivity: Activity,
    private val mAdView: BannerAdView,
    private val mListener: InterstitialAdsListener?,
    private val mOnClosed: Runnable?
) : Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adfit_interstitial)

        (mAdView.parent as? ViewGroup)?.removeView(mAdView)
        findViewById<ViewGroup>(R.id.Interstital_Fl).addView(mAdView)
        findViewById<View>(R.id.adfit_interstitial_close_ll).setOnClickListener { dismiss() }

        // Set in onCreate, which show() runs before it sends the show event, so the first opened
        // event is not missed.
        setOnShowListener { mListener?.onInterstitialOpened() }
        setOnDismissListener {
            // The ad view is destroyed on dismiss, so this dialog cannot show it again.
            mAdView.destroy()
            mListener?.onInterstitialClose()
            mOnClosed?.run()
        }
    }

    companion object {
        /**
         * Shows adView full screen over activity; onClosed runs after the listener is told of the
         * close.
         */
        @JvmStatic
        fun openInterstitial(activity: Activity, adView: BannerAdView, listener: InterstitialAdsListener?, onClosed: Runnable?): AdfitInterstitial {
            // show() runs onCreate, which moves adView into the dialog.
            return AdfitInterstitial(activity, adView, listener, onClosed).also { it.show() }
        }
    }
}
