/*
 * Filters a shared list of video links by a typed keyword, shows the matches in a two-column grid,
 * and lets the user play an item or add it to a playlist. The caller passes the full list through
 * the application object in openSearchActivity, and getData reads it back along with the master
 * and detail playlists from the DAOs. A broadcast receiver reloads both playlist arrays whenever a
 * change is announced. Tapping an item saves a copy in linkVo, and every path that opens the
 * player, with or without an interstitial ad, uses it together with the current search results.
 * Adding to a playlist stores appLinkId before the dialog opens, so the save callback knows which
 * link to insert.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.DataChangeReceiver
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.dao.DaoPlayListDetail
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.databinding.ActivitySearchBinding
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.DetailListChangeListener
import com.telnoren.ktube.listener.MasterListChangeListener
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnPlayListAddListener
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListDetailVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AdPreference
import com.telnoren.ktube.service.PlayService
import com.telnoren.ktube.view.adapter.TubeLinkListAdapter
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.MasterPlaylistDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import java.util.Locale

class SearchActivity : AppCompatActivity() {

    companion object {
        val TAG = SearchActivity::class.java.simpleName

        /**
         * The list is put on MyApp instead of the intent, and getData in the new activity reads it
         * back from there.
         */
        fun openSearchActivity(act: Activity, wholeLinkArr: TubeArray) {
            val intent = Intent(act, SearchActivity::class.java)

            // 영상 목록을 Application 클래스에서 공유
            val myApp = act.application as MyApp
            myApp.setPlayLink(wholeLinkArr)

            act.startActivity(intent)
        }
    }

    private var mBinding: ActivitySearchBinding? = null
    /**
     * Only valid after onCreate assigns mBinding. Any earlier access throws a
     * NullPointerException.
     */
    private val binding get() = mBinding!!

    private var wholeLinkArr = TubeArray()
    /**
     * The adapter keeps this same instance. doSearch must therefore clear and add in place,
     * because assigning a new TubeArray would leave the grid showing the old list.
     */
    private var searchResultArr = TubeArray()
    private lateinit var tubeLinkListAdapter: TubeLinkListAdapter

    /* 대기 Dialog */
    private val waitDialog: WaitDialog by lazy { WaitDialog(this) }
    private val myToast: MyToast by lazy { MyToast(this) }
    /**
     * Both arrays are filled by getData and refilled by the receiver callbacks. addMasterPlaylist
     * edits them in memory and then writes them back through the DAOs.
     */
    var masterPlaylistArr = PlayListMasterArray()
    var detailPlaylistArr = PlayListDetailArray()

    /* 광고 */
    private var etcBannerAds: AdsMgr? = null
    private var playPopupAds: AdsMgr? = null

    /**
     * Set by linkItemOnClickListener just before openPopupAd. Every player-opening path
     * dereferences it with !!, so a tap must come first.
     */
    private var linkVo: TubeLinkVo? = null
    /**
     * Holds the link id between showMasterPlaylistDialog and the dialog's save callback.
     */
    private var appLinkId = 0

    private val dataChangeReceiver: DataChangeReceiver by lazy { DataChangeReceiver() }
    private val masterListChangeListener = object : MasterListChangeListener {
        // Clears and reloads so the in-memory list matches storage. It also runs after this
        // screen's own sendMasterListChange.
        override fun mListChange() {
            masterPlaylistArr.clear()
            DaoPlayListMaster.getPlayListMaster(this@SearchActivity, masterPlaylistArr)
        }
    }
    private val detailListChangeListener = object : DetailListChangeListener {
        override fun dListChange() {
            detailPlaylistArr.clear()
            DaoPlayListDetail.getPlayListDetail(this@SearchActivity, detailPlaylistArr)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the setup calls below, because each one touches views
        // through binding.
        mBinding = ActivitySearchBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Setup OnClickListener
        setOnClickSetting()

        // 포커스 설정
        onFocusEditTextView()

        // EditText 관련 설정
        searchEditTextSetting()

        // RecyclerView 설정
        setRecyclerViewAdapter()

        // 전체 영상 목록 불러오기
        getData()

        // 하단 배너 광고 가져오기
        loadEtcBanner()

        // Receiver 설정
        dataChangeReceiver.registerReceiver(this)
        dataChangeReceiver.setMasterListChangeCallback(masterListChangeListener)
        dataChangeReceiver.setDetailListChangeCallback(detailListChangeListener)
    }

    /**
     * Releases the ad managers and removes the receiver registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Popup Ads onDestroy
        playPopupAds?.onDestroy()
        // Banner Ads onDestroy
        etcBannerAds?.onDestroy()
        // Receiver 해제
        dataChangeReceiver.unregisterReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        playPopupAds?.onPause()
        etcBannerAds?.onPause()
    }

    override fun onResume() {
        super.onResume()
        playPopupAds?.onResume()
        etcBannerAds?.onResume()
    }

    private fun getData() {
        // Clearing first keeps a repeated call from duplicating entries.
        wholeLinkArr.clear()
        masterPlaylistArr.clear()
        detailPlaylistArr.clear()

        // 영상 목록을 Application 클래스에서 가져옴
        val myApp = application as MyApp
        myApp.getPlayLink(wholeLinkArr)
        wholeLinkArr.renumber()

        DaoPlayListMaster.getPlayListMaster(this, masterPlaylistArr)
        DaoPlayListDetail.getPlayListDetail(this, detailPlaylistArr)
    }

    private fun setOnClickSetting() {
        // 뒤로가기
        binding.backBtn.setOnClickListener { finish() }
        // 검색
        binding.searchBtn.setOnClickListener { onBtnSearch() }
    }

    private fun onFocusEditTextView() {
        // Focus goes to the field while any open keyboard is hidden, so the keyboard does not pop
        // up on entry.
        binding.searchEditTv.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchEditTv.windowToken, 0)
    }

    private fun searchEditTextSetting() {
        // 에딧 텍스트뷰 엑션 리스너 설정
        binding.searchEditTv.setOnEditorActionListener(onEditorActionListener)

        // 텍스트 입력 변경시 발생 이벤트 처리
        binding.searchEditTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            // Typing never triggers a search. Only the search button or the keyboard search action
            // does.
            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
    }

    // 키보드의 검색 버튼을 누르면 검색한다
    private val onEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onBtnSearch()
            true
        } else {
            false
        }
    }

    private fun setRecyclerViewAdapter() {
        tubeLinkListAdapter =
            TubeLinkListAdapter(this, searchResultArr, linkItemOnClickListener)
        tubeLinkListAdapter.setOnPlayListAddListener(linkPlaylistAddListener)
        binding.linkRecyclerview.layoutManager = GridLayoutManager(this, 2)
        binding.linkRecyclerview.adapter = tubeLinkListAdapter
        // Here searchResultArr is still empty, so this only draws an empty grid.
        binding.linkRecyclerview.adapter?.notifyDataSetChanged()
    }

    private fun loadEtcBanner() {
        val adsLayout = binding.bannerLayout

        val builder = Builder(this)
            .addXwLogMode(false)
            .addAdsBannerListener(object : BannerAdsListener {
                // The banner area is hidden on failure and shown only once an ad loads.
                override fun onBannerFailToLoad(errorMessage: String) {
                    adsLayout.visibility = View.GONE
                }

                override fun onBannerLoaded() {
                    adsLayout.visibility = View.VISIBLE
                }
            })
        etcBannerAds = AdsMobile.getAdsMgr(builder)
        etcBannerAds?.loadBanner(adsLayout, AdsMobile.getETCBannerData())
    }

    private fun loadPopupAds() {
        // The wait dialog stays up until one of the listener callbacks dismisses it. Any earlier
        // popup manager is destroyed first, so only one exists at a time.
        waitDialog.show()

        playPopupAds?.onDestroy()
        playPopupAds = null

        val builder = Builder(this)
            .addXwLogMode(false)
            .addAdsPopupListener(adsPopupListener)
        playPopupAds = AdsMobile.getAdsMgr(builder)
        playPopupAds?.loadInterstitial(AdsMobile.getPlayPopupData())
    }

    private val adsPopupListener = object : InterstitialAdsListener {

        // If loading or showing fails, the user goes straight to the player and is not left
        // waiting.
        override fun onInterstitialFailToLoad(errorMessage: String) {
            waitDialog.dismiss()
            TubePlayActivity.openTubeActivity(this@SearchActivity, searchResultArr, linkVo!!)
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            waitDialog.dismiss()
            TubePlayActivity.openTubeActivity(this@SearchActivity, searchResultArr, linkVo!!)
        }

        override fun onInterstitialLoaded(adsKey: String) {
            waitDialog.dismiss()
            playPopupAds?.showInterstitial()
        }

        override fun onInterstitialOpened() {
            // Do nothing
        }

        // The close time is recorded so that openPopupAd measures the next interval from now. Then
        // the manager is dropped and the player opens.
        override fun onInterstitialClose() {
            // 광고 최소 간격 기록
            AdPreference.writeLastPopupTime(this@SearchActivity, ComTime.getCurrentTime())
            playPopupAds?.onDestroy()
            playPopupAds = null

            TubePlayActivity.openTubeActivity(this@SearchActivity, searchResultArr, linkVo!!)
        }

        // Handled exactly like a normal close: time recorded, manager destroyed, player opened.
        override fun onInterstitialCauly() {
            // 광고 최소 간격 기록
            AdPreference.writeLastPopupTime(this@SearchActivity, ComTime.getCurrentTime())
            playPopupAds?.onDestroy()
            playPopupAds = null

            TubePlayActivity.openTubeActivity(this@SearchActivity, searchResultArr, linkVo!!)
        }
    }

    // 재생 화면으로 가기 전 광고 팝업 오픈
    fun openPopupAd() {

        // Converts spInterval from seconds to milliseconds as a Long, for example 30 becomes
        // 30000.
        val spIntervalMillis = AdsMobile.spInterval * 1000.toLong()

        // 최근 팝업광고 노출 시간 로드
        val lastPopTime = AdPreference.readLastPopupTime(this@SearchActivity)
        // 팝업 광고 패스 시간 비교
        val isAdPass = ComTime.isExpired(this@SearchActivity, lastPopTime, spIntervalMillis)

        // 광고 설정 값이 없거나, 광고 패스 시간이 맞지 않다면 팝업 광고 없음
        if (spIntervalMillis <= 0) {
            TubePlayActivity.openTubeActivity(this@SearchActivity, searchResultArr, linkVo!!)
        } else if (!isAdPass) {
            TubePlayActivity.openTubeActivity(this@SearchActivity, searchResultArr, linkVo!!)
        } else {
            // 혹시 돌아가는 영상목록 진위여부 확인하여 처분
            checkService()
            // 광고 불러오기, 팝업 광고 준비되면 광고 오픈 후 다음 Activity 로 이동
            loadPopupAds()
        }
    }

    // 돌아가고 있는 '영상목록' Service 가 있다면 중지 시킨다.
    private fun checkService() {
        // Stops the running PlayService instance, if one exists, before the ad is shown.
        if (PlayService.instance != null) {
            PlayService.instance?.stopSelf()
        }
    }

    private fun onBtnSearch() {
        val keyWord = binding.searchEditTv.text.toString()

        // 검색 전 키보드를 숨긴다
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchEditTv.windowToken, 0)

        // 검색한다.
        doSearch(keyWord)
    }

    private fun doSearch(keyword: String) {
        // An empty keyword clears the results, so the no-result message appears. The keyword is
        // not trimmed, so a single space searches for a space.
        if (keyword == "") {
            // searchResultArr 비움
            searchResultArr.clear()
        } else {
            // searchResultArr 비움
            searchResultArr.clear()
            // 루프 돌면서 해당 글자가 포함되는 항목을 반환
            for (item in wholeLinkArr) {
                // strLowerTitle is compared as it stands, while the group name is lowercased on
                // every comparison. A match on either one adds the item. For example, "Jazz"
                // becomes "jazz" and matches any title or group containing it.
                if (item.strLowerTitle.contains(keyword.lowercase(Locale.getDefault())) ||
                    item.strGroupName.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))
                ) {
                    // 검색 결과 array 에 추가
                    searchResultArr.add(item)
                }
            }
        }

        // 검색 결과가 없다면 메시지 표시
        if (searchResultArr.isEmpty()) {
            // The message is toggled on every search, so an earlier message is hidden again once
            // matches are found.
            binding.noSearchTv.visibility = View.VISIBLE
        } else {
            binding.noSearchTv.visibility = View.GONE
        }

        // 순서 설정
        searchResultArr.renumber()

        // 어댑터에 결과 표시
        tubeLinkListAdapter.notifyDataSetChanged()
    }

    /**
     * The id is stored on the activity because the dialog reports back only the chosen master id.
     */
    fun showMasterPlaylistDialog(appLinkId: Int) {
        this.appLinkId = appLinkId
        MasterPlaylistDialog(this).apply {
            setOnDialogResult(playlistDialogListener)
            show()
        }
    }

    // Playlist Dialog Listener
    private val playlistDialogListener = object : OnDialogListener {
        override fun onDialogResult(dlg: BaseDialog, resultCode: Int, id: Int) {
            // Only RES_SAVE is acted on. Other result codes do nothing here, and this listener
            // does not dismiss the dialog for them.
            if (resultCode == BaseDialog.RES_SAVE) {
                // 추가 진행
                addMasterPlaylist(id)
                dlg.dismiss()
            }
        }

        override fun onDialogResultTitle(resultCode: Int, id: Int, title: String) {
            // Do nothing
        }
    }

    private fun addMasterPlaylist(mid: Int) {
        // The same (mid, appLinkId) pair cannot be added twice. A duplicate shows a toast and
        // changes nothing.
        if (checkExists(mid, appLinkId)) {
            // 못 넣는다고 메시지 띄운다.
            myToast.show(R.string.download_manager_download_overlap_msg)
        } else {
            // detail 도 넣는다.
            detailPlaylistArr.add(PlayListDetailVo(detailPlaylistArr.size, mid, appLinkId, detailPlaylistArr.size))
            // master 의 mid 의 total 에 + 1을 해 준다.
            for (n in 0 until masterPlaylistArr.size) {
                if (masterPlaylistArr[n].mid == mid) {
                    val masterVo = masterPlaylistArr[n]
                    masterVo.total = masterVo.total + 1
                }
            } // master 목록을 돌면
            // Storage is written before each broadcast. This activity's own receiver reloads the
            // arrays from storage when the broadcast arrives, so sending first would discard the
            // edits.
            DaoPlayListMaster.resetPlayListMaster(this, masterPlaylistArr) // master 를 재설정하고
            DataChangeReceiver.sendMasterListChange(this) // master 변경을 알린다.
            // sortno 를 재설정 & reset 하고
            detailPlaylistArr.sortSkey()
            DaoPlayListDetail.resetPlayListDetail(this, detailPlaylistArr)
            DataChangeReceiver.sendDetailListChange(this)
            // 완료되었다고 메시지 띄운다.
            myToast.show(R.string.download_manager_download_complete_msg)
        }
    }

    private val linkItemOnClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // The position indexes searchResultArr, the list the adapter shows. copy() means
            // linkVo is a separate object from the list entry.
            val vo = searchResultArr[position]
            linkVo = vo.copy()
            openPopupAd()
        }
    }

    private val linkPlaylistAddListener = object : OnPlayListAddListener {
        override fun onPlayListAdd(position: Int) {
            // The dialog receives the item's nAppLinkId, not the grid position.
            val vo = searchResultArr[position]
            // master 에 넣는다.
            showMasterPlaylistDialog(vo.nAppLinkId)
        }
    }

    private fun checkExists(mid: Int, appLinkId: Int): Boolean {
        // A linear scan that returns true at the first row matching both ids, and false for an
        // empty list.
        for (n in 0 until detailPlaylistArr.size) {
            if (detailPlaylistArr[n].mId == mid && detailPlaylistArr[n].appLinkId == appLinkId) {
                return true
            }
        } // 입력된 목록을 돌면서 중복된 것이 있는지 확인한다.
        return false
    }
}
