/*
 * Robolectric tests that drive the lawyer and customer home screens against a stub server, then
 * check both what the screens show and what the server recorded. Each test logs in, opens an
 * activity, and clicks or touches its views. Before asserting, it waits with waitFor on a visible
 * condition, because list contents and badges appear only after the app's requests are answered.
 * The private helpers build activities from started intents, synthesize touch gestures, page lists
 * through their footer, and find views in popup windows or pager pages. Login, server access,
 * waiting and text reading are inherited from AppTestSupport.
 */
package hunan2046.spring.wqds2046;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.view.refresh.PullToRefreshSwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import hunan2046.spring.wqds2046.activity.BillActivity;
import hunan2046.spring.wqds2046.activity.CustomInfoActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.InfoPageActivity;
import hunan2046.spring.wqds2046.activity.LawyerRegisterActivity;
import hunan2046.spring.wqds2046.activity.custom.CustomActivity;
import hunan2046.spring.wqds2046.activity.custom.CustomExampleActivity;
import hunan2046.spring.wqds2046.activity.custom.CustomMessageActivity;
import hunan2046.spring.wqds2046.util.SpUtil;
import stubserver.HomeTabs;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestSupport {

    /**
     * Returns the stub server's HomeTabs area, whose articles, answers and customerItems lists the
     * tests read back to check what the app sent or should display.
     */
    private HomeTabs tabs() {
        return server.area(HomeTabs.class);
    }

    /** A text of the list's row at an adapter position. */
    private static String rowText(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter inflate a fresh row, so this works for any
        // position, including rows that are not laid out on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target class first means a wrong navigation fails here with both class
        // names shown, not later as a missing view. setup() then drives the activity through
        // create, start and resume before it is returned.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both set to now, with metaState 0. Each event is obtained
        // fresh and handed straight to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A down and an up at the same point with no move in between, so the view sees a tap rather
     * than a drag.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger pulls the list down from its top by 600 px. */
    private static void pullDown(View view) {
        // Starts at y=10, then moves from 40 to 610 in 30 px steps (40, 70, …, 610), which is 20
        // moves. The up ends 600 px below the start, and the small steps let the list follow the
        // finger as a pull.
        touch(view, MotionEvent.ACTION_DOWN, 100, 10);
        for (int y = 40; y <= 610; y += 30) {
            touch(view, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(view, MotionEvent.ACTION_UP, 100, 610);
    }

    /** Scrolls to the end of the list (its last row; the footer is not selectable) and taps the footer. */
    private static void loadMore(PullToRefreshSwipeMenuListView list) {
        // The count includes the pull header and the footer, so count-2 is the last data row. For
        // example, with 17 items the header is at 0, rows are 1..15 and the footer is at 16, so
        // row 15 is selected. The click waits until the footer at count-1 is actually visible.
        list.setSelection(list.getCount() - 2);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        list.mFooterView.performClick();
    }

    /** A view of the latest popup window on the activity's screen. */
    private static View popup(Activity activity, int id) {
        // The shadow window manager lists every view added to the activity's window manager.
        // Scanning from the end makes the most recently added window win when several windows hold
        // the same id. Returns null when no window has it.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i).findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void newsPagesByFifteenAndOpensTheArticle() {
        // login returns the intent that leads to the home screen, and open asserts it targets
        // HomeActivity.
        HomeActivity home = open(HomeActivity.class, login("lijing", "123456"));
        home.findViewById(R.id.tab_info).performClick();
        // The news list exists only once the info tab's fragment has been attached after the
        // click.
        waitFor(() -> home.findViewById(R.id.lv_infolist) != null);
        PullToRefreshSwipeMenuListView list = home.findViewById(R.id.lv_infolist);
        // rows between the pull header and the footer
        waitFor(() -> list.getCount() == 15 + 2);
        // Position 1 is the first article, because position 0 is the pull header.
        assertEquals("湖南省开展知识产权保护专项行动", rowText(list, 1, R.id.tv_title));
        // First page gives 15 rows, the first load-more adds 5 (20), and the second load-more
        // finds nothing, so the footer shows the no-more-data hint.
        loadMore(list);
        waitFor(() -> list.getCount() == 20 + 2);
        loadMore(list);
        assertEquals("没有更多数据", list.mFooterView.mHintView.getText().toString());
        // Scrolls back to the top so the pull starts at the header. A pull-down refresh must
        // replace the list with page one, dropping it back to 15 rows.
        list.setSelection(1);
        waitFor(() -> list.getFirstVisiblePosition() <= 1);
        pullDown(list);
        waitFor(() -> list.getCount() == 15 + 2);

        // The InfoPageActivity WebView must load the server's base URL plus the first article's
        // url. The stub store's file at that url is checked to hold the same title as the list
        // row.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        InfoPageActivity page = open(InfoPageActivity.class, shadowOf(home).getNextStartedActivity());
        String url = tabs().articles.get(0).url;
        assertEquals(server.baseUrl() + url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(new String(server.store().files.get(url)).contains("湖南省开展知识产权保护专项行动"));
    }

    @Test
    public void newsLoadMoreKeepsTheScrollPosition() {
        HomeActivity home = open(HomeActivity.class, login("lijing", "123456"));
        home.findViewById(R.id.tab_info).performClick();
        waitFor(() -> home.findViewById(R.id.lv_infolist) != null);
        PullToRefreshSwipeMenuListView list = home.findViewById(R.id.lv_infolist);
        waitFor(() -> list.getCount() == 15 + 2);
        loadMore(list);
        waitFor(() -> list.getCount() == 20 + 2);
        // Lets outstanding requests finish, so the position check sees the list after every reply
        // has been applied. A first visible position above 0 means loading more did not jump back
        // to the top.
        waitForNetwork();
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void commissionRatioShowsAsAPlainPercent() {
        // The ratio is stored as a fraction: 0.07 must render as "7.0%" in both the home and the
        // 我的 fragments.
        server.store().userByLoginName("lijing").commissionRatio = 0.07;
        HomeActivity home = open(HomeActivity.class, login("lijing", "123456"));
        assertEquals("7.0%", text(home.getSupportFragmentManager().findFragmentByTag("home").getView(), R.id.tv_progress));
        home.findViewById(R.id.tab_user).performClick();
        // The user fragment's view is created only after its tab is first clicked, so the test
        // waits for it before reading.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("user").getView() != null);
        assertEquals("7.0%", text(home.getSupportFragmentManager().findFragmentByTag("user").getView(), R.id.tv_progress));
    }

    @Test
    public void caseExamplesOpenFromTheirTile() {
        HomeActivity home = open(HomeActivity.class, login("lijing", "123456"));
        GridView grid = home.findViewById(R.id.gv_home);
        // Tile 0 of the home grid opens the case examples; the adapter's own view for position 0
        // stands in for the clicked child.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        CustomExampleActivity examples = open(CustomExampleActivity.class, shadowOf(home).getNextStartedActivity());
        PullToRefreshSwipeMenuListView list = examples.findViewById(R.id.lv_infolist);
        waitFor(() -> list.getCount() == 15 + 2);
        assertEquals("案例", text(examples.getWindow().getDecorView(), R.id.tv_title_creg));
        assertEquals("某服饰品牌诉商场销售假冒商品案", rowText(list, 1, R.id.tv_title));
        loadMore(list);
        // The examples list pages by 15 too; one load-more brings one more case, 16 in all.
        waitFor(() -> list.getCount() == 16 + 2);

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent page = shadowOf(examples).getNextStartedActivity();
        assertEquals(InfoPageActivity.class.getName(), page.getComponent().getClassName());
        // Only the started intent is checked here: it targets InfoPageActivity and carries the
        // case's relative url as the "url" extra.
        assertEquals("/f/view-8-816.html", page.getStringExtra("url"));
    }

    @Test
    public void readingMessagesUpdatesTheTabBadge() {
        HomeActivity home = open(HomeActivity.class, login("lijing", "123456"));
        TextView badge = home.findViewById(R.id.tab_message).findViewById(R.id.tv_msg_cnt);
        // lijing starts with 2 unread messages, and the badge must be both visible and showing
        // "2".
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        home.findViewById(R.id.tab_message).performClick();
        waitFor(() -> home.findViewById(R.id.lv_message) != null);
        ListView list = home.findViewById(R.id.lv_message);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("证据待审核", rowText(list, 0, R.id.tv_title_message));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The first row on screen is message 4 in the store. Its state turning to "1" marks it
        // read on the server.
        Store.Message tapped = server.store().messages.get(4);
        assertEquals("证据待审核", tapped.title);
        waitFor(() -> "1".equals(tapped.state));
        // the tap also asks for the count, which may answer before the message is marked read
        waitForNetwork();
        // After the reply, the read row's state icon must come from the wsl1 drawable.
        assertEquals(R.drawable.wsl1, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId());

        home.findViewById(R.id.tv_read_all).performClick();
        waitFor(() -> badge.getVisibility() == View.GONE);
        for (Store.Message message : server.store().messages) {
            // Read all must leave every message of this user, id "3" in the store, in state "1".
            // Messages of other users are not checked.
            assertTrue(!message.userId.equals("3") || message.state.equals("1"));
        }
    }

    @Test
    public void customerMessagesReloadPageOne() {
        // login is called here only for its side effect on the session; the activity is built
        // without its intent.
        login("chenxiao", "123456");
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<CustomMessageActivity> controller = Robolectric.buildActivity(CustomMessageActivity.class).setup();
        CustomMessageActivity messages = controller.get();
        ListView list = messages.findViewById(R.id.lv_message);
        waitFor(() -> list.getAdapter().getCount() == 15);
        assertEquals("投诉已受理", rowText(list, 0, R.id.tv_title_message));

        // read all reloads page 1, which now starts with a message that has just arrived
        arrive("投诉已办结", "2016-06-22 09:00:00");
        messages.findViewById(R.id.tv_title_goodslist).performClick();
        // Waiting for 15 rows with the new message first shows that read all replaced page one
        // instead of appending to it.
        waitFor(() -> list.getAdapter().getCount() == 15 && "投诉已办结".equals(rowText(list, 0, R.id.tv_title_message)));
        for (Store.Message message : server.store().messages) {
            assertTrue(!message.userId.equals("7") || message.state.equals("1"));
        }
        // so does coming back to the screen
        arrive("积分到账", "2016-06-23 09:00:00");
        // Pausing and resuming the screen must trigger the same page-one reload.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 15 && "积分到账".equals(rowText(list, 0, R.id.tv_title_message)));
    }

    /**
     * Adds an unread (state "0") message for user "7", chenxiao's id in the store. The date
     * doubles as the id, so messages added with different dates get different ids.
     */
    private void arrive(String title, String createDate) {
        Store.Message message = new Store.Message();
        message.id = createDate;
        message.userId = "7";
        message.title = title;
        message.createDate = createDate;
        message.state = "0";
        server.store().messages.add(message);
    }

    @Test
    public void myPageShowsTheAccountAndAsksToLogInForHistory() {
        // The intent is kept so the home screen can be reopened later with the same login.
        Intent toHome = login("zhangming", "123456");
        HomeActivity home = open(HomeActivity.class, toHome);
        home.findViewById(R.id.tab_user).performClick();
        waitFor(() -> home.findViewById(R.id.tv_bill) != null);
        // the home tab is kept, hidden, with its own login header: look in 我的
        View root = home.getSupportFragmentManager().findFragmentByTag("user").getView();
        assertEquals("12800.00", text(root, R.id.moneyAmount));
        assertEquals("860", text(root, R.id.points));
        assertEquals("金牌律师", text(root, R.id.tv_actor));
        assertEquals("LV3", text(root, R.id.tv_level));
        assertEquals("1350  /  2000", text(root, R.id.tv_exp));
        // While logged in, the login prompt in 我的 is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_login_home).getVisibility());

        // the session ends on the server: the app is logged out
        server.store().sessions.clear();
        // Reopening home makes the app find its session gone. Defaulting to true means the wait
        // ends only when the flag is stored as false, not when it is merely absent.
        HomeActivity out = open(HomeActivity.class, toHome);
        waitFor(() -> !SpUtil.getBoolean("config", "islogin", true));
        out.findViewById(R.id.tab_user).performClick();
        waitFor(() -> out.findViewById(R.id.tv_bill) != null);
        assertEquals(View.VISIBLE, out.findViewById(R.id.tv_login_home).getVisibility());
        out.findViewById(R.id.tv_bill).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion cannot pass on the toast left by the bill click.
        ShadowToast.reset();
        out.findViewById(R.id.tv_point).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Logged out, the balance falls back to "0".
        assertEquals("0", text(out.getWindow().getDecorView(), R.id.moneyAmount));
    }

    @Test
    public void billHistoryIsFilteredByDatesAndTypeAndTheFormKeepsThem() {
        HomeActivity home = open(HomeActivity.class, login("lijing", "123456"));
        home.findViewById(R.id.tab_user).performClick();
        waitFor(() -> home.findViewById(R.id.tv_bill) != null);
        home.findViewById(R.id.tv_bill).performClick();
        BillActivity bill = open(BillActivity.class, shadowOf(home).getNextStartedActivity());
        // The month argument is zero-based: (2016, 5, 1) shows as "2016-06-01", as the check after
        // going back confirms.
        date(bill.findViewById(R.id.tv_starttime), 2016, 5, 1);
        date(bill.findViewById(R.id.tv_endtime), 2016, 5, 15);
        // With type rb_2 and 1–15 June, only the 3 June payment of -300.0 matches.
        bill.findViewById(R.id.rb_2).performClick();
        bill.findViewById(R.id.btn_next).performClick();
        waitFor(() -> bill.findViewById(R.id.lv_bill_list) != null);
        ListView list = bill.findViewById(R.id.lv_bill_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2016-06-03", rowText(list, 0, R.id.tv_time));
        assertEquals("调查取证费用", rowText(list, 0, R.id.tv_desc));
        assertEquals("-300.0", rowText(list, 0, R.id.tv_change));
        assertEquals("长沙岳麓律师事务所", rowText(list, 0, R.id.tv_last));

        // Going back from the results must restore the form with the chosen dates and type intact.
        bill.findViewById(R.id.btn_back_creg).performClick();
        waitFor(() -> bill.findViewById(R.id.rb_2) != null);
        assertEquals("2016-06-01", text(bill.getWindow().getDecorView(), R.id.tv_starttime));
        assertTrue(((RadioButton) bill.findViewById(R.id.rb_2)).isChecked());

        // a range ending today: the 2016 payment is left out
        bill.findViewById(R.id.rl_searchitem).performClick();
        // Choosing the last three days sets the end date to today, formatted yyyy-MM-dd.
        pick((ListView) bill.findViewById(R.id.lv_search), "最近三天");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(bill.getWindow().getDecorView(), R.id.tv_endtime));
        bill.findViewById(R.id.btn_next).performClick();
        waitFor(() -> bill.findViewById(R.id.lv_bill_list) != null);
        ListView recent = bill.findViewById(R.id.lv_bill_list);
        waitFor(() -> recent.getAdapter() != null);
        assertEquals(0, recent.getAdapter().getCount());
    }

    @Test
    public void pointsHistoryIsFilteredByType() {
        HomeActivity home = open(HomeActivity.class, login("lijing", "123456"));
        home.findViewById(R.id.tab_user).performClick();
        waitFor(() -> home.findViewById(R.id.tv_point) != null);
        home.findViewById(R.id.tv_point).performClick();
        BillActivity points = open(BillActivity.class, shadowOf(home).getNextStartedActivity());
        // With type rb_1 the points history holds two entries, the newest being the 200-point case
        // reward.
        points.findViewById(R.id.rb_1).performClick();
        points.findViewById(R.id.btn_next).performClick();
        waitFor(() -> points.findViewById(R.id.lv_bill_list) != null);
        ListView list = points.findViewById(R.id.lv_bill_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("获得200", rowText(list, 0, R.id.tv_change));
        assertEquals("案件办结奖励", rowText(list, 0, R.id.tv_desc));
        assertEquals("2017-03-01", rowText(list, 1, R.id.tv_last));
    }

    @Test
    public void customerHomeShowsNearbyOfficesAndItsShortcuts() {
        login("chenxiao", "123456");
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.tv_msg_cnt);
        // The customer starts with 6 unread messages on the home badge.
        waitFor(() -> "6".equals(badge.getText().toString()));
        // The service centre is where the user stands, at the map's centre: its marker, then its info window.
        View map = home.findViewById(R.id.mapview);
        // Each poll retaps both points until the info window appears, since the map and its marker
        // may not be drawn on the first attempt.
        waitFor(() -> {
            tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 4);
            tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 47 - 4);
            return popup(home, R.id.tv_orgname) != null;
        });
        assertEquals("湖南维权服务中心", ((TextView) popup(home, R.id.tv_orgname)).getText().toString());
        assertEquals("服务所", ((TextView) popup(home, R.id.tv_orgtype)).getText().toString());
        assertEquals("王建国", ((TextView) popup(home, R.id.tv_lawman)).getText().toString());

        // The message and example shortcuts are checked only by the class their intents target;
        // the news shortcut is actually opened.
        home.findViewById(R.id.rb_message).performClick();
        assertEquals(CustomMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rb_example).performClick();
        assertEquals(CustomExampleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rb_info).performClick();
        CustomInfoActivity news = open(CustomInfoActivity.class, shadowOf(home).getNextStartedActivity());
        PullToRefreshSwipeMenuListView list = news.findViewById(R.id.lv_infolist);
        waitFor(() -> list.getCount() == 15 + 2);
        // Tapping the avatar shows the user panel, whose upgrade-to-lawyer entry must be visible
        // and lead to LawyerRegisterActivity.
        home.findViewById(R.id.iv_user).performClick();
        waitFor(() -> home.findViewById(R.id.uptolawyer) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.uptolawyer).getVisibility());
        home.findViewById(R.id.uptolawyer).performClick();
        assertEquals(LawyerRegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerAcceptsAndRejectsComplaintsToHandle() {
        login("chenxiao", "123456");
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.complaintViewpager);
        // Waits for both complaints and for at least one laid-out page, because page() can only
        // search pages that exist as children.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        View first = page(pager, "1");
        assertEquals("TS20160618001", text(first, R.id.title));
        // Accepting the first complaint leaves one complaint in the pager.
        first.findViewById(R.id.tv_1).performClick();
        waitForToast("提交成功");
        waitFor(() -> pager.getAdapter().getCount() == 1 && pager.getChildCount() > 0);

        View second = page(pager, "1");
        assertEquals("TS20160620002", text(second, R.id.title));
        // Rejecting opens a popup: the reason refuse_2 is chosen, then confirmed with tv_ok. With
        // no complaints left, the pager is hidden.
        second.findViewById(R.id.tv_2).performClick();
        popup(home, R.id.refuse_2).performClick();
        popup(home, R.id.tv_ok).performClick();
        waitFor(() -> pager.getVisibility() == View.GONE);
        // The server recorded the answers in order: first an accept, then a reject of cp702 with
        // its comment. No customer items remain.
        assertEquals("accept", tabs().answers.get(0).get("clickedButton").getAsString());
        assertEquals("cp702", tabs().answers.get(1).get("id").getAsString());
        assertEquals("赔偿金额太低", tabs().answers.get(1).get("comment").getAsString());
        assertTrue(tabs().customerItems.isEmpty());

        home.findViewById(R.id.iv_logo).performClick();
        // With nothing left, tapping the logo only shows a toast.
        assertEquals("您暂时没有要处理的投诉哦~", ShadowToast.getTextOfLatestToast());
    }

    /** The pager's page numbered number. */
    private static View page(ViewPager pager, String number) {
        // Only laid-out children are searched, and their order need not follow page position, so
        // each page is matched by its currentnum label. No match throws an AssertionError naming
        // the number.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (number.equals(text(child, R.id.currentnum))) {
                return child;
            }
        }
        throw new AssertionError("no page " + number);
    }
}
