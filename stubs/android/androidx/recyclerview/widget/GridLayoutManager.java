// Stand-in for androidx.recyclerview's GridLayoutManager: places the items in rows of spanCount
// equal columns, each item taking as many columns as its SpanSizeLookup says.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(@Nullable Context context, int spanCount) {
        super(context, VERTICAL, false);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup == null ? new DefaultSpanSizeLookup() : lookup;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    void measureItems(RecyclerView rv, int widthSpec, int heightSpec) {
        int padH = rv.getPaddingLeft() + rv.getPaddingRight();
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? 0 : MeasureSpec.getSize(widthSpec);
        int available = Math.max(0, width - padH);
        List<RecyclerView.ViewHolder> holders = rv.holders;
        int y = rv.getPaddingTop();
        int i = 0;
        int widest = 0;
        while (i < holders.size()) {
            // One row: items while their spans fit.
            int used = 0;
            int rowHeight = 0;
            while (i < holders.size()) {
                int span = Math.max(1, Math.min(spanCount, spanSizeLookup.getSpanSize(i)));
                if (used + span > spanCount) {
                    break;
                }
                RecyclerView.ViewHolder h = holders.get(i);
                View v = h.itemView;
                int cellLeft = available * used / spanCount;
                int cellRight = available * (used + span) / spanCount;
                used += span;
                i++;
                if (v.getVisibility() == View.GONE) {
                    continue;
                }
                Rect off = rv.itemOffsets(v);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                int insetsH = off.left + off.right + lp.leftMargin + lp.rightMargin;
                int insetsV = off.top + off.bottom + lp.topMargin + lp.bottomMargin;
                int cellSpec = MeasureSpec.makeMeasureSpec(cellRight - cellLeft, MeasureSpec.EXACTLY);
                v.measure(ViewGroup.getChildMeasureSpec(cellSpec, insetsH, lp.width), alongSpec(lp.height));
                h.left = rv.getPaddingLeft() + cellLeft + off.left + lp.leftMargin;
                h.top = y + off.top + lp.topMargin;
                rowHeight = Math.max(rowHeight, v.getMeasuredHeight() + insetsV);
                widest = Math.max(widest, (v.getMeasuredWidth() + insetsH) * spanCount / span);
            }
            y += rowHeight;
        }
        rv.contentHeight = y + rv.getPaddingBottom();
        int measuredWidth = View.resolveSize(widest + padH, widthSpec);
        rv.contentWidth = measuredWidth;
        rv.setSize(measuredWidth, View.resolveSize(rv.contentHeight, heightSpec));
    }
}
