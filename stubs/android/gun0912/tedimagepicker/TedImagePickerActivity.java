// Stand-in for TedImagePicker's picker screen: it asks the system picker for several images
// (ACTION_GET_CONTENT, EXTRA_ALLOW_MULTIPLE) and hands the Uris of the result (the data Uri or
// the ClipData items) to the pending TedImagePicker callback, then closes. Nothing is handed on
// when the user cancels.
package gun0912.tedimagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TedImagePickerActivity extends Activity {
    public static final String EXTRA_MIME_TYPE = "ted_mime_type";
    public static final String EXTRA_MAX_COUNT = "ted_max_count";
    public static final String EXTRA_MAX_COUNT_MESSAGE = "ted_max_count_message";
    public static final int REQUEST_PICK = 2981;

    private static OnMultiSelectedListener pendingListener;

    public static synchronized void setPendingListener(OnMultiSelectedListener listener) {
        pendingListener = listener;
    }

    private static synchronized OnMultiSelectedListener takePendingListener() {
        OnMultiSelectedListener listener = pendingListener;
        pendingListener = null;
        return listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        String mimeType = getIntent().getStringExtra(EXTRA_MIME_TYPE);
        pick.setType(mimeType == null ? "image/*" : mimeType);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            takePendingListener();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        OnMultiSelectedListener listener = takePendingListener();
        if (resultCode == RESULT_OK && data != null && listener != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) uris.add(uri);
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);
            // When more images come back than max, this stub shows the message and then keeps only
            // the first max of them, after the system picker has closed. TedImagePicker's own
            // screen instead stops the selection at max while the user is still picking.
            if (uris.size() > max) {
                int messageRes = getIntent().getIntExtra(EXTRA_MAX_COUNT_MESSAGE, 0);
                if (messageRes != 0) Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
                uris = new ArrayList<>(uris.subList(0, max));
            }
            listener.onSelected(uris);
        }
        finish();
    }
}
