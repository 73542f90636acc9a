// Stand-in for androidx.recyclerview's RecyclerView: a ViewGroup that asks its adapter for a holder
// for every item, binds each and keeps them all as children (no recycling), re-binding on every
// notify* call. Its LayoutManager places them in a column, a row or a grid; the view scrolls its
// content by touch or scrollToPosition, telling scroll listeners; item decorations add offsets and
// draw; item touch listeners (ItemTouchHelper) can take over touches.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    // ---------------------------------------------------------------- nested types

    public abstract static class ViewHolder {
        @NonNull
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;
        // Where the layout manager placed the item, in content coordinates.
        int left;
        int top;

        public ViewHolder(@NonNull View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

    }

    abstract static class AdapterDataObserver {
        abstract void onChanged();

        abstract void onItemRangeChanged(int positionStart, int itemCount);

        abstract void onItemRangeInserted(int positionStart, int itemCount);

        abstract void onItemRangeRemoved(int positionStart, int itemCount);

        abstract void onItemRangeMoved(int fromPosition, int toPosition, int itemCount);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();
        private boolean hasStableIds;

        @NonNull
        public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(@NonNull VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (!observers.isEmpty()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while"
                        + " the adapter has registered observers.");
            }
            this.hasStableIds = hasStableIds;
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }

        void registerObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        void unregisterObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created."
                        + " Ensure that you are not passing 'true' to the attachToRoot parameter of"
                        + " LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.itemViewType = viewType;
            return holder;
        }

        final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            onBindViewHolder(holder, position);
        }
    }

    /** Arranges the item views; LinearLayoutManager and GridLayoutManager are the ones used. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** Measures every item, places it (ViewHolder.left/top) and sets the view's size. */
        abstract void measureItems(RecyclerView rv, int widthSpec, int heightSpec);

        public void scrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
        }

        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e);

        void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class ItemAnimator {
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // ---------------------------------------------------------------- state

    private Adapter adapter;
    private LayoutManager layout;
    private final ItemAnimator itemAnimator = new SimpleItemAnimator();
    final List<ViewHolder> holders = new ArrayList<>();
    private boolean laidOut;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    private final State state = new State();
    private final Rect offsets = new Rect();
    int contentWidth;
    int contentHeight;
    private int pendingPosition = NO_POSITION;
    private int pendingOffset;
    private int scrollState = SCROLL_STATE_IDLE;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        void onChanged() {
            rebuild();
        }

        @Override
        void onItemRangeChanged(int positionStart, int itemCount) {
            itemsChanged(positionStart, itemCount);
        }

        @Override
        void onItemRangeInserted(int positionStart, int itemCount) {
            itemsInserted(positionStart, itemCount);
        }

        @Override
        void onItemRangeRemoved(int positionStart, int itemCount) {
            itemsRemoved(positionStart, itemCount);
        }

        @Override
        void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            itemMoved(fromPosition, toPosition);
        }
    };

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClipToPadding(true);
    }

    // ---------------------------------------------------------------- public members

    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        clearHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        rebuild();
    }

    @Nullable
    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            if (layout.recyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout
                        + " is already attached to a RecyclerView");
            }
            layout.recyclerView = this;
        }
        scrollTo(0, 0);
        rebuild();
    }

    @Nullable
    public LayoutManager getLayoutManager() {
        return layout;
    }

    @Nullable
    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every item is measured on each layout anyway.
    }

    public void addItemDecoration(@NonNull ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(@NonNull OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(@NonNull OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void addOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        if (layout != null) {
            layout.scrollToPosition(position);
        }
    }

    /** Puts the item's start edge offset pixels from the start of the view. */
    void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        }
        requestLayout();
    }

    /** The holder whose item view is the given child, or null. */
    @Nullable
    ViewHolder getChildViewHolder(@NonNull View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h;
            }
        }
        return null;
    }

    /** The child under the point (in this view's coordinates), or null. */
    @Nullable
    View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX() - getScrollX();
            float top = child.getTop() + child.getTranslationY() - getScrollY();
            if (x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- holders

    private void clearHolders() {
        for (ViewHolder h : holders) {
            h.position = NO_POSITION;
            h.owner = null;
        }
        holders.clear();
        removeAllViews();
    }

    private ViewHolder newHolder(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder h = adapter.createViewHolder(this, type);
        h.owner = this;
        return h;
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder h, int position) {
        h.itemView.setTranslationX(0);
        h.itemView.setTranslationY(0);
        adapter.bindViewHolder(h, position);
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    /** Creates and binds a holder for every item, reusing the old ones where the type allows. */
    void rebuild() {
        if (adapter == null || layout == null) {
            clearHolders();
            requestLayout();
            return;
        }
        int count = adapter.getItemCount();
        Map<Integer, List<ViewHolder>> spare = new HashMap<>();
        for (ViewHolder h : holders) {
            List<ViewHolder> list = spare.get(h.itemViewType);
            if (list == null) {
                list = new ArrayList<>();
                spare.put(h.itemViewType, list);
            }
            list.add(h);
        }
        holders.clear();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            List<ViewHolder> list = spare.get(type);
            ViewHolder h = list != null && !list.isEmpty() ? list.remove(0) : newHolder(i);
            h.itemViewType = type;
            holders.add(h);
            addView(h.itemView);
        }
        for (List<ViewHolder> list : spare.values()) {
            for (ViewHolder h : list) {
                h.position = NO_POSITION;
                h.owner = null;
            }
        }
        renumber();
        for (int i = 0; i < count; i++) {
            bind(holders.get(i), i);
        }
        requestLayout();
        invalidate();
    }

    /** After a structural change, anything that no longer matches the adapter is rebuilt. */
    private boolean outOfStep() {
        return adapter == null || layout == null || holders.size() != adapter.getItemCount();
    }

    void itemsChanged(int start, int count) {
        if (adapter == null || layout == null) {
            return;
        }
        for (int p = start; p < start + count && p < holders.size(); p++) {
            if (p < 0) {
                continue;
            }
            ViewHolder h = holders.get(p);
            int type = adapter.getItemViewType(p);
            if (type != h.itemViewType) {
                int index = indexOfChild(h.itemView);
                removeViewAt(index);
                h.position = NO_POSITION;
                h.owner = null;
                h = newHolder(p);
                holders.set(p, h);
                addView(h.itemView, index);
                h.position = p;
            }
            bind(h, p);
        }
        requestLayout();
        invalidate();
    }

    void itemsInserted(int start, int count) {
        if (outOfStepBefore(count) || start < 0 || start > holders.size()) {
            rebuild();
            return;
        }
        List<ViewHolder> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ViewHolder h = newHolder(start + i);
            holders.add(start + i, h);
            addView(h.itemView, start + i);
            added.add(h);
        }
        renumber();
        for (ViewHolder h : added) {
            bind(h, h.position);
        }
        requestLayout();
        invalidate();
    }

    private boolean outOfStepBefore(int inserted) {
        return adapter == null || layout == null
                || holders.size() + inserted != adapter.getItemCount();
    }

    void itemsRemoved(int start, int count) {
        if (adapter == null || layout == null) {
            return;
        }
        for (int i = 0; i < count && start >= 0 && start < holders.size(); i++) {
            ViewHolder h = holders.remove(start);
            removeView(h.itemView);
            h.position = NO_POSITION;
            h.owner = null;
        }
        renumber();
        if (outOfStep()) {
            rebuild();
            return;
        }
        clampScroll();
        requestLayout();
        invalidate();
    }

    void itemMoved(int from, int to) {
        if (outOfStep() || from < 0 || to < 0 || from >= holders.size() || to >= holders.size()) {
            rebuild();
            return;
        }
        ViewHolder h = holders.remove(from);
        holders.add(to, h);
        int index = indexOfChild(h.itemView);
        detachViewFromParent(index);
        attachViewToParent(h.itemView, to, h.itemView.getLayoutParams());
        renumber();
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- measure and layout

    /** Sum of the decorations' offsets for the child, in offsets. */
    Rect itemOffsets(View child) {
        Rect total = new Rect();
        for (ItemDecoration d : decorations) {
            offsets.set(0, 0, 0, 0);
            d.getItemOffsets(offsets, child, this, state);
            total.left += offsets.left;
            total.top += offsets.top;
            total.right += offsets.right;
            total.bottom += offsets.bottom;
        }
        return total;
    }

    void setSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            contentWidth = 0;
            contentHeight = 0;
            return;
        }
        // items added without a notify before the first layout are shown, as that layout reads them
        if (!laidOut && outOfStep()) {
            rebuild();
        }
        layout.measureItems(this, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        laidOut = true;
        for (ViewHolder h : holders) {
            View v = h.itemView;
            if (v.getVisibility() != GONE) {
                v.layout(h.left, h.top, h.left + v.getMeasuredWidth(), h.top + v.getMeasuredHeight());
            }
        }
        if (pendingPosition != NO_POSITION) {
            applyPendingScroll();
        } else {
            clampScroll();
        }
    }

    private void applyPendingScroll() {
        int position = pendingPosition;
        pendingPosition = NO_POSITION;
        if (position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder h = holders.get(position);
        boolean vertical = layout == null || layout.canScrollVertically();
        if (vertical) {
            LayoutParams lp = (LayoutParams) h.itemView.getLayoutParams();
            int top = h.top - lp.topMargin - itemOffsets(h.itemView).top;
            scrollToClamped(getScrollX(), top - getPaddingTop() - pendingOffset);
        } else {
            LayoutParams lp = (LayoutParams) h.itemView.getLayoutParams();
            int left = h.left - lp.leftMargin - itemOffsets(h.itemView).left;
            scrollToClamped(left - getPaddingLeft() - pendingOffset, getScrollY());
        }
    }

    private void clampScroll() {
        scrollToClamped(getScrollX(), getScrollY());
    }

    private void scrollToClamped(int x, int y) {
        int maxX = Math.max(0, contentWidth - getWidth());
        int maxY = Math.max(0, contentHeight - getHeight());
        x = Math.max(0, Math.min(x, maxX));
        y = Math.max(0, Math.min(y, maxY));
        if (layout == null || !layout.canScrollHorizontally()) {
            x = 0;
        }
        if (layout == null || !layout.canScrollVertically()) {
            y = 0;
        }
        if (x != getScrollX() || y != getScrollY()) {
            scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public void onDraw(@NonNull Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) {
            d.onDraw(c, this, state);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        boolean horizontal = layout != null && layout.canScrollHorizontally();
        return new LayoutParams(horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    // ---------------------------------------------------------------- touch

    private boolean offerToTouchListeners(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    private void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (activeTouchListener != null) {
            return true;
        }
        if (offerToTouchListeners(e)) {
            setScrollState(SCROLL_STATE_IDLE);
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsScroll(e)) {
                    lastX = e.getX();
                    lastY = e.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                break;
            default:
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    private boolean startsScroll(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        if (layout.canScrollVertically()) {
            return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                    && contentHeight > getHeight();
        }
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && contentWidth > getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeTouchListener = null;
            }
            return true;
        }
        if (offerToTouchListeners(e)) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && startsScroll(e)) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int dx = Math.round(lastX - e.getX());
                    int dy = Math.round(lastY - e.getY());
                    scrollToClamped(getScrollX() + dx, getScrollY() + dy);
                }
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }
}
