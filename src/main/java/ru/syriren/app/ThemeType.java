/*
 * Color themes, stored as numeric strings. fromString parses the text and takes the constant at
 * that position in values(), which matches each value, so "4" gives BLACK.
 */
package ru.syriren.app;

/**
 * Тема оформления.
 */
public enum ThemeType {
    CUSTOM(0),
    PINK(1),
    INDIGO(2),
    TEAL(3),
    BLACK(4),
    ORANGE(5),
    BLUE(6),
    PURPLE(7),
    GREEN(8);

    private int value;

    private ThemeType(int value) {
        this.value = value;
    }

    /**
     * Out-of-range input such as 9 or -1 falls back to CUSTOM.
     */
    private static ThemeType fromIndex(int index) {
        try {
            return values()[index];
        } catch (IndexOutOfBoundsException ex) {
            return CUSTOM;
        }
    }

    public static ThemeType fromString(String value) {
        try {
            return fromIndex(Integer.valueOf(value));
        } catch (NumberFormatException ex) {
            return CUSTOM;
        }
    }

    public int getValue() {
        return value;
    }
}
