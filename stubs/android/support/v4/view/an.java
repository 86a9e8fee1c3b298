/*
 * Stand-in for the support library's MenuItemCompat (shrunk name an).
 */
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public final class an {

    /** The item's action view. */
    public static View a(MenuItem item) {
        return item.getActionView();
    }
}
