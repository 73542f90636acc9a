// Stand-in for androidx.recyclerview's LinearLayoutManager: places every item one after another in a
// column (VERTICAL) or a row (HORIZONTAL); answers which items are completely visible and scrolls
// an item to a given offset.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int orientation;

    public LinearLayoutManager(@Nullable Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollToPositionWithOffset(position, offset);
        }
    }

    public int findFirstCompletelyVisibleItemPosition() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        List<RecyclerView.ViewHolder> holders = recyclerView.holders;
        for (int i = 0; i < holders.size(); i++) {
            if (completelyVisible(holders.get(i).itemView)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int findLastCompletelyVisibleItemPosition() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        List<RecyclerView.ViewHolder> holders = recyclerView.holders;
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (completelyVisible(holders.get(i).itemView)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private boolean completelyVisible(View v) {
        RecyclerView rv = recyclerView;
        if (v.getVisibility() == View.GONE || v.getWidth() == 0 && v.getHeight() == 0) {
            return false;
        }
        if (orientation == VERTICAL) {
            int top = v.getTop() - rv.getScrollY();
            int bottom = v.getBottom() - rv.getScrollY();
            return top >= rv.getPaddingTop() && bottom <= rv.getHeight() - rv.getPaddingBottom();
        }
        int left = v.getLeft() - rv.getScrollX();
        int right = v.getRight() - rv.getScrollX();
        return left >= rv.getPaddingLeft() && right <= rv.getWidth() - rv.getPaddingRight();
    }

    /** Child spec along the scrolling direction: a fixed size, or as big as the item wants. */
    static int alongSpec(int childDimension) {
        return childDimension >= 0
                ? MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    void measureItems(RecyclerView rv, int widthSpec, int heightSpec) {
        boolean vertical = orientation == VERTICAL;
        int padH = rv.getPaddingLeft() + rv.getPaddingRight();
        int padV = rv.getPaddingTop() + rv.getPaddingBottom();
        int along = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int cross = 0;
        for (RecyclerView.ViewHolder h : rv.holders) {
            View v = h.itemView;
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            Rect off = rv.itemOffsets(v);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            int insetsH = off.left + off.right + lp.leftMargin + lp.rightMargin;
            int insetsV = off.top + off.bottom + lp.topMargin + lp.bottomMargin;
            if (vertical) {
                v.measure(ViewGroup.getChildMeasureSpec(widthSpec, padH + insetsH, lp.width),
                        alongSpec(lp.height));
                h.left = rv.getPaddingLeft() + off.left + lp.leftMargin;
                h.top = along + off.top + lp.topMargin;
                along += v.getMeasuredHeight() + insetsV;
                cross = Math.max(cross, v.getMeasuredWidth() + insetsH);
            } else {
                v.measure(alongSpec(lp.width),
                        ViewGroup.getChildMeasureSpec(heightSpec, padV + insetsV, lp.height));
                h.left = along + off.left + lp.leftMargin;
                h.top = rv.getPaddingTop() + off.top + lp.topMargin;
                along += v.getMeasuredWidth() + insetsH;
                cross = Math.max(cross, v.getMeasuredHeight() + insetsV);
            }
        }
        if (vertical) {
            rv.contentHeight = along + rv.getPaddingBottom();
            int width = View.resolveSize(cross + padH, widthSpec);
            rv.contentWidth = width;
            rv.setSize(width, View.resolveSize(rv.contentHeight, heightSpec));
        } else {
            rv.contentWidth = along + rv.getPaddingRight();
            int height = View.resolveSize(cross + padV, heightSpec);
            rv.contentHeight = height;
            rv.setSize(View.resolveSize(rv.contentWidth, widthSpec), height);
        }
    }
}
