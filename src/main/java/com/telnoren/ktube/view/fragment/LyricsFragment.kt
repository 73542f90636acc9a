/*
 * Shows one song's lyrics in up to three variants, each with its own button for switching between
 * them. The lyrics are fetched once over the network. onCreateView creates the view binding, and
 * onActivityCreated then starts the request and attaches the button listeners, so both steps
 * depend on the binding already existing. The response callback copies the title, singer and three
 * lyric strings into fields, shows a button for each non-empty variant, then selects and displays
 * the first non-empty one. Later clicks re-render from those stored fields without fetching again.
 */
package com.telnoren.ktube.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.databinding.FragmentLyricsBinding
import com.telnoren.ktube.model.netVo.NetResLyrics
import com.telnoren.ktube.retrofit.RetrofitClient
import com.telnoren.ktube.view.activity.TubePlayActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LyricsFragment : TubeBaseFragment() {

    companion object {
        val TAG = LyricsFragment::class.java.simpleName

        fun newInstance(): LyricsFragment {
            return LyricsFragment()
        }
    }

    private var mBinding: FragmentLyricsBinding? = null
    /**
     * Non-null accessor for mBinding; it throws if read before onCreateView has assigned the
     * binding.
     */
    val binding get() = mBinding!!
    /**
     * These five fields start empty and are filled only by a successful response, so a click
     * before then renders empty title, singer and lyrics.
     */
    private var currentSongTitle = ""
    private var currentSongSinger = ""
    private var lyrics1 = ""
    private var lyrics2 = ""
    private var lyrics3 = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentLyricsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both calls touch binding, which is why they run here after onCreateView rather than
        // earlier.
        getLyrics()
        setOnClickSetting()
    }

    private fun getLyrics() {
        // linkVo is force-unwrapped, so a null linkVo on the activity throws here. The lyrics id
        // is turned into a string and passed through ComEncrypt.encodeText before it is sent.
        RetrofitClient.getLyrics(act, ComEncrypt.encodeText(act.linkVo!!.lyricsId.toString()), object :
                Callback<NetResLyrics> {
            override fun onResponse(
                    call: Call<NetResLyrics>,
                    response: Response<NetResLyrics>
            ) {
                // A null body ends the callback quietly, leaving the fields empty and no button
                // shown or selected by this code.
                val lyricVo = response.body() ?: return
                currentSongSinger = lyricVo.singer
                currentSongTitle = lyricVo.title
                lyrics1 = lyricVo.lyrics1
                lyrics2 = lyricVo.lyrics2
                lyrics3 = lyricVo.lyrics3

                // Visibility is decided separately for each variant, so any mix of the three
                // buttons can appear.
                if (lyricVo.lyrics1.isNotEmpty()) {
                    binding.langBtn1.visibility = View.VISIBLE
                }
                if (lyricVo.lyrics2.isNotEmpty()) {
                    binding.langBtn2.visibility = View.VISIBLE
                }
                if (lyricVo.lyrics3.isNotEmpty()) {
                    binding.langBtn3.visibility = View.VISIBLE
                }
                // The chain picks the first non-empty variant. For example, lyrics1 "", lyrics2
                // "abc" and lyrics3 "xyz" take the second branch and select button 2. The third
                // branch runs only when lyrics1 and lyrics2 are both empty. If all three are
                // empty, nothing is selected and the text view is not set.
                if (lyricVo.lyrics1.isNotEmpty()) {
                    binding.langBtn1.isActivated = true
                    binding.langBtn1.setTextColor(ContextCompat.getColor(act,
                            R.color.black_black_100
                    ))
                    setLyrics(lyricVo.title, lyricVo.singer, lyricVo.lyrics1)
                } else if (lyricVo.lyrics1.isEmpty() && lyricVo.lyrics2.isNotEmpty()) {
                    binding.langBtn2.isActivated = true
                    binding.langBtn2.setTextColor(ContextCompat.getColor(act,
                            R.color.black_black_100
                    ))
                    setLyrics(lyricVo.title, lyricVo.singer, lyricVo.lyrics2)
                } else if (lyricVo.lyrics2.isEmpty() && lyricVo.lyrics3.isNotEmpty()) {
                    binding.langBtn3.isActivated = true
                    binding.langBtn3.setTextColor(ContextCompat.getColor(act,
                            R.color.black_black_100
                    ))
                    setLyrics(lyricVo.title, lyricVo.singer, lyricVo.lyrics3)
                }
            }

            override fun onFailure(
                    call: Call<NetResLyrics>,
                    t: Throwable
            ) {
                // The error is logged under TubePlayActivity's tag, not this fragment's, and the
                // screen is left unchanged.
                Log.e(TubePlayActivity.TAG, "getLyrics Fail")
            }
        })
    }

    /**
     * Keeps at most one button selected: the clicked one becomes activated with dark text, and any
     * other activated button is deactivated and set back to the aqua colour. The matching stored
     * variant is then rendered. Clicking the button that is already selected re-renders the same
     * text. Ids other than the three buttons fall through to return.
     */
    private fun onBtnLang(v: View) {
        when (v.id) {
            R.id.lang_btn1 -> {
                binding.langBtn1.isActivated = true
                if (binding.langBtn2.isActivated) {
                    binding.langBtn2.isActivated = false
                    binding.langBtn2.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                if (binding.langBtn3.isActivated) {
                    binding.langBtn3.isActivated = false
                    binding.langBtn3.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                if (binding.langBtn1.isActivated) {
                    binding.langBtn1.setTextColor(ContextCompat.getColor(act,
                            R.color.black_black_100
                    ))
                } else {
                    binding.langBtn1.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                setLyrics(currentSongTitle, currentSongSinger, lyrics1)
            }
            R.id.lang_btn2 -> {
                binding.langBtn2.isActivated = true
                if (binding.langBtn1.isActivated) {
                    binding.langBtn1.isActivated = false
                    binding.langBtn1.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                if (binding.langBtn3.isActivated) {
                    binding.langBtn3.isActivated = false
                    binding.langBtn3.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                if (binding.langBtn2.isActivated) {
                    binding.langBtn2.setTextColor(ContextCompat.getColor(act,
                            R.color.black_black_100
                    ))
                } else {
                    binding.langBtn2.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                setLyrics(currentSongTitle, currentSongSinger, lyrics2)
            }
            R.id.lang_btn3 -> {
                binding.langBtn3.isActivated = true
                if (binding.langBtn1.isActivated) {
                    binding.langBtn1.isActivated = false
                    binding.langBtn1.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                if (binding.langBtn2.isActivated) {
                    binding.langBtn2.isActivated = false
                    binding.langBtn2.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                if (binding.langBtn3.isActivated) {
                    binding.langBtn3.setTextColor(ContextCompat.getColor(act,
                            R.color.black_black_100
                    ))
                } else {
                    binding.langBtn3.setTextColor(ContextCompat.getColor(act,
                            R.color.primary_aquablue
                    ))
                }
                setLyrics(currentSongTitle, currentSongSinger, lyrics3)
            }
            else -> return
        }
    }

    private fun setOnClickSetting() {
        // All three buttons share one handler, which tells them apart by view id.
        binding.langBtn1.setOnClickListener { v -> onBtnLang(v) }
        binding.langBtn2.setOnClickListener { v -> onBtnLang(v) }
        binding.langBtn3.setOnClickListener { v -> onBtnLang(v) }
    }

    /**
     * Replaces the whole text of lyricsTv. For example, title "A", singer "B" and lyrics "L"
     * produce "title : A \nsinger : B \n\nL", with a space before each of the first two line
     * breaks and a blank line before the lyrics.
     */
    fun setLyrics(title: String, singer: String, lyrics: String) {
        val titleStr = "title : " + title
        val singerStr = "singer : " + singer
        val lyricsTxt = "$titleStr \n$singerStr \n\n$lyrics"
        binding.lyricsTv.text = lyricsTxt
    }
}
