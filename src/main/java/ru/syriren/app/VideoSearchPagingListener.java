/*
 * Paging callback for search results, built by VideoSearchLoadedRunnable with the query and offset
 * of the page it showed. When the list wants more, it starts the next search page unless an
 * interstitial is pending.
 */
package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции списка.
 */
final class VideoSearchPagingListener implements PagingListener {

    final VideoLoader owner;
    final String query;
    /**
     * Offset of the shown page; e.g. 60 leads to a search at 90.
     */
    final long offset;

    VideoSearchPagingListener(VideoLoader owner, String query, long offset) {
        this.owner = owner;
        this.query = query;
        this.offset = offset;
    }

    @Override
    public void onLoadMore() {
        // With an interstitial pending, the footer returns to idle and nothing loads. The player
        // state refreshes either way.
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            // The next page starts 30 after the stored offset, through search rather than
            // loadUserVideos.
            owner.search(query, offset + 30L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
