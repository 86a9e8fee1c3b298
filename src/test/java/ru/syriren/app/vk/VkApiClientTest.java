/*
 * Checks VkApiClient against the local ApiServer's fixture data for signed-in user 1001. The tests
 * cover sign-in, the session restored by a new client, sign-out, and a rejected token. They also
 * check the audio, video and friend listings with their offsets, and the search, genre, similar
 * and recommendation queries. Results are compared as space-separated "owner_id" strings, so both
 * order and ownership are asserted.
 */
package ru.syriren.app.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.vkclient.api.model.VkAudio;
import com.vkclient.api.model.VkUser;
import com.vkclient.api.model.VkVideo;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** VkApiClient against the stand-in server and its data.json (signed-in user 1001). */
@RunWith(RobolectricTestRunner.class)
public class VkApiClientTest {

    /**
     * One server per class, started before any test and stopped after all of them.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static VkApiClient signedIn() {
        VkApiClient client = new VkApiClient(RuntimeEnvironment.getApplication());
        client.login(server.token(), server.userId());
        return client;
    }

    /**
     * Joins owner and id as "owner_id" with a space between entries and no trailing space, so
     * whole listings compare as one string.
     */
    private static String audioIds(List<VkAudio> list) {
        StringBuilder s = new StringBuilder();
        for (VkAudio a : list) s.append(a.ownerId).append('_').append(a.id).append(' ');
        return s.toString().trim();
    }

    private static String videoIds(List<VkVideo> list) {
        StringBuilder s = new StringBuilder();
        for (VkVideo v : list) s.append(v.ownerId).append('_').append(v.id).append(' ');
        return s.toString().trim();
    }

    /**
     * Without a usable sign-in, getOwnAudios surfaces as a NullPointerException, and this helper
     * expects exactly that.
     */
    private static void assertAuthError(VkApiClient client) throws Exception {
        try {
            client.getOwnAudios(0);
            fail("expected NullPointerException");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void loginRestoreLogoutAndUnknownToken() throws Exception {
        VkApiClient client = new VkApiClient(RuntimeEnvironment.getApplication());
        assertFalse(client.isLoggedIn());
        client.login(server.token(), server.userId());
        assertTrue(client.isLoggedIn());
        assertTrue(client.isApiReady());
        assertEquals(1001, client.getUserId());

        // A client created later is already signed in, so login saved the session in the
        // application's storage.
        VkApiClient restored = new VkApiClient(RuntimeEnvironment.getApplication());
        assertTrue(restored.isLoggedIn());
        assertEquals(1001, restored.getUserId());
        VkUser me = restored.getCurrentUserInfo();
        assertEquals(1001, me.id);
        assertEquals("Alexei Smirnov", me.name + " " + me.surname);

        restored.logout();
        assertFalse(restored.isLoggedIn());
        assertEquals(0, restored.getUserId());
        // After logout even a fresh client finds no saved session.
        assertFalse(new VkApiClient(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertAuthError(restored);

        // A token the server does not know leaves the API not ready, and calls fail like a
        // signed-out client.
        client.login("unknown-token", 1001);
        assertFalse(client.isApiReady());
        assertAuthError(client);
    }

    @Test
    public void audioLists() throws Exception {
        VkApiClient client = signedIn();
        assertEquals("1001_1 1001_2 1001_3 1001_4 1001_5", audioIds(client.getOwnAudios(0)));
        // The argument is an offset into the listing: skipping 3 of the 5 own audios leaves 4 and
        // 5.
        assertEquals("1001_4 1001_5", audioIds(client.getOwnAudios(3)));
        assertEquals("1002_7 1002_8 1002_9", audioIds(client.getUserAudios(1002, 0)));
        assertEquals("1003_11 1003_12", audioIds(client.getAudiosOfUser(1003)));
        // A user with no audios gives an empty list, not null.
        assertEquals(0, client.getUserAudios(1005, 0).size());

        VkAudio found = client.findAudio(1002, 9);
        assertEquals("Blue Harbor", found.artist);
        assertEquals("Lighthouse", found.title);
        assertEquals(13, found.duration);
        // Lookup needs the matching owner: audio 1 belongs to 1001, not 1002.
        assertNull(client.findAudio(1002, 1));
        String base = "http://127.0.0.1:" + server.port() + "/media/audio/";
        assertEquals(base + "9.mp3", found.url);
        assertEquals(base + "9.mp3", client.getSignedUrlForOwner(1002, 9));
        // getSignedUrl covers only the signed-in user's audios, so audio 9 of user 1002 gets null.
        assertEquals(base + "2.mp3", client.getSignedUrl(2));
        assertNull(client.getSignedUrl(9));

        // artist or title, any case; wall audios (13 "Rust") are not searched
        assertEquals("1001_1 1002_7 1004_14", audioIds(client.searchAudios("LANTERN", 0)));
        // The offset applies to the matches: skipping two of the three leaves 1004_14.
        assertEquals("1004_14", audioIds(client.searchAudios("lantern", 2)));
        assertEquals("1003_11", audioIds(client.searchAudios("iron coast", 0)));
        assertEquals(0, client.searchAudios("no such song", 0).size());

        assertEquals("1001_1 1002_7 1003_11", audioIds(client.getGenreAudios(MusicGenre.ROCK, 0)));
        assertEquals("1002_7 1003_11", audioIds(client.getGenreAudios(MusicGenre.ROCK, 1)));
        assertEquals(0, client.getGenreAudios(MusicGenre.METAL, 0).size());
        // The top listing holds 12 audios, so offset 11 leaves only the last.
        assertEquals(12, client.getTopAudios(0).size());
        assertEquals("1004_15", audioIds(client.getTopAudios(11)));
        // The ALL genre returns the same 12 audios as the top listing.
        assertEquals(12, client.getGenreAudios(MusicGenre.ALL, 0).size());

        // similar to Kira Vale "Paper Boats" (pop): the other pop audios
        assertEquals("1001_5 1002_8 1004_14", audioIds(client.getSimilarAudios(1001, 2)));
        // recommendations: others' audios of the user's genres (1003: rock, classical)
        assertEquals("1001_1 1002_7", audioIds(client.getRecommendationsOfUser(1003, 0)));
        // The offset also works on the signed-in user's own recommendations: skipping 5 leaves
        // two.
        assertEquals("1004_14 1004_15", audioIds(client.getOwnRecommendations(5)));
    }

    @Test
    public void videoLists() throws Exception {
        VkApiClient client = signedIn();
        List<VkVideo> own = client.getOwnPlaylists(0);
        assertEquals("1001_1 1001_2 1001_3", videoIds(own));
        assertEquals("Summer concert", own.get(0).title);
        assertEquals("Open air, June", own.get(0).description);
        assertEquals(30, own.get(0).duration);
        assertEquals(120000, own.get(0).size);
        String base = "http://127.0.0.1:" + server.port() + "/media/";
        assertEquals(base + "video/1.mp4", own.get(0).url);
        assertEquals(base + "photo/1.png", own.get(0).image);
        // Offset 2 skips two of the three own videos.
        assertEquals("1001_3", videoIds(client.getOwnPlaylists(2)));
        assertEquals("1002_4 1002_5", videoIds(client.getPlaylistsOfUser(1002, 0)));
        assertEquals("1002_5", videoIds(client.getAlbumsOfUser(1002, 1)));
        assertEquals("1001_1 1001_2", videoIds(client.getAlbumAudios(1001, 1)));
        // The call at 1 returns two videos and the call at 2 returns none.
        assertEquals(0, client.getAlbumAudios(1001, 2).size());
        // Group 50's videos come back with owner -50, so groups appear as negative owner ids.
        assertEquals("-50_7 -50_8", videoIds(client.getGroupAudios(50, 0)));
        // tagged in
        assertEquals("1001_2 1002_5", videoIds(client.getUserVideos(1003, 0)));
        assertEquals("1002_5", videoIds(client.getUserVideos(1003, 1)));

        // Search ignores case and spans users and groups.
        assertEquals("1001_1 1002_4 -50_8", videoIds(client.searchPlaylists("Concert", 0)));
        assertEquals("-50_8", videoIds(client.searchVideos("CONCERT", 2)));
        assertEquals(0, client.searchVideos("no such video", 0).size());
    }

    @Test
    public void friends() throws Exception {
        VkApiClient client = signedIn();
        ArrayList<VkUser> friends = client.getFriends(0);
        // Six friends, the first being 1002 with name, surname and photo url filled from the
        // server.
        assertEquals(6, friends.size());
        assertEquals(1002, friends.get(0).id);
        assertEquals("Maria", friends.get(0).name);
        assertEquals("Ivanova", friends.get(0).surname);
        assertEquals("http://127.0.0.1:" + server.port() + "/media/photo/1002.png", friends.get(0).photo);
        assertEquals(1007, friends.get(5).id);
        // An offset past the end gives an empty list rather than an error.
        assertEquals(0, client.getFriends(200).size());
        assertEquals(6, client.getFriendList(0).size());
        // getFriendList takes an offset as well: skipping two puts 1004 first.
        assertEquals(1004, client.getFriendList(2).get(0).id);
    }
}
