/*
 * The UI-thread error step shared by the list loaders; it is given the list whose footer to change
 * and the message to toast.
 */
package ru.syriren.app;

import android.view.View;
import android.widget.Toast;

import ru.syriren.app.ui.table.BaseTableView;
import ru.syriren.app.ui.table.TableRowState;

/**
 * Задача отображения сообщения об ошибке загрузки списка. A network error leaves the footer in the
 * ERROR state (a tap retries); the others hide it.
 */
final class LoadErrorRunnable implements Runnable {

    final MainActivity activity;
    final BaseTableView list;
    final int messageId;

    LoadErrorRunnable(MainActivity activity, BaseTableView list, int messageId) {
        this.activity = activity;
        this.list = list;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // Cleared on every error, whichever list failed.
        activity.isRequestPending = false;
        if (messageId == R.string.network_error) {
            list.getFooter().setState(TableRowState.ERROR);
        } else {
            list.getFooter().setVisibility(View.GONE);
        }
        // The toast is long for retryable and final errors alike, and uses the application
        // context.
        Toast.makeText(activity.getApplicationContext(), activity.getString(messageId), Toast.LENGTH_LONG).show();
    }

}
