/*
 * Drives BacklogActivity's to-do and done screens end to end against the app's server, then reads
 * the server's Store to check what each action posted. Each test logs a user in through open,
 * which builds the activity from a home tile. Helpers then find the fragment in
 * R.id.fragment_container, wait until it has a view and data, and tap rows, popups and dialog
 * buttons. Store.Process records are chained by nextProcessId, so sentOn follows a finished step
 * to the open step it produced. The Workflow area lists uploaded evidence, and Store.files holds
 * the bytes served at each path.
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import hunan2046.spring.wqds2046.activity.BacklogActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogDetailFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogIsDoneDetailFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogIsDoneListFragment;
import hunan2046.spring.wqds2046.fragment.backlog.BacklogTransmitFragment;
import hunan2046.spring.wqds2046.fragment.backlog.ReDistributeCaseFragment;
import stubserver.Store;
import stubserver.Workflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkflowTest extends AppTestSupport {

    /**
     * Each open call replaces this. Every helper reads the current screen through it, so a second
     * open in one test moves all later lookups to the new activity.
     */
    private BacklogActivity activity;

    /** Logs in and opens BacklogActivity from the home tile with that label. */
    private void open(String user, String tile) {
        activity = Robolectric.buildActivity(BacklogActivity.class, tile(user, tile)).setup().get();
    }

    /**
     * Returns whatever fragment the container holds now, or null before one is attached. Callers
     * query it again each time because navigation replaces it.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Checks that the view exists as well as the class, since a fragment can be on top before its
     * view has been created.
     */
    private void waitForScreen(Class<?> screen) {
        waitFor(() -> screen.isInstance(top()) && top().getView() != null);
    }

    /** The to-do list's rows once it holds count of them. */
    private ListView todoList(int count) {
        waitForScreen(BacklogFragment.class);
        ListView list = top().getView().findViewById(R.id.lv_backlog_list);
        // Also waits for the row count, because the adapter can be set before the rows arrive.
        // Rows are then built with getAdapter().getView, not read from the list's children.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Opens the to-do step of that case from the list, on the generic step screen. */
    private View openStep(int rows, String caseCode) {
        ListView list = todoList(rows);
        // Clicks every row whose case code matches and does not stop at the first one; with unique
        // codes, that is one click.
        for (int i = 0; i < rows; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (caseCode.equals(text(row, R.id.tv_casenum))) {
                row.performClick();
            }
        }
        waitForScreen(BacklogDetailFragment.class);
        View screen = top().getView();
        // The title fills in only once the step's details have loaded, so a non-empty title marks
        // the screen as ready.
        waitFor(() -> text(screen, R.id.tv_title_creg).length() > 0);
        return screen;
    }

    /** Taps the row with that text in a list of a popup window. */
    private static void pick(ListView list, int id, String label) {
        // Waits for at least one row before searching. performItemClick passes the position as
        // both position and id, which fires the list's item listener; the popups react to that
        // listener. If no row has the label, the test fails with an AssertionError.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (label.equals(text(row, id))) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The state filter: ticks the state with that text and confirms. */
    private void filter(String state) {
        // The title's goodslist view opens the state popup. Its option list is searched by
        // tv_option text, and btn_yes applies the chosen state.
        top().getView().findViewById(R.id.tv_title_goodslist).performClick();
        View window = popup().getContentView();
        pick(window.findViewById(R.id.lv_optionlist), R.id.tv_option, state);
        window.findViewById(R.id.btn_yes).performClick();
    }

    /**
     * Assumes the latest dialog shown is a support AlertDialog and presses its positive button.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int background(View row) {
        // Gives the drawable resource the row's ll_bg background was created from, so it can be
        // compared with R.drawable ids.
        return shadowOf(row.findViewById(R.id.ll_bg).getBackground()).getCreatedFromResId();
    }

    private Store.Process process(String id) {
        // Linear search over the server's processes. It returns null when no id matches, which
        // tests use to check that a step was removed.
        for (Store.Process process : server.store().processes) {
            if (process.id.equals(id)) {
                return process;
            }
        }
        return null;
    }

    /** The open step the case was sent on to from that step. */
    private Store.Process sentOn(String id) {
        // If the step has no successor, the lookup yields null and the test fails on next.state
        // rather than on the assertion.
        Store.Process next = process(process(id).nextProcessId);
        assertEquals("open", next.state);
        return next;
    }

    /** In the transmit screen: opens the people tree, picks the person under the office, submits. */
    private void handOver(String office, String person) {
        waitForScreen(BacklogTransmitFragment.class);
        View screen = top().getView();
        // iv_select opens the people tree in the same screen. The office row is picked first so
        // its people rows appear, then the person. tv_lawyerhome must then show that name before
        // btn_next submits.
        screen.findViewById(R.id.iv_select).performClick();
        ListView tree = screen.findViewById(R.id.lv_lawyer);
        pick(tree, R.id.id_treenode_label, office);
        pick(tree, R.id.id_treenode_label, person);
        assertEquals(person, text(screen, R.id.tv_lawyerhome));
        screen.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void todoListShowsTheUsersStepsByStateAndFilters() {
        // lijing starts with two open steps. The first row is WQ2016003, and the two rows take
        // backgrounds daiban6 and daiban3 by their stage.
        open("lijing", "我的待办");
        ListView list = todoList(2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("WQ2016003", text(row, R.id.tv_casenum));
        assertEquals("楚天电器诉株洲某批发部专利侵权案", text(row, R.id.tv_casename));
        assertEquals("执行", text(row, R.id.tv_action));
        assertEquals("强制执行申请", text(row, R.id.tv_bigstate));
        assertEquals("待办理", text(row, R.id.tv_littlestate));
        assertEquals("长沙岳麓律师事务所", text(row, R.id.tv_submiter));
        assertEquals(R.drawable.daiban6, background(row));
        assertEquals(R.drawable.daiban3, background(list.getAdapter().getView(1, null, list)));

        // Filtering by this state leaves only the WQ2016002 step.
        filter("起诉");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("WQ2016002", text(list.getAdapter().getView(0, null, list), R.id.tv_casenum));

        // zhangming has no open steps, so his list ends in the empty-list toast.
        open("zhangming", "我的待办");
        waitForToast("您目前暂无待办");
    }

    @Test
    public void doneListGroupsStepsByCaseAndTheStandInFiltersIt() {
        open("lijing", "我的已办");
        waitForScreen(BacklogIsDoneListFragment.class);
        ExpandableListView list = top().getView().findViewById(R.id.lv_backlog_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("WQ2016001", text(group, R.id.tv_casecode));
        // The first group is already expanded when the list loads.
        assertTrue(list.isGroupExpanded(0));
        View step = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("登记案件", text(step, R.id.tv_bigstate));
        assertEquals("2016-06-02 10:20:00", text(step, R.id.tv_submittime));
        // a step of stage "9" takes the ninth background, as in the to-do list
        View propertyStep = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals("财产", text(propertyStep, R.id.tv_action));
        assertEquals(R.drawable.daiban9, background(propertyStep));

        // The filter keeps only the cases that have a step of that state, so one group is left.
        filter("财产");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("WQ2016003", text(list.getExpandableListAdapter().getGroupView(0, true, null, list), R.id.tv_casecode));
    }

    @Test
    public void genericStepPostsItsInputsAndMovesTheCaseOn() {
        open("lijing", "我的待办");
        View screen = openStep(2, "WQ2016002");
        assertEquals("起诉 > 起诉材料审核 > 待办理", text(screen, R.id.tv_title_creg));
        assertEquals("上一阶段处理意见:  证据已取得，请准备起诉材料。", text(screen, R.id.preComment));
        ListView boxes = screen.findViewById(R.id.gv_checkbox);
        // The step defines two checkboxes and two text inputs; the second input comes preset with
        // a court.
        waitFor(() -> boxes.getChildCount() == 2);
        CheckBox signed = boxes.getChildAt(1).findViewById(R.id.checkbox);
        assertEquals("起诉状已签章", signed.getText().toString());
        signed.performClick();
        ListView inputs = screen.findViewById(R.id.lv_textinputs);
        waitFor(() -> inputs.getChildCount() == 2);
        assertEquals("受理法院", text(inputs.getChildAt(1), R.id.tv_textinputsname));
        ((EditText) inputs.getChildAt(0).findViewById(R.id.et_textinputs)).setText("50000");
        EditText court = inputs.getChildAt(1).findViewById(R.id.et_textinputs);
        assertEquals("长沙市中级人民法院", court.getText().toString());
        // the preset court, once cleared, stays cleared when the row is drawn again
        court.setText("");
        // Rebuilding row 1 from the adapter gives the emptied text, so the adapter keeps edits
        // instead of reapplying the preset.
        assertEquals("", text(inputs.getAdapter().getView(1, null, inputs), R.id.et_textinputs));
        court.setText("天心区人民法院");
        assertEquals("请填写审核意见", ((EditText) screen.findViewById(R.id.et_comment)).getHint().toString());
        TextView submit = screen.findViewById(R.id.tv_1);
        assertEquals("提交", submit.getText().toString());

        // Without a comment, confirming shows the hint toast, the screen stays, and p2 is still
        // open on the server.
        submit.performClick();
        confirm();
        waitForToast("请填写审核意见");
        assertTrue(top() instanceof BacklogDetailFragment);
        assertEquals("open", process("p2").state);

        type(activity, R.id.et_comment, "材料齐备，可以起诉。");
        submit.performClick();
        confirm();
        // After the post succeeds, the app returns to the to-do list, which now holds only
        // WQ2016003.
        waitForToast("提交成功");
        ListView list = todoList(1);
        assertEquals("WQ2016003", text(list.getAdapter().getView(0, null, list), R.id.tv_casenum));
        Store.Process done = process("p2");
        assertEquals("done", done.state);
        // The posted values give checkbox1 as 1 and checkbox2, the box clicked above, as empty.
        // The text inputs are posted as textInput1 and textInput2 in row order.
        assertEquals("1", done.values.get("checkbox1"));
        assertEquals("", done.values.get("checkbox2"));
        assertEquals("50000", done.values.get("textInput1"));
        assertEquals("天心区人民法院", done.values.get("textInput2"));
        // The case moves on to an open N07 step for operator 2, which carries the comment as
        // preComment.
        Store.Process next = sentOn("p2");
        assertEquals("N07", next.nodeCode);
        assertEquals("2", next.operatorId);
        assertEquals("材料齐备，可以起诉。", next.preComment);
    }

    @Test
    public void photosAreUploadedToTheStepAndRemoved() throws Exception {
        // Grants storage permission up front so the album-picking flow is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("lijing", "我的待办");
        View screen = openStep(2, "WQ2016002");
        assertEquals("可上传起诉材料照片", text(screen, R.id.attachmentTips));
        Workflow workflow = server.area(Workflow.class);

        File[] photos = {photo("first.jpg"), photo("second.jpg")};
        // For each photo: tv_annex opens a popup, tv_selectpic starts an ACTION_PICK for a result,
        // and the test returns the file's URI as the picked result. The toast is reset so the
        // second upload's wait cannot match the first toast.
        for (File picked : photos) {
            screen.findViewById(R.id.tv_annex).performClick();
            popup().getContentView().findViewById(R.id.tv_selectpic).performClick();
            ShadowActivity.IntentForResult album = startedForResult(Intent.ACTION_PICK);
            shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            waitForToast("上传成功!");
            ShadowToast.reset();
        }
        assertEquals(2, workflow.evidences.size());
        Workflow.Evidence first = workflow.evidences.get(0);
        assertEquals("p2", first.processId);
        assertEquals("c2", first.caseId);
        assertEquals("qita", first.category);
        byte[] stored = server.store().files.get(first.filePath);
        // 0xFF 0xD8 starts every JPEG, so the server stored the compressed photo bytes.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);

        GridView grid = screen.findViewById(R.id.gv_annex);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Calls the long-click listener directly with a null view for item 0. After the confirm,
        // the first evidence is gone both from the grid and from the server.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        confirm();
        waitForToast("删除成功!");
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, workflow.evidences.size());
        assertFalse(workflow.evidences.contains(first));

        // The remaining, locally picked photo opens PictureActivity with its file path.
        grid.performItemClick(null, 0, 0);
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(photos[1].getPath(), picture.getStringExtra("fileName"));

        // reopened, the step shows the photo the stand-in keeps, served at its path
        screen.findViewById(R.id.btn_back_creg).performClick();
        View reopened = openStep(2, "WQ2016002");
        GridView served = reopened.findViewById(R.id.gv_annex);
        waitFor(() -> served.getAdapter() != null && served.getAdapter().getCount() == 1);
        served.performItemClick(null, 0, 0);
        picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.URL.BASEURL + workflow.evidences.get(0).filePath, picture.getStringExtra("fileName"));
        assertTrue(picture.getBooleanExtra("isUrl", false));
    }

    /** The next activity started for a result with that action (plain starts are recorded among them too). */
    private ShadowActivity.IntentForResult startedForResult(String action) {
        ShadowActivity.IntentForResult started;
        do {
            // Skips recorded starts until one has the action. If none matches, the queue runs out
            // to null and the test fails on started.intent.
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (!action.equals(started.intent.getAction()));
        return started;
    }

    /** A photo in the album. */
    private File photo(String name) throws Exception {
        // Writes a 64 by 48 red bitmap as a quality-90 JPEG into the app's external files
        // directory. try-with-resources closes the stream before the file is returned.
        File file = new File(activity.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void handOverMakesTheStepAnotherPersonsToDo() {
        open("lijing", "我的待办");
        openStep(2, "WQ2016002");
        type(activity, R.id.et_comment, "请张律师处理。");
        // tv_2 on the step screen opens the transmit screen. The comment typed before this becomes
        // the next step's preComment.
        top().getView().findViewById(R.id.tv_2).performClick();
        handOver("湖南潇湘律师事务所", "张明");
        todoList(1);
        // The step is recorded as finished through the handover button, and the case moves to an
        // open N05 step for operator 2.
        assertEquals("handover", process("p2").values.get("clickedButton"));
        Store.Process next = sentOn("p2");
        assertEquals("N05", next.nodeCode);
        assertEquals("2", next.operatorId);
        assertEquals("请张律师处理。", next.preComment);
    }

    @Test
    public void refusedStepStaysOpenAfterALookAtTheHandOver() {
        open("lijing", "我的待办");
        View screen = openStep(2, "WQ2016002");
        // A refused submit, a visit to the transmit screen and a return together leave p2 open.
        screen.findViewById(R.id.tv_1).performClick();
        confirm();
        waitForToast("请填写审核意见");
        screen.findViewById(R.id.tv_2).performClick();
        waitForScreen(BacklogTransmitFragment.class);
        top().getView().findViewById(R.id.btn_back_creg).performClick();
        waitFor(() -> top() instanceof BacklogDetailFragment && text(top().getView(), R.id.tv_title_creg).length() > 0);
        assertEquals("open", process("p2").state);
    }

    @Test
    public void doneStepShowsWhatWasPostedAndIsHandedOverOrWithdrawn() {
        open("lijing", "我的已办");
        waitForScreen(BacklogIsDoneListFragment.class);
        ExpandableListView list = top().getView().findViewById(R.id.lv_backlog_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // The first group is expanded, so flat position 0 is its header and position 1 its first
        // step.
        list.performItemClick(null, 1, 0);
        waitForScreen(BacklogIsDoneDetailFragment.class);
        View screen = top().getView();
        waitFor(() -> text(screen, R.id.tv_title_creg).length() > 0);
        assertEquals("立案 > 登记案件 > 已办理", text(screen, R.id.tv_title_creg));
        EditText comment = screen.findViewById(R.id.et_comment);
        assertEquals("材料已齐，请审核立案。", comment.getText().toString());
        // The done step shows its posted comment and ticked box read-only, and tv_1 now offers 撤回.
        assertFalse(comment.isEnabled());
        ListView boxes = screen.findViewById(R.id.gv_checkbox);
        waitFor(() -> boxes.getChildCount() == 1);
        assertTrue(((CheckBox) boxes.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("撤回", text(screen, R.id.tv_1));

        // hand-over: the review it sent the case on to goes to the picked person instead
        screen.findViewById(R.id.tv_2).performClick();
        handOver("湖南潇湘律师事务所", "张明");
        waitForScreen(BacklogIsDoneDetailFragment.class);
        // After the hand-over, p1 no longer exists. p4's successor is an open N01 step for
        // operator 2.
        assertNull(process("p1"));
        Store.Process review = sentOn("p4");
        assertEquals("N01", review.nodeCode);
        assertEquals("2", review.operatorId);

        // withdraw: the registration comes back to its operator
        View reloaded = top().getView();
        // Waits for the reloaded screen to show 撤回 again before tapping it.
        waitFor(() -> text(reloaded, R.id.tv_1).equals("撤回"));
        reloaded.findViewById(R.id.tv_1).performClick();
        waitForScreen(BacklogIsDoneListFragment.class);
        // Withdrawing deletes that review step, and p4 now leads to an open N00 step for operator
        // 3.
        assertNull(process(review.id));
        Store.Process again = sentOn("p4");
        assertEquals("N00", again.nodeCode);
        assertEquals("3", again.operatorId);
    }

    @Test
    public void caseMenuOpensTheCaseViewerWithTheCaseId() {
        open("lijing", "我的待办");
        View screen = openStep(2, "WQ2016002");
        screen.findViewById(R.id.iv_title_lookcase).performClick();
        // The case menu's popup content is itself the ListView; item 0 opens LookCaseActivity with
        // this step's case id.
        ListView menu = (ListView) popup().getContentView();
        assertEquals("查看案件", text(menu.getAdapter().getView(0, null, menu), R.id.tv));
        menu.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookCaseActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("c2", viewer.getStringExtra("caseId"));
    }

    @Test
    public void stepPreviewsItsDocumentRenderedFromTheCase() {
        open("lijing", "我的待办");
        View screen = openStep(2, "WQ2016003");
        ViewGroup pager = screen.findViewById(R.id.viewpager);
        // The document renders as two pages, and each page shows its number out of the total.
        waitFor(() -> pager.getChildCount() == 2);
        View first = pager.getChildAt(0);
        assertEquals("1", text(first, R.id.currentnum));
        assertEquals("2", text(first, R.id.totalpagenum));
        first.findViewById(R.id.iv_docpic).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        String url = picture.getStringExtra("fileName");
        // The preview URL is BASEURL plus a stored path plus "?view=1". Trimming that prefix and
        // the seven-character suffix gives the key, whose bytes begin with the PNG signature.
        assertTrue(url.startsWith(Constants.URL.BASEURL) && url.endsWith("?view=1"));
        byte[] page = server.store().files.get(url.substring(Constants.URL.BASEURL.length(), url.length() - 7));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(page, 4));
    }

    @Test
    public void cooperatingLawyerIsReassignedAndTakesTheStep() {
        open("lijing", "我的待办");
        View step = openStep(2, "WQ2016002");
        step.findViewById(R.id.iv_title_lookcase).performClick();
        ((ListView) popup().getContentView()).performItemClick(null, 1, 1);
        waitForScreen(ReDistributeCaseFragment.class);
        View screen = top().getView();
        // Submitting with no lawyer, or choosing a lawyer before an office, each only shows a
        // toast. The title button starts an activity carrying caseId c2.
        screen.findViewById(R.id.tv_submit).performClick();
        waitForToast("请选择协作律师");
        screen.findViewById(R.id.CooperationLawyer).performClick();
        waitForToast("请先选协作律师所");
        screen.findViewById(R.id.tv_title_goodslist).performClick();
        assertEquals("c2", shadowOf(activity).getNextStartedActivity().getStringExtra("caseId"));

        screen.findViewById(R.id.CooperationLawyerOffice).performClick();
        // In these popups the list is the content view's second child. Picking an office fills in
        // its phone number and loads its lawyers.
        pick((ListView) ((ViewGroup) popup().getContentView()).getChildAt(1), R.id.tv, "株洲湘江律师事务所");
        assertEquals("0731-22000031", text(screen, R.id.CooperationLawyerOfficemobile));
        screen.findViewById(R.id.CooperationLawyer).performClick();
        ListView lawyers = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(1);
        pick(lawyers, R.id.tv, "王磊");
        assertEquals("王磊", text(screen, R.id.CooperationLawyer));
        screen.findViewById(R.id.tv_submit).performClick();
        waitForToast("重新分配成功");
        todoList(1);
        // The case now records lawyer 8 and office 31, and p2's operator becomes 8, which leaves
        // lijing one row.
        JsonObject c = server.store().caseById("c2");
        assertEquals("8", c.getAsJsonObject("cooperationLawyer").get("id").getAsString());
        assertEquals("31", c.getAsJsonObject("cooperationLawyerOffice").get("id").getAsString());
        assertEquals("8", process("p2").operatorId);
    }
}
