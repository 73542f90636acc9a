/*
 * Walks the artist and playlist flow end to end in one test: it seeds the catalogue, opens
 * MainActivity, picks an artist from the third tab, then builds ArtistPlayListActivity from the
 * intent the tap started. On that screen it switches the repeat and shuffle modes, adds one song
 * to the basic playlist twice, and plays a song once the ad library is initialised. It then opens
 * the home popular list and plays from it. The steps depend on each other's state: the database
 * rows, the stored modes and the last popup time carry over from one step to the next, so they
 * must keep this order.
 */
package com.telnoren.ktube.view.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorratix.adfactory.AdsMobile
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.global.AppConfig
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AdPreference
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.Catalogue
import com.telnoren.ktube.view.dialog.MasterPlaylistDialog
import com.telnoren.ktube.view.later
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ArtistPlayListActivityTest {

    @Test
    fun artistsTabOpensTheArtistWhoseSongsSetModesGoToAPlaylistAndPlayAfterTheAd() {
        val ctx = RuntimeEnvironment.getApplication()
        Catalogue.seed(ctx)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment on page 2.
        val grid = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:2")!!.view!!
                .findViewById<RecyclerView>(R.id.artist_recyclerview)
        assertEquals(listOf("K-Pop Hits", "Ballads", "Trot"),
                (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.artist_name_tv).text.toString() })
        // Child 2 is "Trot", group 3, whose songs are links 7 and 8.
        grid.getChildAt(2).performClick()

        val artist = Robolectric.buildActivity(ArtistPlayListActivity::class.java, Catalogue.nextStarted(main)).setup().get()
        val list = artist.findViewById<RecyclerView>(R.id.link_recyclerview)
        assertEquals("Trot", artist.findViewById<TextView>(R.id.title_tv).text.toString())
        // Row 0 is the header holding the repeat and shuffle controls, so the songs start at child
        // 1.
        assertEquals(listOf("Harbour Song", "Old Station"),
                (1 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_tv).text.toString() })

        // the header: repeat off -> all -> one, shuffle off -> on
        list.getChildAt(0).findViewById<View>(R.id.repeat_ll).performClick()
        // After two repeat clicks and one shuffle click the stored values are 2 and 6.
        list.getChildAt(0).findViewById<View>(R.id.repeat_ll).performClick()
        list.getChildAt(0).findViewById<View>(R.id.shuffle_ll).performClick()
        assertEquals(2, AppPreference.readRepeatMode(ctx))
        assertEquals(6, AppPreference.readShuffleMode(ctx))

        // add "Old Station" to the basic playlist; the second time it is refused
        repeat(2) {
            // Child 2 is "Old Station", link 8; later() gives the list's 500 ms click guard time
            // to re-arm before the dialog row is tapped.
            list.getChildAt(2).findViewById<View>(R.id.add_play_list_btn).performClick()
            later()
            val dialog = ShadowDialog.getLatestDialog() as MasterPlaylistDialog
            dialog.findViewById<RecyclerView>(R.id.playlist_recyclerview).getChildAt(0).findViewById<View>(R.id.root_ll).performClick()
            later()
        }
        // The second add of the same song only shows the overlap toast, so the basic playlist
        // keeps one row for link 8 and a total of 1.
        assertEquals(artist.getString(R.string.download_manager_download_overlap_msg), Catalogue.toast())
        assertEquals(listOf(8), Catalogue.details(ctx).filter { it.mId == 1 }.map { it.appLinkId })
        assertEquals(1, Catalogue.masters(ctx)[0].total)

        // play: the popup ad is due, shown and closed, then the player gets the artist's songs
        AdsMobile.initialized(AdsMobile.SettingBuilder(artist).addHomeUrl(AppConfig.XW_INTEGRATION_ADS_URL).addAppKey("k"))
        // Waits until the ad library reports initialised, so the song tap goes the popup ad route.
        StandIn.runUntil { AdsMobile.initialized }
        list.getChildAt(2).performClick()
        // nextStarted waits until the player has been started after the ad.
        val play = Catalogue.nextStarted(artist)
        assertEquals(TubePlayActivity::class.java.name, play.component!!.className)
        assertEquals("Old Station", play.getParcelableExtra<TubeLinkVo>(TubePlayActivity.EXTRA_TUBE_LINK_VO)!!.strTitle)
        assertEquals(listOf("Harbour Song", "Old Station"), Catalogue.handedList(artist))
        // A stored popup time above 0 shows the ad route has run; the popular list step below
        // relies on it to skip the ad.
        assertTrue(AdPreference.readLastPopupTime(artist) > 0)

        // the popular list from home: the ad is not due again, the song plays at once with that list
        HomeGroupActivity.openHomeGroupActivity(main, main.hitLinkArr, "Popular Song")
        // The popular list comes from the slot-2 rows, so its songs are Harbour Song, Neon River,
        // Quiet Letter and Paper Planes, after a header row.
        val group = Robolectric.buildActivity(HomeGroupActivity::class.java, Catalogue.nextStarted(main)).setup().get()
        val rows = group.findViewById<RecyclerView>(R.id.link_recyclerview)
        rows.getChildAt(1).findViewById<View>(R.id.add_play_list_btn).performClick()
        later()
        (ShadowDialog.getLatestDialog() as MasterPlaylistDialog).findViewById<RecyclerView>(R.id.playlist_recyclerview)
                .getChildAt(0).findViewById<View>(R.id.root_ll).performClick()
        later()
        // Harbour Song (link 7) is appended after the earlier link 8.
        assertEquals(listOf(8, 7), Catalogue.details(ctx).map { it.appLinkId })
        rows.getChildAt(2).performClick()
        // Reads the started intent without waiting, so the test fails unless the player was
        // started on the tap itself.
        val play2 = shadowOf(group).nextStartedActivity     // started at once, with no ad in between
        assertEquals("Neon River", play2.getParcelableExtra<TubeLinkVo>(TubePlayActivity.EXTRA_TUBE_LINK_VO)!!.strTitle)
        assertEquals(listOf("Harbour Song", "Neon River", "Quiet Letter", "Paper Planes"), Catalogue.handedList(group))
    }
}
