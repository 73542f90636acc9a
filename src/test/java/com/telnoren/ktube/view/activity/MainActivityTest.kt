/*
 * Drives the main screen the way a real start reaches it. The splash activity is launched, the
 * intent it starts is captured, and MainActivity is built from that intent. The test then checks
 * the drawer menu, a menu tap and the back key. StandIn.server is reset before each test, so its
 * hit counts and recorded requests start from zero, which the exact counts checked later depend
 * on.
 */
package com.telnoren.ktube.view.activity

import android.app.Application
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.view.dialog.ExitDialog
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandIn.server.reset()
    }

    /**
     * Collects every TextView under a view depth-first, in child order, so the drawer's labels
     * come out in layout order. Views that are neither groups nor text views add nothing.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v)
        else -> emptyList()
    }

    @Test
    fun drawerMenuSortedByNameCountsTapsAndBackAsksToExit() {
        // the main screen as the splash opens it
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup()
        // The splash starts MainActivity only after its own startup work, so wait until a start is
        // queued. Peeking leaves the intent in the queue for the next line to take.
        StandIn.runUntil { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity removes the queued intent, so MainActivity is built with exactly the
        // extras the splash passed.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val drawer = main.binding.navigationView
        // The drawer menu fills in asynchronously. More than two text views means the loaded items
        // have been added.
        StandIn.runUntil { texts(drawer).size > 2 }
        // Only the last five non-empty labels are compared, so blank or earlier labels in the
        // drawer do not matter. Settings comes first, and the other four follow in alphabetical
        // order.
        assertEquals(listOf("Settings", "Event", "Notice", "Radio Guide", "Weather Now"),
            texts(drawer).map { it.text.toString() }.filter { it.isNotEmpty() }.takeLast(5))

        // back closes the open drawer first
        main.binding.appBarHome.drawerOpenCl.performClick()
        main.onBackPressed()
        assertFalse(main.binding.mainDrawer.isDrawerOpen(Gravity.START))
        main.binding.appBarHome.drawerOpenCl.performClick()
        (texts(drawer).first { it.text == "Notice" }.parent as View).performClick()
        // The hit report is sent in the background, so the test waits for exactly one
        // drawer_hit.php request before reading its seq parameter.
        StandIn.runUntil { StandIn.server.hits("drawer_hit.php") == 1 }
        assertEquals("1", StandIn.server.requests("drawer_hit.php")[0]["seq"])
        assertEquals(StandIn.server.baseUrl() + "menu/notice.html", shadowOf(app).nextStartedActivity.dataString)

        // back: the exit dialog with its native ad, shown and counted; exit closes the app
        main.onBackPressed()
        // The cast fails with an exception if back opened anything other than an ExitDialog.
        val exit = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(exit.isShowing)
        assertEquals(View.VISIBLE, exit.binding.exitAdsContainer.visibility)
        // The ad hit is reported asynchronously. The wait ends once any recorded ads_hit.php
        // request carries these two parameter values.
        StandIn.runUntil { StandIn.server.requests("ads_hit.php").any { it["ad_position"] == "7" && it["ad_flag"] == "3" } }
        exit.binding.exitTv.performClick()
        assertTrue(main.isFinishing)
    }
}
