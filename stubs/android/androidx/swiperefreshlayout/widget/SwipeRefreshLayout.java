// Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout: a FrameLayout; the code uses only
// its OnRefreshListener type.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The library's extends ViewGroup, not FrameLayout.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
