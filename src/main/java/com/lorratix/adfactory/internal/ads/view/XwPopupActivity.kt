/*
 * Shows one ad as a portrait popup, built from the ad record, background colour and ads key passed
 * in the launching intent, with the image loaded by Glide and sized by a dimension ratio. Tapping
 * the container opens the ad's click URL; only while m_bClickFirst is set does the tap also send
 * the click to the server, store the returned click id through the click DAO, and broadcast a
 * click event. Back, the close text and onDestroy all go through closeActivity, whose flag lets
 * the closed event go out once. openPopupActivity is the entry point that packs the three extras.
 */
package com.lorratix.adfactory.internal.ads.view

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.lorratix.adfactory.R
import com.lorratix.adfactory.internal.ads.receiver.XwAdsEventReceiver
import com.lorratix.adfactory.internal.db.XwAppDatabase
import com.lorratix.adfactory.internal.db.dao.DaoClick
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

internal class XwPopupActivity : AppCompatActivity() {
    //ad data
    private var m_adsVo: XwVoAds? = null
    /**
     * Set once the closed event has been sent; it also stops container taps from opening the URL
     * after closing has begun.
     */
    private var m_bCloseActivity = false
    private lateinit var m_daoClick: DaoClick
    private var m_strBackGroundColor: String? = null
    /**
     * Click handling starts on the main thread and hops to IO only for the DAO lookup and request.
     */
    private val m_scope = CoroutineScope(Dispatchers.Main)

    override fun onBackPressed() = closeActivity()

    /**
     * Can be reached up to three times, from back, the close text and onDestroy; the flag keeps
     * the closed event and finish to a single run.
     */
    private fun closeActivity() {
        if (!m_bCloseActivity) {
            // Without a readable ad the id is sent as -1, which listeners treat as unknown.
            XwAdsEventReceiver.sendClosed(this, m_adsVo?.ad_seq ?: -1)
            finish()
            m_bCloseActivity = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        m_daoClick = XwAppDatabase.getInstance(this).clickDao()

        findViewById<TextView>(R.id.v_tvXwPopupClose).apply {
            setOnClickListener {
                closeActivity()
            }
        }
        findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer).apply {
            setOnClickListener {
                if (!m_bCloseActivity) {
                    // ignore clicks within a second of the previous one
                    val lCurClickTime = System.currentTimeMillis()
                    // m_lPrevClickTime is updated even for ignored taps, so the window restarts on
                    // every tap: taps at 5000 and 5600 ms leave 600, not over 1000, and a third at
                    // 6400 also fails with 800.
                    val bIntervalClick = lCurClickTime - m_lPrevClickTime > 1000
                    m_lPrevClickTime = lCurClickTime
                    if (bIntervalClick) {
                        m_adsVo?.let { vo ->
                            m_scope.launch {
                                withContext(Dispatchers.IO) {
                                    // The DAO lookup and report run only on the first accepted
                                    // tap; later taps just reopen the URL. A null lookup result
                                    // sends a null click_seq.
                                    if (m_bClickFirst) {
                                        val adsClick = m_daoClick.getClickSeq(vo.strPackage)
                                        NetRetrofit.sendClick(
                                            this@XwPopupActivity,
                                            m_strAdsKey,
                                            vo.ad_seq,
                                            adsClick?.click_seq,
                                            object : Callback<NetResponse> {
                                                override fun onResponse(
                                                    call: Call<NetResponse>,
                                                    response: Response<NetResponse>
                                                ) {
                                                    // A response with no body stores nothing. The insert
                                                    // runs on a separate thread rather than on the
                                                    // thread that delivers the callback.
                                                    response.body()?.let { body ->
                                                        Thread { m_daoClick.insert(XwVoAdsClick(vo, m_strAdsKey, body.click_id)) }.start()
                                                    }
                                                }

                                                // A failed request is dropped, so no click record is
                                                // stored, while the URL still opens.
                                                override fun onFailure(
                                                    call: Call<NetResponse>,
                                                    t: Throwable
                                                ) {
                                                }

                                            }
                                        )
                                    }
                                }
                                // Runs after the IO block returns; the request itself is
                                // asynchronous, so the URL can open before any response arrives.
                                withContext(Dispatchers.Main) {
                                    XwMobileAds.openUrl(this@XwPopupActivity, vo.click_url)
                                    if (m_bClickFirst) {
                                        XwAdsEventReceiver.sendClick(this@XwPopupActivity, vo.ad_seq)
                                        m_bClickFirst = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if(intent.hasExtra(EXTRA_POPUP_DATA)) {
            m_adsVo = intent.getParcelableExtra(EXTRA_POPUP_DATA)
            // An extra that yields null ends onCreate here, skipping the background and ads key,
            // though both listeners stay attached.
            m_adsVo ?: return
        }

        if(intent.hasExtra(EXTRA_POPUP_BACKGROUND)) m_strBackGroundColor = intent.getStringExtra(EXTRA_POPUP_BACKGROUND)
        // A null string from the extra becomes empty.
        if(intent.hasExtra(EXTRA_ADS_KEY)) m_strAdsKey = intent.getStringExtra(EXTRA_ADS_KEY)?:""

        m_adsVo?.let {
            Glide.with(this).load(it.image_url).into(findViewById<ImageView>(R.id.v_ivXwPopup))
            // Cloning first copies the container's current constraints, so applyTo changes only
            // the image's dimension ratio.
            ConstraintSet().apply {
                clone(findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer))
                setDimensionRatio(R.id.v_ivXwPopup, XwMobileAds.parseAdsSizeType(it.size_type))
                applyTo(findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer))
            }
        }

        m_strBackGroundColor?.let {
            // An empty colour keeps the layout background; a string Color.parseColor cannot read
            // throws IllegalArgumentException.
            if(it.isNotEmpty()) findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer).setBackgroundColor(Color.parseColor(it))
        }
    }

    override fun onDestroy() {
        // Covers destruction that skips back or close, such as the system finishing the activity.
        closeActivity()
        super.onDestroy()
    }

    /**
     * Public and mutable, so it can be read or changed from outside the class as well as by the
     * click handler.
     */
    var m_bClickFirst = true
    private var m_lPrevClickTime  = 0L
    var m_strAdsKey = ""


    public companion object {
        const val EXTRA_POPUP_BACKGROUND = "extra_popup_background"
        const val EXTRA_POPUP_DATA = "extra_popup_data"
        const val EXTRA_ADS_KEY = "extra_ads_key"
        public fun openPopupActivity(
            context: Context,
            strColor: String,
            vo: XwVoAds,
            strAdsKey: String
        ) {
            val intent = Intent(context, XwPopupActivity::class.java).apply {
                // With REORDER_TO_FRONT, an instance already in the task comes forward and
                // onCreate does not run again, so these new extras are not read there.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra(EXTRA_POPUP_BACKGROUND, strColor)
                putExtra(EXTRA_POPUP_DATA, vo)
                putExtra(EXTRA_ADS_KEY, strAdsKey)
            }
            context.startActivity(intent)
        }
    }
}
