/*
 * Paging callback for videos with a user. When the list asks for more, it loads the page 30 past
 * its stored offset; while an interstitial is pending, the footer only goes back to idle.
 */
package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции видеозаписей с пользователем.
 */
final class VideosWithUserPagingListener implements PagingListener {

    final VideoLoader owner;
    final long userId;
    final long offset;

    VideosWithUserPagingListener(VideoLoader owner, long userId, long offset) {
        this.owner = owner;
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public void onLoadMore() {
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            VideoLoader.loadVideosWithUser(owner, userId, offset + 30L);
        }
        // Called in either branch.
        MainActivity.refreshPlayerState(owner.activity);
    }

}
