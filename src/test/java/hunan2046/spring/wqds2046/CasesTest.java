/*
 * Drives the case screens end to end under Robolectric against the local server from
 * AppTestSupport, whose in-memory store starts with seeded cases and is read back after each flow
 * to check what the app sent. Each flow starts from a login and a home tile, or from a hand-built
 * intent, steps through the fragments with the helpers below, and idles the main looper until HTTP
 * answers are handled before it reads toasts or rows. Photos and barcodes are made in the test:
 * photo() writes a small JPEG where a camera or album would, and scan() gives the scanner a drawn
 * frame. MediaScanner answers the one media-store call a camera intent needs.
 */
package hunan2046.spring.wqds2046;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import hunan2046.spring.wqds2046.activity.CaseCheckActivity;
import hunan2046.spring.wqds2046.activity.CaseRegisterActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.LookDocActivity;
import hunan2046.spring.wqds2046.activity.UploadActivity;
import hunan2046.spring.wqds2046.base.BaseActivity;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.fragment.casecheck.CaseListFragment;
import hunan2046.spring.wqds2046.fragment.casecheck.SubmitFragment;
import hunan2046.spring.wqds2046.fragment.caseregist.AddProductFragment;
import hunan2046.spring.wqds2046.fragment.caseregist.CaseRegisterBeAskerInfoFragment;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.LookDoThingsFragment;
import hunan2046.spring.wqds2046.fragment.uploadfile.CaseUploadFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Through AppTestSupport, a server is started before each test and stopped after the network has
 * gone quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class CasesTest extends AppTestSupport {

    /** The device's media store as far as a camera intent needs it: a scanned file keeps its file uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Ignores method and extras and returns EXTRA_STREAM as the file uri of the path, so a
         * scan of a written photo returns a plain file uri.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric register the provider.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The flows here never query, insert, update or delete through this provider, so these
            // methods answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs in as the lawyer lijing and taps the home tile with the label; returns the intent it starts. */
    private static Intent tile(String label) {
        return tile("lijing", label);
    }

    /** Waits for the list's rows and taps the row showing the text. */
    /** The footer row of a list (the add and submit buttons of the registration steps). */
    private static View footer(ListView list) {
        // The footer is the adapter's last entry: a list with three rows plus the footer has a
        // count of 4, so this builds position 3. The view comes fresh from getView with no
        // convertView, so it is available even when the footer is not laid out on screen.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** On the goods screen: picks the product category kind > maker > brand of the row. */
    private static void chooseCategory(View product, String kind, String maker, String brand) {
        // pick waits until its row exists, which covers a column that fills only after the column
        // before it has been picked.
        click(product, R.id.tv_goodsdetail);
        View columns = popup().getContentView();
        pick((ListView) columns.findViewById(R.id.lv_goodstype), kind);
        pick((ListView) columns.findViewById(R.id.lv_goodsbrand), maker);
        pick((ListView) columns.findViewById(R.id.lv_goodsname), brand);
    }

    /** Price, quantity and today as the buying date of a product row. */
    private static void priceAndDate(View product, String price, String quantity) {
        type(product, R.id.et_goodsprice, price);
        type(product, R.id.et_goodsnum, quantity);
        click(product, R.id.tv_buytime);
        // press acts on the latest dialog, which is the date dialog this click just opened, and
        // accepts its preset date.
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Opens case c1 for editing from the edit list (home tile 编辑案件). */
    private static CaseRegisterActivity editCase1() {
        // tile logs in again, so each call starts from a new home screen and a new list.
        CaseCheckActivity edit = Robolectric.buildActivity(CaseCheckActivity.class, tile("编辑案件")).setup().get();
        pick(edit.findViewById(R.id.lv_caselist), "WQ2016001");
        CaseRegisterActivity register = Robolectric.buildActivity(CaseRegisterActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // The footer becomes visible once the case has been loaded into the form, so nothing is
        // read or typed before the loaded data arrives.
        waitFor(() -> register.findViewById(R.id.footview).getVisibility() == View.VISIBLE);
        return register;
    }

    /** Taps 扫一扫 on the product row and shows the scanner a camera frame of the barcode; the result goes back. */
    private static void scan(BaseActivity host, View product, String barcode) throws Exception {
        click(product, R.id.btn_saoyisao);
        scan(host, barcode);
    }

    /** The number of case rows the list shows (without its pull header and footer). */
    private static int rows(ListView cases) {
        // For example, 17 adapter entries mean 15 case rows.
        return cases.getAdapter().getCount() - 2;
    }

    /**
     * Reads the server's store directly rather than going through the app; returns the first
     * evidence of the case with that type code, or null. An unknown case id makes caseById return
     * null and this throws.
     */
    private JsonObject evidence(String caseId, String type) {
        for (JsonElement e : server.store().caseById(caseId).getAsJsonArray("evidences")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Takes the slot's photo: 拍照 in the picker, then the camera writes the picture. */
    private static void takePhoto(BaseActivity host, View slot) throws Exception {
        click(slot, R.id.lv_picname);
        click(popup().getContentView(), R.id.tv_takepic);
        // The camera intent carries, in EXTRA_OUTPUT, the file uri where the picture is expected.
        Intent toCamera = shadowOf(host).getNextStartedActivityForResult().intent;
        photo(new File(((Uri) toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // RESULT_OK with no data intent, because the picture is already at EXTRA_OUTPUT.
        shadowOf(host).receiveResult(toCamera, Activity.RESULT_OK, null);
    }

    /** Picks a photo for the slot (or 添加其他) from the album. */
    private static void pickPhoto(BaseActivity host, View tapped) throws Exception {
        tapped.performClick();
        click(popup().getContentView(), R.id.tv_selectpic);
        Intent toAlbum = shadowOf(host).getNextStartedActivityForResult().intent;
        // A nanoTime file name keeps two album picks in one test from writing to the same file.
        File picked = photo(new File(host.getExternalFilesDir(null), System.nanoTime() + ".jpg"));
        shadowOf(host).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private static File photo(File file) throws Exception {
        // The parent folder is created first, because the target folder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    // A screen tall enough for the fifth defendant: the add button scrolls smoothly to a new row off screen, which
    // Robolectric's paused clock never lets end.
    @Test
    @Config(qualifiers = "h800dp")
    public void registerACaseWithComplainantDefendantsOfEachKindAndClaims() {
        // The first step's views appear only after the fragment loads, so the test waits until
        // tv_case_type exists.
        CaseRegisterActivity register = Robolectric.buildActivity(CaseRegisterActivity.class, tile("登记案件")).setup().get();
        waitFor(() -> register.findViewById(R.id.tv_case_type) != null);
        choose(register.findViewById(R.id.tv_case_type), "商标侵权");
        choose(register.findViewById(R.id.tv_asker_type), "企业委托");
        choose(register.findViewById(R.id.tv_beasker_type), "自然人");
        View asker = row(register.findViewById(R.id.lv_askers), 0);
        type(asker, R.id.et_askername, "王小明");
        type(asker, R.id.et_askernum, "430104199001011230");
        // The app fills the birthday and gender itself from the ID number typed above; these
        // assertions check that the fields were filled.
        assertEquals("1990-01-01", text(asker, R.id.tv_birthday));
        assertEquals("男", text(asker, R.id.tv_gender));
        type(asker, R.id.et_registeradd, "湖南省长沙市岳麓区");
        chooseArea(asker.findViewById(R.id.et_registeradd1));
        type(asker, R.id.et_currentaddress, "麓山南路2号");
        type(asker, R.id.et_postnum, "410000");
        type(asker, R.id.et_telnum, "1390000000");
        // The number typed has 10 digits, so validation stops on this step with a toast; the
        // 11-digit number typed next passes.
        register.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        type(asker, R.id.et_telnum, "13900000001");
        register.findViewById(R.id.btn_next).performClick();

        // Waits for the defendants step to replace the complainant step in the fragment container.
        fragment(register, CaseRegisterBeAskerInfoFragment.class);
        ListView defendants = register.findViewById(R.id.lv_beaskers);
        // With no description, next only shows a toast and the step stays.
        click(footer(defendants), R.id.btn_next);
        assertEquals("请填写案件描述信息", ShadowToast.getTextOfLatestToast());
        // a physical shop selling the goods
        View shop = row(defendants, 0);
        // A new first defendant row starts with the physical shop type.
        assertEquals("实体店", text(shop, R.id.tv_shoptype));
        type(shop, R.id.et_shopname, "福满多超市");
        chooseArea(shop.findViewById(R.id.et_saleadd));
        type(shop, R.id.et_shopaddressarea, "解放西路11号");
        chooseArea(shop.findViewById(R.id.et_realadd));
        type(shop, R.id.et_realadd1, "解放西路11号");
        type(shop, R.id.et_realname, "芙蓉区福满多超市");
        type(shop, R.id.et_appeal1, "50000");
        type(shop, R.id.et_appeal2, "5000");
        type(shop, R.id.et_appeal3, "停止侵权");
        click(shop, R.id.btn_addproduct);
        // btn_addproduct swaps in the product step, and row 0 is its first, empty product.
        View product = row(fragment(register, AddProductFragment.class).getView().findViewById(R.id.lv_products), 0);
        chooseCategory(product, "白酒", "湖南湘品酒业有限公司", "湘品老窖");
        click(product, R.id.tv_goodstype);
        // tv_goodstype lists the goods of the brand that chooseCategory just picked.
        pick((ListView) popup().getContentView(), "湘品老窖 52度 500ml");
        priceAndDate(product, "298", "2");
        click(footer(register.findViewById(R.id.lv_products)), R.id.btn_next);

        fragment(register, CaseRegisterBeAskerInfoFragment.class);
        defendants = register.findViewById(R.id.lv_beaskers);
        // Back on the defendants step, the first row counts the one product it now has.
        assertEquals("1", text(row(defendants, 0), R.id.tv_productnum));
        // a producer, a carrier and a bank account holder
        String[][] others = {{"生产", "湘潭某酒厂"}, {"运输", "刘某"}, {"提供收款账户", "赵某"}};
        // Each pass adds row i with addmore, picks its act and names it, so three entries leave
        // rows 0 to 3.
        for (int i = 1; i <= others.length; i++) {
            click(footer(defendants), R.id.btn_addmore);
            choose(row(defendants, i).findViewById(R.id.tortAct), others[i - 1][0]);
            type(row(defendants, i), R.id.defendantName, others[i - 1][1]);
        }
        // Each act shows its own fields (an address, a vehicle number, bank details); typing into
        // a field the row lacks would find no view and throw.
        type(row(defendants, 1), R.id.contactAddress, "湘潭市岳塘区");
        type(row(defendants, 2), R.id.carNumber, "湘A12345");
        type(row(defendants, 3), R.id.bankName, "中国银行");
        type(row(defendants, 3), R.id.accountName, "赵某");
        type(row(defendants, 3), R.id.accountNumber, "6216600000000001");
        // a seller turned producer and back (oddity 6: the picked act, not the row, gives the physical shop), then an online shop
        click(footer(defendants), R.id.btn_addmore);
        choose(row(defendants, 4).findViewById(R.id.tortAct), "生产");
        choose(row(defendants, 4).findViewById(R.id.tortAct), "销售");
        assertEquals("实体店", text(row(defendants, 4), R.id.tv_shoptype));
        // The model's defendant keeps type "1", the physical shop, after the act changed and
        // changed back.
        assertEquals("1", register.casebean.defendantList.get(4).type);
        choose(row(defendants, 4).findViewById(R.id.tv_shoptype), "网店");
        View online = row(defendants, 4);
        // The online type renders the row again without the sale-address field.
        assertNull(online.findViewById(R.id.et_saleadd));
        type(online, R.id.et_shopname, "湘品折扣店");
        type(online, R.id.et_salenum, "20160601001");
        type(online, R.id.et_fastsendnum, "SF1000001");
        chooseArea(online.findViewById(R.id.et_realadd));
        type(online, R.id.et_appeal1, "10000");
        type(online, R.id.et_appeal2, "1000");
        type(online, R.id.et_appeal3, "停止侵权");
        click(online, R.id.btn_addproduct);
        product = row(fragment(register, AddProductFragment.class).getView().findViewById(R.id.lv_products), 0);
        chooseCategory(product, "其他", "其他厂家", "其他商品");
        // The row is built again after the picks so it includes et_goodsinfo for the chosen
        // category.
        product = row(register.findViewById(R.id.lv_products), 0);
        type(product, R.id.et_goodsinfo, "散装白酒");
        priceAndDate(product, "35.5", "10");
        click(footer(register.findViewById(R.id.lv_products)), R.id.btn_next);

        fragment(register, CaseRegisterBeAskerInfoFragment.class);
        defendants = register.findViewById(R.id.lv_beaskers);
        // This choice is stored as lossCalculation "4", checked below.
        choose(register.findViewById(R.id.lossCalculation), "法定赔偿");
        // the trademarks of the goods' maker
        choose(register.findViewById(R.id.iv_more), "选择侵犯注册商标");
        PopupWindow menu = popup();
        // Picking the menu entry opens a second popup, so the test waits until popup() returns a
        // different window from the menu before reading the list.
        waitFor(() -> popup() != menu);
        // Row 1 of the trademark popup is the one that should be used; its isSelect tick is stored
        // as casePatents[1].isUsed "1".
        View mark = row((ListView) popup().getContentView(), 1);
        assertEquals("湘品老窖", text(mark, R.id.patentName));
        click(mark, R.id.isSelect);
        popup().dismiss();
        type(footer(defendants), R.id.et_desc, "在福满多超市和湘品折扣店购得假冒湘品老窖。");
        click(footer(defendants), R.id.btn_next);
        waitForToast("保存成功");
        // Positive goes on to the upload screen, whose intent is checked below.
        press(DialogInterface.BUTTON_POSITIVE);

        // A new case is appended, so it is the last entry in the store's list.
        JsonObject saved = server.store().cases.get(server.store().cases.size() - 1);
        Intent toUpload = shadowOf(register).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), toUpload.getComponent().getClassName());
        assertEquals(saved.get("id").getAsString(), toUpload.getStringExtra("caseId"));
        assertTrue(toUpload.getBooleanExtra("isCase", false));
        // Gson maps the stored JSON onto CaseBean so that typed fields can be read.
        CaseBean stored = new Gson().fromJson(saved, CaseBean.class);
        // The app builds the name from the first complainant's name, 诉, the first defendant's shop
        // name, the case type, and 案.
        assertEquals("王小明诉福满多超市商标侵权案", saved.get("caseName").getAsString());
        // Removing dashes lets the check pass whether or not the stored birthday keeps them.
        assertEquals("19900101", stored.complainantList.get(0).birthday.replace("-", ""));
        assertEquals("4", stored.lossCalculation);
        assertEquals(5, stored.defendantList.size());
        assertEquals("湘品老窖 52度 500ml", stored.defendantList.get(0).offendingProductList.get(0).goodsName);
        // The carrier in row 2 is stored with tortAct "05".
        assertEquals("05", stored.defendantList.get(2).tortAct);
        assertEquals("6216600000000001", stored.defendantList.get(3).accountNumber);
        assertEquals("2", stored.defendantList.get(4).type);
        assertEquals("散装白酒", stored.defendantList.get(4).offendingProductList.get(0).goodsName);
        assertEquals("1", stored.casePatents.get(1).isUsed);
    }

    @Test
    public void describeTheGoodsByScanningTheirBarcode() throws Exception {
        CaseRegisterActivity register = editCase1();
        // Next moves from the complainant step, which already holds the loaded case, to the
        // defendants step.
        register.findViewById(R.id.btn_next).performClick();
        fragment(register, CaseRegisterBeAskerInfoFragment.class);
        click(row(register.findViewById(R.id.lv_beaskers), 0), R.id.btn_addproduct);
        ListView products = fragment(register, AddProductFragment.class).getView().findViewById(R.id.lv_products);
        assertEquals("湘品老窖 52度 500ml", text(row(products, 0), R.id.tv_goodstype));
        // Deleting the seeded product asks for confirmation, and press gives it; the scans below
        // use row 1, the row addmore adds.
        click(row(products, 0), R.id.btn_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        click(footer(products), R.id.btn_addmore);
        scan(register, row(products, 1), "6909999999996");
        // An unknown barcode only toasts, and the row stays unfilled.
        waitForToast("未找到该条码的商品");
        scan(register, row(products, 1), "6901234567021");
        // A known barcode fills the goods name and standard from the server's answer, which
        // arrives over HTTP.
        waitFor(() -> "湘品老窖 42度 250ml".equals(text(row(products, 1), R.id.tv_goodstype)));
        assertEquals("250ml", text(row(products, 1), R.id.tv_goodsstandard));
        priceAndDate(row(products, 1), "128", "3");
        click(footer(products), R.id.btn_next);
        click(footer(fragment(register, CaseRegisterBeAskerInfoFragment.class).getView().findViewById(R.id.lv_beaskers)), R.id.btn_next);
        waitForToast("保存成功");

        // Still 4 cases, because saving an edit updates c1 in place.
        assertEquals(4, server.store().cases.size());
        JsonArray goods = server.store().caseById("c1").getAsJsonArray("defendantList").get(0).getAsJsonObject()
                .getAsJsonArray("offendingProductList");
        assertEquals(1, goods.size());
        assertEquals("6901234567021", goods.get(0).getAsJsonObject().get("barcode").getAsString());
        // The scanned product's brand id is stored with the goods.
        assertEquals("111", goods.get(0).getAsJsonObject().getAsJsonObject("brand").get("id").getAsString());
    }

    @Test
    public void uploadEvidenceBySlot() throws Exception {
        // an online shop of the case: its goods have slots, it has none of its own (oddity 12)
        server.store().caseById("c1").getAsJsonArray("defendantList").add(new Gson().fromJson(
                "{id:'df12',tortAct:'01',type:'2',defendantName:'湘品折扣店',offendingProductList:[{id:'op12',goodsName:'散装白酒'}]}", JsonObject.class));
        login("lijing", "123456");
        // Mounted storage, the media provider under MediaStore.AUTHORITY, and the granted
        // permissions let the camera and album paths run without prompts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent toUpload = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class).putExtra("caseId", "c1").putExtra("isCase", true);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, toUpload).setup().get();
        fragment(upload, CaseUploadFragment.class);
        ListView complainants = upload.findViewById(R.id.lv_complainant);
        ListView defendants = upload.findViewById(R.id.lv_defendant);
        // The adapter is set only after the case has loaded.
        waitFor(() -> defendants.getAdapter() != null);
        View online = row(defendants, 1);
        // Row 1 is the online shop added above, and its own picture grid is empty.
        assertEquals(0, ((GridView) online.findViewById(R.id.gv_beasker_pic)).getAdapter().getCount());
        ListView onlineGoods = online.findViewById(R.id.lv_goods_pic);
        assertEquals("散装白酒", text(row(onlineGoods, 0), R.id.tv_evidence_name));

        // a single slot by camera
        GridView idSlots = row(complainants, 0).findViewById(R.id.gv_asker_pic);
        assertEquals("身份证明", text(row(idSlots, 0), R.id.tv_picname));
        View idSlot = row(idSlots, 0);
        takePhoto(upload, idSlot);
        // The upload is asynchronous, so the test waits until the store holds evidence of type a1.
        waitFor(() -> evidence("c1", "a1") != null);
        JsonObject idPhoto = evidence("c1", "a1");
        assertEquals("cp11", idPhoto.get("complainantId").getAsString());
        String path = idPhoto.get("filePath").getAsString();
        // Fetches the uploaded file back at baseUrl plus filePath and compares it byte for byte
        // with what the store kept.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute().body().bytes();
        assertArrayEquals(server.store().files.get(path), served);
        // the slot filled just now deletes what it sent
        waitForNetwork();
        // A long click on the picture asks for deletion, and press confirms it.
        idSlot.findViewById(R.id.id_pic).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertNull(evidence("c1", "a1"));
        // waitForToast compares only the latest text, so the reset keeps an earlier identical
        // toast from satisfying the next wait.
        ShadowToast.reset();
        // a multiple slot by album, twice
        GridView shopSlots = row(defendants, 0).findViewById(R.id.gv_beasker_pic);
        assertEquals("购物凭证", text(row(shopSlots, 2), R.id.tv_picname));
        // The more marker is visible on slot 2, which takes several photos.
        assertEquals(View.VISIBLE, row(shopSlots, 2).findViewById(R.id.more).getVisibility());
        pickPhoto(upload, row(shopSlots, 2).findViewById(R.id.lv_picname));
        waitForToast("上传成功!");
        ShadowToast.reset();
        // Row 3 is the slot the first upload added; after the second upload the grid has 5
        // entries.
        pickPhoto(upload, row(shopSlots, 3).findViewById(R.id.lv_picname));
        waitForToast("上传成功!");
        assertEquals(5, shopSlots.getAdapter().getCount());
        // another photo
        pickPhoto(upload, upload.findViewById(R.id.addother));
        waitFor(() -> evidence("c1", "o0001") != null);
        // An extra photo is stored as type o0001 in category qita.
        assertEquals("qita", evidence("c1", "o0001").get("category").getAsString());
        // its answer is handled before the toasts below are read
        waitForNetwork();
        // delete the shop's front photo; a slot never filled has nothing to delete
        row(shopSlots, 0).findViewById(R.id.id_pic).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertNull(evidence("c1", "b1"));
        // Slot 1 never received a photo, so the toast appears without any request, and the text
        // can be read without waiting.
        row(shopSlots, 1).findViewById(R.id.id_pic).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("您还未上传该图片...", ShadowToast.getTextOfLatestToast());
        int shopPhotos = 0;
        // Counts b3 evidences; the two album picks leave 2.
        for (JsonElement e : server.store().caseById("c1").getAsJsonArray("evidences")) {
            shopPhotos += "b3".equals(e.getAsJsonObject().get("type").getAsString()) ? 1 : 0;
        }
        assertEquals(2, shopPhotos);
    }

    @Test
    public void anotherCategoryDropsTheGoodsAntiFakeLink() throws Exception {
        CaseRegisterActivity register = editCase1();
        register.findViewById(R.id.btn_next).performClick();
        fragment(register, CaseRegisterBeAskerInfoFragment.class);
        click(row(register.findViewById(R.id.lv_beaskers), 0), R.id.btn_addproduct);
        ListView products = fragment(register, AddProductFragment.class).getView().findViewById(R.id.lv_products);
        scan(register, row(products, 0), "6901234567014");
        // The scanned product shows protectbook once the answer arrives.
        waitFor(() -> row(products, 0).findViewById(R.id.protectbook).getVisibility() == View.VISIBLE);
        chooseCategory(row(products, 0), "白酒", "湖南湘品酒业有限公司", "湘品特曲");
        assertEquals("", text(row(products, 0), R.id.tv_goodstype));
        // Another brand clears the scanned goods name and hides protectbook.
        assertEquals(View.GONE, row(products, 0).findViewById(R.id.protectbook).getVisibility());
    }

    @Test
    public void browseSearchSortAndFilterCases() {
        JsonObject c3 = server.store().caseById("c3");
        // Adds 17 copies of c3 (n from 10 to 26) with ids c10 to c26, codes WQ2016010 to WQ2016026
        // and office id 31, so the store holds 21 cases.
        for (int n = 10; n < 27; n++) {
            JsonObject copy = c3.deepCopy();
            copy.addProperty("id", "c" + n);
            copy.addProperty("caseCode", "WQ20160" + n);
            copy.addProperty("createDate", "2016-07-" + n + " 10:00:00");
            copy.getAsJsonObject("cooperationLawyerOffice").addProperty("id", "31");
            server.store().cases.add(copy);
        }
        CaseCheckActivity check = Robolectric.buildActivity(CaseCheckActivity.class, tile("查看案件")).setup().get();
        ListView cases = check.findViewById(R.id.lv_caselist);
        // The first page shows 15 rows.
        waitFor(() -> rows(cases) == 15);
        // scrolled to the last row, the footer below it loads the next page
        cases.setSelection(cases.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((com.view.refresh.PullToRefreshSwipeMenuListView) cases).mFooterView.performClick();
        // The second page brings 6 more rows: 15 + 6 = 21, every case in the store.
        waitFor(() -> rows(cases) == 21);

        EditText search = check.findViewById(R.id.et_search);
        check.findViewById(R.id.iv_refresh).performClick();
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        search.setText("湘品");
        check.findViewById(R.id.iv_refresh).performClick();
        // Two cases match the search.
        waitFor(() -> rows(cases) == 2);
        search.setText("");
        // Clearing the box alone reloads the first page, with no tap needed.
        waitFor(() -> rows(cases) == 15);
        check.findViewById(R.id.tv_casenum).performClick();
        // Row 0 is the pull header, so row 1 is the first case; a second tap on the same column
        // reverses the order.
        waitFor(() -> "TS2016001".equals(text(row(cases, 1), R.id.tv_casecode)));
        check.findViewById(R.id.tv_casenum).performClick();
        waitFor(() -> "WQ2016026".equals(text(row(cases, 1), R.id.tv_casecode)));
        check.findViewById(R.id.tv_createdate).performClick();
        waitFor(() -> "WQ2016003".equals(text(row(cases, 1), R.id.tv_casecode)));

        // the cooperating office filter, then 清空 clears it (oddity 1)
        check.findViewById(R.id.tv_selectlist).performClick();
        View filter = popup().getContentView();
        click(filter, R.id.tv_helplawyer);
        // The office list is child 1 of lv_helplawyer, below its search box.
        pick((ListView) ((ViewGroup) filter.findViewById(R.id.lv_helplawyer)).getChildAt(1), "长沙岳麓律师事务所");
        click(filter, R.id.tv_ok);
        // Three cases carry the picked cooperating office.
        waitFor(() -> rows(cases) == 3);
        check.findViewById(R.id.tv_selectlist).performClick();
        // filter still refers to the content of the first popup, reopened by the tap above.
        click(filter, R.id.tv_clean);
        click(filter, R.id.tv_ok);
        waitFor(() -> rows(cases) == 15);

        pick(cases, "WQ2016002");
        Intent toCase = shadowOf(check).getNextStartedActivity();
        assertEquals(LookCaseActivity.class.getName(), toCase.getComponent().getClassName());
        // The tapped code WQ2016002 belongs to case c2.
        assertEquals("c2", toCase.getStringExtra("caseId"));
    }

    @Test
    public void viewACaseAndSaveItsPhotos() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Adds a d1 evidence to c1, with a 3-byte file the server can serve.
        JsonObject notarial = new JsonObject();
        notarial.addProperty("id", "ev9");
        notarial.addProperty("type", "d1");
        notarial.addProperty("filePath", "/userfiles/seed/c1-notarial.png");
        server.store().caseById("c1").getAsJsonArray("evidences").add(notarial);
        server.store().files.put("/userfiles/seed/c1-notarial.png", new byte[]{1, 2, 3});
        CaseCheckActivity check = Robolectric.buildActivity(CaseCheckActivity.class, tile("查看案件")).setup().get();
        pick(check.findViewById(R.id.lv_caselist), "WQ2016001");
        LookCaseActivity look = Robolectric.buildActivity(LookCaseActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        waitFor(() -> look.findViewById(R.id.lv_defendant) != null && ((ListView) look.findViewById(R.id.lv_defendant)).getAdapter() != null);
        // 证据: the shop's photo, selected and saved to the phone
        ListView defendants = look.findViewById(R.id.lv_defendant);
        assertEquals("陈某某", text(row(defendants, 0), R.id.tv_evidence_name));
        GridView shopPhotos = row(defendants, 0).findViewById(R.id.gv_beasker_pic);
        assertEquals("门头照片", text(row(shopPhotos, 0), R.id.tv_picname));
        row(shopPhotos, 0).findViewById(R.id.id_pic).performLongClick();
        // A long click switches the screen into selection mode, which shows the save bar.
        assertEquals(View.VISIBLE, look.findViewById(R.id.savepart).getVisibility());
        click(row(shopPhotos, 0), R.id.cb_select);
        look.findViewById(R.id.save).performClick();
        waitForToast("下载完成!");
        // Saved photos go to the wqds folder on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "wqds").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(server.store().files.get("/userfiles/seed/c1-shop.png"), Files.readAllBytes(saved[0].toPath()));
        // the case's own notarial certificate alone is saved too; a file the server no longer has ends the save
        click(row(shopPhotos, 0), R.id.cb_select);
        // With the shop photo deselected, only the case's own document row is selected, so a
        // second file is added.
        click(row(look.findViewById(R.id.lv_case), 0), R.id.cb_select);
        look.findViewById(R.id.save).performClick();
        waitFor(() -> new File(Environment.getExternalStorageDirectory(), "wqds").listFiles().length == 2);
        // Once the file is removed from the store, the same save fails; the assertion checks that
        // the progress dialog is closed afterwards.
        server.store().files.remove("/userfiles/seed/c1-notarial.png");
        look.findViewById(R.id.save).performClick();
        waitForToast("下载失败!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 过程: the path to the case's state and its steps
        ListView steps = look.findViewById(R.id.lv_caseprocess);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2);
        // The state image comes from ic_1g, and the process list has 2 steps.
        assertEquals(R.drawable.ic_1g, shadowOf(((ImageView) look.findViewById(R.id.sl)).getDrawable()).getCreatedFromResId());
        assertEquals("立案审核", text(row(steps, 0), R.id.tv_nodename));
        // 文书流: a document opens in the document viewer
        ListView documents = look.findViewById(R.id.lv_casedoclist);
        pick(documents, "民事起诉状");
        Intent toDocument = shadowOf(look).getNextStartedActivity();
        assertEquals(LookDocActivity.class.getName(), toDocument.getComponent().getClassName());
        assertEquals("/userfiles/seed/c1-complaint.pdf", toDocument.getStringExtra("path"));
        // the viewer page is served, and so is the document its file parameter names, with its text
        LookDocActivity viewer = Robolectric.buildActivity(LookDocActivity.class, toDocument).setup().get();
        String url = shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
        // The viewer loads a page from the server whose file query parameter names the document.
        assertTrue(url.startsWith(server.baseUrl()) && served(url).contains("XMLHttpRequest"));
        assertEquals("民事起诉状\n湘品酒业诉芙蓉区某超市商标侵权案\n", served(Uri.parse(url).getQueryParameter("file")));
    }

    @Test
    public void openADocumentWithAnAmpersandInItsName() throws Exception {
        // getQueryParameter decodes the value, so the & in the path must arrive percent-encoded;
        // unencoded, the query would split at & and the file parameter would stop at A.
        server.store().files.put("/userfiles/doc/A&B-complaint.txt", "A&B起诉状\n".getBytes("UTF-8"));
        Intent toDocument = new Intent(RuntimeEnvironment.getApplication(), LookDocActivity.class).putExtra("path", "/userfiles/doc/A&B-complaint.txt");
        LookDocActivity viewer = Robolectric.buildActivity(LookDocActivity.class, toDocument).setup().get();
        String url = shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("A&B起诉状\n", served(Uri.parse(url).getQueryParameter("file")));
    }

    private static String served(String url) throws IOException {
        // A blocking GET on the test thread that returns the body as text.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void editAndDeleteCases() {
        CaseRegisterActivity register = editCase1();
        View complainant = row(register.findViewById(R.id.lv_askers), 0);
        assertEquals("湖南湘品酒业有限公司", text(complainant, R.id.et_unitname));
        // android.R.id.content searches the whole screen for tv_case_type.
        assertEquals("商标侵权", text(register.findViewById(android.R.id.content), R.id.tv_case_type));
        type(complainant, R.id.et_rawmantel, "0731-88000002");
        register.findViewById(R.id.btn_next).performClick();
        View foot = footer(fragment(register, CaseRegisterBeAskerInfoFragment.class).getView().findViewById(R.id.lv_beaskers));
        type(foot, R.id.et_desc, "补充: 超市仍在销售。");
        click(foot, R.id.btn_next);
        waitForToast("保存成功");
        // Negative finishes the screen instead of opening the upload screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(register.isFinishing());
        JsonObject c1 = server.store().caseById("c1");
        // Saving an edit keeps the 4 cases and changes c1 in place.
        assertEquals(4, server.store().cases.size());
        assertEquals("补充: 超市仍在销售。", c1.get("caseDesc").getAsString());
        assertEquals("0731-88000002", c1.getAsJsonArray("complainantList").get(0).getAsJsonObject().get("contactPhone").getAsString());
        // The edit leaves the case's 2 evidences untouched.
        assertEquals(2, c1.getAsJsonArray("evidences").size());

        CaseCheckActivity edit = Robolectric.buildActivity(CaseCheckActivity.class, tile("编辑案件")).setup().get();
        ListView cases = edit.findViewById(R.id.lv_caselist);
        // menuItem finds the swipe-menu button in the row for case c3.
        menuItem(cases, "WQ2016003", "删除案件").performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertNull(server.store().caseById("c3"));
        // The list reloads without c3, leaving 3 rows.
        assertEquals(3, rows(cases));
        // 补充证据 opens the case's upload screen
        menuItem(cases, "WQ2016002", "补充证据").performClick();
        // 补充证据 swaps the upload fragment into the same activity.
        fragment(edit, CaseUploadFragment.class);
        ListView complainants = edit.findViewById(R.id.lv_complainant);
        waitFor(() -> complainants.getAdapter() != null);
        assertEquals("湖南湘品酒业有限公司", text(row(complainants, 0), R.id.tv_evidence_name));
    }

    @Test
    public void reportACaseAndAppraiseAHandledOne() {
        CaseCheckActivity check = Robolectric.buildActivity(CaseCheckActivity.class, tile("查看案件")).setup().get();
        menuItem(check.findViewById(R.id.lv_caselist), "WQ2016001", "评价").performClick();
        // c1's current state refuses 评价, and the toast appears at once.
        assertEquals("当前状态不能进行评价", ShadowToast.getTextOfLatestToast());
        menuItem(check.findViewById(R.id.lv_caselist), "WQ2016001", "举报").performClick();
        View report = fragment(check, SubmitFragment.class).getView();
        type(report, R.id.et_desc, "超市销售假冒湘品老窖");
        click(report, R.id.btn_yes);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("举报成功");
        // The report is stored on c1 as administrativeHandling, with the logged-in user as
        // informer.
        JsonObject handling = server.store().caseById("c1").getAsJsonObject("administrativeHandling");
        assertEquals("超市销售假冒湘品老窖", handling.get("informDesc").getAsString());
        assertEquals("李静", handling.getAsJsonObject("informer").get("name").getAsString());
        // back on the list once it has loaded again
        fragment(check, CaseListFragment.class);
        // Waits until the list has reloaded and its dialog has closed before the row is used
        // again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        menuItem(check.findViewById(R.id.lv_caselist), "WQ2016001", "举报").performClick();
        // A case already reported refuses a second report.
        assertEquals("案件已举报,请勿重复举报", ShadowToast.getTextOfLatestToast());

        menuItem(check.findViewById(R.id.lv_caselist), "WQ2016002", "评价").performClick();
        View appraise = fragment(check, LookDoThingsFragment.class).getView();
        // The handler details arrive over HTTP, so the test waits for them.
        waitFor(() -> "刘建".equals(text(appraise, R.id.processor)));
        assertEquals("芙蓉区市场监督管理局", text(appraise, R.id.processorCompany));
        click(appraise, R.id.btn_yes);
        // Without a chosen opinion, the appraisal is refused with a toast.
        assertEquals("请选择评价意见", ShadowToast.getTextOfLatestToast());
        choose(appraise.findViewById(R.id.appraiseType), "满意");
        click(appraise, R.id.btn_yes);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("评价成功");
        handling = server.store().caseById("c2").getAsJsonObject("administrativeHandling");
        // 满意 is stored as appraiseType "2".
        assertEquals("2", handling.get("appraiseType").getAsString());
        fragment(check, CaseListFragment.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        menuItem(check.findViewById(R.id.lv_caselist), "WQ2016002", "评价").performClick();
        // Once appraised, c2 refuses another 评价.
        assertEquals("当前状态不能进行评价", ShadowToast.getTextOfLatestToast());
    }
}
