/*
 * A typed ArrayList of Chat with no members of its own.
 */
package com.telnoren.ktube.model.arr

import com.telnoren.ktube.model.dataVo.Chat
import java.util.ArrayList

class ChatArray : ArrayList<Chat>()
