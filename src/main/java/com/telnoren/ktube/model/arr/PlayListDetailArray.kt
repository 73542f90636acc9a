package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.PlayListDetailVo
import java.util.ArrayList

class PlayListDetailArray : ArrayList<PlayListDetailVo>() {

    /**
     * Renumbers skey to each item's index in the current list order, so a moved item keeps its
     * new place when saved.
     */
    fun sortSkey() {
        // Example: once item c moves from index 2 to the front, [c, a, b] gets skey 0, 1, 2.
        for (i in 0 until size) {
            this[i].skey = i
        }
    }
}
