/*
 * Lists the TubeArray entries with a title, an optional group name and a thumbnail, giving row 0 a
 * larger centre layout and every other row the normal one. Both layouts share one click listener,
 * which reads the row's position from the view tag set during binding. An add-button tap goes to
 * playListAddListener, and a row tap goes to itemClickListener behind a short double-tap guard run
 * by timeHandler. The group-name label follows the AppPreference setting, which is read on each
 * bind.
 */
package com.telnoren.ktube.view.adapter

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.databinding.ItemHomeCenterLinkBinding
import com.telnoren.ktube.databinding.ItemHomeLinkBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnPlayListAddListener
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.preference.AppPreference

/**
 * context must be non-null when rows are bound, since onBindViewHolder unwraps it with !! and
 * passes it to Glide and AppPreference.
 */
class LatestListAdapter(val context: Context?,
                        var linkArr: TubeArray,
                        val itemClickListener: OnItemClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG = "LatestListAdapter"
        val CENTER_TYPE = 1
        val NORMAL_TYPE = 2
    }

    /**
     * While this is null, add-button taps are ignored; it can be set directly or through
     * setOnPlayListAddListener.
     */
    var playListAddListener: OnPlayListAddListener? = null

    //중복클릭 가드시간
    var isOverlapCheck: Boolean = true

    /**
     * One instance serves every row, so the position comes from the tag stored in onBindViewHolder
     * and the view id picks the action; ids other than the two below do nothing.
     */
    val onClickListener: View.OnClickListener = View.OnClickListener { view ->
        when(view.id) {
            R.id.playlist_add_btn -> {
                val position = view.tag as Int
                playListAddListener?.onPlayListAdd(position)
            }

            // An accepted click sets isOverlapCheck false for 500 ms; a click meanwhile is dropped
            // and schedules another 500 ms message to turn the guard back on.
            R.id.root_ll -> {
                val position = view.tag as Int

                if (isOverlapCheck) {
                    itemClickListener.onItemClickListener(position)
                    isOverlapCheck = false
                    timeHandler.sendEmptyMessageDelayed(0, 500)

                } else {
                    timeHandler.sendEmptyMessageDelayed(0, 500)

                }
            }
        }
    }

    // Re-enables clicks once the guard delay has passed
    private val timeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Removing any queued message 0 collapses the ones sent by dropped clicks. For example,
        // after an accepted click at 0 ms and a dropped one at 200 ms, the message due at 500 ms
        // re-enables clicks and cancels the one due at 700 ms.
        override fun handleMessage(msg: Message) {
            this@LatestListAdapter.isOverlapCheck = true
            this.removeMessages(0)
        }
    }

    override fun getItemCount(): Int = linkArr.size

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) CENTER_TYPE else NORMAL_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vo = linkArr[position]

        if (holder is CenterItemViewHolder) {
            val centerHolder = holder.binding
            centerHolder.titleTv.text = vo.strTitle

            // The artist label is made visible again when the setting is on, because recycled
            // views keep their GONE state.
            if (AppPreference.readUseGroup(context!!)) {
                //그룹명 표기
                centerHolder.artistTv.text = vo.strGroupName
                centerHolder.artistTv.visibility = View.VISIBLE

            } else {
                centerHolder.artistTv.visibility = View.GONE

            }

            // Replacing /default with /sddefault in the icon URL, for example .../default.jpg to
            // .../sddefault.jpg, requests a larger image for the centre row; URLs without that
            // segment load unchanged.
            Glide.with(context).load(Uri.parse(vo.strIcon.replace("/default", "/sddefault")))
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .error(R.drawable.ic_img_thumbnail_none)
                .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(context, 6)))
                .into(centerHolder.thumbIv)

            // The positions go into the tags because the shared onClickListener has no other way
            // to know which row was tapped. They are set on each bind so that recycled views carry
            // the new position.
            centerHolder.rootLl.tag = position
            centerHolder.playlistAddBtn.tag = position

            // Rows whose nPlayType is 99 or 98 stay in the count but have their view hidden; the
            // else branch restores visibility for recycled views.
            if (vo.nPlayType == 99 || vo.nPlayType == 98) {
                centerHolder.root.visibility = View.GONE

            } else {
                centerHolder.root.visibility = View.VISIBLE
            }

            centerHolder.root.setOnClickListener(onClickListener)
            centerHolder.playlistAddBtn.setOnClickListener(onClickListener)

        } else {
            val normalHolder = (holder as NormalItemViewHolder).binding
            normalHolder.titleTv.text = vo.strTitle

            if (AppPreference.readUseGroup(context!!)) {
                //그룹명 표기
                normalHolder.artistTv.text = vo.strGroupName
                normalHolder.artistTv.visibility = View.VISIBLE

            } else {
                normalHolder.artistTv.visibility = View.GONE

            }

            // Normal rows request the /hqdefault variant of the same icon URL instead.
            Glide.with(context).load(Uri.parse(vo.strIcon.replace("/default", "/hqdefault")))
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .error(R.drawable.ic_img_thumbnail_none)
                .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(context, 6)))
                .into(normalHolder.thumbIv)

            normalHolder.rootLl.tag = position
            normalHolder.playlistAddBtn.tag = position

            if (vo.nPlayType == 99 || vo.nPlayType == 98) {
                normalHolder.root.visibility = View.GONE

            } else {
                normalHolder.root.visibility = View.VISIBLE

            }

            normalHolder.root.setOnClickListener(onClickListener)
            normalHolder.playlistAddBtn.setOnClickListener(onClickListener)

        }

    }

    /**
     * viewType here is the value from getItemViewType, so CENTER_TYPE inflates the centre layout
     * and any other value inflates the normal one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == CENTER_TYPE) {
            val inflater = LayoutInflater.from(context)
            val binding = ItemHomeCenterLinkBinding.inflate(inflater, parent, false)

            holder = CenterItemViewHolder(binding)

        } else {
            val inflater = LayoutInflater.from(context)
            val binding = ItemHomeLinkBinding.inflate(inflater, parent, false)

            holder = NormalItemViewHolder(binding)

        }

        return holder
    }


    inner class CenterItemViewHolder(val binding: ItemHomeCenterLinkBinding): RecyclerView.ViewHolder(binding.root)

    inner class NormalItemViewHolder(val binding: ItemHomeLinkBinding): RecyclerView.ViewHolder(binding.root)

    fun setOnPlayListAddListener(playListAddListener: OnPlayListAddListener) {
        this.playListAddListener = playListAddListener
    }


}
