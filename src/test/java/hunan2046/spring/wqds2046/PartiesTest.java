/*
 * Drives the party-side screens: certificates, party lookup, party admin and clerk accounts, a
 * unit's investigation applications and handling records, and the review of view-right
 * applications. Most lists have a header row and a footer row around their data, so the row
 * helpers shift every index by one and rows subtracts two. Screens swap fragments in
 * R.id.fragment_container, and open or waitFor wait for the expected fragment and for loaded text
 * before the test acts. Saved data is read back from the server's Parties and Accounts areas and
 * its store.
 */
package hunan2046.spring.wqds2046;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import hunan2046.spring.wqds2046.activity.CertificateActivity;
import hunan2046.spring.wqds2046.activity.CheckPerformActivity;
import hunan2046.spring.wqds2046.activity.ComplaintDesActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.PartyAdminListActivity;
import hunan2046.spring.wqds2046.activity.PartyBoyListActivity;
import hunan2046.spring.wqds2046.activity.PartyCaseListActivity;
import hunan2046.spring.wqds2046.activity.PartyInfoActivity;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.fragment.certificate.CertificateListFragment;
import hunan2046.spring.wqds2046.fragment.certificate.CertificateSearchFragment;
import hunan2046.spring.wqds2046.fragment.certificate.CertificateTpyeOneFragment;
import hunan2046.spring.wqds2046.fragment.checkperform.CheckPerformFragment;
import hunan2046.spring.wqds2046.fragment.partycaselist.LookSayThingsFragment;
import hunan2046.spring.wqds2046.fragment.partycaselist.DoThingsFragment;
import hunan2046.spring.wqds2046.fragment.partycaselist.PartyCaseInfoFragment;
import hunan2046.spring.wqds2046.fragment.partycaselist.GetPerFormFragment;
import hunan2046.spring.wqds2046.fragment.partyboy.PartyBoyCheckFragment;
import hunan2046.spring.wqds2046.fragment.partyboy.PartyBoyAddFragment;
import hunan2046.spring.wqds2046.fragment.partyadmin.PartyAdminCheckFragment;
import hunan2046.spring.wqds2046.fragment.partyadmin.PartyAdminAddFragment;
import hunan2046.spring.wqds2046.fragment.partyinfo.PartyInfoSearchFragment;
import hunan2046.spring.wqds2046.fragment.partyinfo.DenfandantCaseListFragment;
import hunan2046.spring.wqds2046.fragment.partyinfo.PartyDefandantInfoFragment;
import hunan2046.spring.wqds2046.fragment.partyinfo.PartyOfficeInfoFragment;
import hunan2046.spring.wqds2046.fragment.partyinfo.PartyInfoListFragment;
import hunan2046.spring.wqds2046.fragment.partyinfo.PartyUserInfoFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Accounts;
import stubserver.Parties;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartiesTest extends AppTestSupport {

    /** Logs in, taps the home tile with the label and starts the activity it opens. */
    private static <T extends Activity> T fromHome(String user, String label, Class<T> type) {
        // The tile's intent must target the expected activity class before that activity is built
        // from it.
        Intent next = tile(user, label);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Fragment shown(Activity activity) {
        // The fragment currently in the container, or null before one is committed.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Idles until the loading spinner that the screen shows is gone. */
    private static void waitForLoad() {
        // The latest dialog is taken to be the loading spinner; this fails if no dialog has been
        // shown yet.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the view and idles until the fragment it opens is shown. */
    private static void open(Activity activity, View view, Class<?> fragment) {
        // The click is performed first, then the test idles until the container holds the
        // requested fragment type.
        view.performClick();
        waitFor(() -> fragment.isInstance(shown(activity)));
    }

    private static void open(Activity activity, int id, Class<?> fragment) {
        open(activity, activity.findViewById(id), fragment);
    }

    /** The list's data rows (its header and footer left out). */
    private static int rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // Removes the header and footer from the count, so an adapter count of 4 means 2 data
        // rows; a missing or unbound list counts as 0.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static View row(Activity activity, int listId, int index) {
        ListView list = activity.findViewById(listId);
        // Adapter position index + 1 skips the header row.
        return list.getAdapter().getView(index + 1, null, list);
    }

    private static void clickRow(Activity activity, int listId, int index) {
        ListView list = activity.findViewById(listId);
        // The position passed to the click skips the header, while the id stays the data index.
        list.performItemClick(row(activity, listId, index), index + 1, index);
    }

    /** Taps the swipe-menu item of a row (0 edit, 1 delete). */
    private static void menu(Activity activity, int listId, int index, int item) {
        // Child 1 of the row view holds the menu items that a swipe reveals.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(activity, listId, index)).getChildAt(1);
        menu.getChildAt(item).performClick();
    }

    /** Picks the popup list's row, once the list has loaded. */
    private static void pickInPopup(int index) {
        View content = popup().getContentView();
        // The popup content is either the list itself or a group whose child 1 is the list.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(1);
        // Waits until the list has more entries than index, so the pick lands on a loaded row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > index);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks a new picture from the album through the photo menu that the view opens. */
    private static void pickPicture(Activity activity, int id) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(id).performClick();
        popup().getContentView().findViewById(R.id.tv_selectpic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The same start is also queued as a plain started activity; it is drained here so that
        // later peeks see only starts made after the pick.
        shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".jpg", activity.getExternalFilesDir(null));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Pulls the list down past its header and lets go. */
    private static void pullToRefresh(Activity activity, int listId) {
        View list = activity.findViewById(listId);
        long t = SystemClock.uptimeMillis();
        // The gesture presses at y 10, moves to y 300 and then to y 700, and lifts there: a 690
        // pixel pull, 10 ms per step, all from one down time.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 700, 0));
    }

    private static String str(JsonObject o, String field) {
        // Returns "" for a missing field, so comparisons never meet a null.
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    private JsonObject certificate(String patentNum) {
        // A linear search by patent number that returns null when no certificate matches.
        for (JsonObject c : server.area(Parties.class).certificates) {
            if (str(c, "patentNum").equals(patentNum)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void trademarkIsAddedWithItsImageAndShown() throws IOException {
        CertificateActivity activity = fromHome("zhangming", "权利证书", CertificateActivity.class);
        // The list starts with two certificates, the first being the trademark 第1234567号.
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 2);
        assertEquals("第1234567号", text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_name));
        assertEquals("注册人", text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_phonenumKey));

        activity.findViewById(R.id.addNew).performClick();
        // addNew swaps in the trademark form, and the trademark view appears only once that form
        // exists.
        waitFor(() -> activity.findViewById(R.id.trademark) != null);
        type(activity, R.id.patentNum, "第3456789号");
        type(activity, R.id.patentName, "湘品福");
        type(activity, R.id.patentPerson, "湖南湘品酒业有限公司");
        type(activity, R.id.brandType, "第33类");
        type(activity, R.id.productRange, "白酒");
        // Months are zero-based: month 0 here is saved as "2016-01-15".
        date(activity.findViewById(R.id.patentDate), 2016, 0, 15);
        date(activity.findViewById(R.id.patentExpiryDate), 2026, 0, 14);
        // The title view saves; without the image the trademark is incomplete and refused.
        activity.findViewById(R.id.tv_title_goodslist).performClick();
        waitForToast("请填写完整的商标信息");

        pickPicture(activity, R.id.updatetrademark);
        // The image upload is asynchronous, so the image is tapped on each wait pass until the tap
        // starts an activity, which happens once the upload has set the file.
        waitFor(() -> {
            activity.findViewById(R.id.trademark).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        activity.findViewById(R.id.tv_title_goodslist).performClick();
        waitForToast("保存成功");
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 3);

        JsonObject saved = certificate("第3456789号");
        assertEquals("1", str(saved, "patentType"));
        assertEquals("2016-01-15", str(saved, "patentDate"));
        // The viewer receives the server's base URL followed by the stored trademark path.
        assertEquals(server.baseUrl() + str(saved, "trademark"), picture.getStringExtra("fileName"));
        assertTrue(server.store().files.containsKey(str(saved, "trademark")));

        // The new trademark is the third row, at index 2.
        clickRow(activity, R.id.lv_partinfolist, 2);
        waitFor(() -> shown(activity) instanceof CertificateTpyeOneFragment && "湘品福".equals(text(activity, R.id.patentName)));
        assertEquals("2026-01-14", text(activity, R.id.patentExpiryDate));
        // The first attachment was never uploaded, so tapping it shows the not-uploaded toast.
        activity.findViewById(R.id.file1).performClick();
        waitForToast("暂未上传该图片");
    }

    private static String text(Activity activity, int id) {
        // Reads a view's text anywhere in the activity's window through the decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void patentIsSearchedEditedWithAnExtensionAndATrademarkDeleted() throws IOException {
        CertificateActivity activity = fromHome("zhangming", "权利证书", CertificateActivity.class);
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 2);
        open(activity, R.id.iv_search, CertificateSearchFragment.class);
        activity.findViewById(R.id.iv_refresh).performClick();
        // Searching with an empty box is refused with a toast.
        waitForToast("请输入您要搜索的内容");
        // rb_beigao switches the search to patents, and the list is expected to hold exactly the
        // one patent containing "插座".
        activity.findViewById(R.id.rb_beigao).performClick();
        type(activity, R.id.et_search, "插座");
        activity.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 1);
        assertEquals("ZL201420123456.7", text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_name));
        assertEquals("专利号", text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_nameKey));

        // Menu item 0 edits; the wait is for both the extension upload view and the loaded patent
        // name.
        menu(activity, R.id.lv_partinfolist, 0, 0);
        waitFor(() -> activity.findViewById(R.id.patentExtensionupdate) != null && "一种防漏电插座".equals(text(activity, R.id.patentName)));
        type(activity, R.id.patentName, "一种防漏电安全插座");
        pickPicture(activity, R.id.patentExtensionupdate);
        waitForToast("上传成功!");
        ListView extensions = activity.findViewById(R.id.patentExtensionlist);
        // Uploading an extension file adds a second row to the extension list, and that new row
        // gets a start date.
        assertEquals(2, extensions.getAdapter().getCount());
        View added = extensions.getAdapter().getView(1, null, extensions);
        // Month 4 is zero-based, so this is saved as "2016-05-10".
        date(added.findViewById(R.id.startDate), 2016, 4, 10);
        activity.findViewById(R.id.tv_title_goodslist).performClick();
        waitForToast("保存成功");
        // A successful save returns to the search fragment it was opened from.
        waitFor(() -> shown(activity) instanceof CertificateSearchFragment);

        JsonObject saved = certificate("ZL201420123456.7");
        assertEquals("一种防漏电安全插座", str(saved, "patentName"));
        JsonObject extension = saved.getAsJsonArray("patentExtension").get(1).getAsJsonObject();
        assertEquals("2016-05-10", str(extension, "startDate"));
        assertTrue(server.store().files.containsKey(str(extension, "file1")));

        open(activity, R.id.btn_back_creg, CertificateListFragment.class);
        waitForLoad();
        // Menu item 1 deletes; row index 1 is the trademark 第2345678号, which must leave the list
        // and the server.
        menu(activity, R.id.lv_partinfolist, 1, 1);
        confirm();
        waitForToast("删除成功");
        assertEquals(1, rows(activity, R.id.lv_partinfolist));
        assertNull(certificate("第2345678号"));
    }

    @Test
    public void switchingToPatentsWhileTheListReloadsShowsPatents() {
        CertificateActivity activity = fromHome("zhangming", "权利证书", CertificateActivity.class);
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 2);
        // A reload is started by pulling and, while it runs, the patent radio is chosen; the final
        // list must hold only the patent, never the reloaded trademarks.
        pullToRefresh(activity, R.id.lv_partinfolist);
        activity.findViewById(R.id.rb_beigao).performClick();
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 1
                && "ZL201420123456.7".equals(text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_name)));
    }

    @Test
    public void aTrademarkDeletedMeanwhileOpensWithoutImages() {
        CertificateActivity activity = fromHome("zhangming", "权利证书", CertificateActivity.class);
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 2);
        // The certificate is removed on the server after the list has shown it, so opening it
        // loads nothing.
        server.area(Parties.class).certificates.remove(certificate("第1234567号"));
        clickRow(activity, R.id.lv_partinfolist, 0);
        waitFor(() -> shown(activity) instanceof CertificateTpyeOneFragment);
        waitForLoad();
        activity.findViewById(R.id.file1).performClick();
        waitForToast("暂未上传该图片");
    }

    @Test
    public void partiesAreLookedUpAndADefendantLeadsToItsCases() {
        PartyInfoActivity activity = fromHome("zhangming", "当事人信息", PartyInfoActivity.class);
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 2);
        assertEquals("刘洪", text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_name));
        clickRow(activity, R.id.lv_partinfolist, 0);
        // The detail fragment fills asynchronously, so the wait is for both its type and the
        // loaded login name.
        waitFor(() -> shown(activity) instanceof PartyUserInfoFragment && "liuhong".equals(text(activity, R.id.loginname)));
        assertEquals("430102197504120011", text(activity, R.id.idcardnum));

        open(activity, R.id.btn_back_creg, PartyInfoListFragment.class);
        waitForLoad();
        // rb_danwei switches the list to units; the wait checks the new content, because the row
        // count alone matches the previous list.
        activity.findViewById(R.id.rb_danwei).performClick();
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 2 && "湘品酒业".equals(text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_phonenum)));
        clickRow(activity, R.id.lv_partinfolist, 0);
        // The unit detail shows its ratio as a percentage text, here "25.0%".
        waitFor(() -> shown(activity) instanceof PartyOfficeInfoFragment && "25.0%".equals(text(activity, R.id.rvalue)));
        assertEquals("刘洪", text(activity, R.id.legal_person));

        open(activity, R.id.btn_back_creg, PartyInfoListFragment.class);
        waitForLoad();
        activity.findViewById(R.id.rb_beigao).performClick();
        // rb_beigao lists defendants: four rows, the first of which shows a case count of "1" in
        // tv_4.
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 4 && "陈某某".equals(text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_name)));
        assertEquals("1", text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_4));
        clickRow(activity, R.id.lv_partinfolist, 0);
        waitFor(() -> shown(activity) instanceof PartyDefandantInfoFragment && "发案数: 1".equals(text(activity, R.id.tv_title_goodslist)));
        assertEquals("长沙市芙蓉区解放西路11号", text(activity, R.id.shop_address));
        // The title of the defendant detail opens that defendant's case list.
        open(activity, R.id.tv_title_goodslist, DenfandantCaseListFragment.class);
        waitFor(() -> rows(activity, R.id.lv_caselist) == 1);
        assertEquals("WQ2016001", text(row(activity, R.id.lv_caselist, 0), R.id.tv_casecode));
        clickRow(activity, R.id.lv_caselist, 0);
        // A case row starts LookCaseActivity with the case id as the "caseId" extra.
        Intent toCase = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookCaseActivity.class.getName(), toCase.getComponent().getClassName());
        assertEquals("c1", toCase.getStringExtra("caseId"));

        // Each back click returns one fragment level: case list to defendant, then defendant to
        // the party list.
        open(activity, R.id.btn_back_creg, PartyDefandantInfoFragment.class);
        open(activity, R.id.btn_back_creg, PartyInfoListFragment.class);
        open(activity, R.id.iv_search, PartyInfoSearchFragment.class);
        activity.findViewById(R.id.iv_refresh).performClick();
        waitForToast("请输入您要搜索的内容");
        activity.findViewById(R.id.rb_danwei).performClick();
        type(activity, R.id.et_search, "楚天");
        activity.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 1);
        assertEquals("楚天电器股份有限公司", text(row(activity, R.id.lv_partinfolist, 0), R.id.tv_idcardnum));
    }

    @Test
    public void switchingTheSearchTypeDropsTheOtherTypesResults() {
        PartyInfoActivity activity = fromHome("zhangming", "当事人信息", PartyInfoActivity.class);
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 2);
        open(activity, R.id.iv_search, PartyInfoSearchFragment.class);
        activity.findViewById(R.id.rb_danwei).performClick();
        type(activity, R.id.et_search, "楚天");
        activity.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> rows(activity, R.id.lv_partinfolist) == 1);
        // Changing the radio must empty the list at once, with no wait, so unit results never
        // appear under the person type.
        activity.findViewById(R.id.rb_geren).performClick();
        assertEquals(0, rows(activity, R.id.lv_partinfolist));
    }

    /** The list's row as it is on screen. */
    private static View shownRow(Activity activity, int listId, int index) {
        ListView list = activity.findViewById(listId);
        // getChildAt is relative to the first visible position, and + 1 skips the header, so this
        // is the view actually on screen rather than one newly built by the adapter.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    /** The user waiting for the account activation with that mobile. */
    private Store.User preCreated(String mobile) {
        // A linear search of the users awaiting activation; returns null when none has that
        // mobile.
        for (Store.User user : server.area(Accounts.class).preCreated) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private Parties.Account account(String mobile) {
        for (Parties.Account account : server.area(Parties.class).accounts) {
            // The account is matched through the id of the store user with that mobile, so that
            // user must exist.
            if (account.userId.equals(server.store().userByMobile(mobile).id)) {
                return account;
            }
        }
        return null;
    }

    @Test
    public void adminAccountIsAddedActivatedAndApproved() throws IOException {
        PartyAdminListActivity activity = fromHome("zhaoqiang", "注册审核", PartyAdminListActivity.class);
        // zhaoqiang's list starts with two registrations: one pending and one reviewed.
        waitFor(() -> rows(activity, R.id.lv_caselist) == 2);
        assertEquals("钱刚", text(row(activity, R.id.lv_caselist, 0), R.id.tv_casecode));
        assertEquals("待审核", text(row(activity, R.id.lv_caselist, 0), R.id.tv_casename));
        assertEquals("已审核", text(row(activity, R.id.lv_caselist, 1), R.id.tv_casename));

        open(activity, R.id.tv_title_goodslist, PartyAdminAddFragment.class);
        // Committing an empty form names the unit as the first missing choice.
        activity.findViewById(R.id.btn_commit).performClick();
        waitForToast("请选择所在单位");
        activity.findViewById(R.id.company_id).performClick();
        // The first entry of each popup gives unit "40" and office "41".
        pickInPopup(0);
        activity.findViewById(R.id.office_id).performClick();
        pickInPopup(0);
        assertEquals("长沙市市场监督管理局", text(activity, R.id.company_id));
        assertEquals("稽查支队", text(activity, R.id.office_id));
        type(activity, R.id.name, "冯涛");
        type(activity, R.id.mobile, "13800000031");
        activity.findViewById(R.id.btn_commit).performClick();
        waitForToast("添加成功");
        // The new account is placed in the first row, waiting for activation.
        waitFor(() -> rows(activity, R.id.lv_caselist) == 3 && "冯涛".equals(text(row(activity, R.id.lv_caselist, 0), R.id.tv_casecode)));
        assertEquals("待激活", text(row(activity, R.id.lv_caselist, 0), R.id.tv_casename));
        Store.User added = preCreated("13800000031");
        // The added user is stored as awaiting activation with user type "p02".
        assertEquals("p02", added.userType);
        assertEquals("41", added.office.id);
        assertEquals("40", added.company.id);

        // The owner activates the account on his phone (the account activation); a refresh shows it waiting for review.
        RequestBody activation = new FormBody.Builder().add("activeAccountJsonStr", "{\"id\":\"" + added.id
                + "\",\"loginName\":\"fengtao\",\"password\":\"123456\",\"name\":\"冯涛\"}").build();
        // The request is sent synchronously, and closing the response releases the connection
        // before the app refreshes.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "a/buz/busUserRegister/static/activeAdminAccount")
                .post(activation).build()).execute().close();
        pullToRefresh(activity, R.id.lv_caselist);
        // After the pull, the on-screen row is read, so the wait follows the refreshed view.
        waitFor(() -> "待审核".equals(text(shownRow(activity, R.id.lv_caselist, 0), R.id.tv_casename)));

        clickRow(activity, R.id.lv_caselist, 0);
        waitFor(() -> shown(activity) instanceof PartyAdminCheckFragment && "冯涛".equals(text(activity, R.id.name)));
        assertEquals("待审核", text(activity, R.id.state));
        assertEquals("稽查支队", text(activity, R.id.officeName));
        type(activity, R.id.et_desc, "资料齐全");
        activity.findViewById(R.id.btn_yes).performClick();
        confirm();
        waitForToast("审核成功");
        waitFor(() -> rows(activity, R.id.lv_caselist) == 3 && "已审核".equals(text(row(activity, R.id.lv_caselist, 0), R.id.tv_casename)));
        // Approval sets the account state to "1" and stores the review note as remarks.
        assertEquals("1", account("13800000031").state);
        assertEquals("资料齐全", account("13800000031").remarks);
    }

    @Test
    public void clerkAccountsAreListedAddedAndOneRejected() {
        PartyBoyListActivity activity = fromHome("sunli", "注册审批", PartyBoyListActivity.class);
        // sunli's clerk list starts with 吴敏 pending and 周洋 in 综合执法科.
        waitFor(() -> rows(activity, R.id.lv_caselist) == 2);
        assertEquals("吴敏", text(row(activity, R.id.lv_caselist, 0), R.id.tv_casecode));
        assertEquals("待审核", text(row(activity, R.id.lv_caselist, 0), R.id.tv_casename));
        assertEquals("周洋", text(row(activity, R.id.lv_caselist, 1), R.id.tv_casecode));
        assertEquals("综合执法科", text(row(activity, R.id.lv_caselist, 1), R.id.tv_officename));

        open(activity, R.id.tv_title_goodslist, PartyBoyAddFragment.class);
        activity.findViewById(R.id.office_id).performClick();
        // The office picker refuses to open before a unit has been chosen.
        waitForToast("请选择单位");
        activity.findViewById(R.id.company_id).performClick();
        pickInPopup(0);
        activity.findViewById(R.id.office_id).performClick();
        // The second office entry is saved as office "42".
        pickInPopup(1);
        type(activity, R.id.name, "褚亮");
        type(activity, R.id.mobile, "13800000032");
        activity.findViewById(R.id.btn_commit).performClick();
        waitForToast("添加成功");
        waitFor(() -> rows(activity, R.id.lv_caselist) == 3 && "褚亮".equals(text(row(activity, R.id.lv_caselist, 0), R.id.tv_casecode)));
        Store.User added = preCreated("13800000032");
        assertEquals("褚亮", added.name);
        assertEquals("p03", added.userType);
        assertEquals("42", added.office.id);

        // The new account took the first row, so 吴敏 is now at index 1.
        clickRow(activity, R.id.lv_caselist, 1);
        waitFor(() -> shown(activity) instanceof PartyBoyCheckFragment && "吴敏".equals(text(activity, R.id.name)));
        type(activity, R.id.et_desc, "证件照片不清晰");
        activity.findViewById(R.id.btn_no).performClick();
        confirm();
        waitForToast("审核成功");
        waitFor(() -> rows(activity, R.id.lv_caselist) == 3 && "未通过".equals(text(row(activity, R.id.lv_caselist, 1), R.id.tv_casename)));
        // Rejection sets the account state to "0" and keeps the note as remarks.
        assertEquals("0", account("13800000022").state);
        assertEquals("证件照片不清晰", account("13800000022").remarks);
    }

    /** The index of the row whose view shows the text, -1 when none does. */
    private static int rowWith(Activity activity, int listId, int viewId, String text) {
        // Scans data rows in order and returns the first match, or -1 when none matches; rows is
        // re-read on each pass.
        for (int i = 0; i < rows(activity, listId); i++) {
            if (text.equals(text(row(activity, listId, i), viewId))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Row texts carry a label, a colon and two spaces, so matches must use this exact form.
     */
    private static final String C2 = "案件名称:  湘品酒业诉天心区某专卖店商标侵权案";

    private JsonObject handling(String caseId) {
        // The handling record stored on the case, or null when the case has none.
        return server.store().caseById(caseId).getAsJsonObject("administrativeHandling");
    }

    @Test
    public void unitAppliesToInvestigateWithALetterAndOpensTheCaseOrComplaint() throws IOException {
        PartyCaseListActivity activity = fromHome("zhouyang", "举报管理", PartyCaseListActivity.class);
        waitFor(() -> rowWith(activity, R.id.lv_caselist, R.id.tv_casename, C2) >= 0);
        View c2 = row(activity, R.id.lv_caselist, rowWith(activity, R.id.lv_caselist, R.id.tv_casename, C2));
        assertEquals("调查申请:  未申请", text(c2, R.id.tv_state));
        // The row's getPerform button opens the investigation application form.
        open(activity, c2.findViewById(R.id.getPerform), GetPerFormFragment.class);
        activity.findViewById(R.id.btn_next).performClick();
        // Submitting without a letter image is refused.
        waitForToast("请上传调查函");
        pickPicture(activity, R.id.tv_pcImg);
        // The image view gains its click listener only after the upload finishes, so the submit
        // waits for it.
        waitFor(() -> activity.findViewById(R.id.pcImg).hasOnClickListeners());
        type(activity, R.id.et_desc, "请求查看案件材料");
        activity.findViewById(R.id.btn_next).performClick();
        waitForToast("申请已提交");
        // After submission the case row shows the pending state, and its apply button is hidden.
        waitFor(() -> rowWith(activity, R.id.lv_caselist, R.id.tv_state, "调查申请:  待审核") >= 0);
        int applying = rowWith(activity, R.id.lv_caselist, R.id.tv_state, "调查申请:  待审核");
        assertEquals(C2, text(row(activity, R.id.lv_caselist, applying), R.id.tv_casename));
        assertEquals(View.GONE, row(activity, R.id.lv_caselist, applying).findViewById(R.id.getPerform).getVisibility());
        // The application is checked at index 3 of the Parties view-right list: case c2, user "6",
        // the typed remarks and an uploaded letter.
        Parties.Viewright applied = server.area(Parties.class).viewrights.get(3);
        assertEquals("c2", applied.caseId);
        assertEquals("6", applied.userId);
        assertEquals("请求查看案件材料", applied.applicationRemarks);
        assertTrue(server.store().files.containsKey(applied.pcImg));

        // Where a row's click goes depends on the row: an ordinary case opens LookCaseActivity, a
        // TS-coded complaint opens ComplaintDesActivity, and the applied row opens the case info
        // fragment in place.
        clickRow(activity, R.id.lv_caselist, rowWith(activity, R.id.lv_caselist, R.id.tv_casecode, "编号:  WQ2016003"));
        Intent toCase = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookCaseActivity.class.getName(), toCase.getComponent().getClassName());
        assertEquals("c3", toCase.getStringExtra("caseId"));
        clickRow(activity, R.id.lv_caselist, rowWith(activity, R.id.lv_caselist, R.id.tv_casecode, "编号:  TS2016001"));
        Intent toComplaint = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplaintDesActivity.class.getName(), toComplaint.getComponent().getClassName());
        assertEquals("cp1", toComplaint.getStringExtra("caseId"));
        clickRow(activity, R.id.lv_caselist, applying);
        waitFor(() -> shown(activity) instanceof PartyCaseInfoFragment);
    }

    @Test
    public void unitRecordsItsHandlingAndReadsTheAppraisal() throws IOException {
        PartyCaseListActivity activity = fromHome("zhouyang", "举报管理", PartyCaseListActivity.class);
        waitFor(() -> rowWith(activity, R.id.lv_caselist, R.id.tv_casename, C2) >= 0);
        open(activity, row(activity, R.id.lv_caselist, rowWith(activity, R.id.lv_caselist, R.id.tv_casename, C2)).findViewById(R.id.getprocess),
                DoThingsFragment.class);
        // The handling form fills asynchronously; the informer's name shows once it has loaded.
        waitFor(() -> "李静".equals(text(activity, R.id.informer)));
        activity.findViewById(R.id.btn_commit).performClick();
        waitForToast("请选择处理方式");
        activity.findViewById(R.id.processType).performClick();
        // Popup entry 1 is "移送", which reveals the transfer section and makes the receiving unit
        // required.
        pickInPopup(1);
        assertEquals("移送", text(activity, R.id.processType));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.turnToPart).getVisibility());
        activity.findViewById(R.id.btn_commit).performClick();
        waitForToast("请填写移送单位");
        type(activity, R.id.turnTo, "长沙市公安局芙蓉分局");
        type(activity, R.id.processDesc, "涉嫌犯罪，移送公安");
        pickPicture(activity, R.id.tv_pcImg);
        waitFor(() -> activity.findViewById(R.id.pcImg).hasOnClickListeners());
        activity.findViewById(R.id.btn_commit).performClick();
        waitForToast("处理成功");
        waitFor(() -> rowWith(activity, R.id.lv_caselist, R.id.tv_casename, C2) >= 0);
        View c2 = row(activity, R.id.lv_caselist, rowWith(activity, R.id.lv_caselist, R.id.tv_casename, C2));
        assertEquals("处理状态:  已处理", text(c2, R.id.processState));
        assertEquals("处理人:  周洋", text(c2, R.id.processor));
        JsonObject handled = handling("c2");
        // The transfer is stored as processType "2", together with its unit, its description and
        // an uploaded document image.
        assertEquals("2", str(handled, "processType"));
        assertEquals("长沙市公安局芙蓉分局", str(handled, "turnTo"));
        assertEquals("涉嫌犯罪，移送公安", str(handled, "processDesc"));
        assertTrue(server.store().files.containsKey(str(handled, "docImage")));

        View c3 = row(activity, R.id.lv_caselist, rowWith(activity, R.id.lv_caselist, R.id.tv_casecode, "编号:  WQ2016003"));
        // The c3 row shows the appraisal, and lookappraise opens it with the processor's company
        // and text.
        assertEquals("评价:  非常满意", text(c3, R.id.appraiseType));
        open(activity, c3.findViewById(R.id.lookappraise), LookSayThingsFragment.class);
        waitFor(() -> "非常满意".equals(text(activity, R.id.appraiseType)));
        assertEquals("长沙市市场监督管理局", text(activity, R.id.processorCompany));
        assertEquals("处理及时。", text(activity, R.id.et_desc));
    }

    @Test
    public void viewRightApplicationIsSearchedAndApproved() {
        CheckPerformActivity activity = fromHome("admin", "调查审核", CheckPerformActivity.class);
        // The review list starts with three applications; an empty search is refused.
        waitFor(() -> rows(activity, R.id.lv_caselist) == 3);
        activity.findViewById(R.id.iv_refresh).performClick();
        waitForToast("请输入您要搜索的内容");
        type(activity, R.id.et_search, "孙丽");
        activity.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> rows(activity, R.id.lv_caselist) == 1);
        View application = row(activity, R.id.lv_caselist, 0);
        assertEquals("申请人:  孙丽", text(application, R.id.tv_casecode));
        assertEquals("状态:  待审核", text(application, R.id.tv_state));

        clickRow(activity, R.id.lv_caselist, 0);
        waitFor(() -> shown(activity) instanceof CheckPerformFragment && "孙丽".equals(text(activity, R.id.name)));
        assertEquals("430102198805050025", text(activity, R.id.identificationCardNum));
        type(activity, R.id.et_desc, "同意调查");
        activity.findViewById(R.id.btn_yes).performClick();
        confirm();
        waitForToast("审核成功");
        // The application at index 2 is 孙丽's; approval sets its state to "1" and stores the
        // remark.
        Parties.Viewright approved = server.area(Parties.class).viewrights.get(2);
        assertEquals("1", approved.state);
        assertEquals("同意调查", approved.handleRemarks);
        // The refreshed list shows the approved state on the first row while still holding three
        // applications.
        waitFor(() -> rows(activity, R.id.lv_caselist) == 3 && "状态:  已通过".equals(text(row(activity, R.id.lv_caselist, 0), R.id.tv_state)));
    }
}
