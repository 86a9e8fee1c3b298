package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции списка.
 */
final class VideoSearchPagingListener implements PagingListener {

    final VideoLoader owner;
    final String query;
    final long position;

    VideoSearchPagingListener(VideoLoader owner, String query, long position) {
        this.owner = owner;
        this.query = query;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        // With an interstitial pending, the footer returns to idle and nothing loads. The player
        // state refreshes either way.
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            // The next page starts 30 after the stored position, through search rather than
            // loadUserVideos.
            owner.search(query, position + 30L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
