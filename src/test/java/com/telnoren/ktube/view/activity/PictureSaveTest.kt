/*
 * Checks saving a picture to the gallery and setting it as wallpaper, both from the detail screen
 * and from the full-screen PictureZoomActivity. GraphicsMode NATIVE makes Robolectric decode and
 * encode real bitmaps, which the size comparisons rely on. The source image is decoded from the
 * server's data directory, and the saved and wallpaper bitmaps are compared with it by width and
 * height. Each action is followed through its visible steps: a wait dialog, then a GeneralDialog,
 * and for the wallpaper a confirmation before the bitmap is set.
 */
package com.telnoren.ktube.view.activity

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.telnoren.ktube.R
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.view.Board
import com.telnoren.ktube.view.dialog.GeneralDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureSaveTest {
    @Before
    fun setUp() {
        StandIn.server.reset()
        Board.freshTimers()
    }

    @Test
    fun saveToGalleryAndSetAsWallpaper() {
        val app = RuntimeEnvironment.getApplication()
        val act = Board.openPicture(app)
        val likes = act.findViewById<TextView>(R.id.like_count_tv)
        StandIn.runUntil { likes.text.isNotEmpty() }
        // The path is relative to the working directory, so the test must run from where
        // stubs/server/data exists.
        val image = BitmapFactory.decodeFile("stubs/server/data/" + StandIn.server.data().photo(18).image)

        // save: a JPEG of the picture in the media store's Pictures, the scanner told, then the saved dialog
        act.findViewById<View>(R.id.download_iv).performClick()
        val spinner = ShadowDialog.getLatestDialog()       // the wait dialog, though no wallpaper was set yet
        assertTrue(spinner !is GeneralDialog && spinner.isShowing)
        // The save runs in the background. The GeneralDialog appearing marks its end, and by then
        // the wait dialog must have closed.
        StandIn.runUntil { ShadowDialog.getLatestDialog().let { it is GeneralDialog && it.isShowing } }
        assertFalse(spinner.isShowing)
        // The saved item's content Uri is taken from the last media-scanner broadcast, so the
        // checks follow whatever Uri the save produced.
        val scan = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        // The query must find a row, because a null cursor would throw at the non-null assertion.
        app.contentResolver.query(scan.data!!, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertTrue(it.getString(0).startsWith("Pictures"))
            assertTrue(it.getString(1).endsWith(".jpg"))
        }
        val saved = app.contentResolver.openInputStream(scan.data!!)!!.use { BitmapFactory.decodeStream(it) }
        // Only dimensions are compared, because JPEG compression changes pixel values.
        assertEquals(image.width to image.height, saved.width to saved.height)

        // wallpaper: asked first, then set from the picture
        Board.confirm()
        act.findViewById<View>(R.id.set_background_iv).performClick()
        Board.confirm()
        val wall = shadowOf(WallpaperManager.getInstance(app))
        // Setting the wallpaper is asynchronous, so the test waits until the system bitmap exists.
        StandIn.runUntil { wall.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        val set = wall.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(image.width to image.height, set.width to set.height)

        // full screen: the same two actions, with its own picture
        act.findViewById<View>(R.id.picture_content_iv).performClick()
        val zoom = Robolectric.buildActivity(PictureZoomActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        // Scan broadcasts are counted before the zoom save, so exactly one new broadcast can be
        // required afterwards.
        val scans = shadowOf(app).broadcastIntents.count { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        zoom.findViewById<View>(R.id.download_ll).performClick()
        assertTrue(ShadowDialog.getLatestDialog().let { it !is GeneralDialog && it.isShowing })
        StandIn.runUntil { ShadowDialog.getLatestDialog().let { it is GeneralDialog && it.isShowing } }
        val scan2 = shadowOf(app).broadcastIntents.filter { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertEquals(scans + 1, scan2.size)
        assertTrue(app.contentResolver.openInputStream(scan2.last().data!!)!!.use { BitmapFactory.decodeStream(it) } != null)
        Board.confirm()
        zoom.findViewById<View>(R.id.wall_paper_ll).performClick()
        Board.confirm()
        // A different bitmap instance for the system wallpaper shows that the zoom screen set it
        // again.
        StandIn.runUntil { wall.getBitmap(WallpaperManager.FLAG_SYSTEM) !== set }
    }
}
