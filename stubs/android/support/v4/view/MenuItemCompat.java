/*
 * Stand-in for the support library's MenuItemCompat.
 */
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemCompat {

    public static View getActionView(MenuItem item) {
        return item.getActionView();
    }
}
