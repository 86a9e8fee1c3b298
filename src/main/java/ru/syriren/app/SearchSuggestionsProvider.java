/*
 * Stores the submitted search queries that the search box offers back as suggestions.
 * DATABASE_MODE_QUERIES keeps each suggestion as a single line of text.
 */
package ru.syriren.app;

import android.content.SearchRecentSuggestionsProvider;

/**
 * The recent search queries, offered as suggestions by the main screen's search box.
 */
public final class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    static final String AUTHORITY = "ru.syriren.app.SearchSuggestionsProvider";
    static final int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
