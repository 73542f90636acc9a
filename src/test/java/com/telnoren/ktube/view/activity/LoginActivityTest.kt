/*
 * Tests LoginActivity against StandIn.server: a preset-photo sign-up followed by a profile edit
 * with a gallery photo, Google and Facebook sign-in, and the nickname rules. setUp resets the
 * server, runs ComEtc.initApp and stores a user key, as the comments there say the splash does, so
 * each open() finds the app in that state. Every sign-in posts to board/user_login.php, and the
 * tests check the posted fields through logins() along with the login state, type, key and
 * nickname stored in AppPreference. The order of screens matters, because a screen opened while
 * signed in edits the profile instead of signing up.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.Catalogue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIn.server.reset()
        ComEtc.initApp(app)                              // as the splash does first
        AppPreference.writeUserKey(app, "u-9-login")   // as app_run.php handed it to the splash
    }

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    /**
     * Returns the recorded form fields of every user_login.php request since the reset, oldest
     * first.
     */
    private fun logins() = StandIn.server.requests("board/user_login.php")

    @Test
    fun signUpWithPresetPhotoThenChangeNameAndGalleryPhoto() {
        val act = open()
        // Choosing the third preset photo is sent as profile_type "3".
        act.findViewById<View>(R.id.profile3_fl).performClick()
        act.findViewById<EditText>(R.id.nickname_edit_tv).setText("Neo42")
        act.findViewById<View>(R.id.easy_login_btn).performClick()
        // The sign-up screen finishes itself once the server has answered.
        StandIn.runUntil { act.isFinishing }
        val signUp = logins().single()
        // The easy sign-up is posted with login_type "99".
        assertEquals(listOf("99", "Neo42", "3"), listOf(signUp["login_type"], signUp["nickname"], signUp["profile_type"]))
        assertTrue(AppPreference.readLoginState(app))
        assertEquals(99, AppPreference.readLoginType(app))
        val key = AppPreference.readLoginKey(app)!!
        assertEquals("Neo42", StandIn.server.data().user(key).nickname)

        // logged in, the screen changes the profile: the stored name comes back from the server
        val edit = open()
        StandIn.runUntil { edit.findViewById<EditText>(R.id.nickname_edit_tv).text.toString() == "Neo42" }
        assertEquals(app.getString(R.string.login_modify_title_text), edit.findViewById<TextView>(R.id.title_tv).text)
        assertEquals(View.GONE, edit.findViewById<View>(R.id.sign_google_btn).visibility)
        edit.findViewById<View>(R.id.image_change_tv).performClick()
        // The photo change starts a picker for a result with REQUEST_TAKE_PROFILE.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(LoginActivity.REQUEST_TAKE_PROFILE, pick.requestCode)
        // Encodes a blank 40×40 PNG; the shadow content resolver serves these bytes for the picked
        // uri.
        val png = ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(png) }
        // The test hands the picked uri back as if the gallery had returned it.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        edit.findViewById<EditText>(R.id.nickname_edit_tv).setText("Trinity7")
        edit.findViewById<View>(R.id.easy_login_btn).performClick()
        StandIn.runUntil { AppPreference.readUserNickName(app) == "Trinity7" }
        // Editing the profile keeps the screen open and shows the login_modify toast, while the
        // sign-up finished it.
        assertFalse(edit.isFinishing)
        assertEquals(app.getString(R.string.login_modify), Catalogue.toast())
        // The second request carries the photo as a file part named photo.jpg, and the server
        // stores it under upload/profile_ plus the login key.
        assertTrue(logins()[1]["user_photo"]!!.startsWith("file:photo.jpg:"))
        val user = StandIn.server.data().user(key)
        assertEquals("Trinity7", user.nickname)
        assertTrue(user.userPhoto.startsWith("upload/profile_$key"))
    }

    @Test
    fun googleRetriesAfterCancelThenFacebookSignsIn() {
        val act = open()
        val google = act.findViewById<View>(R.id.sign_google_btn)
        google.performClick()
        val cancelled = shadowOf(act).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, cancelled.intent.action)
        // A cancelled Google result shows the login_fail toast and posts nothing.
        shadowOf(act).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, Intent())
        assertEquals(app.getString(R.string.login_fail), Catalogue.toast())
        // the button answers again once the double-tap guard's second has passed
        StandIn.runUntil { google.performClick(); shadowOf(act).peekNextStartedActivityForResult() != null }
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "neo@mail.example")
            .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Neo Anderson")
            .putExtra(GoogleSignInAccount.EXTRA_PHOTO_URL, "https://photos.example/neo.png"))
        StandIn.runUntil { act.isFinishing }
        val g = logins().single()
        // The Google account's display name and photo url are posted as nickname and user_photo,
        // with login_type "21".
        assertEquals(listOf("21", "Neo Anderson", "https://photos.example/neo.png"), listOf(g["login_type"], g["nickname"], g["user_photo"]))
        assertEquals(21, AppPreference.readLoginType(app))

        // Clearing the login state and type lets the next screen sign up again instead of editing.
        AppPreference.writeLoginState(app, false)          // signed out again, as the settings screen does
        AppPreference.writeLoginType(app, 0)
        val fb = open()
        fb.findViewById<View>(R.id.sign_facebook_btn).performClick()
        val login = shadowOf(fb).nextStartedActivityForResult
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.action)
        shadowOf(fb).receiveResult(login.intent, Activity.RESULT_OK, Intent()
            .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "1001")
            .putExtra(LoginManager.EXTRA_NAME, "Morpheus"))
        StandIn.runUntil { fb.isFinishing }
        // The Facebook sign-in is the second request since the reset, after the Google one.
        val f = logins()[1]
        assertEquals(listOf("41", "Morpheus"), listOf(f["login_type"], f["nickname"]))
        assertEquals("Morpheus", AppPreference.readUserNickName(app))
        assertEquals(41, AppPreference.readLoginType(app))
    }

    @Test
    fun nicknameMustBeThreeToFifteenLettersOrDigits() {
        val act = open()
        val name = act.findViewById<EditText>(R.id.nickname_edit_tv)
        // Each refused name maps to the toast it must show: under 3 or over 15 characters, an
        // underscore, or Hangul letters.
        val refused = mapOf(
            "ab" to app.getString(R.string.msg_nickname_length_short, 3),
            "a".repeat(16) to app.getString(R.string.msg_nickname_length_long, 15),
            "neo_42" to app.getString(R.string.alert_invalid_nickname_ver_korea),
            "네오안더슨" to app.getString(R.string.alert_invalid_nickname_ver_korea))
        for ((text, message) in refused) {
            name.setText(text)
            act.findViewById<View>(R.id.easy_login_btn).performClick()
            // The text is the assertion's message, so a failure names the input that was let
            // through.
            assertEquals(text, message, Catalogue.toast())
        }
        // No refused name reaches the server.
        assertEquals(0, StandIn.server.hits("board/user_login.php"))
        // Fifteen characters is the longest accepted length, so this name is sent unchanged.
        name.setText("Z" + "9".repeat(14))
        act.findViewById<View>(R.id.easy_login_btn).performClick()
        StandIn.runUntil { act.isFinishing }
        assertEquals("Z99999999999999", logins().single()["nickname"])
    }
}
