/*
 * Shows one shared chat room. onCreate inflates the view binding, wires the send, back and
 * message-field controls, then links a list adapter to a ChatArray that is refilled from ChatMgr's
 * live data on every emission. ChatMgr is started with a TubeLinkVo whose chat key is
 * "WORLD_CHAT", and outgoing messages pass length checks before going to ChatMgr.sendData.
 * Lifecycle callbacks set ChatMgr.isSendNotification to false while the screen is resumed or
 * destroyed, and to true once it stops.
 */
package com.telnoren.ktube.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.ActivityWorldChatBinding
import com.telnoren.ktube.lib.ChatMgr
import com.telnoren.ktube.lib.MyToast
import com.telnoren.ktube.model.arr.ChatArray
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.adapter.ChatListAdapter

class WorldChatActivity : AppCompatActivity() {
    companion object {
        val TAG: String = WorldChatActivity::class.java.simpleName

        fun openWorldChatActivity(act: Activity) {
            act.startActivity(Intent(act, WorldChatActivity::class.java))
        }
    }

    private var mBinding : ActivityWorldChatBinding? = null
    /**
     * Non-null view of mBinding. It only works after onCreate assigns mBinding; reading it earlier
     * throws.
     */
    private val binding get() = mBinding!!

    /**
     * Built on first use in initChatSetting. It holds the same chatArr instance that the observer
     * clears and refills, so notifyDataSetChanged is enough to show new data.
     */
    private val chatAdapter : ChatListAdapter by lazy {
        ChatListAdapter(this, chatArr)
    }

    val chatArr = ChatArray()

    private val myToast : MyToast by lazy {
        MyToast(this)
    }

    private var inputManager : InputMethodManager? = null

    private var linkVo : TubeLinkVo? = null

    private fun checkLoginState() {
        // When AppPreference reports logged out, opens the login screen and drops focus from the
        // message field, so a later tap gains focus again and repeats this check.
        if (AppPreference.readLoginState(this).not()) {
            LoginActivity.openLoginActivity(this)

            binding.messageEditTv.clearFocus()
        }
    }

    private fun closeActivity() {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        inputManager?.hideSoftInputFromWindow(binding.messageEditTv.windowToken, 0)

        finish()
    }

    private fun initChatSetting() {
        binding.chatRecyclerview.apply {
            layoutManager = LinearLayoutManager(this@WorldChatActivity)
            adapter = chatAdapter
        }

        linkVo = TubeLinkVo().apply {
            strChatKey = "WORLD_CHAT"
        }
        linkVo?.let { vo ->
            ChatMgr.apply {
                initChat(application, vo)

                // The observer is tied to this activity's lifecycle. Each emission replaces the
                // whole list, refreshes every row and scrolls to the last row.
                liveChatData.observe(this@WorldChatActivity) { array ->
                    chatArr.apply {
                        clear()

                        addAll(array)
                    }
                    chatAdapter.notifyDataSetChanged()

                    binding.chatRecyclerview.scrollToPosition(chatArr.size-1)
                }
            }
        }
    }

    private fun initViewSetting() {
        inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        binding.apply {
            // SoftInput(키보드) Open 에 따른 Chat ListView 최하단 영역 아이템 출력
            chatRecyclerview.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                if (bottom < oldBottom) {
                    // A shrinking bottom edge, such as when the keyboard opens, schedules a scroll
                    // 100 ms later so it runs after the resize. The size check skips the scroll on
                    // an empty list.
                    binding.chatRecyclerview.postDelayed({
                        if (chatArr.size > 0) {
                            binding.chatRecyclerview.scrollToPosition(chatArr.size-1)
                        }
                    }, 100)
                }
            }

            sendBtn.setOnClickListener { onBtnSend() }

            backBtn.setOnClickListener { closeActivity() }

            // Every time the field gains focus, login state is checked before typing.
            messageEditTv.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    checkLoginState()
                }
            }
        }
    }

    private fun onBtnSend() {
        // The text is trimmed first, so whitespace-only input counts as empty.
        val message = binding.messageEditTv.text.toString().trim()

        if (message.isEmpty()) {
            myToast.show(R.string.input_text_empty)

            return
        }

        // Accepts at most 511 characters: a trimmed message of 512 characters is rejected with a
        // toast.
        if (message.length >= 512) {
            myToast.show(R.string.input_text_limit)

            return
        }

        ChatMgr.sendData(this, message)

        // The field is cleared only after the message has been handed to ChatMgr.
        binding.messageEditTv.text.clear()

        inputManager?.hideSoftInputFromWindow(binding.messageEditTv.windowToken, 0)
    }

    override fun onBackPressed() {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityWorldChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViewSetting()

        initChatSetting()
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

        // Once the screen is no longer visible, ChatMgr is allowed to send notifications. onResume
        // clears the flag again.
        ChatMgr.isSendNotification = true

        inputManager?.hideSoftInputFromWindow(binding.messageEditTv.windowToken, 0)
    }
}
