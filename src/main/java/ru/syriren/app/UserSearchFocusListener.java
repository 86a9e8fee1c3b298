/*
 * Focus listener for the user search view that reads and writes the activity's searchActive flag,
 * which UserSearchListener also updates.
 */
package ru.syriren.app;

import android.view.View;

final class UserSearchFocusListener implements View.OnFocusChangeListener {

    final UsersActivity activity;

    UserSearchFocusListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.searchActive) {
            activity.searchActive = true;
        }
    }
}
