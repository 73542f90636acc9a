/*
 * Builds one banner page per ad and starts a handler that is sized to the page count. setData
 * checks its inputs and copies the ads into the inherited list. It then inflates a layout for each
 * ad according to its ad_type, sends container clicks to onClickAds, and loads images with Glide.
 * Finished pages are collected in m_arrBannerView, and a new ChangeHandler gets its first message
 * at once, after the interval is stored. If no page is built, the view hides itself and reports
 * false.
 */
package com.lorratix.adfactory.internal.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.lorratix.adfactory.R
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.internal.lib.XwMobileAds

class XwAdsBannerView : XwAdsBaseBannerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns true only when at least one page was built. An empty key, an empty list, a list with
     * only type 3 or unknown types, or any exception gives false. layoutId2 serves type 2 ads and
     * layoutId1 serves type 1 ads.
     */
    override fun setData(
        arr: List<XwVoAds>,
        changeInterval: Long,
        layoutId2: Int,
        layoutId1: Int,
        strAdKey: String
    ): Boolean {
        if (strAdKey.isEmpty()) {
            return false
        }

        if (arr.isEmpty()) {
            return false
        }

        return try {
            // State is replaced before inflating, so a later false result still leaves the new key
            // and ads stored and the old pages cleared.
            m_strAdKey = strAdKey
            m_arrXwAds.clear()
            m_arrXwAds.addAll(arr)
            m_arrBannerView.clear()

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            for (ads in m_arrXwAds) {
                // Type 3 ads stay in m_arrXwAds but get no page.
                if(ads.ad_type == 3)
                    continue

                var vAdsView: ViewGroup? = null

                // Types other than 1 and 2 leave vAdsView null and are skipped below.
                when {
                    ads.ad_type == 2 -> {
                        // Inflated with no parent, so the layout root's own layout params are not
                        // applied.
                        vAdsView = inflater.inflate(layoutId2, null) as ViewGroup
                        val v_conAdsContainer = vAdsView.findViewById<ConstraintLayout>(R.id.v_conAdsContainer)
                        val v_ivXwAd = vAdsView.findViewById<ImageView>(R.id.v_ivXwAd)

                        // Clones the container's constraints, sets the image's ratio from
                        // size_type, and applies them back so the image keeps that shape.
                        val set = ConstraintSet()
                        set.clone(v_conAdsContainer)
                        set.setDimensionRatio(R.id.v_ivXwAd, XwMobileAds.parseAdsSizeType(ads.size_type))
                        set.applyTo(v_conAdsContainer)

                        v_conAdsContainer.setOnClickListener {
                            // 광고 영역의 클릭 이벤트 처리
                            onClickAds(ads)
                        }

                        // Without a URL, the image view keeps what the layout gives it.
                        if(!ads.image_url.isNullOrEmpty())
                            Glide.with(context)
                                .load(ads.image_url)
                                .into(v_ivXwAd)

                    }
                    // Type 1 pages add an icon, a title and a description to the image.
                    ads.ad_type == 1 -> {
                        vAdsView = inflater.inflate(layoutId1, null) as ViewGroup
                        val v_conAdsContainer = vAdsView.findViewById<ConstraintLayout>(R.id.v_conAdsContainer)
                        val v_ivXwAd = vAdsView.findViewById<ImageView>(R.id.v_ivXwAd)
                        val v_tvXwAdIcon = vAdsView.findViewById<ImageView>(R.id.v_tvXwAdIcon)
                        val v_tvXwAdTitle = vAdsView.findViewById<TextView>(R.id.v_tvXwAdTitle)
                        val v_tvXwAdDescription = vAdsView.findViewById<TextView>(R.id.v_tvXwAdDescription)

                        v_conAdsContainer.setOnClickListener {
                            // 광고 영역의 클릭 이벤트 처리
                            onClickAds(ads)
                        }

                        // Text is set without checks; only the two images depend on a non-empty
                        // URL.
                        v_tvXwAdTitle.text = ads.title
                        v_tvXwAdDescription.text = ads.stitle

                        if(!ads.image_url.isNullOrEmpty())
                            Glide.with(context)
                                .load(ads.image_url)
                                .into(v_ivXwAd)

                        if(!ads.icon_url.isNullOrEmpty())
                            Glide.with(context)
                                .load(ads.icon_url)
                                .into(v_tvXwAdIcon)
                    }
                }

                if(vAdsView == null)
                    continue

                m_arrBannerView.add(vAdsView)

            }


            // Hiding the view means an ad list with nothing displayable takes no space; the try
            // expression yields false.
            if(m_arrBannerView.size == 0) {
                visibility = GONE
                false
            } else {
                m_lChangeInterval = changeInterval
                // Created with the page count, for example 2 pages when the list holds one type 1
                // ad, one type 2 ad and one type 3 ad. A delay of 0 queues message 0 on the
                // handler's looper rather than running it inline.
                m_hChanger = ChangeHandler(m_arrBannerView.size)
                m_hChanger?.sendEmptyMessageDelayed(0, 0)

                true
            }

        } catch (e: Exception) {
            // A failed lookup or cast while inflating, such as a layout lacking one of the ids,
            // ends here as false instead of throwing.
            false
        }
    }
}
