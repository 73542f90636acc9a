/*
 * Holds back a data-ready callback until two events have both happened: the host activity has been
 * created and loadDataCompleted has been called. Whichever of onActivityCreated and
 * loadDataCompleted runs second calls onDataReady, so subclasses can set up views that need both
 * the host MainActivity and its loaded data, in either order. The activity is cached in
 * mainActivity and read through act.
 */
package com.telnoren.ktube.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telnoren.ktube.view.activity.MainActivity

open class BaseFragment : Fragment() {

    var isDataLoaded: Boolean = false
    var isInitialized: Boolean = false

    var mainActivity: MainActivity? = null

    // Called once the fragment is initialized and its data has been loaded
    open fun onDataReady() {

    }

    val act: MainActivity
        get() {
            if (mainActivity == null) {
                // Falls back to the current activity; the cast throws if the fragment is not
                // attached to a MainActivity.
                return getActivity() as MainActivity
            }
            return mainActivity!!
        }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isInitialized) {
            val act = getActivity() as MainActivity?
            if (act != null) {
                mainActivity = act
            }
            isInitialized = true

            if (isDataLoaded) {
                onDataReady()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    open fun loadDataCompleted() {
        isDataLoaded = true
        if (isInitialized) {
            onDataReady()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isDataLoaded is kept, so if this instance reaches onActivityCreated again, onDataReady
        // runs there at once.
        isInitialized = false
    }

    open fun save() {

    }
}
