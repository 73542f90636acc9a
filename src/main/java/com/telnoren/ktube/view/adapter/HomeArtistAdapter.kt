/*
 * Shows each entry of a TubeGroupArray as a row with its name and a circle-cropped image, in one
 * of two layouts fixed for the whole list by the constructor's viewType. That value passes through
 * getItemViewType into onCreateViewHolder and onBindViewHolder, which pick the matching binding.
 * Each holder reports row taps to itemClickListener by adapter position.
 */
package com.telnoren.ktube.view.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.ItemArtistMoreBinding
import com.telnoren.ktube.databinding.ItemHomeArtistBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.TubeGroupArray

class HomeArtistAdapter(
    val context: Context?,
    var groupArr: TubeGroupArray,
    val itemClickListener: OnItemClickListener,
    val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val HOME_TYPE = 1
        val GROUP_MORE_TYPE = 2
    }

    override fun getItemCount(): Int = groupArr.size

    /**
     * Returns the adapter-wide viewType for every position, so all rows share one layout. Any
     * value other than HOME_TYPE or GROUP_MORE_TYPE becomes 0, which onCreateViewHolder inflates
     * as the home layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(viewType) {
            HOME_TYPE -> HOME_TYPE
            GROUP_MORE_TYPE -> GROUP_MORE_TYPE
            else -> 0
        }
    }

    /**
     * Both branches bind the same fields from groupArr[position], and the cast must match the
     * holder onCreateViewHolder made for the same viewType. For viewType 0 a holder is created but
     * nothing is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (viewType == HOME_TYPE) {
            val homeHolder = (holder as HomeViewHolder).binding
            val vo = groupArr[position]

            homeHolder.artistNameTv.text = vo.strName

            // Glide shows ic_img_thumbnail_none while the image loads and again if the load fails.
            Glide.with(context!!).load(Uri.parse(vo.strGroupImg))
                .transform(CircleCrop())
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .error(R.drawable.ic_img_thumbnail_none)
                .into(homeHolder.artistIv)

        } else if (viewType == GROUP_MORE_TYPE) {
            val groupMoreHolder = (holder as GroupMoreViewHolder).binding
            val vo = groupArr[position]

            groupMoreHolder.artistNameTv.text = vo.strName

            Glide.with(context!!).load(Uri.parse(vo.strGroupImg))
                .transform(CircleCrop())
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .error(R.drawable.ic_img_thumbnail_none)
                .into(groupMoreHolder.artistIv)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HOME_TYPE) {
            val inflater = LayoutInflater.from(context)
            val binding = ItemHomeArtistBinding.inflate(inflater, parent, false)

            HomeViewHolder(binding)
        } else if (viewType == GROUP_MORE_TYPE) {
            val inflater = LayoutInflater.from(context)
            val binding = ItemArtistMoreBinding.inflate(inflater, parent, false)

            GroupMoreViewHolder(binding)
        } else {
            val inflater = LayoutInflater.from(context)
            val binding = ItemHomeArtistBinding.inflate(inflater, parent, false)

            HomeViewHolder(binding)
        }
    }

    /**
     * The click listener is attached once per holder in init and reads adapterPosition at tap
     * time, so it reports the row's current position rather than the one at creation.
     */
    inner class HomeViewHolder(val binding: ItemHomeArtistBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                itemClickListener.onItemClickListener(adapterPosition)
            }
        }
    }

    inner class GroupMoreViewHolder(val binding: ItemArtistMoreBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                itemClickListener.onItemClickListener(adapterPosition)
            }
        }
    }


}
