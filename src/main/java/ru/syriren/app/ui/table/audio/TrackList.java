package ru.syriren.app.ui.table.audio;

import java.util.ArrayList;

/**
 * A strongly typed list of AudioTrackItems.
 */
public final class TrackList extends ArrayList<AudioTrackItem> {

}
