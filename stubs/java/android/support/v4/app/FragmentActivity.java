package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity, which is served only as an AAR:
 * a plain Activity that the container and the code casting to it can use.
 */
public class FragmentActivity extends Activity {
}
