package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции списка.
 */
final class ForwardCompletionAction implements PagingListener {

    final PlaybackPanel owner;
    final long trackId;

    ForwardCompletionAction(PlaybackPanel owner, long trackId) {
        this.owner = owner;
        this.trackId = trackId;
    }

    @Override
    public void onLoadMore() {
        // While an interstitial is pending, the footer returns to idle instead of loading more.
        // The player state refreshes in both branches.
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            PlaybackPanel.seekForwardTrack(owner, trackId + 30L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
