// Stand-in for TedImagePicker's ToastUtil: a short toast in the application's context.
package gun0912.tedimagepicker.util;

import android.app.ActivityThread;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(String text) {
        Context context = ActivityThread.currentApplication();
        if (context == null) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
