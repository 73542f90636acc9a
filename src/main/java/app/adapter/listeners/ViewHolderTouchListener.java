package app.adapter.listeners;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnoren.ktube.view.adapter.DetailPlayListAdapter;
import com.yeonkyu.HoldableSwipeHelper.HoldableSwipeHelper;

/**
 * Lets one touch listener type serve both the playlist adapter and the swipe helper; the
 * constructor sets the id.
 */
public final class ViewHolderTouchListener implements android.view.View.OnTouchListener {
    // Set by the constructor overload; selects which touch handler runs
    public final int id;
    /**
     * Stored as Object and cast in onTouch according to id, so id and target type must stay
     * paired.
     */
    public final Object target;
    public final RecyclerView.ViewHolder holder;

    public ViewHolderTouchListener(DetailPlayListAdapter target, RecyclerView.ViewHolder holder) {
        this.id = 0;
        this.target = target;
        this.holder = holder;
    }

    public ViewHolderTouchListener(HoldableSwipeHelper target, RecyclerView.ViewHolder holder) {
        this.id = 1;
        this.target = target;
        this.holder = holder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.id) {
            case 0:
                return DetailPlayListAdapter.onMoreClicked((DetailPlayListAdapter) this.target, this.holder, view,
                        motionEvent);
            // Only id 1 is set by a constructor, so the default branch is the swipe helper path.
            default:
                return HoldableSwipeHelper.c((HoldableSwipeHelper) this.target, this.holder, view, motionEvent);
        }
    }
}
