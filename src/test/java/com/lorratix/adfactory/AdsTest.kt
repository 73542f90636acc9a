package com.lorratix.adfactory

import android.Manifest
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fsn.cauly.CaulyAdView
import com.google.android.gms.ads.AdView
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kakao.adfit.ads.ba.BannerAdView
import com.lorratix.adfactory.etc.AdfitInterstitial
import com.lorratix.adfactory.etc.EnumAdsState
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.internal.ads.handler.XwAdsListener
import com.lorratix.adfactory.internal.ads.view.XwAdsBannerView
import com.lorratix.adfactory.internal.ads.view.XwAdsNativeBannerView
import com.lorratix.adfactory.internal.ads.view.XwPopupActivity
import com.lorratix.adfactory.internal.db.XwAppDatabase
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.internal.db.data.vo.XwVoAdsClick
import com.lorratix.adfactory.internal.lib.XwEncrypt
import com.lorratix.adfactory.internal.lib.XwMobileAds
import com.lorratix.adfactory.internal.system.XwJobService
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.lorratix.adfactory.template.RdAdFit
import com.lorratix.adfactory.template.RdCauly
import com.lorratix.adfactory.template.RdUnity
import com.lorratix.adfactory.template.RdWad
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.global.AppConfig
import com.telnoren.ktube.view.dialog.ExitDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var act: AppCompatActivity

    @Before
    fun setUp() {
        StandIn.server.reset()
        act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = StandIn.server.reset()

    /** Starts the library as SplashActivity.initAds does; returns the state reported. */
    /** The permissions that the last initAds() was asked for. */
    private var permissions: Set<String>? = null

    private fun initAds(gaid: String = "gaid-1"): EnumAdsState {
        var state: EnumAdsState? = null
        AdsMobile.initialized(AdsMobile.SettingBuilder(act)
            .addHomeUrl(AppConfig.XW_INTEGRATION_ADS_URL)
            .addAppKey("YOUR_APP_KEY")
            .addUserKey("user-1")
            .addAppVersion(7)
            .addGoogleAdsId(gaid)
            .setInitializedCallback(object : AdsMobile.OnAdsMobileInitialized {
                override fun onAdsMobileAdsInitializedListener(s: EnumAdsState, ar_set_permission: Set<String>?) {
                    state = s
                    permissions = ar_set_permission
                }
            }))
        StandIn.runUntil { state != null }
        return state!!
    }

    private fun hits(flag: Int) = StandIn.server.requests("ads_hit.php")
        .filter { it["ad_flag"] == "$flag" }.map { it["ad_seq"]!!.toInt() }

    private fun popup(events: MutableList<String>) = object : InterstitialAdsListener {
        var mgr: AdsMgr? = null
        override fun onInterstitialLoaded(adUnit: String) { events += "loaded $adUnit"; mgr?.showInterstitial() }
        override fun onInterstitialFailToLoad(errorMsg: String) { events += "failToLoad" }
        override fun onInterstitialOpened() { events += "opened" }
        override fun onInterstitialFailToShow(errorMsg: String) { events += "failToShow" }
        override fun onInterstitialClose() { events += "closed" }
        override fun onInterstitialCauly() { events += "cauly" }
    }

    @Test
    fun initReadsTheServerConfigurationAndFailsOnABadResponse() {
        assertEquals(EnumAdsState.SUCCESS, initAds())
        assertTrue(AdsMobile.initialized)
        val sent = StandIn.server.requests("get_adlist.php").single()
        assertEquals("YOUR_APP_KEY", XwEncrypt.decodeText(sent["app_key"]!!))
        assertEquals(listOf("AF", "CA"), AdsMobile.getMainBannerData().map { it.ad_type })
        assertEquals(listOf(41, 42), AdsMobile.getPlayPopupData().map { it.ad_seq })
        assertEquals(2, AdsMobile.spLocation)
        assertEquals(60, AdsMobile.spInterval)
        assertEquals(5L, AdsMobile.limitTimeSeconds)

        StandIn.server.data().adsConfig().addProperty("res_code", 1)
        assertEquals(EnumAdsState.FAIL, initAds())
        assertFalse(AdsMobile.initialized)
        assertNull(AdsMobile.getAdsMgr(Builder(act)))
    }

    @Test
    fun playPopupLoadsShowsAndClosesThroughTheConfiguredNetwork() {
        initAds()
        val events = mutableListOf<String>()
        val listener = popup(events)
        listener.mgr = AdsMobile.getAdsMgr(Builder(act).addAdsPopupListener(listener))
        listener.mgr!!.loadInterstitial(AdsMobile.getPlayPopupData())
        StandIn.runUntil { "closed" in events }
        assertEquals(listOf("loaded wad-popup-play", "opened", "closed"), events)
        StandIn.runUntil { hits(1).isNotEmpty() && hits(3).isNotEmpty() }
        assertEquals(listOf(41), hits(1))
        assertEquals(listOf(41), hits(3))
        assertEquals("4", StandIn.server.requests("ads_hit.php")[0]["ad_position"])
    }

    @Test
    fun popupFallsToTheNextEntryOnNoFillAndFailsWhenNoneFills() {
        initAds()
        val play = StandIn.server.data().adsConfig().getAsJsonObject("data").getAsJsonArray("play_popup")
        play[0].asJsonObject.addProperty("ad_id", "")
        initAds()
        val events = mutableListOf<String>()
        val listener = popup(events)
        listener.mgr = AdsMobile.getAdsMgr(Builder(act).addAdsPopupListener(listener))
        listener.mgr!!.loadInterstitial(AdsMobile.getPlayPopupData())
        StandIn.runUntil { "opened" in events }
        // AdFit has no interstitial: its banner shows full screen with a close control
        val dialog = ShadowDialog.getLatestDialog() as AdfitInterstitial
        dialog.findViewById<View>(R.id.adfit_interstitial_close_ll).performClick()
        StandIn.runUntil { "closed" in events }
        assertEquals(listOf("loaded adfit-popup-play", "opened", "closed"), events)
        StandIn.runUntil { hits(1).isNotEmpty() }
        assertEquals(listOf(41), hits(2))
        assertEquals(listOf(42), hits(1))

        play[1].asJsonObject.addProperty("ad_id", "")
        initAds()
        events.clear()
        listener.mgr = AdsMobile.getAdsMgr(Builder(act).addAdsPopupListener(listener))
        listener.mgr!!.loadInterstitial(AdsMobile.getPlayPopupData())
        StandIn.runUntil { events.isNotEmpty() }
        assertFalse(listener.mgr!!.showInterstitial())
        assertEquals(listOf("failToLoad", "failToShow"), events)
    }

    @Test
    fun bannerIsAddedToTheContainer() {
        initAds()
        val layout = FrameLayout(act).apply { visibility = View.GONE }
        act.setContentView(layout)
        // as MainActivity.loadMainBanner
        AdsMobile.getAdsMgr(Builder(act).addAdsBannerListener(object : BannerAdsListener {
            override fun onBannerLoaded() { layout.visibility = View.VISIBLE }
            override fun onBannerFailToLoad(errorMsg: String) { layout.visibility = View.GONE }
        }))!!.loadBanner(layout, AdsMobile.getMainBannerData())
        StandIn.runUntil { layout.visibility == View.VISIBLE }
        assertTrue(layout.getChildAt(0) is BannerAdView)
        StandIn.runUntil { hits(1).isNotEmpty() }
        assertEquals(listOf(11), hits(1))
    }

    @Test
    fun exitDialogShowsItsNativeAndSendsTheExposure() {
        initAds()
        val dialog = ExitDialog(act)
        dialog.loadExitNativeAds()
        // the load is reported to ads_hit.php just before the dialog hears of it
        StandIn.runUntil { hits(1).isNotEmpty() }
        assertTrue(dialog.binding.exitAdsContainer.getChildAt(0) is AdView)
        dialog.showDialog()
        assertEquals(View.VISIBLE, dialog.binding.exitAdsContainer.visibility)
        StandIn.runUntil { hits(3).isNotEmpty() }
        assertEquals(listOf(71), hits(3))
        assertEquals("7", StandIn.server.requests("ads_hit.php").last()["ad_position"])
    }

    @Test
    fun listNativeIsHandedBack() {
        initAds()
        var handed: android.view.ViewGroup? = null
        AdsMobile.getAdsMgr(Builder(act).addListNativeListener(object : ListNativeAdsListener {
            override fun onListNativeLoaded(ads: android.view.ViewGroup) { handed = ads }
            override fun onListNativeFail(errorMsg: String) {}
        }))!!.loadListNative(AdsMobile.getListNativeData())
        StandIn.runUntil { handed != null }
        assertTrue(handed!!.getChildAt(0) is CaulyAdView)
    }

    // AdsMgr makes a template for each load; the cases below load one template several times.
    /** Hears banner, native and list-native results of a template, in order. */
    private class Heard(val events: MutableList<String> = mutableListOf()) : BannerAdsListener, NativeAdsListener, ListNativeAdsListener {
        override fun onBannerLoaded() { events += "banner" }
        override fun onBannerFailToLoad(errorMsg: String) { events += "bannerFail" }
        override fun onNativeLoaded() { events += "native" }
        override fun onNativeFailToLoad(errorMsg: String) { events += "nativeFail" }
        override fun onListNativeLoaded(ads: android.view.ViewGroup) { events += "list" }
        override fun onListNativeFail(errorMsg: String) { events += "listFail" }
    }

    @Test
    fun caulyReportsEachLoadOfOneInstance() {
        val heard = Heard()
        val cauly = RdCauly(act).apply { initialize("cauly-app-0001") }
        cauly.loadBanner(FrameLayout(act), "cauly-banner-main", heard)
        StandIn.runUntil { "banner" in heard.events }
        cauly.loadNative(FrameLayout(act), "cauly-native", heard)
        StandIn.runUntil { "native" in heard.events }
        cauly.loadListNative("cauly-native-list", heard)
        StandIn.runUntil { "list" in heard.events }
    }

    @Test
    fun wadLoadsWithoutAnAppIdAndReportsEachLoadBesideAnInterstitial() {
        val heard = Heard()
        val banner = FrameLayout(act)
        // no app id: the banner still loads, the interstitial says why it cannot
        val bare = RdWad(act).apply { setAppId("") }
        bare.loadBanner(banner, "wad-banner-main", heard)
        bare.loadInterstitial("wad-popup-play", PopUpOption.OPTION_AUTO_NONE, popup(heard.events))
        StandIn.runUntil { "banner" in heard.events }
        assertEquals(listOf("failToLoad", "banner"), heard.events)

        heard.events.clear()
        val wad = RdWad(act).apply { setAppId("wad-app-0001") }
        // the interstitial's load leaves the banner's alone
        wad.loadBanner(banner, "wad-banner-main", heard)
        wad.loadInterstitial("wad-popup-play", PopUpOption.OPTION_AUTO_NONE, popup(heard.events))
        StandIn.runUntil { "banner" in heard.events && "loaded wad-popup-play" in heard.events }
        val native = FrameLayout(act)
        wad.loadNative(native, "wad-native-exit", heard)
        StandIn.runUntil { "native" in heard.events }
        assertNotNull(native.getChildAt(0))
        assertTrue(banner.getChildAt(0) is com.wafour.ads.sdk.banner.BannerAdView)
    }

    @Test
    fun adFitReportsEachLoadAndShowsOnlyALoadedInterstitial() {
        val heard = Heard()
        val adfit = RdAdFit(act)
        adfit.loadBanner(FrameLayout(act), "adfit-banner-main", heard)
        StandIn.runUntil { "banner" in heard.events }
        adfit.loadInterstitial("adfit-popup-play", listener = popup(heard.events))
        // the banner's result does not make the interstitial ready
        assertFalse(adfit.showInterstitial())
        StandIn.runUntil { "loaded adfit-popup-play" in heard.events }
        adfit.loadNative(FrameLayout(act), "adfit-native", heard)
        StandIn.runUntil { "native" in heard.events }
        adfit.loadBanner(FrameLayout(act), "adfit-banner-main", heard)
        StandIn.runUntil { heard.events.count { it == "banner" } == 2 }
        assertTrue(adfit.showInterstitial())
    }

    @Test
    fun unityLoadWithoutAnAppIdFailsAndAFailedShowIsReported() {
        val events = mutableListOf<String>()
        // no app id: the load is reported, not thrown
        RdUnity(act).apply { setAppId("") }.loadInterstitial("unity-popup-play", listener = popup(events))
        StandIn.runUntil { events.isNotEmpty() }

        val play = StandIn.server.data().adsConfig().getAsJsonObject("data").getAsJsonArray("play_popup")
        play[0].asJsonObject.apply { addProperty("ad_type", "UT"); addProperty("ad_id", "unity-popup-play"); addProperty("app_id", "unity-game-1") }
        initAds()
        events.clear()
        val listener = popup(events)
        listener.mgr = AdsMobile.getAdsMgr(Builder(act).addAdsPopupListener(listener))
        listener.mgr!!.loadInterstitial(AdsMobile.getPlayPopupData())
        StandIn.runUntil { "closed" in events }
        // a second show finds nothing loaded: the caller hears so rather than waiting for a close
        listener.mgr!!.showInterstitial()
        StandIn.runUntil { "failToShow" in events }
        assertEquals(listOf("loaded unity-popup-play", "opened", "closed", "failToShow"), events)
    }

    @Test
    fun ownAdsRotateAndAPopupClickIsStoredSentAndReportedOnInstall() {
        initAds()
        val ctx: Context = act.applicationContext
        // AdsMobile's start started the own ads: app info stored, install job scheduled
        assertEquals("YOUR_APP_KEY", XwEncrypt.decodeText(XwMobileAds.getXwVoAppInfo(ctx).app_key))
        val jobs = (ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertEquals(XwJobService::class.java.name, jobs.single().service.className)
        val events = mutableListOf<String>()
        XwMobileAds.setXwAdsListener(object : XwAdsListener {
            override fun onAdLoaded(adsID: Int) { events += "loaded $adsID" }
            override fun onAdFailedToLoad(adsID: Int, nErrorCode: Int) { events += "fail $nErrorCode" }
            override fun onAdOpened(adsID: Int) { events += "opened $adsID" }
            override fun onAdClosed(adsID: Int) { events += "closed $adsID" }
            override fun onAdClicked(adsID: Int) { events += "clicked $adsID" }
        })

        val banner = XwAdsBannerView(act)
        act.setContentView(banner)
        XwMobileAds.loadBanner(banner, "akey-1", 1000)
        StandIn.runUntil { banner.currentIndex == 0 }
        // 903 is a popup and 904 is for older systems: two views rotate
        assertEquals(2, banner.m_arrBannerView.size)
        StandIn.runUntil { banner.currentIndex == 1 }
        StandIn.runUntil { banner.currentIndex == 0 }
        StandIn.runUntil { StandIn.server.data().adExposures(902) > 0 }
        assertEquals(1, StandIn.server.data().adExposures(901))

        XwMobileAds.showPopup(act, "akey-1", "#000000")
        StandIn.runUntil { shadowOf(act).peekNextStartedActivity() != null }
        val intent = shadowOf(act).nextStartedActivity
        val popup = Robolectric.buildActivity(XwPopupActivity::class.java, intent).setup().get()
        popup.findViewById<View>(R.id.v_clXwPopupContainer).performClick()
        val clicks = XwAppDatabase.getInstance(ctx).clickDao()
        StandIn.runUntil { clicks.getClickSeq("com.example.singalong") != null }
        val sent = StandIn.server.data().adClicks().single()
        assertEquals(903, sent.adId)
        assertEquals("akey-1", sent.akey)
        assertEquals(sent.clickId, clicks.getClickSeq("com.example.singalong")!!.click_seq)
        assertEquals(listOf("loaded 901", "opened 903", "clicked 903"), events)

        // the job keeps the click while the advertised app is not installed, then reports the
        // install and forgets the click
        val job = Robolectric.buildService(XwJobService::class.java).create().get()
        job.onStartJob(null)
        StandIn.runUntil { shadowOf(job).isJobFinished }
        assertEquals(1, clicks.getAll().size)
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.singalong" })
        job.onStartJob(null)
        StandIn.runUntil { clicks.getAll().isEmpty() }
        assertEquals(1, StandIn.server.data().adClicks().single().installs)
        val install = StandIn.server.requests("ad_act.php").single()
        assertEquals(listOf("YOUR_APP_KEY", "gaid-1"), listOf(install["app_key"], install["gaid"]))
        assertEquals("gaid-1", StandIn.server.requests("ad_exp.php")[0]["gaid"])
    }

    /** The own ads of akey-1 as get_ad2.php hands them out (901 and 902 shown, 903 a popup). */
    private fun ownAds(): List<XwVoAds> {
        var ads: List<XwVoAds>? = null
        XwMobileAds.loadAds(act, "akey-1") { ads = it }
        StandIn.runUntil { ads != null }
        return ads!!
    }

    @Test
    fun initFailsOnANullPayloadAndStartsTheNetworksOfThePlayPopup() {
        StandIn.server.data().adsConfig().add("data", JsonNull.INSTANCE)
        assertEquals(EnumAdsState.FAIL, initAds())

        // Unity listed only for the play popup: its start asks for the phone state permission
        StandIn.server.reset()
        StandIn.server.data().adsConfig().getAsJsonObject("data").getAsJsonArray("play_popup")
            .add(JsonParser.parseString("""{"ad_seq": 43, "ad_type": "UT", "ad_id": "unity-popup-play", "app_id": ""}"""))
        assertEquals(EnumAdsState.SUCCESS, initAds())
        assertEquals(setOf(Manifest.permission.READ_PHONE_STATE), permissions)
    }

    @Test
    fun ownBannerLoadedAgainShowsOnlyTheNewList() {
        initAds()
        val ads = ownAds()
        for (banner in listOf(XwAdsBannerView(act), XwAdsNativeBannerView(act))) {
            act.setContentView(banner)
            assertTrue(banner.setData(ads, 1000, R.layout.banner_normal, R.layout.banner_native, "akey-1"))
            StandIn.runUntil { banner.currentIndex == 0 }
            // the server no longer lists 902
            assertTrue(banner.setData(ads.filter { it.ad_seq != 902 }, 1000, R.layout.banner_normal, R.layout.banner_native, "akey-1"))
            assertEquals(1, banner.m_arrBannerView.size)
            StandIn.runUntil { banner.getChildAt(0) === banner.m_arrBannerView[0] }
        }
    }

    @Test
    fun popupWithoutItsAdCloses() {
        val popup = Robolectric.buildActivity(XwPopupActivity::class.java, Intent(act, XwPopupActivity::class.java)).setup()
        popup.get().onBackPressed()
        assertTrue(popup.get().isFinishing)
        popup.pause().stop().destroy()
    }

    @Test
    fun installJobSkipsAClickWithoutATimeAndKeepsAnUnreportedOne() {
        initAds()
        val ctx: Context = act.applicationContext
        val clicks = XwAppDatabase.getInstance(ctx).clickDao()
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.singalong" })
        clicks.insert(XwVoAdsClick(7, 901, 1, 1, XwEncrypt.encodeText("akey-1"), "com.example.lyricnotes"))
        clicks.insert(XwVoAdsClick(ownAds().first { it.ad_seq == 903 }, "akey-1", 8))
        StandIn.server.failNext("ad_act.php", 503)
        val job = Robolectric.buildService(XwJobService::class.java).create().get()
        job.onStartJob(null)
        StandIn.runUntil { shadowOf(job).isJobFinished && StandIn.server.hits("ad_act.php") == 1 }
        val end = System.currentTimeMillis() + 1000
        StandIn.runUntil { System.currentTimeMillis() > end }
        assertEquals(listOf("com.example.lyricnotes", "com.example.singalong"), clicks.getAll().map { it.strPackage }.sorted())
    }
}
