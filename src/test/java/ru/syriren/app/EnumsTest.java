/*
 * Checks the fromString parsers of three settings enums. Any null, empty, non-numeric or
 * out-of-range string yields the enum's first constant, and known numeric strings map to their own
 * constants.
 */
package ru.syriren.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnumsTest {

    @Test
    public void fromStringFallsBackToTheFirstConstant() {
        for (String bad : new String[] {null, "", "abc", "-1", "99"}) {
            assertEquals(ThemeType.CUSTOM, ThemeType.fromString(bad));
            assertEquals(LaunchOption.EMPTY, LaunchOption.fromString(bad));
            assertEquals(AudioPlayerType.INTERNAL, AudioPlayerType.fromString(bad));
        }
        // 9, 5 and 2 are each one above the highest value tested as valid for that enum (8, 4 and
        // 1).
        assertEquals(ThemeType.CUSTOM, ThemeType.fromString("9"));
        assertEquals(LaunchOption.EMPTY, LaunchOption.fromString("5"));
        assertEquals(AudioPlayerType.INTERNAL, AudioPlayerType.fromString("2"));
    }

    @Test
    public void fromStringFindsValidValues() {
        assertEquals(ThemeType.GREEN, ThemeType.fromString("8"));
        assertEquals(ThemeType.TEAL, ThemeType.fromString("3"));
        assertEquals(LaunchOption.SHOW_DOWNLOADED_VIDEOS, LaunchOption.fromString("4"));
        assertEquals(LaunchOption.SHOW_MY_AUDIOS, LaunchOption.fromString("1"));
        assertEquals(AudioPlayerType.EXTERNAL, AudioPlayerType.fromString("1"));
        assertEquals(AudioPlayerType.INTERNAL, AudioPlayerType.fromString("0"));
    }
}
