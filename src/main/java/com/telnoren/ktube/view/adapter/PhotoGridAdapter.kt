/*
 * Lays out the pictures in netResPictureList.arrPicture three per row, and while more data loads
 * it adds one extra row after the data rows. showMore sets a flag, posts the insertion of that
 * row, and 100 ms later calls OnMoreListener; hideMore clears the flag and removes the row in a
 * single posted block. getItemCount, getItemViewType and both of those methods derive the data-row
 * count as (size + 2) / 3, so the more row always sits at that index. Each picture view reports
 * its index in arrPicture, not its row, to the item listener.
 */
package com.telnoren.ktube.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.PictureArray
import com.telnoren.ktube.model.netVo.NetResPictureList

class PhotoGridAdapter(
    val mainActivity: Activity,
    val netResPictureList: NetResPictureList,
    var onItemClickListener: OnItemClickListener?,
    var onMoreListener: OnMoreListener?
)
    : RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder>() {

    /**
     * Whether the more row exists; the count, the view type and the show and hide methods all
     * depend on it.
     */
    private var isShowMore: Boolean = false
    private var pictureArr: PictureArray = PictureArray()

    companion object {
        // View type constants; onCreateViewHolder stores the type in the holder so binding can
        // tell the two layouts apart.
        val PICTURE_NORMAL = 1
        val PICTURE_MORE   = 2
    }

    /**
     * The image views are looked up only for normal rows. For a more row they stay uninitialised,
     * so onBindViewHolder must return before it touches them.
     */
    inner class PhotoViewHolder(v: View, val viewType: Int) : RecyclerView.ViewHolder(v) {
        lateinit var imageView1: ImageView
        lateinit var imageView2: ImageView
        lateinit var imageView3: ImageView

        init
        {
            if (viewType == PICTURE_NORMAL)
            {
                imageView1 = v.findViewById(R.id.v_ivImageView1)
                imageView2 = v.findViewById(R.id.v_ivImageView2)
                imageView3 = v.findViewById(R.id.v_ivImageView3)
            }
        }
    }

    interface OnMoreListener
    {
        // Called by showMore 100 ms after the more row's insertion is posted.
        fun onMoreListListener()
    }

    override fun getItemCount(): Int {

        // Each row shows three pictures. For example, 7 pictures give 3 rows (the last holds one),
        // or 4 rows while the more row is shown.
        return if (isShowMore)
        {
            // ロード中は more を追加
            (netResPictureList.arrPicture.size + 2) / 3 + 1
        }
        else
        {
            (netResPictureList.arrPicture.size + 2) / 3
        }
    }

    override fun getItemViewType(position: Int): Int {

        // データ行より後ろの位置は more 表示中のみ more アイテム
        return if (position < (netResPictureList.arrPicture.size + 2) / 3)
        {
            PICTURE_NORMAL
        }
        else
        {
            // Example: 7 pictures give 3 data rows, so position 3 is a more row only while
            // isShowMore is set.
            if (isShowMore)
            {
                PICTURE_MORE
            }
            else
            {
                PICTURE_NORMAL
            }
        }
    }

    /**
     * more アイテムを追加し、少し遅れて追加読み込みを通知します
     */

    fun showMore(recyclerView: RecyclerView) {

        // The guard stops repeated calls from inserting a second more row.
        if (!isShowMore) {
            isShowMore = true
            // The insert index equals the data-row count, for example 3 for 7 pictures, which puts
            // the more row right after the last data row.
            recyclerView.post { notifyItemInserted((netResPictureList.arrPicture.size + 2) / 3) }
            recyclerView.postDelayed({ onMoreListener?.onMoreListListener() }, 100)
        }
    }

    /**
     * more 用アイテムを表示中の場合、
     * 状態を解除してアイテムを取り除きます。
     */

    fun hideMore(recyclerView: RecyclerView) {

        if (isShowMore) {
            recyclerView.post {
                // The flag is cleared in the same posted block as the removal, so the item count
                // drops at the same moment the removal is notified.
                isShowMore = false
                notifyItemRangeRemoved((netResPictureList.arrPicture.size + 2) / 3, 1)
            }
        }
    }

    /**
     * @param position : 行の Index (1 行に 3 枚)
     */

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        if (holder.viewType == PICTURE_MORE) return

        // Each row covers three consecutive picture indexes: row 2 holds pictures 6, 7 and 8.
        val firstPos: Int  = position * 3
        val secondPos: Int = position * 3 + 1
        val thirdPos: Int  = position * 3 + 2

        // iconを設定
        if (netResPictureList.arrPicture.size <= firstPos)
        {
            holder.imageView1.visibility = View.GONE
            return
        } else {

            holder.imageView1.visibility = View.VISIBLE

            val pictureVo = netResPictureList.arrPicture[firstPos]

            Glide.with(mainActivity).load(ComEncrypt.decodeText(pictureVo.thumb_url)).into(holder.imageView1)

            // The listener gets firstPos, the picture's index in arrPicture, not the row position;
            // the other two views do the same with their own indexes.
            holder.imageView1.setOnClickListener { onItemClickListener?.onItemClickListener(firstPos) }
        }

        if (netResPictureList.arrPicture.size <= secondPos) {
            holder.imageView2.visibility = View.GONE
            // On a partial last row the third view goes too, so a recycled row's picture is not
            // left in it.
            holder.imageView3.visibility = View.GONE
            return
        } else {

            holder.imageView2.visibility = View.VISIBLE

            val pictureVo = netResPictureList.arrPicture[secondPos]

            Glide.with(mainActivity).load(ComEncrypt.decodeText(pictureVo.thumb_url)).into(holder.imageView2)

            holder.imageView2.setOnClickListener { onItemClickListener?.onItemClickListener(secondPos) }
        }

        if (netResPictureList.arrPicture.size <= thirdPos)
        {
            holder.imageView3.visibility = View.GONE
        }
        else
        {
            holder.imageView3.visibility = View.VISIBLE

            val pictureVo = netResPictureList.arrPicture[thirdPos]

            Glide.with(mainActivity).load(ComEncrypt.decodeText(pictureVo.thumb_url)).into(holder.imageView3)

            holder.imageView3.setOnClickListener { onItemClickListener?.onItemClickListener(thirdPos) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        var v: View

        if (viewType == PICTURE_MORE)
        {
            v = LayoutInflater.from(parent.context).inflate(R.layout.item_more, parent, false)
        }
        else
        {
            v = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_grid, parent, false)
        }
        return PhotoViewHolder(v, viewType)
    }
}
