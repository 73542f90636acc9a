/*
 * Shows the app-wide player and its control view inside a frame, scaling the player up threefold
 * in portrait so it can be dragged sideways. onCreate inflates the layout and calls initPlayer,
 * which attaches both shared views and wires the click, touch and hide-animation listeners. The
 * touch listener shares its down-time position fields with the move and up branches: MOVE shifts
 * the player horizontally, and a short, near-stationary press toggles the controls. Shown controls
 * hide themselves through a delayed Handler message that starts a fade animation. Closing resets
 * the shared views, sets the EXIT_SMART_MODE result and finishes.
 */
package com.telnoren.ktube.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.ActivitySmartScreenBinding
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.PlayerControlView
import com.telnoren.ktube.lib.TubePlayer2
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.TubeLinkVo

class SmartScreenActivity : AppCompatActivity() {
    companion object {
        val TAG = "SmartScreenActivity"
        val EXIT_SMART_MODE = 1007
        /**
         * Limit in pixels on the summed horizontal and vertical offset that still counts as a tap.
         */
        const val MAX_CLICK_DISTANCE = 30
        /**
         * Longest press in milliseconds that still counts as a tap.
         */
        const val MAX_CLICK_DURATION = 100
    }

    private var mBinding: ActivitySmartScreenBinding? = null
    /**
     * Throws if read before onCreate assigns mBinding.
     */
    private val binding get() = mBinding!!

    private var tubePlayer: TubePlayer2? = null
    private var controlView: PlayerControlView? = null
    /**
     * Read by the back handler, the fullscreen toggle and the drag code, which stops dragging
     * while it is true.
     */
    private var isFullScreen = false


    var linkVo: TubeLinkVo? = null

    private var repeatMode = 0
    private var shuffleMode = 0

    var tubeLinkArr = TubeArray()

    private var controlViewHideAnimation: Animation? = null
    private var loadingAnimation: Animation? = null

    // Touch
    private var playerTouchUpTime: Long = 0
    var stayedWithinClickDistance: Boolean = false
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    var touchDownX: Float = 0.toFloat()
    var touchDownY: Float = 0.toFloat()
    /**
     * Player position at ACTION_DOWN, the origin each drag offset is added to.
     */
    var touchViewX: Int = 0
    var touchViewY: Int = 0
    /**
     * Last position applied while dragging, used to skip updates when nothing changed.
     */
    var oldViewX: Int = 0
    var oldViewY: Int = 0
    var pressStartTime: Long = 0

    /**
     * The player and control view belong to MyApp and are reused elsewhere. This resets their
     * scale and offset, pauses playback, detaches them and clears listeners that point at this
     * activity, so none of that carries over after finish.
     */
    private fun closeActivity() {
        val intent = Intent(this@SmartScreenActivity, TubePlayActivity::class.java)
        setResult(EXIT_SMART_MODE, intent)

        tubePlayer?.apply {
            scaleX = 1.0f
            scaleY = 1.0f
            x = 0.0f

            pauseTube()
        }

        binding.tubePlayFl.removeAllViews()
        tubePlayer?.setOnTouchListener(null)
        controlView?.downIv?.setOnClickListener(null)
        controlView?.fullScreenIv?.setOnClickListener(null)

        finish()
    }

    /**
     * Runs from onCreate after the binding exists, since it adds the shared views to
     * binding.tubePlayFl.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initPlayer() {
        val app = this.application as MyApp
        tubePlayer = app.tubePlayer
        controlView = app.controlView
        binding.tubePlayFl.addView(tubePlayer)
        binding.tubePlayFl.addView(controlView)

        tubePlayer?.playTube()
        tubePlayer?.apply {
            scaleX = 3.0f
            scaleY = 3.0f
        }

        controlView?.apply {
            downIv.setOnClickListener(onClickListener)
            fullScreenIv.setOnClickListener(onClickListener)

            // This screen is already the smart mode, so its own entry button is hidden.
            smartScreenIv.visibility = View.GONE
        }

        tubePlayer?.apply {
            setOnTouchListener(playerTouchListener)
        }


        controlViewHideAnimation = AnimationUtils.loadAnimation(this, R.anim.control_hide)
        controlViewHideAnimation?.setAnimationListener(animationListener)
    }

    /**
     * Fullscreen switches to landscape with the player at scale 1 and no horizontal offset.
     * Leaving it returns to portrait at scale 3 and keeps the current width. The control view is
     * given the same layout params object as the player, so both get identical sizing.
     */
    private fun setFullScreen(isFull: Boolean) {
        // 플레이어 변환
        val params = tubePlayer?.layoutParams
        if (isFull) {
            this@SmartScreenActivity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            binding.tubePlayFl.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.tubePlayFl.layoutParams = this
            }
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            tubePlayer?.apply {
                scaleX = 1.0f
                scaleY = 1.0f
                x = 0.0f
            }
        } else {
            this@SmartScreenActivity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            binding.tubePlayFl.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.tubePlayFl.layoutParams = this
            }
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            tubePlayer?.apply {
                scaleX = 3.0f
                scaleY = 3.0f
            }
        }

        tubePlayer?.layoutParams = params

        controlView?.layoutParams = params

        this@SmartScreenActivity.isFullScreen = isFull
    }

    /**
     * The argument is the current visibility. When the controls are visible, they are hidden at
     * once and the pending hide is cancelled. Otherwise they are shown and the 2 s auto-hide is
     * restarted.
     */
    private fun showFloatControlView(isShown: Boolean) {
        if (isShown) {
            controlHideTimer.removeMessages(0)
            controlHideTimer.removeCallbacksAndMessages(null)

            controlView?.visibility = View.INVISIBLE
        } else {
            controlView?.visibility = View.VISIBLE

            startControlViewHideTimer()
        }
    }

    private fun startControlHideAnimation() {
        controlView?.startAnimation(controlViewHideAnimation)
    }

    /**
     * Clearing first means repeated calls restart the delay rather than stacking hides.
     */
    private fun startControlViewHideTimer() {
        controlHideTimer.removeMessages(0)
        controlHideTimer.removeCallbacksAndMessages(null)

        controlHideTimer.sendEmptyMessageDelayed(0, 2000)
    }

    /**
     * In fullscreen, back only leaves fullscreen. Otherwise the screen closes after 300 ms. super
     * is not called, so finishing happens only through closeActivity.
     */
    override fun onBackPressed() {
        if (isFullScreen) {
            setFullScreen(false)

            return
        }

        val mainHandler = Handler(Looper.getMainLooper())
        val runnable = Runnable { closeActivity() }
        mainHandler.postDelayed(runnable, 300)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySmartScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        initPlayer()
    }

    //  private
    //  ---------------------------------------------------------------------------------------------

    private fun distance(x1: Int, y1: Int, x2: Float, y2: Float): Int {
        val tmpX = if (x2 > x1) (x2 - x1).toInt() else (x1 - x2).toInt()
        val tmpY = if (y2 > y1) (y2 - y1).toInt() else (y1 - y2).toInt()

        return tmpX + tmpY
    }

    //  inner object
    //  ---------------------------------------------------------------------------------------------
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.fullscreen_iv -> {
                    setFullScreen(!isFullScreen)
                }
                R.id.down_iv -> {
                    val mainHandler = Handler(Looper.getMainLooper())
                    val runnable = Runnable { closeActivity() }
                    mainHandler.postDelayed(runnable, 300)
                }
            }
        }
    }

    /**
     * Every branch returns false, so the event still reaches the player's own touch handling.
     */
    private val playerTouchListener = View.OnTouchListener { view, event ->
        val parentView = view.parent as ViewGroup
        val parentWidth = parentView.width

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
                // The player is dereferenced with !!. It is non-null only after initPlayer has
                // run.
                touchViewX = tubePlayer!!.x.toInt()
                touchViewY = tubePlayer!!.y.toInt()

                oldViewX = tubePlayer!!.x.toInt()
                oldViewY = tubePlayer!!.y.toInt()

                stayedWithinClickDistance = true
                pressStartTime = System.currentTimeMillis()

                return@OnTouchListener false
            }
            MotionEvent.ACTION_MOVE -> {
                if (isFullScreen) {
                    return@OnTouchListener false
                }

                val moveX = event.rawX - touchDownX
                val moveY = event.rawY - touchDownY

                var newX = (touchViewX + moveX).toInt()
                // For example, touchViewX 0 and moveX 20 give newX 20. With touchViewY 0 and moveY
                // -15, newY is 15. The distance is 35, which is over MAX_CLICK_DISTANCE, so the
                // gesture stops counting as a tap. Only newX moves the player.
                var newY = (touchViewY - moveY).toInt()

                var distance = 0

                if (stayedWithinClickDistance) {
                    distance = distance(touchViewX, touchViewY, newX.toFloat(), newY.toFloat())

                    if (distance > MAX_CLICK_DISTANCE) {
                        stayedWithinClickDistance = false
                    }
                }

                if (newX != oldViewX || newY != oldViewY) {
                    // Keeps the offset within one parent width either way. With a width of 1080,
                    // 1500 becomes 1080 and -1500 becomes -1080.
                    if (newX > parentWidth) {
                        newX = parentWidth
                    } else if (newX < parentWidth * -1) {
                        newX = parentWidth * -1
                    }

                    Log.d("NewX", "" + newX)
                    Log.d("tube_width", "" + parentWidth)

                    tubePlayer?.x = newX.toFloat()

                    oldViewX = newX
                    oldViewY = newY
                }
            }
            MotionEvent.ACTION_UP -> {
                val pressDuration = System.currentTimeMillis() - pressStartTime

                // A tap needs both conditions: under 100 ms, and the finger never went past the
                // distance limit.
                if (pressDuration < MAX_CLICK_DURATION && stayedWithinClickDistance) {
                    controlView?.let {
                        showFloatControlView(it.visibility == View.VISIBLE)
                    }
                }
            }
        }

        return@OnTouchListener false
    }

    /**
     * Any message starts the hide animation, whatever its what value.
     */
    private val controlHideTimer = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            startControlHideAnimation()
        }
    }

    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        // The animation alone does not change visibility, so the view is set invisible here to
        // keep the controls hidden once the fade ends.
        override fun onAnimationEnd(animation: Animation?) {
            controlView?.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }
}
