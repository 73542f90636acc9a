/*
 * Shows picture thumbnails from a PictureArray, one ItemPreviewPictureBinding row per element.
 * Each bound row sends its adapter position to the optional OnItemClickListener and loads its
 * image through Glide.
 */
package com.telnoren.ktube.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.databinding.ItemPreviewPictureBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.PictureArray

class PrePictureListAdapter(val act : Activity, val pictureArr : PictureArray, val onItemClickListener : OnItemClickListener?) : RecyclerView.Adapter<PrePictureListAdapter.ViewHolder>() {

    inner class ViewHolder(val binding : ItemPreviewPictureBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return pictureArr.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val binding = holder.binding
        val vo = pictureArr.get(position)

        // The position is captured when the row is bound. If onItemClickListener is null, the tap
        // does nothing.
        binding.previewContainer.setOnClickListener {
            onItemClickListener?.onItemClickListener(position)
        }

        // thumb_url goes through ComEncrypt.decodeText before loading. The same none-thumbnail
        // drawable shows while loading and when the load fails. Tying Glide to act makes the
        // request follow that Activity's lifecycle.
        Glide.with(act)
                .load(ComEncrypt.decodeText(vo.thumb_url))
                .error(R.drawable.ic_img_thumbnail_none)
                .placeholder(R.drawable.ic_img_thumbnail_none)
                .into(binding.pictureIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ItemPreviewPictureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
