/*
 * Shows the comments in netResComment.arrComment, optionally followed by one trailing "more" row
 * controlled by isShowMore. showMore and hideMore flip that flag and report a one-row insert or
 * removal at the end. getItemCount and getItemViewType both derive their answers from the flag and
 * the comment count, so setting isShowMore directly skips the notification RecyclerView needs.
 * Normal rows load the poster's photo, pick a delete or report icon by login key, and pass clicks
 * to onItemClickListener; the more row is inflated but never bound.
 */
package com.telnoren.ktube.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.dataVo.CommentVo
import com.telnoren.ktube.model.netVo.NetResCommentList
import com.telnoren.ktube.preference.AppPreference

class CommentListAdapter(
    val act: Activity,
    val netResComment: NetResCommentList,
    val onMoreListener: PhotoGridAdapter.OnMoreListener?,
    val onItemClickListener: OnItemClickListener,
) : RecyclerView.Adapter<CommentListAdapter.ViewHolder>() {

    /**
     * onCreateViewHolder inflates item_comment only for COMMENT_NORMAL and item_more for any other
     * type.
     */
    companion object {
        val COMMENT_NORMAL = 1
        val COMMENT_MORE = 2
    }

    fun hideMore() {
        if (isShowMore) {
            isShowMore = false
            // itemCount is read after the flag is cleared, so with 10 comments it is 10, the
            // position of the "more" row.
            notifyItemRangeRemoved(itemCount, 1)
        }
    }


    /**
     * The flag is set before notifying, so itemCount already counts the "more" row; with 10
     * comments it is 11 and position 10 is reported as inserted. The listener fires once per show.
     */
    fun showMore() {
        if (!isShowMore) {
            isShowMore = true
            notifyItemInserted(itemCount - 1)
            onMoreListener?.onMoreListListener()
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the "more" item while it is shown
        return if (isShowMore) {
            netResComment.arrComment.size + 1
        } else {
            netResComment.arrComment.size
        }
    }

    /**
     * Positions inside the comment list are normal rows. The single position past the list is the
     * more row while isShowMore is set, so with 10 comments and the row shown, position 10 is
     * COMMENT_MORE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < netResComment.arrComment.size) {
            COMMENT_NORMAL
        } else {
            if (isShowMore)
                COMMENT_MORE
            else
                COMMENT_NORMAL
        }
    }

    var isShowMore = false

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Uses the type stored in the holder when it was created. The more row's lateinit views
        // are never assigned, so it must not reach the code below.
        if (holder.m_viewType != COMMENT_MORE) {
            val vo: CommentVo = netResComment.arrComment[position]

            // An empty user_photo falls back to the bundled ic_profile drawable; otherwise Glide
            // loads the ComEncrypt.decodeText result. Both are circle-cropped.
            if (vo.user_photo.isEmpty()) {
                Glide.with(act)
                    .asDrawable()
                    .load(R.drawable.ic_profile)
                    .apply(RequestOptions().circleCrop())
                    .into(holder.profileIv)
            } else {
                Glide.with(act)
                    .load(ComEncrypt.decodeText(vo.user_photo))
                    .apply(RequestOptions().circleCrop())
                    .into(holder.profileIv)
            }

            // Comments written under the stored login key get the delete icon, all others the
            // report icon. The click listener receives only the position, not which icon is shown.
            if (vo.login_key == AppPreference.readLoginKey(act)) {
                holder.actionIv.setImageResource(R.drawable.ic_delete)
            } else {
                holder.actionIv.setImageResource(R.drawable.ic_report)
            }

            holder.nickNameTv.text = vo.nickname
            holder.contentsTv.text = vo.contents
            holder.dateTv.text = vo.wdata
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = if (viewType == COMMENT_NORMAL) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_more, parent, false)
        }
        return ViewHolder(view, viewType)
    }

    inner class ViewHolder(view: View, val m_viewType: Int) : RecyclerView.ViewHolder(view) {
        lateinit var profileIv: ImageView
        lateinit var nickNameTv: TextView
        lateinit var contentsTv: TextView
        lateinit var dateTv: TextView
        lateinit var actionIv: ImageView

        init {
            // Views are looked up once per holder and only for normal rows. The more row therefore
            // gets no click listener, and its lateinit fields stay unset.
            if (m_viewType == COMMENT_NORMAL) {
                profileIv = view.findViewById(R.id.profile_iv) as ImageView
                nickNameTv = view.findViewById(R.id.nickname_tv) as TextView
                contentsTv = view.findViewById(R.id.contents_tv) as TextView
                dateTv = view.findViewById(R.id.date_tv) as TextView
                actionIv = view.findViewById(R.id.action_btn) as ImageView
                // bindingAdapterPosition is read when the click happens, so it reflects rows
                // inserted or removed after this holder was bound.
                view.setOnClickListener {
                    onItemClickListener.onItemClickListener(
                        bindingAdapterPosition
                    )
                }
            }
        }
    }
}
