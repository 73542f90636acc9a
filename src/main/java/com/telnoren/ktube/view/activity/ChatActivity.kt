/*
 * An empty activity whose onCreate only runs the superclass setup and sets no content view.
 */
package com.telnoren.ktube.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class ChatActivity : AppCompatActivity() {

    companion object {

        val TAG = "ChatActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
