/*
 * Stand-in for the support library's ActionMode.Callback (shrunk name c).
 */
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public interface c {

    /** The mode is created. */
    boolean a(b mode, Menu menu);

    /** The mode is prepared. */
    boolean b(b mode, Menu menu);

    /** An item of the mode was clicked. */
    boolean a(b mode, MenuItem item);

    /** The mode was destroyed. */
    void a(b mode);
}
