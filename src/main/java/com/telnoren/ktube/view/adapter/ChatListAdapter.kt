/*
 * Shows chat messages in a RecyclerView with two row layouts, one for the current user's messages
 * and one for everyone else's. getItemViewType compares each message's login_key with the key
 * stored in AppPreference, and onCreateViewHolder inflates the matching binding. onBindViewHolder
 * then fills both layouts the same way from the same Chat fields. The adapter reads chatArr
 * directly, so whoever changes that list must notify the adapter.
 */
package com.telnoren.ktube.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.databinding.ItemMyChatBinding
import com.telnoren.ktube.databinding.ItemOtherPersonChatBinding
import com.telnoren.ktube.model.arr.ChatArray
import com.telnoren.ktube.model.dataVo.Chat
import com.telnoren.ktube.preference.AppPreference

class ChatListAdapter(var context: Context?, var chatArr: ChatArray) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        val TYPE_MY_CHAT = 1
        val TYPE_OTHER_PERSON_CHAT = 2
    }

    override fun getItemCount(): Int {
        return chatArr.size
    }

    override fun getItemViewType(position: Int): Int {
        // Messages sent with the current login key are shown as own messages
        return if (chatArr[position].login_key == AppPreference.readLoginKey(context!!)) {
            TYPE_MY_CHAT
        } else {
            TYPE_OTHER_PERSON_CHAT

        }
    }

    /**
     * Branches on the holder's class rather than the view type, so both branches bind the same
     * four views from the same fields.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is MyChatViewHolder) {
            val chat: Chat = chatArr[position]
            with(holder.binding) {
                // icon_url must be non-null. Glide loads whatever ComEncrypt.decodeText returns
                // and circle-crops it into profileIv.
                Glide.with(context!!).asDrawable().load(ComEncrypt.decodeText(chat.icon_url!!))
                    .apply(RequestOptions().circleCrop()).into(profileIv)
                nickNameTv.text = chat.nickName
                dateTv.text = ComEtc.convertGMTDateToLocal(chat.createTime)
                messageTv.text = chat.contents
            }
        } else if (holder is OtherPersonChatViewHolder) {
            val chat: Chat = chatArr[position]
            with(holder.binding) {
                Glide.with(context!!).asDrawable().load(ComEncrypt.decodeText(chat.icon_url!!))
                    .apply(RequestOptions().circleCrop()).into(profileIv)
                nickNameTv.text = chat.nickName
                dateTv.text = ComEtc.convertGMTDateToLocal(chat.createTime)
                messageTv.text = chat.contents
            }
        }
    }

    /**
     * Any viewType other than TYPE_MY_CHAT gets the other-person layout. Passing false for
     * attachToRoot leaves attaching the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == TYPE_MY_CHAT) {
            val binding = ItemMyChatBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = MyChatViewHolder(binding)
        } else {
            val binding = ItemOtherPersonChatBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = OtherPersonChatViewHolder(binding)
        }
        return holder
    }

    /**
     * These holders only carry the generated binding, and onBindViewHolder tells them apart with
     * is checks.
     */
    inner class MyChatViewHolder(val binding: ItemMyChatBinding) : ViewHolder(binding.root)

    inner class OtherPersonChatViewHolder(val binding: ItemOtherPersonChatBinding) : ViewHolder(binding.root)

}
