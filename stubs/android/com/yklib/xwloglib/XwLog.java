// Stand-in for the XwLog library's XwLog: writes each line to android.util.Log.
package com.yklib.xwloglib;

import android.util.Log;

public final class XwLog {
    private XwLog() {}

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
