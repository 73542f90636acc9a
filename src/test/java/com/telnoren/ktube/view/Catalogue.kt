/*
 * Seeds the app's local catalogue tables through the Dao reset calls and offers helpers that read
 * those tables back, wait for the next started activity, read the link list handed over through
 * the application, and read the latest toast's text. Each seed call rewrites all five tables, so a
 * test starts from the same groups, links, special slots and playlists whatever ran before. The
 * helpers that wait lean on StandIn.runUntil and the Robolectric main looper, so they only make
 * sense inside a Robolectric test.
 */
package com.telnoren.ktube.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.dao.DaoGroup
import com.telnoren.ktube.dao.DaoLink
import com.telnoren.ktube.dao.DaoPlayListDetail
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.dao.DaoSpc
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.arr.TubeGroupArray
import com.telnoren.ktube.model.arr.TubeSpcArray
import com.telnoren.ktube.model.dataVo.PlayListDetailVo
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.model.dataVo.TubeGroupVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.model.dataVo.TubeSpcVo
import com.telnoren.ktube.view.adapter.DetailPlayListAdapter
import com.telnoren.ktube.view.adapter.MasterPlayListAdapter
import com.telnoren.ktube.view.adapter.SelectListAdapter
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The catalogue tables as the splash leaves them (3 artists, 8 songs, latest and popular slots, the basic playlist). */
object Catalogue {
    /**
     * Each pair is a title and its group id; a title's app link id is its index plus one, so
     * "Harbour Song" at index 6 becomes link 7 in group 3.
     */
    val titles = listOf("Morning Light" to 1, "Neon River" to 1, "Paper Planes" to 1, "Rain on the Hangang" to 2,
            "Quiet Letter" to 2, "First Snow" to 2, "Harbour Song" to 3, "Old Station" to 3)

    /**
     * [details] holds pairs of master id and app link id, in the order they are stored; [masters]
     * adds playlists after the basic one with id 1.
     */
    fun seed(ctx: Context, details: List<Pair<Int, Int>> = emptyList(), masters: List<PlayListMasterVo> = emptyList()) {
        // Reading StandIn.server forces its initialisation before any table is written, though the
        // value itself is dropped.
        StandIn.server
        // the click guards are shared by every adapter and re-armed by a handler of the last test's looper
        SelectListAdapter.isOverlapCheck = true; MasterPlayListAdapter.isOverlapCheck = true; DetailPlayListAdapter.isOverlapCheck = true
        // Group ids run 1 to 3 in this order, which is also the order the artists tab shows them.
        DaoGroup.resetGroup(ctx, TubeGroupArray().apply {
            listOf("K-Pop Hits", "Ballads", "Trot").forEachIndexed { i, n -> add(TubeGroupVo(i + 1, n, "A0$i", "img/grp_${i + 1}.png", 1, 1)) }
        })
        // The score falls with the index (100 for link 1, 93 for link 8), and the link text is
        // passed through ComEncrypt.encodeText before it is stored.
        DaoLink.resetLink(ctx, TubeArray().apply {
            titles.forEachIndexed { i, (t, g) ->
                add(TubeLinkVo(nAppLinkId = i + 1, nGroupId = g, strTitle = t, strIcon = "img/thumb/${i + 1}/default.png",
                        strLink = ComEncrypt.encodeText("vid${i + 1}"), nScore = 100 - i, nPlayType = 11, nCheckMode = 1))
            }
        })
        DaoSpc.resetSpc(ctx, TubeSpcArray().apply {
            // Slot kind 1 holds links 1, 4 and 8 at positions 1 to 3.
            listOf(1, 4, 8).forEachIndexed { i, id -> add(TubeSpcVo(i + 1, id, id, 1, i + 1)) }
            // Slot kind 2 holds links 7, 2, 5 and 3 with row ids 10 to 13; this is the order the
            // popular list in the artist test expects.
            listOf(7, 2, 5, 3).forEachIndexed { i, id -> add(TubeSpcVo(i + 10, id, id, 2, i + 1)) }
        })
        DaoPlayListMaster.resetPlayListMaster(ctx, PlayListMasterArray().apply {
            // The basic playlist's total counts only the detail pairs whose master id is 1, so the
            // pairs (2,4), (1,1), (1,2), (1,3) give a total of 3.
            add(PlayListMasterVo(1, "Basic Playlist", details.count { it.first == 1 }, 1)); addAll(masters)
        })
        DaoPlayListDetail.resetPlayListDetail(ctx, PlayListDetailArray().apply {
            // Each detail row gets its list index twice, at the first and the last argument, so
            // the rows come out numbered 0, 1, 2 … in the order given.
            details.forEachIndexed { i, (mid, id) -> add(PlayListDetailVo(i, mid, id, i)) }
        })
    }

    /**
     * Reads the whole detail table into a fresh array; masters below does the same for the
     * playlist table.
     */
    fun details(ctx: Context) = PlayListDetailArray().also { DaoPlayListDetail.getPlayListDetail(ctx, it) }
    fun masters(ctx: Context) = PlayListMasterArray().also { DaoPlayListMaster.getPlayListMaster(ctx, it) }

    /** The next screen the activity starts, once the looper and the network have let it. */
    fun nextStarted(act: Activity): Intent {
        var intent: Intent? = null
        // Polls the shadow until the activity has started something, letting the looper and the
        // network move on between checks.
        StandIn.runUntil { intent = shadowOf(act).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The list handed to the started screen through the application. */
    fun handedList(act: Activity) = TubeArray().also { (act.application as MyApp).getPlayLink(it) }.map { it.strTitle }

    /**
     * Reads the text view inside the latest toast's custom view; this throws when no toast has
     * been shown or when that toast has no custom view.
     */
    fun toast(): String = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv).text.toString()
}

/** Lets the main looper run [ms] further (the lists' click guards re-arm after 500 ms). */
fun later(ms: Long = 600) = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
