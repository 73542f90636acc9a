// Stand-in for androidx.appcompat's AppCompatActivity: a FragmentActivity (no action bar, no theme
// work: the screens use framework NoActionBar themes).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
