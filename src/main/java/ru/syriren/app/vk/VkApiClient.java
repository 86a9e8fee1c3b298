/*
 * Wraps a VkApi instance together with the session state used by the audio, video, album, friend
 * and profile calls, mostly forwarding to the library with fixed page sizes. The constructor
 * restores the stored session and builds the VkApi only when a token exists. login and logout
 * first save the session, then create or drop the VkApi. Methods that touch vkApi dereference it
 * directly, so callers check isLoggedIn first; methods acting for the current user read its id
 * from SessionStore.
 */
package ru.syriren.app.vk;

import android.content.Context;

import com.vkclient.api.VkApi;
import com.vkclient.api.VkApiConfig;
import com.vkclient.api.VkApiHelper;
import com.vkclient.api.model.VkAudio;
import com.vkclient.api.model.VkUser;
import com.vkclient.api.model.VkVideo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;

public final class VkApiClient {

    private static final String TAG = VkApiClient.class.getSimpleName();

    private final Context context;
    private final SessionStore session;

    /**
     * Null until a token is known: set by the constructor or by login and cleared by logout.
     * isLoggedIn tests exactly this field.
     */
    private VkApi vkApi = null;  // библиотека для запросов к API ВКонтакте

    public VkApiClient(Context context)
    {
        this.context = context;

        session = new SessionStore();
        // Loading comes before the token is read, so a token saved by an earlier login starts the
        // client already logged in.
        session.load(context);

        String accessToken = session.getAccessToken();
        if (accessToken != null)
            vkApi = new VkApi(accessToken, "YOUR_VK_APP_ID");
    }

    public final void login(String accessToken, long userId) {
        session.setAccessToken(accessToken);
        session.setUserId(userId);
        session.save(context);

        vkApi = new VkApi(accessToken, "YOUR_VK_APP_ID");
    }

    public final void logout() {
        session.setAccessToken(null);
        session.setUserId(0);
        // Writes null and 0, the same defaults load returns when nothing is stored, so the next
        // start also begins logged out.
        session.save(context);

        vkApi = null;
    }

    /**
     * Проверяет, создан ли клиент API (есть ли сохранённый access-токен).
     * @return true, если клиент API создан
     */
    public final boolean isLoggedIn() {
        // Only checks that a token was present, not that it still works; isApiReady asks the
        // library for that.
        return vkApi != null;
    }

    public final boolean isApiReady() {
        // Needs isLoggedIn to be true, since vkApi is dereferenced here.
        return vkApi.checkToken();
    }

    public final long getUserId() {
        return session.getUserId();
    }

    public final String getSignedUrl(long audioId) throws IOException, JSONException {
        // Takes the session user as owner, so it suits the user's own audios only;
        // getSignedUrlForOwner takes the owner explicitly.
        return vkApi.getAudioUrl(audioId, session.getUserId());
    }

    public final String getSignedUrlForOwner(long ownerId, long audioId) throws IOException, JSONException {
        return vkApi.getOwnerAudioUrl(ownerId, audioId);
    }

    public final VkAudio findAudio(long ownerId, long audioId) throws IOException, JSONException {
        // The key is built as ownerId_audioId in that order, e.g. audio 5 of owner 7 gives "7_5".
        String audioToken = ownerId + "_" + audioId;
        ArrayList<VkAudio> audios = vkApi.getAudiosById(audioToken);
        // A null or empty answer yields null, so callers must handle a missing audio.
        if (audios == null || audios.isEmpty())
            return null;

        return audios.get(0);
    }

    public final ArrayList<VkAudio> searchAudios(String query, long offset) throws IOException, JSONException {
        // Pages of 100 items; offset counts items already fetched.
        return vkApi.searchAudio(query, 100L, offset);
    }

    public final ArrayList<VkAudio> getOwnAudios(int offset) throws IOException, JSONException {
        return getUserAudios(session.getUserId(), offset);
    }

    public final ArrayList<VkAudio> getAudiosOfUser(long uid) throws IOException, JSONException {
        // Always fetches the first page, offset 0.
        return getUserAudios(uid, 0);
    }

    public final ArrayList<VkAudio> getUserAudios(long uid, int offset) throws IOException, JSONException {
        return vkApi.getAudio(uid, null, offset);
    }

    public final ArrayList<VkAudio> getWallAudios(long uid, int offset) throws IOException, JSONException {
        return vkApi.getWallAudio(uid, offset);
    }

    public final long addAudio(long audioId, long ownerId) throws IOException, JSONException {
        return vkApi.addAudio(audioId, ownerId, null);
    }

    public final void deleteAudio(long audioId) throws IOException, JSONException {
        // The owner is always the session user.
        vkApi.deleteAudio(audioId, session.getUserId());
    }

    /**
     * The user's audio albums, id to title, in their order.
     */
    public final LinkedHashMap<Long, String> getAudioAlbums() throws IOException, JSONException {
        return vkApi.getAudioAlbums(session.getUserId());
    }

    /**
     * The user's own audio moves into the album; another owner's is added to the user's audios
     * there.
     */
    public final void addToAlbum(long ownerId, long audioId, long albumId) throws IOException, JSONException {
        // With a session user id of 7, owner 7 calls moveToAlbum, while owner 9 calls addAudio
        // with the album id.
        if (ownerId == session.getUserId())
            vkApi.moveToAlbum(albumId, audioId);
        else
            vkApi.addAudio(audioId, ownerId, albumId);
    }

    public final ArrayList<VkVideo> getAlbumAudios(long gid, long albumId) throws IOException, JSONException {
        // Pages of 30 items.
        return vkApi.getAlbumVideos(gid, 30L, albumId);
    }

    public final ArrayList<VkAudio> getGenreAudios(MusicGenre genre, long offset) throws IOException, JSONException {
        // Sends the genre's code, e.g. METAL passes 7 and ALTERNATIVE passes 21.
        return vkApi.getPopularAudio(genre.getCode(), 100L, offset);
    }

    public final ArrayList<VkAudio> getTopAudios(long offset) throws IOException, JSONException {
        return vkApi.getPopularAudio(100L, offset);
    }

    public final ArrayList<VkAudio> getSimilarAudios(long uid, long audioId) throws IOException, JSONException {
        // One page of 100 from offset 0.
        return vkApi.getRecommendations(uid, audioId, 100L, 0L);
    }

    public final ArrayList<VkAudio> getRecommendationsOfUser(long uid, int offset) throws IOException, JSONException {
        return vkApi.getRecommendations(null, uid, offset);
    }

    public final ArrayList<VkAudio> getOwnRecommendations(long offset) throws IOException, JSONException {
        // The long offset is cast to int, so values above Integer.MAX_VALUE wrap.
        return getRecommendationsOfUser(session.getUserId(), (int) offset);
    }

    public final ArrayList<VkVideo> getGroupAudios(long gid, long offset) throws IOException, JSONException {
        // Negated because VK API owner ids mark communities with negative numbers, e.g. gid 42 is
        // sent as -42.
        return vkApi.getVideos(-gid, 30L, offset);
    }

    public final ArrayList<VkVideo> getOwnPlaylists(long offset) throws IOException, JSONException {
        // Goes through getAlbumsOfUser with pages of 30, not getPlaylistsOfUser.
        return getAlbumsOfUser(session.getUserId(), offset);
    }

    public final ArrayList<VkVideo> getPlaylistsOfUser(long uid, int offset) throws IOException, JSONException {
        // A null count leaves the page size to the library.
        return vkApi.getVideos(uid, null, offset);
    }

    public final ArrayList<VkVideo> searchPlaylists(String query, long offset) throws IOException, JSONException {
        return vkApi.searchVideo(query, 30L, offset);
    }

    public final ArrayList<VkVideo> getAlbumsOfUser(long uid, long offset) throws IOException, JSONException {
        return vkApi.getVideos(uid, 30L, offset);
    }

    public final VkApiHelper getApiHelper() {
        return vkApi.getHelper();
    }

    public final VkApiConfig getApiConfig() {
        return vkApi.getConfig();
    }

    public final VkUser getCurrentUserInfo() throws IOException, JSONException {
        long uid = session.getUserId();

        ArrayList<Long> userIdList = new ArrayList<Long>();
        userIdList.add(uid);
        String fields = "uid,first_name,last_name,sex,birthdate";
        String nameCase = "nom";

        // Only one id is sent, so the first returned profile is the current user's.
        return vkApi.getProfiles(userIdList, fields, nameCase).get(0);
    }

    public final ArrayList<VkUser> getFriendList(long offset) throws IOException, JSONException {
        long uid = session.getUserId();

        // Pages of 200 friends with the named fields; getFriends uses the same page size without a
        // field list.
        return vkApi.getFriends(uid, "uid, first_name, last_name, photo_50", 200L, offset);
    }

    public final ArrayList<VkVideo> getUserVideos(long uid, int offset) throws IOException, JSONException {
        return vkApi.getUserVideos(null, uid, offset);
    }

    public final ArrayList<VkUser> getFriends(long offset) throws IOException, JSONException {
        long uid = session.getUserId();

        return vkApi.getFriends(uid, 200L, offset);
    }

    public final ArrayList<VkVideo> searchVideos(String query, long offset) throws IOException, JSONException {
        // Makes the same call as searchPlaylists, with pages of 30.
        return vkApi.searchVideo(query, 30L, offset);
    }
}
