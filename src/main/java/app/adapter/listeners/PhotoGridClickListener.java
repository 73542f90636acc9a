package app.adapter.listeners;

import android.view.View;

import com.telnoren.ktube.view.adapter.PhotoGridAdapter;

/**
 * Three handlers share one listener; the id picks which one, and the position is fixed at creation
 * time.
 */
public final class PhotoGridClickListener implements android.view.View.OnClickListener {
    // Selects which photo grid handler runs
    public final int id;
    public final PhotoGridAdapter adapter;
    public final int position;

    public PhotoGridClickListener(PhotoGridAdapter adapter, int position, int id) {
        this.id = id;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            PhotoGridAdapter.onFirstClick(this.adapter, this.position, view);
        } else if (i == 1) {
            PhotoGridAdapter.onSecondClick(this.adapter, this.position, view);
        } else {
            PhotoGridAdapter.onThirdClick(this.adapter, this.position, view);
        }
    }
}
