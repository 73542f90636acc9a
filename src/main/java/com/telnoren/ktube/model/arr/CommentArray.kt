/*
 * A typed ArrayList of CommentVo with no members of its own.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.CommentVo
import java.util.ArrayList

class CommentArray : ArrayList<CommentVo>()
