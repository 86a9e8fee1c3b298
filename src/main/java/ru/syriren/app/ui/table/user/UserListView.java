package ru.syriren.app.ui.table.user;

import android.content.Context;
import android.util.AttributeSet;

import com.vkclient.api.model.VkUser;

import ru.syriren.app.ui.table.BaseTableView;
import ru.syriren.app.ui.table.ItemSelectionListener;
import ru.syriren.app.ui.table.TableType;

/**
 * The view which provides the list of users for user selection
 * with filtering support.
 *
 */
public final class UserListView extends BaseTableView {
    /**
     * The logger tag.
     */
    static final String logTag = UserListView.class.getName();
    /**
     * The list of current user items.
     */
    final UserItemList items = new UserItemList();
    /**
     * The current adapter.
     */
    private UserListAdapter adapter;
    /**
     * The current event forwarder from the user items.
     */
    private final UserItemSelectionForwarder forwardingListener = new UserItemSelectionForwarder(this);
    /**
     * The user listener to forward item events to.
     */
    ItemSelectionListener itemListener = null;
    /**
     * Create the view with the given context and attributes.
     * @param context the context
     * @param attrs the attributes
     */
    public UserListView(Context context, AttributeSet attrs) {
        // Rows are recycled, so the scroll listener unbinds items just outside the visible window.
        // It reads items and pagingListener directly.
        super(TableType.USER, context, attrs);
        // initialize the adapter
        setOnScrollListener(new UserListScrollListener(this));
        // The adapter keeps this same items list, so changes to items show after
        // notifyDataSetChanged.
        adapter = new UserListAdapter(this.getContext(), items);
        setAdapter(adapter);
    }
    /**
     * Add a new user
     * @param user the user
     */
    public void addUser(VkUser user) {
        // Every item shares forwardingListener, which passes selections on to itemListener. Adding
        // the same user twice shows two rows.
        UserItem item = new UserItem(user);
        item.setSelectionListener(forwardingListener);
        items.add(item);
        adapter.notifyDataSetChanged();
    }
    /**
     * Filter the users based on their names.
     * @param text the string sequence to filter.
     */
    public void filter(CharSequence text) {
        adapter.getFilter().filter(text);
    }
    /**
     * Sets the user listener to forward the user selection events.
     * @param listener the listener
     */
    public void setItemListener(ItemSelectionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Removes every item but keeps itemListener. The adapter is told so the list redraws empty.
     */
    public void clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }
}
