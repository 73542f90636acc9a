/*
 * Shows a dialog for naming a playlist, either creating a new one or renaming an existing one,
 * depending on iType. The constructor picks a mode setup that sets the title, the button label and
 * the click handlers. In add mode it also proposes a default name as the hint, built from the
 * titles in masterPlayListArr. The save button and the keyboard search action both run onBtnSave,
 * which reads the field, hides the keyboard, reports the name through sendResultTitle and cancels
 * the dialog; cancel and back only cancel.
 */
package com.telnoren.ktube.view.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.telnoren.ktube.R
import com.telnoren.ktube.databinding.DialogEditPlayListMBinding
import com.telnoren.ktube.model.arr.PlayListMasterArray
import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class PlayListDialog(context: Context, iType: Int, vo: PlayListMasterVo?, masterPlayListArr: PlayListMasterArray) : BaseDialog(context) {
    val TAG = "PlayListDialog"
    var strText = ""
    var masterPlayListArr: PlayListMasterArray
    /**
     * Returning true for the search action consumes it, so the keyboard's enter key saves instead
     * of doing its default action; any other action returns false and is left to the system.
     */
    var onEditorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        // 키패드의 엔터 문자열을 처리한다.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onBtnSave()
            true
        } else {
            false
        }
    }
    var mBinding: DialogEditPlayListMBinding? = null
    var iType: Int
    var vo: PlayListMasterVo? = null

    /**
     * Throws if read before the init block inflates mBinding, so every view access in this class
     * depends on that inflation running first.
     */
    val binding: DialogEditPlayListMBinding
        get() = mBinding!!

    /**
     * The fields are assigned before addSet or editSet runs because setHint reads
     * masterPlayListArr and editSet reads vo; an iType other than TYPE_ADD or TYPE_EDIT leaves the
     * title, label and click handlers unset.
     */
    init {
        this.masterPlayListArr = masterPlayListArr
        mBinding = DialogEditPlayListMBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        this.iType = iType
        this.vo = vo
        if (iType == TYPE_ADD) {
            addSet()
        } else if (iType == TYPE_EDIT) {
            editSet()
        }
        binding.dialogPlaylistMEt.setOnEditorActionListener(onEditorActionListener)
        binding.dialogPlaylistMEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun addSet() {
        setHint()
        binding.dialogPlaylistMTitleTv.setText(context.resources.getString(R.string.dialog_create_playlist_m))
        binding.dialogPlaylistMCreateTv.text = context.resources.getString(R.string.dialog_playlist_m_create_tv)
        binding.dialogPlaylistMCreateTv.setOnClickListener { onBtnSave() }
        binding.dialogPlaylistMCancelTv.setOnClickListener { dialogDismiss() }
    }

    private fun editSet() {
        binding.dialogPlaylistMTitleTv.setText(context.resources.getString(R.string.dialog_change_name_playlist_m))
        binding.dialogPlaylistMCreateTv.text = context.resources.getString(R.string.dialog_change_name_playlist_m_tv)
        binding.dialogPlaylistMEt.setText(vo?.title)
        binding.dialogPlaylistMCreateTv.setOnClickListener { onBtnSave() }
        binding.dialogPlaylistMCancelTv.setOnClickListener { dialogDismiss() }
    }

    private fun dialogDismiss() {
        cancel()
    }

    override fun onBackPressed() {
        dialogDismiss()
    }

    private fun onBtnSave() {
        strText = binding.dialogPlaylistMEt.text.toString()
        val strHint = binding.dialogPlaylistMEt.hint.toString()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.dialogPlaylistMEt.windowToken, 0)
        // An empty field falls back to the hint, so saving without typing in add mode uses the
        // suggested name.
        if (strText.isEmpty()) strText = strHint
        if (iType == TYPE_ADD) {
            sendResultTitle(RES_SAVE, 0, strText)
        } else if (iType == TYPE_EDIT) {
            sendResultTitle(RES_EDIT, 0, strText)
        }
        // The dialog is cancelled even when iType matches neither mode and no result was sent.
        dialogDismiss()
    }

    /**
     * Only titles containing Playlist and at most nine characters long are read, and the text from
     * index 8 on must parse as an integer, so Playlist3 gives 3 while a bare Playlist gives an
     * empty string and is skipped.
     */
    private fun setHint() {
        val intArr = ArrayList<Int>()
        val size = masterPlayListArr.size
        for (i in 0 until size) {
            val title = masterPlayListArr[i].title
            if (title.contains("Playlist") && title.length <= 9) {
                val strNum = title.substring(8)
                strNum.toIntOrNull()?.let { intArr.add(it) }
            }
        }
        if (intArr.size == 0) {
            // 제목이 Playlist를 포함하는 것이 없음
            binding.dialogPlaylistMEt.hint = "Playlist" + 1
            return
        }
        Collections.sort(intArr, MyComparator())
        if (!intArr.contains(1)) {
            // 제목이 Playlist1 부터는 없음
            binding.dialogPlaylistMEt.hint = "Playlist" + 1
            return
        }
        // Walks the sorted numbers to the end of the first run of consecutive values starting at 1
        // and suggests the next one: for 1, 2, 4 the gap after 2 gives Playlist3, and for 1, 2, 3
        // the last element gives Playlist4.
        var intHint = 0
        val nSize = intArr.size
        for (i in 0 until nSize) {
            if (i < intArr.size - 1) {
                if (intArr[i] + 1 != intArr[i + 1]) {
                    intHint = intArr[i]
                    break
                }
            }
            if (i == intArr.size - 1) {
                intHint = intArr[i]
            }
        }
        binding.dialogPlaylistMEt.hint = "Playlist" + (intHint + 1)
    }

    /**
     * Orders integers ascending, so the sort leaves the numbers smallest first as the gap search
     * expects.
     */
    class MyComparator : Comparator<Int> {
        override fun compare(s1: Int, s2: Int): Int {
            return Integer.compare(s1, s2)
        }
    }

    companion object {
        val TYPE_ADD = 0
        val TYPE_EDIT = 1
    }
}
