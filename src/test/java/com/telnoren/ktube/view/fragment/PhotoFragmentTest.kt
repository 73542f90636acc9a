package com.telnoren.ktube.view.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.view.Board
import com.telnoren.ktube.view.activity.LoginActivity
import com.telnoren.ktube.view.activity.MainActivity
import com.telnoren.ktube.view.activity.PictureDetailActivity
import com.telnoren.ktube.view.activity.UploadPictureActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoFragmentTest {
    @Before
    fun setUp() {
        // StandIn.server outlives a single test, so it is reset here. Otherwise one test's removed
        // pictures and recorded requests would carry into the next.
        StandIn.server.reset()
        Board.freshTimers()
    }

    /** Opens the main screen on the pictures tab and waits for the first page of the grid. */
    private fun openPictures(): Pair<MainActivity, RecyclerView> {
        // The pictures tab is the fourth child of the tab strip.
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (act.findViewById<ViewGroup>(R.id.tab_layout)).getChildAt(3).performClick()
        val grid = act.findViewById<RecyclerView>(R.id.picture_recyclerview)
        // With 15 pictures to a page and three to a row, pictures 18 down to 4 fill five rows, so
        // itemCount 5 means the first page is in.
        StandIn.runUntil { grid.adapter?.itemCount == 5 }
        return act to grid
    }

    @Test
    fun picturesTabShowsTheGridOpensAPictureAndAsksForLoginBeforeUpload() {
        val (act, grid) = openPictures()
        // newest first: the first tile is picture 18, the fifth row's last tile picture 4
        grid.getChildAt(0).findViewById<android.view.View>(R.id.v_ivImageView1).performClick()
        val detail = shadowOf(act).nextStartedActivity
        assertEquals(PictureDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(18, detail.getIntExtra(PictureDetailActivity.EXTRA_PHOTO_ID, -1))
        assertEquals("P18", detail.getStringExtra(PictureDetailActivity.EXTRA_PHOTO_WKEY))

        // While logged out, the upload button leads to login after a confirmation. After
        // Board.login, the same click opens the upload screen.
        act.findViewById<android.view.View>(R.id.fab_picture).performClick()
        Board.confirm()
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        Board.login(act)
        act.findViewById<android.view.View>(R.id.fab_picture).performClick()
        assertEquals(UploadPictureActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    /**
     * This is the first tile of the sixth row. It is null until that row has been laid out.
     */
    private fun lastTile(grid: RecyclerView) = grid.getChildAt(5)?.findViewById<android.view.View>(R.id.v_ivImageView1)

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        // 16 pictures: the second page holds one, on a row of its own
        StandIn.server.data().removePhoto(1)
        StandIn.server.data().removePhoto(2)
        val (act, grid) = openPictures()
        // the tab's pages, newest first (the home tab's preview asks by likes)
        fun pages() = StandIn.server.requests("board/get_photo_list.php").filter { it["sort_key"] == "1" }.map { it["nkey"] }
        Board.dragUp(grid, 2000)
        // the more row gives way to a last row that holds picture 3
        StandIn.runUntil { pages().size == 2 && grid.adapter?.itemCount == 6 && lastTile(grid) != null }
        // The first page is requested without an nkey.
        assertEquals(listOf(null, "15"), pages())
        lastTile(grid)!!.performClick()
        assertEquals(3, shadowOf(act).nextStartedActivity.getIntExtra(PictureDetailActivity.EXTRA_PHOTO_ID, -1))
        // at the end (nkey -1) a further scroll asks for nothing
        Board.dragUp(grid, 2000)
        // The counter turns runUntil into a fixed wait of 40 turns. A third page request sent in
        // that time would show in pages().
        var turns = 0
        StandIn.runUntil { ++turns > 40 }
        assertEquals(2, pages().size)
        assertEquals(6, grid.adapter!!.itemCount)
    }
}
