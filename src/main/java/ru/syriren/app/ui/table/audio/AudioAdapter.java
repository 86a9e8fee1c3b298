/*
 * Backs the audio list with row views: counts and positions come from visibleItems, and each row
 * is built from one track item. getView ties an item to a new or recycled row, stores the item in
 * the play button's and seek bar's tags for the listeners to read, and draws the row from the
 * item's download and play states. Each row gets listener objects that hold this adapter. The
 * item's callbacks later update that row in place, and some call notifyDataSetChanged, which makes
 * getView redraw the rows.
 */
package ru.syriren.app.ui.table.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.syriren.app.R;
import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.PlayState;
import ru.syriren.app.format.TimeFormat;

public final class AudioAdapter extends ArrayAdapter implements Filterable {

    private static final String                 TAG = AudioAdapter.class.getSimpleName();
    private        AudioFilter                filter;
    /**
     * items keeps the list given to the constructor by reference; visibleItems holds the rows that
     * getCount and getItem serve.
     */
    List<AudioTrackItem>      items = null;
    List<AudioTrackItem>      visibleItems = null;
    
    public AudioAdapter(Context context, ArrayList<AudioTrackItem> objs) {
        // The base ArrayAdapter gets no objects. Its count and items are replaced by the overrides
        // below, which read visibleItems.
        super(context, 0);
        // The filter is given this adapter, and the constructor ends by filtering with empty text.
        // Filter.filter does its work off the calling thread and publishes later, so visibleItems
        // is still empty when the constructor returns and getCount is 0 until then.
        filter = new AudioFilter(this);
        items = objs;
        visibleItems = new ArrayList<>();
        filter.filter("");
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Positions count within visibleItems, not items; a position outside it throws
     * IndexOutOfBoundsException from the list.
     */
    private AudioTrackItem getItemAt(int pos) {
        return visibleItems.get(pos);
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // With no row to reuse, a new one is inflated and its listeners are attached only once.
        // They hold just the adapter and read the current item from the view's tags when they
        // fire, so a recycled row needs no new listeners.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_audio, parent, false);

            // The holder caches the child lookups, so a recycled row skips findViewById for these
            // fields.
            holder = new ViewHolder();
            holder.artistView = (TextView) convertView.findViewById(R.id.artistTextView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.durationView = (TextView) convertView.findViewById(R.id.durationTextView);
            holder.bitrateView = (TextView) convertView.findViewById(R.id.bitrateTextView);
            holder.playButton = (ImageButton) convertView.findViewById(R.id.playButton);
            holder.downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.downloadProgressBar);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.playSeekBar);

            convertView.setOnLongClickListener(new ItemLongClickListener(this));

            convertView.setOnClickListener(new RowClickListener(this));

            ((ImageButton) convertView.findViewById(R.id.playButton)).setOnClickListener(
                    new PlayButtonClickListener(this));

            ((SeekBar) convertView.findViewById(R.id.playSeekBar)).setOnSeekBarChangeListener(
                    new SeekChangeListener(this));

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final AudioTrackItem item = getItemAt(position);
        // The track this row showed before no longer writes into it
        AudioTrackItem shown = (AudioTrackItem) holder.playButton.getTag();
        // The check skips an old item whose view is already another row, leaving that binding as
        // it is. It must run before the tag is overwritten at the end of this method.
        if (shown != null && shown.getView() == convertView)
            shown.unbind();
        // Each bind hands the item this row and new listener instances. Those listeners later look
        // up controls in whatever view the item then reports.
        item.setView(convertView);
        item.setBitrateCallback(new BitrateListener(this));
        item.setStatusCallback(new StateListener(this));
        item.setProgressCallback(new ProgressListener(this));
        item.setPlayProgressCallback(new PlayProgressListener(this));
        item.setSeekCallback(new SeekListener(this));

        String artist = item.getTrack().artist;
        // A null artist hides the field. Setting VISIBLE in the other branch matters because a
        // recycled row may still have it hidden from an earlier track.
        if (null == artist)
            holder.artistView.setVisibility(View.GONE);
        else {
            holder.artistView.setVisibility(View.VISIBLE);
            holder.artistView.setText(artist);
        }

        String title = item.getTrack().title;
        holder.titleView.setText(title);

        long duration = item.getTrack().duration;
        // Zero duration or bitrate hides the field; otherwise it is shown, e.g. bitrate 320 as the
        // text 320.
        if (0 == duration)
            holder.durationView.setVisibility(View.GONE);
        else {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(TimeFormat.formatSeconds(duration));
        }

        int bitrate = item.getTrack().bitrate;
        if (0 == bitrate)
            holder.bitrateView.setVisibility(View.GONE);
        else {
            holder.bitrateView.setVisibility(View.VISIBLE);
            holder.bitrateView.setText(String.valueOf(bitrate));
        }

        // Restores the download progress and both seek positions saved on the item, so a recycled
        // row does not keep the previous track's bars.
        int progress = item.getProgress();
        holder.downloadProgressBar.setProgress(progress);

        int seek_progress = item.getSeekPosition();
        holder.seekBar.setProgress(seek_progress);

        int sec_progress = item.getSecondaryPosition();
        holder.seekBar.setSecondaryProgress(sec_progress);


        // Each download state picks a row background from a theme attribute. IN_QUERY and
        // IN_PROCESS_QUERY leave the progress layout hidden, as in a new row.
        DownloadState state = item.getState();
        {
            LinearLayout downloadProgressLayout = (LinearLayout)convertView.findViewById(R.id.downloadProgressLayout);
            // Resetting here matters for recycled rows: without it the queue states would keep
            // whatever visibility the row's previous item left.
            downloadProgressLayout.setVisibility(View.GONE);

            // Switching on a null enum throws NullPointerException, so the item must always hold a
            // download state.
            switch (state) {
                case DEFAULT:
                    downloadProgressLayout.setVisibility(View.GONE);

                    // Reads the resource id the current theme gives the attribute. getResourceId
                    // returns the default 0 when the theme lacks it, and setBackgroundResource(0)
                    // clears the background. recycle hands the TypedArray back and must come after
                    // the read.
                    TypedArray a = convertView.getContext().
                            obtainStyledAttributes(new int[]{R.attr.rowDefaultBackground});
                    int ic = a.getResourceId(0, 0);
                    a.recycle();

                    convertView.setBackgroundResource(ic);
                    break;
                case IN_PROCESS:
                    // IN_PROCESS is the only state that shows the download progress layout.
                    downloadProgressLayout.setVisibility(View.VISIBLE);

                    a = convertView.getContext().
                            obtainStyledAttributes(new int[]{R.attr.rowInProcessBackground});
                    ic = a.getResourceId(0, 0);
                    a.recycle();

                    convertView.setBackgroundResource(ic);
                    break;
                case DOWNLOADED:
                    downloadProgressLayout.setVisibility(View.GONE);

                    a = convertView.getContext().
                            obtainStyledAttributes(new int[]{R.attr.rowDownloadedBackgroud});
                    ic = a.getResourceId(0, 0);
                    a.recycle();

                    convertView.setBackgroundResource(ic);
                    break;

                case IN_QUERY:
                    a = convertView.getContext().
                            obtainStyledAttributes(new int[]{R.attr.rowInQueryBackground});
                    ic = a.getResourceId(0, 0);
                    a.recycle();

                    convertView.setBackgroundResource(ic);
                    break;

                // IN_PROCESS_QUERY shares IN_PROCESS's background attribute but keeps the progress
                // layout hidden.
                case IN_PROCESS_QUERY:
                    a = convertView.getContext().
                            obtainStyledAttributes(new int[]{R.attr.rowInProcessBackground});
                    ic = a.getResourceId(0, 0);
                    a.recycle();

                    convertView.setBackgroundResource(ic);
                    break;
            }

        }

        {
            LinearLayout playProgressLayout = (LinearLayout)convertView.findViewById(R.id.playProgressLayout);
            ImageButton playButton = (ImageButton)convertView.findViewById(R.id.playButton);
            ProgressBar playPrepare = (ProgressBar)convertView.findViewById(R.id.playPrepare);
            // The play state is an int compared with PlayState constants. A value matching no case
            // leaves the play controls as the recycled row had them.
            int play_state = item.getPlayState();

            switch(play_state) {
                // PAUSED and PLAYING show the seek layout and button and hide the spinner; STOPPED
                // is the only case that hides the seek layout.
                case PlayState.PAUSED:
                    playProgressLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playPrepare.setVisibility(View.GONE);

                    switch (state) {
                        case DEFAULT:
                        case IN_QUERY:
                        case IN_PROCESS_QUERY:
                        case IN_PROCESS:
                            // Only DOWNLOADED picks the downloaded image variant; the four other
                            // states share the default image.
                            TypedArray  ta = convertView.getContext().
                                    obtainStyledAttributes(new int[]{R.attr.playDefaultImage});
                            int id = ta.getResourceId(0, 0);
                            ta.recycle();
                            playButton.setImageResource(id);
                            break;
                        case DOWNLOADED:
                            ta = convertView.getContext().
                                    obtainStyledAttributes(new int[]{R.attr.playDownloadedImage});
                            id = ta.getResourceId(0, 0);
                            ta.recycle();
                            playButton.setImageResource(id);
                            break;
                    }
                    break;
                case PlayState.STOPPED:
                    playProgressLayout.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    playPrepare.setVisibility(View.GONE);

                    switch (state) {
                        case DEFAULT:
                        case IN_QUERY:
                        case IN_PROCESS_QUERY:
                        case IN_PROCESS:
                            TypedArray  ta = convertView.getContext().
                                    obtainStyledAttributes(new int[]{R.attr.playDefaultImage});
                            int id = ta.getResourceId(0, 0);
                            ta.recycle();
                            playButton.setImageResource(id);
                            break;
                        case DOWNLOADED:
                            ta = convertView.getContext().
                                    obtainStyledAttributes(new int[]{R.attr.playDownloadedImage});
                            id = ta.getResourceId(0, 0);
                            ta.recycle();
                            playButton.setImageResource(id);
                            break;
                    }
                    break;
                // PLAYING reads the pause image attributes in place of the play ones, split the
                // same way by download state.
                case PlayState.PLAYING:
                    playProgressLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playPrepare.setVisibility(View.GONE);

                    switch (state) {
                        case DEFAULT:
                        case IN_QUERY:
                        case IN_PROCESS_QUERY:
                        case IN_PROCESS:
                            TypedArray          ta = convertView.getContext().
                                    obtainStyledAttributes(new int[]{R.attr.pauseDefaultImage});
                            int id = ta.getResourceId(0, 0);
                            ta.recycle();
                            playButton.setImageResource(id);
                            break;
                        case DOWNLOADED:
                            ta = convertView.getContext().
                                    obtainStyledAttributes(new int[]{R.attr.pauseDownloadedImage});
                            id = ta.getResourceId(0, 0);
                            ta.recycle();
                            playButton.setImageResource(id);
                            break;
                    }
                    break;
                case PlayState.PREPARING:
                    // PREPARING swaps the button for the spinner and leaves the seek layout's
                    // visibility and the button image as the row already had them.
                    playButton.setVisibility(View.GONE);
                    playPrepare.setVisibility(View.VISIBLE);                    
                    break;
            }
        }

        // Set last so the long-click, row-click, play-button and seek listeners act on the item
        // now shown.
        holder.playButton.setTag(item);
        holder.seekBar.setTag(item);

        return convertView;
    }
}
