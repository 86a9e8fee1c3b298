/*
 * Paging callback for a user's videos. When the list asks for more, it loads the page 50 past the
 * stored offset through VideoLoader; while an interstitial is pending, it only resets the footer
 * instead.
 */
package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции списка.
 */
final class UserVideosPagingListener implements PagingListener {

    final VideoLoader owner;
    final long userId;
    final long offset;

    UserVideosPagingListener(VideoLoader owner, long userId, long offset) {
        this.owner = owner;
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public void onLoadMore() {
        // With an interstitial pending, nothing loads and the footer goes back to idle. Otherwise
        // the next request is at offset + 50.
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            VideoLoader.loadUserVideos(owner, userId, offset + 50L);
        }
        // Called whether or not a load was started.
        MainActivity.refreshPlayerState(owner.activity);
    }

}
