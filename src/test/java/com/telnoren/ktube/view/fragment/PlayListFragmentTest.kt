/*
 * Robolectric test of the playlists tab, page 1 of MainActivity's view pager. After Catalogue.seed
 * stores two playlists and their songs, local helpers drive the UI. name opens the create dialog,
 * sheet opens a row's more bottom sheet, found by the tag "playBottomSheet", and rename and delete
 * act from that sheet and close it again. Each step calls later() and is then checked against the
 * toast, the stored masters and details read through Catalogue, and the started intents. All steps
 * share one activity and database, so each assertion depends on the earlier ones, for example on
 * the row indexes after a create or a delete.
 */
package com.telnoren.ktube.view.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.Catalogue
import com.telnoren.ktube.view.activity.DetailPlayListActivity
import com.telnoren.ktube.view.activity.MainActivity
import com.telnoren.ktube.view.activity.TubePlayActivity
import com.telnoren.ktube.view.bottomSheet.PlaylistMoreBottomSheet
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.PlayListDialog
import com.telnoren.ktube.view.later
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayListFragmentTest {

    @Test
    fun playlistsAreCreatedRenamedDeletedOpenedAndPlayedWithNameRulesAndTheBasicOneKept() {
        val ctx = RuntimeEnvironment.getApplication()
        // "Drive" holds two songs stored before the basic playlist's three
        Catalogue.seed(ctx, listOf(2 to 4, 2 to 5, 1 to 1, 1 to 2, 1 to 3), listOf(PlayListMasterVo(2, "Drive", 2, 2)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:1")!!.view!!
        val rv = tab.findViewById<RecyclerView>(R.id.playlist_recyclerview)
        // A null title keeps whatever name the dialog suggests; later() is called after the create
        // click, before the caller reads the toast.
        fun name(title: String?) {
            tab.findViewById<View>(R.id.add_play_list_tv).performClick()
            val dialog = ShadowDialog.getLatestDialog() as PlayListDialog
            if (title != null) dialog.findViewById<EditText>(R.id.dialog_playlist_m_et).setText(title)
            dialog.findViewById<View>(R.id.dialog_playlist_m_create_tv).performClick()
            later()
        }
        // Clicks the row's more icon and looks the sheet up after later(); the cast fails the test
        // if the fragment manager holds no PlaylistMoreBottomSheet under that tag.
        fun sheet(row: Int): PlaylistMoreBottomSheet {
            rv.getChildAt(row).findViewById<View>(R.id.more_iv).performClick()
            later()
            return main.supportFragmentManager.findFragmentByTag("playBottomSheet") as PlaylistMoreBottomSheet
        }
        // The sheet stays open while the rename dialog is used, and it is closed through closeLl
        // at the end whether the name was accepted or refused.
        fun rename(row: Int, title: String) {
            val sheet = sheet(row)
            sheet.binding.renameLl.performClick()
            val dialog = ShadowDialog.getLatestDialog() as PlayListDialog
            dialog.findViewById<EditText>(R.id.dialog_playlist_m_et).setText(title)
            dialog.findViewById<View>(R.id.dialog_playlist_m_create_tv).performClick()
            later()
            sheet.binding.closeLl.performClick()
        }
        // Confirms through the GeneralDialog's ok button and leaves the toast for the caller to
        // check.
        fun delete(row: Int) {
            val sheet = sheet(row)
            sheet.binding.deleteLl.performClick()
            (ShadowDialog.getLatestDialog() as GeneralDialog).findViewById<View>(R.id.ok_btn).performClick()
            later()
            sheet.binding.closeLl.performClick()
        }

        // create with the suggested name, then a duplicate name is refused
        name(null)
        assertEquals(main.getString(R.string.playlist_create_toast), Catalogue.toast())
        name("Drive")
        assertEquals(main.getString(R.string.playlist_overlap_toast), Catalogue.toast())
        // The suggested name turned out to be Playlist1, stored third after Basic Playlist and
        // Drive; the refused Drive added no fourth playlist.
        assertEquals(listOf("Basic Playlist", "Drive", "Playlist1"), Catalogue.masters(ctx).map { it.title })
        // Row 2 shows the same name, so the list on screen and the stored masters agree.
        assertEquals("Playlist1", rv.getChildAt(2).findViewById<TextView>(R.id.play_list_name_tv).text.toString())

        // rename: to a taken name refused, to a new one stored and shown
        rename(2, "Drive")
        assertEquals(main.getString(R.string.playlist_overlap_toast), Catalogue.toast())
        // Row 2 is Playlist1, and it becomes Gym.
        rename(2, "Gym")
        assertEquals(listOf("Basic Playlist", "Drive", "Gym"), Catalogue.masters(ctx).map { it.title })
        // the change reached the main screen through the broadcast
        assertEquals(listOf("Basic Playlist", "Drive", "Gym"), main.masterPlaylistArr.map { it.title })

        // delete: the basic playlist is protected, the others go with their songs
        delete(0)
        // Row 0 is Basic Playlist; even after the ok click it stays, and the refusal toast is
        // shown.
        assertEquals(main.getString(R.string.playlist_do_not_delete_toast), Catalogue.toast())
        // Row 1 is Drive, so its songs 4 and 5 are deleted with it.
        delete(1)
        assertEquals(main.getString(R.string.playlist_delete_toast), Catalogue.toast())
        assertEquals(listOf("Basic Playlist", "Gym"), Catalogue.masters(ctx).map { it.title })
        // the songs left keep their order, renumbered as a later drag needs
        assertEquals(listOf(1 to 0, 2 to 1, 3 to 2), Catalogue.details(ctx).map { it.appLinkId to it.skey })

        // play shuffled
        sheet(0).binding.shuffleLl.performClick()
        // Shuffle on row 0, the basic playlist, still starts Morning Light and hands over its
        // three titles in stored order; the stored shuffle and repeat modes are expected to read 6
        // and 1.
        val play = Catalogue.nextStarted(main)
        assertEquals(TubePlayActivity::class.java.name, play.component!!.className)
        assertEquals("Morning Light", play.getParcelableExtra<TubeLinkVo>(TubePlayActivity.EXTRA_TUBE_LINK_VO)!!.strTitle)
        assertEquals(listOf("Morning Light", "Neon River", "Paper Planes"), Catalogue.handedList(main))
        assertEquals(6, AppPreference.readShuffleMode(ctx))
        assertEquals(1, AppPreference.readRepeatMode(ctx))

        // open
        later()
        // Row 1 is now Gym. The intent carries 3 as EXTRA_MASTER_INDEX even though Gym is the
        // second row, and the default of 0 makes a missing extra fail the test.
        rv.getChildAt(1).performClick()
        val open = Catalogue.nextStarted(main)
        assertEquals(DetailPlayListActivity::class.java.name, open.component!!.className)
        assertEquals("Gym", open.getStringExtra(DetailPlayListActivity.EXTRA_MASTER_TITLE))
        assertEquals(3, open.getIntExtra(DetailPlayListActivity.EXTRA_MASTER_INDEX, 0))
        later()
    }
}
