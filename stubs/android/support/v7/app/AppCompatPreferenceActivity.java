/*
 * Stand-in for the support library's AppCompatPreferenceActivity: a PreferenceActivity that hands
 * its toolbar on to the framework's action bar.
 */
package android.support.v7.app;

import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatPreferenceActivity extends PreferenceActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Never null here; AppCompat's version returns null without one.
        return new ActionBar(getActionBar());
    }
}
