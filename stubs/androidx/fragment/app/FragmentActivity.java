/*
 * Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library, an AAR with
 * many AAR dependencies). PreviewActivity uses only the Activity calls, so this is a plain
 * android.app.Activity.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
