// Part of the backend stand-in (stubs/server): the complaint endpoints: file a text complaint and list the user's
// complaints (entries of store.cases with isComplaint "1"); a complaint's or case's document as an image; the
// continuous-infringement reports (this area's own data): create, list, delete, their shops, cases filed from them and
// the report as an image; the 维权手册 page, the anti-fake manuals and the trademark pictures the scan screen shows.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Cases.array;
import static stubserver.Cases.str;

public class Complaints {

    /** The 维权手册 page the scan screen opens. */
    public static final String PROTECT_BOOK = "/f/view-29-protectbook.html";

    private final Store store;
    private final Gson gson;
    private final Cases cases;
    /** Continuous-infringement reports (seeds: complaints-reports.json). */
    public final List<Report> reports;
    private int nextId = 1;

    Complaints(StandInServer server) {
        store = server.store();
        gson = server.gson();
        cases = server.area(Cases.class);
        reports = Store.seed(gson, "complaints-reports.json", new TypeToken<List<Report>>() { }.getType());
        page(PROTECT_BOOK, "维权手册", "发现假冒商品: 扫码查看商品档案, 保留购物凭证, 文字投诉并上传证据照片。");
        for (Cases.Product product : cases.catalogue.products) {
            if (!product.antifakeDocUrl.isEmpty()) {
                page(product.antifakeDocUrl, "防伪手册", product.name);
            }
        }
        for (Cases.Patent patent : cases.catalogue.patents) {
            store.files.put(patent.trademark, image(Arrays.asList(patent.patentName, patent.patentNum)));
        }
        server.handle("/a/buz/busCaseBase/saveComplaint", this::save);
        server.handle("/a/buz/busCaseBase/listComplaint", this::list);
        // Templates the workflow draws stay with it; the others are drawn here from the case or complaint.
        StandInServer.Handler workflowDocument = server.handler("/a/buz/busDocTemplate/genQueryDoc");
        server.handle("/a/buz/busDocTemplate/genQueryDoc", call -> {
            Object answer = workflowDocument == null ? null : workflowDocument.handle(call);
            return answer != null && !((List<?>) ((Map<?, ?>) answer).get("data")).isEmpty() ? answer : document(call);
        });
        server.handle("/a/buz/busRepeatViolate/save", this::saveReport);
        server.handle("/a/buz/busRepeatViolate/list", this::listReports);
        server.handle("/a/buz/busRepeatViolate/delete", this::deleteReport);
        server.handle("/a/buz/busRepeatViolate/chooseViolateShop", call -> StandInServer.ok("", shops(report(call.param("id")))));
        server.handle("/a/buz/busRepeatViolate/genRepeatViolateCase", this::fileCases);
        server.handle("/a/buz/busDocTemplate/genRepeatViolateDoc", this::reportDocument);
    }

    // ---------------------------------------------------------------------------------------------
    // Complaints

    /** complaintJsonStr is the app's CaseBean of a new complaint of the user; rows marked forDel "1" are dropped. */
    private Object save(StandInServer.Call call) {
        JsonObject c = gson.fromJson(call.param("complaintJsonStr"), JsonObject.class);
        int n = nextId++;
        c.addProperty("id", "ts" + n);
        c.addProperty("caseCode", "TS" + now().substring(0, 4) + String.format("%03d", n));
        c.addProperty("createDate", now());
        c.addProperty("caseState", "C00N01S01");
        c.addProperty("isComplaint", "1");
        c.addProperty("userId", call.user.id);
        live(c, "complainantList");
        for (JsonElement d : live(c, "defendantList")) {
            live(d.getAsJsonObject(), "offendingProductList");
        }
        c.addProperty("caseName", join(array(c, "complainantList"), "plaintiffName") + "投诉"
                + join(array(c, "defendantList"), "defendantName"));
        store.cases.add(c);
        JsonObject data = new JsonObject();
        data.addProperty("id", str(c, "id"));
        return StandInServer.ok("投诉提交成功", data);
    }

    /** Drops the rows marked forDel "1" and gives the others an id. */
    private JsonArray live(JsonObject owner, String key) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : array(owner, key)) {
            JsonObject row = e.getAsJsonObject();
            if (!"1".equals(str(row, "forDel"))) {
                row.addProperty("id", key.substring(0, 2) + nextId++);
                kept.add(row);
            }
        }
        owner.add(key, kept);
        return kept;
    }

    /**
     * One page of the user's complaints matching queryStr and the case filters; isCancel "-1" leaves the invalid ones
     * out; orderBy the date, or the state (invalid, waiting, accepted).
     */
    private Object list(StandInServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.cases) {
            if ("1".equals(str(c, "isComplaint")) && str(c, "userId").equals(call.user.id) && cases.matches(c, call)
                    && !("-1".equals(call.param("isCancel")) && "1".equals(str(c, "isCancel")))) {
                found.add(c);
            }
        }
        String orderBy = call.param("orderBy");
        Comparator<JsonObject> order = orderBy.startsWith("case")
                ? Comparator.comparingInt(c -> "1".equals(str(c, "isCancel")) ? -1 : "1".equals(str(c, "isFinish")) ? 1 : 0)
                : Comparator.comparing(c -> str(c, "createDate"));
        found.sort(orderBy.endsWith("asc") ? order : order.reversed());
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonObject c : found) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", str(c, "id"));
            row.put("name", str(c, "caseName"));
            row.put("createDate", str(c, "createDate"));
            row.put("isComplaint", "1");
            row.put("complaintId", str(c, "complaintId"));
            row.put("isCancel", str(c, "isCancel"));
            row.put("isFinish", str(c, "isFinish"));
            row.put("processState", Cases.processState(c));
            rows.add(row);
        }
        return StandInServer.ok("", page(rows, call.param("pageNo")));
    }

    /** The complaint or case of paramStr's case_id as one page: its name, code, date, parties, goods and description. */
    private Object document(StandInServer.Call call) {
        JsonObject c = store.caseById(str(gson.fromJson(call.param("paramStr"), JsonObject.class), "case_id"));
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        boolean complaint = "1".equals(str(c, "isComplaint"));
        List<String> lines = new ArrayList<>();
        lines.add((complaint ? "投诉书 " : "起诉状 ") + str(c, "caseCode") + " " + str(c, "createDate"));
        lines.add(str(c, "caseName"));
        lines.add((complaint ? "投诉人: " : "原告: ") + join(array(c, "complainantList"), "plaintiffName"));
        lines.add((complaint ? "被投诉人: " : "被告: ") + join(array(c, "defendantList"), "defendantName"));
        for (JsonElement d : array(c, "defendantList")) {
            lines.add("商品: " + join(array(d.getAsJsonObject(), "offendingProductList"), "goodsName"));
        }
        lines.add(str(c, "caseDesc"));
        return StandInServer.ok("", Collections.singletonList(
                saveImage("/userfiles/doc/" + call.param("templateCode") + "-" + str(c, "id") + ".png", lines)));
    }

    // ---------------------------------------------------------------------------------------------
    // Continuous-infringement reports

    private Report report(String id) {
        for (Report report : reports) {
            if (report.id.equals(id)) {
                return report;
            }
        }
        return null;
    }

    /** A report of the company (a maker) on the shops with at least queryCount complaints or cases about its goods. */
    private Object saveReport(StandInServer.Call call) {
        int n = reports.size() + nextId++;
        while (report("r" + n) != null) {
            n++;
        }
        Report report = new Report();
        report.id = "r" + n;
        report.companyId = call.param("companyId");
        report.companyName = call.param("companyName");
        report.queryCount = call.param("queryCount");
        report.createDate = now();
        report.docCode = "LX" + now().substring(0, 4) + String.format("%03d", n);
        reports.add(report);
        JsonObject data = new JsonObject();
        data.addProperty("id", report.id);
        return StandInServer.ok("保存成功", data);
    }

    /** One page of the reports matching queryStr (company or code), in orderBy's order (newest first). */
    private Object listReports(StandInServer.Call call) {
        List<Report> found = new ArrayList<>();
        for (Report report : reports) {
            if ((report.companyName + report.docCode).contains(call.param("queryStr"))) {
                found.add(report);
            }
        }
        String orderBy = call.param("orderBy");
        Comparator<Report> order = Comparator.comparing(r -> orderBy.contains("doc_code") ? r.docCode
                : orderBy.contains("company_name") ? r.companyName : r.createDate);
        found.sort(orderBy.endsWith("asc") ? order : order.reversed());
        return StandInServer.ok("", page(found, call.param("pageNo")));
    }

    private Object deleteReport(StandInServer.Call call) {
        Report report = report(call.param("id"));
        if (report == null || report.state == 1) {
            return StandInServer.fail(report == null ? "报表不存在" : "该报表已发案");
        }
        reports.remove(report);
        return StandInServer.ok("删除成功", null);
    }

    /**
     * The shops (defendants, by name) with at least the report's count of complaints and cases about the company's
     * goods, each with those complaints and cases.
     */
    private List<Map<String, Object>> shops(Report report) {
        Map<String, List<Map<String, String>>> byShop = new LinkedHashMap<>();
        for (JsonObject c : store.cases) {
            for (JsonElement e : array(c, "defendantList")) {
                JsonObject defendant = e.getAsJsonObject();
                if (!goodsOf(defendant, report.companyId).isEmpty()) {
                    Map<String, String> entry = new LinkedHashMap<>();
                    entry.put("shopName", str(defendant, "defendantName"));
                    entry.put("caseId", str(c, "id"));
                    entry.put("caseName", str(c, "caseName"));
                    entry.put("caseCode", str(c, "caseCode"));
                    entry.put("caseCreateDate", str(c, "createDate"));
                    byShop.computeIfAbsent(entry.get("shopName"), k -> new ArrayList<>()).add(entry);
                }
            }
        }
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> shop : byShop.entrySet()) {
            if (shop.getValue().size() >= Integer.parseInt(report.queryCount)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("shopName", shop.getKey());
                row.put("caseList", shop.getValue());
                shops.add(row);
            }
        }
        return shops;
    }

    /** The defendant's goods made by the maker: by their companyId or their brand's maker. */
    private JsonArray goodsOf(JsonObject defendant, String makerId) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : array(defendant, "offendingProductList")) {
            Cases.Category brand = cases.catalogue.category(str(Cases.object(e.getAsJsonObject(), "brand"), "id"));
            if (makerId.equals(str(e.getAsJsonObject(), "companyId")) || brand != null && makerId.equals(brand.pid)) {
                goods.add(e);
            }
        }
        return goods;
    }

    /**
     * For each of the comma-listed shops a new case of the user: the company against the shop (as in its latest
     * complaint or case), over the company's goods it sold. The report is then filed (state 1).
     */
    private Object fileCases(StandInServer.Call call) {
        Report report = report(call.param("id"));
        if (report == null || report.state == 1) {
            return StandInServer.fail("该报表已发案");
        }
        Cases.Maker maker = null;
        for (Cases.Maker m : cases.catalogue.makers) {
            if (m.id.equals(report.companyId)) {
                maker = m;
            }
        }
        for (String shop : call.param("shopNames").split(",")) {
            JsonObject latest = null;
            for (JsonObject c : store.cases) {
                for (JsonElement e : array(c, "defendantList")) {
                    if (str(e.getAsJsonObject(), "defendantName").equals(shop) && goodsOf(e.getAsJsonObject(), maker.id).size() > 0) {
                        latest = e.getAsJsonObject();
                    }
                }
            }
            if (latest != null) {
                store.cases.add(newCase(call.user, report, maker, latest));
            }
        }
        report.state = 1;
        return StandInServer.ok("发案成功", null);
    }

    private JsonObject newCase(Store.User user, Report report, Cases.Maker maker, JsonObject shop) {
        int n = store.cases.size() + 1;
        while (store.caseById("c" + n) != null) {
            n++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "c" + n);
        c.addProperty("caseCode", "WQ" + now().substring(0, 4) + String.format("%03d", n));
        c.addProperty("caseName", maker.name + "诉" + str(shop, "defendantName") + "商标侵权案");
        c.addProperty("caseState", "1");
        c.addProperty("caseStateText", "立案");
        c.addProperty("createDate", now());
        c.addProperty("caseType", "1");
        c.addProperty("caseTypeText", "商标侵权");
        c.addProperty("isComplaint", "0");
        c.addProperty("repeatViolateId", report.id);
        c.addProperty("userId", user.id);
        c.add("cooperationLawyerOffice", gson.toJsonTree(user.office));
        JsonObject lawyer = new JsonObject();
        lawyer.addProperty("id", user.id);
        lawyer.addProperty("name", user.name);
        c.add("cooperationLawyer", lawyer);
        JsonObject complainant = new JsonObject();
        complainant.addProperty("id", "co" + nextId++);
        complainant.addProperty("forDel", "0");
        complainant.addProperty("type", "1");
        complainant.addProperty("typeText", "单位");
        complainant.addProperty("plaintiffName", maker.name);
        complainant.addProperty("legalPerson", maker.legalPerson);
        complainant.addProperty("contactPhone", maker.phone);
        complainant.addProperty("contactAddress", maker.address);
        c.add("complainantList", new JsonArray());
        c.getAsJsonArray("complainantList").add(complainant);
        JsonObject defendant = shop.deepCopy();
        defendant.addProperty("id", "de" + nextId++);
        defendant.add("offendingProductList", goodsOf(shop, maker.id).deepCopy());
        for (JsonElement goods : array(defendant, "offendingProductList")) {
            goods.getAsJsonObject().addProperty("id", "of" + nextId++);
        }
        c.add("defendantList", new JsonArray());
        c.getAsJsonArray("defendantList").add(defendant);
        return c;
    }

    /** The report of paramStr's repeat_violate_id as one page: the company, the count, each shop and its entries. */
    private Object reportDocument(StandInServer.Call call) {
        Report report = report(str(gson.fromJson(call.param("paramStr"), JsonObject.class), "repeat_violate_id"));
        if (report == null) {
            return StandInServer.fail("报表不存在");
        }
        List<String> lines = new ArrayList<>();
        lines.add("连续侵权报表 " + report.docCode + " " + report.createDate);
        lines.add(report.companyName + "  最小连续侵权数: " + report.queryCount);
        for (Map<String, Object> shop : shops(report)) {
            @SuppressWarnings("unchecked")
            List<Map<String, String>> entries = (List<Map<String, String>>) shop.get("caseList");
            lines.add(shop.get("shopName") + ": " + entries.size());
            for (Map<String, String> entry : entries) {
                lines.add("  " + entry.get("caseCode") + " " + entry.get("caseName") + " " + entry.get("caseCreateDate"));
            }
        }
        return StandInServer.ok("", Collections.singletonList(
                saveImage("/userfiles/doc/" + call.param("templateCode") + "-" + report.id + ".png", lines)));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** Page pageNo (1 when not sent) of the rows, 15 a page, as the lists read it. */
    private static Map<String, Object> page(List<?> rows, String pageNo) {
        int n = pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
        int end = Math.min(rows.size(), n * Cases.PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", rows.size());
        data.put("pageSize", Cases.PAGE_SIZE);
        data.put("list", new ArrayList<>(rows.subList(Math.min(end, (n - 1) * Cases.PAGE_SIZE), end)));
        return data;
    }

    private static String join(JsonArray rows, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement row : rows) {
            values.add(str(row.getAsJsonObject(), field));
        }
        return String.join("、", values);
    }

    private void page(String path, String title, String text) {
        String html = "<!doctype html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>\n";
        store.files.put(path, html.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the lines as a page image at the path; returns the path. */
    private String saveImage(String path, List<String> lines) {
        store.files.put(path, image(lines));
        return path;
    }

    /** A white PNG page with the lines of text, in Workflow's Chinese font. */
    private static byte[] image(List<String> lines) {
        BufferedImage page = new BufferedImage(640, 40 + 24 * lines.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.setColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            g.setFont(Workflow.font().deriveFont(15f));
            for (int i = 0; i < lines.size(); i++) {
                g.drawString(lines.get(i), 20, 40 + 24 * i);
            }
            g.dispose();
            ImageIO.write(page, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A continuous-infringement report as ContinuousTortList reads it; state 1 once cases were filed from it. */
    public static class Report {
        public String id = "";
        public String companyId = "";
        public String companyName = "";
        public String queryCount = "";
        public String createDate = "";
        public String docCode = "";
        public int state;
    }
}
