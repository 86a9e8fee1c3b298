package ru.syriren.app.ui.table.audio;

/**
 * Running queue count and total size in bytes for one list view, changed only through the methods
 * below.
 */
final class Counter {

        private int count;
        private long bytes;
        
        final AudioListView owner;

        public Counter(AudioListView ctx) {
            owner = ctx;
            count = 0;
        }

        /**
         * Count every item in list with {@link ru.syriren.app.MediaType.DownloadState#IN_QUERY} state.
         */
        public void increment() {
            count++;
        }

        public void addBytes(int size) {
            // Int amounts build up in a long total.
            this.bytes += size;
        }

        public void decrement() {
            // The count never goes below zero.
            if (count > 0)
                count--;
        }

        public void subtractBytes(int size) {
            // The guard checks the current total, not the result: 10 bytes minus 30 gives -20.
            if (this.bytes > 0)
                this.bytes -= size;
        }

        public int getCount() {
            return count;
        }

        public long getBytes() {
            return bytes;
        }
    }
