/*
 * Shows the user's playlists in a RecyclerView and handles creating, renaming, deleting and
 * playing them. Three in-memory lists are shared by reference with MasterPlayListAdapter: playlist
 * masters, detail rows tying a master's mid to a video's appLinkId, and the whole video list.
 * These lists are cleared and refilled in place rather than reassigned, so the adapter keeps
 * seeing the same objects. Data comes from the host activity in onDataReady, or is reloaded from
 * the DAOs when DataChangeReceiver reports a change. A row's more button opens a bottom sheet,
 * which can lead to dialogs whose results return through playListDialogListener; each successful
 * edit ends in save(), which writes storage, broadcasts the change and refreshes the list.
 */
package com.telnoren.ktube.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.DataChangeReceiver
import com.telnoren.ktube.dao.DaoPlayListDetail
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.databinding.FragmentPlayListBinding
import com.telnoren.ktube.listener.DetailListChangeListener
import com.telnoren.ktube.listener.MasterListChangeListener
import com.telnoren.ktube.listener.OnBottomSheetListener
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.DetailPlayListActivity
import com.telnoren.ktube.view.activity.TubePlayActivity
import com.telnoren.ktube.view.adapter.MasterPlayListAdapter
import com.telnoren.ktube.view.bottomSheet.BaseBottomSheetDialog
import com.telnoren.ktube.view.bottomSheet.PlaylistMoreBottomSheet
import com.telnoren.ktube.view.dialog.BaseDialog
import com.telnoren.ktube.view.dialog.GeneralDialog
import com.telnoren.ktube.view.dialog.PlayListDialog

class PlayListFragment : BaseFragment() {

    /**
     * The same object is handed to the adapter in onCreateView, so reassigning this field would
     * leave the adapter showing the old list.
     */
    var masterPlayListArr: PlayListMasterArray = PlayListMasterArray()
    /**
     * Detail rows, each linking a master's mid to a video's appLinkId; a playlist's videos are
     * found by matching appLinkId against nAppLinkId in wholeTubeLinkArr.
     */
    var detailPlayListArr: PlayListDetailArray = PlayListDetailArray()
    var wholeTubeLinkArr: TubeArray = TubeArray()
    private lateinit var masterPlaylistAdapter : MasterPlayListAdapter
    /**
     * Row of the playlist being renamed, set by showEditDialog and read by titleSetting, because
     * the rename result carries only the new title.
     */
    var editPosition = 0

    private var mBinding: FragmentPlayListBinding? = null
    /**
     * Valid only after onCreateView sets mBinding; before that, the !! throws a
     * NullPointerException.
     */
    private val binding get() = mBinding!!

    private val dataChangeReceiver: DataChangeReceiver by lazy { DataChangeReceiver() }
    /**
     * Clears before loading from storage so a reload does not append duplicate rows.
     */
    private val masterChangeListener : MasterListChangeListener = object : MasterListChangeListener{
        override fun mListChange() {
            masterPlayListArr.clear()
            DaoPlayListMaster.getPlayListMaster(act, masterPlayListArr)
            masterPlaylistAdapter.notifyDataSetChanged()
        }
    }
    /**
     * The adapter is refreshed here too because it was also given the detail list.
     */
    private val detailChangeListener : DetailListChangeListener = object : DetailListChangeListener{
        override fun dListChange() {
            detailPlayListArr.clear()
            DaoPlayListDetail.getPlayListDetail(act, detailPlayListArr)
            masterPlaylistAdapter.notifyDataSetChanged()
        }
    }

    private var playlistMoreBottomSheet: PlaylistMoreBottomSheet? = null
    /**
     * Play and shuffle dismiss the sheet themselves on success, edit and delete leave it open, and
     * cancel dismisses it and drops the reference.
     */
    private val playListBottomSheetDialogListener: OnBottomSheetListener  = object : OnBottomSheetListener{
        override fun onBottomSheetResult(dlg: BaseBottomSheetDialog, res: Int, position : Int) {
            if (res == BaseBottomSheetDialog.RES_SHUFFLE){
                playShuffle(position)
            } else if(res == BaseBottomSheetDialog.RES_PLAY){
                playStart(position)
            }else if(res == BaseBottomSheetDialog.RES_EDIT){
                showEditDialog(position)
            }else if(res == BaseBottomSheetDialog.RES_DELETE){
                showDeleteDialog(position)
            }else if(res == BaseBottomSheetDialog.RES_CANCEL){
                dlg.dismiss()
                playlistMoreBottomSheet = null
            }
        }
    }

    private val playListDialogListener: OnDialogListener = object : OnDialogListener {
        override fun onDialogResult(dlg: BaseDialog, res: Int, position: Int) {
            // Cancel does nothing; delete removes the playlist at the position the dialog was
            // opened with.
            if (res == BaseDialog.RES_CANCEL) {

            } else if (res == BaseDialog.RES_DELETE) {
                delete(position)
            }
        }

        // RES_SAVE comes from the add dialog and RES_EDIT from the rename dialog.
        override fun onDialogResultTitle(res: Int, position: Int, title: String) {
            if (res == BaseDialog.RES_SAVE) {
                // One pass finds the highest mid and any exact title match; for example, mids 1,
                // 3, 2 leave mid at 3, so the new playlist gets mid 4.
                var mid = 0
                var overLap = false
                for (i in masterPlayListArr.indices) {
                    if (masterPlayListArr[i].mid >= mid) {
                        mid = masterPlayListArr[i].mid
                    }
                    if (masterPlayListArr[i].title == title) {
                        overLap = true
                    }
                }
                if (!overLap) {
                    val item : PlayListMasterVo
                    // With no playlists mid stays 0, so the first playlist gets mid 1 and skey 0.
                    if (masterPlayListArr.isEmpty()){
                        item = PlayListMasterVo(mid + 1, title,0,0)
                        masterPlayListArr.add(item)
                        act.myToast?.show(R.string.playlist_create_toast)
                        save()

                    } else {
                        // The skey continues from the last row, not the largest skey: a last skey
                        // of 5 gives 6.
                        item = PlayListMasterVo(mid + 1, title,0,masterPlayListArr[masterPlayListArr.size - 1].skey + 1)
                        masterPlayListArr.add(item)
                        act?.myToast?.show(R.string.playlist_create_toast)
                        save()
                    }
                } else {
                    act.myToast?.show(R.string.playlist_overlap_toast)
                }
            } else if (res == BaseDialog.RES_EDIT) {
                titleSetting(title)
            }
        }

    }

    private val itemClickListener: OnItemClickListener = object :OnItemClickListener{
        override fun onItemClickListener(position: Int) {
            // Passes the master's mid, title, row position and the whole video list to the detail
            // screen.
            DetailPlayListActivity.openDetailPlayListActivity(act, masterPlayListArr[position].mid, masterPlayListArr[position].title, position, wholeTubeLinkArr)
        }
    }

    private val itemMoreClickListener : OnItemClickListener = object :OnItemClickListener{
        override fun onItemClickListener(position: Int) {
            showBottomSheetDialog(position)
        }
    }

    private fun initOnClickSettings() {
        binding.addPlayListTv.setOnClickListener { showAddDialog() }
    }

    /**
     * Collects the playlist's videos exactly as playStart does; the only difference is that
     * shuffle mode 6 is written instead of 5.
     */
    private fun playShuffle(position: Int){
        // The stored total serves as a quick emptiness check before any scanning.
        if (masterPlayListArr[position].total <= 0){
            act.myToast?.show(R.string.play_list_null_msg)
        }else{
            val playTlArr = TubeArray()

            val item = masterPlayListArr[position]
            // Result order follows the detail rows; a detail whose appLinkId matches no video adds
            // nothing, and each matching video is added.
            for (i in detailPlayListArr.indices) {
                if (detailPlayListArr[i].mId == item.mid) {
                    for (j in wholeTubeLinkArr.indices) {
                        if (wholeTubeLinkArr[j].nAppLinkId == detailPlayListArr[i].appLinkId) {
                            playTlArr.add(wholeTubeLinkArr[j])
                        }
                    }
                }
            }
            // If nothing matches despite a positive total, no toast is shown and the sheet stays
            // open.
            if(!playTlArr.isEmpty()){
                AppPreference.writeRepeatMode(act, 1)
                AppPreference.writeShuffleMode(act, 6)
                // Playback starts at the first collected video.
                TubePlayActivity.openTubeActivity(act, playTlArr, playTlArr[0])
                playlistMoreBottomSheet?.dismiss()
                playlistMoreBottomSheet = null
            }
        }
    }

    private fun playStart(position: Int) {
        if (masterPlayListArr[position].total <= 0){
            act.myToast?.show(R.string.play_list_null_msg)
        }else{
            val playTlArr = TubeArray()

            val item = masterPlayListArr[position]
            for (i in detailPlayListArr.indices) {
                if (detailPlayListArr[i].mId == item.mid) {
                    for (j in wholeTubeLinkArr.indices) {
                        if (wholeTubeLinkArr[j].nAppLinkId == detailPlayListArr[i].appLinkId) {
                            playTlArr.add(wholeTubeLinkArr[j])
                        }
                    }
                }
            }
            if(!playTlArr.isEmpty()){
                AppPreference.writeRepeatMode(act, 1)
                AppPreference.writeShuffleMode(act, 5)
                TubePlayActivity.openTubeActivity(act, playTlArr, playTlArr[0])
                playlistMoreBottomSheet?.dismiss()
                playlistMoreBottomSheet = null
            }
        }
    }

    private fun delete(position : Int) {
        // The playlist with mid 1 cannot be deleted.
        if (masterPlayListArr[position].mid != 1){
            val tMasterPlayList = PlayListMasterArray()
            val tDetailPlayList = PlayListDetailArray()

            // Both lists are rebuilt without the chosen master, whose detail rows are dropped
            // because details are copied only for kept masters. The kept details end up grouped by
            // master, in master order.
            for (i in masterPlayListArr.indices){
                if(i != position){
                    tMasterPlayList.add(masterPlayListArr[i])
                    for (j in detailPlayListArr.indices){
                        if (detailPlayListArr[j].mId == masterPlayListArr[i].mid){
                            tDetailPlayList.add(detailPlayListArr[j])
                        }
                    }
                }
            }
            // Clearing in place keeps the adapter bound to these same list objects.
            masterPlayListArr.clear()
            detailPlayListArr.clear()
            for (i in tMasterPlayList.indices) {
                masterPlayListArr.add(tMasterPlayList[i].copy())
            }
            for (i in tDetailPlayList.indices) {
                // Each kept detail row is copied with its new index as did and skey, so the stored
                // values are renumbered from 0 after a delete.
                detailPlayListArr.add(tDetailPlayList[i].copy(i, skey = i))
            }
            save()
            playlistMoreBottomSheet?.dismiss()
            act.myToast?.show(R.string.playlist_delete_toast)
        }else{
            act.myToast?.show(R.string.playlist_do_not_delete_toast)
        }
    }

    private fun showAddDialog(){
        // Add mode passes no item, plus the whole master list.
        val dialog = PlayListDialog(act, PlayListDialog.TYPE_ADD , null,  masterPlayListArr)
        dialog.setOnDialogResult(playListDialogListener)
        dialog.show()
    }

    /**
     * Finds the playlist's videos with the same matching as playStart and hands them to the sheet
     * together with the item and its position.
     */
    private fun showBottomSheetDialog(position: Int){
        val item = masterPlayListArr[position]
        val tTubeLinkArr = TubeArray()
        for (i in detailPlayListArr.indices){
            if (detailPlayListArr[i].mId == item.mid){
                for (j in wholeTubeLinkArr.indices){
                    if (detailPlayListArr[i].appLinkId == wholeTubeLinkArr[j].nAppLinkId){
                        tTubeLinkArr.add(wholeTubeLinkArr[j])
                    }
                }
            }
        }

        // The reference is kept so later actions can dismiss the sheet or update its title label.
        playlistMoreBottomSheet = PlaylistMoreBottomSheet(item, position, tTubeLinkArr)
        playlistMoreBottomSheet!!.setOnBottomSheetResult(playListBottomSheetDialogListener)
        playlistMoreBottomSheet?.show(parentFragmentManager, "playBottomSheet")
    }

    private fun showDeleteDialog(position : Int){
        // The delete result returns through playListDialogListener with the same position.
        val dialog = GeneralDialog(act, GeneralDialog.DLG_TYPE_PLAYLIST_DELETE, position)
        dialog.setOnDialogResult(playListDialogListener)
        dialog.showDialog()
    }

    private fun showEditDialog(position : Int) {
        editPosition = position
        // A copy is passed, so changes made inside the dialog do not touch the stored item until
        // titleSetting applies the new title.
        val dialog = PlayListDialog(act, PlayListDialog.TYPE_EDIT, masterPlayListArr[position].copy(), masterPlayListArr)
        dialog.setOnDialogResult(playListDialogListener)
        dialog.show()
    }

    private fun titleSetting(newTitle: String) {
        // Every title is checked, including the playlist being renamed, so keeping its current
        // name is reported as an overlap.
        var overLap = false
        for (master in masterPlayListArr) {
            if (master.title == newTitle) {
                overLap = true
            }
        }
        if (!overLap) {
            masterPlayListArr[editPosition].title = newTitle
            masterPlaylistAdapter.notifyDataSetChanged()
            // Updates the open bottom sheet's name label; this does nothing when no sheet is held.
            playlistMoreBottomSheet?.binding?.playListNameTv?.text = newTitle
            save()
            act.myToast?.show(R.string.playlist_change_name_toast)
        } else {
            act.myToast?.show(R.string.playlist_overlap_toast)
        }
    }

    override fun onDataReady() {
        // Replaces the contents with the host activity's lists, in place so the adapter keeps its
        // references.
        masterPlayListArr.clear()
        detailPlayListArr.clear()
        wholeTubeLinkArr.clear()
        masterPlayListArr.addAll(act.masterPlaylistArr)
        detailPlayListArr.addAll(act.detailPlaylistArr)
        wholeTubeLinkArr.addAll(act.wholeLinkArr)
        masterPlaylistAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentPlayListBinding.inflate(inflater, parent, false)
        initOnClickSettings()

        // The adapter is given the three shared lists, the row-click listener and the more-button
        // listener.
        masterPlaylistAdapter = MasterPlayListAdapter(act, masterPlayListArr, detailPlayListArr, wholeTubeLinkArr, itemClickListener, itemMoreClickListener)
        binding.playlistRecyclerview.adapter = masterPlaylistAdapter
        binding.playlistRecyclerview.layoutManager = LinearLayoutManager(act)

        // Callbacks are set right after registering so broadcasts about master or detail changes
        // trigger the reloads above.
        dataChangeReceiver.registerReceiver(act)
        dataChangeReceiver.setMasterListChangeCallback(masterChangeListener)
        dataChangeReceiver.setDetailListChangeCallback(detailChangeListener)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters also when the activity is finishing or destroyed, as it is when the user
        // leaves the screen.
        dataChangeReceiver.unregisterReceiver(act)
    }

    /**
     * Passes both whole lists to the DAO reset calls, broadcasts master and detail changes, then
     * refreshes this list.
     */
    @SuppressLint("NotifyDataSetChanged") override fun save() {
        DaoPlayListMaster.resetPlayListMaster(act, masterPlayListArr)
        DaoPlayListDetail.resetPlayListDetail(act, detailPlayListArr)
        DataChangeReceiver.sendMasterListChange(act)
        DataChangeReceiver.sendDetailListChange(act)
        masterPlaylistAdapter.notifyDataSetChanged()
    }

    companion object {
        val TAG = "PlayListFragment"
        /**
         * Builds the fragment with no arguments; its data arrives later through onDataReady.
         */
        fun newInstance(): PlayListFragment {
            return PlayListFragment()
        }
    }

}
