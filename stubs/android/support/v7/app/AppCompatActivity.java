/*
 * Stand-in for the support library's AppCompatActivity: hands on to the framework's action bar (a
 * Toolbar set as action bar) and action mode.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper per call, never null, even without an action bar; the support library then
        // returns null.
        return new ActionBar(getActionBar());
    }

    /** Starts an action mode run by the callback. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionModeCallback modeCallback = new ActionModeCallback(callback);
        startActionMode(modeCallback);
        // Non-null even when onCreateActionMode refuses the mode; the support library then returns
        // null.
        return modeCallback.mode;
    }
}

/** Hands the framework's action mode events on to the support callback, with one mode wrapper. */
final class ActionModeCallback implements android.view.ActionMode.Callback {

    final ActionMode.Callback callback;
    ActionMode mode;

    ActionModeCallback(ActionMode.Callback callback) {
        this.callback = callback;
    }

    private ActionMode wrap(android.view.ActionMode actionMode) {
        if (mode == null) {
            mode = new ActionMode(actionMode);
        }
        return mode;
    }

    @Override
    public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
        return callback.onCreateActionMode(wrap(actionMode), menu);
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
        return callback.onPrepareActionMode(wrap(actionMode), menu);
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode actionMode, MenuItem item) {
        return callback.onActionItemClicked(wrap(actionMode), item);
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode actionMode) {
        callback.onDestroyActionMode(wrap(actionMode));
    }
}
