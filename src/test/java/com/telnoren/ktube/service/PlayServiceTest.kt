/*
 * Leaves TubePlayActivity with keep-playing on and follows the player into PlayService's overlay.
 * It checks that the player view from MyApp moves into the service and that page state changes
 * reach both the overlay and the finished screen's controls. It also follows the notification back
 * through SplashActivity and the overlay's buttons that reopen the player or close everything.
 * Helpers from TubePlayActivityTest open the player, feed page events and read the last script the
 * player loaded.
 */
package com.telnoren.ktube.service

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.PlayerControlView
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.SplashActivity
import com.telnoren.ktube.view.activity.TubePlayActivity
import com.telnoren.ktube.view.activity.TubePlayActivityTest.Companion.bg
import com.telnoren.ktube.view.activity.TubePlayActivityTest.Companion.controls
import com.telnoren.ktube.view.activity.TubePlayActivityTest.Companion.idle
import com.telnoren.ktube.view.activity.TubePlayActivityTest.Companion.last
import com.telnoren.ktube.view.activity.TubePlayActivityTest.Companion.openPlayer
import com.telnoren.ktube.view.activity.TubePlayActivityTest.Companion.page
import com.telnoren.ktube.view.activity.TubePlayActivityTest.Companion.player
import com.telnoren.ktube.view.dialog.FloatingSettingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Leaving the player with keep-playing on: the floating player (PlayService) and the way back. */
@RunWith(RobolectricTestRunner::class)
class PlayServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val links = TubeArray()

    @Before
    fun setUp() {
        val server = StandIn.server
        server.reset()
        // The tube URL is stored encoded and points the player at the server's player.html.
        AppPreference.writeTubeUrl(app, ComEncrypt.encodeText(server.baseUrl() + "player.html"))
        // The first three catalogue entries become the links the player is opened on.
        for (e in server.data().catalogue().getAsJsonArray("list").take(3)) {
            val o = e.asJsonObject
            links.add(TubeLinkVo(nAppLinkId = o["id"].asInt, strTitle = o["title"].asString, strLink = o["link"].asString))
        }
    }

    /**
     * Keeps the finished activity, the controls view captured before leaving and the service
     * controller, so tests can check both sides after the switch.
     */
    private class Left(val act: TubePlayActivity, val screenControls: PlayerControlView, val service: ServiceController<PlayService>)

    private fun leavePlayer(): Left {
        /**
         * Opens the player on entry 1 of links, whose title is expected to be "Neon River".
         */
        val ctl = openPlayer(links, 1)
        val act = ctl.get()
        /**
         * Captured now because the activity finishes on leaving, and its controls must still be
         * checked afterwards.
         */
        val controls = act.controls
        act.player.page().onYtPlayerReady(); idle()
        /**
         * State 1 follows the ready event, after which the screen is expected to show the pause
         * icon.
         */
        act.player.page().onYtPlayerStateChange(1, 195, 20); idle()
        /**
         * With keep-playing on, leaving is expected to finish the activity and start PlayService
         * with EXTRA_PLAYING_STATE true.
         */
        ctl.userLeaving()
        assertTrue(act.isFinishing)
        val started = shadowOf(app).nextStartedService
        assertTrue(started.getBooleanExtra(PlayService.EXTRA_PLAYING_STATE, false))
        /**
         * The service is built from the intent the activity started, so it receives the same
         * extras.
         */
        return Left(act, controls, Robolectric.buildService(PlayService::class.java, started).create().startCommand(0, 1))
    }

    @Test
    fun largeOverlayPlaysTellsTheScreenAndGoesBackToThePlayer() {
        val left = leavePlayer()
        val service = left.service.get()
        val player = (app as MyApp).tubePlayer!!
        val bar = service.controlView!!
        // The overlay bar and the shared player view are expected under the same parent.
        assertSame(bar.parent, player.parent)
        assertEquals("Neon River", bar.titleTv.text.toString())
        // the page pauses: the overlay's button and the player screen follow (a state broadcast)
        assertEquals(R.drawable.ic_pause, bg(left.screenControls.playBtn))
        // State 2 should switch both the overlay's button and the finished screen's button to the
        // play icon.
        player.page().onYtPlayerStateChange(2, 195, 30); idle()
        assertEquals(R.drawable.ic_play, bg(bar.playBtn))
        assertEquals(R.drawable.ic_play, bg(left.screenControls.playBtn))
        bar.playBtn.performClick()
        // The overlay's play button is expected to load the playTube script into the player.
        assertEquals("javascript:playTube()", player.last())

        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification leads to SplashActivity, carrying TubePlayActivity.TAG as the pending
        // tube extra.
        val toSplash = shadowOf(shadowOf(nm).allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, toSplash.component!!.className)
        assertEquals(TubePlayActivity.TAG, toSplash.getStringExtra(SplashActivity.PENDING_TUBE_EXTRA))

        // Full screen is expected to start TubePlayActivity tagged with PlayService.TAG and stop
        // the service. The new activity must reuse the same player and show its title.
        bar.fullScreenIv.performClick()
        val back = shadowOf(app).nextStartedActivity
        assertEquals(PlayService.TAG, back.getStringExtra(TubePlayActivity.EXTRA_TAG))
        assertTrue(shadowOf(service).isStoppedBySelf)
        val again = Robolectric.buildActivity(TubePlayActivity::class.java, back).setup().get()
        assertSame(player, again.player)
        assertEquals("Neon River", again.controls.titleTv.text.toString())
    }

    @Test
    fun smallOverlayFromTheSettingClosesAndKeepPlayingOffStaysOnTheScreen() {
        // With keep-playing off, leaving neither finishes the activity nor starts a service.
        AppPreference.writeUseExitPlay(app, false)
        val ctl = openPlayer(links, 0)
        ctl.userLeaving()
        assertFalse(ctl.get().isFinishing)
        assertNull(shadowOf(app).nextStartedService)

        AppPreference.writeUseExitPlay(app, true)
        // Small mode is chosen through FloatingSettingDialog shown on a plain activity, and the
        // service then builds no control bar.
        FloatingSettingDialog(Robolectric.buildActivity(Activity::class.java).setup().get()).showDialog()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.floating_small_mode_btn).performClick()
        val left = leavePlayer()
        assertNull(left.service.get().controlView)
        val player = (app as MyApp).tubePlayer!!
        // The player's own close button stops the service. Once destroy runs, the player is
        // expected to load stopTube, leave MyApp and its parent, and the notification to be gone.
        player.rootView.findViewById<View>(R.id.close_btn).performClick()
        assertTrue(shadowOf(left.service.get()).isStoppedBySelf)
        left.service.destroy()
        assertEquals("javascript:stopTube()", player.last())
        assertNull((app as MyApp).tubePlayer)
        assertNull(player.parent)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(0, shadowOf(nm).allNotifications.size)
    }
}
