/*
 * Lists the users loaded by FriendsLoader in a searchable list. onCreate applies language and
 * theme, sets up the toolbar and list, takes the content type from the launching intent, opens a
 * VK API session and starts the first load. The options menu wires a search view whose listeners
 * work on this activity's package-visible fields. The static helpers show a user dialog or a user
 * menu dialog, each with its own selection listener.
 */
package ru.syriren.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import ru.syriren.app.data.ContentType;
import ru.syriren.app.vk.VkApiClient;
import ru.syriren.app.ui.dialog.user.UserDialog;
import ru.syriren.app.ui.dialog.user.UserMenuDialog;
import ru.syriren.app.ui.table.user.UserListView;

public final class UsersActivity extends AppCompatActivity
{
    private static final String className = UsersActivity.class.getName();

    UserListView userListView;
    /**
     * volatile, so a new client assigned here is seen by other threads that read the field.
     */
    volatile VkApiClient session;
    private FriendsLoader friendsLoader;
    /**
     * Search state shared with the search listeners. searchActive marks whether a search is on,
     * and searchQuery holds the last text; GroupsSearchListener, for one, writes both and filters
     * userListView with the query.
     */
    boolean searchActive = false;
    String searchQuery = "";
    /**
     * Starts as AUDIO. onCreate replaces it with the intent's "data_type" extra whenever the
     * intent carries any extras.
     */
    ContentType dataType = ContentType.AUDIO;

    private Toolbar toolbar;
    private Menu optionsMenu;
    private SearchView searchView;

    static void showUserDialog(UsersActivity activity, com.vkclient.api.model.VkUser user)
    {
        UserDialog dialog = new UserDialog(activity, user);
        // The plain user dialog gets an AudioUserSelectListener; the menu dialog below gets a
        // VideoUserSelectListener instead.
        dialog.setListener(new AudioUserSelectListener(activity));
        dialog.show();
    }

    static void showUserMenuDialog(UsersActivity activity, com.vkclient.api.model.VkUser user)
    {
        UserMenuDialog dialog = new UserMenuDialog(activity, user);
        dialog.setListener(new VideoUserSelectListener(activity));
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        MainApplication.applyLanguage(this);
        // Apply the user's selected theme before displaying anything
        final ThemeType currentTheme = AppPreferences.getCurrentTheme(getApplicationContext());
        // The theme is set before super.onCreate and setContentView, so the layout inflates with
        // it. An unlisted theme keeps the manifest theme.
        switch (currentTheme) {
            case CUSTOM:    setTheme(R.style.BaseTheme_NoActionBar);   break;
            case GREEN:     setTheme(R.style.GreenTheme_NoActionBar);  break;
            case PURPLE:    setTheme(R.style.PurpleTheme_NoActionBar); break;
            case BLUE:      setTheme(R.style.BlueTheme_NoActionBar);   break;
            case ORANGE:    setTheme(R.style.OrangeTheme_NoActionBar); break;
            case BLACK:     setTheme(R.style.BlackTheme_NoActionBar);  break;
            case TEAL:      setTheme(R.style.TealTheme_NoActionBar);   break;
            case INDIGO:    setTheme(R.style.IndigoTheme_NoActionBar); break;
            case PINK:      setTheme(R.style.PinkTheme_NoActionBar);   break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.friends);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userListView = (UserListView) findViewById(R.id.userListView);
        // Row actions go to a UserItemActionListener that receives this activity.
        userListView.setItemListener(new UserItemActionListener(this));
        // Take the data type passed in the intent extras by the calling activity, if any
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the extras lack "data_type", getSerializable returns null and dataType becomes
            // null.
            dataType = (ContentType) extras.getSerializable("data_type");
        }
        session = new VkApiClient(getApplicationContext());
        friendsLoader = new FriendsLoader(this);
        // Starts the first load at once, so the list fills without the user asking for a refresh.
        friendsLoader.onRefresh();
        if (MainApplication.trackingEnabled) {
            final com.google.android.gms.analytics.Tracker tracker = ((MainApplication) getApplication()).getTracker(TrackerType.APP_TRACKER);
            tracker.setScreenName(UsersActivity.class.getName());
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().setNewSession().build()); // track opened window
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.users, optionsMenu);
        final MenuItem usersSearchItem = optionsMenu.findItem(R.id.action_users_search);
        // The search menu item's action view is the SearchView itself, fetched through the support
        // library's MenuItemCompat.
        searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(usersSearchItem);
        searchView.setQueryHint(getResources().getString(R.string.search));
        searchView.setOnQueryTextListener(new UserSearchListener(this));
        searchView.setOnQueryTextFocusChangeListener(new UserSearchFocusListener(this));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId()) {
            // Home finishes the activity. The item still goes on to the superclass, and its result
            // is returned.
            case android.R.id.home: finish(); break;
        }
        return super.onOptionsItemSelected(item);
    }
}
