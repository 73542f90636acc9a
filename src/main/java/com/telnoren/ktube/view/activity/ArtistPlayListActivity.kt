/*
 * openArtistPlayListActivity filters the whole link list by the group's id and leaves the result
 * in MyApp. onCreate reads that list back, renumbers it and loads the saved playlists from the
 * DAOs. A tap on a song copies its link and opens the player at once, unless the popup interval
 * has run out. In that case it first stops the floating player and loads an interstitial; a failed
 * load or show, a close, or the Cauly callback all end in openTubePlay. The add button opens
 * MasterPlaylistDialog, adds the song to the chosen playlist unless it is already there, saves
 * both tables and broadcasts the change, and the DataChangeReceiver callbacks reload these lists.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.DataChangeReceiver
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.dao.DaoPlayListDetail
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.databinding.ActivityHomeGroupBinding
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.DetailListChangeListener
import com.telnoren.ktube.listener.MasterListChangeListener
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListDetailVo
import com.telnoren.ktube.model.dataVo.TubeGroupVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AdPreference
import com.telnoren.ktube.service.PlayService
import com.telnoren.ktube.view.adapter.ArtistPlayListAdapter
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.MasterPlaylistDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener

/**
 * An artist's songs (the links of one group) with the repeat/shuffle header; the same screen as
 * HomeGroupActivity, opened from the artist lists of the main screen.
 */
class ArtistPlayListActivity : AppCompatActivity() {

    /**
     * Filled from MyApp in the order the opener built it. The adapter shows it one row lower
     * because of its header row.
     */
    private var tubeLinkArr = TubeArray()
    /**
     * Set by itemClickListener just before openPopupAd, the path that leads to openTubePlay.
     */
    private var linkVo: TubeLinkVo? = null

    private var mBinding: ActivityHomeGroupBinding? = null
    /**
     * Non-null once onCreate has inflated the layout; mBinding is never cleared.
     */
    private val binding get() = mBinding!!

    private var artistPlayListAdapter: ArtistPlayListAdapter? = null

    /**
     * Mirrors the stored master playlists; addMasterPlaylist changes it and
     * masterListChangeListener reloads it.
     */
    var masterPlaylistArr = PlayListMasterArray()
    /**
     * Mirrors the stored playlist entries; checkExists searches it to refuse duplicates.
     */
    var detailPlaylistArr = PlayListDetailArray()

    private var etcBannerAds: AdsMgr? = null
    private var playPopupAds: AdsMgr? = null

    // AppLink id waiting for the master playlist dialog
    private var appLinkId: Int = 0

    /**
     * Created lazily, on first use, after the Activity exists as a context.
     */
    private val waitDialog by lazy { WaitDialog(this@ArtistPlayListActivity) }
    private val myToast by lazy { MyToast(this@ArtistPlayListActivity) }
    private val dataChangeReceiver by lazy { DataChangeReceiver() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityHomeGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is set only when the opener passed one, so the layout's own text stays
        // otherwise.
        if (intent.hasExtra(EXTRA_TITLE))
            binding.titleTv.text = intent.getStringExtra(EXTRA_TITLE)

        // The list must be filled before the adapter is built, because the adapter receives this
        // same TubeArray instance.
        getLink()
        setRecyclerViewAdapter()
        setOnClickSetting()

        loadEtcBanner()

        // Registered here and unregistered in onDestroy, so the callbacks live exactly as long as
        // the screen.
        dataChangeReceiver.registerReceiver(this)
        dataChangeReceiver.setMasterListChangeCallback(masterListChangeListener)
        dataChangeReceiver.setDetailListChangeCallback(detailListChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        playPopupAds?.onDestroy()
        etcBannerAds?.onDestroy()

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

    private fun setOnClickSetting() {
        binding.backBtn.setOnClickListener { finish() }
    }

    // the artist's links were handed over through the application by openArtistPlayListActivity
    private fun getLink() {
        // All three lists are cleared first, so a reload doesn't append to old entries.
        tubeLinkArr.clear()
        masterPlaylistArr.clear()
        detailPlaylistArr.clear()

        (application as MyApp).getPlayLink(tubeLinkArr)
        tubeLinkArr.renumber()
        DaoPlayListMaster.getPlayListMaster(this, masterPlaylistArr)
        DaoPlayListDetail.getPlayListDetail(this, detailPlaylistArr)
    }

    private fun loadEtcBanner() {
        // The banner area is shown only after a banner has loaded and is hidden again on failure.
        val layout = binding.bannerLayout
        val builder = Builder(this)
                .addXwLogMode(false)
                .addAdsBannerListener(object: BannerAdsListener {
                    override fun onBannerLoaded() {
                        layout.visibility = View.VISIBLE
                    }

                    override fun onBannerFailToLoad(errorMessage: String) {
                        layout.visibility = View.GONE
                    }
                })
        etcBannerAds = AdsMobile.getAdsMgr(builder)
        etcBannerAds?.loadBanner(layout, AdsMobile.getETCBannerData())
    }

    private fun loadPopupAds() {
        // The wait dialog stays up until the ad loads or fails, and adsPopupListener dismisses it.
        waitDialog.show()

        // Any earlier interstitial manager is destroyed, so only one listener can answer.
        playPopupAds?.onDestroy()
        playPopupAds = null

        val builder = Builder(this)
                .addXwLogMode(false)
                .addAdsPopupListener(adsPopupListener)
        playPopupAds = AdsMobile.getAdsMgr(builder)
        playPopupAds?.loadInterstitial(AdsMobile.getPlayPopupData())
    }

    private fun setRecyclerViewAdapter() {
        artistPlayListAdapter = ArtistPlayListAdapter(this, tubeLinkArr, itemClickListener, playListAddClickListener)
        binding.linkRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.linkRecyclerview.adapter = artistPlayListAdapter
        binding.linkRecyclerview.adapter?.notifyDataSetChanged()
    }

    // play the link after the popup ad when one is due
    fun openPopupAd() {
        // spInterval is taken as seconds, e.g. 60 gives 60000 ms.
        val adsTime = AdsMobile.spInterval * 1000L
        val lastTime = AdPreference.readLastPopupTime(this)
        val isPopupTime = ComTime.isExpired(this, lastTime, adsTime)

        // Plays at once when no interval is set (0 or less) or the last popup is still inside it.
        if (adsTime <= 0L || !isPopupTime) openTubePlay()
        else {
            // The floating player is stopped before the ad, so the two don't play at the same
            // time.
            checkService()
            loadPopupAds()
        }
    }

    private fun openTubePlay() {
        TubePlayActivity.openTubeActivity(this@ArtistPlayListActivity, tubeLinkArr, linkVo!!)
    }

    fun showMasterPlaylistDialog(appLinkId: Int) {
        // Kept for the dialog result, which reports only the chosen mid.
        this.appLinkId = appLinkId

        MasterPlaylistDialog(this@ArtistPlayListActivity).apply {
            setOnDialogResult(playlistDialogListener)
            show()
        }
    }

    // stop the floating player before the ad
    private fun checkService() {
        PlayService.instance?.stopSelf()
    }

    private fun addMasterPlaylist(mid: Int) {
        // A duplicate only shows a toast, and nothing is saved or broadcast.
        if (checkExists(mid, appLinkId)) myToast.show(R.string.download_manager_download_overlap_msg)
        else {
            // The first and last arguments both take the list's size before the add, e.g. 4 when
            // four entries exist.
            detailPlaylistArr.add(PlayListDetailVo(detailPlaylistArr.size, mid, appLinkId, detailPlaylistArr.size))

            // Raises total on every master entry whose mid matches the chosen one.
            masterPlaylistArr.forEach { if (it.mid == mid) it.total += 1 }

            DaoPlayListMaster.resetPlayListMaster(this, masterPlaylistArr)
            DataChangeReceiver.sendMasterListChange(this)

            // Sorted before saving, so the table is rewritten in key order.
            detailPlaylistArr.sortSkey()
            DaoPlayListDetail.resetPlayListDetail(this, detailPlaylistArr)
            DataChangeReceiver.sendDetailListChange(this)

            myToast.show(R.string.download_manager_download_complete_msg)
        }
    }

    private fun checkExists(mId: Int, linkId: Int): Boolean {
        // A song counts as present when the same playlist id and link id pair is already in the
        // list.
        return detailPlaylistArr.any { it.mId == mId && it.appLinkId == linkId }
    }

    companion object {
        val TAG = "ArtistPlayListActivity"
        val EXTRA_TITLE = "EXTRA_TITLE"

        fun openArtistPlayListActivity(act: Activity, vo: TubeGroupVo, wholeLinkArr: TubeArray) {
            val intent = Intent(act, ArtistPlayListActivity::class.java)
            intent.putExtra(EXTRA_TITLE, vo.strName)

            // the artist's songs, in the order of the whole list
            val groupLinkArr = TubeArray()
            // Keeps the whole list's order and holds only the links whose nGroupId equals the
            // group's nId.
            wholeLinkArr.forEach { if (it.nGroupId == vo.nId) groupLinkArr.add(it) }
            (act.application as MyApp).setPlayLink(groupLinkArr)
            act.startActivity(intent)
        }
    }

    private val playlistDialogListener = object : OnDialogListener {
        override fun onDialogResult(dlg: BaseDialog, result: Int, mid: Int) {
            // Only RES_SAVE adds and dismisses; any other result leaves the dialog open.
            if (result == BaseDialog.RES_SAVE) {
                addMasterPlaylist(mid)
                dlg.dismiss()
            }
        }

        // Title results are ignored on this screen.
        override fun onDialogResultTitle(result: Int, mid: Int, strTitle: String) { }
    }

    // adapter row 0 is the repeat/shuffle header, so link rows start at 1
    private val playListAddClickListener = object: OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // Row 1 maps to tubeLinkArr[0].
            val vo = tubeLinkArr[position - 1]
            showMasterPlaylistDialog(vo.nAppLinkId)
        }
    }

    private val itemClickListener = object: OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // copy() gives openTubePlay a separate object from the list entry.
            linkVo = tubeLinkArr[position - 1].copy()
            openPopupAd()
        }
    }

    private val adsPopupListener = object : InterstitialAdsListener {
        override fun onInterstitialCauly() {
            // Records the time, so the next tap waits out a full interval before another popup.
            AdPreference.writeLastPopupTime(this@ArtistPlayListActivity, ComTime.getCurrentTime())
            playPopupAds?.onDestroy()
            playPopupAds = null
            openTubePlay()
        }

        override fun onInterstitialClose() {
            AdPreference.writeLastPopupTime(this@ArtistPlayListActivity, ComTime.getCurrentTime())
            playPopupAds?.onDestroy()
            playPopupAds = null
            openTubePlay()
        }

        // Failure plays the song without recording a time, so the next tap tries the ad again.
        override fun onInterstitialFailToLoad(errorMessage: String) {
            waitDialog.dismiss()
            openTubePlay()
        }

        // The song opens only after the ad, through onInterstitialClose or onInterstitialCauly.
        override fun onInterstitialLoaded(adsKey: String) {
            waitDialog.dismiss()
            playPopupAds?.showInterstitial()
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            waitDialog.dismiss()
            openTubePlay()
        }

        override fun onInterstitialOpened() { }
    }

    private val masterListChangeListener = object : MasterListChangeListener {
        override fun mListChange() {
            // Reloads from the DAO after a broadcast, so the duplicate check and totals see
            // changes made elsewhere.
            masterPlaylistArr.clear()
            DaoPlayListMaster.getPlayListMaster(this@ArtistPlayListActivity, masterPlaylistArr)
        }
    }

    private val detailListChangeListener = object : DetailListChangeListener {
        override fun dListChange() {
            // Cleared before reloading, so the list holds only what the DAO returns.
            detailPlaylistArr.clear()
            DaoPlayListDetail.getPlayListDetail(this@ArtistPlayListActivity, detailPlaylistArr)
        }
    }
}
