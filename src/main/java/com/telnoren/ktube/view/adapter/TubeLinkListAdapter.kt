/*
 * Binds TubeArray entries to ItemHomeLinkBinding rows, showing the title, an optional group name
 * and a rounded thumbnail. Each row stores its position in view tags. One shared onClickListener
 * reads those tags and dispatches by view id. Row taps go to itemClickListener through a
 * per-adapter 500 ms lockout driven by a main-looper Handler. Taps on the playlist-add button go
 * to the optional playListAddListener without any lockout. That listener only receives taps after
 * setOnPlayListAddListener has been called.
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
import com.telnoren.ktube.databinding.ItemHomeLinkBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnPlayListAddListener
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.preference.AppPreference

class TubeLinkListAdapter(context: Context?, linkArr : TubeArray, itemClickListener : OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //--------------------------------------------------------------------------
    // field
    //--------------------------------------------------------------------------
    val context: Context?
    var linkArr : TubeArray = linkArr
    val itemClickListener: OnItemClickListener
    /**
     * Stays null until setOnPlayListAddListener is called, and add-button taps are dropped while
     * it is null.
     */
    var playListAddListener: OnPlayListAddListener? = null
    /**
     * Unlike the flag in SelectListAdapter, this one belongs to each adapter instance, so lockouts
     * in separate lists are independent.
     */
    var isOverlapCheck = true


    //--------------------------------------------------------------------------
    // initialize
    //--------------------------------------------------------------------------
    init {
        this.context = context
        this.itemClickListener = itemClickListener
    }


    //--------------------------------------------------------------------------
    // override (RecyclerView.Adapter)
    //--------------------------------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemHomeLinkBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val binding = (holder as ViewHolder).binding
        val vo = linkArr.get(position)

        binding.titleTv.text = vo.strTitle

        // The context must be non-null here, because the !! throws otherwise.
        if (AppPreference.readUseGroup(context!!)) {
            binding.artistTv.text = vo.strGroupName
            binding.artistTv.visibility = View.VISIBLE
        } else {
            binding.artistTv.visibility = View.GONE
        }

        // The icon URL has "/default" replaced with "/hqdefault", so ".../default.jpg" becomes
        // ".../hqdefault.jpg". CenterCrop runs before RoundedCorners, so the corners are cut on
        // the cropped image, using a radius of 6 dp converted to pixels.
        Glide.with(context)
                .load(Uri.parse(vo.strIcon.replace("/default", "/hqdefault")))
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .error(R.drawable.ic_img_thumbnail_none)
                .transform(
                        CenterCrop(),
                        RoundedCorners(ComEtc.dpToPx(context, 6))
                ).into(binding.thumbIv)

        // The tags let the single shared onClickListener know which position was tapped without a
        // per-row lambda.
        binding.rootLl.tag = position
        binding.playlistAddBtn.tag = position

        // Rows whose nPlayType is 99 or 98 are hidden but still counted by getItemCount. Setting
        // VISIBLE for other types is needed because a recycled holder keeps the visibility it was
        // last bound with.
        when (vo.nPlayType) {
            99, 98 -> {
                binding.root.visibility = View.GONE
            }
            else -> {
                binding.root.visibility = View.VISIBLE
            }
        }

        binding.root.setOnClickListener(onClickListener)
        binding.playlistAddBtn.setOnClickListener(onClickListener)
    }

    override fun getItemCount(): Int {
        return linkArr.size
    }

    /**
     * Resets the lockout on the main thread and removes the extra messages queued by taps made
     * during the lockout. An accepted tap at 0 ms re-enables taps at 500 ms, even after a rejected
     * tap at 300 ms.
     */
    private val timeHandler : Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            isOverlapCheck = true
            removeMessages(0)
        }
    }

    //--------------------------------------------------------------------------
    // global method
    //--------------------------------------------------------------------------
    fun setOnPlayListAddListener(playListAddListener: OnPlayListAddListener) {
        this.playListAddListener = playListAddListener
    }

    /**
     * The branch is chosen by the clicked view's id. Only a view with id root_ll reaches
     * itemClickListener, and each branch reads the position from that view's own tag.
     */
    val onClickListener = View.OnClickListener { view ->
        val id = view.id

        if (id == R.id.root_ll) {
            val position = view.tag as Int

            if (isOverlapCheck) {
                itemClickListener.onItemClickListener(position)
                isOverlapCheck = false
                timeHandler.sendEmptyMessageDelayed(0, 500)
            } else {
                // A tap during the lockout queues another message but never extends the lockout.
                timeHandler.sendEmptyMessageDelayed(0, 500)
            }
        } else if (id == R.id.playlist_add_btn) {
            val position = view.tag as Int
            // The add button has no lockout, so repeated taps each reach the listener.
            playListAddListener?.onPlayListAdd(position)
        }
    }


    inner class ViewHolder(val binding : ItemHomeLinkBinding) : RecyclerView.ViewHolder(binding.root)
}
