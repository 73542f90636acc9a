/*
 * Walks the search screen over the catalogue that Catalogue.seed stores. It searches by button and
 * by the keyboard search action, adds a result to a playlist created in the dialog, and plays that
 * result. Results are read from the RecyclerView's laid-out children, so only rows that are
 * currently laid out count. Playlist rows and links are then checked in the stored data through
 * Catalogue.masters and Catalogue.details.
 */
package com.telnoren.ktube.view.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AdPreference
import com.telnoren.ktube.view.Catalogue
import com.telnoren.ktube.view.dialog.MasterPlaylistDialog
import com.telnoren.ktube.view.dialog.PlayListDialog
import com.telnoren.ktube.view.later
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun searchFindsByTitleOrArtistAddsAResultToANewPlaylistAndPlaysIt() {
        val ctx = RuntimeEnvironment.getApplication()
        Catalogue.seed(ctx)
        // MainActivity is built without an intent here and opens SearchActivity through its search
        // button.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.appBarHome.searchCl.performClick()
        // The search screen is built from the intent MainActivity started, so it receives the same
        // extras.
        val search = Robolectric.buildActivity(SearchActivity::class.java, Catalogue.nextStarted(main)).setup().get()
        val edit = search.findViewById<EditText>(R.id.search_edit_tv)
        val rv = search.findViewById<RecyclerView>(R.id.link_recyclerview)
        val none = search.findViewById<View>(R.id.no_search_tv)
        // Sets the query, taps search and reads the title of each laid-out row. The rows are read
        // right after the click, so the results must already be laid out by then.
        fun find(word: String): List<String> {
            edit.setText(word)
            search.findViewById<View>(R.id.search_btn).performClick()
            return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.title_tv).text.toString() }
        }

        // Upper-case RAIN still matches, so the search ignores case.
        assertEquals(listOf("Rain on the Hangang"), find("RAIN"))
        assertEquals(View.GONE, none.visibility)
        // Neither title contains trot, so the match also looks beyond the title.
        assertEquals(listOf("Harbour Song", "Old Station"), find("trot"))
        // No match leaves the list empty and shows no_search_tv.
        assertEquals(emptyList<String>(), find("zzz"))
        assertEquals(View.VISIBLE, none.visibility)
        edit.setText("paper")
        // The keyboard's search action runs the same search as the button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(1, rv.childCount)

        // add the result to a playlist made in the dialog
        rv.getChildAt(0).findViewById<View>(R.id.playlist_add_btn).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MasterPlaylistDialog
        dialog.findViewById<View>(R.id.create_playlist_btn).performClick()
        val name = ShadowDialog.getLatestDialog() as PlayListDialog
        name.findViewById<EditText>(R.id.dialog_playlist_m_et).setText("Road")
        name.findViewById<View>(R.id.dialog_playlist_m_create_tv).performClick()
        later()
        val rows = dialog.findViewById<RecyclerView>(R.id.playlist_recyclerview)
        // Row 1 is the new playlist, because row 0 holds the existing Basic Playlist.
        assertEquals("Road", rows.getChildAt(1).findViewById<TextView>(R.id.title_tv).text.toString())
        rows.getChildAt(1).findViewById<View>(R.id.root_ll).performClick()
        later()
        // The new playlist holds one entry, while Basic Playlist stays at zero.
        assertEquals(listOf("Basic Playlist" to 0, "Road" to 1), Catalogue.masters(ctx).map { it.title to it.total })
        // One detail row links playlist 2 to app link 3, the added result.
        assertEquals(listOf(2 to 3), Catalogue.details(ctx).map { it.mId to it.appLinkId })
        // The confirmation toast reuses the download-complete message string.
        assertEquals(search.getString(R.string.download_manager_download_complete_msg), Catalogue.toast())

        // play (the popup ad was shown a moment ago): a quick second tap opens nothing more
        AdPreference.writeLastPopupTime(search, ComTime.getCurrentTime())
        rv.getChildAt(0).performClick()
        // The second tap comes at once, inside the button guard, so it must start nothing.
        rv.getChildAt(0).performClick()
        val play = shadowOf(search).nextStartedActivity
        assertEquals("Paper Planes", play.getParcelableExtra<TubeLinkVo>(TubePlayActivity.EXTRA_TUBE_LINK_VO)!!.strTitle)
        // The list handed to the player holds only the tapped result.
        assertEquals(listOf("Paper Planes"), Catalogue.handedList(search))
        assertNull(shadowOf(search).nextStartedActivity)
        later()
    }
}
