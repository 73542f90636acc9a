/*
 * Exercises the picture detail screen for photo 18 against StandIn.server: liking, writing a
 * comment, the full-screen PictureZoomActivity, share, report, logout and the swipe helper across
 * comment reloads, plus one date conversion check. Each test resets the server and calls
 * Board.freshTimers before anything runs. Board.login and Board.openPicture supply the signed-in
 * key and the open screen. Expected counts are read back from StandIn.server.data(), so the checks
 * follow whatever photo 18 holds rather than fixed numbers.
 */
package com.telnoren.ktube.view.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.broadcast.LogoutReceiver
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.Board
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.yeonkyu.HoldableSwipeHelper.HoldableSwipeHelper
import com.yeonkyu.HoldableSwipeHelper.SwipeButtonAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PictureDetailActivityTest {
    @Before
    fun setUp() {
        StandIn.server.reset()
        Board.freshTimers()
    }

    /** Past the one-second tap guard (BlockBtnTimer reads the wall clock). */
    private fun later() { Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)) }

    /**
     * Gives the resource id the ImageView's drawable was created from, so an icon can be compared
     * with an R.drawable id. It throws if the view is not an ImageView.
     */
    private fun iconOf(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    @Test
    fun pictureLikeCommentShareReportAndFullScreen() {
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        val key = Board.login(ctx)
        val act = Board.openPicture(ctx)
        val comments = act.findViewById<RecyclerView>(R.id.comment_recyclerview)
        val likes = act.findViewById<TextView>(R.id.like_count_tv)
        // Comments and the like count load asynchronously, and five comments are expected for
        // photo 18.
        StandIn.runUntil { comments.adapter?.itemCount == 5 && likes.text.isNotEmpty() }
        val likeCount = StandIn.server.data().photo(18).likeCount
        assertEquals(likeCount.toString(), likes.text.toString())

        // like: the count and icon change, and the server keeps it
        act.findViewById<View>(R.id.like_ll).performClick()
        // Waiting on the shown text confirms that the server's answer reached the screen, not only
        // that the tap was made.
        StandIn.runUntil { likes.text.toString() == (likeCount + 1).toString() }
        assertEquals(R.drawable.ic_like_on, iconOf(act.findViewById(R.id.like_iv)))

        // a comment is written and shown first, with the delete icon of one's own
        act.findViewById<EditText>(R.id.comment_edit_tv).setText("Lovely shot")
        act.findViewById<View>(R.id.send_btn).performClick()
        // A newly written comment appears at position 0 of the list.
        StandIn.runUntil { comments.childCount > 0 && comments.getChildAt(0).findViewById<TextView>(R.id.contents_tv).text == "Lovely shot" }
        // The stored comment carries the key Board.login returned, which ties it to the signed-in
        // user.
        assertEquals(key, StandIn.server.data().comments(18).last().loginKey)
        assertEquals(R.drawable.ic_delete, iconOf(comments.getChildAt(0).findViewById(R.id.action_btn)))

        // full screen: unlike there, and the picture screen follows the broadcast
        act.findViewById<View>(R.id.picture_content_iv).performClick()
        // The zoom screen is built from the intent the detail screen started, so it receives the
        // same extras.
        val zoomIntent = shadowOf(act).nextStartedActivity
        val zoom = Robolectric.buildActivity(PictureZoomActivity::class.java, zoomIntent).setup().get()
        later()
        zoom.findViewById<View>(R.id.like_ll).performClick()
        // Unliking on the zoom screen brings the detail screen's count back to its original value,
        // so both icons must end up off.
        StandIn.runUntil { likes.text.toString() == likeCount.toString() }
        assertEquals(R.drawable.ic_like_off, iconOf(zoom.findViewById(R.id.like_iv)))
        assertEquals(R.drawable.ic_like_off, iconOf(act.findViewById(R.id.like_iv)))

        // share and report from full screen reach the server with the id encoded once
        later()
        val shares = StandIn.server.data().photo(18).shareCount
        zoom.findViewById<View>(R.id.share_ll).performClick()
        // The share is confirmed only by the server's shareCount rising by one.
        StandIn.runUntil { StandIn.server.data().photo(18).shareCount == shares + 1 }
        later()
        zoom.findViewById<View>(R.id.report_ll).performClick()
        // The report passes a confirmation step, handled by Board.confirm, before the server
        // records it.
        Board.confirm()
        StandIn.runUntil { StandIn.server.data().reports().size == 1 }
        val enc18 = ComEncrypt.encodeText("18")
        // Three user-action requests are made here: like, unlike and share. Each must carry
        // photo_id equal to a single encodeText of "18", so an id encoded twice would fail the
        // match.
        assertEquals(listOf(enc18, enc18, enc18), StandIn.server.requests("board/set_user_action.php").map { it["photo_id"] })
        assertEquals(enc18, StandIn.server.requests("board/report_br.php")[0]["board_seq"])

        // logout reaches the open picture screen: the own comment now offers a report
        AppPreference.writeLoginKey(ctx, "")
        LogoutReceiver.send(ctx)
        StandIn.runUntil { iconOf(comments.getChildAt(0).findViewById(R.id.action_btn)) == R.drawable.ic_report }
    }

    @Test
    fun lateGmtTimeShowsTheNextDayAheadOfGmt() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        // The default time zone is process-wide, which is why the finally block restores it for
        // the other tests.
        try {
            // 20:30 GMT on the first of December is 05:30 the next day in Seoul (UTC+9), so the
            // local date rolls over and is shown month first as 12.02.2026.
            assertEquals("12.02.2026", ComEtc.convertGMTDateToLocal("2026-12-01 20:30:00"))    // a picture's create_time
            // The milliseconds are first formatted as a GMT date string and then converted, so the
            // two helpers must agree on that string's format.
            assertEquals("12.02.2026", ComEtc.convertGMTDateToLocal(ComEtc.convertMillsToDateGMT(1796157000000)))  // a chat's time
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun commentReloadsKeepOneSwipeHelperAndASwipeOffTheListIsIgnored() {
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        Board.login(ctx)
        val act = Board.openPicture(ctx)
        val comments = act.findViewById<RecyclerView>(R.id.comment_recyclerview)
        StandIn.runUntil { comments.adapter?.itemCount == 5 }
        // Reads a private field by reflection. It throws if the class has no field of that name,
        // so renaming touchListeners, swipeHelper or action breaks this test.
        val field = { owner: Class<*>, name: String, of: Any -> owner.getDeclaredField(name).apply { isAccessible = true }.get(of) }
        // Counts the touch listeners registered on the RecyclerView. The counts taken before and
        // after a reload must match.
        val touch = { (field(RecyclerView::class.java, "touchListeners", comments) as List<*>).size }
        val listeners = touch()
        val first = comments.adapter

        // a comment written reloads the list: no second swipe helper on it
        act.findViewById<EditText>(R.id.comment_edit_tv).setText("Once more")
        act.findViewById<View>(R.id.send_btn).performClick()
        // A reload replaces the adapter, so a different adapter instance shows the list was
        // rebuilt.
        StandIn.runUntil { comments.adapter !== first }
        assertEquals(listeners, touch())

        // the delete button of a row held open while the list reloaded shorter names no comment
        val swipe = field(PictureDetailActivity::class.java, "swipeHelper", act) as HoldableSwipeHelper
        (field(HoldableSwipeHelper::class.java, "action", swipe) as SwipeButtonAction).onClickFirstButton(5)
        assertFalse(ShadowDialog.getLatestDialog() is GeneralDialog)
    }
}
