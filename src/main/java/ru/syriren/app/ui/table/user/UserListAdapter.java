/*
 * Feeds UserListView's rows from filteredItems, which UserListFilter replaces after each filter
 * request. getView reuses rows through UserViewHolder, hands each row to its item with bind, and
 * stores the item in the info view's tag, where UserItemClickListener finds it. The view owns the
 * backing list and calls notifyDataSetChanged after changing it.
 */
package ru.syriren.app.ui.table.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.syriren.app.R;

public final class UserListAdapter extends ArrayAdapter implements Filterable {
    private static final String logTag = UserListAdapter.class.getName();
    /**
     * Backing list owned by UserListView. The filter reads it and never changes it.
     */
    List<UserItem> items = null;
    /**
     * Rows shown. After an empty query this is the same object as items, so users added later
     * appear on the next notifyDataSetChanged without filtering again.
     */
    List<UserItem> filteredItems = null;
    private UserListFilter filter = new UserListFilter(this);
    
    public UserListAdapter(Context context, ArrayList<UserItem> items) {
        super(context, 0);
        this.items = items;
        this.filteredItems = new ArrayList<UserItem>();
        // The request needs items to be set already. It runs asynchronously, so getCount is 0
        // until publishResults arrives.
        this.filter.filter("");
    }
    private UserItem getItemAt(int position) {
        return this.filteredItems.get(position);
    }
    @Override
    public int getCount() {
        return this.filteredItems.size();
    }
    @Override
    public Filter getFilter() {
        return this.filter;
    }
    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        
        // A new row is inflated and gets its holder and click listener once. A recycled row keeps
        // both.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_user, parent, false);
            holder = new UserViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.imageImageView);
            holder.info = (TextView)convertView.findViewById(R.id.infoTextView);
            convertView.setOnClickListener(new UserItemClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder)convertView.getTag();
        }
        
        UserItem item = this.getItemAt(position);
        item.bind(convertView);
        String info = item.getData().name + " " + item.getData().surname;
        holder.info.setText(info);
        // Each bind overwrites this tag with the current user.
        holder.info.setTag(item);
        // The photo is loaded asynchronously and drawn round with CircleTransformation.
        if (item.getData().photo != null) {
            Picasso.with(getContext()).load(item.getData().photo).transform(new CircleTransformation()).into(holder.image);
        }
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
