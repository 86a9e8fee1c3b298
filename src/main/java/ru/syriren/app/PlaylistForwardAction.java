package ru.syriren.app;

import ru.syriren.app.ui.table.PagingListener;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Обработчик подгрузки следующей порции списка.
 */
final class PlaylistForwardAction implements PagingListener {

    final PlaybackPanel owner;
    final String playlistUrl;
    final long position;

    PlaylistForwardAction(PlaybackPanel owner, String playlistUrl, long position) {
        this.owner = owner;
        this.playlistUrl = playlistUrl;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        // With an interstitial pending, the footer returns to idle and nothing loads. The player
        // state refreshes either way.
        if (owner.activity.pendingInterstitial) {
            owner.activity.videoListView.getFooter().setState(TableRowState.IDLE);
        } else {
            // The next page starts 30 after the stored position, through playUrlAt rather than
            // seekTo.
            owner.playUrlAt(playlistUrl, position + 30L);
        }
        MainActivity.refreshPlayerState(owner.activity);
    }

}
