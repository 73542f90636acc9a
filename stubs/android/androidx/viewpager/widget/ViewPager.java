// Stand-in for androidx.viewpager's ViewPager: asks its adapter for every page and shows the current
// one, filling the pager (the others are kept, hidden). Pages change by setCurrentItem or by a
// horizontal swipe; page change listeners are told.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the current page and keeps every page the adapter makes, whereas the androidx
 * ViewPager lays pages side by side, keeps only those within the offscreen limit and scrolls
 * between them.
 */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentItem;
    private float downX;
    private float downY;
    private boolean swiping;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(@Nullable PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
            for (int i = 0; i < pages.size(); i++) {
                this.adapter.destroyItem(this, i, pages.get(i));
            }
            this.adapter.finishUpdate(this);
            pages.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerObserver(observer);
            populate();
        }
    }

    @Nullable
    public PagerAdapter getAdapter() {
        return adapter;
    }

    private void populate() {
        int count = adapter.getCount();
        // On a data change, pages are matched by position and only trimmed or appended at the end,
        // whereas androidx asks getItemPosition.
        while (pages.size() > count) {
            int last = pages.size() - 1;
            adapter.destroyItem(this, last, pages.remove(last));
        }
        for (int i = pages.size(); i < count; i++) {
            pages.add(adapter.instantiateItem(this, i));
        }
        adapter.finishUpdate(this);
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        requestLayout();
        invalidate();
        // Only onPageSelected ever fires here; there is no smooth scroll and no onPageScrolled or
        // onPageScrollStateChanged call, as androidx makes.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOffscreenPageLimit(int limit) {
        // Every page is kept whatever the limit.
    }

    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    /** The page a child view shows, or -1. */
    private int pageOf(View child) {
        if (adapter == null) {
            return -1;
        }
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(pageOf(child) == currentItem ? VISIBLE : GONE);
            if (child.getVisibility() != GONE) {
                child.measure(childWidth, childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                }
                break;
            default:
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // A page turns only when the finger has travelled over a quarter of the width by
                // the time it lifts; fling speed is ignored and pages don't follow the finger,
                // unlike androidx.
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                return true;
            default:
                return true;
        }
    }
}
