/*
 * Robolectric tests for UsersActivity. A fresh ApiServer is started and signed in to before each
 * test, and some tests point the client at an HTTP server of their own through the "vk.api.base"
 * system property. Loading runs off the main thread, so waitFor alternates looper idling with real
 * sleeps until a condition holds. The tests cover paging with the footer's states, search
 * filtering, retry after a network error, error toasts, and the result returned when a friend is
 * tapped.
 */
package ru.syriren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.syriren.app.data.ContentType;
import ru.syriren.app.ui.table.FooterRow;
import ru.syriren.app.ui.table.TableRowState;
import ru.syriren.app.ui.table.user.UserItem;
import ru.syriren.app.vk.VkApiClient;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UsersActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every test by signIn and stopped in stopServer.
     */
    private ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = ApiServer.start();
        new VkApiClient(app).login(server.token(), server.userId());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * At most 250 rounds of 20 ms each, about five seconds of both looper time and real time. The
     * final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static UsersActivity start(ContentType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsersActivity.class).putExtra("data_type", type);
        return Robolectric.buildActivity(UsersActivity.class, intent).setup().get();
    }

    private static int rows(UsersActivity activity) {
        // The adapter holds one row beyond the users: with 200 users loaded it reports 201.
        return activity.userListView.getAdapter().getCount() - 1;
    }

    /** An API server of the test's own, answering every method with the given answer to its query. */
    private static HttpServer fakeApi(Function<String, String> answer) throws Exception {
        // Port 0 lets the system pick a free port, and the socket is bound to loopback only.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // The answer function sees only the query string. The path is ignored, so every API
            // method gets the same kind of reply.
            byte[] body = answer.apply(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // Setting the property sends the client's following requests to this server.
        System.setProperty("vk.api.base", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    /**
     * Waits at most five seconds. A timeout returns silently, and an interrupt restores the
     * interrupt flag and returns, so the handler always goes on to answer.
     */
    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void loads250Friends200APageWithTheFootersLoadingStateAndPagesOnScroll() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<String>();
        CountDownLatch footerSeen = new CountDownLatch(1);
        HttpServer api = fakeApi(query -> {
            // Holds the first reply until the test has seen the footer in LOADING, so the first
            // page cannot arrive before that check.
            awaitQuietly(footerSeen);
            // The offset and count are cut out of the query with regexes. A query without an
            // offset makes parseInt throw.
            int offset = Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1"));
            pages.add(query.replaceAll(".*count=(\\d+).*", "$1") + "@" + offset);
            StringBuilder items = new StringBuilder();
            // Serves ids from offset up to min(250, offset + 200) - 1. Offset 0 gives 200 items,
            // offset 200 gives 50 (200..249), and offset 400 gives none.
            for (int id = offset; id < Math.min(250, offset + 200); id++) {
                items.append(id > offset ? "," : "").append("{\"id\":" + id + "}");
            }
            return "{\"response\":{\"items\":[" + items + "]}}";
        });
        try {
            UsersActivity activity = start(ContentType.AUDIO);
            FooterRow footer = activity.userListView.getFooter();
            assertEquals(TableRowState.LOADING, footer.getState());
            assertEquals(View.VISIBLE, footer.getVisibility());
            footerSeen.countDown();
            waitFor(() -> rows(activity) == 200 && footer.getVisibility() == View.GONE);
            assertEquals(Arrays.asList("200@0"), pages);
            // Selecting the last loaded row, 199, triggers the next page request at offset 200.
            activity.userListView.setSelection(199);
            waitFor(() -> rows(activity) == 250);
            activity.userListView.setSelection(249);
            // The third request, at offset 400, comes back empty; after it the footer is hidden
            // again.
            waitFor(() -> pages.size() == 3 && footer.getVisibility() == View.GONE);
            assertEquals(Arrays.asList("200@0", "200@200", "200@400"), pages);
            // After the empty page the paging listener is cleared, so no further requests are
            // made.
            assertEquals(null, activity.userListView.pagingListener);
        } finally {
            api.stop(0);
        }
    }

    @Test
    public void searchBoxFiltersFriends() throws Exception {
        UsersActivity activity = start(ContentType.AUDIO);
        // The ApiServer's friend list has six entries. "ova" matches three of them, and a two-word
        // query narrows them to one, with id 1004.
        waitFor(() -> rows(activity) == 6);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_users_search).getActionView();
        search.setQuery("ova", false);
        waitFor(() -> rows(activity) == 3);
        search.setQuery("olga kuz", false);
        waitFor(() -> rows(activity) == 1);
        assertEquals(1004, ((UserItem) activity.userListView.getAdapter().getItem(0)).getData().id);
    }

    @Test
    public void networkErrorOffersRetryThatReloads() throws Exception {
        String base = System.getProperty("vk.api.base");
        // Loopback port 1 is expected to refuse connections, which makes the load fail as a
        // network error. The previous base is saved so it can be put back before the retry.
        System.setProperty("vk.api.base", "http://127.0.0.1:1");
        UsersActivity activity = start(ContentType.AUDIO);
        FooterRow footer = activity.userListView.getFooter();
        waitFor(() -> footer.getState() == TableRowState.RETRY);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        System.setProperty("vk.api.base", base);
        // Clicking the footer in RETRY state reloads against the restored base and brings in all
        // six friends.
        footer.performClick();
        waitFor(() -> rows(activity) == 6);
    }

    @Test
    public void authorizationAndOtherErrorsShowTheirToasts() throws Exception {
        // Signs in with a token other than the server's own, so the load ends in an authorization
        // error toast with the footer hidden.
        new VkApiClient(app).login("refused", server.userId());
        UsersActivity activity = start(ContentType.AUDIO);
        waitFor(() -> app.getString(R.string.api_authorization_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.userListView.getFooter().getVisibility());

        // any other API error
        HttpServer failing = fakeApi(query -> "{\"error\":{\"error_code\":6,\"error_msg\":\"Too many requests\"}}");
        try {
            UsersActivity other = start(ContentType.AUDIO);
            waitFor(() -> app.getString(R.string.users_get_error).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, other.userListView.getFooter().getVisibility());
        } finally {
            failing.stop(0);
        }
    }

    private static Intent tapFirstFriendAndChoose(UsersActivity activity, int choice) throws Exception {
        // Also waits for the list to lay out child views, so getChildAt(0) is not null.
        waitFor(() -> rows(activity) == 6 && activity.userListView.getChildCount() > 1);
        activity.userListView.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Maria Ivanova", shadowOf(dialog).getTitle().toString());
        dialog.getListView().performItemClick(null, choice, choice);
        // Picking a list entry finishes the activity with RESULT_OK, and the tapped friend's id,
        // name and surname go into the result.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1002L, result.getLongExtra("user_id", 0));
        assertEquals("Maria", result.getStringExtra("user_name"));
        assertEquals("Ivanova", result.getStringExtra("user_surname"));
        return result;
    }

    @Test
    public void tappedFriendOffersTheListsOfTheDataType() throws Exception {
        // The choice position maps to a request type per content type: for AUDIO, 0 gives the list
        // and 1 the wall; for VIDEO, 0 gives the list and 1 videos with the user.
        assertEquals(RequestType.GET_AUDIOS_LIST, tapFirstFriendAndChoose(start(ContentType.AUDIO), 0).getSerializableExtra("result"));
        assertEquals(RequestType.GET_AUDIOS_WALL, tapFirstFriendAndChoose(start(ContentType.AUDIO), 1).getSerializableExtra("result"));
        assertEquals(RequestType.GET_VIDEOS_LIST, tapFirstFriendAndChoose(start(ContentType.VIDEO), 0).getSerializableExtra("result"));
        assertEquals(RequestType.GET_VIDEOS_WITH_USER, tapFirstFriendAndChoose(start(ContentType.VIDEO), 1).getSerializableExtra("result"));
    }
}
