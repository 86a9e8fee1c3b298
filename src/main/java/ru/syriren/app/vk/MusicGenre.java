/*
 * Lists the music genres offered for popular-audio lookups, each pairing a numeric code with a
 * lower-case text name. VkApiClient.getGenreAudios sends getCode() as the genre id, while
 * toString() gives the text form.
 */
package ru.syriren.app.vk;

public enum MusicGenre {

    /**
     * Codes are set by hand and do not follow declaration order: ALTERNATIVE is 21 between METAL 7
     * and DUBSTEP 8, OTHER is 18 at the end, and no constant has 20, so use getCode(), never
     * ordinal(), when a numeric id is needed.
     */
    ALL(0),
    ROCK(1),
    POP(2),
    RAP_HIPHOP(3),
    EASY_LISTENING(4),
    DANCE_HOUSE(5),
    INSTRUMENTAL(6),
    METAL(7),
    ALTERNATIVE(21),
    DUBSTEP(8),
    JAZZ_BLUES(9),
    DRUM_BASS(10),
    TRANCE(11),
    CHANSON(12),
    ETHNIC(13),
    ACOUSTIC_VOCAL(14),
    REGGAE(15),
    CLASSICAL(16),
    INDIE_POP(17),
    SPEECH(19),
    ELECTROPOP_DISCO(22),
    OTHER(18);

    private int code;

    MusicGenre(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Overrides Enum.toString, so name() still gives the upper-case constant while concatenation
     * and logging give the lower-case form, e.g. RAP_HIPHOP prints as rap_hiphop.
     */
    public String toString() {
        switch (this) {
            case ALL:             return "all";
            case ROCK:            return "rock";
            case POP:             return "pop";
            case RAP_HIPHOP:      return "rap_hiphop";
            case EASY_LISTENING:  return "easy_listening";
            case DANCE_HOUSE:     return "dance_house";
            case INSTRUMENTAL:    return "instrumental";
            case METAL:           return "metal";
            case ALTERNATIVE:     return "alternative";
            case DUBSTEP:         return "dubstep";
            case JAZZ_BLUES:      return "jazz_blues";
            case DRUM_BASS:       return "drum_bass";
            case TRANCE:          return "trance";
            case CHANSON:         return "chanson";
            case ETHNIC:          return "ethnic";
            case ACOUSTIC_VOCAL:  return "acoustic_vocal";
            case REGGAE:          return "reggae";
            case CLASSICAL:       return "classical";
            case INDIE_POP:       return "indie_pop";
            case SPEECH:          return "speech";
            case ELECTROPOP_DISCO: return "electropop_disco";
            case OTHER:           return "other";
            default:              return "unknown";
        }
    }
}
