/*
 * A typed ArrayList of PictureVo with no members of its own.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.PictureVo
import java.util.ArrayList

class PictureArray : ArrayList<PictureVo>()
