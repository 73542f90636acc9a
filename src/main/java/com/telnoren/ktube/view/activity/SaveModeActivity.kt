/*
 * Plays video in a dimmed full-screen mode and hands the last reported play position back when it
 * closes. onCreate saves the window's current brightness, goes full screen, wires the click
 * handlers and moves the application-wide TubePlayer2 view into this screen's frame. On each
 * onResume, and on each tap when no dim is pending, startSaveMode schedules the brightness to drop
 * to 0.1 two seconds later. isTouch keeps taps from stacking extra dims. YtEvent keeps
 * currentPlayTime up to date, and closeActivity puts it in the result Intent before detaching the
 * player view.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.telnoren.ktube.databinding.ActivitySaveModeBinding
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.TubePlayer2
import com.telnoren.ktube.model.arr.TubeArray

/**
 * [동영상 감상 모드]
 *
 * 3. 특징
 *  1) 화면밝기를 0.1로 변경 = [최대한 화면밝기만 낮춘 상태]
 *  2) 2초 후 화면을 어둡게 표시
 *  3) 화면을 누를시 화면밝기 원래상태로 복구
 *  4) 서버로 데이터 전송 x
 *  5) [동영상 감상 모드] 종료시 [TubePlayActivity] 로 결과 전달
 *     - 동영상 시청 멈춘 시간
 *
 */
class SaveModeActivity  : AppCompatActivity() {

    companion object {
        /**
         * Serves as the request code when this screen is opened and as the result code set by
         * closeActivity, so a caller can match either one.
         */
        val EXIT_SAVE_MODE = 1005

        fun openSaveMode(act: Activity) {
            act.startActivityForResult(Intent(act, SaveModeActivity::class.java), EXIT_SAVE_MODE)
        }
    }

    private var tubePlayer: TubePlayer2? = null
    private var mBinding: ActivitySaveModeBinding? = null
    private val binding get() = mBinding!!
    private var brightness:Float? = 0f
    private var windowLayoutParams : WindowManager.LayoutParams? = null
    /**
     * True from the moment a dim is scheduled until it runs. While it is true, a tap only restores
     * brightness and does not queue another delayed dim.
     */
    private var isTouch:Boolean = false
    private var playingPosition:Int = 0
    private var currentPlayTime : Int = 0
    private val ytEvent : YtEvent by lazy { YtEvent() }
    private var tubeLinkArr:TubeArray = TubeArray()

    private fun closeActivity() {
        val intent = Intent(this, TubePlayActivity::class.java)
        intent.putExtra(TubePlayActivity.EXTRA_CURRENT_PLAY_TIME, currentPlayTime)
        setResult(EXIT_SAVE_MODE, intent)
        // Detaching the shared player view lets it be added to another container later, since a
        // view can have only one parent.
        binding.tubePlayFl.removeAllViews()
        finish()
    }

    // [버튼 콜백 등록]
    private fun initOnClick() {
        binding.apply {
            exitBtn.setOnClickListener { closeActivity() }
            rootCl.setOnClickListener {
                // 저장해둔 화면 밝기로 복구
                windowLayoutParams?.screenBrightness = brightness!!
                // Reassigning window.attributes is what applies the change; editing the held
                // params object alone does not update the window.
                window.attributes = windowLayoutParams
                when(isTouch) {
                    true -> {}
                    false -> {
                        startSaveMode()
                    }
                }
            }
        }
    }

    // [플레이어 실행]
    // MyApp 에서 [TubePlayer] 받아옴
    private fun initPlayer(){
        // The player instance comes from MyApp rather than being created here. It is added to this
        // screen's frame and given this screen's event listener.
        tubePlayer = (application as MyApp).tubePlayer
        binding.tubePlayFl.addView(tubePlayer)
        tubePlayer?.setOnWebViewEvent(ytEvent)
        tubePlayer?.playTube()
    }


    // [화면 전체 설정]
    private fun setFullScreen() {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    // [동영상 감상 모드]
    private fun startSaveMode() {
        // Set before posting so that taps during the two seconds do not stack extra delayed
        // callbacks.
        isTouch = true
        // 2초 후 화면 어둡게
        Handler(Looper.getMainLooper()).postDelayed({
            // Example: the dim runs at 2s. A tap at 5s brightens the screen and schedules a re-dim
            // for 7s. A second tap at 6s only brightens, and the screen goes dark again at 7s.
            isTouch = false
            windowLayoutParams?.screenBrightness = 0.1f
            window.attributes = windowLayoutParams
        }, 2000)
    }

    inner class YtEvent: TubePlayer2.YtOnWebViewEvent() {
        override fun onMsgPlayerReady() {}
        override fun onMsgPlayerStateChange(msgWhat: Int, duration: Int, position: Int, strVideoId: String) {}
        override fun onMsgPlayerError(error: String?) {}
        /**
         * Position messages are the only events used; each one overwrites the value returned on
         * close.
         */
        override fun onMsgPosition(position: Int) { currentPlayTime = position }
        override fun onMsgDuration(duration: Int) { }
    }

    /******************** override 메소드 ************************/
    override fun onBackPressed() {
        // Back navigation goes through closeActivity, so the play time is returned just as it is
        // with the exit button.
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySaveModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This params object is reused by every later brightness change.
        windowLayoutParams =window.attributes
        brightness = windowLayoutParams?.screenBrightness  // 기존 화면 밝기 저장

        setFullScreen()
        initOnClick()
        initPlayer()
    }


    override fun onResume() {
        super.onResume()
        startSaveMode()
        // Restarts the shared player if it is not playing. A null player skips the call.
        if (tubePlayer?.isPlaying() == false) { tubePlayer?.playTube() }
    }

    /******************** override 메소드 끝 ************************/
}
