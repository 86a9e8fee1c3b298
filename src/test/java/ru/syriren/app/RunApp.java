/*
 * Starts one chosen activity under Robolectric so a person can look at it, rather than checking
 * anything. The activity comes from the "activity" system property. Before the activity is built,
 * the app signs in to an ApiServer and stores the launch option preference, so the screen's first
 * load already sees both. The main looper is then pumped for a while. After that, every visible
 * non-empty text in the view tree is printed, and a PNG of the whole window is written through
 * Screenshots.write.
 */
package ru.syriren.app;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import ru.syriren.app.vk.VkApiClient;
import standin.ApiServer;

/**
 * Not a test: a launcher that starts the app under Robolectric for a person to look at.
 * Its name matches none of surefire's default test patterns, so plain `mvn test` skips it.
 *
 *   mvn -q test -Dtest=RunApp                               # MainActivity
 *   mvn -q test -Dtest=RunApp -Dactivity=SettingsActivity   # another activity
 *   mvn -q test -Dtest=RunApp -DlaunchOption=1              # the main screen showing my audios (0..4)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // The same name is used twice: as the class name after the package prefix, and as the
        // screenshot's file name.
        String name = System.getProperty("activity", "MainActivity");
        // An unknown name makes Class.forName throw ClassNotFoundException. A class that is not an
        // Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> cls = Class.forName("ru.syriren.app." + name).asSubclass(Activity.class);
        // signed in to the stand-in server, so the screens load its data
        ApiServer server = ApiServer.start();
        new VkApiClient(RuntimeEnvironment.getApplication()).login(server.token(), server.userId());
        // commit writes synchronously, so the value is stored before setup() runs the activity's
        // creation code that reads it. Values outside 0..4 are passed through unchecked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("currentLaunchOption", System.getProperty("launchOption", "0")).commit();
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // 40 rounds of 50 ms gives about two seconds. idleMainLooper advances the looper clock,
        // while sleep gives worker threads real time to finish and post their results back to the
        // main thread.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + " started under Robolectric; visible texts:");
        printTexts(root, "  ");
        // Writes to target/screenshots/<activity>.png relative to the working directory; for
        // example, SettingsActivity gives SettingsActivity.png.
        File png = Screenshots.write(root, new File("target/screenshots/" + name + ".png"));
        System.out.println("== screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the view tree depth first with a fixed indent, so the output is flat and is not nested
     * by depth.
     */
    private static void printTexts(View v, String indent) {
        // Any non-VISIBLE view, INVISIBLE or GONE, ends the walk for its whole subtree, so texts
        // inside a hidden container are never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println(indent + t + "   [" + v.getClass().getSimpleName() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
