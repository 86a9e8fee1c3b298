/*
 * Shared static helpers for the Robolectric UI and download tests. They sign a client in, poll a
 * condition while running main-looper tasks, and lay out a ListView at a fixed size so its rows
 * exist and can be looked up by adapter position.
 */
package ru.syriren.app.ui.table;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import ru.syriren.app.vk.VkApiClient;
import standin.ApiServer;

/** Test helpers: signing in, waiting for the background threads, laying out a list. */
public final class TableTests {

    /** Signs in to the stand-in server as its user. */
    public static VkApiClient signIn(ApiServer server) {
        VkApiClient client = new VkApiClient(RuntimeEnvironment.getApplication());
        client.login(server.token(), server.userId());
        return client;
    }

    /** Idles the main looper until the condition holds (at most about 5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds with a 50 ms sleep each, about 5 s; every round first runs the
        // pending main-looper tasks so results posted by background threads get delivered.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the list out so it makes its rows. */
    public static void layout(ListView list) {
        // Runs pending adapter updates first, so the layout sees the current items.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    public static View row(ListView list, int position) {
        // getChildAt counts only visible rows, so the first visible position is subtracted; with
        // position 3 and first visible 1 it returns child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
