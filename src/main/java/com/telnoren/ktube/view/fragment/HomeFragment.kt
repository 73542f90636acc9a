/*
 * Builds a home screen of latest songs, popular songs, artists and a horizontal photo strip, from
 * lists held by act plus one Retrofit picture request. onCreateView inflates the view binding and
 * wires the "more" buttons. onDataReady later fills the fragment's own copies of the lists, binds
 * three recycler views, and finally requests pictures, whose callback binds the photo recycler
 * view. Taps map an adapter position back into these copies before handing off to act or an
 * activity opener. The isDestroyed flag, set in onDestroy, is shared with the picture callback.
 */
package com.telnoren.ktube.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.FragmentHomeBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.listener.OnPlayListAddListener
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.arr.TubeGroupArray
import com.telnoren.ktube.model.dataVo.PictureVo
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import com.telnoren.ktube.model.netVo.NetResPictureList
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.activity.ArtistPlayListActivity
import com.telnoren.ktube.view.activity.HomeGroupActivity
import com.telnoren.ktube.view.activity.PictureDetailActivity
import com.telnoren.ktube.view.adapter.HomeArtistAdapter
import com.telnoren.ktube.view.adapter.LatestListAdapter
import com.telnoren.ktube.view.adapter.PrePictureListAdapter
import com.telnoren.ktube.view.adapter.TubeLinkListAdapter

import kotlin.random.Random

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : BaseFragment() {

    /**
     * Held as a field so the span lookup can be attached after this manager is given to
     * latestRecyclerview.
     */
    private lateinit var latestGridLayoutManager: GridLayoutManager

    /**
     * Stays null until the first picture reply arrives; each later reply builds a new adapter.
     */
    private var prePictureListAdapter : PrePictureListAdapter? = null

    private lateinit var homeLatestSongAdapter : LatestListAdapter
    private lateinit var homePopularSongAdapter : TubeLinkListAdapter
    private lateinit var homeArtistAdapter : HomeArtistAdapter

    /**
     * These lists belong to the fragment and are handed to the adapters, so a position passed to a
     * listener indexes these lists, not act's lists.
     */
    private var latestLinkArr = TubeArray()
    private var popularLinkArr = TubeArray()
    private var groupArr = TubeGroupArray()

    private var mBinding: FragmentHomeBinding? = null
    /**
     * Throws NullPointerException while mBinding is null, which it is until onCreateView assigns
     * it.
     */
    private val binding get() = mBinding!!

    private var isDestroyed: Boolean = false

    /**
     * The arrPicture list is filled in place and passed to the adapter, so both read the same
     * list.
     */
    public var netResPictureArr : NetResPictureList = NetResPictureList()
    private var onResPictureListListener : Callback<NetResPictureList>? = object : Callback<NetResPictureList> {
        override fun onFailure(call: Call<NetResPictureList>, t: Throwable) {
            act.myToast?.show(R.string.communicate_error)
        }

        override fun onResponse(call: Call<NetResPictureList>, response: Response<NetResPictureList>) {
            // The network reply can arrive after the fragment is gone. Returning here keeps
            // binding (mBinding!!) and act from being touched after destroy.
            if (isDestroyed) return

            // Contents are replaced only when res_code is 0. With a null body or any other code,
            // the existing list (empty on the first call) is still bound below.
            response.body()?.let {

                if (it.res_code==0) {
                    // Clearing first means a second successful reply replaces entries instead of
                    // adding to them.
                    netResPictureArr.arrPicture.clear()
                    it.arrPicture.forEach {
                        netResPictureArr.arrPicture.add(it)
                    }
                }
            }

            prePictureListAdapter = PrePictureListAdapter(act, netResPictureArr.arrPicture, object : OnItemClickListener {
                override fun onItemClickListener(position: Int) {

                    // Positions outside the current list are ignored, so a stale tap can't index
                    // past its end.
                    if (0 <= position && position < netResPictureArr.arrPicture.size) {
                        var pictureVo : PictureVo = netResPictureArr.arrPicture.get(position)
                        PictureDetailActivity.openPictureDetailActivity(act, pictureVo.photo_id, pictureVo.wkey, "2")
                    }
                }
            })

            binding.photoRecyclerview.apply {
                layoutManager = LinearLayoutManager(act).apply { orientation = LinearLayoutManager.HORIZONTAL }
                adapter = prePictureListAdapter
                setNestedScrollingEnabled(false)
            }
        }
    }

    private val latestSongItemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            // Looks up the subset entry by position, but passes act's full latest list along with
            // it.
            val vo : TubeLinkVo = latestLinkArr.get(position)
            act.openPopupAd(vo, act.latestLinkArr)
        }
    }

    private val latestSongPlaylistAddListener = object : OnPlayListAddListener {
        override fun onPlayListAdd(position: Int) {
            val vo : TubeLinkVo = latestLinkArr.get(position)
            // Only the entry's nAppLinkId reaches the playlist dialog.
            act.showMasterPlaylistDialog(vo.nAppLinkId)
        }
    }

    private val popularSongItemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            val vo : TubeLinkVo = popularLinkArr.get(position)
            act.openPopupAd(vo, act.hitLinkArr)
        }
    }

    private val popularSongPlaylistAddListener = object : OnPlayListAddListener {
        override fun onPlayListAdd(position: Int) {
            val vo : TubeLinkVo = popularLinkArr.get(position)
            act.showMasterPlaylistDialog(vo.nAppLinkId)
        }
    }

    private val artistItemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            val vo = groupArr.get(position)
            // Opens the artist screen for the group at this position, together with act's whole
            // link list.
            ArtistPlayListActivity.openArtistPlayListActivity(act, vo, act.wholeLinkArr)
        }
    }

    private fun getPopularPicture() {
        // The picture count is sent as the string "10", and the result goes to
        // onResPictureListListener.
        RetrofitClient.getPictureList(act, LIST_LENGTH_PICTURE, "2", null, callback = onResPictureListListener)
    }

    private fun setOnClickSetting() {

        // The artist and photo "more" buttons switch the viewpager reached through act.binding to
        // pages 2 and 3. The song buttons open HomeGroupActivity with act's full lists.
        binding.artistMoreBtn.setOnClickListener(View.OnClickListener {
            act.binding.appBarHome.contentsHome.viewpager.setCurrentItem(2)
        })

        binding.latestMoreBtn.setOnClickListener(View.OnClickListener {
            HomeGroupActivity.openHomeGroupActivity(act, act.latestLinkArr, "Latest Song")
        })

        binding.popularSongMoreBtn.setOnClickListener(View.OnClickListener {
            HomeGroupActivity.openHomeGroupActivity(act, act.hitLinkArr, "Popular Song")
        })

        binding.photoMoreBtn.setOnClickListener(View.OnClickListener {
            act.binding.appBarHome.contentsHome.viewpager.setCurrentItem(3)
        })
    }

    override fun onDataReady() {
        // Every failure in this setup is swallowed; the sections stay unbound and no picture
        // request is made.
        try {
            // Clearing makes a repeated onDataReady rebuild the sections rather than append to
            // them.
            latestLinkArr.clear()
            popularLinkArr.clear()
            groupArr.clear()

            // pick distinct random songs from the activity's lists, as many as it has up to 3
            while (latestLinkArr.size < minOf(3, act.latestLinkArr.distinct().size)) {
                // The bound is recomputed on every pass. An empty source gives a bound of 0, so
                // the loop never runs and nextInt is never called with 0. Duplicates in the source
                // count once, so [a, a, b] gives a bound of 2 and the loop stops after drawing a
                // and b.
                val randomNum : Int = Random.nextInt(act.latestLinkArr.size)
                val newVo = act.latestLinkArr.get(randomNum)
                // A repeat draw is discarded and the loop draws again, so the loop ends only once
                // enough distinct entries have been hit.
                if (latestLinkArr.contains(newVo)) {
                    continue
                } else {
                    latestLinkArr.add(newVo)
                }
            }

            // Same rule with up to 4 distinct entries taken from hitLinkArr.
            while (popularLinkArr.size < minOf(4, act.hitLinkArr.distinct().size)) {
                val randomNum : Int = Random.nextInt(act.hitLinkArr.size)
                val newVo = act.hitLinkArr.get(randomNum)
                if (popularLinkArr.contains(newVo)) {
                    continue
                } else {
                    popularLinkArr.add(newVo)
                }
            }

            // Artists are copied whole, with no random pick or limit.
            groupArr.addAll(act.groupArr)

            // renumber runs on the picked subsets before they are sorted, in that order.
            latestLinkArr.renumber()
            popularLinkArr.renumber()

            latestLinkArr.sort()
            popularLinkArr.sort()

            homeLatestSongAdapter = LatestListAdapter(getActivity(), latestLinkArr, latestSongItemClickListener)
            homeLatestSongAdapter.setOnPlayListAddListener(latestSongPlaylistAddListener)

            latestGridLayoutManager = GridLayoutManager(getActivity(), 2)

            binding.latestRecyclerview.setLayoutManager(latestGridLayoutManager)
            binding.latestRecyclerview.setAdapter(homeLatestSongAdapter)
            // The adapter was just set, so this refresh just redraws the newly bound data.
            binding.latestRecyclerview.getAdapter()?.notifyDataSetChanged()

            // the first latest song spans the full row
            latestGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 2 columns and 3 songs, position 0 fills the first row, and positions 1 and
                // 2 share the second row.
                override fun getSpanSize(position: Int): Int {
                    if (position == 0) {
                        return 2
                    } else {
                        return 1
                    }
                }
            }

            homePopularSongAdapter = TubeLinkListAdapter(getActivity(), popularLinkArr, popularSongItemClickListener)
            homePopularSongAdapter.setOnPlayListAddListener(popularSongPlaylistAddListener)

            // Every popular item takes one span, so 4 items lay out as two rows of two.
            binding.popularSongRecyclerview.setLayoutManager(GridLayoutManager(getActivity(), 2))
            binding.popularSongRecyclerview.setAdapter(homePopularSongAdapter)
            binding.popularSongRecyclerview.getAdapter()?.notifyDataSetChanged()

            homeArtistAdapter = HomeArtistAdapter(getActivity(), groupArr, artistItemClickListener, HomeArtistAdapter.HOME_TYPE)
            // The artist list scrolls horizontally and is not reversed.
            binding.artistRecyclerview.setLayoutManager(LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false))
            binding.artistRecyclerview.setAdapter(homeArtistAdapter)
            binding.artistRecyclerview.getAdapter()?.notifyDataSetChanged()

            // Called last, so it runs only if every binding step above finished without an
            // exception.
            getPopularPicture()

        } catch (e: Exception) { }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentHomeBinding.inflate(inflater, container, false)

        // Needs binding, so it must come after the inflate above.
        setOnClickSetting()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Read by the picture callback, whose reply may arrive after this point.
        isDestroyed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * Kept as a String because getPictureList receives it in that form.
         */
        private const val LIST_LENGTH_PICTURE : String = "10"

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

        val TAG = "HomeFragment"
    }
}
