// Stand-in for androidx.constraintlayout's ConstraintLayout: a FrameLayout (the layouts use no
// constraint attributes). A child given a dimension ratio by ConstraintSet gets its height from its
// width (or its width from its height when the ratio starts with "W,").
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ConstraintLayout extends FrameLayout {
    /** Child id to ratio string, as ConstraintSet applied it. */
    final Map<Integer, String> dimensionRatios = new HashMap<>();

    /**
     * Only the XML constructor exists here; ConstraintLayout also offers ConstraintLayout(Context)
     * for use from code.
     */
    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dimensionRatios.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String ratio = dimensionRatios.get(child.getId());
            if (ratio == null || child.getVisibility() == GONE) {
                continue;
            }
            // ConstraintLayout sizes a side by the ratio only when that side is set to 0dp. This
            // stub resizes any child with a ratio, whatever its layout size, and with no prefix it
            // always derives the height from the width.
            boolean byHeight = false;
            String value = ratio.trim();
            int comma = value.indexOf(',');
            if (comma >= 0) {
                byHeight = value.substring(0, comma).trim().equalsIgnoreCase("W");
                value = value.substring(comma + 1).trim();
            }
            float widthOverHeight = parseRatio(value);
            if (widthOverHeight <= 0) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (byHeight) {
                w = Math.round(h * widthOverHeight);
            } else {
                h = Math.round(w / widthOverHeight);
            }
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            changed = true;
        }
        if (changed && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
            }
            height += getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    private static float parseRatio(String value) {
        try {
            int colon = value.indexOf(':');
            if (colon >= 0) {
                float w = Float.parseFloat(value.substring(0, colon).trim());
                float h = Float.parseFloat(value.substring(colon + 1).trim());
                return h > 0 ? w / h : 0;
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
