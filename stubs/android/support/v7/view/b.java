/*
 * Stand-in for the support library's ActionMode (shrunk name b): hands on to the framework's
 * ActionMode.
 */
package android.support.v7.view;

import android.view.ActionMode;
import android.view.MenuInflater;

public class b {

    private final ActionMode mode;

    public b(ActionMode mode) {
        this.mode = mode;
    }

    /** The menu inflater. */
    public MenuInflater a() {
        return mode.getMenuInflater();
    }

    /** Sets the title. */
    public void a(int titleId) {
        mode.setTitle(titleId);
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        mode.setTitle(title);
    }

    /** Finishes the mode. */
    public void c() {
        mode.finish();
    }
}
