// Stand-in for Glide's RequestBuilder: what to load (URL string, Uri, resource id or Bitmap)
// with which options; into(ImageView) loads it off the main thread (HTTP through HttpURLConnection,
// files and content through the ContentResolver), applies the transformations for the view's size
// and shows it on the main thread (the placeholder meanwhile, the error drawable on failure); a
// newer request for the same view replaces an older one. submit() returns a Future of the resource.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Loads without any memory or disk cache and decodes images at full size, while Glide caches
 * results and downsamples them to the target's size.
 */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final int FALLBACK_SIZE = 100;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-load");
        t.setDaemon(true);
        return t;
    });
    /** The latest request for each view; an older one that finishes later is dropped. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object model;

    RequestBuilder(Context context, Class<TranscodeType> transcodeClass) {
        this.context = context;
        this.transcodeClass = transcodeClass;
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        model = string;
        return this;
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        model = uri;
        return this;
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@DrawableRes @Nullable Integer resourceId) {
        model = resourceId;
        return this;
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        model = bitmap;
        return this;
    }

    // ---------------------------------------------------------------- targets

    public void into(@NonNull final ImageView view) {
        final Object token = new Object();
        // An older load for the same view still runs to the end and only its result is dropped,
        // whereas Glide cancels it; Glide also throws when into is called off the main thread,
        // which is not checked here.
        CURRENT.put(view, token);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Object source = model;
        final ArrayList<Transformation<Bitmap>> steps = new ArrayList<>(transformations);
        final int errorDrawable = errorId;
        // Glide picks a default center-crop, center-inside or fit-center transformation from the
        // ImageView's scale type when none is set; here only the transformations given are
        // applied.
        if (source instanceof Integer && steps.isEmpty()) {
            // A resource shown as it is: no decoding needed.
            view.setImageResource((Integer) source);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap result;
            try {
                // The view's size is read once on the worker thread and may be zero before layout,
                // in which case transformations get the bitmap's own size; Glide waits for the
                // view to be measured.
                int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                result = transform(decode(source, w, h), steps, w, h);
            } catch (Exception e) {
                result = null;
            }
            final Bitmap shown = result;
            mainHandler.post(() -> {
                if (CURRENT.get(view) != token) {
                    return;
                }
                CURRENT.remove(view);
                if (shown != null) {
                    view.setImageBitmap(shown);
                } else if (errorDrawable != 0) {
                    view.setImageResource(errorDrawable);
                }
            });
        });
    }

    @NonNull
    public FutureTarget<TranscodeType> submit() {
        final Object source = model;
        final ArrayList<Transformation<Bitmap>> steps = new ArrayList<>(transformations);
        final Future<TranscodeType> future = EXECUTOR.submit(new Callable<TranscodeType>() {
            @Override
            public TranscodeType call() throws Exception {
                Bitmap bitmap = transform(decode(source, 0, 0), steps, 0, 0);
                if (transcodeClass == Bitmap.class) {
                    return transcodeClass.cast(bitmap);
                }
                return transcodeClass.cast(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
        return new FutureTarget<TranscodeType>() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return future.cancel(mayInterruptIfRunning);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }

            @Override
            public boolean isDone() {
                return future.isDone();
            }

            @Override
            public TranscodeType get() throws InterruptedException, ExecutionException {
                return future.get();
            }

            @Override
            public TranscodeType get(long timeout, @NonNull TimeUnit unit)
                    throws InterruptedException, ExecutionException, TimeoutException {
                return future.get(timeout, unit);
            }
        };
    }

    // ---------------------------------------------------------------- loading

    private static Bitmap transform(Bitmap bitmap, ArrayList<Transformation<Bitmap>> steps, int w, int h) {
        for (Transformation<Bitmap> step : steps) {
            int outW = w > 0 ? w : bitmap.getWidth();
            int outH = h > 0 ? h : bitmap.getHeight();
            bitmap = step.transform(bitmap, outW, outH);
        }
        return bitmap;
    }

    private Bitmap decode(Object source, int w, int h) throws IOException {
        if (source == null) {
            throw new IOException("Nothing to load");
        }
        if (source instanceof Bitmap) {
            return (Bitmap) source;
        }
        if (source instanceof Integer) {
            return drawResource((Integer) source, w, h);
        }
        Uri uri = source instanceof Uri ? (Uri) source : Uri.parse((String) source);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = scheme == null ? source.toString() : uri.getPath();
            return decodeStream(new FileInputStream(path));
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return decodeUrl(uri.toString(), 0);
        }
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                return drawResource(Integer.parseInt(last), w, h);
            }
        }
        return decodeStream(context.getContentResolver().openInputStream(uri));
    }

    private static Bitmap decodeUrl(String url, int redirects) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code / 100 == 3 && redirects < 5) {
                String location = connection.getHeaderField("Location");
                if (location != null) {
                    return decodeUrl(new URL(new URL(url), location).toString(), redirects + 1);
                }
            }
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return decodeStream(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap decodeStream(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("No stream");
        }
        try (InputStream stream = in) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Not a decodable image");
            }
            return bitmap;
        }
    }

    private Bitmap drawResource(int id, int w, int h) {
        Drawable drawable = context.getDrawable(id);
        if (drawable == null) {
            throw new IllegalArgumentException("No drawable " + id);
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w > 0 ? w : FALLBACK_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h > 0 ? h : FALLBACK_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
