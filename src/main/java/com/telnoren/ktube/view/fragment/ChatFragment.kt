/*
 * Shows a live chat for the current link: a list fed from ChatMgr, a text box and a send button.
 * onCreateView inflates the binding first, then onActivityCreated copies the activity's linkVo and
 * runs initViewSetting and initChatSetting, which both need the binding and, for the chat, linkVo.
 * Each update from ChatMgr.liveChatData replaces the contents of chatArr.
 * ChatMgr.isSendNotification is turned off while the fragment is resumed and on once it stops.
 */
package com.telnoren.ktube.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.FragmentChatBinding
import com.telnoren.ktube.lib.ChatMgr
import com.telnoren.ktube.model.arr.ChatArray
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.LoginActivity
import com.telnoren.ktube.view.adapter.ChatListAdapter

class ChatFragment: TubeBaseFragment() {

    private var mBinding: FragmentChatBinding? = null
    private var inputManager: InputMethodManager? = null
    /**
     * Copied in onActivityCreated; while null, the chat is never started and the chat-key check in
     * onBtnSend is skipped.
     */
    private var linkVo: TubeLinkVo? = null

    internal val chatArr = ChatArray()
    /**
     * Lazy because act is only usable once the fragment is attached to TubePlayActivity.
     */
    private val chatAdapter: ChatListAdapter by lazy {
        ChatListAdapter(act, chatArr)
    }

    companion object {
        val TAG: String = ChatFragment::class.java.simpleName
        fun newInstance(): ChatFragment {
            return ChatFragment()
        }
    }

    private fun checkLoginState() {
        if (!AppPreference.readLoginState(act)) {
            LoginActivity.openLoginActivity(act)
            binding.messageEditTv.clearFocus()
        }
    }

    private val binding: FragmentChatBinding
        get() {
            // Throws if read before onCreateView has set mBinding.
            return mBinding!!
        }

    private fun initChatSetting() {
        binding.chatRecyclerview.layoutManager = LinearLayoutManager(context)
        binding.chatRecyclerview.adapter = chatAdapter

        val vo = linkVo
        vo?.let {
            val application = act.application
            ChatMgr.initChat(application, vo)
            // Observes with the view as lifecycle owner, so updates stop with the fragment view and
            // a view made again observes once more, with the latest list.
            ChatMgr.liveChatData.observe(viewLifecycleOwner) { array ->
                chatArr.clear()
                chatArr.addAll(array)
                chatAdapter.notifyDataSetChanged()
                binding.chatRecyclerview.scrollToPosition(chatArr.size - 1)
            }
        }
    }

    private fun initViewSetting() {
        inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.chatRecyclerview.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            // Keep the latest message visible when the list shrinks (e.g. keyboard shown)
            if (bottom < oldBottom) {
                // Scrolls 100 ms later instead of inside the layout callback.
                binding.chatRecyclerview.postDelayed(Runnable {
                    // Guards the empty list, where the last index would be -1.
                    if (chatArr.size > 0) {
                        binding.chatRecyclerview.scrollToPosition(chatArr.size - 1)
                    }
                }, 100)
            }
        }

        binding.sendBtn.setOnClickListener {
            onBtnSend()
        }
        binding.messageEditTv.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // A logged-out user who focuses the input is sent to login and the box loses
                // focus.
                checkLoginState()
            }
        }
    }

    private fun onBtnSend() {
        // Trimmed first, so a message of only whitespace counts as empty.
        val s = binding.messageEditTv.text.toString().trim()
        val chatKey = linkVo?.strChatKey
        // Only a present but empty chat key blocks sending; a null key or a null linkVo lets the
        // message through.
        if (chatKey != null) {
            if (chatKey.isEmpty()) {
                act.myToast.show(R.string.chat_key_empty)
                inputManager?.hideSoftInputFromWindow(binding.messageEditTv.windowToken, 0)
                return
            }
        }
        if (s.isEmpty()) {
            act.myToast.show(R.string.input_text_empty)
        } else if (s.length >= 512) {
            act.myToast.show(R.string.input_text_limit)
        } else {
            ChatMgr.sendData(act, s)
            binding.messageEditTv.text.clear()
            inputManager?.hideSoftInputFromWindow(binding.messageEditTv.windowToken, 0)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        linkVo = act.linkVo?.copy()

        initViewSetting()
        initChatSetting()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mBinding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatMgr.isSendNotification = false
    }

    override fun onResume() {
        super.onResume()
        ChatMgr.isSendNotification = false
    }

    override fun onStop() {
        super.onStop()
        // Notifications are on only while the fragment is stopped, between onStop and the next
        // onResume.
        ChatMgr.isSendNotification = true
        inputManager?.hideSoftInputFromWindow(binding.messageEditTv.windowToken, 0)
    }
}
