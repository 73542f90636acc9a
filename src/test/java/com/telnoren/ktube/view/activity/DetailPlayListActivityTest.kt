/*
 * Tests the playlist detail screen: reordering by dragging a row's handle, deleting by swiping
 * with a confirm dialog, and playing in order from the more sheet. It seeds two playlists so the
 * basic one holds links 1, 2 and 3 and the "Drive" playlist holds link 4, then opens the basic one
 * from the playlists tab. Each step reads both the rows on screen and the stored detail rows,
 * which shows that the change reached the database. A second test covers GeneralDialog alone: the
 * caller sets the message, shows the dialog and gets RES_OK through its listener.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.Catalogue
import com.telnoren.ktube.view.bottomSheet.PlaylistMoreBottomSheet
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.later
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DetailPlayListActivityTest {

    @Test
    fun songsAreReorderedByDragDeletedWithCancelAndPlayedInOrder() {
        val ctx = RuntimeEnvironment.getApplication()
        // Detail pairs are (master, link); the Drive row comes first, so the basic playlist's rows
        // have sort keys 1 to 3.
        Catalogue.seed(ctx, listOf(2 to 4, 1 to 1, 1 to 2, 1 to 3), listOf(PlayListMasterVo(2, "Drive", 1, 2)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:1")!!.view!!
                .findViewById<RecyclerView>(R.id.playlist_recyclerview).getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(DetailPlayListActivity::class.java, Catalogue.nextStarted(main)).setup().get()
        val rv = detail.findViewById<RecyclerView>(R.id.detail_playlist_recyclerview)
        fun shown() = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.title_tv).text.toString() }
        // Events are built by hand with time 0 and sent straight to the RecyclerView, so the drag
        // and swipe handling sees them as a real finger.
        fun touch(action: Int, x: Float, y: Float) = rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        assertEquals("Basic Playlist", detail.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("3 songs", detail.findViewById<TextView>(R.id.songs_tv).text.toString())
        assertEquals(listOf("Morning Light", "Neon River", "Paper Planes"), shown())

        // drag the last song by its handle to the top
        val row = rv.getChildAt(2)
        // The drag has to start on the more_iv handle of the row.
        val handle = row.findViewById<View>(R.id.more_iv)
        val x = handle.left + handle.width / 2f
        val y = row.top + row.height / 2f
        touch(MotionEvent.ACTION_DOWN, x, y)
        // Eight steps of a third of a row move the finger about 2.7 rows up, past the two rows
        // above, so "Paper Planes" lands first.
        for (step in 1..8) touch(MotionEvent.ACTION_MOVE, x, y - step * row.height / 3f)
        touch(MotionEvent.ACTION_UP, x, y - 8 * row.height / 3f)
        later()
        assertEquals(listOf("Paper Planes", "Morning Light", "Neon River"), shown())
        // stored in the new order, the sort keys renumbered over both playlists
        assertEquals(listOf(4 to 0, 3 to 1, 1 to 2, 2 to 3), Catalogue.details(ctx).map { it.appLinkId to it.skey })

        // swipe a song away: cancel brings it back, delete removes it
        fun swipe(index: Int, answer: Int) {
            // The finger starts at 70% of the row's width and moves left 20% per step down to
            // -10%, then lifts at 0, a swipe of about a full row.
            val r = rv.getChildAt(index)
            val y0 = r.top + r.height / 2f
            touch(MotionEvent.ACTION_DOWN, r.width * 0.7f, y0)
            for (step in 1..4) touch(MotionEvent.ACTION_MOVE, r.width * (0.7f - step * 0.2f), y0)
            touch(MotionEvent.ACTION_UP, 0f, y0)
            later()
            (ShadowDialog.getLatestDialog() as GeneralDialog).findViewById<View>(answer).performClick()
            later()
        }
        // Cancelling puts the row back and the order stays as before.
        swipe(1, R.id.close_btn)
        assertEquals(listOf("Paper Planes", "Morning Light", "Neon River"), shown())
        // Row 1 is "Morning Light" (link 1); after it is deleted, Drive's link 4 stays and the
        // basic playlist keeps 3 and 2, with its total set to 2.
        swipe(1, R.id.ok_btn)
        assertEquals(listOf("Paper Planes", "Neon River"), shown())
        assertEquals("2 songs", detail.findViewById<TextView>(R.id.songs_tv).text.toString())
        assertEquals(listOf(4, 3, 2), Catalogue.details(ctx).map { it.appLinkId })
        assertEquals(2, Catalogue.masters(ctx)[0].total)

        // play in order from the more sheet
        detail.findViewById<View>(R.id.more_btn).performClick()
        (detail.supportFragmentManager.findFragmentByTag("playBottomSheet") as PlaylistMoreBottomSheet).binding.playLl.performClick()
        // Playing in order starts the player on the first row, hands over the list in its shown
        // order and stores shuffle mode 5.
        val play = Catalogue.nextStarted(detail)
        assertEquals(TubePlayActivity::class.java.name, play.component!!.className)
        assertEquals("Paper Planes", play.getParcelableExtra<TubeLinkVo>(TubePlayActivity.EXTRA_TUBE_LINK_VO)!!.strTitle)
        assertEquals(listOf("Paper Planes", "Neon River"), Catalogue.handedList(detail))
        assertEquals(5, AppPreference.readShuffleMode(ctx))
        // Runs the main looper past the 500 ms click guard before the test ends.
        later()
    }

    @Test
    fun aDialogOfTheDefaultTypeShowsTheCallersMessageAndReportsOk() {
        // A bare Activity is enough to host the dialog.
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = ArrayList<Int>()
        val dlg = GeneralDialog(act)
        dlg.setOnDialogResult(object : OnDialogListener {
            override fun onDialogResult(dlg: BaseDialog, result: Int, value: Int) { results.add(result) }
            override fun onDialogResultTitle(result: Int, value: Int, str: String) {}
        })
        dlg.tvMsg.text = "Remove this song?"
        dlg.showDialog()
        assertTrue(dlg.isShowing)
        // Pressing ok reports RES_OK once through onDialogResult.
        dlg.btnOk.performClick()
        assertEquals(listOf(BaseDialog.RES_OK), results)
    }
}
