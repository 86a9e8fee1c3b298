/*
 * Redraws a row's play controls when its item reports a play state change, making the same choices
 * as getView. The state passed in picks which of the seek layout, play button and spinner show,
 * and the item's download state picks the button image from theme attributes. After the direct
 * update it calls notifyDataSetChanged, which makes the list redraw its rows through getView.
 */
package ru.syriren.app.ui.table.audio;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ru.syriren.app.R;
import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.PlayState;

final class PlayProgressListener implements PlayProgressCallback {

        final AudioAdapter adapter;

        PlayProgressListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public void onPlayProgress(AudioTrackItem item, int playState) {
            Object view = item.getView();
            // An item without a row is ignored, and no refresh happens then.
            if (view != null) {
                View v = (View) view;

                // The image depends on the download state read from the item now; a null state
                // would throw in the inner switch.
                DownloadState state = item.getState();
                {
                    LinearLayout playProgressLayout = (LinearLayout)v.findViewById(R.id.playProgressLayout);
                    ImageButton playButton = (ImageButton)v.findViewById(R.id.playButton);
                    ProgressBar playPrepare = (ProgressBar)v.findViewById(R.id.playPrepare);

                    // Uses the playState argument rather than asking the item. A value matching no
                    // case changes no control but still reaches the refresh below.
                    switch(playState) {
                        // PAUSED shows the seek layout and button and hides the spinner, the same
                        // as PLAYING; only the image attributes differ.
                        case PlayState.PAUSED:
                            playProgressLayout.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.VISIBLE);
                            playPrepare.setVisibility(View.GONE);

                            switch (state) {
                                case DEFAULT:
                                case IN_QUERY:
                                case IN_PROCESS_QUERY:
                                case IN_PROCESS:
                                    // getResourceId returns 0 when the theme lacks the attribute,
                                    // which leaves the button with no image. recycle must follow
                                    // the read.
                                    TypedArray  ta = v.getContext().
                                            obtainStyledAttributes(new int[]{R.attr.playDefaultImage});
                                    int id = ta.getResourceId(0, 0);
                                    ta.recycle();
                                    playButton.setImageResource(id);
                                    break;
                                // Only DOWNLOADED selects the downloaded image variant; the other
                                // four states share the default one.
                                case DOWNLOADED:
                                    ta = v.getContext().
                                            obtainStyledAttributes(new int[]{R.attr.playDownloadedImage});
                                    id = ta.getResourceId(0, 0);
                                    ta.recycle();
                                    playButton.setImageResource(id);
                                    break;
                            }
                            break;
                        // STOPPED is the only case that sets the seek layout to GONE.
                        case PlayState.STOPPED:
                            playProgressLayout.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            playPrepare.setVisibility(View.GONE);

                            switch (state) {
                                case DEFAULT:
                                case IN_QUERY:
                                case IN_PROCESS_QUERY:
                                case IN_PROCESS:
                                    TypedArray  ta = v.getContext().
                                            obtainStyledAttributes(new int[]{R.attr.playDefaultImage});
                                    int id = ta.getResourceId(0, 0);
                                    ta.recycle();
                                    playButton.setImageResource(id);
                                    break;
                                case DOWNLOADED:
                                    ta = v.getContext().
                                            obtainStyledAttributes(new int[]{R.attr.playDownloadedImage});
                                    id = ta.getResourceId(0, 0);
                                    ta.recycle();
                                    playButton.setImageResource(id);
                                    break;
                            }
                            break;
                        // PLAYING reads the pause image attributes in place of the play ones,
                        // split the same way by download state.
                        case PlayState.PLAYING:
                            playProgressLayout.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.VISIBLE);
                            playPrepare.setVisibility(View.GONE);

                            switch (state) {
                                case DEFAULT:
                                case IN_QUERY:
                                case IN_PROCESS_QUERY:
                                case IN_PROCESS:
                                    TypedArray          ta = v.getContext().
                                            obtainStyledAttributes(new int[]{R.attr.pauseDefaultImage});
                                    int id = ta.getResourceId(0, 0);
                                    ta.recycle();
                                    playButton.setImageResource(id);
                                    break;
                                case DOWNLOADED:
                                    ta = v.getContext().
                                            obtainStyledAttributes(new int[]{R.attr.pauseDownloadedImage});
                                    id = ta.getResourceId(0, 0);
                                    ta.recycle();
                                    playButton.setImageResource(id);
                                    break;
                            }
                            break;
                        // PREPARING swaps the button for the spinner and leaves the seek layout
                        // and button image as they were.
                        case PlayState.PREPARING:
                            playButton.setVisibility(View.GONE);
                            playPrepare.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // This refresh runs getView for the visible rows, which reads the play state from
                // the item itself. If that differs from playState, getView's drawing is what stays
                // on screen.
                adapter.notifyDataSetChanged();
            }
        }
    }
