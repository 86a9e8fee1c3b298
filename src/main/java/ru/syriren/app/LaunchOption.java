/*
 * Startup screen choices, stored as numbers. fromString picks by position in values(), which
 * matches each value, so "2" gives SHOW_DOWNLOADED_AUDIOS.
 */
package ru.syriren.app;

/**
 * Опции запуска приложения.
 */
public enum LaunchOption {
    EMPTY(0),
    SHOW_MY_AUDIOS(1),
    SHOW_DOWNLOADED_AUDIOS(2),
    SHOW_MY_VIDEOS(3),
    SHOW_DOWNLOADED_VIDEOS(4);

    private int value;

    private LaunchOption(int value) {
        this.value = value;
    }

    private static LaunchOption fromIndex(int index) {
        try {
            return values()[index];
        } catch (IndexOutOfBoundsException ex) {
            return EMPTY;
        }
    }

    /**
     * Null, empty or non-numeric text fails parsing and gives EMPTY, as does an index past the
     * last constant, such as 5.
     */
    public static LaunchOption fromString(String value) {
        try {
            return fromIndex(Integer.valueOf(value));
        } catch (NumberFormatException ex) {
            return EMPTY;
        }
    }

    public int getValue() {
        return value;
    }
}
