/*
 * Runs the app's launch sequence and then opens the main screen, the player or the world chat,
 * chosen by the mode that ComEtc.isPendingCheck reads from the launch intent. onCreate starts a
 * timer and calls the server's appRun; parseLoginJson stores the reply in preferences, checks
 * versions and starts the ads setup, the link-list request and the user-info request. Each async
 * result sets a boolean flag, and the matching tryOpen method checks those flags on every
 * TimerHandler tick until all are set. In main mode a start popup ad may be shown first, and its
 * listener, the permission result and a run-time timer also settle the popup step. The link list
 * is parsed into three arrays on a background task, and those arrays replace the database rows
 * only when a new list was downloaded.
 */
package com.telnoren.ktube.view.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.FirebaseApp
import com.google.gson.JsonObject
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComApp
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.common.ComFile
import com.telnoren.ktube.common.ComJob
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.dao.DaoGroup
import com.telnoren.ktube.dao.DaoLink
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.dao.DaoSpc
import com.telnoren.ktube.global.AppConfig
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.arr.TubeGroupArray
import com.telnoren.ktube.model.arr.TubeSpcArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.model.dataVo.TubeGroupVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.model.dataVo.TubeSpcVo
import com.telnoren.ktube.model.netVo.LoginVo
import com.telnoren.ktube.model.netVo.NetResLogin
import com.telnoren.ktube.model.netVo.RetrofitVo
import com.telnoren.ktube.preference.AdPreference
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.service.PlayService
import com.telnoren.ktube.view.dialog.WaitDialog
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.etc.EnumAdsState
import com.lorratix.adfactory.listener.InterstitialAdsListener

import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own coroutine scope on the main dispatcher, bound to mJob, so cancelling mJob in
 * onDestroy stops the advertising-ID work started in onCreate.
 */
class SplashActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Set once the popup step is settled (loaded, failed, timed out or skipped);
     * tryOpenMainActivity waits for it.
     */
    private var isStartPopupLoaded: Boolean = false
    /**
     * Set when the user-info request answers either way, or at once when the login reply has no
     * login key.
     */
    private var isUserInfoLoaded: Boolean = false

    /**
     * Read by adCloseTimer, so the timer never cuts off an ad that has already opened.
     */
    private var isStartPopupOpened: Boolean = false
    /**
     * Set when no popup data exists or the popup fails to load or show, which lets the main screen
     * open without waiting for a close.
     */
    private var isSplashAdFail: Boolean = false
    /**
     * True while a popup is expected; then the main screen opens only after the popup closes or
     * fails.
     */
    private var isSplashPopupCheck: Boolean = false
    /**
     * Created in loadPopupAd and destroyed and nulled once the popup closes or times out.
     */
    private var startPopupAds: AdsMgr? = null
    /**
     * Assigned in onCreate before any launch, since coroutineContext reads it.
     */
    lateinit var mJob: Job

    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * Each terminal callback settles the popup step and calls tryOpenMainActivity again, because
     * that method does not repost itself while a shown popup is still open.
     */
    private val m_hOnPopupListener = object : InterstitialAdsListener {
        override fun onInterstitialLoaded(key: String) {
            isStartPopupLoaded = true
            isSplashPopupCheck = true
            // The popup is shown as soon as it loads, with no separate show step.
            startPopupAds?.showInterstitial()
        }

        override fun onInterstitialOpened() {
            isStartPopupOpened = true
        }

        override fun onInterstitialClose() {
            // isSplashAdClosed is the flag that lets tryOpenMainActivity open the main screen
            // after a shown popup.
            isSplashAdClosed = true
            startPopupAds?.onDestroy()
            startPopupAds = null
            // 광고가 닫히면 현재 시간을 기록한다.
            AdPreference.writeLastPopupTime(this@SplashActivity, ComTime.getCurrentTime())
            tryOpenMainActivity()
        }

        override fun onInterstitialFailToShow(key: String) {
            // 광고 표시에 실패했다면 메인액티비티로 보낸다
            isSplashAdFail = true
            // isStartPopupLoaded is also set here, so the load gate in tryOpenMainActivity passes
            // and isSplashAdFail opens the main screen.
            isStartPopupLoaded = true
            tryOpenMainActivity()
        }

        override fun onInterstitialFailToLoad(key: String) {
            // 로드에 실패했다면 메인액티비티로 보낸다
            isSplashAdFail = true
            isStartPopupLoaded = true
            tryOpenMainActivity()
        }

        override fun onInterstitialCauly() {
            // Handled exactly like a popup close.
            isSplashAdClosed = true
            startPopupAds?.onDestroy()
            startPopupAds = null
            // 광고가 닫히면 현재 시간을 기록한다.
            AdPreference.writeLastPopupTime(this@SplashActivity, ComTime.getCurrentTime())
            tryOpenMainActivity()
        }
    }

    private var timeHandler: TimerHandler? = null
    /**
     * Set after a next screen has been started, so the tryOpen methods never start a second one.
     */
    private var isSplashClosed: Boolean = false
    //	Tube관련변수
    private var isListLoaded = false
    /**
     * Set by jsonListParsing just before a new list is downloaded; only then does updateDB replace
     * the stored rows.
     */
    private var isListUpdateCheck: Boolean = false

    //	접속관련변수
    private var isLoginLoaded: Boolean = false

    private var isSplashLoaded: Boolean = false

    /**
     * Also set in openRealMainActivity.
     */
    private var isSplashAdClosed: Boolean = false
    /**
     * Keeps at most one error dialog on screen.
     */
    private var isDlgOpened: Boolean = false
    /**
     * While a permission prompt is open, tryOpenMainActivity keeps waiting.
     */
    private var isRequestingPermission: Boolean = false

    /**
     * These three arrays are filled by parseLinkList on the background thread and written to the
     * database by updateDB.
     */
    private var wholeLinkArr: TubeArray = TubeArray() //	List관련변수
    private var groupArr: TubeGroupArray = TubeGroupArray()
    private var spcArr: TubeSpcArray = TubeSpcArray()

    private var isRadioPendingCheck: Boolean = false
    /**
     * Defaults to main mode (1) until onCreate reads the launch intent.
     */
    private var pendingMode = 1

    private val waitDialog: WaitDialog by lazy { WaitDialog(this) }

    private val myToast: MyToast by lazy { MyToast(this) }

    /**
     * loadPopupAd posts message 0 with a delay of the stored ad run time. For example, ad_runtime
     * 5 in the login reply is stored as 5000, so if no ad has opened after 5 s the popup is
     * abandoned and the main screen is tried.
     */
    private val adCloseTimer: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (!isStartPopupOpened) {
                isSplashAdClosed = true
                isStartPopupLoaded = true
                startPopupAds?.onDestroy()
                startPopupAds = null

                // 광고가 열리지 않았으면 현재 시간을 기록하고 넘어간다.
                AdPreference.writeLastPopupTime(this@SplashActivity, ComTime.getCurrentTime())
                tryOpenMainActivity()
            }
            closeAdCloseTimer()
        }
    }


    /**
     * readFirstExecute returns false only until this method first writes true, so the default
     * settings and the first playlist are created once per install.
     */
    private fun checkAppFirstLogin() {
        val isFirstLogin = AdPreference.readFirstExecute(this)
        if (!isFirstLogin) {
            // 첫로그인시 실행함수
            AdPreference.writeFirstExecute(this, true)

            // 리뷰팝업 기준 시간 기록
            AppPreference.writeLastReviewPopupTime(this, ComTime.getCurrentTime())

            //	푸시초기 설정
            AppPreference.writeUsePush(this, true)
            AppPreference.writeUseExitPlay(this, true)
            AppPreference.writeUseLTEPlay(this, true)

            // 초기의 한개 목록 만든다.
            DaoPlayListMaster.addPlayListMaster(this, PlayListMasterVo(1, "Basic Playlist", 0, 1, false))
        }
    }

    /**
     * Cancels a pending ad time-out, so it cannot fire after the popup step is done.
     */
    private fun closeAdCloseTimer() {
        adCloseTimer.removeMessages(0)
    }

    @Suppress("DEPRECATION")
    private fun isSameSignedPackage(apkPath: String): Boolean {
        val pm = packageManager
        val archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES) ?: return false
        if (archiveInfo.packageName != packageName) return false
        val installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val apkSignatures = archiveInfo.signatures ?: return false
        val appSignatures = installedInfo.signatures ?: return false
        return apkSignatures.isNotEmpty() && apkSignatures.toSet() == appSignatures.toSet()
    }

    @SuppressLint("StaticFieldLeak")
    private fun downloadUpdate() {
        val updateUrl = AppPreference.readMarketUrl(this)
        if (updateUrl == null) {
            myToast.show(R.string.error_toast)
            return
        }
        val nPos = updateUrl.lastIndexOf('/')
        val strName = updateUrl.substring(nPos + 1, updateUrl.length)
        val tmpPath = ComFile.getTempFilePath(this, strName)

        val oldApk = File(tmpPath)
        if (oldApk.exists()) oldApk.delete()
        waitDialog.show()
        UpdateTask(this).execute(updateUrl, tmpPath)
    }

    /**
     * 광고를 초기화한다.
     */
    private fun initAds() {
        // 기존 Admob 처리를 위해서 넣는 Configuration
        val configuration = RequestConfiguration.Builder()
                .build()

        // The user key falls back to an empty string, and the stored encoded advertising ID falls
        // back to the user key.
        val userKey = AppPreference.readUserKey(this) ?: ""
        val encGoogleAid = AdPreference.readEncGoogleAid(this) ?: userKey
        val currentVersion = ComApp.getAppVersionNo(this)

        // The ad SDK is told to filter Unity once the user has denied its permissions twice (the
        // count from onRequestPermissionsResult). When setup finishes, TempAdsMobileInitListener
        // decides the next step.
        AdsMobile.initialized(AdsMobile
            .SettingBuilder(this)
            .addHomeUrl(AppConfig.XW_INTEGRATION_ADS_URL) // 인트로사용광고 2 ( 스플래쉬->메인 ): 별도의 홈 경로가 필요할때 사용한다. StartPopup 사용시 필수.
            .addAppKey("YOUR_APP_KEY") // 인트로사용광고 3 ( 스플래쉬->메인 ): 홈 경로 검색시 App을 구분할 키 값
            .addUserKey(userKey) // 인트로사용광고 4 ( 스플래쉬->메인 ): 홈 경로 검색시 사용자 구분을 위해 사용 (없어도 됨)
            .addAppVersion(currentVersion) // 인트로사용광고 5 ( 스플래쉬->메인 ): AppVersion 값을 알려줘야 홈의 구성정보를 완벽하게 처리할때 사용.
            .addAdmobConfiguration(configuration) // 인트로사용광고 6 : Admob 설정
            .addGoogleAdsId(encGoogleAid)
            .addFilterUnity(AdPreference.readDenyUnityPermissionCount(this) >= 2)
            .setInitializedCallback(TempAdsMobileInitListener()))
    }

    /**
     * 팝업광고를 불러온다.
     */
    private fun loadPopupAd() {
        // The builder ties this manager to m_hOnPopupListener, so all popup events land in that
        // listener.
        val builder = Builder(this)
            .addAdsPopupListener(m_hOnPopupListener)
            .addXwLogMode(false)
        startPopupAds = AdsMobile.getAdsMgr(builder)

        // With no start-popup data, nothing is loaded and the step is marked failed, so the main
        // screen opens without a popup.
        if (AdsMobile.getStartPopupData().isNotEmpty()) {
            startPopupAds?.loadInterstitial(AdsMobile.getStartPopupData())

            val runTime = AdPreference.readAdRunTime(this)
            // The time-out is only armed for a positive run time; 0 means the popup has no time
            // limit.
            if (runTime > 0) adCloseTimer.sendEmptyMessageDelayed(0, runTime.toLong())
        } else {
            // 검색된 광고가 없다면 그냥 메인화면으로 이동한다.
            isSplashAdFail = true
            isStartPopupLoaded = true
        }
    }

    // 에러Alert창을 연다
    private fun openErrorDlg(strErr: String) {
        // Not shown while finishing or when a dialog is already open. The dialog can't be
        // cancelled, so its only way out is the exit button, which finishes the activity.
        if (isFinishing) return
        if (isDlgOpened) return

        val builder = AlertDialog.Builder(this)
        builder.setMessage(strErr)
        builder.setPositiveButton(R.string.button_exit) { di, _ ->
            di.dismiss()
            finish()
        }
        builder.setCancelable(false)
        builder.create().show()
        isDlgOpened = true
    }

    // Lowversion Alert창을 연다.
    private fun openLowVersionDlg() {
        // Shown when the installed version is below the server's minimum. There is no way to
        // continue: update type 2 downloads the APK in-app, and any other type opens the market
        // URL and finishes.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(this.resources.getString(R.string.update_message_low))
        builder.setPositiveButton(R.string.button_update) { di, _ ->
            di.dismiss()
            if (AppPreference.readUpdateType(this) == 2) {
                downloadUpdate()
            } else {
                val marketUrl = AppPreference.readMarketUrl(this)
                if (marketUrl != null) {
                    ComEtc.openUrl(this, marketUrl)
                    finish()
                }
            }
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    // 새버전 Alert창열기
    private fun openNewVersionDlg(nVer: Int, isForce: Boolean): Boolean {
        val nLastVer = AppPreference.readLastNewVersionPopup(this)
        val nLastTime = AppPreference.readLastNewVersionPopupTime(this)
        val nNowTime = ComTime.getLocalTime()
        // 일주일간 보지 않고 진입한다.
        if (!isForce && (nLastVer == nVer) && (nLastTime >= nNowTime - (24 * 7 * 3600 * 1000)) && AppPreference.readPopupVerCode(this) <= AppPreference.readAppVersionCode(this)) {
            // 이 버전의 팝업을 이미 표시했으므로 일주일간 보지 않는다.
            isLoginLoaded = true
            // The skip path runs the user-info, ads and list steps itself, without the login-key
            // and mode checks that parseLoginJson applies.
            retroGetUserInfo()
            initAds()
            retroTubeGetList()
            return true
        }

        // 팝업을 표시했던 마지막 Version을 저장한다.
        AppPreference.writeLastNewVersionPopup(this, nVer)
        AppPreference.writeLastNewVersionPopupTime(this, nNowTime)

        val builder = AlertDialog.Builder(this)
        builder.setMessage(this.resources.getString(R.string.update_message_new))
        // Cancel continues the launch exactly as the skip path above does.
        builder.setNegativeButton(R.string.button_cancel) { di, _ ->
            isLoginLoaded = true

            retroGetUserInfo()
            initAds()
            retroTubeGetList()
            di.dismiss()
        }
        // Update type 2 means an in-app APK download; any other value opens the market URL.
        builder.setPositiveButton(R.string.button_update) { _, _ ->
            if (AppPreference.readUpdateType(this) == 2) {
                downloadUpdate()
            } else {
                val marketUrl = AppPreference.readMarketUrl(this)
                if (marketUrl != null) {
                    ComEtc.openUrl(this, marketUrl)
                    finish()
                } else {
                    myToast.show(R.string.error_toast)
                }
            }
        }
        builder.setCancelable(false)
        builder.create().show()
        return true
    }

    // -- 화면전환부분
    private fun openRealMainActivity() {
        // Starts the main screen, stops the tick messages and finishes the splash screen.
        val splashIntent = Intent(this, MainActivity::class.java)
        startActivity(splashIntent)
        timeHandler?.onDestroy()
        isSplashAdClosed = true
        finish()
        isSplashClosed = true
    }

    // --  기본 함수부분(onCreate,SetContent)
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Must come before launch below, since coroutineContext reads mJob.
        mJob = Job()

        // 여기서 첫 로그인 체크를 해버린다.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Runs before any preference is read later in the launch, so first-run defaults are
        // already in place.
        checkAppFirstLogin()

        // 스플래쉬 화면에서 필요한 부분을 초기화한다.
        ComEtc.initApp(this)

        // Firebase 초기화
        FirebaseApp.initializeApp(this)

        //	Job Scheduler 처리
        ComJob.checkJobSchedule(this)

        // Intent처리부분
        // 푸시로 진입인지 확인한다.
        pendingMode = ComEtc.isPendingCheck(intent)

        timeHandler = TimerHandler()
        // Main mode first checks after 2000 ms, which keeps the splash on screen for at least 2 s.
        // Player mode (2) and chat mode (3) check at once and then keep reposting. Any other mode
        // value schedules nothing.
        when (pendingMode) {
            1 -> {
                // 2초 이후에 트리거 실행
                timeHandler!!.sendMainDelayMessage(2000)
            }
            2 -> {
                timeHandler!!.sendTubeDelayMessage(0)
            }
            3 -> {
                timeHandler!!.sendChatDelayMessage(0)
            }
        }

        // Only main mode fetches the Google advertising ID first; the other modes call appRun at
        // once.
        if (pendingMode != 1) {
            retroAppRun()
        } else {

            // 구글 광고id 받기
            launch(Dispatchers.IO) {

                // 코루틴 IO 스레드로 google AID 처리

                var adInfo: AdvertisingIdClient.Info? = null
                var advertisingId: String? = null
                var googleAdId: String? = null

                // A failure stores the exception's name instead of an ID, so the preference write
                // below always gets a non-null string.
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@SplashActivity.applicationContext)
                    advertisingId = adInfo.getId()
                    googleAdId = advertisingId.toString()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                    googleAdId = "GooglePlayServicesNotAvailableException"
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                    googleAdId = "GooglePlayServicesRepairableException"
                } catch (e: Exception) {
                    e.printStackTrace()
                    googleAdId = "Exception"
                }

                // Written before returning to the main thread, so the later initAds reads it
                // through readEncGoogleAid.
                AdPreference.writeEncGoogleAid(this@SplashActivity, googleAdId!!)

                // Main스레드로 복귀후 서버로 구글 AID 처리
                withContext(Dispatchers.Main) {

                    retroAppRun()
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Cancelling the job keeps the pending main-thread block from calling retroAppRun after
        // destruction.
        mJob.cancel()

        // POP공통 처리목록
        startPopupAds?.onDestroy()

        // Drops any queued tick, so no tryOpen call runs on a destroyed activity.
        timeHandler?.onDestroy()
        timeHandler = null
        super.onDestroy()
    }

    override fun onPause() {
        // Forwards the pause to the ad manager so it can follow the activity lifecycle.
        startPopupAds?.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Every result must be a grant. An empty result array, which Android returns when a
        // request is interrupted, gives 0 == 0 and counts as all granted. Any denial raises the
        // stored deny count and closes the app; from two denials on, initAds filters Unity.
        if (requestCode == REQUEST_NEED_ADS_PERMISSION_CODE) {
            var count = 0
            for (result in grantResults) {
                if (result.equals(PackageManager.PERMISSION_GRANTED)) count++
            }

            isRequestingPermission = false

            // 요청한 권한의 갯수가 동일하면 처리 아니면 앱 종료.
            if (count == grantResults.size) {
                // For spLocation 2 the popup is loaded after the grant. Otherwise the popup step
                // is settled and the deny count is reset.
                if (AdsMobile.spLocation != 2) {
                    isStartPopupLoaded = true
                    AdPreference.writeDenyUnityPermissionCount(this, 0)
                    tryOpenMainActivity()
                    return
                } else {
                    loadPopupAd()
                }
            } else {

                val nPermissionDenyCount = AdPreference.readDenyUnityPermissionCount(this) + 1
                AdPreference.writeDenyUnityPermissionCount(this, nPermissionDenyCount)

                finish()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // Forwards the resume to the ad manager so it can follow the activity lifecycle.
        startPopupAds?.onResume()
        super.onResume()
    }

    // --  기본 함수부분(Receiver)
    private fun parseLoginJson(loginVo: LoginVo) {
        var isAllUpdate = false
        var isGroupUse: Boolean

        try {
            if (loginVo.res_code != 0) {
                // 최초 접속 응답 0이 아닌경우
                openErrorDlg(loginVo.res_msg)
                return
            }

            // allup 0 forces the new-version dialog past its one-week skip.
            isAllUpdate = if (loginVo.allup == 0) true else false
            isGroupUse = if (loginVo.group == 1) true else false
            AppPreference.writeUseGroup(this, isGroupUse)
            AppPreference.writeHitSend(this, loginVo.hit_send == 1)
            AppPreference.writeEnableReviewPopup(this, loginVo.review == 1)
            AppPreference.writePopupVerCode(this, loginVo.pop_ver_code)

            // 사용자키를 복호화해서 저장한다.
            AppPreference.writeUserKey(this, ComEncrypt.decodeText(loginVo.user_key))

            AppPreference.writeAppVersionCode(this, loginVo.app_ver_code)
            AppPreference.writeAppVersionName(this, loginVo.app_ver_name)
            AppPreference.writeMarketUrl(this, loginVo.market_url)
            AppPreference.writeUserType(this, loginVo.utype)
            AppPreference.writeUpdateType(this, loginVo.update_type)
            AppPreference.writeTubeUrl(this, loginVo.val1)
            AppPreference.writeDefaultPlayerType(this, loginVo.dpmode)
            AppPreference.writeCommServiceKey(this, loginVo.cm_service_key)
            AppPreference.writePhotoServiceKey(this, loginVo.ph_service_key)
            AppPreference.writeLoginKey(this, loginVo.login_key)
            AppPreference.writeLoginType(this, loginVo.login_type)
            // Any nonzero login type counts as logged in.
            AppPreference.writeLoginState(this, loginVo.login_type != 0)

            AppPreference.writeDozUrl(this, loginVo.doz)

            val nAdType: Int = ComEtc.parseAdTypeString(loginVo.sp_type)
            AdPreference.writeAdType(this, nAdType)

            // The server sends seconds; for example sp_pitv 30 is stored as 30000 ms.
            AdPreference.writePopupAdInterval(this, loginVo.sp_pitv * 1000)
            // 0 stays 0, so no ad time-out is armed; other values are converted from seconds to
            // ms.
            AdPreference.writeAdRunTime(this, if (loginVo.ad_runtime == 0) loginVo.ad_runtime else loginVo.ad_runtime * 1000)
            AdPreference.writeRunMode(this, loginVo.rmode)

            AdPreference.writeStartPopupAdType(this, loginVo.sp_sptype)
            AdPreference.writeAdmobAppId(this, loginVo.sp_am_id)
            AdPreference.writeAdmobBanner1(this, loginVo.sp_am_ban1)
            AdPreference.writeAdmobBanner2(this, loginVo.sp_am_ban2)
            AdPreference.writeAdmobPopup1(this, loginVo.sp_am_pop1)
            AdPreference.writeAdmobPopup2(this, loginVo.sp_am_pop2)
            AdPreference.writeAdmobPopup3(this, loginVo.sp_am_pop3)
            AdPreference.writeAdmobNative1(this, loginVo.sp_am_nat1)
            AdPreference.writeAdmobNative2(this, loginVo.sp_am_nat2)
            AdPreference.writeAdmobNative3(this, loginVo.sp_am_nat3)
            AdPreference.writeBannerGroupKey1(this, loginVo.sp_ba_gkey1)
            AdPreference.writePopupGroupKey1(this, loginVo.sp_bpo_gkey1)

            // 앱넥스 key
            AdPreference.writeAppnextPopup1(this, loginVo.sp_an_pop1)
            AdPreference.writeAppnextPopup2(this, loginVo.sp_an_pop2)

            // 버전강제업체크
            val nVerCode = ComApp.getAppVersionNo(this)
            if (nVerCode < loginVo.min_ver_code) {
                openLowVersionDlg()
                return
            }

            // 버전업 처리
            if (nVerCode < loginVo.app_ver_code) {
                if (openNewVersionDlg(loginVo.app_ver_code, isAllUpdate)) return
            }

            // Ads are set up only in main mode, the only mode that can show a start popup.
            if (pendingMode == 1) {
                initAds()
            }
            retroTubeGetList()
            // An empty login key means no user-info request, so that gate is opened at once.
            if (loginVo.login_key.isNotEmpty()) {
                retroGetUserInfo()
            } else {
                isUserInfoLoaded = true
            }

        } catch (e: Exception) {
            val strTemp = this.resources.getString(R.string.communicate_error)
            openErrorDlg(strTemp)
            Log.d("comu_error", e.message.toString())
            return
        }

        isLoginLoaded = true
    }

    /**
     * The flag holds back tryOpenMainActivity until onRequestPermissionsResult clears it.
     */
    private fun requestPermission(permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_NEED_ADS_PERMISSION_CODE)
        isRequestingPermission = true
    }


    /**
     * ApRun호출 - 앱의 전반적인 정보와 리스트의 정보 갱신을 위해서 호출한다.
     */
    fun retroAppRun() {
        // A network failure or an empty body shows the network error dialog, and the launch does
        // not retry.
        RetrofitClient.appRun(this@SplashActivity, object : Callback<LoginVo> {
            override fun onFailure(call: Call<LoginVo>, t: Throwable) {
                val message = this@SplashActivity.resources.getString(R.string.network_error)
                this@SplashActivity.openErrorDlg(message)
            }

            override fun onResponse(call: Call<LoginVo>, response: Response<LoginVo>) {
                if (response.body() == null) {
                    this@SplashActivity.openErrorDlg(this@SplashActivity.resources.getString(R.string.network_error))
                    return
                }

                val loginVo = response.body()

                if (loginVo != null) {
                    this@SplashActivity.parseLoginJson(loginVo)
                }
            }

        })
    }

    /**
     * 회원정보를 받아와서 업데이트한다.
     */
    private fun retroGetUserInfo() {
        // Both outcomes set isUserInfoLoaded, so this request never blocks the launch. Nickname
        // and photo are stored only on res_code 0.
        RetrofitClient.getUserInfo(this, (AppPreference.readLoginType(this)), object : Callback<NetResLogin> {
            override fun onFailure(call: Call<NetResLogin>, t: Throwable) {
                isUserInfoLoaded = true
                Log.e(TAG, "getUserInfo Fail")
            }

            override fun onResponse(call: Call<NetResLogin>, response: Response<NetResLogin>) {
                isFinishing
                isUserInfoLoaded = true

                val loginVo = response.body()

                if (loginVo != null) {
                    if (loginVo.res_code == 0) {
                        AppPreference.writeUserNickName(this@SplashActivity, loginVo.nickname)
                        AppPreference.writeUserPhoto(this@SplashActivity, loginVo.user_photo)
                    }
                }
            }

        })
    }

    /**
     * Tube 코너 데이터 받기
     */
    private fun retroTubeGetList() {
        val tubeVo = RetrofitVo()
        tubeVo.basicDefault(this)
        val updateKey = AppPreference.readListUpdateKey(this)
        if (updateKey != null) {
            tubeVo.updateKey = updateKey
        }
        // Sends the stored list update key, or an empty string when none is stored.
        RetrofitClient.getTubeList(this, AppPreference.readListUpdateKey(this) ?: "", object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                myToast.show(R.string.error_toast)
                // As after a failed list update, the stored list stays and the main screen opens.
                isListLoaded = true
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // An empty body keeps the stored list, as a failed list update does.
                if (response.body() == null) {
                    isListLoaded = true
                    return
                }

                val listJson = response.body()!!.toString()
                // Parsing, download and database writes run off the main thread in ListInitTask,
                // which sets isListLoaded when done.
                ListInitTask(listJson).execute()
            }
        })
    }

    private fun tryOpenChatActivity() {
        // The chat mode (3) waits for the same loads as the main screen; no start popup is shown.
        if (pendingMode != 3) return

        // A delay of 0 makes the check run again on each pass of the main loop until every load
        // has finished.
        if (isSplashClosed || !isLoginLoaded || !isListLoaded || !isUserInfoLoaded) {
            timeHandler?.sendChatDelayMessage(0)
        } else {
            openRealChatActivity()
        }
    }

    private fun openRealChatActivity() {
        // Opens the chat, stops the tick messages and finishes the splash screen.
        WorldChatActivity.openWorldChatActivity(this)
        timeHandler?.onDestroy()
        finish()
        isSplashClosed = true
    }

    /**
     * First waits for every load, for no permission prompt and for a settled popup step. After
     * that it opens the main screen only if the popup failed, none was expected, or it closed. For
     * example, with a popup loaded and showing (expected, not failed, not closed) nothing is
     * reposted, and the popup listener or adCloseTimer calls this again.
     */
    private fun tryOpenMainActivity() {
        if (pendingMode != 1) return

        if (isSplashClosed || !isLoginLoaded || !isListLoaded || !isUserInfoLoaded || isRequestingPermission || !isStartPopupLoaded) {

            timeHandler?.sendMainDelayMessage(0)
        } else {
            if (isSplashAdFail || !isSplashPopupCheck || isSplashAdClosed) openRealMainActivity()
        }
    }

    private fun tryOpenTubePlayActivity() {
        // The player mode (2) waits for the same loads as the main screen; no start popup is shown.
        if (pendingMode != 2) return

        if (isSplashClosed || !isLoginLoaded || !isListLoaded || !isUserInfoLoaded) {
            timeHandler?.sendTubeDelayMessage(0)
        } else {
            openRealTubePlayActivity()
        }
    }

    private fun openRealTubePlayActivity() {
        // The player takes the list the app keeps for it, from the floating player's position.
        val arr = TubeArray()
        (application as MyApp).getPlayLink(arr)
        val tubeIntent = Intent(this, TubePlayActivity::class.java)
        // getOrNull passes a null extra when the play position is outside the list.
        tubeIntent.putExtra(TubePlayActivity.EXTRA_TUBE_LINK_VO, arr.getOrNull(PlayService.currentPlayPosition))
        startActivity(tubeIntent)
        timeHandler?.onDestroy()
        finish()
        isSplashClosed = true
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the ads permission prompt.
         */
        const val REQUEST_NEED_ADS_PERMISSION_CODE = 1001   // 광고를 위해서 필요한 권한들을 요청할때 사용됨.

        internal val PENDING_TUBE_EXTRA = "pending_tube_extra"
        internal val PENDING_CHAT_EXTRA = "pending_chat_extra"

        internal val TAG = SplashActivity::class.java.simpleName
    }


    /**
     * ListInitTask
     */
    inner class ListInitTask(var strJson: String) : AsyncTask<Void, Void, Boolean>() {
        private var m_bRes: Boolean = false

        override fun doInBackground(vararg params: Void?): Boolean {
            m_bRes = jsonListParsing(strJson)
            // The DB is replaced only when a new list was actually downloaded and parsed. An
            // "update" value of 0, or a failed download, unzip or parse, keeps the existing rows.
            if (m_bRes && isListUpdateCheck) {
                updateDB()
            }
            return true
        }

        /**
         * Returns false for a nonzero res_code or bad JSON, and true with no download when update
         * is 0. Otherwise it downloads the zipped list to the temp file "rlist", unzips it to a
         * string and parses it. The temp file is deleted before the download and after a good
         * unzip.
         */
        fun jsonListParsing(strRes: String): Boolean {
            val strLink = try {
                // 문자열 처리부
                val obRoot = JSONObject(strRes)
                if (obRoot.getInt("res_code") != 0) {
                    return false
                }
                val nUpdate = obRoot.getInt("update")
                if (nUpdate == 0) {
                    return true
                }
                obRoot.getString("list_url")
            } catch (e: Exception) {
                Log.d(TAG, e.message.toString())
                return false
            }
            // The flag is set before the download; a later failure returns false, which keeps
            // updateDB from running.
            isListUpdateCheck = true
            val strTemp = ComFile.getTempFilePath(this@SplashActivity, "rlist")
            ComFile.deleteFile(strTemp)
            if (!ComFile.httpDownloadFile(strLink, strTemp)) {
                return false
            }
            var strBody = ComFile.unZipToString(strTemp)
            if (strBody.isEmpty())
                return false

            ComFile.deleteFile(strTemp)
            return parseLinkList(strBody)
        }

        fun updateDB() {
            // Each table is reset from the array that parseLinkList just filled.
            DaoGroup.resetGroup(this@SplashActivity, groupArr)
            DaoSpc.resetSpc(this@SplashActivity, spcArr)
            DaoLink.resetLink(this@SplashActivity, wholeLinkArr)
        }

        override fun onPostExecute(result: Boolean?) {
            // Only the main screen is tried here; the player and chat modes find the flag on their
            // next tick.
            isListLoaded = true
            tryOpenMainActivity()
        }

        // List Parsing
        fun parseLinkList(strRes: String): Boolean {
            var obOb: JSONObject?
            groupArr.clear()
            spcArr.clear()
            wholeLinkArr.clear()
            val strKey: String
            try {
                // 문자열 처리부
                var obRoot = JSONObject(strRes)

                //	버전체크
                val nVerCode = ComApp.getAppVersionNo(this@SplashActivity)
                strKey = obRoot.getString("ukey")

                // -- GROUP 처리
                var jsArr: JSONArray = obRoot.getJSONArray("grp")
                for (j in 0 until jsArr.length()) {
                    obOb = jsArr.getJSONObject(j)
                    val groupVo = TubeGroupVo()
                    val min = obOb.getInt("min")
                    val max = obOb.getInt("max")
                    // Version window: an entry is skipped when min is above the installed version,
                    // or when max is positive and below it; max 0 means no upper bound. For
                    // example, with installed 45, min 40 and max 44 the entry is skipped, and with
                    // max 0 it is kept.
                    if (min > nVerCode) continue
                    if (max > 0 && nVerCode > max) continue

                    groupVo.nId = obOb.getInt(("id"))
                    groupVo.strName = obOb.getString("name")
                    groupVo.strSortKey = obOb.getString("skey")
                    groupVo.nMediaType = obOb.getInt("mtype")
                    groupVo.nShowMode = obOb.getInt("smode")
                    groupVo.strGroupImg = obOb.getString("grp_img")
                    groupArr.add(groupVo)
                }

                // --  광고 적용 목록
                jsArr = obRoot.getJSONArray("spc")
                // Ad placement entries have no version window and are all kept.
                for (j in 0 until jsArr.length()) {
                    obOb = jsArr.getJSONObject(j)
                    val spcVo = TubeSpcVo()
                    spcVo.nSpcId = obOb.getInt("id")
                    spcVo.nAppLinkId = obOb.getInt("ad")
                    spcVo.nLinkId = obOb.getInt("ld")
                    spcVo.nSpcType = obOb.getInt("st")
                    spcVo.nRank = obOb.getInt("rk")
                    spcArr.add(spcVo)
                }

                //  LINK 처리부분
                jsArr = obRoot.getJSONArray("list")
                for (j in 0 until jsArr.length()) {
                    obOb = jsArr.getJSONObject(j)
                    val linkVo = TubeLinkVo()

                    val min = obOb.getInt("min")
                    val max = obOb.getInt("max")
                    if (min > nVerCode) continue
                    if (max > 0 && nVerCode > max) continue

                    linkVo.nAppLinkId = obOb.getInt("id")
                    linkVo.nGroupId = obOb.getInt(("grp"))
                    linkVo.nLinkId = obOb.getInt("ld")
                    linkVo.strIcon = obOb.getString("icon")
                    linkVo.strTitle = obOb.getString("title")
                    linkVo.nMediaType = obOb.getInt("mtype")
                    linkVo.nPlayType = obOb.getInt("ptype")
                    linkVo.nPlayMode = obOb.getInt("pmode")
                    linkVo.nSortType = obOb.getInt("stype")
                    linkVo.strLink = obOb.getString("link")
                    linkVo.strTime = obOb.getString("time")
                    linkVo.nScore = obOb.getInt("score")
                    linkVo.nMin = obOb.getInt("min")
                    linkVo.nMax = obOb.getInt("max")
                    linkVo.nCheckMode = obOb.getInt("cmode")
                    linkVo.strChatKey = obOb.getString("ckey")
                    linkVo.lyricsId = obOb.getInt("lyrics_id")

                    // A lowercased title is stored using the device locale.
                    linkVo.strLowerTitle = linkVo.strTitle.lowercase(Locale.getDefault())
                    val strGrpName = groupArr.getName(linkVo.nGroupId)
                    // A link whose group name comes back empty from groupArr.getName is dropped.
                    if (strGrpName.isEmpty()) continue

                    linkVo.strGroupName = strGrpName
                    wholeLinkArr.add(linkVo)
                }

            } catch (e: Exception) {
                return false
            }

            AppPreference.writeListUpdateKey(this@SplashActivity, strKey)
            return true
        }


    }


    /**
     * 업데이트 처리
     * @property strUrl String
     * @property strLocal String
     */
    inner class UpdateTask(act: SplashActivity) : AsyncTask<String, Void, Boolean>() {
        lateinit var strUrl: String
        lateinit var strLocal: String
        val refAct: WeakReference<SplashActivity> = WeakReference(act)

        override fun doInBackground(vararg params: String): Boolean {
            strUrl = params[0]
            strLocal = params[1]
            val bDownloaded = ComFile.httpDownloadFile(strUrl, strLocal)
            if (bDownloaded && !isSameSignedPackage(strLocal)) {
                ComFile.deleteFile(strLocal)
                return false
            }
            return bDownloaded
        }

        override fun onPostExecute(result: Boolean?) {
            val bRes = result as Boolean

            val activity = refAct.get()

            // The wait dialog is reached through a weak reference, so this task does not keep the
            // activity alive.
            if (activity?.waitDialog != null) {
                activity?.waitDialog?.dismiss()
            }

            if (bRes) {
                // From Android N on, the installer gets a content URI from FileProvider with the
                // "com.telnoren.ktube" authority and a read grant. Older versions get a file URI
                // with the APK MIME type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val apkUri = FileProvider.getUriForFile(activity!!, "com.telnoren.ktube", File(strLocal))
                    intent.setData(apkUri)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.fromFile(File(strLocal)),
                            "application/vnd.android.package-archive")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity?.startActivity(intent)
                    activity?.finish()
                }
            } else if (!bRes) {
                // 실패시 에러 메시지 처리
                val strError = this@SplashActivity.resources.getString(R.string.message_update_error)
                this@SplashActivity.openErrorDlg(strError)
            }
        }
    }

    /**
     * --  Handler처리부분
     * onCreate->Handler(타이머설정)->Alert처리함수->handler(메시지+)->HandleMessage
     */
    inner class TimerHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> tryOpenMainActivity()
                2 -> tryOpenTubePlayActivity()
                3 -> tryOpenChatActivity()
            }
        }

        /**
         * removeCallbacksAndMessages(null) also clears anything else queued on this handler.
         */
        fun onDestroy() {
            this.removeMessages(1)
            this.removeMessages(2)
            this.removeMessages(3)
            this.removeCallbacksAndMessages(null)
        }

        fun sendMainDelayMessage(dwTime: Long) {
            removeMessages(1)
            sendEmptyMessageDelayed(1, dwTime)
        }

        fun sendTubeDelayMessage(dwTime: Long) {
            removeMessages(2)
            sendEmptyMessageDelayed(2, dwTime)
        }

        fun sendChatDelayMessage(dwTime: Long) {
            removeMessages(3)
            sendEmptyMessageDelayed(3, dwTime)
        }
    }

    /**
     * On a successful setup with a permission set, it asks only for the permissions not yet
     * granted. With none missing, it loads the popup when spLocation is 2 and otherwise settles
     * the popup step; a null set loads the popup. If setup fails, no popup is expected, the last
     * popup time is stored as 0 and the popup step is settled.
     */
    private inner class TempAdsMobileInitListener : AdsMobile.OnAdsMobileInitialized {
        override fun onAdsMobileAdsInitializedListener(iStatus: EnumAdsState, permissions: Set<String>?) {
            if (iStatus === EnumAdsState.SUCCESS) {
                val list = ArrayList<String>()

                if (permissions != null) {
                    permissions.forEach {
                        if (ContextCompat.checkSelfPermission(this@SplashActivity, it) != PackageManager.PERMISSION_GRANTED) {
                            list.add(it)
                        }
                    }

                    if (list.isNotEmpty()) {
                        requestPermission(list.toTypedArray())
                    } else {
                        // When every permission is already granted, the popup is preloaded only
                        // for spLocation 2. Otherwise the popup step is settled, as after a
                        // granted permission prompt.
                        if (AdsMobile.spLocation == 2) {
                            isSplashPopupCheck = true
                            loadPopupAd()
                        } else {
                            isStartPopupLoaded = true
                            tryOpenMainActivity()
                        }
                    }
                } else {
                    isSplashPopupCheck = true
                    loadPopupAd() // 요청할 권한이 없으면 광고를 미리 로드한다.
                }
            } else { // 광고에서 처리할게 없다.
                isSplashPopupCheck = false
                isStartPopupLoaded = true
                AdPreference.writeLastPopupTime(this@SplashActivity, 0)
                tryOpenMainActivity()
            }
        }
    }

}
