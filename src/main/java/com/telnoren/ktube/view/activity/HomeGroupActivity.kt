/*
 * Shows a titled list of links handed over through MyApp, opens the player for a tapped link, and
 * lets each link be added to a saved playlist. The caller stores the list in MyApp in
 * openHomeGroupActivity, and onCreate reads it back in getLink, along with the master and detail
 * playlists from their DAOs, before building the adapter. A tap stores a copy of the link in
 * linkVo. openPopupAd then either opens TubePlayActivity at once or, when the popup interval has
 * expired, stops PlayService and loads an interstitial whose callbacks open the player afterwards.
 * Adding goes from the adapter's add button through MasterPlaylistDialog to addMasterPlaylist,
 * which updates both arrays, writes them back and broadcasts the change, after which the
 * DataChangeReceiver callbacks reload the arrays.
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

class HomeGroupActivity : AppCompatActivity() {

    /**
     * Filled in getLink and passed to the adapter and to TubePlayActivity; adapter positions are
     * one ahead of its indices.
     */
    private var tubeLinkArr = TubeArray()
    /**
     * Every openTubeActivity call in this class dereferences this with !!, so itemClickListener
     * must set it before openPopupAd or any ad callback runs.
     */
    private var linkVo: TubeLinkVo? = null

    private var mBinding: ActivityHomeGroupBinding? = null
    /**
     * Usable only after onCreate assigns mBinding; any earlier access throws.
     */
    private val binding get() = mBinding!!

    private var artistPlayListAdapter: ArtistPlayListAdapter? = null

    /**
     * Held in memory so addMasterPlaylist can raise a total and rewrite the whole table;
     * masterListChangeListener reloads it when a change is reported.
     */
    var masterPlaylistArr = PlayListMasterArray()
    /**
     * checkExists scans this array for duplicates, and addMasterPlaylist appends to it before
     * rewriting the table; detailListChangeListener reloads it when a change is reported.
     */
    var detailPlaylistArr = PlayListDetailArray()

    /**
     * Created once in loadEtcBanner and receives the pause, resume and destroy calls below.
     */
    private var etcBannerAds: AdsMgr? = null
    /**
     * Rebuilt for every popup in loadPopupAds and set to null in the close callbacks; after a load
     * or show failure it stays until the next loadPopupAds or onDestroy.
     */
    private var playPopupAds: AdsMgr? = null

    // AppLink id (link id(position))
    private var appLinkId: Int = 0

    /**
     * Created on first use; it covers the interstitial load and is dismissed in the loaded and
     * failure callbacks.
     */
    private val waitDialog by lazy { WaitDialog(this@HomeGroupActivity) }
    private val myToast by lazy { MyToast(this@HomeGroupActivity) }
    /**
     * Registered in onCreate and unregistered in onDestroy; its two callbacks reload the playlist
     * arrays.
     */
    private val dataChangeReceiver by lazy { DataChangeReceiver() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityHomeGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is optional; without the extra, the layout keeps its own text.
        if (intent.hasExtra(EXTRA_TITLE))
            binding.titleTv.text = intent.getStringExtra(EXTRA_TITLE)

        // getLink must run before setRecyclerViewAdapter so the adapter starts with the filled
        // list.
        getLink()
        setRecyclerViewAdapter()
        setOnClickSetting()

        loadEtcBanner()

        // Paired with unregisterReceiver in onDestroy.
        dataChangeReceiver.registerReceiver(this)
        dataChangeReceiver.setMasterListChangeCallback(masterListChangeListener)
        dataChangeReceiver.setDetailListChangeCallback(detailListChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        // playPopupAds may already be null here if the last popup closed; the ?. call then does
        // nothing.
        playPopupAds?.onDestroy()
        etcBannerAds?.onDestroy()

        dataChangeReceiver.unregisterReceiver(this)
    }

    /**
     * Pause and resume go to whichever ad managers exist, and a null playPopupAds is skipped.
     */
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

    // ==================================================================================================
    // #########################################################################################
    // GET LINK
    // #########################################################################################
    private fun getLink() {
        // All three arrays are emptied before their loaders fill them, so every call starts from
        // empty lists.
        tubeLinkArr.clear()
        masterPlaylistArr.clear()
        detailPlaylistArr.clear()

        (application as MyApp).getPlayLink(tubeLinkArr)
        // Loads the saved playlists so checkExists and addMasterPlaylist work on current data.
        DaoPlayListMaster.getPlayListMaster(this, masterPlaylistArr)
        DaoPlayListDetail.getPlayListDetail(this, detailPlaylistArr)
    }
    // #########################################################################################
    // END GET LINK
    // #########################################################################################
    // ==================================================================================================

    // ==================================================================================================
    // #########################################################################################
    // SETTING ADS
    // #########################################################################################
    private fun loadEtcBanner() {
        // The banner layout is shown only after a successful load and hidden on failure, so no
        // empty space remains.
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

    // play popup ads
    private fun loadPopupAds() {
        // Every listener path that ends the load dismisses this dialog; the loaded path dismisses
        // it before showing the ad.
        waitDialog.show()

        // Any earlier manager is destroyed first, so at most one interstitial manager is held.
        playPopupAds?.onDestroy()
        playPopupAds = null

        val builder = Builder(this)
                .addXwLogMode(false)
                .addAdsPopupListener(adsPopupListener)
        playPopupAds = AdsMobile.getAdsMgr(builder)
        // The result arrives through adsPopupListener, which opens the player after close,
        // onInterstitialCauly or any failure.
        playPopupAds?.loadInterstitial(AdsMobile.getPlayPopupData())
    }
    // #########################################################################################
    // END SETTING ADS
    // #########################################################################################
    // ==================================================================================================

    // ==================================================================================================
    // #########################################################################################
    // SETTING VIEW
    // #########################################################################################
    // RECYCLER VIEW ADAPTER SETTING
    private fun setRecyclerViewAdapter() {
        // Item taps go to itemClickListener and the add button to playListAddClickListener; both
        // receive positions one ahead of tubeLinkArr indices.
        artistPlayListAdapter = ArtistPlayListAdapter(this, tubeLinkArr, itemClickListener, playListAddClickListener)
        binding.linkRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.linkRecyclerview.adapter = artistPlayListAdapter
        binding.linkRecyclerview.adapter?.notifyDataSetChanged()
    }
    // #########################################################################################
    // END SETTING VIEW
    // #########################################################################################
    // ==================================================================================================

    fun openPopupAd() {
        // spInterval is multiplied by 1000, so 30 gives 30000, the interval checked against the
        // last popup time.
        val adsTime = AdsMobile.spInterval * 1000L
        val lastTime = AdPreference.readLastPopupTime(this)
        val isPopupTime = ComTime.isExpired(this, lastTime, adsTime)

        // An interval of 0 or less disables popups and opens the player at once. An expired
        // interval stops PlayService and loads an ad whose callbacks open the player. Otherwise
        // the player opens at once. isPopupTime is computed even when it is not used.
        if(adsTime <= 0L) TubePlayActivity.openTubeActivity(this@HomeGroupActivity, tubeLinkArr, linkVo!!)
        else if(isPopupTime) {
            checkService()
            loadPopupAds()
        } else TubePlayActivity.openTubeActivity(this@HomeGroupActivity, tubeLinkArr, linkVo!!)
    }

    // show master playlist dialog
    fun showMasterPlaylistDialog(appLinkId: Int) {
        // Stored for addMasterPlaylist, because the dialog result carries only the master id.
        this.appLinkId = appLinkId

        MasterPlaylistDialog(this@HomeGroupActivity).apply {
            // Only RES_SAVE is acted on; other results are ignored and do not dismiss the dialog
            // here.
            setOnDialogResult(playlistDialogListener)
            show()
        }
    }

    // check play service
    private fun checkService() {
        // Stops the service only when PlayService.instance is set; nothing happens when it is
        // null.
        PlayService.instance?.let { PlayService.instance?.stopSelf() }
    }

    // add master playlist
    private fun addMasterPlaylist(mid: Int) {
        // check overlap data
        if(checkExists(mid, appLinkId)) myToast.show(R.string.download_manager_download_overlap_msg)
        else {
            // check overlap detail list -> add detail list data
            detailPlaylistArr.add(PlayListDetailVo(detailPlaylistArr.size, mid, appLinkId, detailPlaylistArr.size))

            // The new detail row takes the previous size in its first and last argument, e.g. 3
            // when three rows existed. Then every master row with a matching mid has its total
            // raised by one, e.g. from 4 to 5; if no row matches, only the detail list changes.
            val size = masterPlaylistArr.size
            (0 until size).forEach { index ->
                if (masterPlaylistArr[index].mid == mid) masterPlaylistArr[index].total += 1
            }

            // add master list
            DaoPlayListMaster.resetPlayListMaster(this, masterPlaylistArr)
            // Master rows are written and announced before detail rows; masterListChangeListener
            // reloads masterPlaylistArr when the receiver reports the change.
            DataChangeReceiver.sendMasterListChange(this)

            // add detail list
            detailPlaylistArr.sortSkey()
            // sortSkey runs before the whole detail table is rewritten.
            DaoPlayListDetail.resetPlayListDetail(this, detailPlaylistArr)
            DataChangeReceiver.sendDetailListChange(this)

            // toast msg
            myToast.show(R.string.download_manager_download_complete_msg)
        }
    }

    // ==================================================================================================
    // #########################################################################################
    // COMPANION
    // #########################################################################################
    companion object {
        val TAG = "HomeGroupActivity"
        /**
         * Intent key for the title that onCreate reads.
         */
        val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * The link list goes through MyApp rather than the intent, so setPlayLink runs before
         * startActivity and getLink reads the list back with getPlayLink.
         */
        fun openHomeGroupActivity(act: Activity, tubeLinkArr: TubeArray, strTitle: String) {
            val intent = Intent(act, HomeGroupActivity::class.java)
            val application = act.application as MyApp

            intent.putExtra(EXTRA_TITLE, strTitle)
            application.setPlayLink(tubeLinkArr)
            act.startActivity(intent)
        }
    }
    // #########################################################################################
    // END COMPANION
    // #########################################################################################
    // ==================================================================================================

    // check exists
    private fun checkExists(mId: Int, linkId: Int): Boolean {
        // Linear scan that returns true on the first row matching both the master id and the link
        // id. The same link can therefore sit in different playlists, but only once in each.
        val size = detailPlaylistArr.size
        (0 until size).forEach { index ->
            if (detailPlaylistArr[index].mId == mId && detailPlaylistArr[index].appLinkId == linkId) {
                return true
            }
        }

        return false
    }

    // ==================================================================================================
    // #########################################################################################
    // LISTENER
    // #########################################################################################
    /// MASTER PLAYLIST LISTENER
    // master playlist save /cancel
    private val playlistDialogListener = object : OnDialogListener {
        // On save, the chosen master id is combined with the stored appLinkId and the dialog is
        // closed.
        override fun onDialogResult(dlg: BaseDialog, result: Int, mid: Int) {
            when(result) {
                BaseDialog.RES_SAVE -> {
                    addMasterPlaylist(mid)
                    dlg.dismiss()
                }
                else -> { }
            }
        }

        // This screen does not use title results.
        override fun onDialogResultTitle(result: Int, mid: Int, strTitle: String) { }
    }

    // with ArtistPlayListAdapter -> open playlist dialog
    private val playListAddClickListener = object: OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // Position 1 maps to tubeLinkArr[0].
            val vo = tubeLinkArr[position - 1]
            showMasterPlaylistDialog(vo.nAppLinkId)
        }
    }
    /// END MASTER PLAYLIST LISTENER

    // listener
    private val itemClickListener = object: OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // A copy is stored so that later changes to the list entry do not alter the link the
            // ad callbacks open.
            linkVo = tubeLinkArr[position - 1].copy()
            openPopupAd()
        }
    }
    // ads management - popup listener
    private val adsPopupListener = object : InterstitialAdsListener {
        override fun onInterstitialCauly() {
            // The popup time is recorded only here and on close, so a failed load or show lets the
            // next tap try again.
            AdPreference.writeLastPopupTime(this@HomeGroupActivity, ComTime.getCurrentTime())

            // destroy popup ads
            playPopupAds?.onDestroy()
            playPopupAds = null

            TubePlayActivity.openTubeActivity(this@HomeGroupActivity, tubeLinkArr, linkVo!!)
        }

        // Same steps as onInterstitialCauly.
        override fun onInterstitialClose() {
            AdPreference.writeLastPopupTime(this@HomeGroupActivity, ComTime.getCurrentTime())

            // destroy popup ads
            playPopupAds?.onDestroy()
            playPopupAds = null

            TubePlayActivity.openTubeActivity(this@HomeGroupActivity, tubeLinkArr, linkVo!!)
        }

        override fun onInterstitialFailToLoad(errorMessage: String) {
            // No time is written, and the player opens straight away.
            waitDialog.dismiss()
            TubePlayActivity.openTubeActivity(this@HomeGroupActivity, tubeLinkArr, linkVo!!)
        }

        override fun onInterstitialLoaded(adsKey: String) {
            // The wait dialog is dismissed before the ad takes the screen; the player opens later
            // from a close callback.
            waitDialog.dismiss()
            playPopupAds?.showInterstitial()
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            waitDialog.dismiss()
            TubePlayActivity.openTubeActivity(this@HomeGroupActivity, tubeLinkArr, linkVo!!)
        }

        // Nothing to do until the ad closes.
        override fun onInterstitialOpened() { }
    }

    // add/remove master playlist broadcast listener
    private val masterListChangeListener = object : MasterListChangeListener {
        override fun mListChange() {
            // Cleared before reloading so the DAO fills an empty array.
            masterPlaylistArr.clear()
            DaoPlayListMaster.getPlayListMaster(this@HomeGroupActivity, masterPlaylistArr)
        }
    }
    // add/remove detail playlist broadcast listener
    private val detailListChangeListener = object : DetailListChangeListener {
        override fun dListChange() {
            // Cleared before reloading so the DAO fills an empty array.
            detailPlaylistArr.clear()
            DaoPlayListDetail.getPlayListDetail(this@HomeGroupActivity, detailPlaylistArr)
        }
    }
    // #########################################################################################
    // END LISTENER
    // #########################################################################################
    // ==================================================================================================
}
