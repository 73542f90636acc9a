package com.telnoren.ktube.view

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.gson.JsonParser
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.lib.BlockBtnTimer
import com.telnoren.ktube.lib.BlockCommentTimer
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.PictureDetailActivity
import com.telnoren.ktube.view.dialog.GeneralDialog
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Test support for the board screens: sign-in through the server, the picture page, and a finger drag. */
object Board {
    /** Signs in at the server stand-in and stores the answer as LoginActivity does; returns the login key. */
    fun login(ctx: Context, loginId: String = "tester", nickname: String = "Tester"): String {
        // The body is form-encoded, but only the nickname is URL-encoded, so loginId must hold no
        // '&', '=' or '%'. Login type 21 here matches the type stored below.
        val body = "login_id=$loginId&login_type=21&nickname=" + URLEncoder.encode(nickname, "UTF-8")
        val c = URL(StandIn.server.baseUrl() + "board/user_login.php").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // `use` closes the stream, which ends the request body. The answer can only be read after
        // that.
        c.outputStream.use { it.write(body.toByteArray()) }
        val res = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
        // Throws if the answer has no login_key, so a failed sign-in stops the test here rather
        // than storing an empty key.
        val key = res.get("login_key").asString
        AppPreference.writeUserNickName(ctx, nickname)
        AppPreference.writeLoginKey(ctx, key)
        AppPreference.writeLoginType(ctx, 21)
        AppPreference.writeLoginState(ctx, true)
        return key
    }

    /** Opens the page of picture 18 as the pictures tab does. */
    fun openPicture(ctx: Context): PictureDetailActivity {
        val intent = Intent(ctx, PictureDetailActivity::class.java)
            .putExtra(PictureDetailActivity.EXTRA_PHOTO_ID, 18).putExtra(PictureDetailActivity.EXTRA_PHOTO_WKEY, "P18")
            .putExtra(PictureDetailActivity.EXTRA_PHOTO_SORT_KEY, "1")
        return Robolectric.buildActivity(PictureDetailActivity::class.java, intent).setup().get()
    }

    /** The tap and comment throttles are app-wide singletons on the test clock, which restarts each test. */
    fun freshTimers() {
        BlockCommentTimer.stopBlockTimer()
        // BlockBtnTimer is an object, so the field is set on the object itself. This is bound to
        // the field's exact name. Zero makes the first tap of a test never count as a repeat of
        // the last test's taps.
        BlockBtnTimer::class.java.getDeclaredField("m_lLastTime").apply { isAccessible = true }.setLong(BlockBtnTimer, 0L)
    }

    /** Confirms the dialog showing now (its ok button). */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as GeneralDialog).btnOk.performClick()
    }

    /** Lays the window out now, as a frame would (the test host draws no frames by itself). */
    fun layout(v: View) {
        val root = v.rootView
        // EXACTLY makes the root take the full screen size whatever its own layout params ask for.
        val spec = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        val dm = v.resources.displayMetrics
        root.measure(spec(dm.widthPixels), spec(dm.heightPixels))
        root.layout(0, 0, dm.widthPixels, dm.heightPixels)
    }

    /** Drags a finger up across the view by [dy] pixels in small steps, then lifts it. */
    fun dragUp(v: View, dy: Int, step: Int = 10) {
        layout(v)
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        // Starts 5 px above the bottom edge so the down event lands inside the view.
        var y = v.height - 5f
        // Every event carries the same down time t, which ties them into one gesture. Each event
        // is recycled right after dispatch.
        fun ev(action: Int) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0).also { v.dispatchTouchEvent(it); it.recycle() }
        ev(MotionEvent.ACTION_DOWN)
        // Integer division: dy 4000 with step 10 gives 400 moves, and a remainder smaller than
        // step is dropped.
        repeat(dy / step) { y -= step; ev(MotionEvent.ACTION_MOVE) }
        ev(MotionEvent.ACTION_UP)
    }
}
