/*
 * Shows a paged list of pictures fetched through RetrofitClient, with a floating button that leads
 * to upload or login. When the host signals data is ready, the first request goes out with no key.
 * Its response callback appends results into netResPictureArr, and that first response also builds
 * the adapter and scroll listener in initPicture. Later pages are requested when the adapter calls
 * onMoreListListener with the stored nKey, and an nKey of -1 stops further requests. The flags
 * isFirst and isFromScrollState are shared between the scroll listener and the callback; they
 * decide whether the list is cleared and when the loading footer is hidden.
 */
package com.telnoren.ktube.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnoren.ktube.databinding.FragmentPhotoBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.dataVo.PictureVo
import com.telnoren.ktube.model.netVo.NetResAction
import com.telnoren.ktube.model.netVo.NetResPictureList
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.activity.LoginActivity
import com.telnoren.ktube.view.activity.PictureDetailActivity
import com.telnoren.ktube.view.activity.UploadPictureActivity
import com.telnoren.ktube.view.adapter.PhotoGridAdapter
import com.telnoren.ktube.view.dialog.GeneralDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhotoFragment : BaseFragment() {

    /**
     * Set in onDestroy so that a Retrofit response arriving later is ignored by onResponse.
     */
    private var isDestroyed = false
    private var mBinding: FragmentPhotoBinding?= null
    /**
     * Non-null only after onCreateView assigns mBinding; reading it earlier throws.
     */
    private val binding get() = mBinding!!

    companion object {
        val TAG = PhotoFragment::class.java.simpleName
        fun newInstance() : PhotoFragment {
            return PhotoFragment()
        }

    }
    /**
     * True while the pending request is for the first page; that response then clears the list and
     * builds the adapter.
     */
    private var isFirst = true
    private var pictureVo: PictureVo? = null
    /**
     * Set by onScrollStateChanged when the end is reached with few items, and cleared by
     * onScrolled; it decides which branch of onResponse hides the footer.
     */
    private var isFromScrollState = false
    /**
     * The adapter is handed this same object, so appending to arrPicture and then notifying the
     * adapter is enough to show new items.
     */
    private var netResPictureArr = NetResPictureList()

    /**
     * Before the first response pictureAdapter is null, so the hideMore calls here do nothing
     * until initPicture has run.
     */
    var onResPictureListListener : Callback<NetResPictureList>? = object : Callback<NetResPictureList> {
            override fun onFailure(call: Call<NetResPictureList>, t: Throwable) {
                pictureAdapter?.hideMore(binding.pictureRecyclerview)
            }
            override fun onResponse(call: Call<NetResPictureList>, response: Response<NetResPictureList>) {
                if (isDestroyed) return
                val netResPicture = response.body()
                if (null != netResPicture) {
                    if (netResPicture.res_code != null && netResPicture.res_code == 0) {
                        if (isFirst) netResPictureArr.arrPicture.clear()
                        // The stored nKey is sent with the next page request; a value of -1 makes
                        // later page requests stop.
                        netResPictureArr.nKey = netResPicture.nKey
                        netResPictureArr.cnt = netResPicture.cnt

                        for (pictureVo in netResPicture.arrPicture) {
                            netResPictureArr.arrPicture.add(pictureVo)
                        }

                        if (isFromScrollState) pictureAdapter?.hideMore(binding.pictureRecyclerview)

                        pictureAdapter?.notifyDataSetChanged()
                    }

                    // initPicture runs once, on the first non-null body, even when res_code was
                    // non-zero, so the list can still be shown empty.
                    if (isFirst) initPicture()
                    isFirst = false
                }
                // When the request did not come from the end-of-scroll check, or the body was null
                // or res_code was non-zero, the footer is hidden here.
                if (!isFromScrollState || netResPicture?.res_code != 0) pictureAdapter?.hideMore(binding.pictureRecyclerview)
            }
        }
    private var onActionCallbackListener: Callback<NetResAction?> ? = object : Callback<NetResAction?> {
        override fun onFailure(call: Call<NetResAction?>, t: Throwable) {
            System.out.print(call)
        }

        override fun onResponse(call: Call<NetResAction?>, response: Response<NetResAction?>) {
            val netResLike = response.body()
            if (null != netResLike) {
                if (null != netResLike.res_code && netResLike.res_code == 0) {
                } else {
                    Log.e(TAG, "action error")
                }
            }
        }
    }

    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var pictureAdapter: PhotoGridAdapter? = null
    private var gallerySaveDialog: GeneralDialog?= null

    private fun firstGetPictureList() {
        isFirst = true
        getPictureList(null)
    }

    private fun getPictureList(nKey: Int?) {
        // An nKey of -1 after the first page means nothing is requested; only the footer is
        // hidden.
        if(!isFirst && nKey != null && nKey == -1){
            pictureAdapter?.hideMore(binding.pictureRecyclerview)
            return
        }
        RetrofitClient.getPictureList(
            act,
            "15",
            "1", nKey, callback = onResPictureListListener)
    }

    private fun initOnClickSetting() {
        binding.fabPicture.setOnClickListener { moveUploadPictureActivity() }
    }

    private fun initPicture() {
        var listener = object: OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // Positions outside arrPicture are ignored.
                if (position < 0 || netResPictureArr.arrPicture.size <= position) return
                var pictureVo:PictureVo = netResPictureArr.arrPicture[position]
                PictureDetailActivity.openPictureDetailActivity(
                    act,
                    pictureVo.photo_id,
                    pictureVo.wkey,
                    "1"
                )
            }

        }
        val scrollListener = object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val adapter: RecyclerView.Adapter<*>? = pictureAdapter
                if (adapter != null) {
                    val layoutManager = binding.pictureRecyclerview.layoutManager
                    run {
                        // The cast holds because initPicture installs a LinearLayoutManager. With
                        // 20 adapter items, the footer is shown once position 18 is the last fully
                        // visible one.
                        val lastPosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        if (lastPosition == adapter.itemCount - 2) {
                            val nKey: Int? = netResPictureArr.nKey
                            if (null == nKey || nKey != -1){
                                pictureAdapter?.showMore(binding.pictureRecyclerview)
                                isFromScrollState = false
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only when the list cannot scroll further down.
                if (!binding.pictureRecyclerview.canScrollVertically(1)) {
                    val adapter: RecyclerView.Adapter<*>? = pictureAdapter
                    if (adapter != null) {
                        val height = binding.pictureRecyclerview.height
                        val itemHeight = binding.pictureRecyclerview.getChildAt(0).height

                        // Guards the division below against a zero item height.
                        if (height == 0 || itemHeight == 0) {
                            return
                        }
                        // Example: a height of 1000 and a first child height of 300 give (1000/300
                        // + 1) * 3 = 12, so the footer shows only while the adapter holds fewer
                        // than 12 items.
                        if ((height / itemHeight + 1) * 3 > adapter.itemCount) {
                            isFromScrollState = true
                            pictureAdapter?.showMore(binding.pictureRecyclerview)
                        }
                    }
                }
            }
        }

        pictureAdapter = PhotoGridAdapter(
            act,
            netResPictureArr,
            listener,
            onMoreListListener
        )
        linearLayoutManager =
            LinearLayoutManager(act)
        binding.pictureRecyclerview.layoutManager = linearLayoutManager

        binding.pictureRecyclerview.adapter = pictureAdapter
        binding. pictureRecyclerview.addOnScrollListener(scrollListener)
    }

    override fun onDataReady() {
        firstGetPictureList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentPhotoBinding.inflate(
            inflater,
            container,
            false)
        return  binding.root
    }

    /**
     * Nulling these fields does not withdraw a callback already handed to Retrofit; isDestroyed is
     * what makes onResponse return early.
     */
    override fun onDestroy() {
        super.onDestroy()

        onActionCallbackListener = null
        onResPictureListListener = null

        isDestroyed = true
    }

        /**
         * Called by the adapter to load the next page; clearing isFirst makes the response append
         * instead of replacing the list.
         */
        private val onMoreListListener = object : PhotoGridAdapter.OnMoreListener {
            override fun onMoreListListener() {
                isFirst = false
                getPictureList(netResPictureArr.nKey)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initOnClickSetting()
    }

    private fun moveUploadPictureActivity() {
        // Uploading requires a stored login state; otherwise the login screen opens instead.
        if (AppPreference.readLoginState(act)) {
            UploadPictureActivity.openUploadPictureActivity(act)
        } else {
            LoginActivity.openLoginActivity(act)
        }
    }
}
