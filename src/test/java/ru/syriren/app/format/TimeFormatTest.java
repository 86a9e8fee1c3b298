/*
 * Checks that durations are shown as minutes and two-digit seconds, with minutes never folded into
 * hours. Milliseconds are cut down to whole seconds, so 999 gives 0:00 and 61999 gives 1:01.
 */
package ru.syriren.app.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatTest {

    @Test
    public void formatSeconds() {
        assertEquals("0:00", TimeFormat.formatSeconds(0));
        assertEquals("0:59", TimeFormat.formatSeconds(59));
        assertEquals("1:00", TimeFormat.formatSeconds(60));
        assertEquals("1:05", TimeFormat.formatSeconds(65));
        // minutes are not wrapped into hours
        assertEquals("62:05", TimeFormat.formatSeconds(3725));
    }

    @Test
    public void formatMillis() {
        assertEquals("0:00", TimeFormat.formatMillis(999));
        assertEquals("1:01", TimeFormat.formatMillis(61999));
        assertEquals("62:05", TimeFormat.formatMillis(3725000));
    }
}
