package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции видеозаписей с пользователем.
 */
final class SeekForwardAction implements PagingListener {

    final PlaybackPanel owner;
    final long trackId;
    final long position;

    SeekForwardAction(PlaybackPanel owner, long trackId, long position) {
        this.owner = owner;
        this.trackId = trackId;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            PlaybackPanel.seekForward(owner, trackId, position + 30L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
