/*
 * Runs on the thread started by FriendsLoader.loadFriends, fetches the friends page at offset from
 * the activity's session and posts the outcome to the UI thread as one of four runnables.
 */
package ru.syriren.app;

import java.io.IOException;
import java.util.ArrayList;

import com.vkclient.api.model.VkUser;

final class LoadFriendsTask implements Runnable {

    // Owner
    final FriendsLoader loader;

    final long offset;

    LoadFriendsTask(FriendsLoader loader, long offset) {
        this.loader = loader;
        this.offset = offset;
    }

    @Override
    public void run() {
        // IOException and NullPointerException are caught before the general Exception, which has
        // to come last; a NullPointerException is reported as an authorization error.
        try {
            // Loading users
            ArrayList<VkUser> loadedUsers = loader.activity.session.getFriends(offset);

            // Add loaded friends
            loader.activity.runOnUiThread(new FriendsLoadedRunnable(this, loadedUsers));
        } catch (IOException err) {
            loader.activity.runOnUiThread(new NetworkErrorUiRunnable(this));
        } catch (NullPointerException err) {
            loader.activity.runOnUiThread(new AuthorizationErrorRunnable(this));
        } catch (Exception err) /* Unable to load users */ {
            loader.activity.runOnUiThread(new UsersGetErrorRunnable(this));
        }
    }
}
