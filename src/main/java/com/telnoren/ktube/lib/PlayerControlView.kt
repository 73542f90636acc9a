/*
 * A FrameLayout that inflates its control bar on demand. It exposes the bar's seek bar, time and
 * title texts, and buttons as properties that read through to the current binding. createView must
 * be called before any property is used.
 */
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

    /**
     * lateinit, so reading a property before createView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TubeControlViewBinding

    val playSeekBar: SeekBar get() = binding.playSeekbar
    val currentPosTv: TextView get() = binding.currentPosTv
    val durationTv: TextView get() = binding.durationTv
    val titleTv: TextView get() = binding.titleTv
    val downIv: ImageView get() = binding.downIv
    val smartScreenIv: ImageView get() = binding.smartScreenIv
    val fullScreenIv: ImageView get() = binding.fullscreenIv
    val playBtn: ImageView get() = binding.playBtn
    val nextBtn: ImageView get() = binding.nextBtn
    val prevBtn: ImageView get() = binding.prevBtn

    fun createView(context: Context) {
        // Clears the previous bar so that repeated calls leave just one; views fetched earlier
        // then belong to the removed tree.
        removeAllViews()
        binding = TubeControlViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
