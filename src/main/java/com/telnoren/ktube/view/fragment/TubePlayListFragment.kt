/*
 * Shows a copy of the hosting screen's tubeLinkArr in a RecyclerView, reached through act
 * inherited from TubeBaseFragment. Row taps either play an item or open the master playlist dialog
 * for it, both through act.
 */
package com.telnoren.ktube.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.telnoren.ktube.databinding.FragmentTubePlayListBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.view.adapter.ArtistPlayListAdapter

class TubePlayListFragment : TubeBaseFragment() {

    private var mBinding: FragmentTubePlayListBinding? = null
    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    val binding: FragmentTubePlayListBinding get() = mBinding!!

    private var tubeLinkArr = TubeArray()

    var artistPlayListAdapter: ArtistPlayListAdapter? = null

    companion object {
        val TAG = "TubePlayListFragment"
        fun newInstance(): TubePlayListFragment {
            return TubePlayListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentTubePlayListBinding.inflate(inflater, container, false)
        // The list is copied each time the view is created, so later changes to act.tubeLinkArr
        // show only after the view is rebuilt.
        getLink()

        return binding.root
    }

    private fun getLink() {
        // Clearing first keeps a recreated view from showing the items twice.
        tubeLinkArr.clear()
        tubeLinkArr.addAll(act.tubeLinkArr)

        setRecyclerViewAdapter()
    }

    private val itemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // Adapter positions are one above list indexes. For example, a click at position 1
            // plays item 0.
            act.play(position - 1)
        }
    }
    private val playListAddClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            val tmpData = tubeLinkArr.get(position - 1)
            act.showMasterPlaylistDialog(tmpData.nAppLinkId)
        }
    }

    private fun setRecyclerViewAdapter() {
        // A new adapter is built on every view creation, holding the fragment's own copy of the
        // list.
        artistPlayListAdapter = ArtistPlayListAdapter(act, tubeLinkArr, itemClickListener, playListAddClickListener)
        binding.linkRecyclerview.layoutManager = LinearLayoutManager(act)
        binding.linkRecyclerview.adapter = artistPlayListAdapter
        binding.linkRecyclerview.adapter?.notifyDataSetChanged()
    }
}
