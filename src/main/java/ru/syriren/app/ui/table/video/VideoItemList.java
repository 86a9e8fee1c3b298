package ru.syriren.app.ui.table.video;

import java.util.ArrayList;

/**
 * A strongly typed list of VideoItems.
 */
public final class VideoItemList extends ArrayList<VideoItem> {

}
