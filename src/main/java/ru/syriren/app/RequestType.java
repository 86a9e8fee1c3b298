package ru.syriren.app;

/**
 * Result types returned by the users screen
 */
public enum RequestType {
    /**
     * These values are sent as the Serializable "result" extra of the users screen.
     */
    GET_AUDIOS_LIST,
    GET_AUDIOS_WALL,
    GET_VIDEOS_LIST,
    GET_VIDEOS_WALL,
    GET_VIDEOS_WITH_USER
}
