/*
 * Stand-in for the support library's SearchView: the framework's SearchView does the work, and its
 * OnQueryTextListener is this one's.
 */
package android.support.v7.widget;

import android.content.Context;

/**
 * Unlike the support SearchView, which is not one, this is a framework SearchView.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }
}
