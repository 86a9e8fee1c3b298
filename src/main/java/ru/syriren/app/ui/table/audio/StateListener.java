/*
 * Redraws a row's background and download progress layout when its item's download state changes,
 * taking the background from theme attributes the same way getView does. The state drawn is read
 * from the item at call time, not taken from the old or new arguments. The change is applied in
 * place, without refreshing the list.
 */
package ru.syriren.app.ui.table.audio;

import android.view.View;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.R;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

final class StateListener implements StatusCallback {

        final AudioAdapter adapter;

        StateListener(AudioAdapter a) {
            adapter = a;
        }

        @Override
        public void onStatusChanged(AudioTrackItem item, DownloadState old, DownloadState _new) {
            Object view = item.getView();
            // Only the item's current row is touched. An item with no row is skipped, and getView
            // draws the state when a row is next bound.
            if (view != null) {
                View        v = (View) view;
                LinearLayout        downloadProgressLayout;

                // A null state throws NullPointerException in the switch below.
                DownloadState state = item.getState();
                    downloadProgressLayout = (LinearLayout)v.
                            findViewById(R.id.downloadProgressLayout);
                
                // IN_QUERY and IN_PROCESS_QUERY leave the progress layout's visibility unchanged,
                // while getView hides it for them.
                switch (state) {
                    // DEFAULT and DOWNLOADED hide the progress layout, and IN_PROCESS alone shows
                    // it.
                    case DEFAULT:
                        downloadProgressLayout.setVisibility(View.GONE);

                        // getResourceId falls back to 0 when the theme lacks the attribute, and
                        // setBackgroundResource(0) clears the background. recycle follows each
                        // read so the array goes back to the framework.
                        TypedArray a = v.getContext().
                                obtainStyledAttributes(new int[]{R.attr.rowDefaultBackground});
                        int ic = a.getResourceId(0, 0);
                        a.recycle();

                        v.setBackgroundResource(ic);
                        break;
                    case IN_PROCESS:
                        downloadProgressLayout.setVisibility(View.VISIBLE);

                        a = v.getContext().
                                obtainStyledAttributes(new int[]{R.attr.rowInProcessBackground});
                        ic = a.getResourceId(0, 0);
                        a.recycle();

                        v.setBackgroundResource(ic);
                        break;
                    case DOWNLOADED:
                        downloadProgressLayout.setVisibility(View.GONE);

                        a = v.getContext().
                                obtainStyledAttributes(new int[]{R.attr.rowDownloadedBackgroud});
                        ic = a.getResourceId(0, 0);
                        a.recycle();

                        v.setBackgroundResource(ic);
                        break;

                    case IN_QUERY:
                        a = v.getContext().
                                obtainStyledAttributes(new int[]{R.attr.rowInQueryBackground});
                        ic = a.getResourceId(0, 0);
                        a.recycle();

                        v.setBackgroundResource(ic);
                        break;

                    // Shares IN_PROCESS's background attribute but, unlike it, does not touch the
                    // progress layout.
                    case IN_PROCESS_QUERY:
                        a = v.getContext().
                                obtainStyledAttributes(new int[]{R.attr.rowInProcessBackground});
                        ic = a.getResourceId(0, 0);
                        a.recycle();

                        v.setBackgroundResource(ic);
                        break;
                }

            }
        }
    }
