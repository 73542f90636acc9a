package app.adapter.listeners;

import com.telnoren.ktube.view.adapter.PhotoGridAdapter;

/**
 * Wraps one of three adapter tasks as a Runnable, so it can be posted or scheduled without a
 * separate class per task.
 */
public final class PhotoGridRunnable implements java.lang.Runnable {
    // Selects which adapter task runs
    public final int id;
    public final PhotoGridAdapter adapter;

    public PhotoGridRunnable(PhotoGridAdapter adapter, int id) {
        this.id = id;
        this.adapter = adapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        if (i == 0) {
            PhotoGridAdapter.runFirstTask(this.adapter);
        } else if (i == 1) {
            PhotoGridAdapter.runSecondTask(this.adapter);
        } else {
            PhotoGridAdapter.runThirdTask(this.adapter);
        }
    }
}
