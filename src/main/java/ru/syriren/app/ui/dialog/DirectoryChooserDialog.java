/*
 * Call init before show: init fills the shared adapter with the current directory's folders, and
 * show builds a dialog around a list bound to it. Tapping a folder changes the directory and calls
 * init again, which refills the adapter and updates the dialog message. The select button hands
 * the current directory to the listener.
 */
package ru.syriren.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import ru.syriren.app.R;
import ru.syriren.app.exception.DirectoryAccessException;

/**
 * Lists the folders of a directory to walk through ("..", the parent, first); the listener gets
 * the directory shown when the user selects it.
 */
public final class DirectoryChooserDialog implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    private final Context context;
    /**
     * The directory listed; it changes as the user walks, and is what select returns.
     */
    private File directory;
    private final ArrayAdapter<String> folders;
    private String title = null;
    private DirectoryPickerCallback listener = null;
    /**
     * Null until show, so an init called earlier skips the message update.
     */
    private AlertDialog dialog = null;

    public DirectoryChooserDialog(Context context, File directory) {
        this.context = context;
        this.directory = directory;
        folders = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
    }

    /**
     * Lists the directory's folders.
     *
     * @throws DirectoryAccessException when the directory can't be listed
     */
    public void init() throws DirectoryAccessException {
        File[] files = directory.listFiles();
        // listFiles gives null for an unreadable path or a non-directory; throwing before clear
        // leaves the previous list in place.
        if (files == null) {
            throw new DirectoryAccessException(directory.toString());
        }
        // File order compares paths, so the folders come out sorted by name within one directory.
        Arrays.sort(files);
        folders.clear();
        // A root directory has no parent, so it gets no ".." entry.
        if (directory.getParentFile() != null) {
            folders.add("..");
        }
        for (File file : files) {
            if (file.isDirectory()) {
                folders.add(file.getName());
            }
        }
        if (dialog != null) {
            dialog.setMessage(directory.toString());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(DirectoryPickerCallback listener) {
        this.listener = listener;
    }

    public void show() {
        ListView list = new ListView(context);
        list.setAdapter(folders);
        list.setOnItemClickListener(this);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(directory.toString())
                .setView(list)
                .setPositiveButton(R.string.select, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Opens the tapped folder; a folder that can't be listed is not opened.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = folders.getItem(position);
        File shown = directory;
        // E.g. at /sdcard/Music, ".." gives /sdcard and "Rock" gives /sdcard/Music/Rock.
        directory = name.equals("..") ? directory.getParentFile() : new File(directory, name);
        try {
            init();
        } catch (DirectoryAccessException e) {
            // Restoring the old directory is enough, since a failed init has not cleared the list
            // or changed the message.
            directory = shown;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDirectoryPicked(directory);
        }
    }
}
