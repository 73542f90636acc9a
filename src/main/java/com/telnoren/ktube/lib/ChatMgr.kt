/*
 * Keeps one chat room's messages in memory and publishes them through liveChatData. initChat
 * switches rooms: it clears chatArr and loads the newest 30 messages by time once through
 * valueListener. That listener then attaches childEventListener to the newest message, so later
 * messages arrive one at a time. Both listeners drop data whose room key differs from linkVo's,
 * add each Chat with createTime set, and post a notification when push is enabled and
 * isSendNotification is set. Both listeners read contextApplication, so initChat must set it
 * before any data arrives.
 */
package com.telnoren.ktube.lib

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.model.arr.ChatArray
import com.telnoren.ktube.model.dataVo.Chat
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.view.activity.SplashActivity
import com.telnoren.ktube.view.activity.ChatActivity

object ChatMgr {
    private val firebaseDatabase: FirebaseDatabase
    private var linkVo: TubeLinkVo? = null
    private val ref: DatabaseReference
    lateinit var contextApplication: Application
    private var chatRef: DatabaseReference? = null
    private val chatArr = ChatArray()
    var liveChatData = MutableLiveData<ChatArray>()
    /**
     * Set on each room load so that childEventListener skips its first onChildAdded, which repeats
     * the newest message the single load already added.
     */
    var isFirst = false;
    var isSendNotification = false

    /**
     * Opens SplashActivity on a back stack, with an extra that names ChatActivity. Request code 0
     * with FLAG_UPDATE_CURRENT makes every call reuse and update the same PendingIntent.
     */
    private fun getStackIntent(context: Context): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra(SplashActivity.PENDING_CHAT_EXTRA, ChatActivity.TAG)

        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addNextIntentWithParentStack(intent)

        val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT
        return taskStackBuilder.getPendingIntent(0, pendingFlags)
    }

    private val valueListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapShot: DataSnapshot) {
            if (dataSnapShot.ref.key == null) {
                return
            }

            // Ignore data when no chat room is set, or when it is the load of a room already left
            if (linkVo?.strChatKey == null || dataSnapShot.ref.key != linkVo?.strChatKey) {
                return
            }

            for (chatSnapshot in dataSnapShot.children) {
                val chat = chatSnapshot.getValue(Chat::class.java) ?: continue
                chat.createTime = ComEtc.convertMillsToDateGMT(chat.time)

                chatArr.add(chat)
                // The same chatArr instance is posted each time, so observers always get the whole
                // list, and postValue may merge several posts into one delivery.
                liveChatData.postValue(chatArr)

                if(AppPreference.readUsePush(contextApplication) && isSendNotification){
                    sendNotification(contextApplication, chat)
                }
            }

            // limitToLast(1) makes Firebase first report the newest existing message as an added
            // child, which isFirst then skips. Removing the listener first stops it from being
            // attached twice.
            if(chatRef != null){
                chatRef!!.removeEventListener(childEventListener)
                chatRef!!.orderByChild("time").limitToLast(1).addChildEventListener(childEventListener)
            }

            // An empty room has no existing child for limitToLast(1) to report, so isFirst is
            // cleared to keep the first real new message from being skipped.
            if(chatArr.size == 0) {
                isFirst = false;
            }

        }

        override fun onCancelled(ex: DatabaseError) {
            chatArr.clear()
            liveChatData.postValue(chatArr)
        }
    }

    private val childEventListener: ChildEventListener = object : ChildEventListener {
        override fun onChildAdded(dataSnapshot: DataSnapshot, prevChildKey: String?) {
            if (isFirst) {
                isFirst = false
                return
            }

            // Messages sit under chat/<room key>, so the parent's key names the room the message
            // belongs to.
            val roomRef: DatabaseReference? = dataSnapshot.ref.parent
            val key: String = roomRef?.key ?: return

            // Ignore data when no chat room is set
            if (linkVo?.strChatKey == null) {
                return
            }

            if (key == linkVo?.strChatKey) {
                val chat = dataSnapshot.getValue(Chat::class.java)

                if (chat != null) {
                    chat.createTime = ComEtc.convertMillsToDateGMT(chat.time)
                    chatArr.add(chat)
                    liveChatData.postValue(chatArr)

                    if(AppPreference.readUsePush(contextApplication) && isSendNotification){
                        sendNotification(contextApplication, chat)
                    }


                }
            }
        }

        override fun onChildChanged(dataSnapshot: DataSnapshot, prevChildKey: String?) {
        }

        override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        }

        override fun onChildMoved(dataSnapshot: DataSnapshot, prevChildKey: String?) {
        }

        override fun onCancelled(databaseError: DatabaseError) {
            chatArr.clear()
            liveChatData.postValue(chatArr)
        }
    }

    val tubeInfo: TubeLinkVo?
        get() = linkVo

    init {
        val DB_URL = if ("DAB01" == "DAB01") "https://chat-db.example" else "https://chat-db-test.example"
        firebaseDatabase = FirebaseDatabase.getInstance(DB_URL)

        ref = firebaseDatabase.reference
    }

    fun initChat(contextApplication : android.app.Application, vo: TubeLinkVo) {
        this.contextApplication = contextApplication

        // An empty key clears the list and attaches no new listener. linkVo is still replaced, so
        // sendData then refuses to send.
        if(vo.strChatKey.length == 0){
            linkVo = vo
            chatArr.clear()
            liveChatData.postValue(chatArr)
            isFirst = true
            return;
        }

        // Re-entering the same room keeps the loaded list and the listeners as they are.
        if (linkVo?.strChatKey == vo.strChatKey) {
            return
        } else {
            linkVo = vo
            chatArr.clear()
            liveChatData.postValue(chatArr)
            isFirst = true
            // The live listener on the previous room is removed before the switch.
            chatRef?.removeEventListener(childEventListener)
            chatRef = ref.child("chat").child(vo.strChatKey)
            chatRef?.orderByChild("time")?.limitToLast(30)?.addListenerForSingleValueEvent(valueListener)
        }
    }

    fun sendData(context: Context, strMessage: String) {

        if (strMessage.length == 0) {
            return
        }

        val chatKey: String? = linkVo?.strChatKey

        if(chatKey == null || chatKey.length == 0) {
            Toast.makeText(context, R.string.toast_send_chat_fail, Toast.LENGTH_SHORT).show()
            return;
        }
        val post: MutableMap<String, Any?> = HashMap()
        post["user_key"] = AppPreference.readUserKey(context) ?: ""
        post["login_key"] = AppPreference.readLoginKey(context) ?: ""
        post["contents"] = strMessage
        post["icon_url"] = AppPreference.readUserPhoto(context) ?: ""
        post["nickName"] = AppPreference.readUserNickName(context) ?: "User"
        // ServerValue.TIMESTAMP lets the server fill in the time, which both listeners order by.
        post["time"] = ServerValue.TIMESTAMP
        // push() adds a child with a unique key under the current room. Nothing is written while
        // no room reference exists.
        chatRef?.push()?.setValue(post)
    }

    private fun sendNotification(context: Context, chat: Chat) {
        val channelId = context.getString(R.string.push_channel_id)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(NotificationChannel(channelId, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        // Because the notification id is fixed, each new message replaces the previous
        // notification instead of adding another.
        manager.notify(4223, NotificationCompat.Builder(context, channelId).setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(chat.nickName).setContentText(chat.contents).setAutoCancel(true)
            .setContentIntent(getStackIntent(context)).build())
    }

}
