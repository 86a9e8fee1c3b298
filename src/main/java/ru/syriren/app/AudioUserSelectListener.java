package ru.syriren.app;

import android.app.Activity;
import android.content.Intent;

import com.vkclient.api.model.VkUser;

import ru.syriren.app.ui.dialog.user.AudioUserCallback;

final class AudioUserSelectListener implements AudioUserCallback {

    final UsersActivity activity;

    AudioUserSelectListener(UsersActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a request for the audios list of the selected user as the activity result
     *
     * @param user selected user
     */
    @Override
    public void onAudiosListSelected(VkUser user) {
        // Returns audios list of the selected user
        Intent intent = new Intent();
        // RequestType goes in as a Serializable extra under "result". The user_* keys must match
        // what the receiving activity reads.
        intent.putExtra("result", RequestType.GET_AUDIOS_LIST);
        intent.putExtra("user_id", user.id);
        intent.putExtra("user_name", user.name);
        intent.putExtra("user_surname", user.surname);
        activity.setResult(Activity.RESULT_OK, intent);
        // Finishing right after setting the result is what delivers it to the caller.
        activity.finish();
    }

    /**
     * Returns a request for the audios wall of the selected user as the activity result
     *
     * @param user selected user
     */
    @Override
    public void onAudiosWallSelected(VkUser user) {
        // Returns audios wall which is associated with current user
        Intent intent = new Intent();
        // These are the same extras as the list case; only the request type differs.
        intent.putExtra("result", RequestType.GET_AUDIOS_WALL);
        intent.putExtra("user_id", user.id);
        intent.putExtra("user_name", user.name);
        intent.putExtra("user_surname", user.surname);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
