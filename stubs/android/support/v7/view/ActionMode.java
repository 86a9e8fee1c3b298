/*
 * Stand-in for the support library's ActionMode and its Callback: hands on to the framework's
 * ActionMode.
 */
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Concrete and built around a framework mode, unlike the support library's ActionMode, which is
 * abstract.
 */
public class ActionMode {

    private final android.view.ActionMode mode;

    public ActionMode(android.view.ActionMode mode) {
        this.mode = mode;
    }

    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

    public void setTitle(int titleId) {
        mode.setTitle(titleId);
    }

    public void setTitle(CharSequence title) {
        mode.setTitle(title);
    }

    public void finish() {
        mode.finish();
    }

    public interface Callback {

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
