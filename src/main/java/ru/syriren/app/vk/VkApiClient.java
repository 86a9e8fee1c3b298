package ru.syriren.app.vk;

import android.content.Context;

import com.a.a.a.f;
import com.a.a.a.t;
import com.a.a.a.u;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;

public final class VkApiClient {

    private static final String TAG = VkApiClient.class.getSimpleName();

    private final Context context;
    private final SessionStore session;

    private com.a.a.a.b vkApi = null;  // библиотека для запросов к API ВКонтакте

    /**
     * Restores the saved session. vkApi stays null unless a token was stored, so isLoggedIn()
     * reflects the persisted state.
     */
    public VkApiClient(Context context)
    {
        this.context = context;

        session = new SessionStore();
        session.load(context);

        String accessToken = session.getAccessToken();
        if (accessToken != null)
            vkApi = new com.a.a.a.b(accessToken, "YOUR_VK_APP_ID");
    }

    /**
     * The session is saved before the client is created, so a restart restores the same login.
     */
    public final void login(String accessToken, long userId) {
        session.setAccessToken(accessToken);
        session.setUserId(userId);
        session.save(context);

        vkApi = new com.a.a.a.b(accessToken, "YOUR_VK_APP_ID");
    }

    /**
     * After this call, every method that uses vkApi requires a new login() first.
     */
    public final void logout() {
        session.setAccessToken(null);
        session.setUserId(0);
        session.save(context);

        vkApi = null;
    }

    /**
     * Проверяет, создан ли клиент API (есть ли сохранённый access-токен).
     * @return true, если клиент API создан
     */
    public final boolean isLoggedIn() {
        return vkApi != null;
    }

    /**
     * Call only when isLoggedIn() is true, because vkApi is null otherwise.
     */
    public final boolean isApiReady() {
        return vkApi.a();
    }

    public final long getUserId() {
        return session.getUserId();
    }

    public final String getSignedUrl(long audioId) throws IOException, JSONException {
        return vkApi.a(audioId, session.getUserId());
    }

    public final String getSignedUrlForOwner(long ownerId, long audioId) throws IOException, JSONException {
        return vkApi.b(ownerId, audioId);
    }

    public final f findAudio(long ownerId, long audioId) throws IOException, JSONException {
        // The key is built as ownerId_audioId in that order, e.g. audio 5 of owner 7 gives "7_5".
        String audioToken = ownerId + "_" + audioId;
        ArrayList<f> audios = vkApi.b(audioToken);
        // A null or empty result gives null, not an exception. Only the first match is returned.
        if (audios == null || audios.isEmpty())
            return null;

        return audios.get(0);
    }

    public final ArrayList<f> searchAudios(String query, long offset) throws IOException, JSONException {
        // Page sizes stay fixed per kind: 100 for audio lists, 30 for playlists and albums, 200
        // for friends.
        return vkApi.a(query, 100L, offset);
    }

    public final ArrayList<f> getOwnAudios(int offset) throws IOException, JSONException {
        return getUserAudios(session.getUserId(), offset);
    }

    public final ArrayList<f> getAudiosOfUser(long uid) throws IOException, JSONException {
        return getUserAudios(uid, 0);
    }

    public final ArrayList<f> getUserAudios(long uid, int offset) throws IOException, JSONException {
        return vkApi.b(uid, (Long)null, offset);
    }

    public final ArrayList<f> getWallAudios(long uid, int offset) throws IOException, JSONException {
        return vkApi.d(uid, offset);
    }

    public final long addAudio(long audioId, long ownerId) throws IOException, JSONException {
        return vkApi.e(audioId, ownerId, null);
    }

    public final void deleteAudio(long audioId) throws IOException, JSONException {
        vkApi.g(audioId, session.getUserId());
    }

    /**
     * The user's audio albums, id to title, in their order.
     */
    public final LinkedHashMap<Long, String> getAudioAlbums() throws IOException, JSONException {
        return vkApi.h(session.getUserId());
    }

    /**
     * The user's own audio moves into the album; another owner's is added to the user's audios
     * there.
     */
    public final void addToAlbum(long ownerId, long audioId, long albumId) throws IOException, JSONException {
        if (ownerId == session.getUserId())
            vkApi.i(albumId, audioId);
        else
            vkApi.e(audioId, ownerId, albumId);
    }

    public final ArrayList<u> getAlbumAudios(long gid, long albumId) throws IOException, JSONException {
        return vkApi.b(gid, 30L, albumId);
    }

    public final ArrayList<f> getGenreAudios(MusicGenre genre, long offset) throws IOException, JSONException {
        return vkApi.a(genre.getCode(), 100L, offset);
    }

    public final ArrayList<f> getTopAudios(long offset) throws IOException, JSONException {
        return vkApi.c(100L, offset);
    }

    public final ArrayList<f> getSimilarAudios(long uid, long audioId) throws IOException, JSONException {
        return vkApi.a(uid, (Long) audioId, 100L, 0L);
    }

    public final ArrayList<f> getRecommendationsOfUser(long uid, int offset) throws IOException, JSONException {
        return vkApi.b((Long)null, uid, offset);
    }

    public final ArrayList<f> getOwnRecommendations(long offset) throws IOException, JSONException {
        return getRecommendationsOfUser(session.getUserId(), (int) offset);
    }

    public final ArrayList<u> getGroupAudios(long gid, long offset) throws IOException, JSONException {
        // The group id is passed negated, so group 42 is requested as owner -42.
        return vkApi.a(-gid, 30L, offset);
    }

    public final ArrayList<u> getOwnPlaylists(long offset) throws IOException, JSONException {
        return getAlbumsOfUser(session.getUserId(), offset);
    }

    public final ArrayList<u> getPlaylistsOfUser(long uid, int offset) throws IOException, JSONException {
        return vkApi.a(uid, (Long)null, offset);
    }

    public final ArrayList<u> searchPlaylists(String query, long offset) throws IOException, JSONException {
        return vkApi.b(query, 30L, offset);
    }

    public final ArrayList<u> getAlbumsOfUser(long uid, long offset) throws IOException, JSONException {
        return vkApi.a(uid, 30L, offset);
    }

    public final com.a.a.a.c getApiHelper() {
        return vkApi.c();
    }

    public final com.a.a.a.d getApiConfig() {
        return vkApi.b();
    }

    public final t getCurrentUserInfo() throws IOException, JSONException {
        long uid = session.getUserId();

        ArrayList<Long> userIdList = new ArrayList<Long>();
        userIdList.add(uid);
        String fields = "uid,first_name,last_name,sex,birthdate";
        String nameCase = "nom";

        // Assumes at least one user comes back. An empty result throws IndexOutOfBoundsException.
        return vkApi.a(userIdList, fields, nameCase).get(0);
    }

    public final ArrayList<t> getFriendList(long offset) throws IOException, JSONException {
        long uid = session.getUserId();

        return vkApi.a(uid, "uid, first_name, last_name, photo_50", 200L, offset);
    }

    public final ArrayList<u> getUserVideos(long uid, int offset) throws IOException, JSONException {
        return vkApi.a(null, uid, offset);
    }

    public final ArrayList<t> getFriends(long offset) throws IOException, JSONException {
        long uid = session.getUserId();

        return vkApi.c(uid, 200L, offset);
    }

    public final ArrayList<u> searchVideos(String query, long offset) throws IOException, JSONException {
        return vkApi.b(query, 30L, offset);
    }
}
