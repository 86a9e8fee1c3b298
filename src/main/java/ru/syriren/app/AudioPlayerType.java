/*
 * Maps the audio player setting between its stored string and the enum. fromString parses the
 * digits and indexes values() by position, which works because each value equals its declaration
 * order.
 */
package ru.syriren.app;

/**
 * Тип аудио-плеера.
 */
public enum AudioPlayerType {
    INTERNAL(0),
    EXTERNAL(1);

    private int value;

    private AudioPlayerType(int value) {
        this.value = value;
    }

    /**
     * A negative or too-large index, such as 2, throws here and yields INTERNAL.
     */
    private static AudioPlayerType fromIndex(int index) {
        try {
            return values()[index];
        } catch (ArrayIndexOutOfBoundsException ex) {
            return INTERNAL;
        }
    }

    public static AudioPlayerType fromString(String value) {
        try {
            return fromIndex(Integer.valueOf(value));
        } catch (NumberFormatException ex) {
            return INTERNAL;
        }
    }

    public int getValue() {
        return value;
    }
}
