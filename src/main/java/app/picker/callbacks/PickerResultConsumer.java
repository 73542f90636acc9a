package app.picker.callbacks;

import com.gun0912.tedonactivityresult.model.ActivityResult;

import gun0912.tedimagepicker.base.FastScroller;
import gun0912.tedimagepicker.builder.TedImagePickerBaseBuilder;

import io.reactivex.functions.Consumer;

/**
 * The raw Consumer receives Object, so each case casts the value; the emitted type must match the
 * id, or accept throws ClassCastException.
 */
public final class PickerResultConsumer implements Consumer {
    // Selects which callback receives the emitted value
    public final int id;
    public final Object target;

    /**
     * This overload always sets id 3, so the default branch is the scroller path expecting a
     * Boolean.
     */
    public PickerResultConsumer(FastScroller target) {
        this.id = 3;
        this.target = target;
    }

    /**
     * Callers must pass 0, 1 or 2 here; passing 3 or more would cast the builder to FastScroller.
     */
    public PickerResultConsumer(TedImagePickerBaseBuilder target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            // Case 0 expects an ActivityResult, and cases 1 and 2 expect a Throwable.
            case 0:
                TedImagePickerBaseBuilder.b((TedImagePickerBaseBuilder) this.target, (ActivityResult) obj);
                return;
            case 1:
                TedImagePickerBaseBuilder.a((TedImagePickerBaseBuilder) this.target, (Throwable) obj);
                return;
            case 2:
                TedImagePickerBaseBuilder.c((TedImagePickerBaseBuilder) this.target, (Throwable) obj);
                return;
            default:
                FastScroller.c((FastScroller) this.target, (Boolean) obj);
                return;
        }
    }
}
