/*
 * Robolectric tests for the report screens reached from the admin home tile 报表中心: case progress,
 * work performance, complaint statistics and the organisation map. Each test seeds extra cases
 * into the test server's store with copy, builds the screen, and drives it through clicks, list
 * picks and date picks. It then checks list rows, totals and the intents that each drill-down
 * starts, building the next activity from that intent. Loads finish asynchronously, so every read
 * of freshly loaded data sits behind a waitFor condition. Nearly all figures asserted below count
 * the store's seed cases as well as the copies.
 */
package hunan2046.spring.wqds2046;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hunan2046.spring.wqds2046.activity.CaseLookActivity;
import hunan2046.spring.wqds2046.activity.ComplaintFormActivity;
import hunan2046.spring.wqds2046.activity.ComplaintListActivity;
import hunan2046.spring.wqds2046.activity.FormCenterActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.OrgListActivity;
import hunan2046.spring.wqds2046.activity.OrgMapActivity;
import hunan2046.spring.wqds2046.activity.WorkingStisticsActivity;
import hunan2046.spring.wqds2046.activity.WorkingStisticsLineChartActivity;
import hunan2046.spring.wqds2046.base.BaseActivity;
import hunan2046.spring.wqds2046.fragment.casecheck.CaseDesFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.AskTypeFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.CaseProgressFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.CaseTypeFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.LageNodeFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.complaintform.ComplaintAreaFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.complaintform.ComplaintBrandFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.complaintform.ComplaintProductCompanyFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.complaintform.ComplaintProductTypeFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.complaintform.ComplaintShopTypeFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.orglist.OrgDetailFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.workstistics.AreaChartFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.workstistics.LineChartFragment;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.ComplaintDesFragment;
import hunan2046.spring.wqds2046.manager.DataMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestSupport {

    /** Adds a copy of seed case c1 as case id (its code too); fields are name, value pairs, "d." naming a field of its
     * defendant and "g." one of its goods; a value in braces is a JSON object. */
    private void copy(String id, String... fields) {
        // deepCopy leaves seed case c1 itself unchanged, so each copy can be edited freely and c1
        // still answers for its own id.
        JsonObject c = server.store().caseById("c1").deepCopy();
        c.addProperty("id", id);
        c.addProperty("caseCode", id);
        // Only the first defendant and that defendant's first goods entry can be edited; any
        // further list entries are carried over from c1 as they are.
        JsonObject defendant = c.getAsJsonArray("defendantList").get(0).getAsJsonObject();
        JsonObject goods = defendant.getAsJsonArray("offendingProductList").get(0).getAsJsonObject();
        // Fields are read in name, value pairs, so an odd number of arguments runs past the end of
        // the array on its last name.
        for (int i = 0; i < fields.length; i += 2) {
            JsonObject target = fields[i].startsWith("d.") ? defendant : fields[i].startsWith("g.") ? goods : c;
            String value = fields[i + 1];
            // The key is cut after the first dot: "d.shopAddressArea" gives indexOf 1, so
            // substring(2) is "shopAddressArea". A plain name like "caseState" has no dot, so
            // indexOf returns -1 and substring(0) keeps it whole.
            target.add(fields[i].substring(fields[i].indexOf('.') + 1),
                    value.startsWith("{") ? JsonParser.parseString(value) : new JsonPrimitive(value));
        }
        // Copies are appended after the seed cases, so totals asserted in the tests are the seed
        // counts plus the copies.
        server.store().cases.add(c);
    }

    /** Logs in as admin and opens the home tile 报表中心. */
    private static FormCenterActivity formCenter() {
        Intent intent = tile("admin", "报表中心");
        // The tile's intent target is checked first, so a tile that opens the wrong screen fails
        // here rather than in a later lookup.
        assertEquals(FormCenterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FormCenterActivity.class, intent).setup().get();
    }

    /**
     * Returns the oldest started intent that has not yet been read and asserts its target class.
     * Each call consumes one intent, so the tests call it once per expected start and in start
     * order.
     */
    private static Intent next(android.app.Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Searches the whole window from its decor view, so ids inside fragments can be found too.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void click(android.app.Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * A list with no adapter counts as empty, so a waitFor condition can be checked before the
     * first load attaches an adapter.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Asks the adapter for a fresh row with no view to reuse, so row contents can be read without
     * laying the list out or scrolling.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The position is also passed as the row id, so item listeners that read either value see the
     * same index.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The shown fragment of the activity, once it is of the type. */
    private static Fragment shown(BaseActivity activity, Class<?> type) {
        // The condition looks the fragment up again on each check, so it sees a fragment swapped
        // in after a click; the second lookup then returns that same fragment.
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The view of the shown fragment's page of the type. */
    private static View page(BaseActivity activity, Class<?> type) {
        // Fragment.class matches any fragment, so the pages are taken from whatever fragment the
        // container currently holds, and the first child page of the asked type wins.
        for (Fragment page : shown(activity, Fragment.class).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static Map<String, String> params(Intent intent) {
        // The drill-down intents carry their query filters as a DataMap under "params"; this
        // unwraps it to its string map.
        return ((DataMap) intent.getSerializableExtra("params")).getMap();
    }

    /** The map statuses the map view's map moves to. */
    private static List<MapStatus> moves(View mapView) {
        // Statuses are only added once a move finishes, so callers must install this listener
        // before the action that moves the map.
        List<MapStatus> moves = new ArrayList<>();
        ((MapView) mapView).getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {
            }

            public void onMapStatusChange(MapStatus status) {
            }

            public void onMapStatusChangeFinish(MapStatus status) {
                moves.add(status);
            }
        });
        return moves;
    }

    /** The map shows a province's outline: its centre is in Hunan (oddity 11). */
    private static void centredOnHunan(List<MapStatus> moves) {
        // The last finished status is checked, so intermediate moves may land anywhere. The box
        // spans latitude 24.6 to 30.1 and longitude 108.8 to 114.2.
        waitFor(() -> !moves.isEmpty());
        MapStatus last = moves.get(moves.size() - 1);
        assertTrue(last.target.latitude > 24.6 && last.target.latitude < 30.1);
        assertTrue(last.target.longitude > 108.8 && last.target.longitude < 114.2);
    }

    @Test
    public void caseProgressByStateTypeAndSourceOpensTheCases() {
        // Triples of state, state text and month-day. Six copies k2 to k9 are made and, with the
        // seed cases, the progress list holds nine.
        String[] more = {"2", "取证", "06-02", "4", "调解", "06-04", "5", "判决", "06-05", "7", "结案", "07-07", "8", "归档",
                "07-08", "9", "终止", "07-09"};
        for (int i = 0; i < more.length; i += 3) {
            copy("k" + more[i], "caseState", more[i], "caseStateText", more[i + 1], "createDate", "2016-" + more[i + 2] + " 09:00:00");
        }
        FormCenterActivity center = formCenter();
        click(center, R.id.tv_caseprogressstatistics);
        View progress = shown(center, CaseProgressFragment.class).getView();
        ListView detail = progress.findViewById(R.id.lv_caseprogress);
        waitFor(() -> count(detail) == 9);
        // k9 carries the latest createDate of the copies (2016-07-09) and is row 0; its name cell
        // ends with blank columns where other rows show more fields, as row 7 does.
        assertEquals("k9", text(row(detail, 0), R.id.tv_casecode));
        assertEquals("湘品酒业诉芙蓉区某超市商标侵权案\n终止                ", text(row(detail, 0), R.id.tv_casename));
        assertEquals("湘品酒业诉芙蓉区某超市商标侵权案\n立案        立案审核        王建国", text(row(detail, 7), R.id.tv_casename));
        pick(detail, 0);
        assertEquals("k9", next(center, LookCaseActivity.class).getStringExtra("caseId"));

        // nine states, the ninth legend row with the ninth icon (oddity 16)
        click(progress, R.id.rb_dajiedian);
        View nodes = page(center, LageNodeFragment.class);
        ListView states = nodes.findViewById(R.id.lv_list);
        waitFor(() -> count(states) == 9);
        assertEquals("立案", text(row(states, 0), R.id.tv_name));
        // Nine states with one case each make every share 1/9, which is 11.11% at two decimals.
        assertEquals("11.11%", text(row(states, 0), R.id.tv_percent));
        assertEquals("1起", text(row(states, 0), R.id.tv_num));
        assertEquals(R.drawable.bt9, shadowOf(((ImageView) row(states, 8).findViewById(R.id.iv_color)).getDrawable()).getCreatedFromResId());

        // a start date alone reloads nothing; the end date reloads with the range
        date(progress.findViewById(R.id.tv_starttime), 2016, 5, 1);
        assertEquals(9, count(states));
        date(progress.findViewById(R.id.tv_endtime), 2016, 5, 30);
        // Of the copies only k2, k4 and k5 fall in June, and with the seed cases five states
        // remain, each with 1/5 = 20.00%.
        waitFor(() -> count(states) == 5);
        assertEquals("20.00%", text(row(states, 4), R.id.tv_percent));

        // a tap inside the first slice (slices start at 90 degrees, five of 72 degrees) selects it; a row opens its cases
        PieChart pie = nodes.findViewById(R.id.pie_chart);
        // With y pointing down, 126 degrees lies in the middle of the first slice, which spans 90
        // to 162 degrees. The radius of 0.3 of the smaller side stays inside the pie.
        double angle = Math.toRadians(126);
        float radius = Math.min(pie.getWidth(), pie.getHeight()) * 0.3f;
        float x = pie.getWidth() / 2f + (float) Math.cos(angle) * radius;
        float y = pie.getHeight() / 2f + (float) Math.sin(angle) * radius;
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp, so the chart sees an instant tap rather than a drag or
        // long press.
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        pick(states, 0);
        Intent look = next(center, CaseLookActivity.class);
        // The state row passes its filter as key and value, plus the range picked above, so only
        // June cases in state 1 are listed.
        assertEquals("curState", look.getStringExtra("postKey"));
        assertEquals("1", look.getStringExtra("postValue"));
        assertTrue(look.getBooleanExtra("withParams", false));
        assertEquals("2016-06-01", look.getStringExtra("startTime"));
        assertEquals("2016-06-30", look.getStringExtra("endTime"));
        CaseLookActivity cases = Robolectric.buildActivity(CaseLookActivity.class, look).setup().get();
        ListView list = cases.findViewById(R.id.lv_list);
        // One case matches; its code WQ2016001 is not a copy's code, since copies use their id as
        // code, so it is seed c1, as the id check below confirms.
        waitFor(() -> count(list) == 1);
        assertEquals("WQ2016001", text(row(list, 0), R.id.tv_casecode));
        pick(list, 0);
        shown(cases, CaseDesFragment.class);
        assertEquals("c1", cases.mCurrentCaseId);

        // the type pie loaded before the range was picked, the source pie after it
        click(progress, R.id.rb_casetype);
        ListView types = page(center, CaseTypeFragment.class).findViewById(R.id.lv_list);
        waitFor(() -> count(types) == 2);
        assertEquals("专利侵权", text(row(types, 1), R.id.tv_name));
        // Eight cases share the first type; with the second type in row 1, the counts stay those
        // of the pie's load before the June range.
        assertEquals("8起", text(row(types, 0), R.id.tv_num));
        click(progress, R.id.rb_asktype);
        ListView sources = page(center, AskTypeFragment.class).findViewById(R.id.lv_list);
        waitFor(() -> count(sources) == 1);
        assertEquals("企业委托", text(row(sources, 0), R.id.tv_name));
        // The source pie counts only the five June cases.
        assertEquals("5起", text(row(sources, 0), R.id.tv_num));
    }

    @Test
    public void caseProgressPiesEmptyForARangeWithoutCases() {
        FormCenterActivity center = formCenter();
        click(center, R.id.tv_caseprogressstatistics);
        View progress = shown(center, CaseProgressFragment.class).getView();
        click(progress, R.id.rb_asktype);
        ListView sources = page(center, AskTypeFragment.class).findViewById(R.id.lv_list);
        waitFor(() -> count(sources) > 0);
        // 2000, 0, 1 is 2000-01-01, before every case, so the range holds nothing.
        date(progress.findViewById(R.id.tv_endtime), 2000, 0, 1);
        // the list view itself shows no row (its adapter emptied, the view told so)
        waitFor(() -> sources.getCount() == 0);
        click(progress, R.id.rb_casetype);
        ListView types = page(center, CaseTypeFragment.class).findViewById(R.id.lv_list);
        waitFor(() -> count(types) > 0);
        // A different end date than before, so the pick is a change and the type pie reloads too.
        date(progress.findViewById(R.id.tv_endtime), 2000, 0, 2);
        waitFor(() -> types.getCount() == 0);
    }

    @Test
    public void workPerformanceByAreaAndRankingsOpensTheCases() {
        // A hundred copies worth 1 each give the provinces plenty of cases, against which k2's
        // single case is tiny.
        for (int n = 0; n < 100; n++) {
            copy("b" + n, "d.claimsMoney1", "1", "d.claimsMoney2", "0");
        }
        // k1 is the only finished copy, with state 7, and is the only case moved to the second
        // coopering office, with id 31, and to maker 21 with brand 211.
        copy("k1", "caseState", "7", "d.shopAddressArea", "430202", "d.claimsMoney1", "1000.5", "d.claimsMoney2", "0",
                "cooperationLawyerOffice", "{\"id\":\"31\",\"name\":\"株洲湘江律师事务所\"}", "g.companyId", "21", "g.brand", "{\"id\":\"211\"}");
        copy("k2", "d.shopAddressArea", "440104", "d.claimsMoney1", "0", "d.claimsMoney2", "0");
        FormCenterActivity center = formCenter();
        click(center, R.id.tv_workingstistics);
        WorkingStisticsActivity stats = Robolectric.buildActivity(WorkingStisticsActivity.class,
                next(center, WorkingStisticsActivity.class)).setup().get();
        View area = page(stats, AreaChartFragment.class);
        ListView areas = area.findViewById(R.id.lv_arealist);
        // the amounts' total keeps its fraction (oddity 10)
        waitFor(() -> count(areas) == 2 && "56100.5".equals(text(area, R.id.tv_casecount)));
        assertEquals("湖南省", text(row(areas, 0), R.id.tv_name));
        assertEquals("元", text(area, R.id.tv_danwei));

        // by count, Guangdong's 1 of Hunan's 104 cases still shows a bar (oddity 10)
        click(stats, R.id.rb_count);
        // By count the total is 105: 102 copies plus three seed cases.
        waitFor(() -> "105".equals(text(area, R.id.tv_casecount)));
        assertEquals("总案件: ", text(area, R.id.tv_countname));
        // One case against 104 would round to zero percent, yet the bar asserts progress 1.
        assertEquals(1, ((ProgressBar) row(areas, 1).findViewById(R.id.progressBar)).getProgress());

        // province → cities, with the province outlined on the map; finished cases only; a city → its cases
        List<MapStatus> moves = moves(area.findViewById(R.id.bmapView));
        pick(areas, 0);
        waitFor(() -> "长沙市".equals(text(row(areas, 0), R.id.tv_name)));
        // 103 cases sit in the first city; k1 was moved to another city's district.
        assertEquals("103", text(row(areas, 0), R.id.tv_count));
        assertEquals(View.VISIBLE, area.findViewById(R.id.tv_back).getVisibility());
        centredOnHunan(moves);
        click(stats, R.id.rb_yes);
        // rb_yes keeps finished cases only, and only k1 qualifies, so one city is left.
        waitFor(() -> count(areas) == 1 && "株洲市".equals(text(row(areas, 0), R.id.tv_name)));
        pick(areas, 0);
        Intent zone = next(stats, WorkingStisticsLineChartActivity.class);
        assertEquals("区域:", zone.getStringExtra("key"));
        assertEquals("株洲市", zone.getStringExtra("value"));
        assertEquals("已结案", zone.getStringExtra("statevalue"));
        // The zone filter is the city's code, not the district value set on k1.
        assertEquals("430200", params(zone).get("zoneId"));
        assertEquals("1", params(zone).get("isFinish"));
        WorkingStisticsLineChartActivity cases = Robolectric.buildActivity(WorkingStisticsLineChartActivity.class, zone).setup().get();
        ListView list = cases.findViewById(R.id.lv_list);
        waitFor(() -> count(list) == 1);
        // The row joins name, maker, state text and k1's amount, separated by blank lines and
        // spaces.
        assertEquals("湘品酒业诉芙蓉区某超市商标侵权案\r\n\r\n湖南湘品酒业有限公司        已结案        1000.5", text(row(list, 0), R.id.tv_casename));
        pick(list, 0);
        shown(cases, CaseDesFragment.class);
        assertEquals("k1", cases.mCurrentCaseId);

        // back to the provinces, all cases; the rankings
        click(area, R.id.tv_back);
        // Back returns to the province level, whose marker is the back label being hidden again.
        waitFor(() -> area.findViewById(R.id.tv_back).getVisibility() == View.GONE);
        click(stats, R.id.rb_all);
        waitFor(() -> count(areas) == 2 && "105".equals(text(area, R.id.tv_casecount)));
        click(stats, R.id.rb_changjia);
        View line = page(stats, LineChartFragment.class);
        ListView ranking = line.findViewById(R.id.lv_chart);
        // Makers are ranked over 103 cases: 102 for the first maker is 102/103 = 99.03%.
        waitFor(() -> count(ranking) == 2 && "103".equals(text(line, R.id.tv_casecount)));
        assertEquals("湖南湘品酒业有限公司", text(line, R.id.tv_name));
        assertEquals("102起", text(line, R.id.tv_num));
        assertEquals("99.03%", text(line, R.id.tv_percent));
        pick(ranking, 1);
        // Picking row 1 fills the header with that row's rank, maker and its share, 1/103 = 0.97%.
        assertEquals("2", text(line, R.id.tv_count));
        assertEquals("楚天电器股份有限公司", text(line, R.id.tv_name));
        assertEquals("0.97%", text(line, R.id.tv_percent));
        click(stats, R.id.rb_shangbiao);
        waitFor(() -> "湘品老窖".equals(text(line, R.id.tv_name)));
        // a choice made while the one before still loads is loaded after it
        click(stats, R.id.rb_changjia);
        click(stats, R.id.rb_shouquansuo);
        // Every one of the 105 cases names the same first office, so it takes them all.
        waitFor(() -> "湖南潇湘律师事务所".equals(text(line, R.id.tv_name)) && "105起".equals(text(line, R.id.tv_num)));
        click(stats, R.id.rb_xiezuosuo);
        waitFor(() -> "长沙岳麓律师事务所".equals(text(line, R.id.tv_name)) && count(ranking) == 2);
        pick(ranking, 1);
        // After picking row 1, the header item opens the office shown there, k1's office 31.
        click(line, R.id.ll_clickitem);
        Intent office = next(stats, WorkingStisticsLineChartActivity.class);
        assertEquals("协作所:", office.getStringExtra("key"));
        assertEquals("株洲湘江律师事务所", office.getStringExtra("value"));
        assertEquals("31", params(office).get("cooperationLawyerOffice.id"));
        // No zone is passed because the map was taken back to the province level before the
        // rankings.
        assertNull(params(office).get("zoneId"));
        // the tapped office does not filter the rankings afterwards
        click(stats, R.id.rb_changjia);
        // The maker ranking comes back with the same 102 count and two rows, so the office tap
        // left no filter behind.
        waitFor(() -> "湖南湘品酒业有限公司".equals(text(line, R.id.tv_name)) && "102起".equals(text(line, R.id.tv_num)) && count(ranking) == 2);
    }

    @Test
    public void complaintStatisticsByStateAreaGoodsAndShopOpenTheComplaints() {
        // q1 has empty state text, q2 is a web shop with maker 21, q3 is cancelled and created in
        // July, and q4 is finished.
        copy("q1", "isComplaint", "1", "caseStateText", "", "createDate", "2016-06-10 09:00:00");
        copy("q2", "isComplaint", "1", "caseStateText", "已估价", "createDate", "2016-06-12 09:00:00", "d.shopAddressArea", "430202",
                "d.type", "2", "d.typeText", "网店", "g.companyId", "21", "g.brand", "{\"id\":\"211\"}");
        copy("q3", "isComplaint", "1", "isCancel", "1", "createDate", "2016-07-01 09:00:00", "d.shopAddressArea", "440104");
        copy("q4", "isComplaint", "1", "isFinish", "1", "createDate", "2016-06-20 09:00:00");
        FormCenterActivity center = formCenter();
        click(center, R.id.tv_complaint);
        Intent open = next(center, ComplaintFormActivity.class);
        assertTrue(open.getBooleanExtra("fromcomplaint", false));
        ComplaintFormActivity form = Robolectric.buildActivity(ComplaintFormActivity.class, open).setup().get();
        // Waiting on the first counter ensures the counts are loaded before the other four are
        // read.
        waitFor(() -> "2".equals(text(form, R.id.tijiao)));
        assertEquals("1", text(form, R.id.gujia));
        assertEquals("1", text(form, R.id.jieshou));
        assertEquals("0", text(form, R.id.bujieshou));
        assertEquals("1", text(form, R.id.wuxiao));

        // area: provinces → cities (province outlined) → a city's complaints → one complaint
        View area = page(form, ComplaintAreaFragment.class);
        ListView areas = area.findViewById(R.id.lv_arealist);
        // Five complaints in total, four of them in the first province, as row 0 shows next.
        waitFor(() -> count(areas) == 2 && "5".equals(text(area, R.id.tv_casecount)));
        assertEquals("4", text(row(areas, 0), R.id.tv_count));
        List<MapStatus> moves = moves(area.findViewById(R.id.bmapView));
        pick(areas, 0);
        waitFor(() -> "长沙市".equals(text(row(areas, 0), R.id.tv_name)));
        centredOnHunan(moves);
        pick(areas, 0);
        Intent city = next(form, ComplaintListActivity.class);
        assertEquals("区域", city.getStringExtra("key"));
        assertEquals("长沙市", city.getStringExtra("value"));
        assertEquals("430100", params(city).get("zoneId"));
        ComplaintListActivity complaints = Robolectric.buildActivity(ComplaintListActivity.class, city).setup().get();
        ListView list = complaints.findViewById(R.id.lv_list);
        // Three complaints lie in that city; row 2 is q4, the finished one.
        waitFor(() -> count(list) == 3);
        assertEquals("湖南湘品酒业有限公司        已接受        长沙市        芙蓉区", text(row(list, 2), R.id.tv_casename));
        pick(list, 2);
        shown(complaints, ComplaintDesFragment.class);
        assertEquals("q4", complaints.mCurrentCaseId);

        // product types (a pie), makers, brands, shop types (a pie); the end date reloads the shown tab
        click(form, R.id.rb_2);
        ListView kinds = page(form, ComplaintProductTypeFragment.class).findViewById(R.id.lv_list);
        waitFor(() -> count(kinds) == 2);
        assertEquals("白酒", text(row(kinds, 0), R.id.tv_name));
        // 75.00% is three of the four complaints counted in this pie.
        assertEquals("75.00%", text(row(kinds, 0), R.id.tv_percent));
        pick(kinds, 1);
        Intent kind = next(form, ComplaintListActivity.class);
        assertEquals("家用电器", kind.getStringExtra("value"));
        // The type row passes its own id as the filter, here "2" for the second row.
        assertEquals("2", params(kind).get("productType"));
        click(form, R.id.rb_3);
        View makers = page(form, ComplaintProductCompanyFragment.class);
        waitFor(() -> "湖南湘品酒业有限公司".equals(text(makers, R.id.tv_name)) && "4".equals(text(makers, R.id.tv_casecount)));
        assertEquals("3起", text(makers, R.id.tv_num));
        click(makers, R.id.ll_clickitem);
        Intent maker = next(form, ComplaintListActivity.class);
        assertEquals("厂家", maker.getStringExtra("key"));
        // The header opens the top maker, id 11, which holds three of the four complaints counted.
        assertEquals("11", params(maker).get("productCompany"));
        click(form, R.id.rb_4);
        View brands = page(form, ComplaintBrandFragment.class);
        waitFor(() -> "湘品老窖".equals(text(brands, R.id.tv_name)));
        // The ranking list's second row is the brand set on q2.
        assertEquals("楚天电水壶", text(row(brands.findViewById(R.id.lv_chart), 1), R.id.tv_name));
        click(form, R.id.rb_5);
        ListView shops = page(form, ComplaintShopTypeFragment.class).findViewById(R.id.lv_list);
        waitFor(() -> count(shops) == 2 && "4起".equals(text(row(shops, 0), R.id.tv_num)));
        assertEquals("网店", text(row(shops, 1), R.id.tv_name));
        // 2016, 5, 30 is 2016-06-30; q3 was created on 2016-07-01 and drops out, so the top shop
        // type goes from 4 to 3.
        date(form.findViewById(R.id.tv_endtime), 2016, 5, 30);
        waitFor(() -> "3起".equals(text(row(shops, 0), R.id.tv_num)));
    }

    @Test
    public void complaintStatisticsAfterADrillDownOrAnEmptyRange() {
        copy("q1", "isComplaint", "1", "createDate", "2016-06-10 09:00:00");
        copy("q2", "isComplaint", "1", "createDate", "2016-06-12 09:00:00", "g.companyId", "21", "g.brand", "{\"id\":\"211\"}");
        FormCenterActivity center = formCenter();
        click(center, R.id.tv_complaint);
        ActivityController<ComplaintFormActivity> controller =
                Robolectric.buildActivity(ComplaintFormActivity.class, next(center, ComplaintFormActivity.class)).setup();
        ComplaintFormActivity form = controller.get();

        // back from one product type's complaints, the pie still shows every type
        click(form, R.id.rb_2);
        ListView kinds = page(form, ComplaintProductTypeFragment.class).findViewById(R.id.lv_list);
        waitFor(() -> count(kinds) == 2);
        pick(kinds, 1);
        assertEquals("2", params(next(form, ComplaintListActivity.class)).get("productType"));
        // Pausing and resuming may trigger a reload; waitForNetwork lets any such request finish
        // before the count is checked.
        controller.pause().resume();
        waitForNetwork();
        assertEquals(2, count(kinds));

        // a range without complaints empties the makers' panel, and tapping it opens nothing
        click(form, R.id.rb_3);
        View makers = page(form, ComplaintProductCompanyFragment.class);
        waitFor(() -> "湖南湘品酒业有限公司".equals(text(makers, R.id.tv_name)));
        // 2000-01-01 leaves no complaint in range.
        date(form.findViewById(R.id.tv_endtime), 2000, 0, 1);
        waitFor(() -> "0".equals(text(makers, R.id.tv_casecount)));
        assertEquals("", text(makers, R.id.tv_name));
        click(makers, R.id.ll_clickitem);
        // With the panel emptied, the tap must start no activity at all, so the next started
        // intent is null.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void organisationsByTypeValidityAndAreaOpenTheirDetails() {
        FormCenterActivity center = formCenter();
        click(center, R.id.tv_layoutmap);
        OrgMapActivity map = Robolectric.buildActivity(OrgMapActivity.class, next(center, OrgMapActivity.class)).setup().get();
        ListView areas = map.findViewById(R.id.lv_arealist);
        // makers, valid ones
        waitFor(() -> count(areas) == 2 && "3".equals(text(map, R.id.tv_casecount)));
        assertEquals("湖南省", text(row(areas, 0), R.id.tv_name));
        assertEquals("2", text(row(areas, 0), R.id.tv_count));
        assertEquals(View.GONE, map.findViewById(R.id.tv_back).getVisibility());
        click(map, R.id.rb_sqs);
        // Switching the type button reloads the totals: this type has one, in a single province.
        waitFor(() -> count(areas) == 1 && "1".equals(text(map, R.id.tv_casecount)));
        click(map, R.id.rb_cj);
        waitFor(() -> "3".equals(text(map, R.id.tv_casecount)));
        click(map, R.id.rb_all);
        // All validities together give four, three of them in the first province.
        waitFor(() -> "4".equals(text(map, R.id.tv_casecount)));
        assertEquals("3", text(row(areas, 0), R.id.tv_count));

        pick(areas, 0);
        // Picking a province drills down to its three cities and shows the back label.
        waitFor(() -> count(areas) == 3 && "长沙市".equals(text(row(areas, 0), R.id.tv_name)));
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_back).getVisibility());
        pick(areas, 0);
        Intent city = next(map, OrgListActivity.class);
        assertEquals("长沙市", city.getStringExtra("areaName"));
        assertEquals("厂家", city.getStringExtra("currentOrgType"));
        assertEquals("全部", city.getStringExtra("currentType"));
        // The city's code is passed under "provienceId", spelled as the extra reads it.
        assertEquals("430100", params(city).get("provienceId"));
        OrgListActivity orgs = Robolectric.buildActivity(OrgListActivity.class, city).setup().get();
        ListView list = orgs.findViewById(R.id.lv_orglist);
        waitFor(() -> count(list) == 1);
        // The row shows the organisation's code, name, city and validity.
        assertEquals("430100000011111", text(row(list, 0), R.id.tv_code));
        assertEquals("湖南湘品酒业有限公司", text(row(list, 0), R.id.tv_name));
        assertEquals("长沙市", text(row(list, 0), R.id.tv_city));
        assertEquals("有效", text(row(list, 0), R.id.tv_state));
        pick(list, 0);
        View detail = shown(orgs, OrgDetailFragment.class).getView();
        // The detail loads asynchronously; once its type is shown, address and phone are read.
        waitFor(() -> "厂家".equals(text(detail, R.id.tv_orgtype)));
        assertEquals("长沙市雨花区韶山路1号", text(detail, R.id.tv_address));
        assertEquals("0731-88000001", text(detail, R.id.tv_call));
    }
}
