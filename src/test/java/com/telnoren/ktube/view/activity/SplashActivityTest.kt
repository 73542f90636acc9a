/*
 * Follows SplashActivity from launch to the screen it opens, using the settings, catalogue and ad
 * configuration that StandIn.server.data() serves. Each test edits that data before launching to
 * pick a branch: a stop message, a forced or optional update, an ad needing a permission, a failed
 * list, or pending extras routed to the player or the world chat. Startup calls run in the
 * background, so every check waits with StandIn.runUntil. Hit counts for get_list.php and
 * get_adlist.php show how far startup went.
 */
package com.telnoren.ktube.view.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import com.google.gson.JsonParser
import com.telnoren.ktube.R
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.service.PlayService
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.dao.DaoGroup
import com.telnoren.ktube.dao.DaoLink
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.arr.TubeGroupArray
import com.telnoren.ktube.preference.AppPreference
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandIn.server.reset()
    }

    /**
     * Builds and resumes a splash. The default intent has no extras and takes the plain path.
     */
    private fun launch(intent: Intent = Intent(app, SplashActivity::class.java)) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /**
     * Peeks without consuming the intent, so a later nextStartedActivity still sees the same
     * start. It returns null when nothing has been started.
     */
    private fun startedClass(): String? = shadowOf(app).peekNextStartedActivity()?.component?.className

    @Test
    fun firstLaunchStoresSettingsAndCatalogueThenOpensMain() {
        val splash = launch()
        StandIn.runUntil { startedClass() != null }

        assertEquals(MainActivity::class.java.name, startedClass())
        assertTrue(splash.isFinishing)
        // settings of app_run.php, the user key decoded
        assertTrue(AppPreference.readUserKey(app)!!.startsWith("u-"))
        assertEquals(StandIn.server.baseUrl() + "player.html", AppPreference.readTubeUrl(app))
        // The catalogue's update key is stored; the next test shows a changed key leading to a new
        // list download.
        assertEquals("2026121301", AppPreference.readListUpdateKey(app))
        // the catalogue in the DB: the group and links above this version are left out
        val groups = TubeGroupArray().also { DaoGroup.getGroupAll(app, it) }
        assertFalse(groups.any { it.strName == "Next Version Only" })
        val links = TubeArray().also { DaoLink.getLinkAll(app, it) }
        assertTrue(links.any { it.strTitle == "Morning Light" && it.strLink == "vidMorning01" })
        // the start popup was shown and its time recorded
        assertEquals(1, StandIn.server.hits("get_adlist.php"))
    }

    @Test
    fun aFailedListKeepsTheStoredOneAndStillOpensMain() {
        // Consumes started intents until MainActivity's appears, so each launch's start is taken
        // before the next launch.
        val opensMain = { StandIn.runUntil { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name } }
        val links = { TubeArray().also { DaoLink.getLinkAll(app, it) }.map { it.strTitle } }
        launch()
        opensMain()
        val stored = links()
        // a new list is announced but its file cannot be fetched
        StandIn.server.data().catalogue().addProperty("ukey", "2026121302")
        StandIn.server.failNext("list/2026121302.zip", 404)
        launch()
        opensMain()
        assertEquals(stored, links())
        // The old links and the old update key are both kept after the failed download.
        assertEquals("2026121301", AppPreference.readListUpdateKey(app))
        // the list request answers with an empty body, then with an HTTP error
        for (status in listOf(200, 500)) {
            StandIn.server.failNext("get_list.php", status)
            synchronized(StandIn.server.data()) { launch() }   // answers come once it is up: a stuck gate times out
            opensMain()
        }
        assertEquals(stored, links())
        // There are four launches, and each one requested get_list.php once.
        assertEquals(4, StandIn.server.hits("get_list.php"))
    }

    @Test
    fun stopMessageShowsDialogAndGoesNoFurther() {
        // Adding res_code and res_msg to the settings makes the splash show res_msg in an alert.
        StandIn.server.data().settings().addProperty("res_code", 3)
        StandIn.server.data().settings().addProperty("res_msg", "Service paused for maintenance")
        val splash = launch()
        StandIn.runUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Service paused for maintenance", shadowOf(dialog).message)
        // Nothing is started and the list is never requested, so startup stops at the dialog.
        assertNull(startedClass())
        assertEquals(0, StandIn.server.hits("get_list.php"))
        // Confirming the dialog finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.runUntil { splash.isFinishing }
    }

    @Test
    fun forcedUpdateShowsOnlyTheUpdatePromptWhichOpensTheMarket() {
        // With min_ver_code set to 2, the splash shows update_message_low and requests no list.
        StandIn.server.data().settings().addProperty("min_ver_code", 2)
        val splash = launch()
        StandIn.runUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.update_message_low), shadowOf(dialog).message)
        assertEquals(0, StandIn.server.hits("get_list.php"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.runUntil { splash.isFinishing }
        // Confirming opens market.html under the server's base URL and finishes the splash.
        assertEquals(StandIn.server.baseUrl() + "market.html", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun optionalUpdatePromptRestsAWeekUnlessTheServerForcesIt() {
        // With app_ver_code set to 2, the prompt shows update_message_new. Its negative button
        // lets startup continue to MainActivity.
        StandIn.server.data().settings().addProperty("app_ver_code", 2)
        launch()
        StandIn.runUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.update_message_new), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        StandIn.runUntil { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }

        // the next launch within the week goes straight on
        ShadowAlertDialog.reset()
        launch()
        StandIn.runUntil { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // allup 0 makes it forced: shown again
        StandIn.server.data().settings().addProperty("allup", 0)
        launch()
        StandIn.runUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.update_message_new), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun adPermissionAskedOnceThenAlreadyGrantedStillOpensMain() {
        // a Unity ad needs READ_PHONE_STATE; the start popup is not preloaded (sp_sptype 1)
        val ads = StandIn.server.data().adsConfig()
        ads.addProperty("sp_sptype", 1)
        ads.getAsJsonObject("data").getAsJsonArray("etc_banner")
            .add(JsonParser.parseString("""{"ad_seq": 23, "ad_type": "UT", "ad_id": "unity-banner-etc", "app_id": ""}"""))
        val first = launch()
        StandIn.runUntil { shadowOf(first).lastRequestedPermission != null }
        val asked = shadowOf(first).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions.toList())
        // The grant is recorded on the application before the result callback runs, so any later
        // check of the permission finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        StandIn.runUntil { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }

        // the next launch finds it granted
        val second = launch()
        StandIn.runUntil { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        // With the permission already granted, the second launch asks nothing and finishes after
        // starting MainActivity.
        assertTrue(second.isFinishing)
    }

    @Test
    fun pendingLaunchesEndOnThePlayerAndTheWorldChat() {
        // the list the floating player plays, at its second song
        val links = TubeArray().apply { for (id in 1..3) add(TubeLinkVo(nAppLinkId = id, strTitle = "Song $id")) }
        (app as MyApp).setPlayLink(links)
        // Position 1 in the three-link list is Song 2, the song the player intent must carry.
        PlayService.currentPlayPosition = 1

        // pending_tube_extra set to TubePlayActivity.TAG routes the splash to the player instead
        // of MainActivity.
        launch(Intent(app, SplashActivity::class.java).putExtra("pending_tube_extra", TubePlayActivity.TAG))
        StandIn.runUntil { startedClass() != null }
        val player = shadowOf(app).nextStartedActivity
        assertEquals(TubePlayActivity::class.java.name, player.component!!.className)
        assertEquals("Song 2", player.getParcelableExtra<TubeLinkVo>(TubePlayActivity.EXTRA_TUBE_LINK_VO)!!.strTitle)

        launch(Intent(app, SplashActivity::class.java).putExtra("pending_chat_extra", ChatActivity.TAG))
        StandIn.runUntil { startedClass() != null }
        // pending_chat_extra with ChatActivity.TAG opens WorldChatActivity, not ChatActivity.
        assertEquals(WorldChatActivity::class.java.name, startedClass())
        // Both routed launches still requested the list, once each.
        assertEquals(2, StandIn.server.hits("get_list.php"))
    }
}
