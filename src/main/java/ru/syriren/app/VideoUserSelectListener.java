package ru.syriren.app;

import android.app.Activity;
import android.content.Intent;

import com.vkclient.api.model.VkUser;

import ru.syriren.app.ui.dialog.user.VideoUserCallback;

final class VideoUserSelectListener implements VideoUserCallback {

    final UsersActivity activity;

    VideoUserSelectListener(UsersActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a request for the videos list of the selected user as the activity result
     *
     * @param user selected user
     */
    @Override
    public void onVideosListSelected(VkUser user) {
        // Returns videos list of the selected user
        Intent intent = new Intent();
        // The key names match the audio listener, so one receiver can read both. Only the request
        // type tells them apart.
        intent.putExtra("result", RequestType.GET_VIDEOS_LIST);
        intent.putExtra("user_id", user.id);
        intent.putExtra("user_name", user.name);
        intent.putExtra("user_surname", user.surname);
        activity.setResult(Activity.RESULT_OK, intent);
        // The activity finishes at once, so the result reaches the caller.
        activity.finish();
    }

    @Override
    public void onVideosWithUserSelected(VkUser user) {
        // Returns videos that associated with the selected user
        Intent intent = new Intent();
        // The extras are identical to the videos list case; only the request type differs.
        intent.putExtra("result", RequestType.GET_VIDEOS_WITH_USER);
        intent.putExtra("user_id", user.id);
        intent.putExtra("user_name", user.name);
        intent.putExtra("user_surname", user.surname);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
