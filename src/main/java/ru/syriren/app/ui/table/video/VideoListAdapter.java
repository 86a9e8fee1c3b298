/*
 * Builds VideoListView's rows from filteredItems and styles them by download state. getView fills
 * a new or recycled row, gives the item that row together with fresh size, state and progress
 * listeners, and stores the item in the play button's tag. The row's click, long-click and button
 * listeners read that tag to find their item. applyState is shared with VideoStateListener, so a
 * row restyles the same way whether it is bound or its item changes state later.
 */
package ru.syriren.app.ui.table.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.syriren.app.R;
import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.format.TimeFormat;

public final class VideoListAdapter extends ArrayAdapter implements Filterable {
    private static final String logTag = VideoListAdapter.class.getName();
    /**
     * Backing list owned by VideoListView.
     */
    List<VideoItem> items = null;
    /**
     * Rows shown by getCount and getItem. It starts empty, and nothing in this class reassigns it.
     */
    List<VideoItem> filteredItems = null;
    private VideoListFilter filter = new VideoListFilter(this);
    
    public VideoListAdapter(Context context, ArrayList<VideoItem> items) {
        super(context, 0);
        this.items = items;
        this.filteredItems = new ArrayList<VideoItem>();
        // The request runs asynchronously and needs items set first, so the adapter reports zero
        // rows right after construction.
        this.filter.filter("");
    }
    private VideoItem getItemAt(int position) {
        return this.filteredItems.get(position);
    }
    @Override
    public int getCount() {
        return this.filteredItems.size();
    }
    @Override
    public Filter getFilter() {
        return this.filter;
    }
    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }
    /**
     * Each handled state reads one theme attribute into a background resource. DEFAULT and
     * DOWNLOADED hide the progress layout, IN_PROCESS shows it, and the two queue states leave its
     * visibility untouched. If the attribute is missing, getResourceId returns 0, and
     * setBackgroundResource(0) removes the background.
     */
    public static void applyState(View view, DownloadState state) {
        LinearLayout progressLayout = (LinearLayout)view.findViewById(R.id.downloadProgressLayout);
        switch (state) {
            case DEFAULT:
                progressLayout.setVisibility(View.GONE);
                TypedArray arr = view.getContext().obtainStyledAttributes(new int[] { R.attr.rowDefaultBackground });
                int resourceId = arr.getResourceId(0, 0);
                // The TypedArray goes back to the pool once the id has been copied out.
                arr.recycle();
                view.setBackgroundResource(resourceId);
                break;
            case DOWNLOADED:
                progressLayout.setVisibility(View.GONE);
                arr = view.getContext().obtainStyledAttributes(new int[] { R.attr.rowDownloadedBackgroud });
                resourceId = arr.getResourceId(0, 0);
                arr.recycle();
                view.setBackgroundResource(resourceId);
                break;
            case IN_PROCESS:
                progressLayout.setVisibility(View.VISIBLE);
                arr = view.getContext().obtainStyledAttributes(new int[] { R.attr.rowInProcessBackground });
                resourceId = arr.getResourceId(0, 0);
                arr.recycle();
                view.setBackgroundResource(resourceId);
                break;
            // It uses the same background as IN_PROCESS but does not change progress visibility.
            case IN_PROCESS_QUERY:
                arr = view.getContext().obtainStyledAttributes(new int[] { R.attr.rowInProcessBackground });
                resourceId = arr.getResourceId(0, 0);
                arr.recycle();
                view.setBackgroundResource(resourceId);
                break;
            case IN_QUERY:
                arr = view.getContext().obtainStyledAttributes(new int[] { R.attr.rowInQueryBackground });
                resourceId = arr.getResourceId(0, 0);
                arr.recycle();
                view.setBackgroundResource(resourceId);
                break;
            // Any other state leaves the row as it is.
            default:
                break;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        
        // Listeners are attached only to new rows. They find their item through the play button
        // tag at event time, so recycled rows need no new listeners.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_video, parent, false);
            holder = new VideoViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.imageImageView);
            holder.title = (TextView)convertView.findViewById(R.id.titleTextView);
            holder.description = (TextView)convertView.findViewById(R.id.descriptionTextView);
            holder.duration = (TextView)convertView.findViewById(R.id.durationTextView);
            holder.size = (TextView)convertView.findViewById(R.id.sizeTextView);
            holder.playButton = (ImageButton)convertView.findViewById(R.id.playButton);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.downloadProgressBar);
            // A long press opens options and a row tap plays. The play button's own listener
            // starts a download.
            convertView.setOnLongClickListener(new VideoLongClickListener(this));
            convertView.setOnClickListener(new VideoPlayClickListener(this));
            ((ImageButton)convertView.findViewById(R.id.playButton)).setOnClickListener(new VideoButtonClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder)convertView.getTag();
        }
        
        VideoItem item = this.getItemAt(position);
        // The item keeps this row so that later background updates can reach it. Fresh listeners
        // are created on every bind.
        item.setView(convertView);
        item.setSizeListener(new VideoSizeUpdater(this));
        item.setStateChangeListener(new VideoStateListener(this));
        item.setProgressListener(new VideoProgressUpdater(this));
        
        String title = item.getVideo().title;        
        holder.title.setText(title);
        
        String description = item.getVideo().description;
        holder.description.setText(description);
        long duration = item.getVideo().duration;
        // A zero duration hides the label. Otherwise it is formatted by TimeFormat.formatSeconds.
        if (duration == 0) {
            holder.duration.setVisibility(View.GONE);
        } else {
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(TimeFormat.formatSeconds(duration));
        }
        
        int sizeb = item.getVideo().size;
        // A zero size hides the label. Otherwise the raw number is shown, as SizeTextRunnable does
        // later.
        if (sizeb == 0) {
            holder.size.setVisibility(View.GONE);
        } else {
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(String.valueOf(sizeb));
        }
        
        int progress = item.getProgress();
        // The bar is restored from the item, since a recycled row still shows the previous item's
        // progress.
        holder.progressBar.setProgress(progress);
        
        // convert to state view; the queued states keep the layout's visibility, so a recycled
        // row starts from the hidden layout of a new row
        convertView.findViewById(R.id.downloadProgressLayout).setVisibility(View.GONE);
        applyState(convertView, item.getState());
        
        // This must be set on every bind, or the listeners attached once would act on the row's
        // previous item.
        holder.playButton.setTag(item);
        // The image loads asynchronously into the row's image view.
        Picasso.with(getContext())
            .load(item.getVideo().image)
            .into(holder.image);
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
