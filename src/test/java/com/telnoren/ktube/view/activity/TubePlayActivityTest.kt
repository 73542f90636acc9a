package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.dao.DaoPlayListDetail
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.lib.PlayerControlView
import com.telnoren.ktube.lib.TubePlayer2
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.Catalogue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The player screen with the page's part played through its MyApp bridge (no JavaScript runs here). */
@RunWith(RobolectricTestRunner::class)
class TubePlayActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server get() = StandIn.server
    private val links = TubeArray()

    @Before
    fun setUp() {
        server.reset()
        // what the splash stores from app_run.php
        AppPreference.writeTubeUrl(app, ComEncrypt.encodeText(server.baseUrl() + "player.html"))
        AppPreference.writeHitSend(app, true)
        for (e in server.data().catalogue().getAsJsonArray("list").take(3)) {
            val o = e.asJsonObject
            links.add(TubeLinkVo(nAppLinkId = o["id"].asInt, strTitle = o["title"].asString,
                strLink = o["link"].asString, lyricsId = o["lyrics_id"].asInt, strChatKey = o["ckey"].asString))
        }
    }

    @Test
    fun playerPageAndItsBridgeDriveTheControls() {
        val act = open(0).get()
        val player = act.player
        val c = act.controls
        assertEquals(server.baseUrl() + "player.html", shadowOf(player).lastLoadedUrl)
        val page = player.page()
        page.onYtPlayerReady(); idle()
        assertEquals("javascript:loadYt('vidMorning01')", player.last())
        assertEquals("Morning Light", c.titleTv.text.toString())
        page.onYtPlayerStateChange(1, 221, 5); idle()
        assertEquals("03:41", c.durationTv.text.toString())
        assertEquals("00:05", c.currentPosTv.text.toString())
        assertEquals(R.drawable.ic_pause, bg(c.playBtn))
        page.onYtPosition(65); idle()
        assertEquals("01:05", c.currentPosTv.text.toString())

        c.playBtn.performClick()
        assertEquals("javascript:pauseTube()", player.last())
        page.onYtPlayerStateChange(2, 221, 65); idle()
        assertEquals(R.drawable.ic_play, bg(c.playBtn))
        c.playBtn.performClick()
        assertEquals("javascript:playTube()", player.last())

        // dragging the seek bar seeks once, on release
        val bar = c.playSeekBar
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar); bar.progress = 90; drag.onStopTrackingTouch(bar)
        assertEquals("javascript:seekTube(90)", player.last())
        assertEquals("01:30", c.currentPosTv.text.toString())

        // a minute of play counts one hit; the next track, itself not played today, counts its own
        afterAMinute(act)
        StandIn.runUntil { server.requests("app_hit.php").size == 1 }
        c.nextBtn.performClick()
        assertEquals("javascript:loadYt('vidNeonRiv02')", player.last())
        afterAMinute(act)
        StandIn.runUntil { server.requests("app_hit.php").size == 2 }
        assertEquals(listOf("1", "2"), server.requests("app_hit.php").map { it["id"] })

        // full screen, then the in-place smart screen, each left by back
        val contents = act.findViewById<View>(R.id.contents_container_fl)
        c.fullScreenIv.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.requestedOrientation)
        assertEquals(View.GONE, contents.visibility)
        act.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.requestedOrientation)
        c.smartScreenIv.performClick()
        assertEquals(3f, player.scaleX)
        assertEquals(View.GONE, contents.visibility)
        act.onBackPressed()
        assertEquals(1f, player.scaleX)
        assertEquals(View.VISIBLE, contents.visibility)
    }

    @Test
    fun lyricsChatShareAndPlaylistFromThePlayer() {
        val basic = PlayListMasterArray().apply { add(PlayListMasterVo(1, "Basic", 0, 0)) }
        DaoPlayListMaster.resetPlayListMaster(app, basic)
        DaoPlayListDetail.resetPlayListDetail(app, PlayListDetailArray())
        val act = open(0).get()
        val page = act.player.page()
        page.onYtPlayerReady(); idle()
        val lyricsBtn = act.findViewById<View>(R.id.lyrics_btn)
        StandIn.runUntil { lyricsBtn.isClickable }
        lyricsBtn.performClick()
        StandIn.runUntil { act.findViewById<TextView>(R.id.lyrics_tv)?.text?.contains("아침 햇살이") == true }
        act.findViewById<View>(R.id.chat_btn).performClick(); idle()
        assertNotNull(act.findViewById(R.id.message_edit_tv))
        assertNull(act.findViewById(R.id.lyrics_tv))

        act.findViewById<View>(R.id.share_btn).performClick()
        val shared = shadowOf(act).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.youtube.com/watch?v=vidMorning01", shared.getStringExtra(Intent.EXTRA_TEXT))

        act.findViewById<View>(R.id.add_play_list_btn).performClick()
        val lists = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.playlist_recyclerview)
        lists.adapter!!.notifyDataSetChanged() // a real RecyclerView counts the items at layout
        lists.getChildAt(0).findViewById<View>(R.id.root_ll).performClick()
        assertEquals(listOf(1 to 1), Catalogue.details(app).map { it.mId to it.appLinkId })
        assertEquals(1, Catalogue.masters(app)[0].total)

        // a track without lyrics leaves the button disabled, and the chat panel gives way to the list
        act.controls.nextBtn.performClick(); act.controls.nextBtn.performClick()
        assertEquals("javascript:loadYt('vidPaperPl03')", act.player.last())
        StandIn.runUntil { server.requests("get_lynics.php").size == 4 }
        val t = System.currentTimeMillis()
        StandIn.runUntil { System.currentTimeMillis() - t > 1000 }
        assertFalse(lyricsBtn.isClickable)
        assertNull(act.findViewById(R.id.message_edit_tv))
    }

    @Test
    fun previousAndNextWrapAndTheEndOfATrackFollowsRepeatAndShuffle() {
        val act = open(2).get()
        val page = act.player.page()
        page.onYtPlayerReady(); idle()
        assertEquals("javascript:loadYt('vidPaperPl03')", act.player.last())
        act.controls.nextBtn.performClick()
        assertEquals("javascript:loadYt('vidMorning01')", act.player.last())
        act.controls.prevBtn.performClick()
        assertEquals("javascript:loadYt('vidPaperPl03')", act.player.last())

        // repeat all, in order: the end of the last track goes on at the first
        page.onYtPlayerStateChange(0, 178, 178); idle()
        assertEquals("javascript:loadYt('vidMorning01')", act.player.last())
        // repeat one: the same track again from the start
        AppPreference.writeRepeatMode(app, 2)
        page.onYtPlayerStateChange(0, 221, 221); idle()
        assertEquals("javascript:seekTube(0)", act.player.last())
        // shuffle at the last track: the end of a track, next and previous each play another one
        AppPreference.writeRepeatMode(app, 0)
        AppPreference.writeShuffleMode(app, 6)
        val last = "javascript:loadYt('vidPaperPl03')"
        repeat(20) {
            for (step in listOf({ page.onYtPlayerStateChange(0, 178, 178); idle() },
                    { act.controls.nextBtn.performClick() }, { act.controls.prevBtn.performClick() })) {
                act.play(2)
                assertEquals(last, act.player.last())
                step()
                assertNotEquals(last, act.player.last())
                assert(act.player.last().startsWith("javascript:loadYt("))
            }
        }
    }

    @Test
    fun saveModeAndSmartScreenHandThePlayerBack() {
        val act = open(0).get()
        val player = act.player
        val c = act.controls
        val page = player.page()
        page.onYtPlayerReady(); idle()
        page.onYtPlayerStateChange(1, 221, 5); idle()

        act.findViewById<View>(R.id.save_battery_btn).performClick()
        val toSave = shadowOf(act).nextStartedActivityForResult.intent
        val save = Robolectric.buildActivity(SaveModeActivity::class.java, toSave).setup().get()
        assertSame(player, save.findViewById<ViewGroup>(R.id.tube_play_fl).getChildAt(0))
        page.onYtPosition(42); idle()
        save.findViewById<View>(R.id.exit_btn).performClick()
        assertEquals(SaveModeActivity.EXIT_SAVE_MODE, shadowOf(save).resultCode)
        assertEquals(42, shadowOf(save).resultIntent.getIntExtra(TubePlayActivity.EXTRA_CURRENT_PLAY_TIME, 0))
        shadowOf(act).receiveResult(toSave, shadowOf(save).resultCode, shadowOf(save).resultIntent)
        assertSame(player, act.player)
        assertEquals("javascript:playTube()", player.last())
        page.onYtPosition(50); idle()
        assertEquals("00:50", c.currentPosTv.text.toString())

        // the smart screen button in full screen opens the smart screen with the player and its controls
        c.fullScreenIv.performClick()
        c.smartScreenIv.performClick()
        val toSmart = shadowOf(act).nextStartedActivityForResult.intent
        val smart = Robolectric.buildActivity(SmartScreenActivity::class.java, toSmart).setup().get()
        val fl = smart.findViewById<ViewGroup>(R.id.tube_play_fl)
        assertSame(player, fl.getChildAt(0))
        assertSame(c, fl.getChildAt(1))
        assertEquals(3f, player.scaleX)
        assertEquals(View.GONE, c.smartScreenIv.visibility)
        c.downIv.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(SmartScreenActivity.EXIT_SMART_MODE, shadowOf(smart).resultCode)
        assertEquals(1f, player.scaleX)
        shadowOf(act).receiveResult(toSmart, shadowOf(smart).resultCode, shadowOf(smart).resultIntent)
        assertSame(player, act.player)
        assertSame(c, act.controls)
        assertEquals(View.VISIBLE, c.smartScreenIv.visibility)
        assertEquals("javascript:playTube()", player.last())

        // the save mode's own starter asks for its result (a negative request code gets none back)
        SaveModeActivity.openSaveMode(act)
        assertTrue(shadowOf(act).nextStartedActivityForResult.requestCode >= 0)
    }

    @Test
    fun aPlayerDestroyedWithoutClosingStopsItsHitLoop() {
        val screen = open(0)
        val page = screen.get().player.page()
        page.onYtPlayerReady(); idle()
        page.onYtPlayerStateChange(1, 221, 5); idle()
        screen.pause().stop().destroy()                    // as the system ends it, without closeActivity()
        afterAMinute(screen.get())
        val t = System.currentTimeMillis()
        StandIn.runUntil { System.currentTimeMillis() - t > 1000 }
        assertEquals(0, server.hits("app_hit.php"))
    }

    @Test
    fun pageReadyReachesTheListenerOnce() {
        val player = TubePlayer2(app).apply { init(app, server.baseUrl() + "player.html") }
        var ready = 0
        player.setOnWebViewEvent(object : TubePlayer2.YtOnWebViewEvent() { override fun onMsgPlayerReady() { ready++ } })
        player.page().onYtPlayerReady(); idle()
        assertEquals(1, ready)
    }

    private fun open(pos: Int): ActivityController<TubePlayActivity> = openPlayer(links, pos)

    companion object {
        fun openPlayer(links: TubeArray, pos: Int): ActivityController<TubePlayActivity> {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            TubePlayActivity.openTubeActivity(host, links, links[pos])
            return Robolectric.buildActivity(TubePlayActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        }

        val Activity.player get() = findViewById<ViewGroup>(R.id.tube_play_fl).getChildAt(0) as TubePlayer2
        val Activity.controls get() = findViewById<ViewGroup>(R.id.tube_play_fl).getChildAt(1) as PlayerControlView
        fun TubePlayer2.page() = shadowOf(this).getJavascriptInterface("MyApp") as TubePlayer2.AppBridge
        fun TubePlayer2.last(): String = shadowOf(this).lastLoadedUrl
        fun bg(v: View) = shadowOf(v.background).createdFromResId
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        // the start time is wall-clock time, which the looper's clock does not move here
        fun afterAMinute(act: TubePlayActivity) {
            act.playStartTime -= 61000
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }
}
