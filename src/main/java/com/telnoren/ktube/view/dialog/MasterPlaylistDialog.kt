/*
 * Lets the user pick a playlist from the stored master list or create a new one. DaoPlayListMaster
 * fills masterPlaylistArr, which SelectListAdapter displays, and tapping a row reports that row's
 * mid through sendResult with RES_SAVE. The create button opens a PlayListDialog whose title
 * result comes back to playListDialogListener. That listener rejects duplicate titles, appends a
 * new entry and calls save, which persists the list, broadcasts the change and refreshes the view.
 */
package com.telnoren.ktube.view.dialog

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnoren.ktube.R
import com.telnoren.ktube.broadcast.DataChangeReceiver
import com.telnoren.ktube.dao.DaoPlayListMaster
import com.telnoren.ktube.databinding.DialogPlaylistBinding
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.listener.OnDialogListener
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import com.telnoren.ktube.view.adapter.SelectListAdapter

class MasterPlaylistDialog(context: Context) : BaseDialog(context), OnItemClickListener{

    var playListDialogListener : OnDialogListener
    private var myToast  : MyToast? = null
    var masterPlaylistArr : PlayListMasterArray = PlayListMasterArray()
    var selectListAdapter: SelectListAdapter

    /**
     * Row count beyond which the list stops growing and gets a fixed height.
     */
    val RECYCLERVIEW_MAX_SIZE = 5

    private var mBinding: DialogPlaylistBinding? = null
    /**
     * Valid only once mBinding has been set at the top of init; any earlier read throws.
     */
    private val binding get() = mBinding!!


    init {
        mBinding = DialogPlaylistBinding.inflate(layoutInflater)

        setContentView(binding.root)
        myToast = MyToast(context)

        // The adapter receives masterPlaylistArr before loadDB runs; loadDB clears and refills
        // that same instance rather than assigning a new one, so the object the adapter was given
        // is the one that gets the rows.
        selectListAdapter =  SelectListAdapter(context, masterPlaylistArr, this).apply {
            setHasStableIds(true)
        }
        binding.playlistRecyclerview.adapter = selectListAdapter
        binding.playlistRecyclerview.layoutManager = LinearLayoutManager(context)
        loadDB()

        // Runs after loadDB, so the size check sees the loaded count.
        recyclerViewSizeSetting()
        initSetOnClickSetting()

        playListDialogListener = object : OnDialogListener {
            override fun onDialogResultTitle(result: Int, value: Int, str: String) {
                if(result == RES_SAVE) {
                    // One pass finds the largest mid and whether the title already exists by exact
                    // string match; for mids 3, 7, 5, masterMid ends at 7 and the new entry gets
                    // mid 8.
                    var overlapTitle = false
                    var masterMid = 0
                    for( i in 0 until masterPlaylistArr.size ) {
                        if (masterPlaylistArr[i].mid >= masterMid) {
                            masterMid = masterPlaylistArr[i].mid
                        }
                        if(masterPlaylistArr[i].title == str) {
                            overlapTitle = true
                        }
                    }

                    if(!overlapTitle) {
                        //  재생목록 생성할수 있음
                        var vo : PlayListMasterVo
                        // An empty list yields mid 1 and skey 0; otherwise skey is the last
                        // entry's skey plus one, so a last skey of 4 gives 5 whatever larger skeys
                        // sit earlier.
                        if(masterPlaylistArr.isEmpty()) {
                            vo = PlayListMasterVo(masterMid + 1, str, 0, 0)
                            masterPlaylistArr.add(vo)
                            myToast?.show(R.string.playlist_create_toast)
                            save()
                        } else {
                            val skey = masterPlaylistArr[masterPlaylistArr.size - 1].skey + 1
                            vo = PlayListMasterVo(masterMid + 1, str, 0, skey)
                            masterPlaylistArr.add(vo)
                            myToast?.show(R.string.playlist_create_toast)
                            save()
                        }
                    } else {
                        myToast?.show(R.string.playlist_overlap_toast)
                    }
                }
            }

            // Only title results are handled, so this callback stays empty.
            override fun onDialogResult(dlg: BaseDialog, result: Int, value: Int) {
            }
        }
    }

    /**
     * Scales by the display density and truncates: 37 dp at density 2.625 is 97.125, which gives
     * 97.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                context.resources.displayMetrics).toInt()
    }

    private fun initSetOnClickSetting() {
        binding.createPlaylistBtn.setOnClickListener { showPlaylistAddDialog() }
        binding.cancelBtn.setOnClickListener { dialogDismiss() }
    }

    private fun loadDB() {
        masterPlaylistArr.clear()
        DaoPlayListMaster.getPlayListMaster(context, masterPlaylistArr)
    }

    private fun recyclerViewSizeSetting() {
        if (masterPlaylistArr.size > RECYCLERVIEW_MAX_SIZE) {
            val layoutParams = binding.playlistRecyclerview.layoutParams
            // Fixes the height at five 37 dp rows minus one pixel; at density 2 that is 74 * 5 - 1
            // = 369 px. Lists of five or fewer rows keep the layout's own height.
            layoutParams.height = dpToPx(context, 37) * RECYCLERVIEW_MAX_SIZE - 1
        }
    }

    private fun showPlaylistAddDialog() {                                    // MasterList Item을 생성한다.
        val dialog = PlayListDialog(context, PlayListDialog.TYPE_ADD, null, masterPlaylistArr)
        dialog.setOnDialogResult(playListDialogListener)
        dialog.show()
    }


    /**
     * Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
     */
    fun dialogDismiss() {
        cancel()
    }

    override fun onItemClickListener(position: Int) {
        // Reports the entry's mid, not the row position, so the receiver gets the playlist key.
        val id = masterPlaylistArr[position].mid
        sendResult(RES_SAVE, id)
    }

    fun save() {
        // The list is persisted first and the change is broadcast next; the view's height and rows
        // are refreshed last.
        DaoPlayListMaster.resetPlayListMaster(context, masterPlaylistArr)
        DataChangeReceiver.sendMasterListChange(context)

        recyclerViewSizeSetting()
        // Redraws every row, since the new entry was appended without any per-item notification.
        selectListAdapter.notifyDataSetChanged()
    }
}
