/*
 * Covers the settings screen: the toggles and version text, the floating mode dialog, the policy
 * rows, the login row, and logout both when it succeeds and when its network call is cancelled.
 * Each test resets StandIn.server and stores a user key first. Logout is followed through each
 * place it reaches: the stored login state and nickname, the server's user record and logout
 * request, the Facebook profile, a registered LogoutReceiver, and the login row's text.
 * BlockBtnTimer's one-second guard forces a real sleep before a second guarded tap.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.broadcast.LogoutReceiver
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.Board
import com.telnoren.ktube.view.Catalogue
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.FloatingSettingDialog
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIn.server.reset()
        AppPreference.writeUserKey(app, "u-9-setting")
    }

    /**
     * Builds and resumes a fresh SettingActivity with no extras, so it reads whatever the
     * preferences hold at that moment.
     */
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun togglesFloatingModeVersionLinksAndLoginRow() {
        // A stored code of 5 selects the old-version help text checked two lines below.
        AppPreference.writeAppVersionCode(app, 5)          // app_run.php told of a newer version
        val act = open()
        assertEquals("Version : 1.0.0", act.text(R.id.current_version_tv))
        assertEquals(app.getString(R.string.setting_old_version_text), act.text(R.id.current_version_help_tv))
        // One tap each turns push, keep-play and network-play off, so all three start out on.
        for (id in listOf(R.id.push_setting_btn, R.id.keep_play_btn, R.id.use_network_btn)) act.findViewById<View>(id).performClick()
        assertEquals(listOf(false, false, false),
            listOf(AppPreference.readUsePush(app), AppPreference.readUseExitPlay(app), AppPreference.readUseLTEPlay(app)))
        // A second tap turns push back on, which shows that the button toggles.
        act.findViewById<View>(R.id.push_setting_btn).performClick()
        assertTrue(AppPreference.readUsePush(app))

        act.findViewById<View>(R.id.floating_setting_ll).performClick()
        val dialog = ShadowDialog.getLatestDialog() as FloatingSettingDialog
        dialog.findViewById<View>(R.id.floating_small_mode_btn).performClick()
        assertEquals(BaseDialog.RES_FLOATING_MODE_SMALL, AppPreference.readFloatingMode(app))
        // Choosing small mode stores the mode and also closes the dialog.
        assertFalse(dialog.isShowing)

        for ((id, page) in listOf(R.id.terms_of_use_ll to "terms", R.id.privacy_policy_ll to "privacy")) {
            act.findViewById<View>(id).performClick()
            // Each policy row starts an ACTION_VIEW intent for its own page.
            val opened = shadowOf(act).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(Uri.parse("https://policy.example/$page"), opened.data)
        }

        // While signed out, the row shows the login title and opens LoginActivity.
        assertEquals(app.getString(R.string.login_title), act.text(R.id.login_tv))
        act.findViewById<View>(R.id.login_ll).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutTellsServerAndOpenScreensAndForgetsFacebook() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.sign_facebook_btn).performClick()
        // The login screen's pending Facebook request is answered with RESULT_OK carrying a token,
        // a user id and a name.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "2002")
                .putExtra(LoginManager.EXTRA_NAME, "Trinity"))
        // LoginActivity finishes once sign-in completes, after which a login key is stored.
        StandIn.runUntil { login.isFinishing }
        val key = AppPreference.readLoginKey(app)!!
        var heard = 0
        val receiver = LogoutReceiver().apply {           // as the picture and comment screens hold one
            setOnLogOutListener(object : LogoutReceiver.OnLogOutListener { override fun onLogOutListener() { heard++ } })
            registerReceiver(app)
        }

        val act = open()
        assertEquals(app.getString(R.string.log_out_text), act.text(R.id.login_tv))
        assertEquals(View.GONE, act.findViewById<View>(R.id.modify_ll).visibility)   // only type 99 edits its profile
        Thread.sleep(1000)                                 // past BlockBtnTimer's guard since the sign-in tap
        act.findViewById<View>(R.id.login_ll).performClick()
        // The ok_btn of the confirmation dialog starts the logout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        StandIn.runUntil { !AppPreference.readLoginState(app) }
        // Exactly one logout broadcast reached the registered receiver.
        assertEquals(1, heard)
        assertFalse(StandIn.server.data().user(key).loggedIn)
        assertEquals(key, StandIn.server.requests("board/user_logout.php").single()["login_key"])
        // The Facebook profile is cleared along with the local nickname.
        assertNull(Profile.getCurrentProfile())
        assertEquals("", AppPreference.readUserNickName(app))
        assertEquals(app.getString(R.string.login_title), act.text(R.id.login_tv))
        // Unregistering keeps the receiver from outliving the test.
        receiver.unregisterReceiver(app)
    }

    @Test
    fun logoutLostOnTheNetworkIsShownAndCanBeTriedAgain() {
        Board.freshTimers()
        val key = Board.login(app)
        val act = open()
        act.findViewById<View>(R.id.login_ll).performClick()
        // Holding the server data's monitor keeps the server from answering while cancelAll aborts
        // every call queued or running on the shared Retrofit client. The logout request therefore
        // fails.
        synchronized(StandIn.server.data()) {               // the server cannot answer meanwhile
            Board.confirm()
            (RetrofitClient.retrofit.callFactory() as OkHttpClient).dispatcher.cancelAll()
        }
        // The failure shows the network_error toast and leaves the user signed in.
        StandIn.runUntil { ShadowToast.getLatestToast() != null && Catalogue.toast() == app.getString(R.string.network_error) }
        assertTrue(AppPreference.readLoginState(app))
        Thread.sleep(1000)                                 // past BlockBtnTimer's guard
        // After the guard the row still offers logout, and the second attempt reaches the server.
        act.findViewById<View>(R.id.login_ll).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        Board.confirm()
        StandIn.runUntil { !AppPreference.readLoginState(app) }
        assertFalse(StandIn.server.data().user(key).loggedIn)
    }
}
