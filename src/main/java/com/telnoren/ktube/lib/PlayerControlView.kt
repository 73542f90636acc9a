package com.telnoren.ktube.lib

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.telnoren.ktube.databinding.TubeControlViewBinding

/**
 * Player control bar laid over the player (layout tube_control_view). createView inflates it;
 * the views are reached through the properties below.
 */
class PlayerControlView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    lateinit var binding: TubeControlViewBinding

    lateinit var playSeekBar: SeekBar
    lateinit var currentPosTv: TextView
    lateinit var durationTv: TextView
    lateinit var titleTv: TextView
    lateinit var artistTv: TextView
    lateinit var downIv: ImageView
    lateinit var smartScreenIv: ImageView
    lateinit var fullScreenIv: ImageView
    lateinit var playBtn: ImageView
    lateinit var nextBtn: ImageView
    lateinit var prevBtn: ImageView

    fun createView(context: Context) {
        removeAllViews()
        binding = TubeControlViewBinding.inflate(LayoutInflater.from(context), this, true)
        playSeekBar = binding.playSeekbar
        currentPosTv = binding.currentPosTv
        durationTv = binding.durationTv
        titleTv = binding.titleTv
        artistTv = binding.artistTv
        downIv = binding.downIv
        smartScreenIv = binding.smartScreenIv
        fullScreenIv = binding.fullscreenIv
        playBtn = binding.playBtn
        nextBtn = binding.nextBtn
        prevBtn = binding.prevBtn
    }
}
