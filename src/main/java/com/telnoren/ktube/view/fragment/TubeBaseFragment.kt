/*
 * Base fragment that caches its host TubePlayActivity once, in onActivityCreated, and exposes it
 * through act, which casts activity directly until that cache is filled.
 */
package com.telnoren.ktube.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telnoren.ktube.view.activity.TubePlayActivity

/**
 * A simple [Fragment] subclass.
 */
open class TubeBaseFragment : Fragment() {

    var isInitialized: Boolean = false
    var tubePlayActivity: TubePlayActivity? = null

    var isDataLoaded = false
    val act: TubePlayActivity
        get() {
            // The cast throws if the fragment is detached or hosted by a different activity type.
            return if (tubePlayActivity == null) activity as TubePlayActivity
            else tubePlayActivity!!
        }

    open fun loadDataCompleted() {
        isDataLoaded = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!isInitialized) {
            (activity as TubePlayActivity?)?.let {
                tubePlayActivity = it
            }
            isInitialized = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag lets a later onActivityCreated cache the host again.
        isInitialized = false;
    }

}
