/*
 * Tests the comment screen of picture 18 against StandIn.server: writing, deleting and reporting
 * comments, losing a send on the network, paging, and the send guard. Each test resets the server
 * and the app-wide tap and comment timers first, because those timers run on the test clock, which
 * restarts each test. open() waits until the first page of 30 comments is in the adapter, and
 * send() types the text and taps send, so a test signs in before it calls them when it needs to
 * post.
 */
package com.telnoren.ktube.view.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.Board
import com.telnoren.ktube.view.Catalogue
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {
    @Before
    fun setUp() {
        StandIn.server.reset()
        Board.freshTimers()
    }

    private fun open(): Pair<CommentActivity, RecyclerView> {
        val ctx = RuntimeEnvironment.getApplication()
        val act = Robolectric.buildActivity(CommentActivity::class.java,
            Intent(ctx, CommentActivity::class.java).putExtra(CommentActivity.EXTRA_PHOTO_SEQ, 18)).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.comment_recyclerview)
        // The first page holds 30 comments; the paging test counts on this to expect 35 after one
        // more page.
        StandIn.runUntil { list.adapter?.itemCount == 30 }
        return act to list
    }

    private fun send(act: CommentActivity, text: String) {
        act.findViewById<EditText>(R.id.comment_edit_tv).setText(text)
        act.findViewById<View>(R.id.send_btn).performClick()
    }

    @Test
    fun commentsAreWrittenDeletedAndReported() {
        val key = Board.login(RuntimeEnvironment.getApplication())
        val (act, list) = open()
        send(act, "Nice one")
        // The newest comment shows at row 0 once the write has come back.
        StandIn.runUntil { list.childCount > 0 && list.getChildAt(0).findViewById<TextView>(R.id.contents_tv).text == "Nice one" }
        val mine = StandIn.server.data().comments(18).last()
        assertEquals(key, mine.loginKey)

        // one's own comment: delete after asking
        list.getChildAt(0).performClick()
        // Tapping one's own row asks before deleting; confirm() presses ok on the dialog showing
        // now.
        Board.confirm()
        StandIn.runUntil { StandIn.server.data().comments(18).none { it.seq == mine.seq } && list.getChildAt(0).findViewById<TextView>(R.id.contents_tv).text != "Nice one" }

        // another's comment: report after asking
        Thread.sleep(1000)
        // The test takes the server's last comment as the one that now tops the list, and expects
        // the report to carry its seq.
        val other = StandIn.server.data().comments(18).last()
        list.getChildAt(0).performClick()
        Board.confirm()
        StandIn.runUntil { StandIn.server.data().reports().size == 1 }
        assertEquals(other.seq.toString(), StandIn.server.data().reports()[0]["comm_seq"])
    }

    @Test
    fun aCommentLostOnTheNetworkIsShownAndGivenBack() {
        val app = RuntimeEnvironment.getApplication()
        Board.login(app)
        val (act, _) = open()
        // Holding the server data's lock keeps the server from answering while the send is queued
        // and OkHttp's dispatcher cancels every call.
        synchronized(StandIn.server.data()) {               // the server cannot answer meanwhile
            send(act, "Lost words")
            (RetrofitClient.retrofit.callFactory() as OkHttpClient).dispatcher.cancelAll()
        }
        StandIn.runUntil { ShadowToast.getLatestToast() != null && Catalogue.toast() == app.getString(R.string.network_error) }
        // A failed send shows the network error toast and leaves the typed text in the box.
        assertEquals("Lost words", act.findViewById<EditText>(R.id.comment_edit_tv).text.toString())
    }

    @Test
    fun pagingStopsAtTheLastPage() {
        val (_, list) = open()
        Board.dragUp(list, 4000)
        // Re-lays out the list each turn, because the test host draws no frames; the first request
        // carries no nkey and the second carries "30", the count already loaded.
        StandIn.runUntil { Board.layout(list); StandIn.server.hits("board/get_comment_list.php") == 2 && list.adapter?.itemCount == 35 }
        assertEquals(listOf(null, "30"), StandIn.server.requests("board/get_comment_list.php").map { it["nkey"] })
        Board.dragUp(list, 4000)
        var turns = 0
        // Forty turns with no further request show that a short last page (5 rows) stops the
        // paging.
        StandIn.runUntil { Board.layout(list); ++turns > 40 }
        assertEquals(2, StandIn.server.hits("board/get_comment_list.php"))
        assertEquals(35, list.adapter!!.itemCount)
    }

    @Test
    fun rapidCommentsAreHeldBackByTheSendGuard() {
        Board.login(RuntimeEnvironment.getApplication())
        val (act, _) = open()
        repeat(5) { send(act, "spam $it") }
        // Four sends reach the server; the fifth, still within one second, starts the block
        // instead of sending.
        StandIn.runUntil { StandIn.server.hits("board/write_comment.php") == 4 }
        // the fifth send within a second starts the block: not sent, the text kept
        assertEquals("spam 4", act.findViewById<EditText>(R.id.comment_edit_tv).text.toString())
        send(act, "again")
        // A send during the block only shows a toast whose text contains "10", and nothing more is
        // sent in the next 20 turns.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10"))
        var turns = 0
        StandIn.runUntil { ++turns > 20 }
        assertEquals(4, StandIn.server.hits("board/write_comment.php"))
    }
}
