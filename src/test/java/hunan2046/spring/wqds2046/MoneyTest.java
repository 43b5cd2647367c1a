/*
 * Drives the money and review screens: cost registration with receipt photos, income sharing,
 * payment registration, case assignment, notarisation requests and lawyer registration review.
 * Each activity shows its list or form as one fragment in R.id.fragment_container, and the helpers
 * wait until the expected fragment type and its view are present before touching them. Results are
 * read back from the server's store, either as case JSON through caseById or from the lists of the
 * Money area. Cases move through feeState values "2", "3" and "4" as costs, income and payments
 * are saved, and each later test sets the feeState its list needs before opening it.
 */
package hunan2046.spring.wqds2046;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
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

import java.io.File;
import java.io.FileOutputStream;

import hunan2046.spring.wqds2046.activity.CostRegistActivity;
import hunan2046.spring.wqds2046.activity.DistributeCaseActivity;
import hunan2046.spring.wqds2046.activity.DistributeIncomeActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LawyerInfoCheckActivity;
import hunan2046.spring.wqds2046.activity.PayRegistActivity;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.activity.PublicEvidenceActivity;
import hunan2046.spring.wqds2046.base.BaseActivity;
import hunan2046.spring.wqds2046.fragment.costregist.CostRegistFragment;
import hunan2046.spring.wqds2046.fragment.costregist.CostRegistListFragment;
import hunan2046.spring.wqds2046.fragment.costregist.DisplayFragment;
import hunan2046.spring.wqds2046.fragment.distributecase.DistributeCaseFragment;
import hunan2046.spring.wqds2046.fragment.distributecase.DistributeCaseListFragment;
import hunan2046.spring.wqds2046.fragment.distributeincome.DistributeIncomeFragment;
import hunan2046.spring.wqds2046.fragment.distributeincome.DistributeIncomeListFragment;
import hunan2046.spring.wqds2046.fragment.lawyerinfocheck.LawyerInfoCheckFragment;
import hunan2046.spring.wqds2046.fragment.lawyerinfocheck.LawyerInfoCheckListFragment;
import hunan2046.spring.wqds2046.fragment.payregist.PayRegistFragment;
import hunan2046.spring.wqds2046.fragment.payregist.PayRegistListFragment;
import hunan2046.spring.wqds2046.fragment.publicevidence.PublicEvidenceFragment;
import hunan2046.spring.wqds2046.fragment.publicevidence.PublicEvidenceListFragment;
import stubserver.Money;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTestSupport {

    /**
     * The activity opened by open; screen, top and album all act on it, so open must run first in
     * each test.
     */
    private BaseActivity activity;

    /** Logs in and opens the home tile with that label. */
    private void open(String user, String tile, Class<? extends BaseActivity> type) {
        // tile returns the intent that the named home tile starts for the user, and the activity
        // is built and set up from it.
        activity = Robolectric.buildActivity(type, tile(user, tile)).setup().get();
    }

    /** The view of the shown screen, once it is of the type. */
    private View screen(Class<?> type) {
        // Fragment swaps and view creation finish asynchronously, so both the fragment's type and
        // its non-null view are waited for.
        waitFor(() -> type.isInstance(top()) && top().getView() != null);
        return top().getView();
    }

    private Fragment top() {
        // Null until the activity has committed its first fragment into the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The list's row showing the text, once there is one. */
    private static View row(AbsListView list, String text) {
        // rowOf gives -1 while no row shows the text, so this waits for the list to be bound and
        // the row to appear.
        waitFor(() -> list.getAdapter() != null && rowOf(list, text) >= 0);
        // getView with a null convertView builds a new row view from the adapter at the found
        // position.
        return list.getAdapter().getView(rowOf(list, text), null, list);
    }

    /** The first row of the form's table, once it shows. */
    private static View firstRow(View form) {
        ListView rows = form.findViewById(R.id.lv_costform);
        // getChildAt sees only rows that have been laid out, so the wait is for the first child;
        // the view returned is the one on screen, and typing into it edits the visible row.
        waitFor(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    /** Answers the album the screen opened with a new photo. */
    private void album(String name) throws Exception {
        // A 64 by 48 solid blue JPEG is written to the activity's external files directory to
        // serve as the chosen photo.
        File file = new File(activity.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This takes the ACTION_PICK request the screen started for a result; the checks fail if
        // no pick was started.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Replying with RESULT_OK and a file Uri hands the screen the written photo as the album's
        // choice.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private JsonObject stored(String caseId, String resource) {
        // The first element of the named JSON array on the stored case; the test fails if the
        // array is missing or empty.
        return server.store().caseById(caseId).getAsJsonArray(resource).get(0).getAsJsonObject();
    }

    @Test
    public void costsWithReceiptsAreSavedAndShownAsTheCostDocument() throws Exception {
        // The storage permission is granted so the receipt photo can be read when it is attached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("zhangming", "登记费用", CostRegistActivity.class);
        ListView cases = screen(CostRegistListFragment.class).findViewById(R.id.lv_costregistlist);
        assertEquals("未登记费用", text(row(cases, "WQ2016001"), R.id.tv_detail));
        assertEquals("立案", text(row(cases, "WQ2016001"), R.id.tv_action));
        pick(cases, "WQ2016001");
        View form = screen(CostRegistFragment.class);
        View cost = firstRow(form);
        // The display action stays hidden until costs have been saved; after the reload the same
        // form shows it.
        assertEquals(View.GONE, form.findViewById(R.id.tv_2).getVisibility());
        // Saving with the empty first row must be refused with the incomplete-data toast.
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("信息填写不完整");

        // The date helper takes a zero-based month: 6 here is stored on the server as
        // "2016-07-01".
        date(cost.findViewById(R.id.tv_date), 2016, 6, 1);
        type(cost, R.id.payername, "湖南湘品酒业有限公司");
        // Choosing 张明 as payer is saved as payer id "2".
        choose(cost.findViewById(R.id.et_userid), "张明");
        type(cost, R.id.et_costdesc, "公证费");
        type(cost, R.id.et_money, "800.5");
        form.findViewById(R.id.tv_annex).performClick();
        popup().getContentView().findViewById(R.id.tv_selectpic).performClick();
        album("receipt.jpg");
        waitForToast("上传成功!");
        // The upload is recorded in the Money area with the case id and type "1", and its file
        // path must exist in the store's files.
        Money.Attachment receipt = server.area(Money.class).attachments.get(0);
        assertEquals("c1", receipt.caseId);
        assertEquals("1", receipt.type);
        assertTrue(server.store().files.containsKey(receipt.filePath));
        GridView receipts = form.findViewById(R.id.gv_annex);
        // Tapping the first receipt opens PictureActivity to view it.
        receipts.performItemClick(null, 0, 0);
        assertEquals(PictureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A long press asks for confirmation, and the positive button deletes the receipt on the
        // server.
        receipts.getOnItemLongClickListener().onItemLongClick(receipts, null, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功!");
        assertTrue(server.area(Money.class).attachments.isEmpty());

        // With every field filled and the receipt removed, the same save now succeeds.
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("保存成功");
        ListView reloaded = screen(CostRegistListFragment.class).findViewById(R.id.lv_costregistlist);
        waitFor(() -> "已登记费用".equals(text(row(reloaded, "WQ2016001"), R.id.tv_detail)));
        JsonObject fee = stored("c1", "busCaseFee");
        assertEquals("2016-07-01", fee.get("payDate").getAsString());
        assertEquals("2", fee.getAsJsonObject("payer").get("id").getAsString());
        assertEquals(800.5, fee.get("amount").getAsDouble(), 0);
        // Saving costs moves the case's feeState to "2", the value the income list requires.
        assertEquals("2", server.store().caseById("c1").get("feeState").getAsString());

        pick(reloaded, "WQ2016001");
        form = screen(CostRegistFragment.class);
        assertEquals("张明", text(firstRow(form), R.id.et_userid));
        // tv_2 opens DisplayFragment, whose pager should hold one page for the single cost row.
        form.findViewById(R.id.tv_2).performClick();
        ViewPager pages = screen(DisplayFragment.class).findViewById(R.id.webview);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        // The server formats each fee line as index, date, payee, payer, description and amount,
        // so 800.5 appears as "800.5元" while the total is kept with two decimals as "800.50".
        assertEquals("1. 2016-07-01 湖南湘品酒业有限公司(付款人: 张明) 公证费 800.5元",
                server.store().caseById("c1").getAsJsonArray("busCaseFeeLines").get(0).getAsString());
        assertEquals("800.50", server.store().caseById("c1").get("busCaseFeeTotal").getAsString());
    }

    @Test
    public void incomeIsSharedOnceCostsAreRegistered() {
        // Setting feeState "2" on c2 mirrors a finished cost registration so that it appears in
        // the income list; WQ2016001 must be absent from that list.
        server.store().caseById("c2").addProperty("feeState", "2");
        open("admin", "分配收入", DistributeIncomeActivity.class);
        ListView cases = screen(DistributeIncomeListFragment.class).findViewById(R.id.lv_costregistlist);
        row(cases, "WQ2016002");
        assertEquals(-1, rowOf(cases, "WQ2016001"));
        pick(cases, "WQ2016002");
        View form = screen(DistributeIncomeFragment.class);
        View share = firstRow(form);
        assertEquals("收入分配表", text(form, R.id.tv_title_creg));
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("信息填写不完整");

        // Month 7 is zero-based, so this is an August date.
        date(share.findViewById(R.id.tv_date), 2016, 7, 10);
        type(share, R.id.et_incomperson, "李静");
        choose(share.findViewById(R.id.et_userid), "李静");
        type(share, R.id.et_incomdesc, "协作律师办案收入");
        type(share, R.id.et_money, "3000");
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("保存成功");
        ListView reloaded = screen(DistributeIncomeListFragment.class).findViewById(R.id.lv_costregistlist);
        waitFor(() -> "已分配收入".equals(text(row(reloaded, "WQ2016002"), R.id.tv_detail)));
        JsonObject allot = stored("c2", "busIncomeAllot");
        // The receiver chosen as 李静 is saved as id "3" on an allotment that carries the case id.
        assertEquals("3", allot.getAsJsonObject("receiver").get("id").getAsString());
        assertEquals("c2", allot.get("caseId").getAsString());
        // Saving the income moves feeState from "2" to "3".
        assertEquals("3", server.store().caseById("c2").get("feeState").getAsString());

        pick(reloaded, "WQ2016002");
        form = screen(DistributeIncomeFragment.class);
        assertEquals("协作律师办案收入", text(firstRow(form), R.id.et_incomdesc));
        // After income is saved, the display action is visible when the form is opened again.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_2).getVisibility());
    }

    @Test
    public void paymentsNeedTwoPartiesAndAnAccountUnlessCash() {
        // The payment list is entered with feeState "3", the value left after income sharing.
        server.store().caseById("c3").addProperty("feeState", "3");
        open("zhangming", "登记付款", PayRegistActivity.class);
        ListView cases = screen(PayRegistListFragment.class).findViewById(R.id.lv_costregistlist);
        pick(cases, "WQ2016003");
        View form = screen(PayRegistFragment.class);
        View pay = firstRow(form);
        choose(pay.findViewById(R.id.et_paypersonid), "张明");
        pay.findViewById(R.id.et_bepaypersonid).performClick();
        // Picking the payer as payee too is refused with a toast, and the popup list stays open
        // for another pick.
        pick(popupList(), "张明");
        waitForToast("收付款方不能相同");
        pick(popupList(), "李静");
        assertEquals("李静", text(pay, R.id.et_bepaypersonid));

        // Choosing cash hides the payer account row; the form rebuilds its row, so the wait reads
        // the row anew.
        choose(pay.findViewById(R.id.et_paybank), "现金");
        waitFor(() -> firstRow(form).findViewById(R.id.ll_payuserid).getVisibility() == View.GONE);
        // The row view is fetched again each time a choice rebuilds the list rows, because an old
        // reference would show stale fields.
        pay = firstRow(form);
        choose(pay.findViewById(R.id.et_bepaybank), "中国工商银行");
        pay = firstRow(form);
        // A bank payee shows the payee account field, and leaving it blank keeps the form
        // incomplete.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_bepayuserid).getVisibility());
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("信息填写不完整");
        type(pay, R.id.et_bepayuserid, "6222020000000001");
        type(pay, R.id.et_payperson, "张明");
        type(pay, R.id.et_bepayperson, "李静");
        type(pay, R.id.et_money, "5000");
        type(pay, R.id.et_shouxumoney, "5");
        type(pay, R.id.et_backlog, "支付协作律师报酬");
        type(pay, R.id.et_flownum, "20160801001");
        date(pay.findViewById(R.id.tv_date), 2016, 7, 1);
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("保存成功");
        ListView reloaded = screen(PayRegistListFragment.class).findViewById(R.id.lv_costregistlist);
        waitFor(() -> "已付款".equals(text(row(reloaded, "WQ2016003"), R.id.tv_detail)));
        JsonObject payment = stored("c3", "busReceivedPaid");
        // The payment is stored with type "2", the cash text as payer bank and the typed payee
        // account.
        assertEquals("2", payment.get("type").getAsString());
        assertEquals("现金", payment.get("payerBankNameText").getAsString());
        assertEquals("6222020000000001", payment.get("receiverAccount").getAsString());
        // Saving the payment moves feeState to "4".
        assertEquals("4", server.store().caseById("c3").get("feeState").getAsString());
    }

    @Test
    public void anAssignedComplaintBecomesTheCooperatingLawyersToDo() {
        // The complaint is a deep copy of c1 with its four assignment fields removed, so c1 is
        // unchanged; the object added to the store is the same one checked at the end.
        JsonObject complaint = server.store().caseById("c1").deepCopy();
        for (String who : new String[]{"authorizedLawyerOffice", "authorizedLawyer", "cooperationLawyerOffice", "cooperationLawyer"}) {
            complaint.remove(who);
        }
        complaint.addProperty("id", "c9");
        complaint.addProperty("isComplaint", "1");
        complaint.addProperty("caseName", "陈晓投诉某超市销售假酒");
        server.store().cases.add(complaint);
        open("admin", "分配案件", DistributeCaseActivity.class);
        View list = screen(DistributeCaseListFragment.class);
        ListView cases = list.findViewById(R.id.lv_caselist);
        // The list labels the copy as a complaint in the name column.
        assertEquals("投诉", text(row(cases, "陈晓投诉某超市销售假酒"), R.id.tv_casename));
        // The search term narrows the list before the refresh button reloads it.
        type(list, R.id.et_search, "假酒");
        list.findViewById(R.id.iv_refresh).performClick();
        pick(cases, "陈晓投诉某超市销售假酒");

        View form = screen(DistributeCaseFragment.class);
        assertEquals("查看投诉", text(form, R.id.tv_title_goodslist));
        // Submitting with nothing chosen names the lawyer office as the first missing choice.
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("请选择授权律师所");
        // The lawyer picker refuses to open before its office has been chosen.
        form.findViewById(R.id.authorizedLawyer).performClick();
        waitForToast("请先选择授权律师所");
        choose(form.findViewById(R.id.authorizedLawyerOffice), "湖南潇湘律师事务所");
        choose(form.findViewById(R.id.authorizedLawyer), "张明");
        choose(form.findViewById(R.id.CooperationLawyerOffice), "长沙岳麓律师事务所");
        form.findViewById(R.id.CooperationLawyer).performClick();
        // Each cooperating lawyer row in the popup shows that lawyer's current number of open
        // cases.
        assertEquals("当前在办案件数: 3 起", text(row(popupList(), "李静"), R.id.tv_address));
        pick(popupList(), "李静");
        type(form, R.id.et_desc, "请尽快登记案件");
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("分配成功");
        screen(DistributeCaseListFragment.class);

        // The chosen offices and lawyer are written onto the stored complaint as ids "20", "2" and
        // "30".
        assertEquals("20", complaint.getAsJsonObject("authorizedLawyerOffice").get("id").getAsString());
        assertEquals("2", complaint.getAsJsonObject("authorizedLawyer").get("id").getAsString());
        assertEquals("30", complaint.getAsJsonObject("cooperationLawyerOffice").get("id").getAsString());
        // The newest process step is taken as the one the assignment appended: node "N00" for the
        // cooperating lawyer (id "3"), left open, carrying the typed note.
        Store.Process step = server.store().processes.get(server.store().processes.size() - 1);
        assertEquals("c9", step.caseId);
        assertEquals("N00", step.nodeCode);
        assertEquals("3", step.operatorId);
        assertEquals("open", step.state);
        assertEquals("请尽快登记案件", step.preComment);
    }

    @Test
    public void notarisationRequestsAreMadeEditedAndDeleted() {
        open("zhangming", "公证委托", PublicEvidenceActivity.class);
        // tv_selectlist on the request list opens an empty request form.
        screen(PublicEvidenceListFragment.class).findViewById(R.id.tv_selectlist).performClick();
        View form = screen(PublicEvidenceFragment.class);
        // A trustee can be chosen only after that trustee's unit has been chosen.
        form.findViewById(R.id.trustee1).performClick();
        waitForToast("请先选择协作律师所");
        choose(form.findViewById(R.id.trustee1Unit), "长沙岳麓律师事务所");
        choose(form.findViewById(R.id.trustee1), "李静");
        choose(form.findViewById(R.id.trustee2Unit), "湖南潇湘律师事务所");
        choose(form.findViewById(R.id.trustee2), "张明");
        type(form, R.id.unitName, "湖南湘品酒业有限公司");
        type(form, R.id.legalPerson, "刘洪");
        form.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        // The first stored request holds each unit as both an id and a name, along with the
        // trustee id.
        JsonObject request = server.area(Money.class).entrustments.get(0);
        assertEquals("30", request.get("trustee1Unit").getAsString());
        assertEquals("长沙岳麓律师事务所", request.get("trustee1UnitName").getAsString());
        assertEquals("3", request.get("trustee1").getAsString());
        assertEquals("20", request.get("trustee2Unit").getAsString());

        ListView requests = screen(PublicEvidenceListFragment.class).findViewById(R.id.lv_caselist);
        pick(requests, "湖南湘品酒业有限公司");
        form = screen(PublicEvidenceFragment.class);
        // The edit form fills from the server asynchronously, so typing waits until the loaded
        // unit name shows.
        waitFor(() -> "长沙岳麓律师事务所".equals(text(top().getView(), R.id.trustee1Unit)));
        type(form, R.id.unitName, "湘品酒业");
        form.findViewById(R.id.save).performClick();
        // Saving an existing request shows a different toast from creating one.
        waitForToast("提交成功!");
        requests = screen(PublicEvidenceListFragment.class).findViewById(R.id.lv_caselist);
        // find locates the delete button inside the request's row.
        find(row(requests, "湘品酒业"), "删除").performClick();
        waitForToast("删除成功");
        assertTrue(server.area(Money.class).entrustments.isEmpty());
    }

    @Test
    public void aRefusedSaveOfANotarisationRequestKeepsTheForm() {
        open("zhangming", "公证委托", PublicEvidenceActivity.class);
        // the list's first load ends before the form opens; a reload asked while it runs would be dropped
        screen(PublicEvidenceListFragment.class);
        // Waiting for the network ensures that the first list load has finished before the form is
        // opened.
        waitForNetwork();
        top().getView().findViewById(R.id.tv_selectlist).performClick();
        type(screen(PublicEvidenceFragment.class), R.id.unitName, "湖南湘品酒业有限公司");
        top().getView().findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        pick(screen(PublicEvidenceListFragment.class).findViewById(R.id.lv_caselist), "湖南湘品酒业有限公司");
        View form = screen(PublicEvidenceFragment.class);
        waitFor(() -> "湖南湘品酒业有限公司".equals(text(top().getView(), R.id.unitName)));
        // Clearing the stored requests makes the server refuse the update of the one that is open.
        server.area(Money.class).entrustments.clear();
        form.findViewById(R.id.save).performClick();
        waitForToast("委托书不存在");
        // After a refused save, the form must remain the shown fragment.
        assertTrue(top() instanceof PublicEvidenceFragment);
    }

    @Test
    public void anApprovedLawyerCanLogInAndARejectedOneCannot() {
        open("admin", "注册审核", LawyerInfoCheckActivity.class);
        View list = screen(LawyerInfoCheckListFragment.class);
        ListView registrations = list.findViewById(R.id.lv_caselist);
        // The list first shows only pending registrations, so a reviewed one such as 何军 is absent.
        assertEquals("待审核", text(row(registrations, "黄蕾"), R.id.tv_casename));
        assertEquals(-1, rowOf(registrations, "何军"));
        // tv_selectlist switches the list to include reviewed registrations.
        list.findViewById(R.id.tv_selectlist).performClick();
        assertEquals("已审核", text(row(registrations, "何军"), R.id.tv_casename));
        pick(registrations, "刘洋");

        View form = screen(LawyerInfoCheckFragment.class);
        waitFor(() -> text(top().getView(), R.id.name).equals("刘洋"));
        assertEquals("湖南省长沙市岳麓区", text(form, R.id.areaName));
        // Approval without a department is refused with a toast.
        form.findViewById(R.id.btn_yes).performClick();
        waitForToast("请选择所属部门");
        choose(form.findViewById(R.id.CooperationLawyerCompany), "长沙岳麓律师事务所");
        choose(form.findViewById(R.id.CooperationLawyerOffice), "长沙岳麓律师事务所");
        type(form, R.id.et_desc, "资料齐全");
        form.findViewById(R.id.btn_yes).performClick();
        // Both approval and rejection take effect only after the dialog is confirmed.
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("审核成功");
        registrations = screen(LawyerInfoCheckListFragment.class).findViewById(R.id.lv_caselist);
        pick(registrations, "黄蕾");
        form = screen(LawyerInfoCheckFragment.class);
        waitFor(() -> text(top().getView(), R.id.name).equals("黄蕾"));
        form.findViewById(R.id.btn_no).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("审核成功");
        screen(LawyerInfoCheckListFragment.class);

        Store.User lawyer = server.store().userByLoginName("liuyang");
        // Approval created a user with office "30" and user type "c02".
        assertEquals("30", lawyer.office.id);
        assertEquals("c02", lawyer.userType);
        // The rejected registration, at index 1, is marked "rejected", and no user exists for it.
        assertEquals("rejected", server.store().lawyerRegisters.get(1).state);
        assertNull(server.store().userByLoginName("huanglei"));
        // Logging in as the newly approved lawyer is the final check.
        login("liuyang", "123456");
    }
}
