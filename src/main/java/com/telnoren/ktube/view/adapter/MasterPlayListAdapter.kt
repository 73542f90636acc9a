/*
 * Binds each master play list to a row with its title, a "N songs" count and a thumbnail, and
 * passes taps on the row or its more icon to one of two listeners by position. The thumbnail comes
 * from joining three lists: detail entries whose mId matches the master's mid, then tube links
 * whose nAppLinkId matches that entry's appLinkId, whose strIcon Glide loads. A flag shared by
 * every instance blocks further taps once one is accepted, and a main-thread handler turns it back
 * on.
 */
package com.telnoren.ktube.view.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.databinding.ItemPlayListMBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.PlayListDetailArray
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.arr.TubeArray

class MasterPlayListAdapter(
    var context: Context,
    var masterPlayListArr: PlayListMasterArray,
    var detailPlayListArr: PlayListDetailArray,
    var wholeTubeLinkArr: TubeArray,
    var itemClickListener: OnItemClickListener,
    var moreClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Lives in the companion, so a tap accepted in any instance of this adapter blocks taps in
         * all of them until the handler resets it.
         */
        var isOverlapCheck = true
    }

    private val timeHandler = TimeHandler()

    /**
     * Nested, not inner, so it holds no adapter; removing pending messages makes the reset land
     * 500 ms after the accepted tap. Example: a tap at 0 ms posts a reset for 500 ms, a blocked
     * tap at 300 ms posts one for 800 ms, and the 500 ms reset sets the flag and drops the 800 ms
     * one.
     */
    class TimeHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            isOverlapCheck = true
            removeMessages(0)
        }
    }

    inner class ViewHolder(val binding: ItemPlayListMBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return masterPlayListArr.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).binding.apply {
            val masterPlayListItem = masterPlayListArr[position]
            val masterPlayListId = masterPlayListItem.mid

            playListNameTv.text = masterPlayListItem.title
            totalCountTv.text = "${masterPlayListItem.total} songs"

            if (masterPlayListItem.total == 0){ thumbIv.setImageResource(R.drawable.ic_img_thumbnail_none) }
            else {
                // Both scans run from the end, and the break leaves only the inner loop. Each
                // matching detail entry with a link starts a load into the same view, and the last
                // one started, for the lowest-index match, is what remains.
                for (i in detailPlayListArr.size - 1 downTo 0) {
                    if (masterPlayListId == detailPlayListArr[i].mId) {
                        for (j in wholeTubeLinkArr.size - 1 downTo 0) {
                            if (wholeTubeLinkArr[j].nAppLinkId == detailPlayListArr[i].appLinkId) {
                                val tubeLink = wholeTubeLinkArr[j]
                                // The same drawable serves as placeholder and error image, and the
                                // corners are rounded by 4 dp passed through ComEtc.dpToPx.
                                Glide.with(context.applicationContext).load(tubeLink.strIcon)
                                    .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(context, 4)))
                                    .placeholder(R.drawable.ic_img_thumbnail_none)
                                    .error(R.drawable.ic_img_thumbnail_none)
                                    .into(holder.binding.thumbIv)
                                break
                            }
                        }
                    }
                }
            }

            // Repeated taps are ignored until the handler resets the flag
            rootCl.setOnClickListener {
                if (isOverlapCheck) {
                    itemClickListener.onItemClickListener(position)
                    isOverlapCheck = false
                    timeHandler.sendEmptyMessageDelayed(0, 500)
                } else {
                    // A blocked tap only posts another reset, which the first reset to run
                    // discards.
                    timeHandler.sendEmptyMessageDelayed(0, 500)
                }
            }

            // Uses the same flag, so a row tap also blocks the more icon for those 500 ms, and the
            // reverse.
            moreIv.setOnClickListener {
                if (isOverlapCheck) {
                    moreClickListener.onItemClickListener(position)
                    isOverlapCheck = false
                    timeHandler.sendEmptyMessageDelayed(0, 500)
                } else {
                    timeHandler.sendEmptyMessageDelayed(0, 500)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val binding = ItemPlayListMBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }
}
