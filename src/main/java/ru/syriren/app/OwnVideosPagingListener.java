/*
 * Paging hook for the own-videos list, holding the offset of the page it follows. When the list
 * asks for more, it requests the page 30 further on, so 0 is followed by 30, unless an
 * interstitial is pending.
 */
package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции списка.
 */
final class OwnVideosPagingListener implements PagingListener {

    final VideoLoader owner;
    final long offset;

    OwnVideosPagingListener(VideoLoader owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onLoadMore() {
        // While an interstitial is pending, the footer returns to idle instead of loading more.
        // The player state refreshes in both branches.
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            VideoLoader.loadOwnVideos(owner, offset + 30L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
