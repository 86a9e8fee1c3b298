/*
 * BaseTableView keeps one; startLoading clears it until the page has loaded.
 */
package ru.syriren.app.ui.table;

/**
 * Asked for the next page when the list is scrolled to its end.
 */
public interface PagingListener {
    void onLoadMore();
}
