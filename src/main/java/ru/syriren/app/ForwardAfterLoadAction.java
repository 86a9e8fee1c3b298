package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции списка.
 */
final class ForwardAfterLoadAction implements PagingListener {

    final PlaybackPanel owner;
    final long trackId;
    final long position;

    ForwardAfterLoadAction(PlaybackPanel owner, long trackId, long position) {
        this.owner = owner;
        this.trackId = trackId;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        // With an interstitial pending, nothing loads and the footer goes back to idle. Otherwise
        // the next request is at position + 50.
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            PlaybackPanel.seekTo(owner, trackId, position + 50L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
