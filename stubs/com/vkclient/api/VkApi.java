// Stands in for the API object of the social network's API client library: real HTTP GET requests
// to <vk.api.base>/method/<name> (the stand-in server, see standin.ApiServer), JSON answers.
package com.vkclient.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.vkclient.api.model.VkAudio;
import com.vkclient.api.model.VkUser;
import com.vkclient.api.model.VkVideo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VkApi {

    private final String token;
    private final String appId;

    public VkApi(String accessToken, String appId) {
        this.token = accessToken;
        this.appId = appId;
    }

    /** Sends name with the given key/value pairs (null values left out); gives the "response". */
    private Object call(String name, Object... kv) throws IOException, JSONException {
        StringBuilder query = new StringBuilder();
        for (int n = 0; n < kv.length; n += 2)
            if (kv[n + 1] != null)
                query.append(kv[n]).append('=').append(enc(kv[n + 1])).append('&');
        URL url = new URL(System.getProperty("vk.api.base") + "/method/" + name + "?" + query
                + "access_token=" + enc(token));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        String body;
        try (InputStream in = connection.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
        JSONObject answer = new JSONObject(body);
        JSONObject error = answer.optJSONObject("error");
        if (error == null)
            return answer.get("response");
        // Code 5 (authorization failed) is what the app's callers catch as NullPointerException.
        if (error.getInt("error_code") == 5)
            throw new NullPointerException(error.getString("error_msg"));
        throw new JSONException(error.getString("error_msg"));
    }

    private static String enc(Object value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    /** The answer's list: either the response itself or its "items". */
    private JSONArray items(String name, Object... kv) throws IOException, JSONException {
        Object response = call(name, kv);
        return response instanceof JSONArray ? (JSONArray) response : ((JSONObject) response).getJSONArray("items");
    }

    private ArrayList<VkAudio> audios(String name, Object... kv) throws IOException, JSONException {
        JSONArray array = items(name, kv);
        ArrayList<VkAudio> list = new ArrayList<VkAudio>();
        for (int n = 0; n < array.length(); n++) {
            JSONObject o = array.getJSONObject(n);
            VkAudio audio = new VkAudio();
            audio.id = o.getLong("id");
            audio.ownerId = o.getLong("owner_id");
            audio.artist = o.optString("artist");
            audio.title = o.optString("title");
            audio.duration = o.optInt("duration");
            audio.url = o.optString("url", null);
            list.add(audio);
        }
        return list;
    }

    private ArrayList<VkVideo> videos(String name, Object... kv) throws IOException, JSONException {
        JSONArray array = items(name, kv);
        ArrayList<VkVideo> list = new ArrayList<VkVideo>();
        for (int n = 0; n < array.length(); n++) {
            JSONObject o = array.getJSONObject(n);
            VkVideo video = new VkVideo();
            video.id = o.getLong("id");
            video.ownerId = o.getLong("owner_id");
            video.title = o.optString("title");
            video.description = o.optString("description");
            video.duration = o.optInt("duration");
            video.image = o.optString("photo_320", null);
            JSONObject files = o.optJSONObject("files");
            video.url = files == null ? null : files.optString("mp4_720", null);
            video.size = o.optInt("size");
            list.add(video);
        }
        return list;
    }

    private ArrayList<VkUser> users(String name, Object... kv) throws IOException, JSONException {
        JSONArray array = items(name, kv);
        ArrayList<VkUser> list = new ArrayList<VkUser>();
        for (int n = 0; n < array.length(); n++) {
            JSONObject o = array.getJSONObject(n);
            VkUser user = new VkUser();
            user.id = o.getLong("id");
            user.name = o.optString("first_name");
            user.surname = o.optString("last_name");
            user.photo = o.optString("photo_50", null);
            list.add(user);
        }
        return list;
    }

    /** Whether the token is usable. */
    public boolean checkToken() {
        try {
            call("users.get");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getAudioUrl(long audioId, long ownerId) throws IOException, JSONException {
        ArrayList<VkAudio> list = getAudiosById(ownerId + "_" + audioId);
        return list.isEmpty() ? null : list.get(0).url;
    }

    public String getOwnerAudioUrl(long ownerId, long audioId) throws IOException, JSONException {
        return getAudioUrl(audioId, ownerId);
    }

    /** audios: comma list of ownerId_audioId. */
    public ArrayList<VkAudio> getAudiosById(String audios) throws IOException, JSONException {
        return audios("audio.getById", "audios", audios);
    }

    public ArrayList<VkAudio> searchAudio(String q, long count, long offset) throws IOException, JSONException {
        return audios("audio.search", "q", q, "count", count, "offset", offset);
    }

    public ArrayList<VkAudio> getAudio(long ownerId, Long albumId, int offset) throws IOException, JSONException {
        return audios("audio.get", "owner_id", ownerId, "album_id", albumId, "count", 100, "offset", offset);
    }

    public ArrayList<VkAudio> getPopularAudio(int genreId, long count, long offset) throws IOException, JSONException {
        return audios("audio.getPopular", "genre_id", genreId, "count", count, "offset", offset);
    }

    public ArrayList<VkAudio> getPopularAudio(long count, long offset) throws IOException, JSONException {
        return audios("audio.getPopular", "count", count, "offset", offset);
    }

    public ArrayList<VkAudio> getRecommendations(long userId, Long targetAudio, long count, long offset) throws IOException, JSONException {
        return audios("audio.getRecommendations", "user_id", userId, "target_audio", targetAudio,
                "count", count, "offset", offset);
    }

    public ArrayList<VkAudio> getRecommendations(Long targetAudio, long userId, int offset) throws IOException, JSONException {
        return getRecommendations(userId, targetAudio, 100, offset);
    }

    /** A user's (or, with a negative owner, a group's) videos. */
    public ArrayList<VkVideo> getVideos(long ownerId, long count, long offset) throws IOException, JSONException {
        return videos("video.get", "owner_id", ownerId, "count", count, "offset", offset);
    }

    public ArrayList<VkVideo> getAlbumVideos(long ownerId, long count, long albumId) throws IOException, JSONException {
        return videos("video.get", "owner_id", ownerId, "album_id", albumId, "count", count);
    }

    public ArrayList<VkVideo> getVideos(long ownerId, Long albumId, int offset) throws IOException, JSONException {
        return videos("video.get", "owner_id", ownerId, "album_id", albumId, "count", 50, "offset", offset);
    }

    /** Videos the user is tagged in. */
    public ArrayList<VkVideo> getUserVideos(String fields, long userId, int offset) throws IOException, JSONException {
        return videos("video.getUserVideos", "user_id", userId, "fields", fields, "count", 30, "offset", offset);
    }

    public ArrayList<VkVideo> searchVideo(String q, long count, long offset) throws IOException, JSONException {
        return videos("video.search", "q", q, "count", count, "offset", offset);
    }

    public ArrayList<VkUser> getProfiles(ArrayList<Long> userIds, String fields, String nameCase) throws IOException, JSONException {
        StringBuilder ids = new StringBuilder();
        for (Long id : userIds)
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        return users("users.get", "user_ids", ids, "fields", fields, "name_case", nameCase);
    }

    public ArrayList<VkUser> getFriends(long userId, String fields, long count, long offset) throws IOException, JSONException {
        return users("friends.get", "user_id", userId, "fields", fields, "count", count, "offset", offset);
    }

    public ArrayList<VkUser> getFriends(long userId, long count, long offset) throws IOException, JSONException {
        return getFriends(userId, "first_name,last_name,photo_50", count, offset);
    }

    /** A user's wall audios. */
    public ArrayList<VkAudio> getWallAudio(long ownerId, int offset) throws IOException, JSONException {
        return audios("audio.get", "owner_id", ownerId, "filter", "wall", "count", 100, "offset", offset);
    }

    /** Adds the audio to the user's audios (into the album unless it is null); gives the new id. */
    public long addAudio(long audioId, long ownerId, Long albumId) throws IOException, JSONException {
        return ((Number) call("audio.add", "audio_id", audioId, "owner_id", ownerId, "album_id", albumId)).longValue();
    }

    /** Removes the audio from the user's audios. */
    public void deleteAudio(long audioId, long ownerId) throws IOException, JSONException {
        call("audio.delete", "audio_id", audioId, "owner_id", ownerId);
    }

    /** The user's audio albums: id to title. */
    public LinkedHashMap<Long, String> getAudioAlbums(long ownerId) throws IOException, JSONException {
        JSONArray array = items("audio.getAlbums", "owner_id", ownerId, "count", 100);
        LinkedHashMap<Long, String> albums = new LinkedHashMap<Long, String>();
        for (int n = 0; n < array.length(); n++)
            albums.put(array.getJSONObject(n).getLong("id"), array.getJSONObject(n).optString("title"));
        return albums;
    }

    /** Moves the user's own audio into the album. */
    public void moveToAlbum(long albumId, long audioId) throws IOException, JSONException {
        call("audio.moveToAlbum", "album_id", albumId, "audio_ids", audioId);
    }

    public VkApiHelper getHelper() {
        return new VkApiHelper(token);
    }

    public VkApiConfig getConfig() {
        return new VkApiConfig(appId);
    }
}
