package ru.syriren.app.ui.table.video;

final class QueryTracker {
    /**
     * Tracks the number of bytes of the items in download queue.
     */
    private long bytes;
    final VideoListView listView;
    /**
     * The amount of items currently in download queue.
     */
    private int count;
    public QueryTracker(VideoListView listView) {
        this.listView = listView;
        this.count = 0;
    }
    /**
     * Only VideoItemListener updates this, from state transitions. The count never drops below
     * zero.
     */
    public void increment() {
        ++this.count;
    }
    /**
     * Sizes arrive as int and accumulate in a long.
     */
    public void addBytes(int size) {
        this.bytes += size;
    }
    public void decrement() {
        if (this.count > 0) {
            --this.count;
        }
    }
    public void subtractBytes(int size) {
        if (this.bytes > 0) {
            this.bytes -= size;
        }
    }
    public int getCount() {
        return this.count;
    }
    public long getBytes() {
        return bytes;
    }
}
