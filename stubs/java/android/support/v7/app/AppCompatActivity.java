/*
 * Stand-in for the support library's AppCompatActivity: a plain Activity whose f() gives the
 * support ActionBar over the window's own action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The support action bar of this activity. */
    public ActionBar f() {
        return new ActionBar(getActionBar());
    }
}
