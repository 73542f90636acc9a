/*
 * A plain list of TubeSpcVo items that adds nothing to ArrayList.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.TubeSpcVo
import java.util.ArrayList

class TubeSpcArray : ArrayList<TubeSpcVo>()
