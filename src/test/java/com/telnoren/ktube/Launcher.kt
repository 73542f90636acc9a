package com.telnoren.ktube

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as its host would: the server stand-in, then the manifest's launcher activity, with
 * the main looper and the network running; each activity the app starts is started in turn, until
 * the main screen shows. Each screen reached is drawn to target/screen-N-Name.png and its texts are
 * printed. Run by the README's start command (not a test; surefire leaves it out by its name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    private val app = RuntimeEnvironment.getApplication()
    private var shot = 0

    @Test
    fun start() {
        println("Server stand-in at " + StandIn.server.baseUrl())
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The wait below checks the latest dialog on every turn, so this set keeps each dialog
        // from being drawn more than once.
        val seenDialogs = HashSet<Dialog>()
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            val isMain = cls.simpleName == "MainActivity"
            var next: Intent? = null
            // the app's own screens are started by the host; other intents (a browser, a market) are shown only
            StandIn.runUntil(timeoutMs = 60000) {
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && seenDialogs.add(it) }?.let { show(it.window!!.decorView, "Dialog") }
                // nextStartedActivity removes the intent from the queue, so intents for other
                // packages are taken off too and then dropped.
                next = shadowOf(app).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }
                // peek, not next, so that an intent still queued is not taken away by this check.
                isMain || next != null || activity.isFinishing && shadowOf(app).peekNextStartedActivity() == null
            }
            if (isMain) {
                // the drawer menu, the banner and the pictures come in over the network
                val end = System.currentTimeMillis() + 3000
                StandIn.runUntil { System.currentTimeMillis() > end }
            }
            show(activity.window.decorView, cls.simpleName)
            // A screen that finishes without starting another of the app's screens ends the run.
            if (isMain || next == null) break
            intent = next!!
        }
        StandIn.server.stop()
    }

    private fun show(root: View, name: String) {
        val dm = app.resources.displayMetrics
        // The decor view is sized to the whole display: 360x640dp at xhdpi is 720x1280 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, dm.widthPixels, dm.heightPixels)
        val bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Files are numbered in the order the screens are reached, e.g. screen-1-<Name>.png, then
        // screen-2-...
        val file = File("target/screen-${++shot}-$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name ($file)")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(v: View): List<String> = when {
        // A hidden view hides its whole subtree, so its children are not visited.
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
