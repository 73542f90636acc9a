/*
 * Holds TubeGroupVo entries and offers a lookup of a group's name by nId and a filtered copy
 * holding only groups whose nShowMode is 1.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.TubeGroupVo
import java.util.ArrayList

class TubeGroupArray : ArrayList<TubeGroupVo>() {

    fun getName(id: Int): String {
        var name = ""
        for (i in 0 until size) {
            val vo = this[i]
            // The first match wins, and with no match the name stays empty.
            if (vo.nId == id) {
                name = vo.strName
                break
            }
        }
        return name
    }

    fun getRunGroup(): TubeGroupArray {
        val result = TubeGroupArray()
        for (i in 0 until size) {
            val vo = this[i]
            if (vo.nShowMode == 1) {
                result.add(vo)
            }
        }
        return result
    }
}
