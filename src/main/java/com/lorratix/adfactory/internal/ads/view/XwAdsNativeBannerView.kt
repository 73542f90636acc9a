/*
 * Turns a list of ad records into inflated banner layouts and starts the base class's change
 * handler over them. Only ads of type 1 or 2 get a layout: type 2 uses the first layout id and
 * type 1 uses the second. Both kinds send clicks to onClickAds with their own record. setData
 * replaces the stored key, ads and views on each call, and returns true only once at least one
 * banner exists and the handler has been started.
 */
package com.lorratix.adfactory.internal.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.lorratix.adfactory.R
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.internal.lib.XwMobileAds

/**
 * Adds only the setData override; all three constructors pass straight to the base view.
 */
class XwAdsNativeBannerView : XwAdsBaseBannerView {

    //region contructor

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    //endregion

    override fun setData(
        arr: List<XwVoAds>,
        lChangeInterval: Long,
        iLayoutId0: Int,
        iLayoutId1: Int,
        strAdKey: String
    ): Boolean {
        // An empty key or list returns false before any stored state is touched, so the previous
        // banners stay in place.
        if (strAdKey.isEmpty()) return false
        if (arr.isEmpty()) return false
        try {
            m_strAdKey = strAdKey
            // Stored lists are replaced, not appended to. Because they are cleared first, an
            // exception later on leaves them only partly filled.
            m_arrXwAds.clear()
            m_arrXwAds.addAll(arr)
            m_arrBannerView.clear()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // レイアウトをつくる
            for (xwAds in m_arrXwAds) {
                // ad_type 3 はこのビューでは表示しない
                if (xwAds.ad_type == 3) continue
                // Stays null for any ad_type other than 1 or 2, so those ads are skipped before
                // the add at the end of the loop.
                var viewLayout :ViewGroup? = null
                // layout id0の広告を作成する
                if (xwAds.ad_type == 2) {
                    // Inflating with a null parent ignores the root's layout_* attributes from the
                    // XML.
                    viewLayout = inflater.inflate(iLayoutId0, null) as ViewGroup
                    val conAdsContainer = viewLayout.findViewById<View>(R.id.v_conAdsContainer) as ConstraintLayout
                    val ivXwAds = viewLayout.findViewById(R.id.v_ivXwAd) as ImageView
                    // The visit button and the whole container both call onClickAds with the ad
                    // captured for this iteration.
                    viewLayout.findViewById<View>(R.id.v_btnXwAdVisit).setOnClickListener(object:
                        View.OnClickListener {
                        override fun onClick(v: View) {
                            onClickAds(xwAds)
                        }
                    })

                    // Cloning copies the container's existing constraints, so applyTo changes only
                    // the image's aspect ratio, which comes from size_type.
                    val xwSetConstraintLayout = ConstraintSet()
                    xwSetConstraintLayout.clone(conAdsContainer)
                    xwSetConstraintLayout.setDimensionRatio(ivXwAds.id, XwMobileAds.parseAdsSizeType(xwAds.size_type))
                    xwSetConstraintLayout.applyTo(conAdsContainer)

                    conAdsContainer.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            onClickAds(xwAds)
                        }
                    })
                    // With no image URL, the image view keeps whatever the layout gives it.
                    if (!xwAds.image_url.isNullOrEmpty()) {
                        Glide.with(context).load(xwAds.image_url).into(ivXwAds)
                    }
                } else if (xwAds.ad_type == 1) {
                    // layout id1の広告を作成する
                    viewLayout = inflater.inflate(iLayoutId1, null) as ViewGroup
                    // The cast throws if the id is missing, and the catch below turns that into a
                    // false result.
                    val viewAdsContainer =  viewLayout.findViewById(R.id.v_conAdsContainer) as ConstraintLayout
                    val ivXwAds = viewLayout.findViewById<ImageView>(R.id.v_ivXwAd)
                    val ivXwAdIcon = viewLayout.findViewById<ImageView>(R.id.v_tvXwAdIcon)
                    val tvXwAdTitle = viewLayout.findViewById<TextView>(R.id.v_tvXwAdTitle)
                    val tvXwAdDescription = viewLayout.findViewById<TextView>(R.id.v_tvXwAdDescription)
                    val btnXwAdVisit = viewLayout.findViewById<Button>(R.id.v_btnXwAdVisit)

                    viewAdsContainer.setOnClickListener {
                        onClickAds(xwAds)
                    }
                    btnXwAdVisit.setOnClickListener {
                        onClickAds(xwAds)
                    }
                    tvXwAdTitle.text = xwAds.title
                    tvXwAdDescription.text = xwAds.stitle
                    if (!xwAds.image_url.isNullOrEmpty()) {
                        Glide.with(context)
                            .load(xwAds.image_url)
                            .into(ivXwAds)
                    }
                    // The icon loads on its own, so a type 1 ad can show an icon with no main
                    // image, or the other way round.
                    if (!xwAds.icon_url.isNullOrEmpty()) {
                        Glide.with(context)
                            .load(xwAds.icon_url)
                            .into(ivXwAdIcon)
                    }
                }
                if (viewLayout == null) continue
                m_arrBannerView.add(viewLayout)
            }

            // If every ad was type 3 or unknown, the view hides itself and returns false. The new
            // ads list is kept.
            if (m_arrBannerView.size == 0) {
                this.visibility = View.GONE
                return false
            }

            this.m_lChangeInterval = lChangeInterval
            // A new handler sized to the number of views replaces the stored one. Message 0 is
            // posted with no delay.
            this.m_hChanger = ChangeHandler(m_arrBannerView.size)
            m_hChanger?.sendEmptyMessageDelayed(0, 0)
        } catch (e: Exception) {
            // Any failure returns false without hiding the view or restoring the earlier lists.
            return false
        }
        return true
    }
}
