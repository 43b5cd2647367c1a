/*
 * Launches the app the way the home screen would and checks the first-run flow. The launcher
 * resolves to GuidActivity, whose next button starts LoginActivity, and LoginActivity puts a
 * LoginFragment in its container. A second GuidActivity built later in the same test skips the
 * pages, starts LoginActivity and finishes at once, so whether the guide was seen carries over
 * from one activity instance to the next.
 */
package hunan2046.spring.wqds2046;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hunan2046.spring.wqds2046.activity.GuidActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.fragment.login.LoginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Resolves this package's MAIN/LAUNCHER activity from the manifest. The size check fails the
     * test if none or several are declared. The returned intent names the resolved component, so
     * the test can compare it with GuidActivity and reuse it to build activities.
     */
    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        return main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    @Test
    public void guideEndsInLoginAndIsShownOnce() {
        Intent launcher = launcherIntent();
        assertEquals(GuidActivity.class.getName(), launcher.getComponent().getClassName());
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, launcher).setup().get();
        View next = guide.findViewById(R.id.next);
        // The next button stays hidden until the pager reaches index 2, its third page.
        assertEquals(View.GONE, next.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);

        // Reuses the same launcher intent; with the guide already seen, setup alone starts
        // LoginActivity and finishes the guide without any tap.
        GuidActivity again = Robolectric.buildActivity(GuidActivity.class, launcher).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
