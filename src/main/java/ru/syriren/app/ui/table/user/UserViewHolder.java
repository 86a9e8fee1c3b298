/*
 * Holds a user row's image and text views, stored as the row's tag.
 */
package ru.syriren.app.ui.table.user;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
    public ImageView image;
    public TextView info;
}
