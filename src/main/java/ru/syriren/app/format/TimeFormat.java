package ru.syriren.app.format;

/**
 * Класс, предоставляющий методы для форматирования времени.
 */
public final class TimeFormat {

    /**
     * Преобразует количество секунд во время в формате mm:ss.
     * @param seconds время в секундах
     * @return время в формате mm:ss
     */
    public static String formatSeconds(long seconds) {
        // Minutes are not padded or wrapped into hours, so 3725 seconds gives "62:05".
        int min = (int)(seconds / 60);
        int sec = (int)(seconds % 60);
        String smin = String.valueOf(min);
        String ssec = String.valueOf(sec);
        // Only the seconds field gets a leading zero, so 65 gives "1:05".
        if (ssec.length() == 1) ssec = "0" + ssec;
        return smin + ":" + ssec;
    }

    /**
     * Преобразует количество милисекунд во время в формате mm:ss.
     * @param millis время в милисекундах
     * @return время в формате mm:ss
     */
    public static String formatMillis(long millis) {
        // Integer division drops the leftover milliseconds, so 61999 gives "1:01".
        int min = (int)(millis / 1000 / 60);
        int sec = (int)(millis / 1000 % 60);
        String smin = String.valueOf(min);
        String ssec = String.valueOf(sec);
        if (ssec.length() == 1) ssec = "0" + ssec;
        return smin + ":" + ssec;
    }
}
