// Stand-in for TedImagePicker's TedImagePicker builder. The picking is done by the system picker
// (ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE) through TedImagePickerActivity; the images the
// user picked there are handed to the callback, at most max of them (the max message is shown
// when more were picked). The look settings (buttons, colours, album type, camera tile, ...) have
// no screen of their own here and are only kept.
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
        private AlbumType albumType = AlbumType.DRAWER;
        private int backButtonRes;
        private int cameraTileBackgroundRes;
        private int buttonTextColorRes;
        private int buttonTextRes;
        private int buttonBackgroundRes;
        private boolean zoomIndicator = true;
        private boolean showCameraTile = true;
        private boolean showTitle = true;

        Builder(Context context) {
            this.context = context;
        }

        public Builder max(int maxCount, int maxCountMessageRes) {
            this.maxCount = maxCount;
            this.maxCountMessageRes = maxCountMessageRes;
            return this;
        }

        public Builder backButton(int drawableRes) {
            this.backButtonRes = drawableRes;
            return this;
        }

        public Builder albumType(AlbumType albumType) {
            this.albumType = albumType;
            return this;
        }

        public Builder cameraTileBackground(int colorRes) {
            this.cameraTileBackgroundRes = colorRes;
            return this;
        }

        public Builder buttonTextColor(int colorRes) {
            this.buttonTextColorRes = colorRes;
            return this;
        }

        public Builder buttonText(int stringRes) {
            this.buttonTextRes = stringRes;
            return this;
        }

        public Builder zoomIndicator(boolean zoomIndicator) {
            this.zoomIndicator = zoomIndicator;
            return this;
        }

        public Builder showCameraTile(boolean showCameraTile) {
            this.showCameraTile = showCameraTile;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder buttonBackground(int drawableRes) {
            this.buttonBackgroundRes = drawableRes;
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
