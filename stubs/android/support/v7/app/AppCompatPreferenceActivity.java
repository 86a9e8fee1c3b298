/*
 * Stand-in for the support library's AppCompatPreferenceActivity (called under shrunk names):
 * a PreferenceActivity that hands its toolbar on to the framework's action bar.
 */
package android.support.v7.app;

import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatPreferenceActivity extends PreferenceActivity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public ActionBar a() {
        return new ActionBar(getActionBar());
    }
}
