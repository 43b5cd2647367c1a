/*
 * Runs the app the way a launcher tap would, under Robolectric, against a local HTTP server on a
 * free port. The server's base URL is written to url/url.txt on external storage before the
 * application's onCreate is called again, so start-up runs with that setting in place. The test
 * then resolves the manifest's launcher activity, builds it, and keeps building whichever activity
 * the current one started until none is pending. It prints the visible texts of that final screen
 * depth-first and draws its decor view into target/start.png. The server is stopped last.
 */
package hunan2046.spring.wqds2046;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the backend stand-in on 127.0.0.1, the app's own url/url.txt setting pointing at it,
 * the manifest's launcher started, the started screens followed; prints the texts on screen and saves a PNG in
 * target/start.png. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, so baseUrl() is the only place the port is
        // known.
        StandInServer server = StandInServer.start(0);
        File dir = new File(Environment.getExternalStorageDirectory(), "url");
        // Files.write below does not create parent folders, so the url folder must exist first.
        dir.mkdirs();
        Files.write(new File(dir, "url.txt").toPath(), server.baseUrl().getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already created the application, so calling onCreate again re-runs
        // start-up after the url file exists.
        app.onCreate();

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first launcher match; with no match this throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each pass builds the newest
        // activity, and the loop ends once that activity started nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Runs work still posted to the main looper, such as layout and posted callbacks, before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE hides its whole subtree, even
     * children that are visible themselves.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
