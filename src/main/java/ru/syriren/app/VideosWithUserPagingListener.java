package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции видеозаписей с пользователем.
 */
final class VideosWithUserPagingListener implements PagingListener {

    final VideoLoader owner;
    final long userId;
    final long position;

    VideosWithUserPagingListener(VideoLoader owner, long userId, long position) {
        this.owner = owner;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            VideoLoader.loadVideosWithUser(owner, userId, position + 30L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
