/*
 * Drives the complaint screens end to end under Robolectric against a stub server: tests seed
 * cases into the server's store, work the screens, then check both the widgets and what the store
 * holds afterwards. Most tests enter through the home header or a home tile, take the intent that
 * tap starts and build the target activity from it, so extras reach each screen by the same path
 * the app uses. Helpers build complaint fixtures whose ids all derive from one suffix, fake an
 * album pick with a freshly written JPEG, and look up stored evidence by type. Screens that load
 * over the network are waited on through waitFor conditions, waitForNetwork or an expected toast
 * before their views are read.
 */
package hunan2046.spring.wqds2046;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import hunan2046.spring.wqds2046.activity.CaseCheckActivity;
import hunan2046.spring.wqds2046.activity.ContinuousTortListActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.LookComplaintActivity;
import hunan2046.spring.wqds2046.activity.PartyCaseListActivity;
import hunan2046.spring.wqds2046.activity.ProtectbookActivity;
import hunan2046.spring.wqds2046.activity.TextComplaintActivity;
import hunan2046.spring.wqds2046.activity.UploadActivity;
import hunan2046.spring.wqds2046.activity.ZxingActivity;
import hunan2046.spring.wqds2046.base.BaseActivity;
import hunan2046.spring.wqds2046.bean.ZxingBean;
import hunan2046.spring.wqds2046.fragment.caseregist.AddProductFragment;
import hunan2046.spring.wqds2046.fragment.continuoustort.ContinuousTortListFragment;
import hunan2046.spring.wqds2046.fragment.continuoustort.CreateNewInfoFragment;
import hunan2046.spring.wqds2046.fragment.continuoustort.TortDisplayFragment;
import hunan2046.spring.wqds2046.fragment.continuoustort.UpdateTortFragment;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.ComplaintDesFragment;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.ComplaintListFragment;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.LookDoThingsFragment;
import hunan2046.spring.wqds2046.fragment.partycaselist.DoThingsFragment;
import hunan2046.spring.wqds2046.fragment.textcomplaint.TextCplFragment;
import hunan2046.spring.wqds2046.fragment.textcomplaint.TextDefFtagment;
import hunan2046.spring.wqds2046.fragment.uploadfile.CplUploadFragment;
import hunan2046.spring.wqds2046.fragment.zxingcomplaint.ProtectBookFragment;
import hunan2046.spring.wqds2046.fragment.zxingcomplaint.ZxingFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies the shadows used throughout, such as the started-activity queue,
 * the toast record and the looper, while AppTestSupport provides the server and the UI helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest extends AppTestSupport {

    /**
     * Logs the user in with the shared fixture password and runs the home activity through its
     * whole setup lifecycle, so its header is already inflated when a test taps it.
     */
    private static HomeActivity home(String user) {
        return Robolectric.buildActivity(HomeActivity.class, login(user, "123456")).setup().get();
    }

    /** Taps the entry of the home header (扫码投诉, 文字投诉, 查看投诉); returns the intent it starts. */
    private static Intent header(String user, int id) {
        // The entries sit in the second child of the header container, so getChildAt(1) is taken
        // before the id is looked up; a different header layout would make this lookup fail.
        HomeActivity home = home(user);
        ((ViewGroup) home.findViewById(R.id.fl_headercontainer)).getChildAt(1).findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Reads from the activity's content root, so any view id in the activity can be passed to the
     * view-based overload.
     */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    /** Waits for the list's rows and taps the row showing the text. */
    /** The rows a list shows without its pull header and footer. */
    private static int rows(ListView list) {
        // Two adapter positions are subtracted for the pull header and footer, so an adapter count
        // of 17 means 15 visible rows; the waits below compare against this number.
        return list.getAdapter().getCount() - 2;
    }

    /** Picks a photo for the slot (or 添加其他) from the album. */
    private static void pickPhoto(BaseActivity host, View tapped) throws Exception {
        // The tap opens the photo source popup, whose select-from-album entry makes the activity
        // start the album for a result.
        tapped.performClick();
        click(popup().getContentView(), R.id.tv_selectpic);
        // The album request is captured so the result can later be delivered against that same
        // request.
        Intent toAlbum = shadowOf(host).getNextStartedActivityForResult().intent;
        // The file name comes from nanoTime, so every pick in one test writes a separate file.
        File picked = new File(host.getExternalFilesDir(null), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A small 64 by 48 bitmap compressed at quality 90 gives the screen a real, decodable
            // JPEG to upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with a file Uri answers the captured request as if the user had picked that
        // picture in the album.
        shadowOf(host).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /**
     * Makes a blocking OkHttp call against the stub server's base URL and returns the body as
     * text, so a test can check what a page serves.
     */
    private String get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute().body().string();
    }

    /** Stores a complaint of lijing against the (online) shop about 湘品老窖, as filed on the date. */
    private JsonObject complaint(String id, String shop, String date) {
        // One suffix names every nested record: with id "1" the case gets code TS1, complainant
        // co1, defendant de1 and product of1, which the upload test later expects on its evidence
        // records.
        JsonObject c = new Gson().fromJson("{isComplaint:'1',userId:'3',evidences:[],caseState:'C00N01S01',caseCode:'TS" + id + "',"
                + "complainantList:[{id:'co" + id + "',type:'2',plaintiffName:'李静'}],defendantList:[{id:'de" + id + "',tortAct:'01',"
                + "type:'2',defendantName:'" + shop + "',offendingProductList:[{id:'of" + id + "',brand:{id:'111'},goodsName:'湘品老窖 52度 500ml'}]}]}",
                JsonObject.class);
        // The case id is the suffix behind "tc"; screens and evidence lookups address the case by
        // this id, for example "tc1".
        c.addProperty("id", "tc" + id);
        c.addProperty("caseName", "李静投诉" + shop);
        c.addProperty("createDate", date);
        // The case is added straight to the store's list and the same object is returned, so a
        // test can add fields afterwards and the server sees them.
        server.store().cases.add(c);
        return c;
    }

    /**
     * Scans the stored case's evidence array and returns the first entry whose type matches.
     */
    private JsonObject evidence(String caseId, String type) {
        for (JsonElement e : server.store().caseById(caseId).getAsJsonArray("evidences")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        // A missing type gives null, which lets waitFor use this as its condition until an upload
        // arrives, and lets a test assert a deletion.
        return null;
    }

    @Test
    public void scanAProductAndSeeItsFile() throws Exception {
        // The scanner activity is built from the intent the home header's scan entry starts.
        ZxingActivity zxing = Robolectric.buildActivity(ZxingActivity.class, header("lijing", R.id.tv_zxingAsker)).setup().get();
        fragment(zxing, ZxingFragment.class);
        // Feeds the barcode to the scanner; the product details arrive over the network, so the
        // name is waited on before the other fields are read.
        scan(zxing, "6901234567014");
        waitFor(() -> "湘品老窖 52度 500ml".equals(text(zxing, R.id.tv_name)));
        assertEquals(View.VISIBLE, zxing.findViewById(R.id.ll_zxingview).getVisibility());
        assertEquals("湘品老窖", text(zxing, R.id.tv_brand));
        assertEquals("湖南湘品酒业有限公司", text(zxing, R.id.name));
        assertEquals(2, ((GridView) zxing.findViewById(R.id.trademarklist)).getAdapter().getCount());
        // Checks that the trademark images shown in the grid were served from the store's files.
        assertTrue(server.store().files.containsKey("/userfiles/trademark/t2.png"));

        zxing.findViewById(R.id.antifakeDoc).performClick();
        // The anti-counterfeit document opens in another activity that receives the page path as
        // its url extra.
        assertEquals("/f/view-antifake-g1.html", shadowOf(zxing).getNextStartedActivity().getStringExtra("url"));
        // 维权手册 opens its page
        zxing.findViewById(R.id.protectbook).performClick();
        ProtectbookActivity book = Robolectric.buildActivity(ProtectbookActivity.class, shadowOf(zxing).getNextStartedActivity()).setup().get();
        WebView page = fragment(book, ProtectBookFragment.class).getView().findViewById(R.id.webview);
        // The handbook web view loads the stub server's handbook path joined to the base URL.
        assertEquals(server.baseUrl() + Complaints.PROTECT_BOOK, shadowOf(page).getLastLoadedUrl());
        // Fetching that path directly shows the server really serves the handbook page.
        assertTrue(get(Complaints.PROTECT_BOOK).contains("维权手册"));

        // Moving on carries the scanned goods into the text complaint screen as a serializable
        // extra.
        zxing.findViewById(R.id.btn_next).performClick();
        Intent toComplaint = shadowOf(zxing).getNextStartedActivity();
        assertEquals(TextComplaintActivity.class.getName(), toComplaint.getComponent().getClassName());
        assertEquals("6901234567014", ((ZxingBean) toComplaint.getSerializableExtra("goodsInfo")).data.barcode);
        // The scanner finishes itself after handing over the goods.
        assertTrue(zxing.isFinishing());
    }

    @Test
    public void fileATextComplaint() {
        // Starts from the home header's text complaint entry, with no scanned goods.
        TextComplaintActivity cpl = Robolectric.buildActivity(TextComplaintActivity.class, header("lijing", R.id.tv_textasker)).setup().get();
        fragment(cpl, TextCplFragment.class);
        // a business complainant: its area label keeps the picked area when the form is drawn again (oddity 5)
        choose(cpl.findViewById(R.id.tv_case_type), "单位");
        ViewGroup form = cpl.findViewById(R.id.rl_typecontainer);
        type(form, R.id.plaintiff_name, "长沙湘江贸易有限公司");
        chooseArea(form.findViewById(R.id.contact_address_area));
        String area = text(form, R.id.contact_address_area);
        assertNotEquals("", area);
        // Choosing the complainant type again redraws the form, which is why the area label is
        // compared with the one read before.
        choose(cpl.findViewById(R.id.tv_case_type), "单位");
        assertEquals(area, text(form, R.id.contact_address_area));
        type(form, R.id.contact_address, "五一大道1号");
        type(form, R.id.legal_person, "周湘");
        type(form, R.id.contact_person, "李静");
        type(form, R.id.contact_phone, "13800000003");
        type(form, R.id.business_license, "430100000033333");
        choose(cpl.findViewById(R.id.tv_asker_type), "取证");
        choose(cpl.findViewById(R.id.tv_beasker_type), "假冒");
        // The complainant page hands over to the defendant page only after its choices are made.
        cpl.findViewById(R.id.btn_next).performClick();

        View defendant = fragment(cpl, TextDefFtagment.class).getView();
        // Pressing next before any reason is chosen only raises a toast; the test checks that
        // toast before filling the page.
        click(defendant, R.id.btn_next);
        assertEquals("请选择投诉理由", ShadowToast.getTextOfLatestToast());
        // the reasons of the dictionary type as sent (oddity 3)
        choose(defendant.findViewById(R.id.tv_desc), "假冒商标");
        View shop = ((ViewGroup) defendant.findViewById(R.id.ll_typecontainer)).getChildAt(0);
        type(shop, R.id.et_shopname, "福满多超市");
        chooseArea(shop.findViewById(R.id.et_saleadd));
        type(shop, R.id.et_shopaddressarea, "解放西路11号");
        // Adding a product opens a product list page whose first row is filled below.
        click(shop, R.id.btn_addproduct);
        ListView products = fragment(cpl, AddProductFragment.class).getView().findViewById(R.id.lv_products);
        View product = row(products, 0);
        click(product, R.id.tv_goodsdetail);
        // The goods picker is a popup with three lists, for goods type, company and brand, and
        // each choice fills the next list.
        View columns = popup().getContentView();
        pick((ListView) columns.findViewById(R.id.lv_goodstype), "白酒");
        pick((ListView) columns.findViewById(R.id.lv_goodsbrand), "湖南湘品酒业有限公司");
        pick((ListView) columns.findViewById(R.id.lv_goodsname), "湘品老窖");
        click(product, R.id.tv_goodstype);
        // The specification list is a second popup, opened from the goods type field once the
        // brand is known.
        pick((ListView) popup().getContentView(), "湘品老窖 52度 500ml");
        type(product, R.id.et_goodsprice, "298");
        type(product, R.id.et_goodsnum, "1");
        click(product, R.id.tv_buytime);
        // Confirming the date dialog with its positive button sets the purchase time.
        press(DialogInterface.BUTTON_POSITIVE);
        // The next button lives in the list's last adapter row, so that row's view is built and
        // clicked directly.
        click(products.getAdapter().getView(products.getAdapter().getCount() - 1, null, products), R.id.btn_next);
        fragment(cpl, TextDefFtagment.class).getView().findViewById(R.id.btn_next).performClick();
        // Submitting shows a success toast and then a dialog whose positive button leads on to
        // uploading.
        waitForToast("投诉提交成功");
        press(DialogInterface.BUTTON_POSITIVE);

        // The new case is the last one in the store's list, since submission appends to it.
        JsonObject c = server.store().cases.get(server.store().cases.size() - 1);
        Intent toUpload = shadowOf(cpl).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), toUpload.getComponent().getClassName());
        assertEquals(c.get("id").getAsString(), toUpload.getStringExtra("caseId"));
        // isCase defaults to true here, so reading false shows the screen really sent false to
        // mark a complaint.
        assertEquals(false, toUpload.getBooleanExtra("isCase", true));
        assertEquals("1", c.get("isComplaint").getAsString());
        assertEquals("3", c.get("userId").getAsString());
        // Picking the first reason is stored as complaintReason "1", since the reasons are sent as
        // dictionary values.
        assertEquals("1", c.get("complaintReason").getAsString());
        // The stored latitude is checked against one fixed value.
        assertEquals("28.2282", c.get("complaintLatitude").getAsString());
        assertEquals("长沙湘江贸易有限公司投诉福满多超市", c.get("caseName").getAsString());
        JsonObject complainant = c.getAsJsonArray("complainantList").get(0).getAsJsonObject();
        assertEquals(area, complainant.get("contactAddressAreaText").getAsString());
        // The stored area is a numeric code, while its label is kept alongside as
        // contactAddressAreaText.
        assertTrue(complainant.get("contactAddressArea").getAsString().matches("\\d+"));
        JsonObject goods = c.getAsJsonArray("defendantList").get(0).getAsJsonObject().getAsJsonArray("offendingProductList").get(0).getAsJsonObject();
        // The barcode stored on the goods is the one of the product picked in the popups.
        assertEquals("6901234567014", goods.get("barcode").getAsString());
    }

    @Test
    public void uploadAComplaintsEvidence() throws Exception {
        // Seeds complaint tc1 with complainant co1 and product of1, which the evidence assertions
        // below refer to.
        complaint("1", "湘品折扣店", "2016-07-01 10:00:00");
        login("lijing", "123456");
        // Mounted storage and the write permission are set before the activity is set up, so it
        // sees them from its first start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The intent carries the same caseId and isCase=false extras the complaint screen sends
        // after submitting.
        Intent toUpload = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class).putExtra("caseId", "tc1").putExtra("isCase", false);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, toUpload).setup().get();
        fragment(upload, CplUploadFragment.class);
        ListView defendants = upload.findViewById(R.id.lv_defendant);
        // The defendant list gets its adapter only after the case loads, so rows are read after
        // that.
        waitFor(() -> defendants.getAdapter() != null);
        // an online shop has no slots of its own, its goods have theirs (oddity 12)
        View shop = row(defendants, 0);
        // The shop row shows no picture slots, and the goods nested under it carry their own
        // slots.
        assertEquals(0, ((GridView) shop.findViewById(R.id.gv_beasker_pic)).getAdapter().getCount());
        View goods = row((ListView) shop.findViewById(R.id.lv_goods_pic), 0);
        assertEquals("湘品老窖 52度 500ml", text(goods, R.id.tv_evidence_name));
        GridView goodsSlots = goods.findViewById(R.id.gv_asker_pic);
        // Filling the goods' first slot stores evidence of type c1 linked to product of1.
        pickPhoto(upload, row(goodsSlots, 0).findViewById(R.id.lv_picname));
        // The upload is asynchronous, so the store is checked until the evidence appears.
        waitFor(() -> evidence("tc1", "c1") != null);
        assertEquals("of1", evidence("tc1", "c1").get("offendingProductId").getAsString());
        GridView idSlots = row((ListView) upload.findViewById(R.id.lv_complainant), 0).findViewById(R.id.gv_asker_pic);
        View idSlot = row(idSlots, 0);
        pickPhoto(upload, idSlot.findViewById(R.id.lv_picname));
        waitFor(() -> evidence("tc1", "a1") != null);
        assertEquals("co1", evidence("tc1", "a1").get("complainantId").getAsString());
        // the slot filled just now deletes what it sent
        waitForNetwork();
        // A long press on the filled picture asks for confirmation, and the positive button sends
        // the delete.
        idSlot.findViewById(R.id.id_pic).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertNull(evidence("tc1", "a1"));
        // The add-other entry takes a picture that belongs to no slot; it is stored under the
        // "qita" category.
        pickPhoto(upload, upload.findViewById(R.id.addother));
        waitForToast("上传成功!");
        assertEquals("qita", evidence("tc1", "o0001").get("category").getAsString());
    }

    @Test
    public void browseMyComplaintsAndOpenOne() {
        // Seventeen complaints, one per n from 10 to 26; those with n divisible by 5 (10, 15, 20,
        // 25) name a different shop, giving the four search hits expected later.
        for (int n = 10; n < 27; n++) {
            complaint("" + n, n % 5 == 0 ? "福满多超市" : "湘品折扣店", "2016-07-" + n + " 10:00:00");
        }
        // This complaint belongs to another user id, so it never shows up in this user's list.
        complaint("30", "名酒专卖店", "2016-07-30 10:00:00").addProperty("userId", "2");
        // A complaint marked finished and linked to case c2 shows as accepted and can be opened as
        // a case.
        JsonObject accepted = complaint("9", "王某", "2016-07-09 10:00:00");
        accepted.addProperty("isFinish", "1");
        accepted.addProperty("complaintId", "c2");
        LookComplaintActivity look = Robolectric.buildActivity(LookComplaintActivity.class, header("lijing", R.id.tv_lookasker)).setup().get();
        fragment(look, ComplaintListFragment.class);
        ListView list = look.findViewById(R.id.lv_caselist);
        // The user has 18 complaints, but the first page shows only 15 rows.
        waitFor(() -> rows(list) == 15);
        assertEquals("李静投诉湘品折扣店", text(row(list, 1), R.id.tv_casename));
        // The code column shows the acceptance state rather than the case code.
        assertEquals("未接受", text(row(list, 1), R.id.tv_casecode));
        // scrolled to the bottom, the next page comes (oddity 2)
        list.smoothScrollToPosition(list.getCount() - 1);
        waitFor(() -> {
            // Each check first advances the main looper by 50 ms, so the smooth scroll and the
            // paging it triggers can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows(list) == 18;
        });
        // After paging the list holds all 18 rows; row 18 is the accepted complaint, the oldest
        // one.
        assertEquals("已接受", text(row(list, 18), R.id.tv_casecode));

        // Searching with an empty field only raises a toast asking for input.
        look.findViewById(R.id.iv_refresh).performClick();
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) look.findViewById(R.id.et_search)).setText("福满多");
        look.findViewById(R.id.iv_refresh).performClick();
        // Four rows match the search, the complaints with n divisible by 5.
        waitFor(() -> rows(list) == 4);
        ((EditText) look.findViewById(R.id.et_search)).setText("");
        // Clearing the search text brings the list back to its unfiltered first page.
        waitFor(() -> rows(list) == 15);

        // Tapping the state header reorders the list so the accepted complaint comes first.
        look.findViewById(R.id.tv_state).performClick();
        waitFor(() -> "李静投诉王某".equals(text(row(list, 1), R.id.tv_casename)));
        pick(list, "李静投诉王某");
        View des = fragment(look, ComplaintDesFragment.class).getView();
        // 投诉书: the complaint's document as a page image
        ViewPager pages = des.findViewById(R.id.webview);
        // The complaint document shows as a single page image in the pager, generated as a file
        // named after the case id.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        assertTrue(server.store().files.containsKey("/userfiles/doc/WS01-tc9.png"));
        assertNotNull(find(des, "投诉书"));
        // 过程图: the complaint as filed
        ImageView filed = des.findViewById(R.id.tijiao);
        // The process image is the resource for a submitted complaint.
        waitFor(() -> filed.getDrawable() != null && shadowOf(filed.getDrawable()).getCreatedFromResId() == R.drawable.ic2_1g);
        // the case made from it
        click(des, R.id.tv_lookcase);
        // Opening the case passes the complaint's linked case id, c2, not the complaint's own id.
        Intent toCase = shadowOf(look).getNextStartedActivity();
        assertEquals(LookCaseActivity.class.getName(), toCase.getComponent().getClassName());
        assertEquals("c2", toCase.getStringExtra("caseId"));
    }

    @Test
    public void aSearchedListComesBackFromItsFirstPage() {
        // All 17 complaints match the search, so a searched list takes two pages: 15 rows, then
        // 17.
        for (int n = 10; n < 27; n++) {
            complaint("" + n, "湘品折扣店", "2016-07-" + n + " 10:00:00");
        }
        LookComplaintActivity look = Robolectric.buildActivity(LookComplaintActivity.class, header("lijing", R.id.tv_lookasker)).setup().get();
        ListView list = fragment(look, ComplaintListFragment.class).getView().findViewById(R.id.lv_caselist);
        waitForNetwork();
        ((EditText) look.findViewById(R.id.et_search)).setText("折扣店");
        look.findViewById(R.id.iv_refresh).performClick();
        waitForNetwork();
        assertEquals(15, rows(list));
        list.smoothScrollToPosition(list.getCount() - 1);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows(list) == 17;
        });
        pick(list, "李静投诉湘品折扣店");
        fragment(look, ComplaintDesFragment.class);
        // Coming back from the detail page rebuilds the list fragment with a fresh load.
        look.onBackPressed();
        ListView again = fragment(look, ComplaintListFragment.class).getView().findViewById(R.id.lv_caselist);
        waitForNetwork();
        // The rebuilt list starts again at its first page of 15 rows, not at the 17 loaded before.
        assertEquals(15, rows(again));
    }

    @Test
    public void appraiseAHandledComplaint() {
        // This complaint has no handling record, so it cannot be appraised.
        complaint("1", "湘品折扣店", "2016-07-01 10:00:00");
        // A cancelled complaint refuses further evidence.
        complaint("2", "名酒专卖店", "2016-07-02 10:00:00").addProperty("isCancel", "1");
        JsonObject handled = complaint("3", "王某", "2016-07-03 10:00:00");
        // Only this complaint has a handling record, with a processor and a process type, so only
        // it reaches the appraisal page.
        handled.add("administrativeHandling", new Gson().fromJson("{informer:{name:'李静'},informDate:'2016-07-04 09:00:00',"
                + "processor:{name:'刘建',company:{name:'芙蓉区市场监督管理局'}},processDate:'2016-07-08 16:00:00',processTypeText:'行政处罚'}", JsonObject.class));
        LookComplaintActivity look = Robolectric.buildActivity(LookComplaintActivity.class, header("lijing", R.id.tv_lookasker)).setup().get();
        ListView list = fragment(look, ComplaintListFragment.class).getView().findViewById(R.id.lv_caselist);
        // Each row's menu action is checked against the complaint's state before any page opens.
        menuItem(list, "李静投诉湘品折扣店", "评价").performClick();
        assertEquals("当前状态不能进行评价", ShadowToast.getTextOfLatestToast());
        menuItem(list, "李静投诉名酒专卖店", "补充证据").performClick();
        assertEquals("投诉被判定为无效，不可上传证据", ShadowToast.getTextOfLatestToast());

        // The appraisal page loads the handling record before it shows the processor, so that name
        // is waited on.
        menuItem(list, "李静投诉王某", "评价").performClick();
        View appraise = fragment(look, LookDoThingsFragment.class).getView();
        waitFor(() -> "刘建".equals(text(appraise, R.id.processor)));
        choose(appraise.findViewById(R.id.appraiseType), "满意");
        click(appraise, R.id.btn_yes);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("评价成功");
        // The satisfied choice is stored as appraiseType "2" inside the handling object the test
        // itself attached.
        assertEquals("2", handled.getAsJsonObject("administrativeHandling").get("appraiseType").getAsString());
    }

    @Test
    public void aComplaintHandledInReportManagementIsAppraised() {
        // Opens report management as a second user who handles the seeded complaint.
        PartyCaseListActivity reports = Robolectric.buildActivity(PartyCaseListActivity.class, tile("sunli", "举报管理")).setup().get();
        // Accepting the complaint here writes the handling record that the complainant then
        // appraises.
        menuItem(reports.findViewById(R.id.lv_caselist), "编号:  TS2016001", "处理").performClick();
        View handle = fragment(reports, DoThingsFragment.class).getView();
        choose(handle.findViewById(R.id.processType), "受理");
        click(handle, R.id.btn_commit);
        waitForToast("处理成功");

        // The complainant of that seeded complaint logs in next, and the complaint list shows what
        // the other user did.
        LookComplaintActivity look = Robolectric.buildActivity(LookComplaintActivity.class, header("chenxiao", R.id.tv_lookasker)).setup().get();
        ListView list = fragment(look, ComplaintListFragment.class).getView().findViewById(R.id.lv_caselist);
        menuItem(list, "陈晓投诉福满多超市销售假冒白酒", "评价").performClick();
        View appraise = fragment(look, LookDoThingsFragment.class).getView();
        waitFor(() -> "孙丽".equals(text(appraise, R.id.processor)));
        assertEquals("受理", text(appraise, R.id.processTypeText));
        choose(appraise.findViewById(R.id.appraiseType), "满意");
        click(appraise, R.id.btn_yes);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("评价成功");
        // The seeded complaint cp1 now holds a handling record with the appraisal type and a date.
        JsonObject handling = server.store().caseById("cp1").getAsJsonObject("administrativeHandling");
        assertEquals("2", handling.get("appraiseType").getAsString());
        // The appraisal date is set by the server when the appraisal is saved.
        assertNotEquals("", handling.get("appraiseDate").getAsString());
    }

    @Test
    public void createAContinuousInfringementReport() {
        ContinuousTortListActivity torts = Robolectric.buildActivity(ContinuousTortListActivity.class, tile("admin", "连续侵权")).setup().get();
        fragment(torts, ContinuousTortListFragment.class).getView().findViewById(R.id.createnewinfo).performClick();
        View form = fragment(torts, CreateNewInfoFragment.class).getView();
        // Validation checks the minimum count before the company, so the two toasts appear in that
        // order.
        click(form, R.id.submit);
        assertEquals("请输入最小连续侵权数", ShadowToast.getTextOfLatestToast());
        type(form, R.id.min_cnt, "1");
        // With the count entered, the next missing field reported is the infringing company.
        click(form, R.id.submit);
        assertEquals("请选择连续侵权数", ShadowToast.getTextOfLatestToast());
        // The company list is the second child of the popup's content view.
        click(form, R.id.qinquanchangjia);
        pick((ListView) ((ViewGroup) popup().getContentView()).getChildAt(1), "湖南湘品酒业有限公司");
        click(form, R.id.submit);
        waitForToast("保存成功");

        // Two reports are seeded, so the new one sits at index 2.
        Complaints.Report report = server.area(Complaints.class).reports.get(2);
        assertEquals("11", report.companyId);
        assertEquals("1", report.queryCount);
        ViewPager pages = fragment(torts, TortDisplayFragment.class).getView().findViewById(R.id.webview);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        // The saved report is shown as one page image, generated as a file named after the
        // report's id.
        assertTrue(server.store().files.containsKey("/userfiles/doc/LXA001-" + report.id + ".png"));
    }

    @Test
    public void browseOpenAndDeleteReports() {
        ContinuousTortListActivity torts = Robolectric.buildActivity(ContinuousTortListActivity.class, tile("admin", "连续侵权")).setup().get();
        ListView list = fragment(torts, ContinuousTortListFragment.class).getView().findViewById(R.id.lv_caselist);
        // The list shows both seeded reports, with the second report in the first data row.
        waitFor(() -> rows(list) == 2);
        assertEquals("LX2016002", text(row(list, 1), R.id.docCode));
        pick(list, "LX2016001");
        View display = fragment(torts, TortDisplayFragment.class).getView();
        ViewPager pages = display.findViewById(R.id.webview);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        click(display, R.id.btn_back_creg);
        // Going back is waited on until the latest dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        ListView again = fragment(torts, ContinuousTortListFragment.class).getView().findViewById(R.id.lv_caselist);
        // A report that already has cases filed from it cannot be deleted; the menu labels include
        // their padding spaces.
        menuItem(again, "LX2016002", "  删除  ").performClick();
        assertEquals("该报表已发案", ShadowToast.getTextOfLatestToast());
        // Deleting the other report needs confirmation and then removes it from the list and from
        // the server.
        menuItem(again, "LX2016001", "  删除  ").performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertEquals(1, rows(again));
        // The server's report list shrinks to one, matching the single remaining row.
        assertEquals(1, server.area(Complaints.class).reports.size());
    }

    @Test
    public void fileCasesFromAReport() {
        // Seeds a complaint against a shop already in the report, so that shop has both a case and
        // a complaint.
        complaint("1", "陈某某", "2016-07-01 10:00:00");
        ContinuousTortListActivity torts = Robolectric.buildActivity(ContinuousTortListActivity.class, tile("admin", "连续侵权")).setup().get();
        ListView list = fragment(torts, ContinuousTortListFragment.class).getView().findViewById(R.id.lv_caselist);
        // Filing cases opens a page that groups the report's shops with their cases and
        // complaints.
        menuItem(list, "LX2016001", "  发案  ").performClick();
        View shops = fragment(torts, UpdateTortFragment.class).getView();
        ExpandableListView groups = shops.findViewById(R.id.elv_evidencedirectorylist);
        waitFor(() -> groups.getExpandableListAdapter() != null);
        // the shop with a case and a complaint about the company's goods
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        // Submitting with no shop checked only raises a toast.
        click(shops, R.id.submit);
        assertEquals("请选择发案店铺", ShadowToast.getTextOfLatestToast());
        View shop = groups.getExpandableListAdapter().getGroupView(0, true, null, groups);
        assertEquals("陈某某", text(shop, R.id.name));
        // Checking the shop's box selects it for filing.
        click(shop, R.id.cb);
        click(shops, R.id.submit);
        waitForToast("发案成功");
        // Filing moves the report to state 1, the state in which it can no longer be deleted.
        assertEquals(1, server.area(Complaints.class).reports.get(0).state);

        CaseCheckActivity check = Robolectric.buildActivity(CaseCheckActivity.class, tile("admin", "查看案件")).setup().get();
        // The new case appears in the case list under a title naming the company and the shop.
        pick(check.findViewById(R.id.lv_caselist), "湖南湘品酒业有限公司诉陈某某商标侵权案");
        String caseId = shadowOf(check).getNextStartedActivity().getStringExtra("caseId");
        JsonObject filed = server.store().caseById(caseId);
        // The filed case points back to report r1 through repeatViolateId.
        assertEquals("r1", filed.get("repeatViolateId").getAsString());
        assertEquals("陈某某", filed.getAsJsonArray("defendantList").get(0).getAsJsonObject().get("defendantName").getAsString());
    }
}
