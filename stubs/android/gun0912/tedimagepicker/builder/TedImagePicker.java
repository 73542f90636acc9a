// Stand-in for TedImagePicker's TedImagePicker builder. The picking is done by the system picker
// (ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE) through TedImagePickerActivity; the images the
// user picked there are handed to the callback, at most max of them (the max message is shown
// when more were picked). The look settings (buttons, colours, album type, camera tile, ...) have
// no screen of their own here and are ignored.
package gun0912.tedimagepicker.builder;

import android.content.Context;
import android.content.Intent;

import gun0912.tedimagepicker.TedImagePickerActivity;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;
import gun0912.tedimagepicker.builder.type.AlbumType;
import gun0912.tedimagepicker.builder.type.MediaType;

public class TedImagePicker {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int maxCount = Integer.MAX_VALUE;
        private int maxCountMessageRes = 0;
        private MediaType mediaType = MediaType.IMAGE;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * In the library, max limits how many images can be selected in its own screen; this stub
         * lets more be picked and then cuts the result.
         */
        public Builder max(int maxCount, int maxCountMessageRes) {
            this.maxCount = maxCount;
            this.maxCountMessageRes = maxCountMessageRes;
            return this;
        }

        public Builder backButton(int drawableRes) {
            return this;
        }

        public Builder albumType(AlbumType albumType) {
            return this;
        }

        public Builder cameraTileBackground(int colorRes) {
            return this;
        }

        public Builder buttonTextColor(int colorRes) {
            return this;
        }

        public Builder buttonText(int stringRes) {
            return this;
        }

        public Builder zoomIndicator(boolean zoomIndicator) {
            return this;
        }

        public Builder showCameraTile(boolean showCameraTile) {
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder buttonBackground(int drawableRes) {
            return this;
        }

        public void startMultiImage(OnMultiSelectedListener listener) {
            TedImagePickerActivity.setPendingListener(listener);
            Intent intent = new Intent(context, TedImagePickerActivity.class);
            intent.putExtra(TedImagePickerActivity.EXTRA_MIME_TYPE, mediaType.mimeType);
            intent.putExtra(TedImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
            intent.putExtra(TedImagePickerActivity.EXTRA_MAX_COUNT_MESSAGE, maxCountMessageRes);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
