// Stands in for the social network's API server and media hosts (which can't be had): an HTTP
// server on 127.0.0.1 that answers the API methods the library com.vkclient.api.VkApi calls,
// computed from the request over the data in data.json (changed in memory by audio.add /
// audio.delete / audio.moveToAlbum), and serves the media files. start() sets the system property
// vk.api.base to its address.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwSJgAAAHkASHKbNIyAAAAAElFTkSuQmCC");

    private final HttpServer http;
    /**
     * A random token per server start, the only one accepted; the real service issues tokens to
     * each signing-in user.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final long me;
    private final List<Long> friends = new ArrayList<Long>();
    private final List<JSONObject> users;
    private final List<JSONObject> audios;
    private final List<JSONObject> videos;
    private final List<JSONObject> albums;
    private long nextAudioId;

    private ApiServer() throws IOException, JSONException {
        JSONObject data;
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        me = data.getLong("me");
        JSONArray ids = data.getJSONArray("friends");
        for (int n = 0; n < ids.length(); n++)
            friends.add(ids.getLong(n));
        users = list(data.getJSONArray("users"));
        audios = list(data.getJSONArray("audios"));
        videos = list(data.getJSONArray("videos"));
        albums = list(data.getJSONArray("albums"));
        for (JSONObject a : audios)
            nextAudioId = Math.max(nextAudioId, a.getLong("id") + 1);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/method/", this::method);
        http.createContext("/media/", this::media);
        http.start();
    }

    public static ApiServer start() throws IOException, JSONException {
        ApiServer server = new ApiServer();
        System.setProperty("vk.api.base", server.base());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String token() {
        return token;
    }

    public long userId() {
        return me;
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int n = 0; n < array.length(); n++)
            list.add(array.getJSONObject(n));
        return list;
    }

    private void method(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        String name = exchange.getRequestURI().getPath().substring("/method/".length());
        String answer;
        try {
            if (!token.equals(q.get("access_token")))
                answer = error(5, "User authorization failed: invalid access_token");
            else
                answer = new JSONObject().put("response", answer(name, q)).toString();
        } catch (Exception e) {
            answer = error(100, "One of the parameters specified was missing or invalid: " + e.getMessage());
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("error_code", code).put("error_msg", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object answer(String name, Map<String, String> q) throws JSONException {
        long owner = num(q, "owner_id", me);
        long user = num(q, "user_id", me);
        String text = q.containsKey("q") ? q.get("q").toLowerCase(Locale.ROOT) : null;
        switch (name) {
            case "users.get": {
                JSONArray out = new JSONArray();
                String ids = q.containsKey("user_ids") ? q.get("user_ids") : String.valueOf(me);
                for (String id : ids.split(","))
                    for (JSONObject u : users)
                        if (u.getLong("id") == Long.parseLong(id.trim()))
                            out.put(user(u));
                return out;
            }
            case "friends.get": {
                List<JSONObject> out = new ArrayList<JSONObject>();
                // Only the signed-in user's friends are listed; any other user_id gives an empty
                // list, where the real API lists that user's friends too.
                if (user == me)
                    for (JSONObject u : users)
                        if (friends.contains(u.getLong("id")))
                            out.add(user(u));
                return page(out, q);
            }
            case "audio.get": {
                boolean wall = "wall".equals(q.get("filter"));
                long album = num(q, "album_id", 0);
                return page(audios(a -> a.getLong("owner_id") == owner && a.optBoolean("wall") == wall
                        && (album == 0 || a.optLong("album_id") == album)), q);
            }
            case "audio.getById": {
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (String key : q.get("audios").split(",")) {
                    String[] ownerAndId = key.trim().split("_");
                    out.addAll(audios(a -> a.getLong("owner_id") == Long.parseLong(ownerAndId[0])
                            && a.getLong("id") == Long.parseLong(ownerAndId[1])));
                }
                return new JSONArray(out);
            }
            case "audio.search":
                return page(audios(a -> !a.optBoolean("wall") && text != null
                        && (a.getString("artist") + "\n" + a.getString("title")).toLowerCase(Locale.ROOT).contains(text)), q);
            case "audio.getPopular": {
                long genre = num(q, "genre_id", 0);
                return page(audios(a -> !a.optBoolean("wall") && (genre == 0 || a.optLong("genre_id") == genre)), q);
            }
            case "audio.getRecommendations": {
                // Audios of the genres of the target audio (or of the user's audios), other than it (or theirs).
                long target = num(q, "target_audio", 0);
                Match source = a -> target != 0 ? a.getLong("id") == target : a.getLong("owner_id") == user;
                Set<Long> genres = new HashSet<Long>();
                for (JSONObject a : audios)
                    if (source.test(a))
                        genres.add(a.optLong("genre_id"));
                return page(audios(a -> !a.optBoolean("wall") && !source.test(a) && genres.contains(a.optLong("genre_id"))), q);
            }
            case "audio.add": {
                long id = num(q, "audio_id", 0);
                for (JSONObject a : audios)
                    if (a.getLong("id") == id && a.getLong("owner_id") == owner) {
                        JSONObject copy = new JSONObject(a.toString()).put("id", nextAudioId).put("owner_id", me);
                        copy.remove("wall");
                        copy.remove("album_id");
                        if (q.containsKey("album_id"))
                            copy.put("album_id", num(q, "album_id", 0));
                        audios.add(0, copy);
                        return nextAudioId++;
                    }
                throw new IllegalArgumentException("no audio " + owner + "_" + id);
            }
            case "audio.delete": {
                long id = num(q, "audio_id", 0);
                if (!audios.removeIf(a -> a.optLong("id") == id && a.optLong("owner_id") == owner))
                    throw new IllegalArgumentException("no audio " + owner + "_" + id);
                return 1;
            }
            case "audio.getAlbums": {
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : albums)
                    if (a.getLong("owner_id") == owner)
                        out.add(a);
                return page(out, q);
            }
            case "audio.moveToAlbum": {
                // Own audios only, as listed in audio_ids.
                for (String id : q.get("audio_ids").split(","))
                    for (JSONObject a : audios)
                        if (a.getLong("id") == Long.parseLong(id.trim()) && a.getLong("owner_id") == me)
                            a.put("album_id", num(q, "album_id", 0));
                return 1;
            }
            case "video.get": {
                long album = num(q, "album_id", 0);
                return page(videos(v -> v.getLong("owner_id") == owner && (album == 0 || v.optLong("album_id") == album)), q);
            }
            case "video.getUserVideos":
                return page(videos(v -> {
                    JSONArray tagged = v.optJSONArray("tagged");
                    for (int n = 0; tagged != null && n < tagged.length(); n++)
                        if (tagged.getLong(n) == user)
                            return true;
                    return false;
                }), q);
            case "video.search":
                return page(videos(v -> text != null && v.getString("title").toLowerCase(Locale.ROOT).contains(text)), q);
            default:
                // Ends as error 100 through the catch in method(); the real API answers an unknown
                // method with error 3.
                throw new IllegalArgumentException("unknown method " + name);
        }
    }

    private interface Match {
        boolean test(JSONObject o) throws JSONException;
    }

    private List<JSONObject> audios(Match test) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : audios)
            if (test.test(a))
                out.add(new JSONObject(a.toString()).put("url", base() + "/media/audio/" + a.getLong("id") + ".mp3"));
        return out;
    }

    private List<JSONObject> videos(Match test) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject v : videos)
            if (test.test(v))
                out.add(new JSONObject(v.toString())
                        .put("photo_320", base() + "/media/photo/" + v.getLong("id") + ".png")
                        .put("files", new JSONObject().put("mp4_720", base() + "/media/video/" + v.getLong("id") + ".mp4")));
        return out;
    }

    private JSONObject user(JSONObject u) throws JSONException {
        return new JSONObject(u.toString()).put("photo_50", base() + "/media/photo/" + u.getLong("id") + ".png");
    }

    private static JSONObject page(List<JSONObject> all, Map<String, String> q) throws JSONException {
        int offset = (int) Math.min(num(q, "offset", 0), all.size());
        int end = (int) Math.min(offset + num(q, "count", 100), all.size());
        return new JSONObject().put("count", all.size()).put("items", new JSONArray(all.subList(offset, end)));
    }

    private static long num(Map<String, String> q, String key, long fallback) {
        String value = q.get(key);
        return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
    }

    /** /media/audio/<id>.mp3, /media/video/<id>.mp4, /media/photo/<id>.png */
    private void media(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String kind = parts[2];
        byte[] body = null;
        try {
            long id = Long.parseLong(parts[3].substring(0, parts[3].indexOf('.')));
            // Photos are those of the users and the videos.
            List<JSONObject> photos = new ArrayList<JSONObject>(users);
            photos.addAll(videos);
            for (JSONObject o : kind.equals("audio") ? audios : kind.equals("video") ? videos : kind.equals("photo") ? photos : new ArrayList<JSONObject>())
                if (o.getLong("id") == id)
                    body = kind.equals("photo") ? PNG : new byte[o.getInt("size")];
            if (body != null && kind.equals("audio"))
                // MPEG-1 Layer III frame headers, 128 kbps, 44.1 kHz: one every 417 bytes.
                for (int n = 0; n + 4 <= body.length; n += 417) {
                    body[n] = (byte) 0xFF;
                    body[n + 1] = (byte) 0xFB;
                    body[n + 2] = (byte) 0x90;
                }
            if (body != null && kind.equals("video"))
                // An MP4 "ftyp" box, then zeros.
                System.arraycopy(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0}, 0, body, 0, 16);
        } catch (RuntimeException | JSONException e) {
            body = null;
        }
        if (body == null)
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        else
            send(exchange, 200, body);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // No Content-Type header is sent with any answer, API or media; the real service names the
        // type of each.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
