// Stand-in for the support library's FragmentActivity (android.support.v4.app), which no
// registry serves here: the platform Activity, whose own fragment manager the app uses.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, while the real one also offers getSupportFragmentManager.
 */
public class FragmentActivity extends Activity {
}
