package hunan2046.spring.wqds2046;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.activity.MipcaActivityCapture;
import hunan2046.spring.wqds2046.base.BaseActivity;
import hunan2046.spring.wqds2046.constant.Constants;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in on 127.0.0.1, the app pointed at it, login through the real screen,
 * and waiting for HTTP answers on the main looper.
 */
public abstract class AppTestSupport {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        Constants.URL.BASEURL = server.baseUrl();
        Constants.URL.init();
    }

    @After
    public void stopServer() {
        // An answer handled after the test would reach the next test's start, before its application exists.
        waitForNetwork();
        server.stop();
    }

    /**
     * Idles the main looper until the condition holds, failing after 10 s. A condition that throws (a view or an
     * answer not there yet) counts as not holding; the last such exception is the failure's cause.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        RuntimeException last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out", last);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no HTTP request is running and their answers have been handled. */
    protected static void waitForNetwork() {
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on LoginActivity as a seed user; returns the intent it starts. */
    protected static Intent login(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, userName);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The text view showing exactly the text, under root. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses a button of the latest (support or platform) dialog. */
    protected static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // the dialog hands the click on through the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row as the list's adapter makes it for the screen. */
    protected static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(BaseActivity activity, Class<T> type) {
        try {
            waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        } catch (AssertionError e) {
            throw new AssertionError("no " + type.getSimpleName() + ", last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static int rowOf(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (find(row(list, i), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the list's row showing the text, once there is one. */
    protected static void pick(AbsListView list, String text) {
        waitFor(() -> list.getAdapter() != null && rowOf(list, text) >= 0);
        int i = rowOf(list, text);
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
    }

    /** The list of the latest popup (alone or under its search box). */
    protected static AbsListView popupList() {
        View content = popup().getContentView();
        return (AbsListView) (content instanceof AbsListView ? content : ((ViewGroup) content).getChildAt(1));
    }

    /** Taps the view, then the row of the popup list it opens. */
    protected static void choose(View view, String text) {
        view.performClick();
        pick(popupList(), text);
    }

    /** Taps the view and confirms the area picker it opens once its areas have loaded. */
    protected static void chooseArea(View view) {
        view.performClick();
        PopupWindow window = popup();
        waitFor(() -> window.getContentView().findViewById(R.id.btn_confirm).performClick() && !window.isShowing());
    }

    /** The swipe-menu button with the title, of the list's row showing the text. */
    protected static View menuItem(ListView list, String row, String title) {
        waitFor(() -> rowOf(list, row) >= 0);
        return find(row(list, rowOf(list, row)), title);
    }

    /** Logs in as the user and taps the home tile with the label; returns the intent it starts. */
    protected static Intent tile(String user, String label) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login(user, "123456")).setup().get();
        GridView grid = home.findViewById(R.id.gv_home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(tile, R.id.tv_home_gridview))) {
                grid.performItemClick(tile, i, i);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Taps the date label and picks the date (month from 0). */
    protected static void date(View label, int year, int month, int day) {
        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the scanner the host just opened a camera frame of the barcode; the result goes back. */
    protected static void scan(BaseActivity host, String barcode) throws Exception {
        Intent toScanner = shadowOf(host).getNextStartedActivityForResult().intent;
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, toScanner).setup().get();
        BitMatrix bars = new EAN13Writer().encode(barcode, BarcodeFormat.EAN_13, 380, 120);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    frame[(180 + y) * 640 + 130 + x] = 0;
                }
            }
        }
        scanner.decode(frame, 640, 480);
        assertTrue(scanner.isFinishing());
        shadowOf(host).receiveResult(toScanner, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }
}
