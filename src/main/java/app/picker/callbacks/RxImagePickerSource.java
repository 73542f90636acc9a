package app.picker.callbacks;

import gun0912.tedimagepicker.builder.TedRxImagePicker;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * One subscribe source for two builder flows; the id picks which flow receives the emitter.
 */
public final class RxImagePickerSource implements SingleOnSubscribe {
    // Selects which builder subscription runs
    public final int id;
    public final TedRxImagePicker.Builder builder;

    public RxImagePickerSource(TedRxImagePicker.Builder builder, int id) {
        this.id = id;
        this.builder = builder;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        // Only 0 selects j; any other id, including negatives, selects k.
        if (this.id != 0) {
            TedRxImagePicker.Builder.k(this.builder, singleEmitter);
        } else {
            TedRxImagePicker.Builder.j(this.builder, singleEmitter);
        }
    }
}
