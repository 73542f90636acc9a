package com.telnoren.ktube.view.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.lib.ChatMgr
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.LoginActivity
import com.telnoren.ktube.view.activity.TubePlayActivity
import com.telnoren.ktube.view.activity.WorldChatActivityTest.Companion.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ChatFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIn.server.reset()
        AppPreference.writeUserKey(app, "u-9-panel")
    }

    private fun player(): TubePlayActivity {
        val vo = TubeLinkVo(nAppLinkId = 1, strTitle = "Song", strLink = "vid1", strChatKey = "room-vid1")
        val act = Robolectric.buildActivity(TubePlayActivity::class.java,
            Intent(app, TubePlayActivity::class.java).putExtra(TubePlayActivity.EXTRA_TUBE_LINK_VO, vo)).setup().get()
        act.findViewById<View>(R.id.chat_btn).performClick()
        StandIn.runUntil { act.findViewById<View>(R.id.send_ll) != null }
        return act
    }

    @After
    fun settle() = shadowOf(Looper.getMainLooper()).idle()   // ChatMgr's room outlives the test

    @Test
    fun playerChatPanelAsksLoggedOutUserToLogInThenSendsToTheSongsRoom() {
        val act = player()
        val field = act.findViewById<EditText>(R.id.message_edit_tv)
        // BlockBtnTimer refuses a prompt within a second of the last one, so the user taps again
        StandIn.runUntil { field.requestFocus(); ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        AppPreference.writeLoginKey(app, "lk-panel")      // as the login screen stores a sign-in
        AppPreference.writeLoginType(app, 99)
        AppPreference.writeLoginState(app, true)
        field.setText("great song")
        act.findViewById<View>(R.id.send_btn).performClick()
        StandIn.runUntil { shown(act).lastOrNull() == "great song" }
        assertEquals("", field.text.toString())
    }

    @Test
    fun nextSongsRoomShowsOnlyItsOwnChatsOnce() {
        val a = "room-a${System.nanoTime()}"
        val b = "room-b${System.nanoTime()}"
        fun write(room: String, text: String) = FirebaseDatabase.getInstance("https://chat-db.example").reference.child("chat")
            .child(room).push().setValue(mapOf("nickName" to "Trinity", "contents" to text, "time" to ServerValue.TIMESTAMP))
        fun play(room: String) = ChatMgr.initChat(app, TubeLinkVo(strChatKey = room))
        val act = player()
        write(a, "hi from a"); write(b, "hi from b")
        play(a); play(b); settle()                           // the user skips a song at once
        assertEquals(listOf("hi from b"), shown(act))
        play(a); settle()
        play(b); write(a, "late in a"); settle()             // and back to b while a is busy
        assertEquals(listOf("hi from b"), shown(act))
    }

    @Test
    fun closedChatPanelStopsFollowingTheRoomAndShowsItsNewsWhenOpenedAgain() {
        val act = player()
        settle()                                                   // the room's first load is in
        val chat = act.fragmentArr[2] as ChatFragment
        act.findViewById<View>(R.id.chat_btn).performClick()      // back to the playlist
        ChatMgr.sendData(act, "while closed")
        StandIn.runUntil { shadowOf(Looper.getMainLooper()).isIdle }
        assertFalse(chat.chatArr.any { it.contents == "while closed" })
        act.findViewById<View>(R.id.chat_btn).performClick()      // the chat panel again
        StandIn.runUntil { shown(act).lastOrNull() == "while closed" }
    }
}
