package ru.syriren.app.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syriren.app.ui.table.TableTests.signIn;
import static ru.syriren.app.ui.table.TableTests.waitFor;

import android.app.Application;
import android.content.Intent;

import com.a.a.a.f;
import com.a.a.a.u;

import java.io.File;
import java.lang.reflect.Field;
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

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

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
    private final File dir = new File(app.getCacheDir(), "music");

    private static Intent intent(Object media, ContentType type, File dir) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        intent.putExtra("dir", dir.getPath());
        intent.putExtra("data_type", type);
        if (type == ContentType.AUDIO)
            intent.putExtra("audio", (f) media);
        else
            intent.putExtra("video", (u) media).putExtra("video_quality", VideoQuality.mp4_720);
        return intent;
    }

    /** Runs one start of the service with a bound listener; returns its reports once the download ended. */
    private static List<String> download(Intent intent) throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, intent).create();
        ((DownloadService.DownloadBinder) service.get().onBind(intent)).addListener(
                (type, id, state, progress) -> reports.add(type + " " + id + " " + state + " " + progress));
        service.startCommand(0, 1);
        waitFor(() -> !reports.isEmpty() && !reports.get(reports.size() - 1).contains("IN_PROCESS "));
        return reports;
    }

    private static DownloadDatabase restartedStore() throws Exception {
        Field instance = DownloadDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadsAudioAndVideoIntoDirectoryWithProgress() throws Exception {
        VkApiClient client = signIn(server);
        f audio = client.getOwnAudios(0).get(0);
        u video = client.getUserVideos(server.userId(), 0).get(0);

        List<String> audioReports = download(intent(audio, ContentType.AUDIO, dir));
        List<String> videoReports = download(intent(video, ContentType.VIDEO, dir));
        for (List<String> reports : List.of(audioReports, videoReports)) {
            assertTrue(reports.get(0).endsWith(" IN_PROCESS 0"));
            assertTrue(reports.size() > 5);
        }
        assertTrue(audioReports.stream().anyMatch(r -> r.matches("AUDIO 1 IN_PROCESS [1-9][0-9]")));
        assertEquals("AUDIO 1 DOWNLOADED 100", audioReports.get(audioReports.size() - 1));
        assertEquals("VIDEO " + video.a + " DOWNLOADED 100", videoReports.get(videoReports.size() - 1));

        DownloadDatabase store = restartedStore();
        DownloadRecord audioRecord = store.find(audio);
        DownloadRecord videoRecord = store.find(video);
        assertEquals(DownloadState.DOWNLOADED, audioRecord.getState());
        assertEquals(DownloadState.DOWNLOADED, videoRecord.getState());
        assertEquals(new File(dir, "The Lanterns - Night Train.mp3").getPath(), audioRecord.getPath());
        assertEquals(192000, new File(audioRecord.getPath()).length());
        assertEquals(new File(dir, video.c + ".mp4").getPath(), videoRecord.getPath());
        assertEquals(video.r, new File(videoRecord.getPath()).length());
    }

    @Test
    public void failedDownloadStaysUnfinishedAndTheCheckerRestartsIt() throws Exception {
        VkApiClient client = signIn(server);
        List<f> audios = client.getOwnAudios(0);
        f done = audios.get(0);
        f failing = audios.get(1);
        String url = failing.g;
        failing.g = url.replace("/2.mp3", "/999.mp3");
        download(intent(done, ContentType.AUDIO, dir));
        assertEquals("AUDIO 2 IN_PROCESS_QUERY 0", download(intent(failing, ContentType.AUDIO, dir)).get(1));
        assertEquals(DownloadState.IN_PROCESS_QUERY, restartedStore().find(failing).getState());

        // the alarm's start: only the unfinished download is started again, into its directory
        DownloadDatabase.getInstance(app).find(failing).getTrack().g = url;
        ServiceController<DownloadServiceChecker> checker =
                Robolectric.buildService(DownloadServiceChecker.class).create().startCommand(0, 1);
        assertTrue(shadowOf(checker.get()).isStoppedBySelf());
        Intent restart = shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(DownloadService.class.getName(), restart.getComponent().getClassName());
        assertEquals(dir.getPath(), restart.getStringExtra("dir"));
        assertEquals(ContentType.AUDIO, restart.getSerializableExtra("data_type"));
        assertEquals(2, ((f) restart.getSerializableExtra("audio")).a);

        List<String> reports = download(restart);
        assertEquals("AUDIO 2 DOWNLOADED 100", reports.get(reports.size() - 1));
        assertEquals(144000, new File(restartedStore().find(failing).getPath()).length());
    }
}
