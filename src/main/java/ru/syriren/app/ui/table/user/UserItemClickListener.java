/*
 * Handles a tap on a user row by taking the UserItem stored in the row's infoTextView tag and
 * calling its performClick.
 */
package ru.syriren.app.ui.table.user;

import android.view.View;
import android.widget.TextView;

import ru.syriren.app.R;

final class UserItemClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    UserItemClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // The tag is set on every bind in UserListAdapter.getView, so a recycled row always
        // resolves to the user it currently shows.
        TextView tv = (TextView)v.findViewById(R.id.infoTextView);
        ((UserItem)tv.getTag()).performClick();
    }
}
