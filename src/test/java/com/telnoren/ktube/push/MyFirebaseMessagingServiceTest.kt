/*
 * Feeds MyFirebaseMessagingService the intent a messaging event arrives with, then inspects the
 * notifications posted and the requests the StandIn server recorded. Before each test the server
 * is reset and a user key is written, so register requests can be matched against it. The tests
 * check what is posted for each message type, what is dropped, and how a new token is registered.
 */
package com.telnoren.ktube.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each read of shown lists the notifications present at that moment.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val shown get() = shadowOf(manager).allNotifications

    @Before
    fun setUp() {
        StandIn.server.reset()
        // This key is expected, encoded with ComEncrypt, in the token registration request.
        AppPreference.writeUserKey(app, "u-9-push")
    }

    /** Delivers a data message the way the messaging service receives it. */
    private fun deliver(vararg data: Pair<String, String>) {
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, MyFirebaseMessagingService::class.java)
        for ((k, v) in data) intent.putExtra(k, v)
        // Each data pair goes in as a string extra, and startCommand makes the service handle the
        // message as a received one.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun dataMessagesPostNotificationsAndNewTokenIsRegistered() {
        // minver and maxver of 1 put this message inside the version range, so a notification
        // opening SplashActivity is expected.
        deliver("type" to "APPOPEN", "title" to "New videos", "message" to "Ten new songs", "minver" to "1", "maxver" to "1")
        var n = shown.single()
        assertEquals("New videos", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Ten new songs", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(SplashActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)

        deliver("type" to "OUTLINK", "title" to "Concert", "message" to "Tickets", "link" to "https://tickets.example/42")
        // Still exactly one notification is expected, the OUTLINK one in place of the APPOPEN one.
        n = shown.single()
        assertEquals("Concert", n.extras.getString(Notification.EXTRA_TITLE))
        // An OUTLINK notification opens an ACTION_VIEW intent on the message's link, not an app
        // screen.
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse("https://tickets.example/42"), open.data)

        // The registration is expected to carry FirebaseInstanceId's token rather than the string
        // passed to onNewToken.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fresh")
        val reg = StandIn.server.requests("reg_fcm.php").single()
        assertEquals(FirebaseInstanceId.getInstance().token, reg["token"])
        assertEquals(ComEncrypt.encodeText("u-9-push"), reg["user_key"])
    }

    @Test
    fun nothingShownOutOfVersionRangeWithoutLinkOrWithPushOff() {
        // Each of these three is expected to post nothing: minver 2 is above the version range,
        // the OUTLINK has no link, and PAGEOPEN shows nothing.
        deliver("type" to "APPOPEN", "title" to "For newer apps", "message" to "m", "minver" to "2")
        deliver("type" to "OUTLINK", "title" to "No link", "message" to "m")
        deliver("type" to "PAGEOPEN", "title" to "Page", "message" to "m")
        assertTrue(shown.isEmpty())
        // With push turned off, even an APPOPEN that would otherwise show is expected to be
        // dropped.
        AppPreference.writeUsePush(app, false)
        deliver("type" to "APPOPEN", "title" to "Muted", "message" to "m")
        assertTrue(shown.isEmpty())
    }

    @Test
    fun dragOptionLeavesPushOn() {
        // Only the drag state option changes here, and the notification is still expected.
        AppPreference.writeDragStateCheck(app, false)
        deliver("type" to "APPOPEN", "title" to "Still on", "message" to "m")
        assertEquals("Still on", shown.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
