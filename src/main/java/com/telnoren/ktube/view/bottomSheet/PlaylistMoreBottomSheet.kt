/*
 * Bottom sheet of actions for one playlist: it shows the playlist's title, song count and first
 * track thumbnail, and each row sends a result code with the constructor's position through the
 * base listener. onCreateView inflates the binding first, then fills the views and wires the
 * clicks, since both steps read binding.
 */
package com.telnoren.ktube.view.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.databinding.BottomSheetPlayListMoreBinding
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo

/**
 * The defaults let the fragment be built with no arguments, giving an empty PlayListMasterVo,
 * position 0 and an empty TubeArray.
 */
class PlaylistMoreBottomSheet(val masterVo : PlayListMasterVo = PlayListMasterVo(), val position: Int = 0,val currentTubeArr: TubeArray = TubeArray()): BaseBottomSheetDialog() {
    private var mBinding: BottomSheetPlayListMoreBinding? = null
    val binding: BottomSheetPlayListMoreBinding
        get() = mBinding!!

    private fun initView(){
        binding.playListNameTv.text = masterVo.title
        binding.songCountTv.text = "${masterVo.total} songs"
        context?.let {
            // With an empty array no image is loaded and thumbIv is left untouched; otherwise
            // element 0's icon is center-cropped with 4 dp rounded corners, and
            // ic_img_thumbnail_none is shown on error.
            if(!currentTubeArr.isEmpty()){
                Glide.with(it.applicationContext).load(currentTubeArr[0].strIcon).transform(
                    CenterCrop(),
                    RoundedCorners(ComEtc.dpToPx(it.applicationContext, 4))
                ).error(R.drawable.ic_img_thumbnail_none) .into(binding.thumbIv)
            }
        }
    }

    override fun initSetOnClick() {
        binding.shuffleLl.setOnClickListener { sendResult(RES_SHUFFLE, position) }
        binding.playLl.setOnClickListener { sendResult(RES_PLAY, position) }
        binding.renameLl.setOnClickListener { sendResult(RES_EDIT, position) }
        binding.deleteLl.setOnClickListener { sendResult(RES_DELETE, position) }
        // Close only sends RES_CANCEL; it does not dismiss the sheet itself.
        binding.closeLl.setOnClickListener { sendResult(RES_CANCEL, position) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = BottomSheetPlayListMoreBinding.inflate(inflater, container, false)
        initView()
        initSetOnClick()
        return binding.root
    }
}
