/*
 * Connects the main screen's SearchView to its lists and loaders. Each text change is stored on
 * the activity and filters both lists locally. A submit saves the query to the recent-suggestions
 * provider and starts a server search for the content type on show. A tapped suggestion goes back
 * through the submit path by way of setQuery.
 */
package ru.syriren.app;

import android.app.SearchManager;
import android.database.Cursor;
import android.provider.SearchRecentSuggestions;
import android.widget.SearchView;

import ru.syriren.app.data.ContentType;

/**
 * The main screen's search box: typing filters the loaded rows, a submitted query is kept as a
 * suggestion and searched in the shown kind (audio or video), a tapped suggestion is submitted.
 */
final class MainSearchListener implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

    final MainActivity activity;

    MainSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The provider's own AUTHORITY and MODE are used, so the query is stored where the
        // suggestions are read from.
        new SearchRecentSuggestions(activity, SearchSuggestionsProvider.AUTHORITY, SearchSuggestionsProvider.MODE)
                .saveRecentQuery(query, null);
        activity.searchView.clearFocus();
        activity.toolbar.setSubtitle(query);
        if (activity.dataType == ContentType.AUDIO) {
            activity.audioLoader.open(0L, false, query);
        } else {
            // The video list is cleared before the search, so the results don't land after the
            // rows already shown. The audio loader is given the query directly.
            activity.videoListView.clear();
            activity.videoLoader.search(query, 0L);
        }
        // Returning true tells the SearchView the submit is handled, so it launches no search
        // intent of its own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Stored first, so that pages loaded later are filtered alike.
        activity.searchQuery = query;
        activity.audioListView.filter(query);
        activity.videoListView.filter(query);
        return true;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves the highlighted suggestion to the SearchView's usual handling.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        final Cursor cursor = activity.searchView.getSuggestionsAdapter().getCursor();
        cursor.moveToPosition(position);
        // Passing true submits at once, so onQueryTextSubmit runs and the chosen query is saved
        // and searched just like typed text.
        activity.searchView.setQuery(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)), true);
        return true;
    }
}
