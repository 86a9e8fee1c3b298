/*
 * Base ListView that adds a FooterRow as a non-selectable footer and keeps the paging listener;
 * getFooter lets callers switch the footer between loading, retry and error.
 */
package ru.syriren.app.ui.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list with a footer row for the loading, retry and error states, and the listener asked for the
 * next page when the list is scrolled to its end.
 */
public abstract class BaseTableView extends ListView {

    private final FooterRow footer;
    /**
     * Read by the subclasses' scroll listeners. Cleared while a page loads, so a page is asked for
     * once; a loaded page that is not empty sets the next one.
     */
    public PagingListener pagingListener = null;

    protected BaseTableView(TableType type, Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new FooterRow(context);
        // The footer is added as not selectable, so taps reach its own click listener rather than
        // the list's item handling.
        addFooterView(footer, null, false);
    }

    public FooterRow getFooter() {
        return footer;
    }

    public void setPagingListener(PagingListener listener) {
        this.pagingListener = listener;
    }

    /**
     * A page starts loading: the footer shows it and no further page is asked for until it ends.
     */
    public void startLoading() {
        // Whoever ends the load must restore the listener through setPagingListener, or scrolling
        // never asks for a page again.
        pagingListener = null;
        footer.setState(TableRowState.LOADING);
    }
}
