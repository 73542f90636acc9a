/*
 * Plays entries of a shared link list in an embedded TubePlayer2 view, with a PlayerControlView
 * laid over it, a content area that switches between playlist, lyrics and chat fragments, and a
 * dialog for adding the current link to a stored playlist. onCreate takes one of two paths. On a
 * normal launch it builds a new player and waits for its ready event to start startPos. When the
 * intent's tag is PlayService.TAG, it takes over the player already held by MyApp. Player events
 * flow through YtEvent into the seek bar, time labels and play button, and at the end of a track
 * repeat and shuffle codes from AppPreference choose what plays next. The same player object is
 * passed through MyApp to the save-mode and smart-screen activities and to the floating
 * PlayService, so each hand-off first empties tubePlayFl and each return adds the views back.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.DataChangeReceiver
import com.telnoren.ktube.broadcast.PlayStateReceiver
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.dao.DaoPlayInfo
import com.telnoren.ktube.dao.DaoPlayListDetail
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.databinding.ActivityTubePlayBinding
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.lib.PlayerControlView
import com.telnoren.ktube.lib.TubePlayer2
import com.telnoren.ktube.listener.DetailListChangeListener
import com.telnoren.ktube.listener.MasterListChangeListener
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListDetailVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.model.netVo.NetResLyrics
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.service.PlayService
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.MasterPlaylistDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import com.telnoren.ktube.view.fragment.ChatFragment
import com.telnoren.ktube.view.fragment.LyricsFragment
import com.telnoren.ktube.view.fragment.TubeBaseFragment
import com.telnoren.ktube.view.fragment.TubePlayListFragment
import kotlin.random.Random
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TubePlayActivity : AppCompatActivity() {


    //region  Binding 객체 관련
    private var mBinding: ActivityTubePlayBinding? = null
    /**
     * Non-null view of mBinding, which onCreate sets before any view access; reading it while
     * mBinding is null throws.
     */
    private val binding get() = mBinding!!
    //endregion

    lateinit var fragmentManager: FragmentManager
    /**
     * The three content fragments are created once in onCreate and reused; setFragment() and the
     * chat and lyrics buttons swap them into contents_container_fl.
     */
    private var tubePlayListFragment: TubePlayListFragment? = null
    private var lyricsFragment: LyricsFragment? = null
    private var chatFragment: ChatFragment? = null

    /**
     * Loaded from R.anim.control_hide; animationListener hides the control bar when this animation
     * ends.
     */
    private var controlViewHideAnimation: Animation? = null
    /**
     * Runs on the play button only while setPlayState(1) is in effect; every setPlayState call
     * cancels and clears it first.
     */
    private var loadingAnimation: Animation? = null

    /**
     * Link shown in the player; it drives the title, the lyrics lookup, the share target and the
     * videoId filter in onMsgPlayerStateChange.
     */
    var linkVo: TubeLinkVo? = null
    /**
     * Index in tubeLinkArr of the cued link; -1 means nothing is cued yet, which lets the first
     * play(startPos) pass play()'s same-position check and makes doNextPlay() return at once.
     */
    private var playingPosition = -1
    /**
     * Index of the link passed in EXTRA_TUBE_LINK_VO, found in onCreate by matching nAppLinkId; it
     * stays 0 when no entry matches, and the player-ready event plays it.
     */
    private var startPos: Int = 0         // 시작 위치
    /**
     * While true, updateTouchUp() leaves the hide timer alone.
     */
    private var isPlayerTouchDown = false
    private var playerTouchUpTime: Long = 0

    /**
     * Shuffle code from AppPreference: in doNextPlay 5 steps through the list in order and 6 picks
     * at random. onBtnNext and onBtnPrev read the preference themselves instead of this field.
     */
    private var shuffleMode = 0
    /**
     * Repeat code from AppPreference: 0 and 1 move on to another track, 2 restarts the current
     * one.
     */
    private var repeatMode = 0

    /**
     * Last state stored by setPlayState; the loading state 1 returns before the assignment, so
     * this never holds 1.
     */
    private var playState = 0
    /**
     * Screen modes checked by onBackPressed, the click handler and the drag listener; leaving or
     * entering full screen through setFullScreen from smart mode also clears isSmartScreen.
     */
    private var isSmartScreen = false
    private var isFullScreen = false
    /**
     * Either created in initPlayer() or borrowed from MyApp.tubePlayer; it is written back to
     * MyApp before every hand-off to another screen or the service.
     */
    private var tubePlayer: TubePlayer2? = null

    /**
     * Original size of tubePlayFl, captured once by globalLayoutListener after the first layout.
     */
    private var minWidth = 0
    private var minHeight = 0

    /**
     * Player area for a 16:9 frame at full display width; a 1080-pixel-wide display gives 9 * 1080
     * / 16 = 607 in integer math.
     */
    private var maxWidth = 0
    private var maxHeight = 0

    private var currentWidth = 0
    private var currentHeight = 0

    private var isStartAnimation = false        //컨트롤 애니메이션 시작 여부 플래그.
    private var waitDialog: WaitDialog? = null
    /**
     * True once the play hit for the current track has been sent or is not needed; playForce sets
     * it from DaoPlayInfo.isTodayPlay, so a track already played today sends nothing.
     */
    private var isSendPlayTime = false
    /**
     * Value of ComTime.getCurrentTime() when the current track was cued; 0 means no track, and
     * doHitTimer() then skips the check.
     */
    var playStartTime: Long = 0
    /**
     * Set only by showControlView(); updateTouchUp() restarts the hide timer only while it is
     * true.
     */
    private var isShowControlView = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, player position
     * updates don't move the thumb and the hide animation is not started.
     */
    private var isDragSeekBar = false
    /**
     * Per-second handler that drives doHitTimer(); it is nulled on close so the chain of delayed
     * messages stops.
     */
    private var hitTimer: HitTimeHandler? = null

    var pageType = -1
    /**
     * Drag state for smartScreenPlayerTouchListener. The press time, and whether the finger stayed
     * within SmartScreenActivity.MAX_CLICK_DISTANCE, decide whether a release counts as a tap.
     */
    var pressStartTime: Long = 0
    var stayedWithinClickDistance = false
    /**
     * Raw screen coordinates of the press; each move is measured from here.
     */
    var touchDownX = 0f
    var touchDownY = 0f
    /**
     * Last applied player position, compared on each move so that unchanged positions are skipped.
     */
    var oldViewX = 0
    var oldViewY = 0
    /**
     * Player position at the press, the base that each move's delta is added to.
     */
    var touchViewX = 0
    var touchViewY = 0

    /**
     * Filled in setFragment() in the order playlist, lyrics, chat.
     */
    var fragmentArr: ArrayList<TubeBaseFragment> = ArrayList()

    /**
     * Playback list, read from MyApp in onCreate and written back with setPlayLink in
     * setFragment() and startFloatingService(); each entry's bSelected marks the playing row for
     * the list adapter.
     */
    var tubeLinkArr = TubeArray()
    //region 전체 재생 목록 관련
    // 전체 재생 목록 관련 -----------
    private var isLoadList = false
    /**
     * Link id waiting to be added; showMasterPlaylistDialog() stores it and addMasterPlaylist()
     * reads it when the dialog reports a save.
     */
    private var appLinkId = 0

    /**
     * In-memory copies of the stored playlist tables, loaded from the DAOs in onCreate and
     * reloaded whenever DataChangeReceiver reports a change.
     */
    var masterPlaylistArr: PlayListMasterArray = PlayListMasterArray()
    var detailPlaylistArr: PlayListDetailArray = PlayListDetailArray()

    //endregion

    private val ytEvent:YtEvent by lazy {
        YtEvent()
    }
    /**
     * One control bar per activity; it is re-added to tubePlayFl each time the player comes back
     * from another screen.
     */
    private val controlView: PlayerControlView by lazy {
        PlayerControlView(this)
    }
    private var isGroupUse = false
    val myToast: MyToast by lazy {
        MyToast(this)
    }

    private var isRadioPendingCheck = false


    //region DAO Interface
    private val masterListChangeListener: MasterListChangeListener = object : MasterListChangeListener {
        // Clears masterPlaylistArr and refills it from DaoPlayListMaster when a master-list change
        // arrives.
        override fun mListChange() {
            masterPlaylistArr.clear()
            DaoPlayListMaster.getPlayListMaster(this@TubePlayActivity, masterPlaylistArr)
        }
    }
    private val detailListChangeListener: DetailListChangeListener = object : DetailListChangeListener {
        // Clears detailPlaylistArr and refills it from DaoPlayListDetail when a detail-list change
        // arrives.
        override fun dListChange() {
            detailPlaylistArr.clear()
            DaoPlayListDetail.getPlayListDetail(this@TubePlayActivity, detailPlaylistArr)
        }
    }
    //endregion
    private val dataChangeReceiver: DataChangeReceiver by lazy {
        DataChangeReceiver()
    }
    /**
     * Registered in onCreate and unregistered in onDestroy; relays play-state and title broadcasts
     * to this screen.
     */
    private val stateReceiver = StateReceiver()

    //region Init Method
    //region Initilize View Value
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here: the fragments must exist before setFragment(), and tubeLinkArr must
        // be filled from MyApp before startPos is searched.
        super.onCreate(savedInstanceState)
        mBinding = ActivityTubePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hitTimer = HitTimeHandler()
        // Starts the one-second hit loop; doHitTimer() reposts message 0 on every tick.
        hitTimer!!.sendEmptyMessageDelayed(0, 1000)
        // registerForActivityResult must be called before the activity starts, so the launcher for
        // the save-mode and smart-screen screens is set up here; onSaveModeResult handles both
        // returns.
        getResultTubePlayer = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSaveModeResult(this@TubePlayActivity, result) }
        waitDialog = WaitDialog(this)
        stateReceiver.registerReceiver(this)
        tubePlayListFragment = TubePlayListFragment.newInstance()
        lyricsFragment = LyricsFragment.newInstance()
        chatFragment = ChatFragment.newInstance()
        (application as MyApp).getPlayLink(tubeLinkArr)
        if (intent.hasExtra(EXTRA_TUBE_LINK_VO)) {
            linkVo = intent.getParcelableExtra(EXTRA_TUBE_LINK_VO)
        }
        // Finds startPos by link id; if the list holds the same id twice, the last match wins.
        for ((i, vo) in tubeLinkArr.withIndex()) {
            if (linkVo != null && vo.nAppLinkId == linkVo!!.nAppLinkId) startPos = i
        }

        if (intent.hasExtra(EXTRA_TAG)) {
            val tag = intent.getStringExtra(EXTRA_TAG)
            val isPlaying = intent.getBooleanExtra(EXTRA_PLAYING_STATE, true)
            // Opened from PlayService: the shared player already holds the video, so the position
            // saved by the service picks the entry instead of startPos.
            if (tag == PlayService.TAG) {

                //-- 저장되었던 playPosition을 가져와 현재 가지고 있는 장소의 Vo 를 가져와야 함
                playingPosition = PlayService.currentPlayPosition

                // An out-of-range saved index, for example 5 in a 3-entry list, falls back to 0.
                if(playingPosition >= tubeLinkArr.size)
                    playingPosition = 0

                linkVo = tubeLinkArr[playingPosition]

                // Marks only the playing row as selected for the playlist adapter.
                for (i in tubeLinkArr.indices) tubeLinkArr[i].bSelected = i == playingPosition
                initPlayerStartWithService(isPlaying)
                setOnClickSettings()
                setFragment()

                //가사 정보 요청
                getLyrics()
                // Stops the floating service, since this screen now shows the player.
                checkService()
                masterPlaylistArr.clear()
                detailPlaylistArr.clear()
                DaoPlayListMaster.getPlayListMaster(this, masterPlaylistArr)
                DaoPlayListDetail.getPlayListDetail(this, detailPlaylistArr)
                // Registers for list-change broadcasts so the playlist arrays stay in step with
                // edits made elsewhere.
                dataChangeReceiver.registerReceiver(this)
                dataChangeReceiver.setMasterListChangeCallback(masterListChangeListener)
                dataChangeReceiver.setDetailListChangeCallback(detailListChangeListener)
            }
        } else {
            // Normal launch: a new player is built, and playback starts from startPos when the
            // player reports ready.
            setOnClickSettings()
            initPlayer()
            setFragment()
            checkService()
            masterPlaylistArr.clear()
            detailPlaylistArr.clear()
            DaoPlayListMaster.getPlayListMaster(this, masterPlaylistArr)
            DaoPlayListDetail.getPlayListDetail(this, detailPlaylistArr)
            dataChangeReceiver.registerReceiver(this)
            dataChangeReceiver.setMasterListChangeCallback(masterListChangeListener)
            dataChangeReceiver.setDetailListChangeCallback(detailListChangeListener)
        }
    }
    //endregion
    private fun setOnClickSettings() {
        binding.addPlayListBtn.setOnClickListener {
            //전체 재생목록에 추가
            linkVo?.let { showMasterPlaylistDialog(it.nAppLinkId) }
        }
        binding.lyricsBtn.setOnClickListener(onClickListener)
        binding.shareBtn.setOnClickListener(onClickListener)
        binding.saveBatteryBtn.setOnClickListener(onClickListener)
        binding.chatBtn.setOnClickListener(onClickListener)
    }

    /**
     * Creates a fresh TubePlayer2 that fills tubePlayFl and loads the page from
     * AppPreference.readTubeUrl. The control bar is added second, so it sits above the player, and
     * stays hidden until a tap.
     */
    private fun initPlayer() {
        maxWidth = windowManager.defaultDisplay.width
        maxHeight = 9 * maxWidth / 16
        // The listener removes itself after the first layout, once it has captured the original
        // player area size.
        binding.tubePlayFl.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        tubePlayer = TubePlayer2(applicationContext)
        val strLink = AppPreference.readTubeUrl(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        tubePlayer!!.layoutParams = params
        tubePlayer!!.setOnWebViewEvent(ytEvent)
        tubePlayer!!.init(this, strLink)
        tubePlayer!!.isClickable = true
        binding.tubePlayFl.addView(tubePlayer)

        //Bottom Bar View
        controlView.createView(this)
        binding.tubePlayFl.addView(controlView)
        controlView.visibility = View.GONE
        controlView.playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        // Tints the seek bar track and thumb white so they show over the video.
        controlView.playSeekBar.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        controlView.playSeekBar.thumb.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        controlView.currentPosTv.text = "00:00"
        controlView.durationTv.text = "00:00"
        controlView.downIv.setOnClickListener(onClickListener)
        controlView.smartScreenIv.setOnClickListener(onClickListener)
        controlView.fullScreenIv.setOnClickListener(onClickListener)
        controlView.playBtn.setOnClickListener(onClickListener)
        controlView.nextBtn.setOnClickListener(onClickListener)
        controlView.prevBtn.setOnClickListener(onClickListener)
        tubePlayer!!.setOnTouchListener(playerTouchListener)
        controlViewHideAnimation = AnimationUtils.loadAnimation(this, R.anim.control_hide)
        controlViewHideAnimation?.setAnimationListener(animationListener)
        // The modes are read here and again at each track end, so preference changes made in the
        // meantime still apply.
        repeatMode = AppPreference.readRepeatMode(this)
        shuffleMode = AppPreference.readShuffleMode(this)
    }

    //  서비스 호출을 통해 액티비티를 호출한 경우
    private fun initPlayerStartWithService(isPlaying: Boolean) {
        // Reuses MyApp.tubePlayer instead of creating a player, and sets the title from linkVo
        // directly because playForce() is not run on this path.
        maxWidth = windowManager.defaultDisplay.width
        maxHeight = 9 * maxWidth / 16
        binding.tubePlayFl.viewTreeObserver!!.addOnGlobalLayoutListener(globalLayoutListener)
        tubePlayer = (application as MyApp).tubePlayer
        binding.tubePlayFl.addView(tubePlayer)
        tubePlayer?.setOnTouchListener(playerTouchListener)
        tubePlayer?.setOnWebViewEvent(ytEvent)
        tubePlayer?.isClickable = true

        //Bottom Bar View
        controlView.createView(this)
        binding.tubePlayFl.addView(controlView)
        controlView.visibility = View.GONE
        controlView.playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        controlView.playSeekBar.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        controlView.playSeekBar.thumb.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        controlView.currentPosTv.text = "00:00"
        controlView.durationTv.text = "00:00"
        controlView.titleTv.text = linkVo?.strTitle
        controlView.downIv.setOnClickListener(onClickListener)
        controlView.smartScreenIv.setOnClickListener(onClickListener)
        controlView.fullScreenIv.setOnClickListener(onClickListener)
        controlView.playBtn.setOnClickListener(onClickListener)
        controlView.nextBtn.setOnClickListener(onClickListener)
        controlView.prevBtn.setOnClickListener(onClickListener)
        controlViewHideAnimation = AnimationUtils.loadAnimation(this, R.anim.control_hide)
        controlViewHideAnimation?.setAnimationListener(animationListener)
        repeatMode = AppPreference.readRepeatMode(this)
        shuffleMode = AppPreference.readShuffleMode(this)
        //백그라운드에서 사용할 때는 동영상이 로드된 상태라서 이대로 재생하면됨.
        if (isPlaying) tubePlayer?.playTube() else tubePlayer?.pauseTube()
        if (tubePlayer?.state == 3) {
            tubePlayer?.playTube()
        }
    }

    // 레이아웃이 결정된 이후에 플레이어 영역의 원래 사이즈를 저장함.
    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Runs after the first layout pass, when tubePlayFl has real dimensions; before that its
        // width and height would read 0.
        override fun onGlobalLayout() {
            minWidth = binding.tubePlayFl.width
            minHeight = binding.tubePlayFl.height
            binding.tubePlayFl.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Stops PlayService if an instance exists; with no instance this does nothing.
     */
    private fun checkService() {
        val playService = PlayService.instance
        playService?.stopSelf()
    }
//endregion

    //region Set Youtuber Play Value
    fun play(position: Int) {
        // Skips a position that is already cued. When the track does change while the lyrics or
        // chat tab is on, that tab is switched off and the playlist fragment is brought back.
        if (playingPosition != position) {
            if (binding.lyricsBtn.isActivated) {
                binding.lyricsBtn.isActivated = false
                tubePlayListFragment?.let { moveFragment(it) }
            }
            if (binding.chatBtn.isActivated) {
                binding.chatBtn.isActivated = false
                tubePlayListFragment?.let { moveFragment(it) }
            }
            playForce(position)
        }
    }

    private fun playForce(position: Int) {
        // Does nothing for an index outside 0 until size, which covers every index on an empty
        // list. Unlike play(), it recues even the current position, which is how a one-track list
        // replays.
        if(position in 0..(tubeLinkArr.size - 1)) {
            linkVo = null
            linkVo = tubeLinkArr.get(position)
            // Lyrics are requested before the player null check, so the lyrics button follows the
            // new link even when no player exists.
            getLyrics()
            if (tubePlayer == null) {
                myToast.show(R.string.not_init_yplayer)
                return
            }
            tubePlayer?.cueVideo(linkVo?.strLink)
            playingPosition = position
            //현재 재생하는 위치 정보 체크 및 저장
            PlayService.currentPlayPosition = position
            // A track already counted today is marked as sent, so doHitTimer() sends no second hit
            // for it.
            isSendPlayTime = DaoPlayInfo.isTodayPlay(this, linkVo!!.nAppLinkId)
            playStartTime = ComTime.getCurrentTime()
            controlView.titleTv.text = linkVo?.strTitle
            for (i in tubeLinkArr.indices) tubeLinkArr.get(i).bSelected = i == position
            // Scrolls the list to playingPosition + 1 and redraws it so the new selection flags
            // show.
            tubePlayListFragment?.binding?.linkRecyclerview?.scrollToPosition(playingPosition + 1)
            tubePlayListFragment?.artistPlayListAdapter?.notifyDataSetChanged()
        }
    }

    private fun doNextPlay() {
        if (playingPosition < 0) return
        // Example: with repeat 0 or 1 and 4 tracks at position 3, shuffle 5 wraps to (3 + 1) % 4 =
        // 0, and shuffle 6 picks a random index. Other shuffle codes choose nothing. Repeat 2
        // seeks to 0 instead of changing track.
        when (repeatMode) {
            // A single track is recued with playForce(0), because play(0) would be ignored as the
            // same position.
            0, 1 -> if(tubeLinkArr.size == 1)   playForce(0)
                    else{
                        when (shuffleMode) {
                            5 -> play((playingPosition + 1) % tubeLinkArr.size)
                            6 -> {
                                val pos = Random.nextInt(tubeLinkArr.size)
                                // A pick equal to the current track moves on to the one after it,
                                // because play() ignores an unchanged position.
                                if(playingPosition == pos)  play((pos + 1) % tubeLinkArr.size)
                                else    play(pos)
                            }
                        }
                    }
            2 -> seekTo(0)
        }
    }

    private fun doPrevPlay() {
        if(playingPosition < 0) return
        when(repeatMode) {
            0, 1 -> if(tubeLinkArr.size == 1) playForce(0)
                    else play((playingPosition - 1 + tubeLinkArr.size) % tubeLinkArr.size)
            2 -> seekTo(0)
        }
    }

    /**
     * Passes the value straight to TubePlayer2.seekTube; repeat-one passes 0 to restart the track.
     */
    fun seekTo(msec: Int) {
        tubePlayer?.seekTube(msec)
    }

    /**
     * Maps state codes onto the play button: 1 shows a loading icon with the wait_play animation,
     * 2 the play icon and 3 the pause icon. States 2 and 3 also update the floating service's
     * control bar when that service exists. The running loading animation is cancelled first so
     * that it never outlives the loading state.
     */
    fun setPlayState(state: Int) {
        loadingAnimation?.cancel()
        loadingAnimation = null
        when (state) {
            1 -> {      // 로딩 중
                controlView.playBtn.setBackgroundResource(R.drawable.ic_loading_large)
                loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_play)
                controlView.playBtn.startAnimation(loadingAnimation)
                // Returns before the assignment below, so playState keeps the last non-loading
                // state.
                return
            }
            2 -> {      // 일시 정지
                controlView.playBtn.setBackgroundResource(R.drawable.ic_play)
                val playService = PlayService.instance
                playService?.controlView?.playBtn?.setBackgroundResource(R.drawable.ic_play)
            }
            3 -> {      // 재생 중
                controlView.playBtn.setBackgroundResource(R.drawable.ic_pause)
                val playService = PlayService.instance
                playService?.controlView?.playBtn?.setBackgroundResource(R.drawable.ic_pause)
            }
        }
        playState = state
    }

    /**
     * Shows the playlist fragment first. Because it dereferences the fragments with !!, it must
     * run after onCreate has created them.
     */
    private fun setFragment() {
        fragmentManager = supportFragmentManager
        val fragTransaction = fragmentManager.beginTransaction()
        fragTransaction.replace(R.id.contents_container_fl, tubePlayListFragment!!)
            .commitAllowingStateLoss()
        (application as MyApp).setPlayLink(tubeLinkArr)
        fragmentArr.add(tubePlayListFragment!!)
        fragmentArr.add(lyricsFragment!!)
        fragmentArr.add(chatFragment!!)

    }

    /**
     * Each switch replaces the container content and adds a back-stack entry;
     * commitAllowingStateLoss lets the switch go through even after state has been saved.
     */
    private fun moveFragment(fragment: TubeBaseFragment) {
        fragmentManager.beginTransaction().replace(R.id.contents_container_fl, fragment).addToBackStack(null).commitAllowingStateLoss()
    }
    //endregion

    //region Method Setting Media Player State
    private fun setFullScreen(isFull: Boolean, isSmart: Boolean) {
        // Example: the full-screen button calls this with (!isFullScreen, !isSmartScreen). Outside
        // smart mode, isSmart is true, so the scale reset is skipped and isSmartScreen stays
        // false. In smart mode, isSmart is false, so the player is unscaled, recentred and smart
        // mode is cleared.
        val layoutParams = tubePlayer?.layoutParams        //Player 레이아웃
        // A local value from R.dimen.player_height, not the minHeight field captured by
        // globalLayoutListener.
        val minHeight = resources.getDimension(R.dimen.player_height).toInt()
        if (!isSmart) {
            tubePlayer?.scaleX = 1.0f
            tubePlayer?.scaleY = 1.0f
            tubePlayer?.x = 0.0f
            isSmartScreen = isSmart
        }
        // Full screen: landscape, no status bar, content and navigation hidden, and the player
        // area stretched to fill the window.
        if (isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            showStatusBar(false)
            binding.contentsContainerFl.visibility = View.GONE
            binding.fragmentNavCl.visibility = View.GONE
            var lp = binding.tubePlayFl.layoutParams
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT
            binding.tubePlayFl.layoutParams = lp
            layoutParams?.width = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
        } else {
            showStatusBar(true)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            binding.contentsContainerFl.visibility = View.VISIBLE
            binding.fragmentNavCl.visibility = View.VISIBLE
            val lp = binding.tubePlayFl.layoutParams
            lp.height = minHeight
            binding.tubePlayFl.layoutParams = lp
            layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
        }
        // The player and the control bar share one LayoutParams object, so the bar always covers
        // the same area as the player.
        tubePlayer?.layoutParams = layoutParams
        controlView.layoutParams = layoutParams
        isFullScreen = isFull
        // Restores the normal tap listener in place of the drag listener that smart mode may have
        // set.
        tubePlayer?.setOnTouchListener(playerTouchListener)
    }

    /**
     * isFull false first restores portrait layout and clears full screen; the click handler
     * reaches here only outside full screen and passes true, so that block is skipped.
     * onBackPressed passes (false, false) to leave both modes. isSmart then decides between the
     * zoomed, draggable player and the normal one.
     */
    private fun startSmartScreen(isFull: Boolean, isSmart: Boolean) {
        val layoutParams = tubePlayer?.layoutParams        //Player 레이아웃
        val minHeight = resources.getDimension(R.dimen.player_height).toInt()
        if (!isFull) {
            showStatusBar(true)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            binding.contentsContainerFl.visibility = View.VISIBLE
            binding.fragmentNavCl.visibility = View.VISIBLE
            val lp = binding.tubePlayFl.layoutParams
            lp.height = minHeight
            binding.tubePlayFl.layoutParams = lp
            layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
            isFullScreen = isFull
        }
        if (isSmart) {
            // Scaling by 3 enlarges the player about its centre; the user then drags it sideways
            // with smartScreenPlayerTouchListener to bring another part of the frame into view.
            tubePlayer?.scaleX = 3f
            tubePlayer?.scaleY = 3f
            showStatusBar(false)
            binding.contentsContainerFl.visibility = View.GONE
            binding.fragmentNavCl.visibility = View.GONE
            var lp = binding.tubePlayFl.layoutParams
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT
            binding.tubePlayFl.layoutParams = lp
            layoutParams?.width = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
            tubePlayer?.setOnTouchListener(smartScreenPlayerTouchListener)
        } else {
            binding.contentsContainerFl.visibility = View.VISIBLE
            binding.fragmentNavCl.visibility = View.VISIBLE
            var lp = binding.tubePlayFl.layoutParams
            lp.height = minHeight
            binding.tubePlayFl.layoutParams = lp
            layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
            tubePlayer?.scaleX = 1.0f
            tubePlayer?.scaleY = 1.0f
            tubePlayer?.x = 0.0f
            tubePlayer?.setOnTouchListener(playerTouchListener)
        }
        tubePlayer?.layoutParams = layoutParams
        controlView.layoutParams = layoutParams
        isSmartScreen = isSmart
    }

    /**
     * Adds or clears FLAG_FULLSCREEN on the window, which hides or shows the status bar.
     */
    private fun showStatusBar(isShow: Boolean) {
        if (isShow) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) else window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun stop() {
        if (tubePlayer == null) return
        if (tubePlayer!!.isPlaying) tubePlayer!!.pause()
        playingPosition = -1
        playStartTime = 0
        isSendPlayTime = false
    }
    //endregion

    //region Set Life Cycle
    override fun onNewIntent(intent: Intent) {
        // Reached when openTubeActivity(context, tag, isPlaying) finds this screen already on top;
        // it reattaches the shared player and the control bar and follows the playing flag.
        super.onNewIntent(intent)
        if (intent.hasExtra(EXTRA_TAG)) {
           val tag = intent.getStringExtra(EXTRA_TAG)
            val isPlaying = intent.getBooleanExtra(EXTRA_PLAYING_STATE, true)
            if (tag == PlayService.TAG) {
                tubePlayer = (application as MyApp).tubePlayer
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                tubePlayer?.layoutParams = params
                tubePlayer?.setOnTouchListener(playerTouchListener)
                tubePlayer?.setOnWebViewEvent(ytEvent)
                binding.tubePlayFl.addView(tubePlayer)
                binding.tubePlayFl.addView(controlView)
                if (isPlaying) tubePlayer?.playTube() else tubePlayer?.pauseTube()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters both receivers that onCreate registered.
        dataChangeReceiver.unregisterReceiver(this)
        stateReceiver.unregisterReceiver(this)
        // A screen destroyed without closeActivity() stops the hit loop here.
        hitTimer?.removeMessages(0)
        hitTimer = null
    }
    private lateinit var getResultTubePlayer:ActivityResultLauncher<Intent>

    /**
     * Handles the return from SaveModeActivity or SmartScreenActivity. It takes the player back
     * from MyApp, re-adds it and the control bar to tubePlayFl, which was emptied before launch,
     * and resumes playback. After smart mode it also rebinds the bar buttons and shows the
     * smart-screen button again.
     */
    private fun onSaveModeResult(activity: TubePlayActivity, result: ActivityResult) {
        if (result.resultCode == SaveModeActivity.EXIT_SAVE_MODE) {
            tubePlayer = (activity.application as MyApp).tubePlayer
            val currentPlayTime = result.data?.getIntExtra(
                EXTRA_CURRENT_PLAY_TIME, 0)	//Activity로 들어오는 timer 값
            binding.tubePlayFl.addView(activity.tubePlayer)
            binding.tubePlayFl.addView(activity.controlView)
            tubePlayer?.setOnWebViewEvent(ytEvent)
            activity.tubePlayer?.playTube()
        } else if (result.resultCode == SmartScreenActivity.EXIT_SMART_MODE) {
            tubePlayer = (activity.application as MyApp).tubePlayer
            val currentPlayTime = result.data?.getIntExtra(EXTRA_CURRENT_PLAY_TIME, 0) //Activity로 들어오는 timer 값
            binding.tubePlayFl.addView(activity.tubePlayer)
            binding.tubePlayFl.addView(activity.controlView)
            tubePlayer?.setOnTouchListener(activity.playerTouchListener)
            activity.tubePlayer?.playTube()
            controlView.downIv.setOnClickListener(onClickListener)
            controlView.fullScreenIv.setOnClickListener(onClickListener)
            controlView.smartScreenIv.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Back first leaves full screen, then smart screen, and only from the normal layout closes
        // the screen.
        if (isFullScreen) {
            setFullScreen(false, false)
            return
        } else if (isSmartScreen) {
            startSmartScreen(false, false)
            return
        }
        closeActivity()
    }

    /**
     *  액티비티를 닫을 때 실행됨
     * 만약 스크린 모드가 Smart Screen 인 경우에는 원상복고를 해야 함.
     */
    private fun closeActivity() {
        if (isSmartScreen) {
            //재실행을 위한 원상복고
            tubePlayer?.scaleX = 1.0f
            tubePlayer?.scaleY = 1.0f
            tubePlayer?.x = 0.0f
        }
        // Stops the hit loop before finishing; startFloatingService() then hands the player to
        // PlayService together with whether it is playing.
        hitTimer?.removeMessages(0)
        hitTimer = null
        startFloatingService()
        finish()
    }
    //endregion

    //region Method Setting Video Touch State
    private fun onVideoTouch(isDown: Boolean) {
        if (isDown) {
            isPlayerTouchDown = true
            playerTouchUpTime = 0
            showControlView(true)
            cancelControlHideAnimation()
            controlHideTimer.removeMessages(0)
        } else {
            if (!isPlayerTouchDown) {
                return
            }
            isPlayerTouchDown = false
            startControlViewHideTimer()
        }
    }

    private fun startControlViewHideTimer() {
        // Clears any pending hide and posts one after 3000 ms. controlHideTimer then starts the
        // hide animation, and animationListener makes the bar INVISIBLE when that animation ends.
        playerTouchUpTime = System.currentTimeMillis()
        controlHideTimer.removeMessages(0)
        controlHideTimer.removeCallbacksAndMessages(null)
        controlHideTimer.sendEmptyMessageDelayed(0, 3000)
    }

    private fun startControlHideAnimation() {
        if (isDragSeekBar) {	//SeekBar 사용 중이면 숨기지 않음
            return
        }
        controlView.startAnimation(controlViewHideAnimation)
    }

    private fun cancelControlHideAnimation() {
        if (isStartAnimation) {
            controlViewHideAnimation?.cancel()
            isStartAnimation = false
        }
    }

    /**
     * Hides the bar only when told the animation finished, and clears the animation flag either
     * way.
     */
    private fun doControlHideCompleted( finish:Boolean) {
        if (finish) showControlView(false)
        isStartAnimation = false
    }
    //endregion

    //region Method Setting Media Player Listener
    private val controlHideTimer: Handler = object : Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so the animation it starts touches views on the UI thread.
        override fun handleMessage(msg: Message) { //: Lopper 가 없는 thread 에서는 handler 를 만들 수 없다~~
            startControlHideAnimation()
        }
    }

    private val animationListener: Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // The bar is hidden only after the hide animation has played out.
                doControlHideCompleted(true)
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        }
    private val playerTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        // Returns false so the touch still reaches the player itself; on release it toggles the
        // control bar by its current visibility.
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if(  (v is TubePlayer2) || (v is PlayerControlView)){
                when (event.action) {
                    MotionEvent.ACTION_UP -> showTubeControlView(controlView.visibility == View.VISIBLE)
                }
            }
            return false
        }
    }

    // 스마트 스크린 모드: 플레이어를 좌우로 드래그해서 이동
    private val smartScreenPlayerTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        // Handles presses, releases and moves on the zoomed player: a short press that stays put
        // toggles the control bar, and a drag moves the player horizontally. It returns false so
        // the player still gets the events.
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if(  (v is TubePlayer2) || (v is PlayerControlView)){
                // Width of the container the player sits in, used as the horizontal drag limit.
                val parentViewWidth = (v.parent as ViewGroup).width
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownX = event.rawX
                        touchDownY = event.rawY
                        touchViewX = tubePlayer!!.x.toInt()
                        touchViewY = tubePlayer!!.y.toInt()
                        oldViewX = tubePlayer!!.x.toInt()
                        oldViewY = tubePlayer!!.y.toInt()
                        stayedWithinClickDistance = true
                        pressStartTime = System.currentTimeMillis()
                    }
                    // A release counts as a tap only if it came within
                    // SmartScreenActivity.MAX_CLICK_DURATION of the press and the finger never
                    // strayed past the click distance.
                    MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - pressStartTime < SmartScreenActivity.MAX_CLICK_DURATION && stayedWithinClickDistance) {
                        showTubeControlView(controlView.visibility == View.VISIBLE)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Dragging is disabled while in full screen.
                        if (isFullScreen) {
                            return false
                        }
                        val deltaX = event.rawX - touchDownX
                        val deltaY = event.rawY - touchDownY
                        val newX = (touchViewX + deltaX).toInt()
                        // newY is used only for the click-distance test; only x is applied to the
                        // player.
                        val newY = (touchViewY - deltaY).toInt()
                        if (stayedWithinClickDistance) {
                            // Example: a move of 30 px right and 40 px down gives distance 70.
                            // Once that exceeds MAX_CLICK_DISTANCE the release no longer counts as
                            // a tap, even if the finger comes back.
                            if (distance(touchViewX, touchViewY, newX.toFloat(), newY.toFloat()) > SmartScreenActivity.MAX_CLICK_DISTANCE) {
                                stayedWithinClickDistance = false
                            }
                        }
                        if (newX != oldViewX || newY != oldViewY) {
                            var newX = newX
                            // Clamped to plus or minus the parent width: with a 1080 px parent, a
                            // drag to x = 1500 stops at 1080, and x = -1400 stops at -1080.
                            if (newX > parentViewWidth) {
                                newX = parentViewWidth
                            } else if (newX < -1 * parentViewWidth) {
                                newX = -1 * parentViewWidth
                            }

                            Log.d("NewX", newX.toString())
                            Log.d("tube_width", parentViewWidth.toString())
                            tubePlayer?.x = newX.toFloat()
                            oldViewX = newX
                            oldViewY = newY
                        }
                    }
                }
            }
            return false
        }
    }
    private val onClickListener =  View.OnClickListener {v ->
            when (v!!.id) {
                R.id.down_iv -> closeActivity()
                R.id.fullscreen_iv -> setFullScreen(!isFullScreen, !isSmartScreen)
                // From full screen, smart mode opens as a separate activity; otherwise it toggles
                // in place on this screen.
                R.id.smart_screen_iv -> if (isFullScreen) onBtnSmartScreen() else startSmartScreen(!isFullScreen, !isSmartScreen)
                R.id.play_btn -> onBtnPlay()
                R.id.prev_btn -> onBtnPrev()
                R.id.next_btn -> onBtnNext()
                R.id.chat_btn -> onBtnChat()
                R.id.share_btn -> onBtnShare()
                R.id.lyrics_btn -> onBtnLyrics()
                R.id.save_battery_btn -> onBtnSaveMode()
            }
    }

    private val seekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Refreshes the time label for both user drags and player updates.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            val timeString = getTimeString(progress)
            controlView.currentPosTv.text = timeString
            if (fromUser) {
                controlView.playSeekBar.progress = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Marks the drag so that updatePlayPos() stops moving the thumb and the hide animation
            // is held back.
            isDragSeekBar = true
            updateTouchUp()
        }

        // Seeks only when the finger lifts, not on every step of the drag.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isDragSeekBar = false
            val seekPos = seekBar.progress
            tubePlayer?.seekTube(seekPos)
            updateTouchUp()
        }
    }
    //endregion

    //region Set/Update Listener

    //control Hide Timer
    private fun updateTouchUp() {
        // After a button or seek bar use, restarts the hide countdown, unless a finger is still
        // down on the player or the bar is not marked shown.
        if (isPlayerTouchDown) {
            return
        }
        if (isShowControlView) {
            startControlViewHideTimer()
        }
    }

    private fun updatePlayPos(playTime: Int) {
        // Ignores player position reports during a drag so that the thumb stays under the finger.
        if (!isDragSeekBar) {
            val timeString = getTimeString(playTime)
            controlView.playSeekBar.progress = playTime
            controlView.currentPosTv.text = timeString
        }
    }

    private fun updatePlayDuration(duration: Int) {
        // Sets the seek bar's maximum to the duration, so progress and the value sent to seekTube
        // share one scale.
        val timeString = getTimeString(duration)
        controlView.playSeekBar.max = duration
        controlView.durationTv.text = timeString
    }

    //시간 변환 메서드 ----------
    private fun getTimeString(msec: Int): String {
        // Splits the value into hours, minutes and seconds by dividing by 3600 and 60, so it is
        // counted in seconds: 3725 gives 1:02:05 and 125 gives 02:05.
        var timeString = "00:00"
        var timeSec = msec
        var timeMin: Int
        val timeHour: Int
        timeHour = timeSec / 3600
        timeSec -= timeHour * 3600
        timeMin = timeSec / 60
        timeSec -= timeMin * 60
        timeString = if (timeHour > 0) {
            String.format("%d:%02d:%02d", timeHour, timeMin, timeSec)
        } else {
            String.format("%02d:%02d", timeMin, timeSec)
        }
        return timeString
    }
    private fun showControlView(isShow: Boolean) {
        // Hiding uses INVISIBLE rather than GONE, so the bar keeps its place in the layout.
        if (isShow) {
            controlView.visibility = View.VISIBLE
        } else {
            controlView.visibility = View.INVISIBLE
        }
        isShowControlView = isShow
    }

    // 컨트롤 뷰가 보이는 중이면 숨기고, 숨겨져 있으면 보여준 뒤 숨김 타이머 시작
    private fun showTubeControlView(isShown: Boolean) {
        // Unlike showControlView(), this sets visibility directly and leaves isShowControlView
        // unchanged.
        if (isShown) {
            controlHideTimer.removeMessages(0)
            controlHideTimer.removeCallbacksAndMessages(null)
            controlView.visibility = View.INVISIBLE
        } else {
            controlView.visibility = View.VISIBLE
            startControlViewHideTimer()
        }
    }
    //endregion

    //region Override Listener
    //  YtEvent Listener
    inner class YtEvent : TubePlayer2.YtOnWebViewEvent() {
        /**
         * Bridges player callbacks into the seek bar, the time labels and the play button.
         */
        override fun onMsgPlayerReady() {
            // Posted to the UI thread because play() touches views; it starts startPos only when
            // that differs from playingPosition, which is -1 until the first play.
            runOnUiThread { play(startPos) }
        }

        override fun onMsgDuration(duration: Int) {
            updatePlayDuration(duration)
        }

        override fun onMsgPlayerError(errorCode: String?) {}

        /**
         * Maps the player's codes onto setPlayState codes. Ended (0) moves on or restarts and
         * returns without a button update. Playing (1) refreshes duration and position and keeps
         * 3, the pause icon. Buffering (3) becomes 1, the loading icon. Anything else becomes 2,
         * the play icon.
         */
        override fun onMsgPlayerStateChange(
            playerState: Int,
            duration: Int,
            currentPosition: Int,
            videoId: String
        ) {
            var state = 3
            when(playerState) {
                0->{        //종료됨
                    // Preferences are re-read at each track end, so changes made on other screens
                    // take effect.
                    repeatMode = AppPreference.readRepeatMode(this@TubePlayActivity)
                    shuffleMode = AppPreference.readShuffleMode(this@TubePlayActivity)
                    when (repeatMode) {
                        0 -> doNextPlay()
                        1 -> doNextPlay()
                        2 -> seekTo(0)           //한곡 반복
                    }
                    return
                }
                1->{         //재생 중
                    updatePlayDuration(duration)
                    updatePlayPos(currentPosition)
                }
                3-> state = 1       //버퍼링
                else-> state = 2
            }
            // Applies the state only when the event's videoId matches the current link, so events
            // from a previous video can't change the button.
            if (videoId == linkVo?.strLink) setPlayState(state)
        }

        override fun onMsgPosition(currentPosition: Int) {
            //재생시간 갱신
            updatePlayPos(currentPosition)
        }
    }
    fun onPlayTitleChanged(nAppLinkId: Int, strTitle: String) {
        linkVo?.nAppLinkId
    }
    //endregion
    private fun onBtnPlay() {
        // Player state 1 is treated as playing, as in onMsgPlayerStateChange, so the button
        // pauses; any other state calls playTube, and with no player the safe call does nothing.
        if (tubePlayer?.state == 1) {
            tubePlayer?.pauseTube()
            return
        } else {
            tubePlayer?.playTube()
            return
        }
    }

    private fun onBtnPrev() {
        val linkShuffle = AppPreference.readShuffleMode(this)
        // A one-track list replays through playForce(0), since play() would ignore the unchanged
        // position.
        if(tubeLinkArr.size == 1) playForce(0)
        else{
            // Shuffle code 6 picks a random entry for both previous and next. A pick equal to the
            // current track moves on to the one after it.
            if (linkShuffle == 6){
                val pos = Random.nextInt(tubeLinkArr.size)
                if (playingPosition == pos) play((pos + 1) % tubeLinkArr.size)
                else play(pos)
            } else {
                // Steps back with wrap-around: position 0 in a 4-track list gives (0 - 1 + 4) % 4
                // = 3.
                play((playingPosition - 1 + tubeLinkArr.size) % tubeLinkArr.size)
            }
        }
        // Restarts the hide countdown so the bar stays visible for another 3 seconds after the
        // tap.
        updateTouchUp()
    }

    private fun onBtnNext() {
        val linkShuffle = AppPreference.readShuffleMode(this)
        if(tubeLinkArr.size == 1) playForce(0)
        else{
            if (linkShuffle == 6){
                val pos = Random.nextInt(tubeLinkArr.size)
                if (playingPosition == pos) play((pos + 1) % tubeLinkArr.size)
                else play(pos)
            } else {
                // Steps forward with wrap-around: position 3 in a 4-track list gives (3 + 1) % 4 =
                // 0.
                play((playingPosition + 1) % tubeLinkArr.size)
            }
        }
        updateTouchUp()
    }

    private fun onBtnChat() {
        // Chat and lyrics exclude each other: turning one on switches the other off, and turning
        // chat off shows the playlist again.
        binding.chatBtn.isActivated = !binding.chatBtn.isActivated
        if (binding.lyricsBtn.isActivated) binding.lyricsBtn.isActivated = false
        if (binding.chatBtn.isActivated)
            chatFragment?.let { moveFragment(it) }
        else
            tubePlayListFragment?.let { moveFragment(it) }
    }

    private fun onBtnShare() {
        // Shares the current link through ComEtc; linkVo must already be set.
        ComEtc.openShareYoutubeLink(this, linkVo!!.strLink)
    }

    private fun onBtnLyrics() {
        // 가사 보기 버튼
        binding.lyricsBtn.isActivated = !binding.lyricsBtn.isActivated
        if (binding.chatBtn.isActivated) binding.chatBtn.isActivated = false
        if (binding.lyricsBtn.isActivated)
            lyricsFragment?.let { moveFragment(it) }
        else
            tubePlayListFragment?.let { moveFragment(it) }
    }

    private fun onBtnSaveMode() {
        (application as MyApp).tubePlayer = tubePlayer
        tubePlayer?.pauseTube()
        binding.tubePlayFl.removeAllViews()
        val intent = Intent(this, SaveModeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        getResultTubePlayer.launch(intent)
    }

    // From full screen the smart screen opens on its own screen, as onBtnSaveMode() hands over the player.
    private fun onBtnSmartScreen() {
        (application as MyApp).tubePlayer = tubePlayer
        (application as MyApp).controlView = controlView
        // Both the player and the control bar go through MyApp; emptying tubePlayFl here lets
        // SmartScreenActivity attach them.
        binding.tubePlayFl.removeAllViews()
        getResultTubePlayer.launch(Intent(this, SmartScreenActivity::class.java))
    }

    //region Override Play Service
    inner class StateReceiver: PlayStateReceiver() {
        /**
         * Broadcast callbacks are forwarded to activity methods; favourite changes are ignored
         * here.
         */
        override fun onStateChanged(nAppLinkId: Int, nState: Int) {
            onPlayStateChanged(nAppLinkId, nState)
        }

        override fun onFavoriteChanged(nAppLinkId: Int) {}

        override fun onTitleChanged(nAppLinkId: Int, strTitle: String) {
            onPlayTitleChanged(nAppLinkId, strTitle)
        }
    }
    private fun onPlayStateChanged(nAppLinkId: Int, nNewState: Int) {
        // Only state changes for the link currently on screen update the button.
        if (linkVo != null) if (linkVo!!.nAppLinkId == nAppLinkId) setPlayState(nNewState)
    }
    private fun startFloatingService() {
        // Hands the player to MyApp and clears all selection flags before storing the list for the
        // service.
        val app = (application as MyApp)
        app.tubePlayer = tubePlayer
        for (vo in tubeLinkArr) vo.bSelected = false
        app.setPlayLink(tubeLinkArr)
        // Empties tubePlayFl so the service can attach the same player view.
        binding.tubePlayFl.removeAllViews()
        // Reads the playing flag before starting the service, which is told whether to keep
        // playing.
        val isTubePlaying = tubePlayer!!.isPlaying
        PlayService.startFloatService(this, isTubePlaying)
    }
    //endregion
    //region  Override Playlist
    //region Dialog Manage
    private val playlistDialogListener: OnDialogListener = object : OnDialogListener {
        override fun onDialogResult(dlg: BaseDialog, nCode: Int, nId: Int) {
            // Acts only on RES_SAVE, where nId is the chosen master playlist; the dialog closes
            // after the add.
            if (nCode == BaseDialog.RES_SAVE) {
                // 마스터 리스트 관련------------
                // 마스터 리스트 추가--------
                addMasterPlaylist(nId)
                dlg.dismiss()
            }
        }

        override fun onDialogResultTitle(nCode: Int, nId: Int, strTitle: String) {}
    }

    fun showMasterPlaylistDialog(appLinkId: Int) {
        // Stores the link id for addMasterPlaylist(), since the dialog's result reports only the
        // master id.
        this.appLinkId = appLinkId
        val dialog = MasterPlaylistDialog(this)
        dialog.setOnDialogResult(playlistDialogListener)
        dialog.show()
    }

    private fun addMasterPlaylist(nId: Int) {
        // 체크
        val isExist = checkExists(nId, appLinkId)

        // 없을 경우 DB에 저장
        if (isExist) {
            myToast.show(R.string.download_manager_download_overlap_msg)
        } else {
            // 디테일 리스트 관련-----------
            // 디테일 리스트 추가---------
            val detailVo = PlayListDetailVo(
                detailPlaylistArr.size,
                nId,
                appLinkId,
                detailPlaylistArr.size
            )
            // Refuses a link already present in that master list. Otherwise the new row gets
            // detailPlaylistArr.size in its first and last constructor slots, so with 7 rows both
            // are 7, and it is appended.
            detailPlaylistArr.add(detailVo)
            // 디테일 리스트 총갯수 변화 및 디비삽입------
            val length = masterPlaylistArr.size
            // Adds one to the total of the master playlist with the matching id.
            for (i in 0 until length) {
                val pListVo = masterPlaylistArr[i]
                if (pListVo.mid == nId) {
                    pListVo.total = pListVo.total + 1
                }
            }
            // 디비 저장

            DaoPlayListMaster.resetPlayListMaster(this, masterPlaylistArr)
            DataChangeReceiver.sendMasterListChange(this)
            // Sorts the detail rows before rewriting the table, then broadcasts each change so
            // registered listeners reload.
            detailPlaylistArr.sortSkey()
            DaoPlayListDetail.resetPlayListDetail(this, detailPlaylistArr)
            DataChangeReceiver.sendDetailListChange(this)
            myToast.show(R.string.download_manager_download_complete_msg)
        }
    }

    // 디테일 리스트에 이미 있는지 체크
    private fun checkExists(masterId: Int, linkId: Int): Boolean {
        // A link counts as present only when both the master id and the link id match one detail
        // row; the same link in another master list does not count.
        val length = detailPlaylistArr.size
        for (i in 0 until length) {
            val detailVo = detailPlaylistArr[i]
            if (detailVo.mId == masterId) {
                if (detailVo.appLinkId == linkId) {
                    return true
                }
            }
        }
        return false
    }
    //endregion

    private fun distance(x1: Int, y1: Int, x2: Float, y2: Float): Int {
        // Sums the absolute x and y differences, each truncated to Int: from (0, 0) to (3.7, -4.2)
        // gives 3 + 4 = 7.
        val x1 = x1.toFloat()
        val y1 = y1.toFloat()
        val xDis: Int
        xDis = if (x2 > x1) {
            (x2 - x1).toInt()
        } else {
            (x1 - x2).toInt()
        }
        val yDis: Int
        yDis = if (y2 > y1) {
            (y2 - y1).toInt()
        } else {
            (y1 - y2).toInt()
        }
        return xDis + yDis
    }
    //endregion
    override fun onUserLeaveHint() {
        // When the exit-play preference is on, pressing Home closes this screen and moves playback
        // to the floating service; otherwise nothing happens.
        super.onUserLeaveHint()
        if (!AppPreference.readUseExitPlay(this)) return
        closeActivity()
    }
    companion object {
        /**
         * Intent extra keys shared with the service and the launching screens.
         */
        val TAG = TubePlayActivity::class.java.simpleName
        val EXTRA_TAG = "EXTRA_TAG"
        val EXTRA_TUBE_LINK_VO = "EXTRA_TUBE_LINK_VO"
        val EXTRA_CURRENT_PLAY_POSITION = "EXTRA_CURRENT_PLAY_POSITION"
        val EXTRA_CURRENT_PLAY_TIME = "EXTRA_CURRENT_PLAY_TIME"
        val EXTRA_PLAYING_STATE = "EXTRA_PLAYING_STATE"

        /**
         * Reopen path used with a service tag. NEW_TASK allows a non-activity context, and
         * SINGLE_TOP with CLEAR_TOP routes to onNewIntent when this screen is already on top.
         */
        fun openTubeActivity(
            context: Context,
            tag: String,
            isPlaying: Boolean
        ) {
            val intent = Intent(context, TubePlayActivity::class.java)
            intent.putExtra(EXTRA_TAG, tag)
            intent.putExtra(EXTRA_PLAYING_STATE, isPlaying)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            context.startActivity(intent)
        }

        /**
         * Stores the list in MyApp before starting, because onCreate reads it from there; vo
         * selects the start track.
         */
        fun openTubeActivity(
            act: Activity,
            arr: TubeArray,
            vo: TubeLinkVo
        ) {
            val intent = Intent(act, TubePlayActivity::class.java)
            intent.putExtra(EXTRA_TUBE_LINK_VO, vo)
            (act.application as MyApp).setPlayLink(arr)
            act.startActivity(intent)
        }
    }
    inner class HitTimeHandler: Handler(Looper.getMainLooper())   {
        /**
         * Only message 0 is used; it drives doHitTimer() on the main thread.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                doHitTimer()
            }
        }
    }
    private fun doHitTimer() {
        // Sends a hit once per track, when a track is cued, nothing was sent yet, and the clock
        // has moved more than 60000 past playStartTime. The link is checked again with isTodayPlay
        // just before sending.
        if (playingPosition >= 0 && !isSendPlayTime && playStartTime > 0) {
            if (ComTime.getCurrentTime() - playStartTime > 60000) {
                val vo = tubeLinkArr[playingPosition]
                if (!DaoPlayInfo.isTodayPlay(this, vo.nAppLinkId))
                    ComEtc.sendLiveHit(this, 3, vo.nAppLinkId)
                isSendPlayTime = true
            }
        }
        // Reschedules itself every second. The chain ends when closeActivity() or onDestroy()
        // removes message 0 and nulls hitTimer, so this call has no handler to post to.
        hitTimer?.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * Greys out the lyrics button until the response arrives; it becomes clickable only when a
     * response has at least one non-empty lyrics text.
     */
    private fun getLyrics(){
        binding.lyricsBtn.setImageResource(R.drawable.ic_lyrics_none)
        binding.lyricsBtn.isClickable = false
        // 가사 정보 가져오기.
        RetrofitClient.getLyrics(this,
            ComEncrypt.encodeText(linkVo!!.lyricsId.toString()),
            object  : Callback<NetResLyrics> {
                override fun onFailure(call: Call<NetResLyrics>, t: Throwable) {
                    Log.e(TubePlayActivity.TAG, "getLyrics Fail")
                    binding.lyricsBtn.setImageResource(R.drawable.ic_lyrics_none)
                    binding.lyricsBtn.isClickable = false
                }
                override fun onResponse(call: Call<NetResLyrics>, response: Response<NetResLyrics>) {
                    val respLyrics = response.body()
                    if(respLyrics == null) {
                        binding.lyricsBtn.setImageResource(R.drawable.ic_lyrics_none)
                        binding.lyricsBtn.isClickable = false
                        return
                    }
                    // All three texts must be empty to disable the button; a null lyrics1 makes
                    // the first test false, so the button is enabled.
                    if( respLyrics.lyrics1?.isEmpty() == true
                        && respLyrics.lyrics2.isEmpty()
                        && respLyrics.lyrics3.isEmpty() ){
                        binding.lyricsBtn.setImageResource(R.drawable.ic_lyrics_none)
                        binding.lyricsBtn.isClickable = false
                    } else {
                        binding.lyricsBtn.setImageResource(R.drawable.lyrics_btn_selector)
                        binding.lyricsBtn.isClickable = true
                    }
                }
            })
    }

    }
