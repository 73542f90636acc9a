package com.lorratix.adfactory.internal.ads.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorratix.adfactory.internal.ads.receiver.XwAdsEventReceiver
import com.lorratix.adfactory.internal.db.XwAppDatabase
import com.lorratix.adfactory.internal.db.data.net.NetResponse
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsClick
import com.lorratix.adfactory.internal.lib.XwMobileAds
import com.lorratix.adfactory.net.NetRetrofit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base of the own-ads banner views: subclasses build one view per ad into m_arrBannerView, and
 * ChangeHandler shows them in turn every m_lChangeInterval ms, reporting each ad's first exposure.
 * onClickAds reports a click the way the popup does and opens the ad's URL.
 */
abstract class XwAdsBaseBannerView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var m_strAdKey: String = ""
    val m_arrXwAds: MutableList<XwVoAds> = mutableListOf()
    val m_arrBannerView: MutableList<ViewGroup> = mutableListOf()
    var m_lChangeInterval: Long = 0L
    var m_hChanger: ChangeHandler? = null
        set(value) {
            field?.removeCallbacksAndMessages(null)
            field = value
        }

    /**
     * ad_seq values already reported: each ad's exposure is sent once per view instance, even when
     * the rotation comes back to it.
     */
    private val m_setExposed = mutableSetOf<Int>()
    /**
     * Main dispatcher: the URL is opened and the click is broadcast on the main thread after the
     * IO block returns.
     */
    private val m_scope = CoroutineScope(Dispatchers.Main)

    abstract fun setData(arr: List<XwVoAds>, changeInterval: Long, layoutId2: Int, layoutId1: Int, strAdKey: String): Boolean

    /**
     * Index of the shown view, -1 before the first one.
     */
    var currentIndex = -1
        private set

    /**
     * Shows the view at index and reports the exposure of its ad once.
     */
    private fun showBanner(index: Int) {
        val view = m_arrBannerView.getOrNull(index) ?: return
        currentIndex = index
        removeAllViews()
        addView(view)

        // Views exist only for ad types 1 and 2, in list order.
        val ads = m_arrXwAds.filter { it.ad_type == 1 || it.ad_type == 2 }.getOrNull(index) ?: return
        // add returns false for an ad_seq already present, so the exposure is not sent again.
        if (m_setExposed.add(ads.ad_seq)) {
            XwMobileAds.sendExposure(context, m_strAdKey, ads)
        }
    }

    fun onClickAds(ads: XwVoAds) {
        val appContext = context.applicationContext
        val strAdKey = m_strAdKey
        m_scope.launch {
            withContext(Dispatchers.IO) {
                val clickDao = XwAppDatabase.getInstance(appContext).clickDao()
                // The earlier click of the same package; its click_seq goes with the new click,
                // null when there is none.
                val prevClick = clickDao.getClickSeq(ads.strPackage)
                NetRetrofit.sendClick(appContext, strAdKey, ads.ad_seq, prevClick?.click_seq, object : Callback<NetResponse> {
                    override fun onResponse(call: Call<NetResponse>, response: Response<NetResponse>) {
                        // The new click row replaces the earlier one of the package, since
                        // strPackage is the key and click insert uses REPLACE.
                        response.body()?.let { body ->
                            Thread { clickDao.insert(XwVoAdsClick(ads, strAdKey, body.click_id)) }.start()
                        }
                    }

                    // A failed request stores no click row; the URL is still opened.
                    override fun onFailure(call: Call<NetResponse>, t: Throwable) {
                    }
                })
            }
            XwMobileAds.openUrl(context, ads.click_url)
            XwAdsEventReceiver.sendClick(context, ads.ad_seq)
        }
    }

    override fun onDetachedFromWindow() {
        // Rotation stops while detached and resumes in onAttachedToWindow.
        m_hChanger?.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first attach shows a view at once; a later one waits a full interval. hasMessages
        // keeps a change from being queued twice.
        m_hChanger?.let { if (!it.hasMessages(0)) it.sendEmptyMessageDelayed(0, if (currentIndex < 0) 0 else m_lChangeInterval) }
    }

    /**
     * Shows the next of count views on each message, and schedules the next change while there
     * is more than one view.
     */
    inner class ChangeHandler(private val m_nCount: Int) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // With no views nothing is shown and nothing is scheduled.
            if (m_nCount <= 0) return
            // Wraps around: with 3 views, index 2 goes to 0; from -1 the first change shows 0.
            showBanner((currentIndex + 1) % m_nCount)
            // One view, or an interval of 0, is shown once and never rescheduled.
            if (m_nCount > 1 && m_lChangeInterval > 0) sendEmptyMessageDelayed(0, m_lChangeInterval)
        }
    }
}
