/*
 * Keeps an ordered list of TubeLinkVo items that can be sent through an Android Parcel, looked up
 * by nAppLinkId, reordered and renumbered. A linear scan finds ids in any order, while the binary
 * search is correct only after sortById() has put the ids in ascending order. Writing to a Parcel
 * stores the count and then each item, and reading appends that many items in the same order, so
 * both sides must agree.
 */
package com.telnoren.ktube.model.arr

import android.os.Parcel
import android.os.Parcelable
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.model.dataVo.TubeLinkVo
import java.util.Collections
import java.util.Random

class TubeArray : ArrayList<TubeLinkVo>, Parcelable {

    constructor() : super()

    constructor(src: Parcel) : this() {
        this.readFromParcel(src)
    }

    /**
     * Recursive search over first..last inclusive; it assumes the list is sorted ascending by
     * nAppLinkId, as after sortById(), and returns -1 when the id is not found.
     */
    private fun binSearch(first: Int, last: Int, query: Int): Int {
        var result = -1
        val mid = (first + last) / 2

        // Example with ids 1,3,5,7,9 and query 7: mid is 2 (id 5), and 7 is larger, so the call
        // recurses on 3..4, which the two-element branch resolves to index 3.
        if (last - first + 1 > 2) {
            if (!isValidPosition(mid)) {
                return -1
            }
            if (this[mid].nAppLinkId == query) {
                result = mid
            } else if (query < this[mid].nAppLinkId) {
                result = binSearch(first, mid - 1, query)
            } else {
                result = binSearch(mid + 1, last, query)
            }
        } else if (last - first + 1 == 2) {
            if (!isValidPosition(first)) {
                return -1
            }
            if (this[first].nAppLinkId == query) {
                result = first
            } else {
                if (!isValidPosition(last)) {
                    return -1
                }
                if (this[last].nAppLinkId == query) {
                    result = last
                }
            }
        } else {
            // Covers a single element and also an empty range, such as 0..-1 on an empty list,
            // where the position check returns -1.
            if (!isValidPosition(first)) {
                return -1
            }
            if (this[first].nAppLinkId == query) {
                result = first
            }
        }

        return result
    }

    /**
     * Returns the index of the first item with this id, or -1, and works on unsorted lists.
     */
    fun getIndexFromId(recId: Int): Int {
        var index = -1
        var i = 0
        while (i < size) {
            if (this[i].nAppLinkId == recId) {
                index = i
                break
            }
            ++i
        }
        return index
    }

    /**
     * Relies on sortById() order; on any other order it can return null for an id that is present.
     */
    fun getLinkBinSearch(recId: Int): TubeLinkVo? {
        val n = binSearch(0, size - 1, recId)
        return if (n < 0) {
            null
        } else this[n]

    }

    fun getLinkFromId(recId: Int): TubeLinkVo? {
        val index = getIndexFromId(recId)
        return if (index < 0) {
            null
        } else this[index]
    }

    internal fun isValidPosition(n: Int): Boolean {
        if (n < 0) {
            return false
        }
        return if (size == 0) {
            false
        } else size > n

    }

    /**
     * Appends rather than replacing, so items already in the list stay ahead of the ones read.
     */
    fun readFromParcel(src: Parcel) {
        val n = src.readInt()
        for (i in 0 until n) {
            val vo = TubeLinkVo(src)
            add(vo)
        }
    }

    /**
     * Sets nNo to each item's 1-based position, so the third item gets 3.
     */
    fun renumber() {
        for (i in 0 until size)
            this[i].nNo = i + 1
    }

    /**
     * Moves items whose nPlayType is 99 or 98 to the front, keeping their relative order and that
     * of the rest: [A, B*, C, D*] becomes [B, D, A, C].
     */
    fun setAdTop() {
        val adArr = TubeArray()
        // Walks backwards so that removeAt(i) only shifts items already visited.
        var i = size - 1
        while (i >= 0) {
            val vo = this[i]
            if (vo.nPlayType == 99 || vo.nPlayType == 98) {
                removeAt(i)
                adArr.add(vo)
            }
            --i
        }
        if (adArr.size > 0) {
            // adArr holds the moved items in reverse, so inserting each from its end at the next
            // front position restores the original order.
            i = adArr.size - 1
            while (i >= 0) {
                add(adArr.size - 1 - i, adArr[i])
                --i
            }
        }
    }

    fun shuffle() {
        val tmpArr = TubeArray()
        if (size < 2) {
            return
        }
        val rand = Random()
        // A new generator seeded from ComTime.getCurrentTime() is made on each call.
        rand.setSeed(ComTime.getCurrentTime())
        var i = 0
        // Each pass moves one randomly chosen item into tmpArr until this list is empty, and the
        // items are then appended back in the order they were drawn.
        check@ while (true) {
            if (size <= 0) {
                break@check
            }
            val n: Int
            if (size == 1) {
                n = 0
            } else {
                n = rand.nextInt(size)
            }
            tmpArr.add(this[n])
            removeAt(n)
        }
        while (i < tmpArr.size) {
            add(tmpArr[i])
            ++i
        }
        tmpArr.clear()
    }

    /**
     * Orders by nScore descending, then by nAppLinkId ascending; the -1 factor flips the score
     * order, so scores 8 and 5 put the 8 first.
     */
    fun sort() {
        Collections.sort(this, MyComparator())
    }

    fun sortById() {
        // Ascending nAppLinkId, the order getLinkBinSearch needs.
        Collections.sort(this, IdComparator())
    }

    fun sortByOrd() {
        // Ascending nOrd; items with equal nOrd keep their current order because Collections.sort
        // is stable.
        Collections.sort(this, OrdComparator())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)

        for (i in 0 until size) {
            this[i].writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    inner class MyComparator : Comparator<TubeLinkVo> {

        override fun compare(a1: TubeLinkVo, a2: TubeLinkVo): Int {
            var ret = compareInt(a1.nScore, a2.nScore) * -1
            if (ret == 0) {
                ret = compareInt(a1.nAppLinkId, a2.nAppLinkId)
            }
            return ret
        }

        fun compareInt(a1: Int, a2: Int): Int {
            if (a1 > a2)
                return 1
            return if (a1 == a2) 0 else -1
        }

    }

    inner class IdComparator : Comparator<TubeLinkVo> {

        override fun compare(a1: TubeLinkVo, a2: TubeLinkVo): Int {
            return compareInt(a1.nAppLinkId, a2.nAppLinkId)
        }

        fun compareInt(a1: Int, a2: Int): Int {
            if (a1 > a2)
                return 1
            return if (a1 == a2) 0 else -1
        }

    }

    inner class OrdComparator : Comparator<TubeLinkVo> {

        override fun compare(a1: TubeLinkVo, a2: TubeLinkVo): Int {
            if (a1.nOrd > a2.nOrd)
                return 1
            else if (a1.nOrd < a2.nOrd)
                return -1
            else
                return 0
        }

    }

    /**
     * Android's unparceling looks this object up by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<TubeArray> {
        override fun createFromParcel(parcel: Parcel): TubeArray {
            return TubeArray(parcel)
        }

        override fun newArray(size: Int): Array<TubeArray?> {
            return arrayOfNulls(size)
        }
    }
}
