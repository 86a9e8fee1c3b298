/*
 * Runs DownloadService in Robolectric the way the system would start it. A listener bound to the
 * service collects its progress reports as text. Records are read back from a freshly built
 * DownloadDatabase, so the test checks what was persisted and not only what was cached. The test
 * covers three cases: a failing track left unfinished, DownloadServiceChecker re-issuing exactly
 * one start intent for it, and a cut-off transfer also left unfinished.
 */
package ru.syriren.app.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syriren.app.ui.table.TableTests.signIn;
import static ru.syriren.app.ui.table.TableTests.waitFor;

import android.app.Application;
import android.content.Intent;

import com.vkclient.api.model.VkAudio;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import ru.syriren.app.MediaType.DownloadState;
import ru.syriren.app.MediaType.download.db.DownloadDatabase;
import ru.syriren.app.MediaType.download.db.DownloadRecord;
import ru.syriren.app.data.ContentType;
import ru.syriren.app.vk.VkApiClient;
import standin.ApiServer;

/** The download service and its checker, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Started once for the whole class and shared by every test; it serves the account, the
     * listings and the media files.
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

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The target directory passed in the "dir" extra; the checker's restart intent must carry the
     * same path back.
     */
    private final File dir = new File(app.getCacheDir(), "music");

    /**
     * Builds a start intent with the three extras the service reads: the directory, the content
     * type and the serialized track.
     */
    private Intent intent(VkAudio audio) {
        return new Intent(app, DownloadService.class).putExtra("dir", dir.getPath())
                .putExtra("data_type", ContentType.AUDIO).putExtra("audio", audio);
    }

    /** Runs one start of the service with a bound listener; returns its reports once the download ended. */
    private static List<String> download(Intent intent) throws Exception {
        // The listener may report from a download thread while waitFor reads the list on the test
        // thread, so a copy-on-write list keeps those reads consistent.
        List<String> reports = new CopyOnWriteArrayList<>();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, intent).create();
        ((DownloadService.DownloadBinder) service.get().onBind(intent)).addListener(
                (type, id, state, progress) -> reports.add(type + " " + id + " " + state + " " + progress));
        // Started only after the listener is bound, so no report is lost.
        service.startCommand(0, 1);
        // The trailing space matches only the IN_PROCESS state, not IN_PROCESS_QUERY, so the wait
        // ends once the last report shows any state other than IN_PROCESS.
        waitFor(() -> !reports.isEmpty() && !reports.get(reports.size() - 1).contains("IN_PROCESS "));
        return reports;
    }

    private static DownloadDatabase restartedStore() throws Exception {
        // Clearing the private static "instance" makes getInstance build a new store, which must
        // load its records from storage as after a process restart; the field name must match
        // DownloadDatabase.
        Field instance = DownloadDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void failedDownloadStaysUnfinishedAndTheCheckerRestartsIt() throws Exception {
        VkApiClient client = signIn(server);
        List<VkAudio> audios = client.getOwnAudios(0);
        VkAudio done = audios.get(0);
        VkAudio failing = audios.get(1);
        String url = failing.url;
        // Points the second track at a path the server does not serve, so its transfer fails; the
        // real url is kept to restore later.
        failing.url = url.replace("/2.mp3", "/999.mp3");
        // Finishes the first track so the store also holds a completed record, which the checker
        // has to skip.
        download(intent(done));
        // The second report of the failing run: the track is put back to IN_PROCESS_QUERY at
        // progress 0 rather than to a finished state.
        assertEquals("AUDIO 2 IN_PROCESS_QUERY 0", download(intent(failing)).get(1));
        assertEquals(DownloadState.IN_PROCESS_QUERY, restartedStore().find(failing).getState());

        // the alarm's start: only the unfinished download is started again, into its directory
        DownloadDatabase.getInstance(app).find(failing).getTrack().url = url;
        // The stored record's url was restored just above, so the restart can succeed; the checker
        // is expected to stop itself after issuing its starts.
        ServiceController<DownloadServiceChecker> checker =
                Robolectric.buildService(DownloadServiceChecker.class).create().startCommand(0, 1);
        assertTrue(shadowOf(checker.get()).isStoppedBySelf());
        Intent restart = shadowOf(app).getNextStartedService();
        // A second poll returning null proves exactly one start, so the finished track was not
        // restarted.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(DownloadService.class.getName(), restart.getComponent().getClassName());
        assertEquals(dir.getPath(), restart.getStringExtra("dir"));
        assertEquals(ContentType.AUDIO, restart.getSerializableExtra("data_type"));
        assertEquals(2, ((VkAudio) restart.getSerializableExtra("audio")).id);

        // The restart intent goes through the same path as a first start.
        List<String> reports = download(restart);
        assertEquals("AUDIO 2 DOWNLOADED 100", reports.get(reports.size() - 1));
        // the records, read back as after a restart
        DownloadDatabase store = restartedStore();
        assertEquals(DownloadState.DOWNLOADED, store.find(done).getState());
        // The file is named from the track's artist and title inside the intent's directory.
        assertEquals(new File(dir, "Kira Vale - Paper Boats.mp3").getPath(), store.find(failing).getPath());
        // 144000 bytes is the full body the server sends for this track, so the file is complete.
        assertEquals(144000, new File(store.find(failing).getPath()).length());

        // a download cut off part-way stays unfinished too
        HttpServer cutting = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Declares a 336000-byte body but writes only 100000 bytes before closing, so the client
        // sees the response end early.
        cutting.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 336000);
            exchange.getResponseBody().write(new byte[100000]);
            exchange.close();
        });
        cutting.start();
        VkAudio cut = audios.get(2);
        // Port 0 at creation let the system pick a free port, which is read back here.
        cut.url = "http://127.0.0.1:" + cutting.getAddress().getPort() + "/3.mp3";
        download(intent(cut));
        cutting.stop(0);
        // The short transfer is not recorded as downloaded.
        assertEquals(DownloadState.IN_PROCESS_QUERY, restartedStore().find(cut).getState());
    }
}
