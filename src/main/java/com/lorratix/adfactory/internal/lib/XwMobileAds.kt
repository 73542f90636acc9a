package com.lorratix.adfactory.internal.lib

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.google.gson.JsonObject
import com.lorratix.adfactory.R
import com.lorratix.adfactory.internal.ads.handler.XwAdsListener
import com.lorratix.adfactory.internal.ads.receiver.XwAdsEventReceiver
import com.lorratix.adfactory.internal.ads.view.XwAdsBaseBannerView
import com.lorratix.adfactory.internal.ads.view.XwPopupActivity
import com.lorratix.adfactory.internal.db.XwAppDatabase
import com.lorratix.adfactory.internal.db.data.net.NetResXwAds
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsBanner
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsNative
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsPopup
import com.lorratix.adfactory.internal.db.data.vo.XwVoAppInfo
import com.lorratix.adfactory.internal.system.XwJobService
import com.lorratix.adfactory.net.NetRetrofit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Entry of the own ("Xw") ads: initialize() stores the app info, schedules the install-report job
 * and registers the event receiver; loadBanner() and showPopup() fetch the ad list (get_ad2.php) for
 * an ads key and feed the banner views and the popup activity.
 */
object XwMobileAds {

    const val PACKAGE_NAME = "com.lorratix.adfactory"

    /**
     * A fixed id means a repeated initialize replaces the scheduled job instead of adding a second
     * one.
     */
    private const val JOB_ID = 0x58574A42
    /**
     * 900000 ms, which is the platform's minimum period for a periodic job.
     */
    private const val JOB_INTERVAL_MILLS = 15 * 60 * 1000L

    const val ERROR_NO_ADS = 1
    const val ERROR_NETWORK = 2

    private val m_scope = CoroutineScope(Dispatchers.Main)
    private var m_receiver: XwAdsEventReceiver? = null

    /**
     * appKey and gaid are stored as given, both encoded (AdsMobile holds the key encoded and
     * encodes the plain advertising id that the app hands it).
     */
    fun initialize(context: Context, appKey: String, gaid: String, adVer: Int) {
        // The application context is used, so the database, job and receiver hold no activity.
        val appContext = context.applicationContext
        val info = XwVoAppInfo(appKey, adVer, gaid, Build.VERSION.SDK_INT)
        // Stored at once so that the requests made right after find it.
        XwAppDatabase.getInstance(appContext).appInfoDao().insert(info)

        val scheduler = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        scheduler.schedule(JobInfo.Builder(JOB_ID, ComponentName(appContext, XwJobService::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPeriodic(JOB_INTERVAL_MILLS)
            .build())

        // The receiver is registered once per process, and later initialize calls keep it.
        if (m_receiver == null) {
            m_receiver = XwAdsEventReceiver().also { it.registReceiver(appContext) }
        }
    }

    fun setXwAdsListener(listener: XwAdsListener) {
        (m_receiver ?: XwAdsEventReceiver()).setXwAdsPopListener(listener)
    }

    /**
     * Fetches the ads of strAdKey that fit this OS version (min_os/max_os, 0 = no bound); the
     * callback gets an empty list on any failure.
     */
    fun loadAds(context: Context, strAdKey: String, callback: (List<XwVoAds>) -> Unit) {
        val appContext = context.applicationContext
        m_scope.launch {
            withContext(Dispatchers.IO) {
                NetRetrofit.getXwAdsList(appContext, strAdKey, object : Callback<NetResXwAds> {
                    override fun onResponse(call: Call<NetResXwAds>, response: Response<NetResXwAds>) {
                        val body = response.body()
                        // res_code 0 is success. A null body or any other code is treated like an
                        // empty ad list.
                        val list = if (body != null && body.res_code == 0) body.arrAdsList else emptyList<XwVoAds>()
                        // A bound of 0 or less means no bound. For example, on SDK 30 an ad with
                        // min_os 21 and max_os 0 is kept, but one with max_os 28 is dropped.
                        callback(list.filter { (it.min_os <= 0 || Build.VERSION.SDK_INT >= it.min_os) && (it.max_os <= 0 || Build.VERSION.SDK_INT <= it.max_os) })
                    }

                    // A failed request gives the same empty list as a server with no ads.
                    override fun onFailure(call: Call<NetResXwAds>, t: Throwable) {
                        callback(emptyList())
                    }
                })
            }
        }
    }

    /**
     * Fills bannerView with the image (type 2, banner_normal) and image-and-text (type 1,
     * banner_native) ads of strAdKey, rotating every changeInterval ms.
     */
    fun loadBanner(bannerView: XwAdsBaseBannerView, strAdKey: String, changeInterval: Long) {
        val context = bannerView.context
        loadAds(context, strAdKey) { list ->
            val ok = bannerView.setData(list, changeInterval, R.layout.banner_normal, R.layout.banner_native, strAdKey)
            if (ok) {
                // The load is reported with the seq of the first ad in the list.
                XwAdsEventReceiver.sendLoad(context, list.first().ad_seq)
                storeAds(context) { db ->
                    db.bannerDao().insert(list.filter { it.ad_type == 2 }.map { XwVoAdsBanner(it) })
                    db.nativeDao().insert(list.filter { it.ad_type == 1 }.map { XwVoAdsNative(it) })
                }
            } else {
                // An empty list is reported as ERROR_NETWORK, and a non-empty list the view
                // declined as ERROR_NO_ADS; -1 is passed in the ad slot.
                XwAdsEventReceiver.sendFail(context, -1, if (list.isEmpty()) ERROR_NETWORK else ERROR_NO_ADS)
            }
        }
    }

    /**
     * Opens the first popup ad (type 3) of strAdKey in XwPopupActivity on a strColor background,
     * reporting its exposure.
     */
    fun showPopup(context: Context, strAdKey: String, strColor: String) {
        loadAds(context, strAdKey) { list ->
            val vo = list.firstOrNull { it.ad_type == 3 }
            if (vo == null) {
                // Same rule as loadBanner: an empty list is ERROR_NETWORK, and a list with no
                // popup is ERROR_NO_ADS.
                XwAdsEventReceiver.sendFail(context, -1, if (list.isEmpty()) ERROR_NETWORK else ERROR_NO_ADS)
                return@loadAds
            }
            XwPopupActivity.openPopupActivity(context, strColor, vo, strAdKey)
            XwAdsEventReceiver.sendOpen(context, vo.ad_seq)
            // Exposure is sent right after the activity is started, before it is cached.
            sendExposure(context, strAdKey, vo)
            storeAds(context) { db -> db.popupDao().insert(listOf(XwVoAdsPopup(vo))) }
        }
    }

    internal fun sendExposure(context: Context, strAdKey: String, vo: XwVoAds) {
        val appContext = context.applicationContext
        m_scope.launch {
            withContext(Dispatchers.IO) {
                // The result is ignored: both callbacks are empty, so a failed report is neither
                // retried nor surfaced.
                NetRetrofit.sendExposure(appContext, strAdKey, vo.ad_seq, object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    }
                })
            }
        }
    }

    /**
     * Runs block on Dispatchers.IO to keep database work off the main thread, and the caller does
     * not wait for it.
     */
    private fun storeAds(context: Context, block: (XwAppDatabase) -> Unit) {
        val appContext = context.applicationContext
        m_scope.launch {
            withContext(Dispatchers.IO) {
                block(XwAppDatabase.getInstance(appContext))
            }
        }
    }

    /**
     * ConstraintSet dimension ratio of an ad image: 1 wide (16:9), 2 square, 3 strip (32:5), 4
     * tall (9:16); anything else is 16:9.
     */
    fun parseAdsSizeType(sizeType: Int): String {
        // "H" makes the height follow the width. For example, a 320 px wide view with size_type 3
        // (32:5) is 50 px high.
        return when (sizeType) {
            2 -> "H,1:1"
            3 -> "H,32:5"
            4 -> "H,9:16"
            else -> "H,16:9"
        }
    }

    /**
     * An empty url, or no activity able to open it, gives false. NEW_TASK lets this start from a
     * non-Activity context.
     */
    fun openUrl(context: Context, url: String): Boolean {
        if (url.isEmpty()) return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * An empty package name counts as not installed, without asking PackageManager.
     */
    fun checkInstallPackage(context: Context, strPackage: String): Boolean {
        if (strPackage.isEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(strPackage, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Reads the database on the calling thread.
     */
    fun getXwVoAppInfo(context: Context): XwVoAppInfo {
        return XwAppDatabase.getInstance(context).appInfoDao().getInfo()
    }
}
