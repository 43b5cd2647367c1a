/*
 * Robolectric tests that drive the to-do flow end to end: `open` logs a user in, taps a home tile
 * and replays the started intent into a `BacklogActivity`, then `tap` opens a node's screen from
 * the to-do list. The form and picker helpers fill the screen, and `saveAndReopen` saves it and
 * returns through the step screen so the form reloads from the server. Each test then reads the
 * server store's JSON for the case to check what was saved. The `activity` field is the only state
 * the helpers share, so `open` or `form` must run before `tap`, `top`, `saveAndReopen` or
 * `document`.
 */
package hunan2046.spring.wqds2046;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hunan2046.spring.wqds2046.activity.BacklogActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogDetailFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BePayFormFragment;
import hunan2046.spring.wqds2046.fragment.backlog.CaseFinishFragment;
import hunan2046.spring.wqds2046.fragment.backlog.CaseResultFragment;
import hunan2046.spring.wqds2046.fragment.backlog.ComplaintBookFragment;
import hunan2046.spring.wqds2046.fragment.backlog.CostFormFragment;
import hunan2046.spring.wqds2046.fragment.backlog.EnforceBookFragment;
import hunan2046.spring.wqds2046.fragment.backlog.FormDisplayFragment;
import hunan2046.spring.wqds2046.fragment.backlog.IncomDistributionFormFragment;
import hunan2046.spring.wqds2046.fragment.backlog.JudgeBookFragment;
import hunan2046.spring.wqds2046.fragment.backlog.JudgeInfoFragment;
import hunan2046.spring.wqds2046.fragment.backlog.JudgeResultFragment;
import hunan2046.spring.wqds2046.fragment.backlog.NewEvidenceDirectoryFragment;
import hunan2046.spring.wqds2046.fragment.backlog.PayFormFragment;
import hunan2046.spring.wqds2046.fragment.backlog.PropertyFormFragment;
import hunan2046.spring.wqds2046.fragment.backlog.ReconcileFragment;
import hunan2046.spring.wqds2046.fragment.backlog.ReconcilePerformFragment;
import hunan2046.spring.wqds2046.fragment.backlog.SetCaseInfoFragment;
import hunan2046.spring.wqds2046.fragment.backlog.StartNotifyFragment;
import hunan2046.spring.wqds2046.fragment.backlog.StopComlaintFragment;
import hunan2046.spring.wqds2046.fragment.backlog.TestBookFragment;
import hunan2046.spring.wqds2046.fragment.backlog.TrustTestBookFragment;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from a fresh login and navigates to its node, so the tests share no screens
 * and differ only in what the server store holds at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTestSupport {

    /**
     * Set by `open` and read by `top`; it stays the same through a test because the to-do list,
     * the forms and the step screens are all fragments inside this one activity.
     */
    private BacklogActivity activity;

    /**
     * Can be null or a leaving fragment while a transaction is pending, which is why callers only
     * read it inside `waitFor` conditions or after such a wait.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits until the screen is on top and its loading dialog is gone; returns its view. */
    private View screen(Class<?> screen) {
        // Checks the class before reading the view, so a fragment still on its way out is never
        // returned; the dialog check waits out the loading dialog the new screen shows while it
        // fetches its data.
        waitFor(() -> screen.isInstance(top()) && top().getView() != null && !ShadowDialog.getLatestDialog().isShowing());
        return top().getView();
    }

    /** wanglei's to-do list from the home tile, and the row of that node. */
    private View open(String node, Class<?> screen) {
        // `setup` takes the activity through create, start and resume, so the home grid is laid
        // out and its adapter is ready to use.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("wanglei", "123456")).setup().get();
        GridView grid = home.findViewById(R.id.gv_home);
        // Position 1 is the tile that starts the to-do list; the row view comes from the adapter
        // because `performItemClick` needs one, and both position and id are 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Robolectric records started activities but does not launch them, so the intent the home
        // screen started is built and set up here by hand.
        activity = Robolectric.buildActivity(BacklogActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return tap(node, screen);
    }

    /** On the to-do list, taps the row of that node; its screen opens. */
    private View tap(String node, Class<?> screen) {
        waitFor(() -> top() instanceof BacklogFragment && top().getView() != null);
        ListView list = top().getView().findViewById(R.id.lv_backlog_list);
        // The server's to-do list for this user has 20 rows; the count check also waits out the
        // adapter being swapped while the list loads.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // Every row is scanned, and each one whose state label equals the node is clicked; these
        // rows come straight from the adapter and are never attached, so the click reaches only
        // the listener the adapter put on the row.
        for (int i = 0; i < 20; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (node.equals(text(row, R.id.tv_bigstate))) {
                row.performClick();
            }
        }
        // The node's screen fetches its own data, so this waits for that load too.
        return screen(screen);
    }

    /** Opens the node's form, whose 下一步 refuses it blank. */
    private View form(String node, Class<?> screen) {
        View form = open(node, screen);
        // Tapping `tv_1` before anything is filled in must give the incomplete toast, which shows
        // the form loaded and checks its validation in one step.
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("信息填写不完整");
        return form;
    }

    /** 下一步: the form is saved and the node's step screen opens; back from it, the form reloads. */
    private View saveAndReopen(View form, String node) {
        // Taken before leaving, because the step screen replaces the form and `reopen` must wait
        // for this same class to come back.
        Class<?> type = top().getClass();
        // Clears the blank-form refusal and any earlier toasts, so that only the toast from this
        // save can satisfy the wait in `reopen`.
        ShadowToast.reset();
        form.findViewById(R.id.tv_1).performClick();
        return reopen(node, type);
    }

    /** After a save, the node's step screen; back from it, the form of that class reloads. */
    private View reopen(String node, Class<?> form) {
        // The step screen opens only when the save succeeded, so this toast is the first sign that
        // the server accepted the form.
        waitForToast("提交成功!");
        View step = screen(BacklogDetailFragment.class);
        // The step title lists the path of nodes with " > " between them; requiring separators on
        // both sides checks that this node sits inside the path and is not just part of another
        // node's name.
        waitFor(() -> text(step, R.id.tv_title_creg).contains(" > " + node + " > "));
        // Going back rebuilds the form, which loads its data from the server again, so the view
        // returned here shows what was stored rather than what was typed.
        step.findViewById(R.id.btn_back_creg).performClick();
        return screen(form);
    }

    /** Taps a date field and sets the date in its picker. */
    private static void date(View root, int id, int year, int month, int day) {
        root.findViewById(id).performClick();
        // The tap on a date field is expected to open a `DatePickerDialog` as the latest dialog;
        // any other dialog type would fail the cast.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePickerDialog` counts months from zero, so month 7 is passed as 6 here.
        dialog.updateDate(year, month - 1, day);
        press(dialog);
    }

    /** The dialog's positive button, handled once the main looper runs. */
    private static void press(AlertDialog dialog) {
        // The click only queues the button's handling; waiting for the dismissal lets the main
        // looper run the listener, so the field holds its new value before the next step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Taps a picker field and the entry with that text in its popup list. */
    private static void choose(View root, int id, String label) {
        root.findViewById(id).performClick();
        pick(label);
    }

    /** Taps the entry with that text in the open popup list. */
    private static void pick(String label) {
        // The picker fields show their entries in a popup window whose content is a `ListView`;
        // the latest popup is always the one the last tap opened.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Entries may arrive from the server after the popup opens, so an empty list is waited out
        // before searching it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (label.equals(text(row, R.id.tv))) {
                // Only the first entry whose `tv` text matches is clicked; the row's position
                // serves as both position and id.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // A label missing from the list fails the test here, naming the label, instead of leaving
        // the field silently unset.
        throw new AssertionError("no entry " + label);
    }

    /** 是 in the support confirm dialog. */
    private static void confirm() {
        // This confirm dialog is the support-library `AlertDialog`, not the platform one `press`
        // handles, so it needs its own cast and button lookup.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Row i of the form's table once the table shows count rows, laid out anew after any change. */
    private static View row(View form, int count, int i) {
        ListView rows = form.findViewById(R.id.lv_costform);
        // Adding or deleting a row rebuilds the table, so waiting for the row count alone could
        // return a view that is about to be replaced; the layout check waits until the rebuild is
        // done.
        waitFor(() -> rows.getChildCount() == count && !rows.isLayoutRequested());
        // `getChildAt` counts only attached children, so index i is valid because all `count` rows
        // are laid out at this point.
        return rows.getChildAt(i);
    }

    /** The rows the stand-in keeps for the case under the form's resource. */
    private JsonArray stored(String caseId, String resource) {
        // Gson's `getAsJsonArray` returns null when the case has no such member, which is how the
        // tests check that nothing was saved.
        return server.store().caseById(caseId).getAsJsonArray(resource);
    }

    /** Row i's values at those paths ("payer.id"), joined by "|". */
    private static String fields(JsonArray rows, int i, String... paths) {
        StringBuilder values = new StringBuilder();
        for (String path : paths) {
            // Each path starts again from row i; for example "payer.id" reads the row's `payer`
            // object and then its `id`.
            JsonElement at = rows.get(i);
            for (String key : path.split("\\.")) {
                at = at.getAsJsonObject().get(key);
            }
            // `getAsString` turns numbers into text as the server stored them, so an amount typed
            // as 800 but saved as a double reads "800.0", and two paths give two values joined as
            // "x|y".
            values.append(values.length() == 0 ? "" : "|").append(at.getAsString());
        }
        return values.toString();
    }

    /** The newest step of that node held by that operator. */
    private Store.Process step(String nodeCode, String operatorId) {
        // Processes are kept in the order they were added, so the last match is the newest one;
        // the result is null when the store has no step for that node and operator.
        Store.Process step = null;
        for (Store.Process process : server.store().processes) {
            if (process.nodeCode.equals(nodeCode) && process.operatorId.equals(operatorId)) {
                step = process;
            }
        }
        return step;
    }

    @Test
    public void costFormRowsAreAddedSavedAndDeleted() {
        // `form` has already checked the blank refusal, so every later save in this test has the
        // data it needs.
        View form = form("费用登记", CostFormFragment.class);
        assertEquals("费用登记表", text(form, R.id.tv_title_creg));
        // A new cost table shows a single empty row before anything is added.
        View first = row(form, 1, 0);
        date(first, R.id.tv_date, 2016, 7, 1);
        type(first, R.id.payername, "李静");
        // The typed payer name and the payer picked from the list are separate fields; only the
        // picked entry supplies the `payer.id` checked below.
        choose(first, R.id.et_userid, "李静");
        type(first, R.id.et_costdesc, "公证费");
        type(first, R.id.et_money, "800");
        // Adding a row rebuilds the table, so the second row is fetched only after the table shows
        // two rows.
        form.findViewById(R.id.btn_addmore).performClick();
        View second = row(form, 2, 1);
        date(second, R.id.tv_date, 2016, 7, 2);
        type(second, R.id.payername, "长沙岳麓律师事务所");
        choose(second, R.id.et_userid, "长沙岳麓律师事务所");
        type(second, R.id.et_costdesc, "差旅费");
        type(second, R.id.et_money, "120.5");

        form = saveAndReopen(form, "费用登记");
        JsonArray rows = stored("c2", "busCaseFee");
        // The amount is saved as a number and the row is tied to the case through `busCase.id`.
        assertEquals(2, rows.size());
        assertEquals("2016-07-01|李静|3|公证费|800.0|c2", fields(rows, 0, "payDate", "payerName", "payer.id",
                "description", "amount", "busCase.id"));
        // Rows reload in the order they were saved, so the second row keeps its index after the
        // form comes back.
        assertEquals("差旅费", text(row(form, 2, 1), R.id.et_costdesc));
        assertEquals("长沙岳麓律师事务所", text(row(form, 2, 1), R.id.et_userid));

        // After the first row is deleted, the old second row moves to index 0, which its amount of
        // 120.5 confirms.
        row(form, 2, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals("120.5", text(row(form, 1, 0), R.id.et_money));
        saveAndReopen(form, "费用登记");
        // Saving again replaces the case's stored rows with the table as it now stands, so the
        // deleted row is gone from the store as well.
        rows = stored("c2", "busCaseFee");
        assertEquals(1, rows.size());
        assertEquals("差旅费", fields(rows, 0, "description"));
    }

    /** Fills the table's one row: a date, 李静 paying 公证费, and the amount. */
    private static void costRow(View form, String amount) {
        View row = row(form, 1, 0);
        date(row, R.id.tv_date, 2016, 7, 1);
        type(row, R.id.payername, "李静");
        choose(row, R.id.et_userid, "李静");
        type(row, R.id.et_costdesc, "公证费");
        // The row is fetched again for the last field because the table may have been rebuilt
        // since `row` was first read.
        type(row(form, 1, 0), R.id.et_money, amount);
    }

    @Test
    public void costRowWithoutAnAmountIsRefused() {
        View form = form("费用登记", CostFormFragment.class);
        // "." is a decimal point with no digits, so the amount has no value and the row counts as
        // incomplete.
        costRow(form, ".");
        ShadowToast.reset();
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("信息填写不完整");
        // The refused save must leave the case without any `busCaseFee` member at all, not just
        // without rows.
        assertEquals(null, stored("c2", "busCaseFee"));
    }

    @Test
    public void costFormWithAnUnreadableRowStartsBlankAndARefusedSaveKeepsIt() {
        // A stored amount that is not a number must not stop the form from opening; it starts with
        // one blank row instead.
        server.store().caseById("c2").add("busCaseFee", JsonParser.parseString("[{\"amount\": \"八百\"}]"));
        View form = form("费用登记", CostFormFragment.class);
        costRow(form, "800");
        // With the case gone the server refuses the save, and the form must stay on top with its
        // input instead of moving on.
        server.store().cases.remove(server.store().caseById("c2"));
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("案件不存在");
        assertTrue(top() instanceof CostFormFragment);
    }

    /** Fills a received or paid row: the date, both sides (picked and named), the amounts and the receiver's bank. */
    private static View payment(View form) {
        View row = row(form, 1, 0);
        date(row, R.id.tv_date, 2016, 9, 1);
        // Picking the same party as receiver and as payer is refused with a toast, and `pick` then
        // chooses a different payer from the latest popup list.
        choose(row, R.id.et_bepaypersonid, "湖南潇湘律师事务所");
        choose(row, R.id.et_paypersonid, "湖南潇湘律师事务所");
        waitForToast("收付款方不能相同");
        pick("张明");
        type(row, R.id.et_bepayperson, "湖南潇湘律师事务所");
        type(row, R.id.et_payperson, "张明");
        type(row, R.id.et_bepayuserid, "6222000011112222");
        type(row, R.id.et_money, "3000");
        type(row, R.id.et_shouxumoney, "5");
        type(row, R.id.et_backlog, "赔偿款");
        type(row, R.id.et_flownum, "20160901001");
        choose(row, R.id.et_bepaybank, "中国工商银行");
        // The row is fetched again, since picking the bank may rebuild it.
        return row(form, 1, 0);
    }

    @Test
    public void bePayFormSavesReceiptsAndNotExecuteSendsTheCaseToPropertyCheck() {
        View form = form("收款登记", BePayFormFragment.class);
        assertEquals("收款登记表", text(form, R.id.tv_title_creg));
        // Choosing cash as the paying bank hides the payer-account field, so a cash payment needs
        // no account number.
        choose(payment(form), R.id.et_paybank, "现金");
        assertEquals(View.GONE, row(form, 1, 0).findViewById(R.id.ll_payuserid).getVisibility());

        form = saveAndReopen(form, "收款登记");
        // A received row is saved with type 1, while the pay form below saves type 2 into the same
        // `busReceivedPaid` resource.
        assertEquals("1|2016-09-01|20|2|6222000011112222|现金|3000|5|赔偿款|c3", fields(stored("c3", "busReceivedPaid"), 0,
                "type", "tradeDate", "receiver.id", "payer.id", "receiverAccount", "payerBankNameText", "amount",
                "serviceCharge", "itemDesc", "busCase.id"));
        assertEquals("张明", text(row(form, 1, 0), R.id.et_paypersonid));

        // 未执行: the case goes on to the property check of its cooperating lawyer
        form.findViewById(R.id.tv_2).performClick();
        waitForToast("提交成功");
        waitFor(() -> top() instanceof BacklogFragment);
        // The receipt step of operator 8 is closed with the button it was closed by.
        assertEquals("done|notExecute", step("N26", "8").state + "|" + step("N26", "8").values.get("clickedButton"));
        // A new open property-check step for operator 3 on the same case shows the case has moved
        // on.
        assertEquals("open|c3", step("N11", "3").state + "|" + step("N11", "3").caseId);
    }

    @Test
    public void refusedReceiptSaveKeepsTheForm() {
        View form = form("收款登记", BePayFormFragment.class);
        choose(payment(form), R.id.et_paybank, "现金");
        server.store().cases.remove(server.store().caseById("c3"));
        form.findViewById(R.id.tv_1).performClick();
        waitForToast("案件不存在");
        assertTrue(top() instanceof BePayFormFragment);
    }

    @Test
    public void payFormSavesPaymentsOfItsOwnType() {
        View form = form("付款登记", PayFormFragment.class);
        assertEquals("付款登记表", text(form, R.id.tv_title_creg));
        View row = payment(form);
        // A real bank, unlike cash, keeps the payer-account field visible so that it can be filled
        // in.
        choose(row, R.id.et_paybank, "中国银行");
        // The row is fetched again because choosing the bank changes which fields it shows.
        type(row(form, 1, 0), R.id.et_payuserid, "6217000033334444");
        form = saveAndReopen(form, "付款登记");
        assertEquals("2|中国银行|6217000033334444", fields(stored("c3", "busReceivedPaid"), 0, "type", "payerBankNameText", "payerAccount"));
        assertEquals("6217000033334444", text(row(form, 1, 0), R.id.et_payuserid));
    }

    @Test
    public void incomeDistributionSavesItsRows() {
        View form = form("收入分配", IncomDistributionFormFragment.class);
        View row = row(form, 1, 0);
        date(row, R.id.tv_date, 2016, 9, 10);
        // The receiver name is typed and the receiver is also picked; the picked entry gives
        // `receiver.id`.
        type(row, R.id.et_incomperson, "李静");
        choose(row, R.id.et_userid, "李静");
        type(row, R.id.et_incomdesc, "协作律师分成");
        type(row, R.id.et_money, "1500");
        form = saveAndReopen(form, "收入分配");
        assertEquals("2016-09-10|3|李静|协作律师分成|1500.0|c3", fields(stored("c3", "busIncomeAllot"), 0, "tradeDate",
                "receiver.id", "receiverName", "itemDesc", "amount", "caseId"));
        assertEquals("协作律师分成", text(row(form, 1, 0), R.id.et_incomdesc));
    }

    /** Fills the fields every property row has; the property type brings its own fields, on the rebuilt row. */
    private static View property(View form, String propertyType) {
        // The property type is chosen first because it rebuilds the row with that type's fields,
        // so the row is read again before anything else is filled in.
        choose(row(form, 1, 0), R.id.propertyType, propertyType);
        View row = row(form, 1, 0);
        choose(row, R.id.defendantName, "黄某某");
        type(row, R.id.belongTo, "黄某某");
        choose(row, R.id.relations, "本人");
        type(row, R.id.valueAmount, "200000");
        type(row, R.id.propertyDesc, "被告名下财产");
        date(row, R.id.checkDate, 2016, 7, 20);
        type(row, R.id.checkPerson, "李静");
        return row;
    }

    @Test
    public void propertyFormSavesAHouseAndGoesOnWithoutClues() {
        View form = form("财产核查", PropertyFormFragment.class);
        View row = property(form, "房产");
        type(row, R.id.houseAddress, "株洲市荷塘区新华路8号");
        type(row, R.id.houseAcreage, "96.5");
        type(row, R.id.houseLicense, "株房权证001号");
        choose(row, R.id.immovablesUse, "商铺");
        form = saveAndReopen(form, "财产核查");
        // Picked labels such as the relation, the property type and the use are stored as codes
        // from their picker lists, while typed numbers are stored as numbers.
        assertEquals("df31|黄某某|1|CC01|株洲市荷塘区新华路8号|96.5|2|200000.0|2016-07-20", fields(stored("c3", "busPropertyRegister"), 0,
                "defendant.id", "defendant.defendantName", "relations", "propertyType", "houseAddress", "houseAcreage",
                "immovablesUse", "valueAmount", "checkDate"));
        assertEquals("株洲市荷塘区新华路8号", text(row(form, 1, 0), R.id.houseAddress));

        // 无财产线索: on to the step screen, nothing saved
        form.findViewById(R.id.tv_2).performClick();
        screen(BacklogDetailFragment.class);
        // `tv_2` only moves the step on; the store still holds just the one row saved before.
        assertEquals(1, stored("c3", "busPropertyRegister").size());
    }

    @Test
    public void enforcementResultSavesABankAccountAndHowItWasEnforced() {
        View form = form("强制执行结果", JudgeResultFragment.class);
        // A bank-deposit property brings bank, account and enforcement fields in place of the
        // house fields.
        View row = property(form, "银行存款");
        choose(row, R.id.bankName, "中国建设银行");
        type(row, R.id.accountNum, "6227000055556666");
        choose(row, R.id.enforceWay, "冻结");
        date(row, R.id.enforceDate, 2016, 8, 30);
        form = saveAndReopen(form, "强制执行结果");
        assertEquals("CC05|4|6227000055556666|3|2016-08-30", fields(stored("c3", "busPropertyRegister"), 0,
                "propertyType", "bankName", "accountNum", "enforceWay", "enforceDate"));
        assertEquals("冻结", text(row(form, 1, 0), R.id.enforceWay));
    }

    @Test
    public void trustTestBookSavesTheEntrustment() {
        View form = form("委托鉴定", TrustTestBookFragment.class);
        // This form has no table; the date and the other fields sit on the form itself.
        date(form, R.id.entrustDate, 2016, 6, 15);
        type(form, R.id.entrustUnit, "湖南湘品酒业有限公司");
        type(form, R.id.sendFrom, "李静");
        type(form, R.id.identificationCardNum, "430104198505204568");
        type(form, R.id.mobile, "13800000003");
        type(form, R.id.lawExecutor, "张明");
        type(form, R.id.itemDesc, "鉴定涉案白酒真伪");
        form = saveAndReopen(form, "委托鉴定");
        assertEquals("2016-06-15|湖南湘品酒业有限公司|张明|c2", fields(stored("c2", "busEntrustTestimonial"), 0,
                "entrustDate", "entrustUnit", "lawExecutor", "caseId"));
        assertEquals("鉴定涉案白酒真伪", text(form, R.id.itemDesc));
    }

    @Test
    public void testBookSavesTheExpertOpinion() {
        View form = form("鉴定结论登记", TestBookFragment.class);
        date(form, R.id.entrustDate, 2016, 6, 18);
        type(form, R.id.entrustUnit, "湖南湘品酒业有限公司");
        type(form, R.id.sendFrom, "李静");
        type(form, R.id.identificationCardNum, "430104198505204568");
        type(form, R.id.mobile, "13800000003");
        type(form, R.id.itemDesc, "涉案白酒系假冒");
        // The source is saved both as a code and as its label text.
        choose(form, R.id.testimonialSources, "律师调取");
        type(form, R.id.testimonialUnit, "湖南司法鉴定中心");
        type(form, R.id.testimonialPerson, "周鉴");
        type(form, R.id.testimonialAttendant, "王记");
        form = saveAndReopen(form, "鉴定结论登记");
        assertEquals("2|律师调取|湖南司法鉴定中心|周鉴", fields(stored("c2", "busTestimonial"), 0,
                "testimonialSources", "testimonialSourcesText", "testimonialUnit", "testimonialPerson"));
        assertEquals("律师调取", text(form, R.id.testimonialSources));
    }

    /** A table of sums to pay under a header date: saved, reopened showing the date, and saved again as loaded. */
    private void paymentsUnderDate(String node, Class<?> screen, int header, String resource, String dateField) {
        View form = form(node, screen);
        // The header date lives on the form, outside the table of rows.
        date(form, header, 2016, 8, 1);
        View row = row(form, 1, 0);
        date(row, R.id.accrualDate, 2016, 8, 15);
        choose(row, R.id.payer, "王某");
        type(row, R.id.payAmount, "5000");
        // The first save only checks that the table row comes back; the header date is checked
        // after the reload below.
        form = saveAndReopen(form, node);
        assertEquals("王某", text(row(form, 1, 0), R.id.payer));
        // opened anew from the list, it saves again with the date it loaded
        form.findViewById(R.id.btn_back_creg).performClick();
        // `activity` still holds the same `BacklogActivity`, so the list is already on screen and
        // the row can be tapped without logging in again.
        form = tap(node, screen);
        // The header date must come back from the server on a fresh open, not only after a save.
        assertEquals("2016-08-01", text(form, header));
        saveAndReopen(form, node);
        // The saved values are checked only after the second save, to prove that a save made from
        // loaded data, without touching the header date, keeps that date.
        assertEquals("2016-08-01|2016-08-15|王某|5000.0", fields(stored("c2", resource), 0, dateField, "accrualDate",
                "payer", "payAmount"));
    }

    @Test
    public void reconcileKeepsItsLoadedDateOnResave() {
        paymentsUnderDate("和解协议", ReconcileFragment.class, R.id.reconciliationDate, "busReconciliationAgreement",
                "reconciliationDate");
    }

    @Test
    public void reconcilePerformKeepsItsLoadedDateOnResave() {
        paymentsUnderDate("调解协议履行", ReconcilePerformFragment.class, R.id.reconciliationDate, "busReconciliationPerform",
                "reconciliationDate");
    }

    @Test
    public void caseFinishSavesTheClosingNote() {
        View form = form("结案说明", CaseFinishFragment.class);
        date(form, R.id.closeDate, 2016, 12, 30);
        type(form, R.id.actionObject, "荷塘电器批发部");
        type(form, R.id.caseCount, "1");
        type(form, R.id.compensationWay, "银行转账");
        type(form, R.id.summary, "被告已全部履行");
        form = saveAndReopen(form, "结案说明");
        assertEquals("2016-12-30|荷塘电器批发部|银行转账|被告已全部履行", fields(stored("c3", "busCaseClose"), 0,
                "closeDate", "actionObject", "compensationWay", "summary"));
        assertEquals("被告已全部履行", text(form, R.id.summary));
    }

    @Test
    public void enforceBookSavesTheApplicationWithBothParties() {
        View form = form("强制执行申请书", EnforceBookFragment.class);
        date(form, R.id.applicationDate, 2016, 8, 5);
        choose(form, R.id.applicationPerson, "楚天电器股份有限公司");
        choose(form, R.id.defendantPerson, "黄某某");
        type(form, R.id.receivedCourt, "株洲市中级人民法院");
        type(form, R.id.caseDesc, "被告拒不履行判决");
        form = saveAndReopen(form, "强制执行申请书");
        assertEquals("2016-08-05|楚天电器股份有限公司|黄某某|株洲市中级人民法院", fields(stored("c3", "busEnforceApplication"), 0,
                "applicationDate", "applicationPerson", "defendantPerson", "receivedCourt"));
        assertEquals("黄某某", text(form, R.id.defendantPerson));
    }

    @Test
    public void stopComplaintSavesTheWithdrawal() {
        View form = form("撤诉申请", StopComlaintFragment.class);
        date(form, R.id.applicationDate, 2016, 9, 1);
        choose(form, R.id.applicationPerson, "湖南湘品酒业有限公司");
        date(form, R.id.sueDate, 2016, 7, 1);
        type(form, R.id.caseCode, "(2016)湘0103民初100号");
        type(form, R.id.receivedCourt, "天心区人民法院");
        form = saveAndReopen(form, "撤诉申请");
        assertEquals("2016-09-01|湖南湘品酒业有限公司|2016-07-01|(2016)湘0103民初100号", fields(stored("c2", "busRescindApplication"), 0,
                "applicationDate", "applicationPerson", "sueDate", "caseCode"));
        assertEquals("2016-07-01", text(form, R.id.sueDate));
    }

    @Test
    public void judgeBookKeepsItsLoadedDateOnResave() {
        paymentsUnderDate("判决结果登记", JudgeBookFragment.class, R.id.verdictDate, "busCourtVerdict", "verdictDate");
    }

    @Test
    public void judgeBookThatFailedToLoadAsksForARowInsteadOfSavingNone() {
        // Points the load address at a path the server does not serve, so the form's data fails to
        // load.
        Constants.URL.BACKLOG_JUDGEBOOK_GETINFO_URL = server.baseUrl() + "a/buz/busCourtVerdict/missing";
        View form = form("判决结果登记", JudgeBookFragment.class);
        // Even after the failed load the form shows one row to fill in, and the blank refusal
        // inside `form` stopped any save.
        row(form, 1, 0);
        assertFalse(server.store().caseById("c2").has("busCourtVerdict"));
    }

    @Test
    public void setCaseInfoSavesTheCourtFiling() {
        View form = form("立案信息登记", SetCaseInfoFragment.class);
        date(form, R.id.registerDate, 2016, 7, 1);
        date(form, R.id.proofDeadline, 2016, 7, 31);
        type(form, R.id.courtCaseCode, "(2016)湘0103民初100号");
        type(form, R.id.queryPhone, "0731-85000000");
        type(form, R.id.prepaidAmount, "1050");
        form = saveAndReopen(form, "立案信息登记");
        assertEquals("2016-07-01|2016-07-31|(2016)湘0103民初100号|1050.0", fields(stored("c2", "busCaseRegister"), 0,
                "registerDate", "proofDeadline", "courtCaseCode", "prepaidAmount"));
        assertEquals("0731-85000000", text(form, R.id.queryPhone));
    }

    @Test
    public void startNotifySavesTheHearingWithItsTime() {
        View form = form("开庭通知", StartNotifyFragment.class);
        date(form, R.id.startDate, 2016, 8, 10);
        // Setting the hearing date opens a time picker straight after, since the hearing date also
        // carries a time.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        // The time is shown and saved padded to two digits, so 9 and 5 become "09:05".
        press(time);
        date(form, R.id.summonsDate, 2016, 7, 25);
        type(form, R.id.startPlace, "第三法庭");
        type(form, R.id.judgeName, "刘法官");
        type(form, R.id.contactPhone, "0731-85000001");
        type(form, R.id.courtClerk, "陈书记员");
        form = saveAndReopen(form, "开庭通知");
        assertEquals("2016-08-10 09:05|2016-07-25|第三法庭|刘法官", fields(stored("c2", "busCourtStart"), 0,
                "startDate", "summonsDate", "startPlace", "judgeName"));
        assertEquals("2016-08-10 09:05", text(form, R.id.startDate));
    }

    @Test
    public void caseResultSavesTheDealAndItsPayments() {
        View form = form("案件处理结果", CaseResultFragment.class);
        choose(form, R.id.dealWay, "没收");
        // Choosing this deal way shows the result section, so the result field can be picked only
        // after it.
        assertEquals(View.VISIBLE, form.findViewById(R.id.result).getVisibility());
        choose(form, R.id.dealResult, "胜诉");
        date(form, R.id.dealDate, 2016, 10, 8);
        View row = row(form, 1, 0);
        date(row, R.id.accrualDate, 2016, 10, 20);
        choose(row, R.id.payer, "黄某某");
        type(row, R.id.payAmount, "2000");
        form = saveAndReopen(form, "案件处理结果");
        assertEquals("3|没收|1|2016-10-08|2016-10-20|黄某某|2000.0", fields(stored("c3", "busCaseResult"), 0,
                "dealWay", "dealWayText", "dealResult", "dealDate", "accrualDate", "payer", "payAmount"));
        assertEquals("胜诉", text(form, R.id.dealResult));
    }

    @Test
    public void judgeInfoSavesTheEnforcementRuling() {
        View form = form("强制执行裁定", JudgeInfoFragment.class);
        date(form, R.id.judgeDate, 2016, 8, 20);
        date(form, R.id.informDate, 2016, 8, 22);
        type(form, R.id.judgeCode, "(2016)湘02执100号");
        type(form, R.id.exector, "赵执行");
        type(form, R.id.contactPhone, "0731-22000000");
        type(form, R.id.courtClerk, "钱书记员");
        form = saveAndReopen(form, "强制执行裁定");
        assertEquals("2016-08-20|2016-08-22|(2016)湘02执100号|赵执行", fields(stored("c3", "busEnforceJudge"), 0,
                "judgeDate", "informDate", "judgeCode", "exector"));
        assertEquals("赵执行", text(form, R.id.exector));
    }

    /** The document's pages once the pager shows them. */
    private static void pages(View screen, int id, int count) {
        ViewGroup pager = screen.findViewById(id);
        // Each page is a child of the pager, so the child count tells when all pages are shown.
        waitFor(() -> pager.getChildCount() == count);
    }

    /** Taps the button, sees the document's pages on the document screen, and comes back. */
    private View document(View form, int button, int count) {
        // Saved so the wait after going back checks for the same screen the button was tapped on.
        Class<?> type = top().getClass();
        form.findViewById(button).performClick();
        // The document screen shows its pages in the view with id `webview`; the count shows how
        // many pages the document has.
        pages(screen(FormDisplayFragment.class), R.id.webview, count);
        top().getView().findViewById(R.id.btn_back_creg).performClick();
        return screen(type);
    }

    @Test
    public void complaintBundleShowsItsDocumentsAndSavesWhenConfirmed() {
        // `open` is used instead of `form`, because on this screen the submit button asks for
        // confirmation before checking the input.
        View form = open("民事起诉状", ComplaintBookFragment.class);
        // The complaint screen shows three pages, one of them holding the legal basis checked
        // next.
        pages(form, R.id.viewpager, 3);
        assertTrue(text(form, R.id.lawBase).contains("中华人民共和国食品安全法"));
        form = document(form, R.id.tv_1, 1);
        form = document(form, R.id.tv_2, 1);
        form.findViewById(R.id.tv_3).performClick();
        // `tv_3` opens the evidence directory; going back returns to the complaint screen, which
        // loads again.
        screen(NewEvidenceDirectoryFragment.class).findViewById(R.id.btn_back_creg).performClick();
        form = screen(ComplaintBookFragment.class);
        form.findViewById(R.id.tv_4).performClick();
        // The incomplete toast comes only after the confirm dialog, so even a blank submit asks
        // for confirmation first.
        confirm();
        waitForToast("信息填写不完整");

        date(form, R.id.complaintDate, 2016, 6, 28);
        choose(form, R.id.complaintPerson, "湖南湘品酒业有限公司");
        type(form, R.id.receivedCourt, "天心区人民法院");
        type(form, R.id.caseDesc, "被告销售假冒湘品老窖");
        type(form, R.id.copySize, "2");
        form.findViewById(R.id.tv_4).performClick();
        confirm();
        // The save was started by `tv_4` and its confirm dialog, not by `tv_1`, so `reopen` is
        // called directly instead of `saveAndReopen`.
        form = reopen("民事起诉状", ComplaintBookFragment.class);
        assertEquals("2016-06-28|湖南湘品酒业有限公司|天心区人民法院|被告销售假冒湘品老窖|2", fields(stored("c2", "busCivilComplaint"), 0,
                "complaintDate", "complaintPerson", "receivedCourt", "caseDesc", "copySize"));
        // The legal basis shown on the screen is saved with the complaint as well.
        assertTrue(fields(stored("c2", "busCivilComplaint"), 0, "lawBase").contains("中华人民共和国食品安全法"));
        assertEquals("天心区人民法院", text(form, R.id.receivedCourt));
    }

    @Test
    public void evidenceDirectoryIsTickedSavedAndShownAsItsDocument() {
        View screen = open("编制证据目录", NewEvidenceDirectoryFragment.class);
        ExpandableListView list = screen.findViewById(R.id.elv_evidencedirectorylist);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The directory starts with three groups, all unticked.
        assertEquals(3, adapter.getGroupCount());
        assertEquals("原告营业执照", text(adapter.getChildView(0, 0, false, null, list), R.id.evidencename));
        ((CheckBox) adapter.getChildView(0, 0, false, null, list).findViewById(R.id.cb)).performClick();
        ((CheckBox) adapter.getGroupView(1, false, null, list).findViewById(R.id.cb)).performClick();
        screen.findViewById(R.id.submit).performClick();
        // A successful submit goes straight to the document screen instead of the step screen.
        waitForToast("提交成功!");
        pages(screen(FormDisplayFragment.class), R.id.webview, 1);
        JsonObject c2 = server.store().caseById("c2");
        // The chosen item ids are saved as one comma-separated string.
        assertEquals("1,3,4,5", c2.getAsJsonObject("caseEvidencelist").get("detailIds").getAsString());
        // The directory document has one line for each chosen group, numbered and laid out as
        // shown.
        assertEquals("2. 公证书: 证明被告销售侵权商品的事实", c2.getAsJsonArray("evidenceDirectory").get(1).getAsString());

        // back on the directory, the saved items are ticked
        top().getView().findViewById(R.id.btn_back_creg).performClick();
        ExpandableListView reloaded = screen(NewEvidenceDirectoryFragment.class).findViewById(R.id.elv_evidencedirectorylist);
        waitFor(() -> reloaded.getExpandableListAdapter() != null);
        // The reloaded directory shows a ticked group's number, which must match what was saved.
        assertEquals("3", text(reloaded.getExpandableListAdapter().getGroupView(1, false, null, reloaded), R.id.num));
        // Only the first item of the first group was ticked, so its second item must stay unticked
        // after the reload.
        assertFalse(((CheckBox) reloaded.getExpandableListAdapter().getChildView(0, 1, false, null, reloaded)
                .findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void evidenceDirectoryShowsWhenTheSavedChoiceHasNoIds() {
        JsonObject saved = new JsonObject();
        // The saved choice has a case id but no `detailIds` member.
        saved.addProperty("caseId", "c2");
        server.store().caseById("c2").add("caseEvidencelist", saved);
        ExpandableListView list = open("编制证据目录", NewEvidenceDirectoryFragment.class).findViewById(R.id.elv_evidencedirectorylist);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // The directory still loads all three groups and ticks nothing when the saved choice has
        // no ids.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }
}
