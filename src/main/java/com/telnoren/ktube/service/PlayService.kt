/*
 * Each start command reloads the play list from the application and takes the shared player. It
 * then moves the player into a new overlay, hooks its state events and restores play or pause.
 * Last, it restarts the one-minute hit timer and posts a notification. Next, previous and
 * track-end events all go through playPosition, which updates currentPlayPosition, the title, the
 * receiver and the notification together. Shutdown depends on isBackToActivity: after a return to
 * the player screen the shared player stays alive there, while any other stop halts it and clears
 * MyApp.tubePlayer.
 */
package com.telnoren.ktube.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.app.NotificationCompat
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.PlayStateReceiver
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.dao.DaoPlayInfo
import com.telnoren.ktube.databinding.FloatingSmallViewBinding
import com.telnoren.ktube.databinding.TubeFloatViewBinding
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.PlayerControlView
import com.telnoren.ktube.lib.TubePlayer2
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.SplashActivity
import com.telnoren.ktube.view.activity.TubePlayActivity
import com.telnoren.ktube.view.dialog.BaseDialog
import kotlin.random.Random

/**
 * Floating player: after the player screen is left, the shared player (MyApp.tubePlayer) goes on
 * playing in an overlay window, large (tube_float_view with the control bar) or small
 * (floating_small_view) by AppPreference.readFloatingMode. It plays on through the list of
 * MyApp.getPlayLink from currentPlayPosition and tells the player screen its state through
 * PlayStateReceiver.
 */
class PlayService : Service() {

    companion object {
        val TAG: String = PlayService::class.java.simpleName
        /**
         * onStartCommand treats a missing extra, or a null intent, as true, so playback starts
         * unless false is passed explicitly.
         */
        val EXTRA_PLAYING_STATE = "EXTRA_PLAYING_STATE"
        private const val CHANNEL_ID = "ktube_play"
        /**
         * The same id is used by notify and cancel, so each new notification replaces the previous
         * one and onDestroy removes it.
         */
        private const val NOTIFICATION_ID = 4222

        // Set while the service runs
        var instance: PlayService? = null

        // Position in the play list of the track playing; the player screen resumes from it
        var currentPlayPosition: Int = 0

        /**
         * Uses startService. If the service is already running, only onStartCommand runs again on
         * the same instance, and it rebuilds the overlay for the current floating mode.
         */
        fun startFloatService(context: Context, isPlaying: Boolean) {
            val intent = Intent(context, PlayService::class.java)
            intent.putExtra(EXTRA_PLAYING_STATE, isPlaying)
            context.startService(intent)
        }
    }

    /**
     * Null in small mode and after removeFloatView, which is why every use goes through a safe
     * call.
     */
    var controlView: PlayerControlView? = null

    private var windowManager: WindowManager? = null
    private var floatView: View? = null
    private var playerContainer: ViewGroup? = null
    private var tubePlayer: TubePlayer2? = null
    /**
     * The service's own copy of the list, cleared and refilled from MyApp on every start command.
     */
    private val tubeLinkArr = TubeArray()
    /**
     * Holds the state requested by the intent, then follows the player's state events, where only
     * state 1 counts as playing.
     */
    private var isPlaying = false
    /**
     * Set only by onControlStartActivityClicked and read in onDestroy, where it decides whether
     * the shared player survives.
     */
    private var isBackToActivity = false
    /**
     * Bound to the main looper, so the hit runnable runs on the main thread.
     */
    private val hitHandler = Handler(Looper.getMainLooper())
    private var hitRunnable: Runnable? = null

    /**
     * A single listener instance, reused across starts and attached to the player again on each
     * start.
     */
    private val ytEvent: YtEvent by lazy {
        YtEvent()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isPlaying = intent?.getBooleanExtra(EXTRA_PLAYING_STATE, true) ?: true
        tubeLinkArr.clear()
        (application as MyApp).getPlayLink(tubeLinkArr)
        // Guards against a list that changed since the last run, e.g. with 3 links and a stored
        // position of 5, play resumes at 0. An empty list leaves 0, and getOrNull then yields null
        // for the title and the timer.
        if (currentPlayPosition >= tubeLinkArr.size) currentPlayPosition = 0
        tubePlayer = (application as MyApp).tubePlayer
        // Without a shared player there is nothing to float, so the service stops before building
        // any overlay.
        if (tubePlayer == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // The overlay is built first, so controlView already exists when setPlayButton sets the
        // button image.
        showFloatView()
        tubePlayer?.setOnWebViewEvent(ytEvent)
        if (isPlaying) tubePlayer?.playTube() else tubePlayer?.pauseTube()
        setPlayButton()
        // Restarts the one-minute count for the current track, so a second start does not leave
        // two timers pending.
        startHitTimer()
        showNotification()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // A pending hit is dropped, so it can't fire against a destroyed service.
        hitRunnable?.let { hitHandler.removeCallbacks(it) }
        removeFloatView()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        // Closed by the user or by another screen: the player stops. Back to the player screen:
        // it goes on there.
        if (!isBackToActivity) {
            // Events are detached before stopping, so the stop doesn't feed state changes back
            // into this service.
            tubePlayer?.setOnWebViewEvent(null)
            tubePlayer?.stopTube()
            (application as MyApp).tubePlayer = null
        }
        tubePlayer = null
        // Clears the static reference only if it still points to this instance, so a newer
        // instance is not wiped out.
        if (instance === this) instance = null
        super.onDestroy()
    }

    //region Overlay
    private fun showFloatView() {
        removeFloatView()
        // The player may still sit in the player screen's layout. It is taken off its current
        // parent because a View added to a second parent throws.
        val player = tubePlayer ?: return
        (player.parent as? ViewGroup)?.removeView(player)

        val inflater = LayoutInflater.from(this)
        val width = resources.displayMetrics.widthPixels
        val params: WindowManager.LayoutParams
        // The stored floating mode picks the layout, the touch handling and the window size.
        if (AppPreference.readFloatingMode(this) == BaseDialog.RES_FLOATING_MODE_SMALL) {
            val binding = FloatingSmallViewBinding.inflate(inflater)
            binding.closeBtn.setOnClickListener { onOverlayCloseClicked(it) }
            playerContainer = binding.tubePlayFl
            floatView = binding.root
            binding.tubePlayFl.addView(player, matchParent())
            controlView = null
            // A tap on the small player goes back to the player screen.
            player.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) onControlStartActivityClicked(v)
                // Returning true consumes every touch, so the small player gets no touches of its
                // own and only ACTION_UP acts.
                true
            }
            // Half the screen width at 16:9, e.g. a width of 1080 gives 540 × 303 after integer
            // division.
            params = overlayParams(width / 2, width / 2 * 9 / 16)
        } else {
            val binding = TubeFloatViewBinding.inflate(inflater)
            playerContainer = binding.vgContainer
            floatView = binding.root
            // Clears the tap listener that small mode may have left on the shared player.
            player.setOnTouchListener(null)
            binding.vgContainer.addView(player, matchParent())
            val control = PlayerControlView(this)
            control.createView(this)
            control.smartScreenIv.visibility = View.GONE
            // The service handles no position or duration, so their texts and the seek bar go too.
            control.currentPosTv.visibility = View.GONE
            control.durationTv.visibility = View.GONE
            control.playSeekBar.visibility = View.GONE
            control.downIv.setOnClickListener { onControlCloseClicked(it) }
            control.playBtn.setOnClickListener { onControlPlayClicked(it) }
            control.fullScreenIv.setOnClickListener { onControlStartActivityClicked(it) }
            control.nextBtn.setOnClickListener { playNext() }
            control.prevBtn.setOnClickListener { playPrev() }
            // The title is set only when the position is inside the list; otherwise the control
            // keeps its default text.
            tubeLinkArr.getOrNull(currentPlayPosition)?.let { control.titleTv.text = it.strTitle }
            binding.vgContainer.addView(control)
            controlView = control
            // Full width at 16:9, e.g. 1080 gives 1080 × 607.
            params = overlayParams(width, width * 9 / 16)
        }
        try {
            windowManager?.addView(floatView, params)
        } catch (e: Exception) {
            // No overlay permission: the player cannot be shown, so the service ends.
            Log.e(TAG, "showFloatView : " + e.message)
            // Set to null, so removeFloatView won't try to remove a window that was never added.
            floatView = null
            stopSelf()
        }
    }

    // While the overlay plays, a notification leads back through the splash to the player screen.
    private fun showNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // A channel is required from API 26 on, and creating one that already exists with the
            // same values has no effect, so this runs on every call.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        // The extra names TubePlayActivity.TAG, so the splash screen knows to continue to the
        // player screen.
        val intent = Intent(this, SplashActivity::class.java).putExtra(SplashActivity.PENDING_TUBE_EXTRA, TubePlayActivity.TAG)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent, and FLAG_IMMUTABLE
        // is required from API 31 on.
        val pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(tubeLinkArr.getOrNull(currentPlayPosition)?.strTitle ?: "")
            .setContentIntent(pending).build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    private fun matchParent() =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    /**
     * TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on, and older devices get
     * TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input and focus to the app behind the overlay.
     */
    private fun overlayParams(width: Int, height: Int): WindowManager.LayoutParams {
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            width,
            height,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        // Anchors the window in the bottom end corner of the screen.
        params.gravity = Gravity.BOTTOM or Gravity.END
        return params
    }

    private fun removeFloatView() {
        // The player is taken out of the overlay only; once the player screen holds it, it is
        // left alone.
        val container = playerContainer
        tubePlayer?.let { player ->
            if (container != null && player.parent === container) {
                player.setOnTouchListener(null)
                container.removeView(player)
            }
        }
        floatView?.let {
            // Any exception from removeView is swallowed, so teardown goes on and the fields below
            // are still cleared.
            try {
                windowManager?.removeView(it)
            } catch (e: Exception) {
            }
        }
        floatView = null
        playerContainer = null
        controlView = null
    }
    //endregion

    //region Clicks
    // Close button of the small overlay
    fun onOverlayCloseClicked(view: View) {
        stopSelf()
    }

    // Close button of the control bar
    fun onControlCloseClicked(view: View) {
        stopSelf()
    }

    /**
     * The button image is not changed here; it follows the next state event through setPlayButton.
     */
    fun onControlPlayClicked(view: View) {
        if (tubePlayer?.isPlaying == true) tubePlayer?.pauseTube() else tubePlayer?.playTube()
    }

    // Back to the player screen, which takes over the player
    fun onControlStartActivityClicked(view: View) {
        // Must be set before stopSelf, so onDestroy leaves the shared player running.
        isBackToActivity = true
        // Falls back to the last known state if the player is already gone.
        val playing = tubePlayer?.isPlaying ?: isPlaying
        // Detached so this service stops reacting to a player the screen now owns.
        tubePlayer?.setOnWebViewEvent(null)
        // Frees the player from the overlay before the screen opens and adds it to its own layout.
        removeFloatView()
        TubePlayActivity.openTubeActivity(this, TAG, playing)
        stopSelf()
    }
    //endregion

    //region Play list
    private fun playNext() {
        if (tubeLinkArr.isEmpty()) return
        // When readShuffleMode returns 6, the next index is random and may repeat the current
        // track. Otherwise it wraps around, e.g. position 4 of 5 goes to 0.
        val next = if (AppPreference.readShuffleMode(this) == 6) Random.nextInt(tubeLinkArr.size)
        else (currentPlayPosition + 1) % tubeLinkArr.size
        playPosition(next)
    }

    private fun playPrev() {
        if (tubeLinkArr.isEmpty()) return
        // Adding the size keeps the remainder non-negative, e.g. position 0 of 5 gives (0 - 1 + 5)
        // % 5 = 4.
        playPosition((currentPlayPosition - 1 + tubeLinkArr.size) % tubeLinkArr.size)
    }

    private fun playPosition(position: Int) {
        // An index outside the list changes nothing, including the position.
        val vo = tubeLinkArr.getOrNull(position) ?: return
        currentPlayPosition = position
        tubePlayer?.cueVideo(vo.strLink)
        controlView?.titleTv?.text = vo.strTitle
        // Tells the player screen about the new track, so its list and title follow the overlay.
        PlayStateReceiver.sendTitleChanged(this, vo.nAppLinkId, vo.strTitle)
        startHitTimer()
        showNotification()
    }

    // A track played for a minute in the floating player is counted once a day, as on the player
    // screen.
    private fun startHitTimer() {
        // Cancels the previous track's timer, so at most one hit is pending and a track left
        // within the minute is not counted.
        hitRunnable?.let { hitHandler.removeCallbacks(it) }
        val vo = tubeLinkArr.getOrNull(currentPlayPosition) ?: return
        val runnable = Runnable {
            // The runnable captured vo when it was posted, so the hit goes to the track that
            // started the timer. A hit is sent only if DaoPlayInfo has no play of it today.
            if (!DaoPlayInfo.isTodayPlay(this, vo.nAppLinkId))
                ComEtc.sendLiveHit(this, 3, vo.nAppLinkId)
        }
        hitRunnable = runnable
        // 60000 ms is one minute.
        hitHandler.postDelayed(runnable, 60000)
    }

    private fun setPlayButton() {
        // The image follows the player's actual state rather than the isPlaying field.
        controlView?.playBtn?.setBackgroundResource(
            if (tubePlayer?.isPlaying == true) R.drawable.ic_pause else R.drawable.ic_play
        )
    }
    //endregion

    inner class YtEvent : TubePlayer2.YtOnWebViewEvent() {
        /**
         * vo is read first, so the broadcast names the track whose state changed.
         */
        override fun onMsgPlayerStateChange(playerState: Int, duration: Int, position: Int, videoId: String?) {
            val vo = tubeLinkArr.getOrNull(currentPlayPosition)
            // Player states to the player screen's codes: 1 loading, 2 paused, 3 playing
            val state = when (playerState) {
                0 -> {      // ended
                    // When readRepeatMode returns 2, the same track restarts from 0; any other
                    // value moves on through playNext. In both cases no state is broadcast for the
                    // ended event.
                    if (AppPreference.readRepeatMode(this@PlayService) == 2) {
                        tubePlayer?.seekTube(0)
                        tubePlayer?.playTube()
                    } else {
                        playNext()
                    }
                    return
                }
                1 -> 3
                3 -> 1
                else -> 2
            }
            // Only state 1 counts as playing, so loading (3) or any other state leaves the button
            // showing play.
            isPlaying = playerState == 1
            setPlayButton()
            // Nothing is broadcast when the position has no link, e.g. with an empty list.
            if (vo != null) PlayStateReceiver.sendStateChanged(this@PlayService, vo.nAppLinkId, state)
        }
    }
}
