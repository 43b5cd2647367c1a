/*
 * Drives the login, home, settings and logout screens under Robolectric against a server whose
 * store the tests read directly for users and sessions. Each test builds an activity, types into
 * or clicks its views, then waits with waitFor or waitForToast, because login and loading finish
 * asynchronously. It then checks the started intent, the latest toast, the values SpUtil keeps
 * under "config", and the server's session map. The last test follows one user from home to
 * settings, then to logout, and finally checks that a new GuidActivity start goes back to login.
 */
package hunan2046.spring.wqds2046;

import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hunan2046.spring.wqds2046.activity.BacklogActivity;
import hunan2046.spring.wqds2046.activity.GuidActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.activity.SettingActivity;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.util.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest extends AppTestSupport {

    @Test
    public void passwordLoginOpensHomeAndRemembersThePassword() {
        // Ticking the remember box before logging in is what makes the password persist; the next
        // test leaves it unticked and expects an empty saved password.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        first.findViewById(R.id.remember).performClick();
        type(first, R.id.et_username, "lijing");
        type(first, R.id.et_password, "123456");
        first.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // that follows still finds the HomeActivity start.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        // The session map's values are user ids, so containsValue with lijing's id shows that the
        // server opened a session for this user.
        assertTrue(server.store().sessions.containsValue(server.store().userByLoginName("lijing").id));

        // A second LoginActivity built from scratch can fill both fields only from what the first
        // login saved.
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("lijing", ((EditText) second.findViewById(R.id.et_username)).getText().toString());
        assertEquals("123456", ((EditText) second.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void loginLeftWhileItRunsStillOpensHomeAndKeepsNoUnrememberedPassword() {
        // The controller is kept so the activity can later be driven through pause, stop and
        // destroy by hand.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.et_username, "lijing");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Back is pressed straight after the login click, before the server has answered.
        login.findViewById(R.id.btn_back).performClick();
        // The activity is destroyed before the wait begins, so the login response arrives after
        // the screen is gone and must still start HomeActivity.
        controller.pause().stop().destroy();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Remember was never ticked, so the saved password must still be the empty default passed
        // here.
        assertEquals("", SpUtil.getString("config", Config.PASSWORD, ""));
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "lijing");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // A failed login starts nothing there could be a wait for, so the error toast is the
        // signal that the request has finished.
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The default passed is true, so a missing key fails the check; only an explicitly stored
        // false passes.
        assertFalse(SpUtil.getBoolean("config", "islogin", true));
        // A wrong password must not leave any session on the server.
        assertTrue(server.store().sessions.isEmpty());
    }

    @Test
    public void homeShowsTheUserAndTheTilesOfTheRole() {
        // The intent returned by login is the one HomeActivity is started with here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("lijing", "123456")).setup().get();
        GridView grid = home.findViewById(R.id.gv_home);
        // The tiles this user's role sees, in grid order; the count and each position's label are
        // both checked.
        String[] labels = {"案例", "我的待办", "我的已办", "登记案件", "查看案件", "编辑案件", "核查财产", "文书范本", "登记费用"};
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            // Passing a null convertView makes the adapter build a fresh tile, so it reflects the
            // adapter's current data.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], text(tile, R.id.tv_home_gridview));
        }
        assertEquals(server.store().userByLoginName("lijing").nickname, text(home.findViewById(R.id.fl_headercontainer), R.id.tv_nickname));
        // badge of tile 5: the open to-do steps the stand-in holds for this user
        waitFor(() -> grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_msg_cnt).getVisibility() == View.VISIBLE);
        // Position 1 is the "我的待办" tile, and its badge shows the open to-do count as text.
        assertEquals("2", text(grid.getAdapter().getView(1, null, grid), R.id.tv_msg_cnt));

        // Clicking position 1 opens BacklogActivity, the screen behind the to-do tile.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(BacklogActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partyUserSeesTheCompany() {
        // zhaoqiang is the party user named in the test, so the header shows a company instead of
        // a progress line.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("zhaoqiang", "123456")).setup().get();
        View header = home.findViewById(R.id.fl_headercontainer);
        // The header's tv_actor shows the name of the user's company as held in the store.
        assertEquals(server.store().userByLoginName("zhaoqiang").company.name, text(header, R.id.tv_actor));
        assertEquals(View.GONE, header.findViewById(R.id.tv_progress).getVisibility());
    }

    @Test
    public void lostSessionMarksTheAppLoggedOut() {
        // Logging in first produces a valid home intent; clearing every session afterwards makes
        // the server reject the token the app has saved.
        Intent toHome = login("lijing", "123456");
        server.store().sessions.clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // The default is true, so this passes only once the home screen has noticed the rejected
        // session and stored an explicit false.
        waitFor(() -> !SpUtil.getBoolean("config", "islogin", true));
        GridView grid = home.findViewById(R.id.gv_home);
        // While logged out, tapping tile 0 must show the login prompt toast and start no activity.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void logoutEndsTheSessionAndTheNextStartShowsLogin() {
        // The guide flag is turned off up front, so the GuidActivity start at the end routes on
        // the logged-out state alone.
        SpUtil.putBoolean("config", Config.NEED_GUID, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, login("lijing", "123456")).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.tab_user).performClick();
        // The user tab fills its view asynchronously, so the settings entry may not exist right
        // after the tab click.
        waitFor(() -> home.findViewById(R.id.setting) != null);
        home.findViewById(R.id.setting).performClick();
        Intent toSetting = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());

        // Robolectric records the settings start without running it, so SettingActivity is built
        // here from the captured intent.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        setting.findViewById(R.id.tv_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Logout runs only after the confirmation dialog's positive button is pressed.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("退出成功");
        assertTrue(server.store().sessions.isEmpty());
        assertTrue(setting.isFinishing());

        // back on the home screen, 首页 shows the login header
        controller.pause().resume();
        home.findViewById(R.id.tab_home).performClick();
        // Idling the main looper lets the fragment transaction started by the tab click commit
        // before the fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.tv_login_home).isShown());

        // A fresh GuidActivity decides the first screen from the stored state, which after logout
        // must be LoginActivity.
        GuidActivity start = Robolectric.buildActivity(GuidActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
