/*
 * A typed ArrayList of GalleryVo with no members of its own.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.GalleryVo
import java.util.ArrayList

class GalleryArray : ArrayList<GalleryVo>()
