/*
 * Robolectric tests of the home tab, the first page of MainActivity's view pager. Each test seeds
 * the app's data through Catalogue, builds MainActivity and reaches the tab's root view by its
 * pager fragment tag, then reads the RecyclerViews by id. The first test checks which songs,
 * artists and pictures are shown. It then clicks each kind of entry and reads back the started
 * intent and the song titles Catalogue.handedList reports for it. The second test replaces the
 * stored list after seeding, so that replacement has to happen before the activity is built.
 */
package com.telnoren.ktube.view.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.dao.DaoSpc
import com.telnoren.ktube.model.arr.TubeSpcArray
import com.telnoren.ktube.model.dataVo.TubeSpcVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.view.Catalogue
import com.telnoren.ktube.view.activity.ArtistPlayListActivity
import com.telnoren.ktube.view.activity.HomeGroupActivity
import com.telnoren.ktube.view.activity.MainActivity
import com.telnoren.ktube.view.activity.PictureDetailActivity
import com.telnoren.ktube.view.activity.TubePlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * The clicks run in a fixed order, each followed by a read of the intent it started, and the
     * artists more button comes last because it moves the pager away from the home tab.
     */
    @Test
    fun homeTabShowsLatestPopularArtistsAndPicturesAndEachOpensItsScreen() {
        Catalogue.seed(RuntimeEnvironment.getApplication())
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so position 0 is the home tab; the !! calls fail the test if that fragment or its view
        // is not there.
        val home = act.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:0")!!.view!!
        fun rv(id: Int) = home.findViewById<RecyclerView>(id)
        // Rows of the latest and popular lists are expected to hold a title_tv view; a row without
        // one fails the test.
        fun title(row: View) = row.findViewById<TextView>(R.id.title_tv).text.toString()
        // Waits until the picture preview's adapter reports at least one item, so the later
        // picture click has a tile; a null adapter counts as 0.
        StandIn.runUntil { (rv(R.id.photo_recyclerview).adapter?.itemCount ?: 0) > 0 }

        // three of the latest songs, four of the popular ones, every artist
        val latest = (0 until rv(R.id.latest_recyclerview).childCount).map { title(rv(R.id.latest_recyclerview).getChildAt(it)) }
        // childCount counts the row views laid out, not the adapter's items, so these checks hold
        // only while every row fits on screen.
        val popular = (0 until rv(R.id.popular_song_recyclerview).childCount).map { title(rv(R.id.popular_song_recyclerview).getChildAt(it)) }
        // Compared as sets, so the row order is not checked here; the order only matters in the
        // list handed to the player.
        assertEquals(setOf("Morning Light", "Rain on the Hangang", "Old Station"), latest.toSet())
        assertEquals(setOf("Harbour Song", "Neon River", "Quiet Letter", "Paper Planes"), popular.toSet())
        // Three artist rows are expected.
        assertEquals(3, rv(R.id.artist_recyclerview).childCount)

        // a song plays with the whole latest list
        rv(R.id.latest_recyclerview).getChildAt(0).performClick()
        // The intent must name TubePlayActivity and carry, as a TubeLinkVo, the song of the first
        // row shown, whatever that row is.
        val play = Catalogue.nextStarted(act)
        assertEquals(TubePlayActivity::class.java.name, play.component!!.className)
        assertEquals(latest[0], play.getParcelableExtra<TubeLinkVo>(TubePlayActivity.EXTRA_TUBE_LINK_VO)!!.strTitle)
        assertEquals(listOf("Morning Light", "Rain on the Hangang", "Old Station"), Catalogue.handedList(act))

        // the artist opens with its own songs
        rv(R.id.artist_recyclerview).getChildAt(1).performClick()
        val artist = Catalogue.nextStarted(act)
        assertEquals(ArtistPlayListActivity::class.java.name, artist.component!!.className)
        // Row 1 is the artist titled Ballads; its three songs come in this order, and Quiet Letter
        // is also one of the popular songs.
        assertEquals("Ballads", artist.getStringExtra(ArtistPlayListActivity.EXTRA_TITLE))
        assertEquals(listOf("Rain on the Hangang", "Quiet Letter", "First Snow"), Catalogue.handedList(act))

        // "more" of the popular songs opens the full list
        home.findViewById<View>(R.id.popular_song_more_btn).performClick()
        val group = Catalogue.nextStarted(act)
        assertEquals(HomeGroupActivity::class.java.name, group.component!!.className)
        // The full list matches the four songs of the popular row, now in a fixed order.
        assertEquals("Popular Song", group.getStringExtra(HomeGroupActivity.EXTRA_TITLE))
        assertEquals(listOf("Harbour Song", "Neon River", "Quiet Letter", "Paper Planes"), Catalogue.handedList(act))

        // a picture of the preview opens its page
        rv(R.id.photo_recyclerview).getChildAt(0).findViewById<View>(R.id.preview_container).performClick()
        val picture = Catalogue.nextStarted(act)
        assertEquals(PictureDetailActivity::class.java.name, picture.component!!.className)
        // Only the presence of the photo id extra is checked, not which picture it names.
        assertTrue(picture.hasExtra(PictureDetailActivity.EXTRA_PHOTO_ID))

        // "more" of the artists moves to the artists tab
        home.findViewById<View>(R.id.artist_more_btn).performClick()
        // Index 2 of the main view pager is the artists tab; the pager is reached through
        // MainActivity's view binding.
        assertEquals(2, act.binding.appBarHome.contentsHome.viewpager.currentItem)
    }

    @Test
    fun homeTabShowsPopularSongsAndArtistsWhenTheServerListsNoLatestSong() {
        Catalogue.seed(RuntimeEnvironment.getApplication())
        // Replaces the stored list with four entries built from the ids 7, 2, 5 and 3. The first
        // entry, for example, is TubeSpcVo(10, 7, 7, 2, 1), and all four share the value 2 in the
        // fourth argument.
        DaoSpc.resetSpc(RuntimeEnvironment.getApplication(), TubeSpcArray().apply {
            listOf(7, 2, 5, 3).forEachIndexed { i, id -> add(TubeSpcVo(i + 10, id, id, 2, i + 1)) }
        })
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = act.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:0")!!.view!!
        // A childCount of 0 means no latest row was laid out, while the popular and artist rows
        // still show in full.
        assertEquals(0, home.findViewById<RecyclerView>(R.id.latest_recyclerview).childCount)
        assertEquals(4, home.findViewById<RecyclerView>(R.id.popular_song_recyclerview).childCount)
        assertEquals(3, home.findViewById<RecyclerView>(R.id.artist_recyclerview).childCount)
    }
}
