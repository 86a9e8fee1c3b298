package ru.syriren.app;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import ru.syriren.app.data.ContentType;
import ru.syriren.app.ui.table.audio.TrackList;
import ru.syriren.app.ui.table.video.VideoItemList;

/**
 * Action mode callback for audio or video selection. It keeps owner.actionMode in step with
 * whether the mode is showing.
 */
final class ActionModeCallback implements ActionMode.Callback
{
    final ActionModeController owner;
    final ContentType dataType;

    ActionModeCallback(final ActionModeController controller, final ContentType contentType)
    {
        owner = controller;
        dataType = contentType;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode)
    {
        // Clearing the reference is what makes isActionModeActive return false and updateTitle do
        // nothing. The matching list then leaves its selection mode.
        owner.actionMode = null;
        switch (dataType) {
            case AUDIO: owner.mainActivity.audioListView.resetQueued(); break;
            case VIDEO: owner.mainActivity.videoListView.unmarkInQuery(); break;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu)
    {
        actionMode.getMenuInflater().inflate(R.menu.main_actionmode, menu);
        actionMode.setTitle(R.string.menu_download);
        // Stored so updateTitle can retitle or finish this mode while items are checked.
        owner.actionMode = actionMode;
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item)
    {
        boolean actionHandled = true;
        switch (dataType) {
            case AUDIO:
                switch (item.getItemId()) {
                    // Handle action bar item clicks here
                    case R.id.action_query_add_all:
                        owner.mainActivity.audioListView.queueDefaults();
                        break;
                    // Here we handle added tracks checked to be downloaded
                    case R.id.action_query_download:
                        // We save links of added tracks starting to download first
                        final TrackList audioTracks = owner.mainActivity.audioListView.getQueuedItems();
                        // Trying to create new thread for queued data
                        // downloads startup to not block UI controls during it
                        (new Thread(new AudioQueueRunnable(this, audioTracks))).start();
                        // The selected rows leave the selection, queued for download
                        owner.mainActivity.audioListView.startQueued();
                        // The mode is finished only after the checked list has been taken and the
                        // rows unchecked.
                        actionMode.finish();
                        // Refreshed last so the selection state matches the now empty selection.
                        MainActivity.refreshSelectionState(owner.mainActivity);
                        break;
                    default:
                        // Returning false leaves unknown menu items to other handlers.
                        actionHandled = false;
                        break;
                }
                break;
            case VIDEO:
                switch (item.getItemId()) {
                    // Handle action bar item clicks here
                    case R.id.action_query_add_all:
                        owner.mainActivity.videoListView.queueDefaults();
                        break;
                    // Here we handle added videos checked to be downloaded
                    case R.id.action_query_download:
                        // We save links of added videos starting to download first
                        final VideoItemList videoItems = owner.mainActivity.videoListView.getInQueryItems();
                        // Trying to create new thread for queued data
                        // downloads startup to not block UI controls during it
                        (new Thread(new VideoDownloadRunnable(this, videoItems))).start();
                        // The selected rows leave the selection, queued for download
                        owner.mainActivity.videoListView.markInProcessQuery();
                        actionMode.finish();
                        MainActivity.refreshSelectionState(owner.mainActivity);
                        break;
                    default:
                        actionHandled = false;
                        break;
                }
                break;
            // Any content type other than AUDIO or VIDEO handles no items.
            default:
                actionHandled = false;
                break;
        }
        return actionHandled;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
    {
        // No-op
        return false;
    }
}
