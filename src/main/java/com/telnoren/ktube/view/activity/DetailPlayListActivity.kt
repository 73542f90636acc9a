/*
 * Shows the tracks of one playlist, chosen by the master id, title and list position passed in the
 * intent. It lets the user reorder, remove and play tracks, and rename, delete or play the whole
 * playlist from a bottom sheet. onCreate loads the master rows, the detail rows and the app-wide
 * link list into fields, then filters this playlist's links into currentTubeArr, which the adapter
 * shares by reference together with detailPlaylistArr. Each edit changes these in-memory lists
 * first, then save() rewrites both tables through the DAOs and broadcasts the change. Tapping a
 * track may first show a time-limited interstitial ad before the player activity starts with the
 * whole current list.
 */
package com.telnoren.ktube.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.DataChangeReceiver
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.dao.DaoPlayListDetail
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.databinding.ActivityDetailPlaylistBinding
import com.telnoren.ktube.global.MyApp
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.DetailListChangeListener
import com.telnoren.ktube.listener.ItemDragListener
import com.telnoren.ktube.listener.MasterListChangeListener
import com.telnoren.ktube.listener.OnBottomSheetListener
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnItemDeleteListener
import com.telnoren.ktube.listener.OnMovedCompletionListener
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AdPreference
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.service.PlayService
import com.telnoren.ktube.view.adapter.DetailPlayListAdapter
import com.telnoren.ktube.view.adapter.ItemTouchHelperCallback
import com.telnoren.ktube.view.bottomSheet.BaseBottomSheetDialog
import com.telnoren.ktube.view.bottomSheet.PlaylistMoreBottomSheet
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.PlayListDialog
import com.telnoren.ktube.view.dialog.WaitDialog
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.listener.InterstitialAdsListener
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Acts as the adapter's click, drag-start, move-completion and delete callback, so every row event
 * the adapter reports comes back to this class.
 */
class DetailPlayListActivity : AppCompatActivity(),
    OnItemClickListener,
    ItemDragListener,
    OnMovedCompletionListener,
    OnItemDeleteListener{

    private var mBinding: ActivityDetailPlaylistBinding? = null
    /**
     * mBinding is set in onCreate before any other use; reading binding before that throws.
     */
    private val binding get() = mBinding!!
    /**
     * Master id of the shown playlist; detail rows with this mId form currentTubeArr. setAdapter
     * dereferences it with !!, so the EXTRA_MASTER_INDEX extra is required.
     */
    var mId : Int? = null
    /**
     * Filled only from EXTRA_MASTER_TITLE; onCreate reads it unconditionally afterwards, so the
     * extra must be present.
     */
    lateinit var title : String
    /**
     * Index of this playlist in masterPlaylistArr, not its id. Callback parameters that are also
     * named position hold track indexes and shadow this field.
     */
    var position : Int? = null

    lateinit var itemTouchHelper: ItemTouchHelper

    private var detailListAdapter : DetailPlayListAdapter? = null
    private var playlistMoreBottomSheet: PlaylistMoreBottomSheet? = null

    /**
     * Both lists are handed to the adapter once in setAdapter, so they are only cleared and
     * refilled in place, never reassigned; a new instance would leave the adapter showing the old
     * one.
     */
    var masterPlaylistArr = PlayListMasterArray()
    var detailPlaylistArr = PlayListDetailArray()

    /**
     * Every link known to the app, read from MyApp; currentTubeArr and the bottom-sheet list are
     * built by matching its nAppLinkId against detail rows.
     */
    var wholeTubeLinkArr = TubeArray()

    // 플레이리스트 삭제트랙 복구
    private var deleteDialog: GeneralDialog? = null

    /**
     * Links of this playlist in detail-row order, one entry per matching pair of detail row and
     * link; also shared with the adapter.
     */
    var currentTubeArr = TubeArray()

    private val waitDialog: WaitDialog by lazy { WaitDialog(this) }
    private var playPopupAds: AdsMgr? = null
    /**
     * Track the user tapped, kept until the ad flow ends and the player opens with it.
     */
    private var linkVo : TubeLinkVo? = null

    /**
     * Master index captured by showEditDialog so titleSetting knows which playlist to rename.
     */
    var editPosition = 0
    private val myToast: MyToast by lazy { MyToast(this) }

    private val dataChangeReceiver : DataChangeReceiver by lazy { DataChangeReceiver() }

    companion object {
        val TAG = "DetailPlayListActivity"
        val EXTRA_MASTER_INDEX = "EXTRA_MASTER_INDEX"
        val EXTRA_MASTER_TITLE = "EXTRA_MASTER_TITLE"
        val EXTRA_MASTER_POSITION = "EXTRA_MASTER_POSITION"

        /**
         * The link list travels through the MyApp instance rather than the intent, while id, title
         * and position go as extras; onCreate relies on all three extras.
         */
        fun openDetailPlayListActivity(act: Activity, id: Int, title: String, position: Int, wholeLinkArr: TubeArray) {
            val intent = Intent(act, DetailPlayListActivity::class.java)

            val app = act.application as MyApp

            intent.putExtra(EXTRA_MASTER_INDEX, id)
            intent.putExtra(EXTRA_MASTER_TITLE, title)
            intent.putExtra(EXTRA_MASTER_POSITION, position)

            app.setPlayLink(wholeLinkArr)
            act.startActivity(intent)
        }
    }// End of 'companion'

    //region Override define
    override fun onDeleteListener(position: Int) {
        // 다이얼로그 생성
        deleteDialog = GeneralDialog(this@DetailPlayListActivity, GeneralDialog.DLG_TYPE_PLAYLIST_DELETE)
        deleteDialog?.tvMsg?.text = getString(R.string.delete_song_msg)
        // The row leaves the screen at once and a copy is kept, so cancelling can put it back;
        // storage is only touched if the user confirms.
        val link = currentTubeArr[position].copy()
        currentTubeArr.removeAt(position)
        detailListAdapter?.notifyItemRemoved(position)
        val listener = object : OnDialogListener {

            override fun onDialogResultTitle(dlgRes: Int, resId: Int, str: String) {}

            override fun onDialogResult(dlg: BaseDialog, dlgRes: Int, resId: Int) {
                when (dlgRes) {
                    BaseDialog.RES_DELETE -> {
                        val tempCurrentTubeArray = TubeArray()
                        val deleteDetailArray = PlayListDetailArray()

                        // Drops every entry with the same link id, not just the tapped row; a link
                        // listed twice in this playlist disappears entirely.
                        for(vo in currentTubeArr) {
                            if(vo.nAppLinkId != link.nAppLinkId){
                                tempCurrentTubeArray.add(vo)
                            }
                        }

                        // Each detail row of this playlist with that link is marked for removal
                        // and lowers the master total once, so two matching rows lower total by 2.
                        for(detailArrVo in detailPlaylistArr){
                            if(detailArrVo.mId == mId && detailArrVo.appLinkId == link.nAppLinkId){
                                deleteDetailArray.add(detailArrVo.copy())

                                for(vo in masterPlaylistArr){
                                    if(vo.mid == mId){
                                        vo.total = vo.total-1
                                    }
                                }
                            }
                        }

                        // Removal waits until the loop over detailPlaylistArr has ended, so the
                        // list is not changed while it is being iterated.
                        deleteDetailArray.forEach { detailVo ->
                            detailPlaylistArr.remove(detailVo)
                        }

                        // Refilled in place so the adapter's reference to currentTubeArr stays
                        // valid.
                        currentTubeArr.clear()
                        tempCurrentTubeArray.forEach { tubeVo ->
                            currentTubeArr.add(tubeVo.copy())
                        }

                        detailPlaylistArr.sortSkey()

                        save()

                        binding.titleTv.text = title
                        binding.songsTv.text = masterPlaylistArr[this@DetailPlayListActivity.position!!].total.toString()+" songs"
                        //저장되어지는 이미지, 노래수 정보 다시 가져와야함
                        initMainImageAndSongCount()
                        deleteDialog?.onDestroy()
                        deleteDialog = null
                    }
                    BaseDialog.RES_CANCEL -> {
                        // Puts the saved copy back at its old index and redraws the whole list,
                        // undoing the early removal.
                        currentTubeArr.add(position, link)
                        detailListAdapter?.notifyDataSetChanged()
                        deleteDialog?.onDestroy()
                        deleteDialog = null
                    }
                }
            }
        }
        // Checked only after the row was removed, so on a finishing activity the row leaves the
        // list on screen while storage stays unchanged.
        if (isFinishing) return
        deleteDialog?.setOnDialogResult(listener)
        deleteDialog?.showDialog()
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Forwards the adapter's drag request to the ItemTouchHelper made in setAdapter, which
        // must already exist.
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onMovedCompletion() {
        // Persists the lists as the adapter left them after a move. Unlike save() it does not call
        // notifyDataSetChanged, so rows keep their moved order without a full rebind. The header
        // image is refreshed because the first track may have changed.
        DaoPlayListMaster.resetPlayListMaster(this, masterPlaylistArr)
        DaoPlayListDetail.resetPlayListDetail(this, detailPlaylistArr)

        // Database 데이터 변경시, DataChangeReceiver 발송
        DataChangeReceiver.sendMasterListChange(this)
        DataChangeReceiver.sendDetailListChange(this)

        initMainImageAndSongCount()
    }

    override fun onItemClickListener(position: Int) {
        // A copy of the tapped entry is stored and playback starts through the ad check in
        // openPopupAd.
        linkVo = currentTubeArr[position].copy()
        openPopupAd()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDetailPlaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each extra is read only when present; otherwise mId and position stay null and the !!
        // uses that follow would throw.
        if(intent.hasExtra(EXTRA_MASTER_INDEX)) {
            mId = intent.getIntExtra(EXTRA_MASTER_INDEX, 0)
        }

        if(intent.hasExtra(EXTRA_MASTER_TITLE)) {
            title = intent.getStringExtra(EXTRA_MASTER_TITLE)!!
        }

        if(intent.hasExtra(EXTRA_MASTER_POSITION)) {
            position = intent.getIntExtra(EXTRA_MASTER_POSITION, 0)
        }

        // Order matters: setAdapter needs mId and hands over the still empty lists, then getList
        // fills those same lists and notifies the adapter.
        setAdapter()
        initSetOnClickSetting()
        getList()

        // The receiver callbacks reload the lists when the database change broadcast arrives.
        dataChangeReceiver.registerReceiver(this)
        dataChangeReceiver.setMasterListChangeCallback(masterListChangeListener)
        dataChangeReceiver.setDetailListChangeCallback(detailListChangeListener)
        binding.titleTv.text = title
        // The count comes from the stored total of the master row, not from currentTubeArr.size.
        binding.songsTv.text = masterPlaylistArr[position!!].total.toString()+" songs"

        initMainImageAndSongCount()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Writes the in-memory lists once more on exit and broadcasts the change.
        save()
        playPopupAds?.onDestroy()

        dataChangeReceiver.unregisterReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        playPopupAds?.onPause()
    }

    override fun onResume() {
        super.onResume()
        playPopupAds?.onResume()
    }
    //endregion

    //region define
    private fun setAdapter(){
        detailListAdapter = DetailPlayListAdapter(this, mId!!, detailPlaylistArr, currentTubeArr, this@DetailPlayListActivity,
            this,this, this)
        binding.detailPlaylistRecyclerview.adapter = detailListAdapter
        binding.detailPlaylistRecyclerview.layoutManager = LinearLayoutManager( this)
        (binding.detailPlaylistRecyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val itemTouchHelperCallback = ItemTouchHelperCallback(detailListAdapter!!)
        // Attaching the helper to the list lets onStartDrag hand it view holders later.
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.detailPlaylistRecyclerview)
    }

    private fun initSetOnClickSetting(){
        binding.backBtn.setOnClickListener { finish() }
        // The sheet opens only when a master position arrived in the intent.
        binding.moreBtn.setOnClickListener { position?.let { showBottomSheetDialog(it) } }
    }

    //region MoreBtn onClick
    private fun showBottomSheetDialog(position : Int){
        val masterVo = masterPlaylistArr[position]
        val tubeArr = TubeArray()


        // Joins the detail rows of the master at this index with all known links; order follows
        // the detail rows, and duplicates in either list are repeated.
        for(vo in detailPlaylistArr){
            if(vo.mId == masterVo.mid){
                for(linkVo in wholeTubeLinkArr) {
                    if(linkVo.nAppLinkId == vo.appLinkId) {
                        tubeArr.add(linkVo)
                    }
                }

            }
        }

        // The field keeps the sheet so titleSetting can update its label and the play and delete
        // paths can dismiss it.
        playlistMoreBottomSheet = PlaylistMoreBottomSheet(masterVo, position, tubeArr).also{ dlg -> dlg.setOnBottomSheetResult(playListBottomSheetDialogListener) }
        playlistMoreBottomSheet?.show(this.supportFragmentManager, "playBottomSheet")
    }

    private val playListBottomSheetDialogListener = object : OnBottomSheetListener {
        override fun onBottomSheetResult(dlg: BaseBottomSheetDialog, dlgRes: Int, resId: Int) {
            // Each handler treats resId as an index into masterPlaylistArr.
            when(dlgRes) {
                BaseBottomSheetDialog.RES_SHUFFLE -> playShuffle(resId)
                BaseBottomSheetDialog.RES_PLAY -> playStart(resId)
                BaseBottomSheetDialog.RES_EDIT -> showEditDialog(resId)
                BaseBottomSheetDialog.RES_DELETE -> showDeleteDialog(resId)
                BaseBottomSheetDialog.RES_CANCEL -> {
                    dlg.dismiss()
                    playlistMoreBottomSheet = null
                }
            }
        }
    }

    private fun showDeleteDialog(position: Int){
        // The master index is given to the dialog; playListDialogListener passes resId on to
        // delete as that index.
        val dlg = GeneralDialog(this@DetailPlayListActivity, GeneralDialog.DLG_TYPE_PLAYLIST_DELETE, position)
        dlg.setOnDialogResult(playListDialogListener)
        dlg.showDialog()
    }

    private fun showEditDialog(position: Int) {
        editPosition = position
        val dlgType = PlayListDialog.TYPE_EDIT
        // The dialog edits a copy, so the list only changes when titleSetting applies the result.
        val playListVo = masterPlaylistArr[position].copy()
        val dlg = PlayListDialog(this@DetailPlayListActivity, dlgType, playListVo, masterPlaylistArr)
        dlg.setOnDialogResult(playListDialogListener)
        dlg.show()
    }


    private var playListDialogListener = object : OnDialogListener {

        override fun onDialogResultTitle(dlgRes: Int, resId: Int, str: String) {
            // Creates a playlist when the name is unused. The new mid is one above the largest
            // mid, e.g. mids 1, 3, 2 give 4; the new skey is one above the skey of the last row in
            // the list, not the largest one.
            if (dlgRes == BaseDialog.RES_SAVE) {  // 플레이리스트 이름 생성
                var overlapFlag = false
                var lastMid = 0 // 마지막 플레이리스트 키값
                var lastSkey = 0
                for (i in masterPlaylistArr.indices) {
                    if (masterPlaylistArr[i].mid >= lastMid) {
                        lastMid = masterPlaylistArr[i].mid
                    }
                    if (masterPlaylistArr[i].title == str){
                        overlapFlag = true
                    }
                }

                if (!overlapFlag){
                    // With no playlists, the first one gets mid 1 and skey 0.
                    if(masterPlaylistArr.isEmpty()) {
                        val vo = PlayListMasterVo(1 + lastMid, str, 0, 0)
                        masterPlaylistArr.add(vo)

                        myToast.show(R.string.playlist_create_toast)
                        save()
                    } else {
                        lastSkey = masterPlaylistArr[masterPlaylistArr.size-1].skey + 1
                        val vo = PlayListMasterVo(1 + lastMid, str, 0, lastSkey)

                        masterPlaylistArr.add(vo)
                        myToast.show(R.string.playlist_create_toast)
                        save()
                    }

                } else {
                    myToast.show(R.string.playlist_overlap_toast)
                }

            } else if (dlgRes == BaseDialog.RES_EDIT) {
                titleSetting(str)
            }
        }

        override fun onDialogResult(dlg: BaseDialog, dlgRes: Int, resId: Int) {
            // Only RES_DELETE acts; cancel leaves everything unchanged.
            when (dlgRes) {
                BaseDialog.RES_CANCEL -> {
                }
                BaseDialog.RES_DELETE -> {
                    delete(resId)
                }

            }
        }
    }

    /**
     * A name counts as taken if any playlist already has it, including the one being edited, so
     * keeping the same name shows the overlap toast. On success the list entry, the open sheet's
     * label and the header are updated before saving.
     */
    private fun titleSetting(title: String) {
        var titleExist = false
        for (i in masterPlaylistArr.indices) {
            if (masterPlaylistArr[i].title != title && !titleExist) {

            } else {
                titleExist = true
            }
        }
        if (!titleExist) {
            masterPlaylistArr[editPosition].title = title
            playlistMoreBottomSheet?.binding?.playListNameTv?.text = title
            binding.titleTv.text = title
            save()
            myToast.show(R.string.playlist_change_name_toast)
        } else {
            myToast.show(R.string.playlist_overlap_toast)
        }
    }

    private fun delete(position: Int){

        // The playlist whose mid is 1 is refused with a toast and nothing changes.
        if(masterPlaylistArr[position].mid == 1) {
            myToast.show(R.string.playlist_do_not_delete_toast)
        } else {

            val tempMasterArray = PlayListMasterArray()
            val tempDetailArray = PlayListDetailArray()

            // Rebuilds both lists without the playlist at position and without its detail rows,
            // regrouping the remaining detail rows in master order.
            for (i in masterPlaylistArr.indices) {
                if (i != position) {
                    tempMasterArray.add(masterPlaylistArr[i])
                    for (j in detailPlaylistArr.indices) {
                        if (detailPlaylistArr[j].mId == masterPlaylistArr[i].mid) {
                            tempDetailArray.add(detailPlaylistArr[j])
                        }
                    }
                }
            }

            // Cleared and refilled in place so the adapter's references stay valid.
            masterPlaylistArr.clear()
            detailPlaylistArr.clear()

            for (i in tempMasterArray.indices) {
                masterPlaylistArr.add(tempMasterArray[i].copy())
            }

            for (i in tempDetailArray.indices) {
                // The kept detail rows are re-keyed (did and skey) with their new index, so they
                // are numbered from 0 with no gaps before saving.
                detailPlaylistArr.add(tempDetailArray[i].copy(i, skey = i))
            }

            save()

            playlistMoreBottomSheet?.dismiss()

            myToast.show(R.string.playlist_delete_toast)

            // Closes the screen after any completed delete.
            finish()
        }

    }

    private fun playStart(position: Int){
        val masterVo = masterPlaylistArr[position]
        // A total of 0 or less shows a toast; a positive total with an empty currentTubeArr does
        // nothing.
        if(masterVo.total <= 0){
            myToast.show(R.string.play_list_null_msg)
        }else {
            if (currentTubeArr.isNotEmpty()) {
                // Repeat mode 1 and shuffle mode 5 are stored before opening the player at the
                // first track; playShuffle differs only by writing 6.
                AppPreference.writeRepeatMode(this, 1)
                AppPreference.writeShuffleMode(this, 5)

                TubePlayActivity.openTubeActivity(this, currentTubeArr, currentTubeArr[0])
                playlistMoreBottomSheet?.dismiss()
                playlistMoreBottomSheet = null
            }
        }

    }

    private fun playShuffle(position: Int){
        val masterVo = masterPlaylistArr[position]

        if(masterVo.total <= 0){
            myToast.show(R.string.play_list_null_msg)
        } else {
            if (currentTubeArr.isNotEmpty()) {
                AppPreference.writeRepeatMode(this, 1)
                AppPreference.writeShuffleMode(this, 6)

                TubePlayActivity.openTubeActivity(this, currentTubeArr, currentTubeArr[0])
                playlistMoreBottomSheet?.dismiss()
                playlistMoreBottomSheet = null
            }
        }
    }

    //endregion

    private fun initMainImageAndSongCount(){
        // Sets only the two images; the song count text is set by callers. Both images load the
        // first track's icon URL, with "/default" replaced by "/sddefault" for the rounded
        // thumbnail and by "/hqdefault" for the blurred background.
        if(currentTubeArr.isNotEmpty()){

            Glide.with(this)
                .load(currentTubeArr[0].strIcon.replace("/default", "/sddefault"))
                .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(this, 4)))
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .error(R.drawable.ic_img_thumbnail_none)
                .into(binding.thumbIv)

            Glide.with(this)
                .load(currentTubeArr[0].strIcon.replace("/default", "/hqdefault"))
                .transform(CenterCrop(), BlurTransformation(12, 8))
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .error(R.drawable.ic_img_thumbnail_none)
                .into(binding.backgroundIv)

        }else{

            // An empty playlist shows the placeholder thumbnail and a plain colour background.
            binding.thumbIv.setImageResource(R.drawable.ic_img_thumbnail_none)
            binding.backgroundIv.setImageResource(R.color.detail_playlist_background)
        }
    }

    private fun getList(){
        // All three lists are cleared first, so a repeated call does not append duplicates.
        detailPlaylistArr.clear()
        masterPlaylistArr.clear()

        wholeTubeLinkArr.clear()

        DaoPlayListMaster.getPlayListMaster(this, masterPlaylistArr)
        DaoPlayListDetail.getPlayListDetail(this, detailPlaylistArr)

        (this.application as MyApp).getPlayLink(wholeTubeLinkArr)
        wholeTubeLinkArr.renumber()

        getCurrentTubeArray()
    }

    private fun getCurrentTubeArray(){
        // Nested scan over all detail rows and all links; each matching pair adds the shared link
        // object from wholeTubeLinkArr, not a copy.
        currentTubeArr.clear()

        for(i in detailPlaylistArr.indices){
            if(detailPlaylistArr[i].mId == mId){
                for(j in wholeTubeLinkArr.indices){
                    if(wholeTubeLinkArr[j].nAppLinkId == detailPlaylistArr[i].appLinkId){
                        currentTubeArr.add(wholeTubeLinkArr[j])
                    }
                }
            }
        }


        detailListAdapter?.notifyDataSetChanged()
    }

    private fun save() {
        // Rewrites both whole tables from memory, then broadcasts and redraws. Rename, create,
        // playlist delete, track delete and onDestroy all persist through here.
        DaoPlayListMaster.resetPlayListMaster(this, masterPlaylistArr)
        DaoPlayListDetail.resetPlayListDetail(this, detailPlaylistArr)

        // Database 데이터 변경시, DataChangeReceiver 발송
        DataChangeReceiver.sendMasterListChange(this)
        DataChangeReceiver.sendDetailListChange(this)

        detailListAdapter?.notifyDataSetChanged()
    }

    private val masterListChangeListener = object : MasterListChangeListener {
        // Reloads the master rows into the same list instance when the broadcast arrives.
        override fun mListChange() {
            updateMasterList()
            detailListAdapter?.notifyDataSetChanged()
        }
    }

    private val detailListChangeListener = object : DetailListChangeListener {
        // Reloads the detail rows and rebuilds currentTubeArr, so the list shows edits made on
        // other screens.
        override fun dListChange() {
            updateDetailList()
            detailListAdapter?.notifyDataSetChanged()
        }

    }

    private fun updateMasterList() {
        masterPlaylistArr.clear()
        DaoPlayListMaster.getPlayListMaster(this, masterPlaylistArr)
    }

    private fun updateDetailList() {
        detailPlaylistArr.clear()
        DaoPlayListDetail.getPlayListDetail(this, detailPlaylistArr)
        getCurrentTubeArray()
    }

    // TubePlayActivity 전환전 서비스가 동작하고 있다면, 서비스 종료
    private fun checkService() {
        // Stops a running PlayService before an ad is loaded.
        if (PlayService.instance != null) {
            PlayService.instance?.stopSelf()
        }
    }
    //endregion

    //region AD'S
    fun openPopupAd() {
        // Converts the seconds value to milliseconds, e.g. 60 gives 60000. A value of 0 or less
        // skips ads entirely; otherwise the player opens at once unless ComTime.isExpired returns
        // true for the last recorded ad time and this interval.
        val playInterval = AdsMobile.spInterval * 1000.toLong()
        val lastPlayDate = AdPreference.readLastPopupTime(this@DetailPlayListActivity)
        val timeLimit = ComTime.isExpired(this@DetailPlayListActivity, lastPlayDate, playInterval)
        if (playInterval <= 0) {
            TubePlayActivity.openTubeActivity(this@DetailPlayListActivity, currentTubeArr, linkVo!!)
        } else {
            if (!timeLimit) {
                TubePlayActivity.openTubeActivity(this@DetailPlayListActivity, currentTubeArr, linkVo!!)
            } else {
                checkService()
                loadPopupAds()
            }
        }
    }

    private fun loadPopupAds() {
        // The wait dialog stays up until the ad loads or fails, and any previous ad manager is
        // destroyed before a new one is built.
        waitDialog.show()

        playPopupAds?.onDestroy()
        playPopupAds = null
        playPopupAds = AdsMobile.getAdsMgr(Builder(this).addXwLogMode(false).addAdsPopupListener(adsPopupListener))
        playPopupAds?.loadInterstitial(AdsMobile.getPlayPopupData())
    }

    private val adsPopupListener: InterstitialAdsListener = object : InterstitialAdsListener {
        override fun onInterstitialOpened() {}
        override fun onInterstitialLoaded(adsKey: String) {
            // A loaded ad is shown at once.
            waitDialog.dismiss()
            playPopupAds?.showInterstitial()
        }

        override fun onInterstitialCauly() {
            // Records the current time as the last ad time, which openPopupAd checks on the next
            // tap, then opens the player with the tapped track.
            AdPreference.writeLastPopupTime(this@DetailPlayListActivity, ComTime.getCurrentTime())
            playPopupAds?.onDestroy()
            playPopupAds = null
            TubePlayActivity.openTubeActivity(this@DetailPlayListActivity, currentTubeArr, linkVo!!)
        }

        override fun onInterstitialClose() {
            // Closing the ad records the time the same way, releases the manager and opens the
            // player.
            AdPreference.writeLastPopupTime(this@DetailPlayListActivity, ComTime.getCurrentTime())
            playPopupAds?.onDestroy()
            playPopupAds = null
            TubePlayActivity.openTubeActivity(this@DetailPlayListActivity, currentTubeArr, linkVo!!)
        }

        override fun onInterstitialFailToLoad(errorMessage: String) {
            // Failures record no time, so the next tap tries to load an ad again.
            waitDialog.dismiss()
            TubePlayActivity.openTubeActivity(this@DetailPlayListActivity, currentTubeArr, linkVo!!)
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            waitDialog.dismiss()
            TubePlayActivity.openTubeActivity(this@DetailPlayListActivity, currentTubeArr, linkVo!!)
        }
    }

    //endregion

}
