package com.telnoren.ktube.view.activity

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.preference.AppPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WorldChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        StandIn.server.reset()
        AppPreference.writeUserKey(app, "u-9-chat")
    }

    @After
    fun settle() = shadowOf(Looper.getMainLooper()).idle()   // ChatMgr's room outlives the test

    private fun otherWrites(text: String) {
        FirebaseDatabase.getInstance("https://chat-db.example").reference.child("chat").child("WORLD_CHAT").push()
            .setValue(mapOf("user_key" to "u-other", "login_key" to "lk-other", "nickName" to "Morpheus",
                "contents" to text, "icon_url" to "", "time" to ServerValue.TIMESTAMP))
    }

    @Test
    fun sendsReceivesLiveAndNotifiesWhileAway() {
        AppPreference.writeLoginKey(app, "lk-neo")        // as the login screen stores a sign-in
        AppPreference.writeLoginType(app, 99)
        AppPreference.writeLoginState(app, true)
        AppPreference.writeUserNickName(app, "Neo")
        val screen = Robolectric.buildActivity(WorldChatActivity::class.java).setup()
        val act = screen.get()
        val field = act.findViewById<EditText>(R.id.message_edit_tv)
        field.requestFocus()
        assertEquals(null, ShadowDialog.getLatestDialog())        // signed in: no login prompt
        field.setText("  knock knock  ")
        act.findViewById<View>(R.id.send_btn).performClick()
        StandIn.runUntil { shown(act).lastOrNull() == "knock knock" }
        assertEquals("", field.text.toString())
        otherWrites("follow the white rabbit")
        StandIn.runUntil { shown(act).lastOrNull() == "follow the white rabbit" }
        assertTrue(notifications.isEmpty())

        screen.pause().stop()                              // the user leaves the chat
        otherWrites("wake up")
        StandIn.runUntil { notifications.isNotEmpty() }
        val n = notifications.single()
        assertEquals("Morpheus", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("wake up", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertEquals(3, ComEtc.isPendingCheck(open))       // the splash goes on to the chat
        screen.destroy()
    }

    @Test
    fun loggedOutUserIsAskedToLogInWhenTyping() {
        val act = Robolectric.buildActivity(WorldChatActivity::class.java).setup().get()
        val field = act.findViewById<EditText>(R.id.message_edit_tv)
        // BlockBtnTimer refuses a prompt within a second of the last one, so the user taps again
        StandIn.runUntil { field.requestFocus(); ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    companion object {
        /** The messages in the chat list on the screen, oldest first. */
        fun shown(act: Activity): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (v.id == R.id.message_tv) out.add((v as TextView).text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(act.findViewById(R.id.chat_recyclerview))
            return out
        }
    }
}
