// Part of the backend stand-in (stubs/server): the case endpoints: register, list, open, edit and delete cases; the
// product catalogue and the barcode lookup; evidence slots, uploads and deletes; documents and their viewer page; the
// process view; reporting a case to the administrative authority and appraising its handling. Cases are the JSON
// objects of store.cases.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Cases {

    static final int PAGE_SIZE = 15;
    /** The owner keys of evidence: complainant, defendant, product; none for the case's own slots. */
    static final String[] OWNER_KEYS = {"complainantId", "defendantId", "offendingProductId"};
    /** Case state → the path of the process diagram up to it (s = start, e = end). */
    static final Map<String, String> PATHS = new LinkedHashMap<>();

    static {
        PATHS.put("1", "s,1");
        PATHS.put("2", "s,1,2");
        PATHS.put("3", "s,1,2,3");
        PATHS.put("4", "s,1,2,4");
        PATHS.put("5", "s,1,2,4,7,5");
        PATHS.put("6", "s,1,2,6");
        PATHS.put("7", "s,1,2,4,7");
        PATHS.put("8", "s,1,2,4,7,8,e");
        // a complaint as filed (Complaints)
        PATHS.put("C00N01S01", "s,C00N01S01");
    }

    /** The document viewer page (LookDocActivity): it loads the document its file parameter names and shows its text. */
    static final String VIEWER_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>文书</title></head>"
            + "<body><pre id=\"doc\"></pre><script>\n"
            + "var file = decodeURIComponent((/[?&]file=([^&]*)/.exec(location.search) || ['', ''])[1]);\n"
            + "var request = new XMLHttpRequest();\n"
            + "request.open('GET', file);\n"
            + "request.overrideMimeType('text/plain;charset=UTF-8');\n"
            + "request.onload = function () { document.getElementById('doc').textContent = request.responseText; };\n"
            + "request.send();\n"
            + "</script></body></html>\n";

    private final Store store;
    private final Gson gson;
    /** Product categories in three levels (kind, maker, brand), the products, makers and their trademarks. */
    public final Catalogue catalogue;
    /** The evidence slots each owner gets, by owner: complainant, defendant, product, case. */
    private final Map<String, List<Slot>> slots;
    private int nextId = 1;

    Cases(StandInServer server) {
        store = server.store();
        gson = server.gson();
        catalogue = Store.seed(gson, "cases-products.json", Catalogue.class);
        slots = Store.seed(gson, "cases-evidence.json", new TypeToken<Map<String, List<Slot>>>() { }.getType());
        seedFiles();
        server.handle("/a/buz/busCaseBase/form", call -> StandInServer.ok("", caseOf(call.param("id"))));
        server.handle("/a/buz/busCaseBase/save", this::save);
        server.handle("/a/buz/busCaseBase/list", this::list);
        server.handle("/a/buz/busCaseBase/delete", this::delete);
        server.handle("/a/buz/busProductCategory/treeData", this::categories);
        server.handle("/a/buz/busCompanyProduct", this::products);
        server.handle("/a/buz/busCompanyProduct/findByBarCode", this::findByBarCode);
        server.handle("/a/buz/busBrandPatent/barcodePatents", this::patents);
        server.handle("/a/buz/busEvidence/list", this::evidenceList);
        server.handle("/a/buz/busFileOperate/uploadCaseFile", this::upload);
        server.handle("/a/buz/busEvidence/delete", this::deleteEvidence);
        server.handle("/a/buz/busCaseDocument/list", this::documents);
        server.handle("/a/buz/busCaseProcess/processView", this::processView);
        server.handle("/a/buz/busAdministrativeHandling/inform", this::inform);
        server.handle("/a/buz/busAdministrativeHandling/form",
                call -> StandInServer.ok("", handling(caseOf(call.param("busCase.id")))));
        server.handle("/a/buz/busAdministrativeHandling/appraise", this::appraise);
    }

    /** The seed cases' evidence photos and documents: a small picture or a text naming the file; the viewer page. */
    private void seedFiles() {
        // At this path the pdf.js viewer renders the PDF named by its file parameter; this page
        // only prints the fetched bytes as text, and the seeded documents below are plain text
        // rather than PDFs.
        store.files.put("/static/pdfjs/web/viewer.html", VIEWER_PAGE.getBytes(StandardCharsets.UTF_8));
        for (JsonObject c : store.cases) {
            for (JsonElement e : array(c, "evidences")) {
                store.files.put(str(e.getAsJsonObject(), "filePath"), picture());
            }
            for (JsonElement d : array(c, "documents")) {
                JsonObject doc = d.getAsJsonObject();
                String text = str(doc, "docName") + "\n" + str(c, "caseName") + "\n";
                store.files.put(str(doc, "filePath"), text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] picture() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Cases

    private JsonObject caseOf(String id) {
        JsonObject c = store.caseById(id);
        return c == null ? new JsonObject() : c;
    }

    /**
     * caseJsonStr is the app's CaseBean. Without an id it is a new case of the user; with one it replaces the case's
     * own fields. Rows marked forDel "1" are dropped; new rows get ids.
     */
    private Object save(StandInServer.Call call) {
        JsonObject posted = gson.fromJson(call.param("caseJsonStr"), JsonObject.class);
        JsonObject c = store.caseById(str(posted, "id"));
        if (c == null) {
            c = new JsonObject();
            int n = store.cases.size() + nextId++;
            while (store.caseById("c" + n) != null) {
                n++;
            }
            c.addProperty("id", "c" + n);
            c.addProperty("caseCode", "WQ" + now().substring(0, 4) + String.format("%03d", n));
            c.addProperty("createDate", now());
            c.addProperty("caseState", "1");
            c.addProperty("caseStateText", "立案");
            c.addProperty("isComplaint", "0");
            c.addProperty("userId", call.user.id);
            c.add("cooperationLawyerOffice", gson.toJsonTree(call.user.office));
            JsonObject lawyer = new JsonObject();
            lawyer.addProperty("id", call.user.id);
            lawyer.addProperty("name", call.user.name);
            c.add("cooperationLawyer", lawyer);
            store.cases.add(c);
        }
        for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
            if (!field.getKey().equals("id") && !field.getKey().startsWith("cooperationLawyer")) {
                c.add(field.getKey(), field.getValue());
            }
        }
        keepLive(c, "complainantList", "cp");
        for (JsonElement d : keepLive(c, "defendantList", "df")) {
            keepLive(d.getAsJsonObject(), "offendingProductList", "op");
        }
        c.addProperty("caseName", name(c, "complainantList", "plaintiffName") + "诉"
                + name(c, "defendantList", "defendantName") + str(c, "caseTypeText") + "案");
        JsonObject data = new JsonObject();
        data.addProperty("id", str(c, "id"));
        return StandInServer.ok("保存成功", data);
    }

    /** Drops the rows marked forDel "1" and gives the others an id. */
    private JsonArray keepLive(JsonObject owner, String key, String prefix) {
        JsonArray live = new JsonArray();
        for (JsonElement e : array(owner, key)) {
            JsonObject row = e.getAsJsonObject();
            if (!"1".equals(str(row, "forDel"))) {
                if (str(row, "id").isEmpty()) {
                    row.addProperty("id", prefix + nextId++);
                }
                live.add(row);
            }
        }
        owner.add(key, live);
        return live;
    }

    private String name(JsonObject c, String list, String field) {
        JsonArray rows = array(c, list);
        return rows.size() == 0 ? "" : str(rows.get(0).getAsJsonObject(), field);
    }

    /** One page (pageNo, 15 a page) of the cases matching queryStr and the filters, in orderBy's order. */
    private Object list(StandInServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.cases) {
            if (matches(c, call)) {
                found.add(c);
            }
        }
        String orderBy = call.param("orderBy");
        Comparator<JsonObject> order = Comparator.comparing(c -> str(c, orderBy.contains("case_code") ? "caseCode" : "createDate"));
        found.sort(orderBy.endsWith("asc") ? order : order.reversed());
        int pageNo = call.param("pageNo").isEmpty() ? 1 : Integer.parseInt(call.param("pageNo"));
        List<Map<String, Object>> rows = new ArrayList<>();
        int end = Math.min(found.size(), pageNo * PAGE_SIZE);
        for (JsonObject c : found.subList(Math.min(end, (pageNo - 1) * PAGE_SIZE), end)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", str(c, "id"));
            row.put("name", str(c, "caseName"));
            row.put("createDate", str(c, "createDate"));
            row.put("caseCode", str(c, "caseCode"));
            row.put("complaintId", str(c, "complaintId"));
            row.put("isComplaint", str(c, "isComplaint"));
            row.put("processState", processState(c));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", found.size());
        data.put("pageSize", PAGE_SIZE);
        data.put("list", rows);
        return StandInServer.ok("", data);
    }

    boolean matches(JsonObject c, StandInServer.Call call) {
        String from = call.param("createDateFrom");
        String to = call.param("createDateTo");
        String date = str(c, "createDate");
        String names = values(array(c, "complainantList"), "plaintiffName") + values(array(c, "defendantList"), "defendantName");
        return contains(str(c, "caseName") + str(c, "caseCode") + names, call.param("queryStr"))
                && (from.isEmpty() || date.compareTo(from) >= 0)
                && (to.isEmpty() || date.substring(0, 10).compareTo(to) <= 0)
                && contains(values(array(c, "complainantList"), "plaintiffName"), call.param("complainantName"))
                && contains(values(array(c, "defendantList"), "defendantName"), call.param("defendantName"))
                && contains(str(object(c, "cooperationLawyer"), "name") + "," + str(object(c, "authorizedLawyer"), "name"),
                        call.param("lawyerName"))
                && contains(goods(c), call.param("brandName"))
                && (call.param("caseType").isEmpty() || call.param("caseType").equals(str(c, "caseType")))
                && (call.param("shopType").isEmpty() || values(array(c, "defendantList"), "type").contains(call.param("shopType")))
                && sameOffice(c, "cooperationLawyerOffice", call) && sameOffice(c, "authorizedLawyerOffice", call);
    }

    private static boolean contains(String text, String part) {
        return part.isEmpty() || text.contains(part);
    }

    private static boolean sameOffice(JsonObject c, String key, StandInServer.Call call) {
        String id = call.param(key + ".id");
        return id.isEmpty() || id.equals(str(object(c, key), "id"));
    }

    /** The names and categories of the case's products, comma joined. */
    private static String goods(JsonObject c) {
        StringBuilder text = new StringBuilder();
        for (JsonElement d : array(c, "defendantList")) {
            JsonArray goods = array(d.getAsJsonObject(), "offendingProductList");
            text.append(values(goods, "goodsName")).append(values(goods, "categoryNames"));
        }
        return text.toString();
    }

    private static String values(JsonArray rows, String field) {
        StringBuilder text = new StringBuilder();
        for (JsonElement row : rows) {
            text.append(str(row.getAsJsonObject(), field)).append(',');
        }
        return text.toString();
    }

    private Object delete(StandInServer.Call call) {
        JsonObject c = store.caseById(call.param("id"));
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        store.cases.remove(c);
        return StandInServer.ok("删除成功", null);
    }

    // ---------------------------------------------------------------------------------------------
    // Product catalogue

    /** The categories under pid ("0": the kinds; a kind's id: its makers; a maker's id: its brands); level 2: the makers. */
    private Object categories(StandInServer.Call call) {
        if (call.param("level").equals("2")) {
            return StandInServer.ok("", catalogue.makers);
        }
        List<Category> found = new ArrayList<>();
        for (Category category : catalogue.categories) {
            if (category.pid.equals(call.param("pid"))) {
                found.add(category);
            }
        }
        return StandInServer.ok("", found);
    }

    /** The products of the brand category.id. */
    private Object products(StandInServer.Call call) {
        List<Product> found = new ArrayList<>();
        for (Product product : catalogue.products) {
            if (product.categoryId.equals(call.param("category.id"))) {
                found.add(product);
            }
        }
        return StandInServer.ok("", found);
    }

    /** The product with the barcode, with its category path, maker and the maker's trademarks. */
    private Object findByBarCode(StandInServer.Call call) {
        Product product = catalogue.product(call.param("barcode"));
        if (product == null) {
            return StandInServer.fail("未找到该条码的商品");
        }
        Category brand = catalogue.category(product.categoryId);
        Category maker = catalogue.category(brand.pid);
        JsonObject data = gson.toJsonTree(product).getAsJsonObject();
        JsonObject category = new JsonObject();
        category.addProperty("id", brand.id);
        category.addProperty("parentId", maker.id);
        data.add("category", category);
        data.addProperty("brand", brand.text);
        data.addProperty("categoryNames", catalogue.category(maker.pid).text + ">" + maker.text + ">" + brand.text);
        for (Maker company : catalogue.makers) {
            if (company.id.equals(maker.id)) {
                data.add("productionCompany", gson.toJsonTree(company));
            }
        }
        data.add("brandPatentList", gson.toJsonTree(catalogue.patents(maker.id)));
        if (product.antifakeDocUrl.isEmpty()) {
            // no anti-fake manual: left out, as the scan screen reads it
            data.remove("antifakeDocUrl");
        }
        return StandInServer.ok("", data);
    }

    /** The trademarks of the makers of the comma-listed barcodes' products. */
    private Object patents(StandInServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        List<String> makers = new ArrayList<>();
        for (String barcode : call.param("barcodes").split(",")) {
            Product product = catalogue.product(barcode);
            String maker = product == null ? null : catalogue.category(product.categoryId).pid;
            if (maker != null && !makers.contains(maker)) {
                makers.add(maker);
                for (Patent patent : catalogue.patents(maker)) {
                    JsonObject row = gson.toJsonTree(patent).getAsJsonObject();
                    row.addProperty("isUsed", "0");
                    found.add(row);
                }
            }
        }
        return StandInServer.ok("", found);
    }

    // ---------------------------------------------------------------------------------------------
    // Evidence

    /**
     * The case's evidence by slot: each complainant's, each physical shop's (a sale defendant of shop type "1"), each
     * product's, the case's own, and the other photos. A single slot shows its photo or is empty; a multiple slot
     * shows each photo, or one empty entry while it has none.
     */
    private Object evidenceList(StandInServer.Call call) {
        JsonObject c = caseOf(call.param("caseId"));
        JsonArray complainants = new JsonArray();
        for (JsonElement e : array(c, "complainantList")) {
            JsonObject owner = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("plaintiffName", str(owner, "plaintiffName"));
            row.add("evidenceList", slots(c, "complainant", "complainantId", str(owner, "id")));
            complainants.add(row);
        }
        JsonArray defendants = new JsonArray();
        for (JsonElement e : array(c, "defendantList")) {
            JsonObject owner = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("defendantName", str(owner, "defendantName"));
            boolean shop = "01".equals(str(owner, "tortAct")) && "1".equals(str(owner, "type"));
            row.add("evidenceList", shop ? slots(c, "defendant", "defendantId", str(owner, "id")) : new JsonArray());
            JsonArray goods = new JsonArray();
            for (JsonElement p : array(owner, "offendingProductList")) {
                JsonObject product = new JsonObject();
                product.addProperty("goodsName", str(p.getAsJsonObject(), "goodsName"));
                product.add("evidenceList", slots(c, "product", "offendingProductId", str(p.getAsJsonObject(), "id")));
                goods.add(product);
            }
            row.add("offendingProductList", goods);
            defendants.add(row);
        }
        JsonArray others = new JsonArray();
        for (JsonElement e : array(c, "evidences")) {
            if ("qita".equals(str(e.getAsJsonObject(), "category"))) {
                others.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("complainantList", complainants);
        data.add("defendantList", defendants);
        data.add("otherEvidenceList", others);
        data.add("caseEvidenceList", slots(c, "case", null, null));
        return StandInServer.ok("", data);
    }

    private JsonArray slots(JsonObject c, String owner, String ownerKey, String ownerId) {
        JsonArray rows = new JsonArray();
        for (Slot slot : slots.get(owner)) {
            int before = rows.size();
            for (JsonElement e : array(c, "evidences")) {
                JsonObject evidence = e.getAsJsonObject();
                if (slot.type.equals(str(evidence, "type")) && isOwner(evidence, ownerKey, ownerId)) {
                    rows.add(slotRow(slot, ownerKey, ownerId, evidence));
                }
            }
            if (rows.size() == before) {
                rows.add(slotRow(slot, ownerKey, ownerId, new JsonObject()));
            }
        }
        return rows;
    }

    private static boolean isOwner(JsonObject evidence, String ownerKey, String ownerId) {
        for (String key : OWNER_KEYS) {
            if (!str(evidence, key).equals(key.equals(ownerKey) ? ownerId : "")) {
                return false;
            }
        }
        return !"qita".equals(str(evidence, "category"));
    }

    private JsonObject slotRow(Slot slot, String ownerKey, String ownerId, JsonObject evidence) {
        JsonObject row = gson.toJsonTree(slot).getAsJsonObject();
        if (ownerKey != null) {
            row.addProperty(ownerKey, ownerId);
        }
        if (evidence.has("id")) {
            row.addProperty("id", str(evidence, "id"));
            row.addProperty("filePath", str(evidence, "filePath"));
        }
        return row;
    }

    /**
     * A photo for the case caseId: the file part's name is the slot type ("o0001" with category qita for the other
     * photos), an owner key names the owner. A photo replaces the one of its single slot.
     */
    private Object upload(StandInServer.Call call) {
        JsonObject c = store.caseById(call.param("caseId"));
        if (c == null || call.files.isEmpty()) {
            return StandInServer.fail("上传失败");
        }
        Map.Entry<String, String> file = call.files.entrySet().iterator().next();
        JsonObject evidence = new JsonObject();
        evidence.addProperty("id", "ev" + (100 + nextId++));
        evidence.addProperty("category", call.param("category"));
        evidence.addProperty("type", file.getKey());
        for (String key : OWNER_KEYS) {
            if (!call.param(key).isEmpty()) {
                evidence.addProperty(key, call.param(key));
            }
        }
        if (!call.param("processId").isEmpty()) {
            evidence.addProperty("processId", call.param("processId"));
        }
        evidence.addProperty("filePath", file.getValue());
        JsonArray evidences = array(c, "evidences");
        if (!isMultiple(file.getKey())) {
            for (int i = evidences.size() - 1; i >= 0; i--) {
                JsonObject old = evidences.get(i).getAsJsonObject();
                if (str(old, "type").equals(file.getKey()) && sameOwner(old, evidence)) {
                    evidences.remove(i);
                }
            }
        }
        evidences.add(evidence);
        c.add("evidences", evidences);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", str(evidence, "id"));
        row.put("path", file.getValue());
        List<Map<String, String>> data = new ArrayList<>();
        data.add(row);
        return StandInServer.ok("上传成功", data);
    }

    /** True for the types of multiple slots and for the other photos. */
    private boolean isMultiple(String type) {
        for (List<Slot> owner : slots.values()) {
            for (Slot slot : owner) {
                if (slot.type.equals(type)) {
                    return "1".equals(slot.ismultiple);
                }
            }
        }
        return true;
    }

    private static boolean sameOwner(JsonObject a, JsonObject b) {
        for (String key : OWNER_KEYS) {
            if (!str(a, key).equals(str(b, key))) {
                return false;
            }
        }
        return true;
    }

    private Object deleteEvidence(StandInServer.Call call) {
        for (JsonObject c : store.cases) {
            JsonArray evidences = array(c, "evidences");
            for (int i = 0; i < evidences.size(); i++) {
                if (str(evidences.get(i).getAsJsonObject(), "id").equals(call.param("id"))) {
                    evidences.remove(i);
                    return StandInServer.ok("删除成功", null);
                }
            }
        }
        return StandInServer.fail("证据不存在");
    }

    // ---------------------------------------------------------------------------------------------
    // Documents and process

    private Object documents(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("list", array(caseOf(call.param("caseId")), "documents"));
        return StandInServer.ok("", data);
    }

    /** The diagram path up to the case's state, and the case's workflow steps (store.processes) as its history. */
    private Object processView(StandInServer.Call call) {
        JsonObject c = caseOf(call.param("caseId"));
        List<Map<String, String>> path = new ArrayList<>();
        String nodes = PATHS.get(str(c, "caseState"));
        for (String code : (nodes == null ? "s" : nodes).split(",")) {
            Map<String, String> node = new LinkedHashMap<>();
            node.put("correspondingNodeCode", code);
            path.add(node);
        }
        List<Map<String, String>> details = new ArrayList<>();
        for (Store.Process process : store.processes) {
            if (process.caseId.equals(str(c, "id"))) {
                Store.User operator = store.userById(process.operatorId);
                Map<String, String> detail = new LinkedHashMap<>();
                detail.put("processContent", process.nodeName);
                detail.put("submitBy", operator == null ? "" : operator.name);
                detail.put("comment", process.state.equals("open") ? "办理中" : "");
                details.add(detail);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("correspondingList", path);
        data.put("detailList", details);
        return StandInServer.ok("", data);
    }

    // ---------------------------------------------------------------------------------------------
    // Report and appraisal

    /** 未举报, then 已举报 once reported, 已处理 once the authority handled it, 已评价 once appraised. */
    static String processState(JsonObject c) {
        JsonObject handling = object(c, "administrativeHandling");
        if (!str(handling, "appraiseDate").isEmpty()) {
            return "已评价";
        }
        if (!str(handling, "processDate").isEmpty()) {
            return "已处理";
        }
        return handling.has("informDate") ? "已举报" : "未举报";
    }

    /** The case's handling; informer, processor and its company are always objects. */
    private static JsonObject handling(JsonObject c) {
        JsonObject handling = object(c, "administrativeHandling");
        for (String key : new String[]{"informer", "processor"}) {
            handling.add(key, object(handling, key));
        }
        JsonObject processor = handling.getAsJsonObject("processor");
        processor.add("company", object(processor, "company"));
        return handling;
    }

    private Object inform(StandInServer.Call call) {
        JsonObject c = store.caseById(call.param("busCase.id"));
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        if (!processState(c).equals("未举报")) {
            return StandInServer.fail("案件已举报,请勿重复举报");
        }
        JsonObject handling = new JsonObject();
        handling.add("informer", gson.toJsonTree(person(call.user)));
        handling.addProperty("informDate", now());
        handling.addProperty("informDesc", call.param("informDesc"));
        c.add("administrativeHandling", handling);
        return StandInServer.ok("举报成功", null);
    }

    private Object appraise(StandInServer.Call call) {
        JsonObject c = store.caseById(call.param("busCase.id"));
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        if (!processState(c).equals("已处理")) {
            return StandInServer.fail("当前状态不能进行评价");
        }
        JsonObject handling = c.getAsJsonObject("administrativeHandling");
        handling.add("appraiser", gson.toJsonTree(person(call.user)));
        handling.addProperty("appraiseDate", now());
        handling.addProperty("appraiseType", call.param("appraiseType"));
        for (Store.DictEntry entry : store.dicts.get("bus_appraise_process")) {
            if (entry.id.equals(call.param("appraiseType"))) {
                handling.addProperty("appraiseTypeText", entry.text);
            }
        }
        handling.addProperty("appraiseDesc", call.param("appraiseDesc"));
        return StandInServer.ok("评价成功", null);
    }

    private static Map<String, String> person(Store.User user) {
        Map<String, String> person = new LinkedHashMap<>();
        person.put("id", user.id);
        person.put("name", user.name);
        return person;
    }

    // ---------------------------------------------------------------------------------------------
    // JSON helpers

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The field as a string, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonObject() ? new JsonObject() : e.getAsJsonObject();
    }

    /** One evidence slot: its type (also the upload's part name), label, and "1" when it takes several photos. */
    static class Slot {
        String type = "";
        String typeText = "";
        String ismultiple = "0";
    }

    /** The product catalogue seed (cases-products.json). */
    public static class Catalogue {
        public List<Category> categories;
        public List<Product> products;
        public List<Maker> makers;
        public List<Patent> patents;

        Product product(String barcode) {
            for (Product product : products) {
                if (product.barcode.equals(barcode)) {
                    return product;
                }
            }
            return null;
        }

        Category category(String id) {
            for (Category category : categories) {
                if (category.id.equals(id)) {
                    return category;
                }
            }
            return null;
        }

        List<Patent> patents(String makerId) {
            List<Patent> found = new ArrayList<>();
            for (Patent patent : patents) {
                if (patent.makerId.equals(makerId)) {
                    found.add(patent);
                }
            }
            return found;
        }
    }

    /** A category as GoodsTypeBean reads it; pid "0" for the kinds. */
    public static class Category {
        public String id = "";
        public String pid = "";
        public String text = "";
    }

    /** A product of a brand category, as CategoryDetailBean and ZxingBean read it. */
    public static class Product {
        public String id = "";
        public String categoryId = "";
        public String name = "";
        public String model = "";
        public String barcode = "";
        public String antifakeDocUrl = "";
    }

    /** A maker (its id is its category's) as ZxingBean.Data.ProductionCompany reads it. */
    public static class Maker {
        public String id = "";
        public String name = "";
        public String businessLicense = "";
        public String legalPerson = "";
        public String address = "";
        public String master = "";
        public String phone = "";
    }

    /** A maker's registered trademark as CasePatents and ZxingBean.Data.BrandPatentList read it. */
    public static class Patent {
        public String id = "";
        public String makerId = "";
        public String trademark = "";
        public String patentName = "";
        public String patentNum = "";
    }
}
