/*
 * Prefetches the tracks just outside the visible rows while the list scrolls. When the last row
 * comes into view, it asks the view's paging listener for more.
 */
package ru.syriren.app.ui.table.audio;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

        final AudioListView listView;

        ScrollListener(AudioListView l) {
            listView = l;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The row just above the first visible one is prefetched. Positions index the view's
            // full items list, and an out-of-range index is ignored.
            if (firstVisibleItem > 0) {
                try {
                    listView.items.get(firstVisibleItem - 1).prefetch();
                } catch (IndexOutOfBoundsException e) {
                }
            }


            // Example: first 5, 10 visible and 40 total gives 15, which is not the end, so item
            // 15, the first row below the screen, is prefetched. With 15 total, onLoadMore is
            // called instead.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if (totalItemCount == lastInScreen) {
                if (null != listView.pagingListener)
                    listView.pagingListener.onLoadMore();
            } else if (totalItemCount > lastInScreen) {
                try {
                    listView.items.get(lastInScreen).prefetch();
                } catch (IndexOutOfBoundsException e) {
                }

            }
        }
    }
