/*
 * Shows the host's link list in a two-column grid. onDataReady copies the host's wholeLinkArr into
 * a local TubeArray, renumbers and sorts it, then builds a fresh adapter over it. Item clicks and
 * playlist-add taps look up the entry by adapter position in that local copy and pass it to the
 * host.
 */
package com.telnoren.ktube.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.telnoren.ktube.databinding.FragmentTubeLinkBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnPlayListAddListener
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.view.adapter.TubeLinkListAdapter

class TubeLinkFragment : BaseFragment() {
    private var mBinding: FragmentTubeLinkBinding?= null
    private val binding get() = mBinding!!

    companion object {
        val TAG = TubeLinkFragment::class.java

        fun newInstance() : TubeLinkFragment {
            return TubeLinkFragment()
        }
    }

    private val wholeLinkArr: TubeArray = TubeArray()
    /**
     * Assigned only in onDataReady; using it before then throws.
     */
    private lateinit var tubeLinkListAdapter: TubeLinkListAdapter


    /**
     * Positions index the local sorted copy, not the host's list.
     */
    private val linkItemOnClickListener = object: OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            val tubeVo = wholeLinkArr.get(position)
            act.openPopupAd(tubeVo, wholeLinkArr)
        }

    }

    private val linkPlaylistAddListener = object: OnPlayListAddListener {
        override fun onPlayListAdd(position: Int) {
            val tubeVo = wholeLinkArr.get(position)
            act.showMasterPlaylistDialog(tubeVo.nAppLinkId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentTubeLinkBinding.inflate(
            inflater,
            container,
            false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDataReady() {
        try {
            // Clearing first means repeated calls replace the contents rather than append to them.
            wholeLinkArr.clear()
            wholeLinkArr.addAll(act.wholeLinkArr)
            wholeLinkArr.renumber()
            wholeLinkArr.sort()

            tubeLinkListAdapter = TubeLinkListAdapter(activity, wholeLinkArr, linkItemOnClickListener)
            tubeLinkListAdapter.setOnPlayListAddListener(linkPlaylistAddListener)

            binding.linkRecyclerview.layoutManager = GridLayoutManager(activity, 2)
            binding.linkRecyclerview.adapter = tubeLinkListAdapter
            binding.linkRecyclerview.adapter?.notifyDataSetChanged()

        } catch (e: Exception) {
            // Any exception ends setup without a report; the list may already have been cleared or
            // partly filled by then.
            return
        }
    }


}
