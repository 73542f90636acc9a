/*
 * A mutable list type of PlayListMasterVo items that adds no members of its own.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.PlayListMasterVo
import java.util.ArrayList

class PlayListMasterArray : ArrayList<PlayListMasterVo>()
