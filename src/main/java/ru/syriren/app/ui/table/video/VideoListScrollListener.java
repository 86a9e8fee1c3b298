/*
 * Releases video items that scroll just out of view and requests the next page when the last row
 * is visible.
 */
package ru.syriren.app.ui.table.video;

import android.widget.AbsListView;

final class VideoListScrollListener implements AbsListView.OnScrollListener {
    final VideoListView listView;
    VideoListScrollListener(VideoListView listView) {
        this.listView = listView;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This unbinds the item one row above the first visible one.
        if (firstVisibleItem > 0) {
            try {
                VideoItem item = listView.items.get(firstVisibleItem - 1);
                item.unbind();
            } catch (IndexOutOfBoundsException e) {
                // NO-OP
            }
        }

        int nextIndex = firstVisibleItem + visibleItemCount;
        // Reaching the end asks for the next page. With no rows, 0 equals 0, so onLoadMore is also
        // called.
        if (totalItemCount == nextIndex) {
            if (listView.pagingListener != null) {
                listView.pagingListener.onLoadMore();
            }
        } else if (totalItemCount > nextIndex) {
            // This is the item just below the last visible row. For example, with first 0, visible
            // 8 and total 30, index 8 is unbound. An out-of-range index is ignored.
            try {
                VideoItem item = listView.items.get(nextIndex);
                item.unbind();
            } catch (IndexOutOfBoundsException e) {
                // NO-OP
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
