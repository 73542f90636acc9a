/*
 * Shows a GalleryArray as a grid of tiles, with one of three layouts chosen by the item's column.
 * getItemViewType maps each position to a column constant, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then shows either an add-icon tile or the stored picture with
 * its delete button. Taps on a tile or on its delete button pass the bound position to the
 * optional listeners.
 */
package com.telnoren.ktube.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComFile
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.GalleryArray
import com.telnoren.ktube.model.dataVo.GalleryVo

/**
 * Gallery List adapter class
 */
class GalleryListAdapter(
    val act: Activity,
    val galleryArr: GalleryArray,
    var onItemClickListener: OnItemClickListener?,
    var onDeleteListener: OnItemClickListener?
) : RecyclerView.Adapter<GalleryListAdapter.ViewHolder>() {
    /**
     * View-type constants 1 to 3. getItemViewType returns them, and onCreateViewHolder maps each
     * one to a layout.
     */
    companion object {
        val GALLERY_LEFT = 1
        val GALLERY_CENTER = 2
        val GALLERY_RIGHT = 3
    }

    override fun getItemCount(): Int = galleryArr.size

    override fun getItemViewType(position: Int): Int {
        // Position 4 gives 4 % 3 = 1, so GALLERY_CENTER and item_gallery2 are used; the
        // left-center-right pattern repeats every three items.
        return when (position % 3) {
            0 -> GALLERY_LEFT
            1 -> GALLERY_CENTER
            else -> GALLERY_RIGHT
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val galleryItem: GalleryVo = galleryArr[position]
        // A temp entry shows only the add icon (defaultIv), with neither image nor delete button,
        // but only at position 0; a holder recycled from a normal row gets its icon back.
        if (position == 0 && galleryItem.bTemp) {
            holder.pictureIv.visibility = View.INVISIBLE
            holder.deleteIv.visibility = View.INVISIBLE
            holder.defaultIv.visibility = View.VISIBLE

        } else {
            holder.pictureIv.visibility = View.VISIBLE
            holder.deleteIv.visibility = View.VISIBLE
            holder.defaultIv.visibility = View.GONE

            // The listener is set again on every bind, so it reports the position this holder was
            // last bound to.
            holder.deleteIv.setOnClickListener {
                onDeleteListener?.onItemClickListener(position)
            }
            // The bitmap is read from storage on every bind; when it is null, setImageBitmap is
            // skipped and pictureIv is left as it was.
            val bitmap = ComFile.getBitmapFromStorage(act, galleryArr[position].strUri)
            if (bitmap != null) {
                holder.pictureIv.setImageBitmap(bitmap)
            }
        }
        // This is set for every item, including the temp add tile, so a tap on that tile reports
        // position 0.
        holder.galleryContainer.setOnClickListener {
            onItemClickListener?.onItemClickListener(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        if (viewType == GALLERY_LEFT) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery1, parent, false)
        } else if (viewType == GALLERY_CENTER) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery2, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery3, parent, false)
        }
        return ViewHolder(view)
    }

    /**
     * The four views are looked up once per holder, so binding only toggles visibility and sets
     * listeners.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val galleryContainer: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.gallery_container)
        val pictureIv: ImageView = itemView.findViewById<ImageView>(R.id.picture_iv)
        val deleteIv: ImageView = itemView.findViewById<ImageView>(R.id.delete_iv)
        val defaultIv: ImageView = itemView.findViewById<ImageView>(R.id.default_iv)
    }

}
