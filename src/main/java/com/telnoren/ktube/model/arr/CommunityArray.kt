/*
 * A typed ArrayList of CommunityVo with no members of its own.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.CommunityVo
import java.util.ArrayList

class CommunityArray : ArrayList<CommunityVo>()
