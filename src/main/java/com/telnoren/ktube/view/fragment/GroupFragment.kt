/*
 * Shows MainActivity's artist groups in a three-column grid and opens an artist playlist screen
 * when one is tapped. onCreateView only inflates the layout; the list, adapter, layout manager and
 * spacing are set up in onDataReady, which BaseFragment calls once the activity exists and data
 * has been loaded. groupArr is a local copy of act.groupArr that both the adapter and the click
 * listener index, so a tapped position maps to the same entry that was drawn.
 */
package com.telnoren.ktube.view.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.databinding.FragmentGroupBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.TubeGroupArray
import com.telnoren.ktube.view.activity.ArtistPlayListActivity
import com.telnoren.ktube.view.adapter.HomeArtistAdapter

class GroupFragment : BaseFragment() {

    private var mBinding: FragmentGroupBinding? = null
    private var groupArr = TubeGroupArray()

    private lateinit var homeArtistAdapter: HomeArtistAdapter

    companion object {
        val TAG: String = GroupFragment::class.java.simpleName
        fun newInstance(): GroupFragment = GroupFragment()
    }

    private val binding: FragmentGroupBinding
        get() {
            return mBinding!!
        }

    private val artistItemOnClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // position indexes groupArr, the same list handed to the adapter.
            val vo = groupArr[position]
            ArtistPlayListActivity.openArtistPlayListActivity(act, vo, act.wholeLinkArr)
        }
    }

    override fun onDataReady() {
        // Cleared before refilling, so a repeated onDataReady does not duplicate entries.
        groupArr.let {
            it.clear()
            it.addAll(act.groupArr)
        }

        // Every item gets a 36-pixel left offset; the other sides stay at zero.
        val decoration = SpaceItemDecoration(36)
        homeArtistAdapter = HomeArtistAdapter(activity, groupArr, artistItemOnClickListener, HomeArtistAdapter.GROUP_MORE_TYPE)
        binding.artistRecyclerview.layoutManager = GridLayoutManager(activity, 3)
        binding.artistRecyclerview.addItemDecoration(decoration)
        binding.artistRecyclerview.adapter = homeArtistAdapter
        binding.artistRecyclerview.adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentGroupBinding.inflate(inflater, container,false)

        return binding.root
    }

    inner class SpaceItemDecoration(private val spaceLeft: Int): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = spaceLeft
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
