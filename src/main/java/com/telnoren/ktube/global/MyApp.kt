package com.telnoren.ktube.global

import android.app.Application
import com.telnoren.ktube.lib.PlayerControlView
import com.telnoren.ktube.lib.TubePlayer2
import com.telnoren.ktube.model.arr.TubeArray

/**
 * Application: in-memory copies of the login values AppPreference falls back to, and the player
 * and link list that are handed between the player screens and PlayService.
 */
class MyApp : Application() {
    /**
     * These are read once at startup and kept in memory only; they start empty or 0.
     */
    var commServiceKey: String = ""
    var photoServiceKey: String = ""
    var loginKey: String = ""
    var login_type: Int = 0
    var nickName: String = ""
    var userPhoto: String = ""

    // One WebView player kept alive across TubePlayActivity, SaveMode, SmartScreen and PlayService
    var tubePlayer: TubePlayer2? = null
    var controlView: PlayerControlView? = null

    private val playLinkArr = TubeArray()

    /**
     * Keeps a copy of the list handed to the next screen or the service.
     */
    fun setPlayLink(arr: TubeArray) {
        // The list is cleared first, so each call replaces the kept list rather than adding to it.
        playLinkArr.clear()
        playLinkArr.addAll(arr)
    }

    /**
     * Appends the kept list to arr.
     */
    fun getPlayLink(arr: TubeArray) {
        // This adds to arr without clearing it, so pass an empty list to get an exact copy; the
        // kept list stays.
        arr.addAll(playLinkArr)
    }
}
