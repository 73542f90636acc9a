/*
 * Lists playlist masters from a PlayListMasterArray, showing each title and its song count, and
 * forwards row taps to onItemClickListener. The tap lockout flag lives in the companion object, so
 * every SelectListAdapter instance and the TimeHandler that resets it share it. A tap accepted in
 * one list therefore also blocks taps in another list for 500 ms. TimeHandler runs on the main
 * looper, the thread that delivers click callbacks, so the flag is only touched there.
 */
package com.telnoren.ktube.view.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telnoren.ktube.databinding.ItemSelectListBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.PlayListMasterArray

class SelectListAdapter(var context: Context, var masterListArr: PlayListMasterArray, var onItemClickListener : OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(val binding : ItemSelectListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSelectListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ViewHolder).binding
        val vo = masterListArr.get(position)

        binding.rootLl.setOnClickListener {
            // Ignores repeated taps until TimeHandler re-enables clicks after 500 ms
            if (isOverlapCheck) {
                onItemClickListener.onItemClickListener(position)
                isOverlapCheck = false
                // Example: a tap at 0 ms is accepted and queues a reset for 500 ms. A tap at 300
                // ms is ignored and queues another reset for 800 ms. At 500 ms the first reset
                // re-enables taps and removes the 800 ms message.
                timeHandler.sendEmptyMessageDelayed(0, 500)
            } else {
                // A rejected tap queues one more message but does not push back the reset that is
                // already pending.
                timeHandler.sendEmptyMessageDelayed(0, 500)
            }
        }

        binding.titleTv.text = vo.title
        // For example, total 12 shows "12 songs".
        binding.songCountTv.text = vo.total.toString() + " songs"
    }

    override fun getItemCount(): Int {
        return masterListArr.size
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the element's hashCode widened to Long, so elements with equal hashes
        // get equal ids.
        return masterListArr.get(position).hashCode().toLong()
    }

    private val timeHandler = TimeHandler()

    class TimeHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            isOverlapCheck = true
            // Clears the extra messages queued by rejected taps so that they do not fire later.
            removeMessages(0)
        }
    }
    companion object {
        val TAG: String = "SelectListAdapter"
        /**
         * Starts true so that the first tap is accepted. Only TimeHandler sets it back to true.
         */
        var isOverlapCheck = true
    }
}
