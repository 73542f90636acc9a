// Stand-in for HoldableSwipeHelper: an ItemTouchHelper.Callback for left swipes that, instead of
// removing a swiped row, holds it open showing one button (a coloured box with a drawable) behind
// it; tapping the button calls SwipeButtonAction.onClickFirstButton with the row's position, and a
// tap anywhere closes the held row again.
package com.yeonkyu.HoldableSwipeHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class HoldableSwipeHelper extends ItemTouchHelper.Callback {
    private static final int BUTTON_WIDTH_DP = 80;

    private final Context context;
    private final SwipeButtonAction action;
    private final Paint background = new Paint();
    private Drawable firstItemDrawable;
    private int sideMarginPx;
    private RecyclerView.ViewHolder held;

    public HoldableSwipeHelper(@NonNull Context context, @NonNull SwipeButtonAction action) {
        this.context = context;
        this.action = action;
        background.setColor(Color.RED);
    }

    public void setBackgroundColor(@NonNull String color) {
        background.setColor(Color.parseColor(color));
    }

    public void setFirstItemDrawable(@NonNull Drawable drawable) {
        firstItemDrawable = drawable;
    }

    public void setFirstItemSideMarginDp(int dp) {
        sideMarginPx = dpToPx(dp);
    }

    private int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private int buttonWidth() {
        int width = dpToPx(BUTTON_WIDTH_DP);
        if (firstItemDrawable != null && firstItemDrawable.getIntrinsicWidth() > 0) {
            width = Math.max(width, firstItemDrawable.getIntrinsicWidth() + 2 * sideMarginPx);
        }
        return width;
    }

    // ---- the swipe itself ----

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Half the button's width is enough to hold the row open.
        int width = viewHolder.itemView.getWidth();
        return width == 0 ? 1f : buttonWidth() / 2f / width;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        release();
        held = viewHolder;
        viewHolder.itemView.setTranslationX(-buttonWidth());
    }

    private void release() {
        if (held != null) {
            held.itemView.setTranslationX(0);
            held = null;
        }
    }

    // ---- the button: drawn behind the row, tapped through a touch listener ----

    public void addRecyclerViewListener(@NonNull RecyclerView recyclerView) {
        final int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float downX;
            private float downY;
            private boolean tap;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (held == null) {
                    return false;
                }
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        tap = true;
                        // While a row is held open, taps go to the button or close the row.
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
                            tap = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        RecyclerView.ViewHolder row = held;
                        release();
                        rv.invalidate();
                        if (tap && row != null && onButton(rv, row, e.getX(), e.getY())) {
                            int position = row.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                action.onClickFirstButton(position);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        release();
                        rv.invalidate();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    private boolean onButton(RecyclerView rv, RecyclerView.ViewHolder row, float x, float y) {
        View v = row.itemView;
        float right = v.getRight() - rv.getScrollX();
        float top = v.getTop() - rv.getScrollY();
        return x >= right - buttonWidth() && x < right && y >= top && y < top + v.getHeight();
    }

    public void addRecyclerViewDecoration(@NonNull RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    float shift = v.getTranslationX();
                    if (shift >= 0) {
                        continue;
                    }
                    // The box fills the uncovered part of the row, the drawable sits at its centre.
                    float left = v.getRight() + shift;
                    c.drawRect(left, v.getTop(), v.getRight(), v.getBottom(), background);
                    if (firstItemDrawable != null) {
                        int w = firstItemDrawable.getIntrinsicWidth() > 0 ? firstItemDrawable.getIntrinsicWidth()
                                : v.getHeight() / 2;
                        int h = firstItemDrawable.getIntrinsicHeight() > 0 ? firstItemDrawable.getIntrinsicHeight()
                                : v.getHeight() / 2;
                        int cx = Math.round(v.getRight() - buttonWidth() / 2f);
                        int cy = (v.getTop() + v.getBottom()) / 2;
                        if (left <= cx - w / 2f) {
                            firstItemDrawable.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                            firstItemDrawable.draw(c);
                        }
                    }
                }
            }
        });
    }
}
