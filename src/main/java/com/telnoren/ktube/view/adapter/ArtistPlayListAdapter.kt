/*
 * Renders a play-mode header row followed by one row per TubeArray entry, so adapter position p
 * maps to linkArr[p-1]. Each time the header is bound, it reads the repeat and shuffle modes from
 * AppPreference and caches them in fields. Its click handlers write the next mode back to
 * AppPreference and call notifyItemChanged(0), so the rebind displays the stored value. Repeat
 * cycles 0→1→2→0 and shuffle toggles between 5 and 6. Clicks on item rows pass the raw adapter
 * position, header included, to the two listeners.
 */
package com.telnoren.ktube.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.ItemPlayModeBinding
import com.telnoren.ktube.databinding.ItemTubeListBinding
import com.telnoren.ktube.listener.OnItemClickListener
import com.telnoren.ktube.model.arr.TubeArray
import com.telnoren.ktube.preference.AppPreference

class ArtistPlayListAdapter(
    val context: Context,
    var linkArr: TubeArray,
    val itemClickListener: OnItemClickListener,
    val playListAddClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val TAG: String = ArtistPlayListAdapter::class.java.simpleName

        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }

    /**
     * Set by the header's most recent bind. The click handlers pick the next mode from these
     * cached values, not by reading the preference again.
     */
    private var repeatMode = 0
    private var shuffleMode = 0

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty linkArr still yields a count of 1.
        return 1 + linkArr.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HeaderViewHolder -> {
                holder.binding.apply {
                    // Read again on every header bind, so preference changes made elsewhere appear
                    // after the next rebind.
                    repeatMode = AppPreference.readRepeatMode(context)

                    shuffleMode = AppPreference.readShuffleMode(context)

                    // A value outside 0..2 leaves the icon and text colour unchanged.
                    when(repeatMode) {
                        0-> {
                            repeatIv.setImageResource(R.drawable.ic_repeat_off)

                            repeatTv.setTextColor(ContextCompat.getColor(context, R.color.white_white_040))

                        }
                        1-> {
                            repeatIv.setImageResource(R.drawable.ic_repeat_all)

                            repeatTv.setTextColor(ContextCompat.getColor(context, R.color.primary_aquablue))
                        }
                        2-> {
                            repeatIv.setImageResource(R.drawable.ic_repeat_one)

                            repeatTv.setTextColor(ContextCompat.getColor(context, R.color.primary_aquablue))
                        }
                    }

                    // Shuffle uses 5 for off and 6 for on. Any other value changes nothing.
                    when(shuffleMode) {
                        5-> {
                            shuffleIv.setImageResource(R.drawable.ic_shuffle_off)

                            shuffleTv.setTextColor(ContextCompat.getColor(context, R.color.white_white_040))
                        }
                        6-> {
                            shuffleIv.setImageResource(R.drawable.ic_shuffle_on)

                            shuffleTv.setTextColor(ContextCompat.getColor(context, R.color.primary_aquablue))
                        }
                    }
                }
            }
            else -> {
                (holder as LinkItemViewHolder).binding.apply {
                    // Removes the header offset: position 1 maps to linkArr[0].
                    val item = linkArr[position-1]

                    titleTv.text = item.strTitle
                    artistTv.text = item.strGroupName

                    Glide.with(context)
                        .load(item.strIcon)
                        .placeholder(R.drawable.ic_img_thumbnail_none)
                        .error(R.drawable.ic_img_thumbnail_none)
                        .into(thumbIv)

                    // Selected rows get white_white_005 as the background and all other rows get
                    // secondary_lightblue. Both branches set a colour, so a recycled view never
                    // keeps a stale background.
                    if (item.bSelected) {
                        rootCl.setBackgroundColor(ContextCompat.getColor(context, R.color.white_white_005))
                    } else {
                        rootCl.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_lightblue))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_HEADER-> {
                val binding = ItemPlayModeBinding.inflate(LayoutInflater.from(context), parent, false)

                HeaderViewHolder(binding)
            }
            else-> {
                val binding = ItemTubeListBinding.inflate(LayoutInflater.from(context), parent, false)

                LinkItemViewHolder(binding)
            }
        }
    }

    /**
     * Only position 0 is the header. Every other position is an item row.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0-> TYPE_HEADER
            else-> TYPE_ITEM
        }
    }

    inner class HeaderViewHolder(val binding: ItemPlayModeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.apply {
                repeatLl.setOnClickListener {
                    // Works from the cached repeatMode. If the value is unknown, nothing is
                    // written, but the header is still rebound.
                    when(repeatMode) {
                        0-> {
                            AppPreference.writeRepeatMode(context, 1)
                        }
                        1-> {
                            AppPreference.writeRepeatMode(context, 2)
                        }
                        2-> {
                            AppPreference.writeRepeatMode(context, 0)
                        }
                    }

                    // Rebinds only the header row, which reads the preference again and updates
                    // the icon and text colour.
                    notifyItemChanged(0)
                }

                shuffleLl.setOnClickListener {
                    // For example, a cached value of 5 writes 6. After the rebind, shuffleMode
                    // becomes 6 and the "on" icon shows.
                    when(shuffleMode) {
                        5-> {
                            AppPreference.writeShuffleMode(context, 6)
                        }
                        6-> {
                            AppPreference.writeShuffleMode(context, 5)
                        }
                    }

                    notifyItemChanged(0)
                }
            }
        }
    }

    inner class LinkItemViewHolder(val binding: ItemTubeListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.apply {
                rootCl.setOnClickListener {
                    // bindingAdapterPosition still counts the header, so the listener receives 1
                    // for linkArr[0]. It can be RecyclerView.NO_POSITION when the holder is not
                    // bound.
                    itemClickListener.onItemClickListener(bindingAdapterPosition)
                }

                addPlayListBtn.setOnClickListener {
                    // Uses the same header-inclusive position as the row click, so the listener
                    // must subtract 1 to index linkArr.
                    playListAddClickListener.onItemClickListener(bindingAdapterPosition)
                }
            }
        }
    }
}
