/*
 * Stand-in for the support library's AppCompatActivity (called under shrunk names): hands on to
 * the framework's action bar (a Toolbar set as action bar) and action mode.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.view.b;
import android.support.v7.view.c;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public ActionBar a() {
        return new ActionBar(getActionBar());
    }

    /** Starts an action mode run by the callback. */
    public b a(c callback) {
        ActionModeCallback modeCallback = new ActionModeCallback(callback);
        startActionMode(modeCallback);
        return modeCallback.mode;
    }
}

/** Hands the framework's action mode events on to the support callback, with one mode wrapper. */
final class ActionModeCallback implements ActionMode.Callback {

    final c callback;
    b mode;

    ActionModeCallback(c callback) {
        this.callback = callback;
    }

    private b wrap(ActionMode actionMode) {
        if (mode == null) {
            mode = new b(actionMode);
        }
        return mode;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return callback.a(wrap(actionMode), menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return callback.b(wrap(actionMode), menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        return callback.a(wrap(actionMode), item);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        callback.a(wrap(actionMode));
    }
}
