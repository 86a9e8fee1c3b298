package ru.syriren.app.ui.table.audio;

/**
 * Running queue count and total duration for one list view, changed only through the methods
 * below.
 */
final class Counter {

        private int count;
        private long duration;
        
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

        public void addDuration(int duration) {
            // Int amounts build up in a long total.
            this.duration += duration;
        }

        public void decrement() {
            // The count never goes below zero.
            if (count > 0)
                count--;
        }

        public void subtractDuration(int duration) {
            // The guard checks the current total, not the result: duration 10 minus 30 gives -20.
            if (this.duration > 0)
                this.duration -= duration;
        }

        public int getCount() {
            return count;
        }

        public long getDuration() {
            return duration;
        }
    }
