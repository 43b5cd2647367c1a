// Part of the backend stand-in (stubs/server): money and assignment. A case's fee rows, income shares and payments
// (kept on the case as busCaseFee, busIncomeAllot and busReceivedPaid rows, as the forms post them) move its fee state
// on: "1" no costs yet, "2" costs registered, "3" income shared, "4" paid; the lists of cases by fee state; receipts
// attached to them; assigning a case to lawyers (a step of workflow-nodes.json for the cooperating lawyer);
// notarisation requests; and the review of lawyer registrations, where an approved lawyer becomes a user.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Cases.str;
import static stubserver.Workflow.text;

public class Money {

    static final int PAGE_SIZE = 15;
    static final String[] FEE_STATES = {"", "未登记费用", "已登记费用", "已分配收入", "已付款"};
    /**
     * Each form's resource, its save parameter, the row type that moves the fee state (busReceivedPaid type "2" are
     * payments, "1" receipts), the fee state its rows bring the case to, and a document line of a row.
     */
    static final String[][] FORMS = {
            {"busCaseFee", "caseFeeJsonStr", "", "2", "{payDate} {payerName}(付款人: {payer.name}) {description} {amount}元"},
            {"busIncomeAllot", "incomeAllotJsonStr", "", "3", "{tradeDate} {receiverName}(收款人: {receiver.name}) {itemDesc} {amount}元"},
            {"busReceivedPaid", "receivedPaidJsonStr", "2", "4", "{tradeDate} {payer.name}({payerBankNameText} {payerAccount})"
                    + " 付给 {receiver.name}({receiverBankNameText} {receiverAccount}) {itemDesc} {amount}元,"
                    + " 手续费{serviceCharge}元, 流水号{entryNumber}"}};
    /** Home tiles of an approved lawyer: those of the seed cooperating lawyers (users.json, c02). */
    static final String LAWYER_GRIDS = "3,5,7,8,12,13,14,15,17";
    /** The node an assigned case starts at, for its cooperating lawyer (workflow-nodes.json). */
    static final String FIRST_NODE = "N00";
    static final String FIRST_NODE_NAME = "登记案件";
    /** A registration's state in the store → as the app reads it. */
    static final Map<String, String> STATES = new LinkedHashMap<>();

    static {
        STATES.put("waiting", "9");
        STATES.put("passed", "1");
        STATES.put("rejected", "0");
    }

    /** A receipt photo of a case: type "1" costs, "2" income, "3" payments. */
    public static class Attachment {
        public String id = "";
        public String caseId = "";
        public String type = "";
        public String filePath = "";
    }

    private final Gson gson;
    private final Store store;
    private final Cases cases;
    public final List<Attachment> attachments = new ArrayList<>();
    /** Notarisation requests (PublicEvidence.Data as posted) with their id and the userId who made them. */
    public final List<JsonObject> entrustments = new ArrayList<>();
    /** Registration id → the reviewed record as the reviewer posted it. */
    public final Map<String, JsonObject> reviews = new HashMap<>();
    /** Session and resource → the case and type of the last list, for a save of no rows. */
    private final Map<String, String[]> listed = new HashMap<>();
    private int nextId = 1;

    Money(StandInServer server) {
        gson = server.gson();
        store = server.store();
        cases = server.area(Cases.class);
        server.handle("/a/buz/busCaseBase/feeCaseList", this::feeCases);
        for (String[] form : FORMS) {
            server.handle("/a/buz/" + form[0] + "/list", call -> rows(call, form[0]));
            server.handle("/a/buz/" + form[0] + "/save", call -> save(call, form));
        }
        server.handle("/a/buz/busFileOperate/attachmentList", this::attachmentList);
        server.handle("/a/buz/busFileOperate/uploadCaseAttachment", this::upload);
        server.handle("/a/buz/busFileOperate/deleteAttachment", call -> attachments.removeIf(a -> a.id.equals(call.param("id")))
                ? StandInServer.ok("删除成功", null) : StandInServer.fail("附件不存在"));
        if (server.handler("/a/buz/busCaseBase/findCaseUserAccounts") == null) {
            server.handle("/a/buz/busCaseBase/findCaseUserAccounts", this::accounts);
        }
        server.handle("/a/buz/busCaseBase/allocateCasesList", this::casesToAssign);
        server.handle("/a/buz/busCaseBase/allocateCases", this::assign);
        // containId: the office of that id is listed too (the authorising office among the cooperating ones, a company
        // among its departments).
        StandInServer.Handler offices = server.handler("/a/sys/office/treeData");
        server.handle("/a/sys/office/treeData", call -> {
            Map<String, Object> answer = (Map<String, Object>) offices.handle(call);
            List<Map<String, Object>> rows = (List<Map<String, Object>>) answer.get("data");
            Store.Office office = store.officeById(call.param("containId"));
            if (office != null && rows.stream().noneMatch(row -> office.id.equals(row.get("id")))) {
                rows.add(gson.fromJson(gson.toJson(office), Map.class));
            }
            return answer;
        });
        server.handle("/a/buz/busEntrustNotarization/list", this::entrustmentList);
        server.handle("/a/buz/busEntrustNotarization/form", call -> {
            JsonObject entrustment = entrustment(call);
            return entrustment == null ? StandInServer.fail("委托书不存在") : StandInServer.ok("", entrustment);
        });
        server.handle("/a/buz/busEntrustNotarization/save", this::saveEntrustment);
        server.handle("/a/buz/busEntrustNotarization/delete", call -> entrustments.remove(entrustment(call))
                ? StandInServer.ok("删除成功", null) : StandInServer.fail("委托书不存在"));
        server.handle("/a/buz/busLawyerRegister/approvalList", this::registrations);
        server.handle("/a/buz/busLawyerRegister/form", call -> {
            Store.LawyerRegister register = register(call.param("id"));
            return register == null ? StandInServer.fail("注册信息不存在") : StandInServer.ok("", record(register));
        });
        server.handle("/a/buz/busLawyerRegister/approval", this::review);
    }

    // ---------------------------------------------------------------------------------------------
    // Fees

    private static String feeState(JsonObject c) {
        return str(c, "feeState").isEmpty() ? "1" : str(c, "feeState");
    }

    /** The cases (not complaints) of the comma-listed fee states matching queryStr, by orderBy, 15 a page. */
    private Object feeCases(StandInServer.Call call) {
        List<String> states = Arrays.asList(call.param("feeState").split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.cases) {
            if (!"1".equals(str(c, "isComplaint")) && (call.param("feeState").isEmpty() || states.contains(feeState(c)))
                    && (str(c, "caseName") + str(c, "caseCode")).contains(call.param("queryStr"))) {
                found.add(c);
            }
        }
        String orderBy = call.param("orderBy");
        Comparator<JsonObject> order = Comparator.comparing(c -> orderBy.contains("node_state")
                ? String.format("%2s", str(c, "caseState")) : orderBy.contains("fee_state") ? feeState(c) : str(c, "createDate"));
        found.sort(orderBy.endsWith("asc") ? order : order.reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : found) {
            rows.add(map("caseId", str(c, "id"), "caseState", str(c, "caseState"), "caseStateText", str(c, "caseStateText"),
                    "feeState", feeState(c), "feeStateText", FEE_STATES[Integer.parseInt(feeState(c))],
                    "caseName", str(c, "caseName"), "caseCode", str(c, "caseCode"), "createDate", str(c, "createDate")));
        }
        return paged(rows, call, PAGE_SIZE);
    }

    /** The case's rows of the form (caseId or busCase.id), of the type when one is sent. */
    private Object rows(StandInServer.Call call, String resource) {
        String caseId = call.param("caseId").isEmpty() ? call.param("busCase.id") : call.param("caseId");
        listed.put(call.sessionId + resource, new String[]{caseId, call.param("type")});
        JsonArray rows = new JsonArray();
        for (JsonElement row : Cases.array(caseOf(caseId), resource)) {
            if (call.param("type").isEmpty() || call.param("type").equals(text(row.getAsJsonObject(), "type"))) {
                rows.add(row);
            }
        }
        return StandInServer.ok("", rows);
    }

    /**
     * The posted rows become the case's rows of their type (new rows get an id); the rows of the form's type give the
     * document its lines and total and, when there are any, move the case on to the form's fee state.
     */
    private Object save(StandInServer.Call call, String[] form) {
        String resource = form[0];
        JsonArray posted = gson.fromJson(call.param(form[1]), JsonArray.class);
        String[] last = listed.getOrDefault(call.sessionId + resource, new String[]{"", ""});
        String caseId = last[0];
        String type = last[1];
        if (posted.size() > 0) {
            JsonObject first = posted.get(0).getAsJsonObject();
            caseId = first.has("caseId") ? text(first, "caseId") : text(first, "busCase.id");
            type = text(first, "type");
        }
        JsonObject c = store.caseById(caseId);
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement row : Cases.array(c, resource)) {
            if (!type.isEmpty() && !type.equals(text(row.getAsJsonObject(), "type"))) {
                rows.add(row);
            }
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement row : posted) {
            JsonObject fields = row.getAsJsonObject();
            if (text(fields, "id").isEmpty()) {
                fields.addProperty("id", "fee" + nextId++);
            }
            rows.add(fields);
            lines.add((lines.size() + 1) + ". " + fill(form[4], fields));
            total += text(fields, "amount").isEmpty() ? 0 : Double.parseDouble(text(fields, "amount"));
        }
        c.add(resource, rows);
        if (type.equals(form[2])) {
            c.add(resource + "Lines", lines);
            c.addProperty(resource + "Total", String.format("%.2f", total));
            if (posted.size() > 0 && feeState(c).compareTo(form[3]) < 0) {
                c.addProperty("feeState", form[3]);
            }
        }
        return StandInServer.ok("保存成功", null);
    }

    /** The line with each {field} (or {a.b}) taking the row's value. */
    private static String fill(String line, JsonObject row) {
        Matcher field = Pattern.compile("\\{([^}]+)\\}").matcher(line);
        StringBuffer filled = new StringBuffer();
        while (field.find()) {
            field.appendReplacement(filled, Matcher.quoteReplacement(text(row, field.group(1))));
        }
        field.appendTail(filled);
        return filled.toString();
    }

    private Object attachmentList(StandInServer.Call call) {
        List<Attachment> found = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.caseId.equals(call.param("caseId")) && attachment.type.equals(call.param("type"))) {
                found.add(attachment);
            }
        }
        return StandInServer.ok("", found);
    }

    /** The file part "payRegist" becomes a receipt of caseId of the type; answers its id and path. */
    private Object upload(StandInServer.Call call) {
        if (store.caseById(call.param("caseId")) == null || !call.files.containsKey("payRegist")) {
            return StandInServer.fail("上传失败");
        }
        Attachment attachment = new Attachment();
        attachment.id = "at" + nextId++;
        attachment.caseId = call.param("caseId");
        attachment.type = call.param("type");
        attachment.filePath = call.files.get("payRegist");
        attachments.add(attachment);
        List<Object> data = new ArrayList<>();
        data.add(map("id", attachment.id, "path", attachment.filePath));
        return StandInServer.ok("上传成功", data);
    }

    /** The case's lawyers and their offices, who pay and receive its money, as {id, text}. */
    private Object accounts(StandInServer.Call call) {
        JsonObject c = caseOf(call.param("caseId"));
        List<Object> entries = new ArrayList<>();
        for (String who : new String[]{"authorizedLawyer", "cooperationLawyer", "authorizedLawyerOffice", "cooperationLawyerOffice"}) {
            if (c.has(who)) {
                entries.add(map("id", text(c, who + ".id"), "text", text(c, who + ".name")));
            }
        }
        return StandInServer.ok("", entries);
    }

    // ---------------------------------------------------------------------------------------------
    // Assigning cases

    /** The cases and complaints no lawyer holds yet, filtered as the case list (Cases), by orderBy, 15 a page. */
    private Object casesToAssign(StandInServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.cases) {
            if (text(c, "cooperationLawyer.id").isEmpty() && cases.matches(c, call)) {
                found.add(c);
            }
        }
        String orderBy = call.param("orderBy");
        Comparator<JsonObject> order = Comparator.comparing(c -> str(c, orderBy.contains("case_code") ? "caseCode" : "createDate"));
        found.sort(orderBy.endsWith("asc") ? order : order.reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : found) {
            rows.add(map("id", str(c, "id"), "name", str(c, "caseName"), "caseCode", str(c, "caseCode"),
                    "createDate", str(c, "createDate"), "isComplaint", str(c, "isComplaint")));
        }
        return paged(rows, call, PAGE_SIZE);
    }

    /** The picked offices and lawyers become the case's; its first step is the cooperating lawyer's to-do. */
    private Object assign(StandInServer.Call call) {
        JsonObject c = store.caseById(call.param("id"));
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        for (String who : new String[]{"authorizedLawyerOffice", "cooperationLawyerOffice"}) {
            Store.Office office = store.officeById(call.param(who + ".id"));
            if (office == null) {
                return StandInServer.fail("律师所不存在");
            }
            c.add(who, gson.toJsonTree(map("id", office.id, "name", office.name)));
        }
        for (String who : new String[]{"authorizedLawyer", "cooperationLawyer"}) {
            Store.User lawyer = store.userById(call.param(who + ".id"));
            if (lawyer == null) {
                return StandInServer.fail("律师不存在");
            }
            c.add(who, gson.toJsonTree(map("id", lawyer.id, "name", lawyer.name)));
        }
        Store.Process step = new Store.Process();
        int n = store.processes.size() + 1;
        while (process("p" + n) != null) {
            n++;
        }
        step.id = "p" + n;
        step.caseId = str(c, "id");
        step.nodeCode = FIRST_NODE;
        step.nodeName = FIRST_NODE_NAME;
        step.operatorId = text(c, "cooperationLawyer.id");
        step.state = "open";
        step.sentFrom = call.user.office.name.isEmpty() ? call.user.name : call.user.office.name;
        step.createDate = now();
        step.preComment = call.param("comment");
        store.processes.add(step);
        return StandInServer.ok("分配成功", null);
    }

    private Store.Process process(String id) {
        for (Store.Process process : store.processes) {
            if (process.id.equals(id)) {
                return process;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Notarisation requests

    /** The user's requests, newest first, 15 a page. */
    private Object entrustmentList(StandInServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = entrustments.size() - 1; i >= 0; i--) {
            if (str(entrustments.get(i), "userId").equals(call.user.id)) {
                found.add(entrustments.get(i));
            }
        }
        return paged(found, call, PAGE_SIZE);
    }

    private JsonObject entrustment(StandInServer.Call call) {
        for (JsonObject entrustment : entrustments) {
            if (str(entrustment, "id").equals(call.param("id")) && str(entrustment, "userId").equals(call.user.id)) {
                return entrustment;
            }
        }
        return null;
    }

    /** entrustNotarizationJsonStr replaces the request of id, or is a new request of the user. */
    private Object saveEntrustment(StandInServer.Call call) {
        JsonObject posted = gson.fromJson(call.param("entrustNotarizationJsonStr"), JsonObject.class);
        JsonObject old = entrustment(call);
        if (old != null) {
            entrustments.set(entrustments.indexOf(old), posted);
        } else if (!call.param("id").isEmpty()) {
            return StandInServer.fail("委托书不存在");
        } else {
            entrustments.add(posted);
        }
        posted.addProperty("id", old == null ? "en" + nextId++ : str(old, "id"));
        posted.addProperty("userId", call.user.id);
        return StandInServer.ok("保存成功", null);
    }

    // ---------------------------------------------------------------------------------------------
    // Lawyer registrations

    private Store.LawyerRegister register(String id) {
        for (Store.LawyerRegister register : store.lawyerRegisters) {
            if (register.id.equals(id)) {
                return register;
            }
        }
        return null;
    }

    /** Registrations in state (9 waiting, 1 passed, 0 rejected; -99 all) matching queryStr, by pageSize. */
    private Object registrations(StandInServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (Store.LawyerRegister register : store.lawyerRegisters) {
            JsonObject record = record(register);
            if ((call.param("state").equals("-99") || call.param("state").equals(str(record, "state")))
                    && (register.name + register.mobile + register.companyName).contains(call.param("queryStr"))) {
                found.add(record);
            }
        }
        int pageSize = call.param("pageSize").isEmpty() ? PAGE_SIZE : Integer.parseInt(call.param("pageSize"));
        return paged(found, call, pageSize);
    }

    /** The registration as LawyerInfoCheck reads it (area.name is the area's text), or the review posted for it. */
    private JsonObject record(Store.LawyerRegister register) {
        JsonObject record = reviews.containsKey(register.id) ? reviews.get(register.id).deepCopy()
                : register.registerJson == null ? new JsonObject() : register.registerJson.deepCopy();
        record.remove("password");
        record.addProperty("id", register.id);
        record.addProperty("name", register.name);
        record.addProperty("mobile", register.mobile);
        record.addProperty("state", STATES.get(register.state));
        JsonObject area = Cases.object(record, "area");
        area.addProperty("name", str(area, "text").isEmpty() ? str(area, "name") : str(area, "text"));
        record.add("area", area);
        if (!reviews.containsKey(register.id)) {
            record.addProperty("companyName", register.companyName);
        }
        return record;
    }

    /**
     * approvalJsonStr is the record with state "1" (approved: the lawyer becomes a user with the registration's login
     * name and password, of the picked company and department; a member who registered with the account's login name
     * becomes that lawyer, keeping the login) or "0" (rejected).
     */
    private Object review(StandInServer.Call call) {
        JsonObject posted = gson.fromJson(call.param("approvalJsonStr"), JsonObject.class);
        Store.LawyerRegister register = register(text(posted, "id"));
        if (register == null || !register.state.equals("waiting")) {
            return StandInServer.fail("该注册申请已审核");
        }
        if (text(posted, "state").equals("1")) {
            JsonObject sent = register.registerJson == null ? new JsonObject() : register.registerJson;
            Store.User user = store.userByLoginName(text(sent, "loginName"));
            boolean member = user != null && "m01".equals(user.userType) && user.mobile.equals(register.mobile);
            if (text(posted, "office.id").isEmpty() || user != null && !member) {
                return StandInServer.fail(text(posted, "office.id").isEmpty() ? "请选择所属部门" : "该帐号已存在");
            }
            if (!member) {
                user = new Store.User();
                user.id = "u" + register.id;
                user.loginName = text(sent, "loginName");
                user.password = text(sent, "password");
                store.users.add(user);
            }
            user.name = register.name;
            user.mobile = register.mobile;
            user.gendar = text(sent, "gendar");
            user.photo = text(sent, "photo");
            user.identificationCardNum = text(sent, "identificationCardNum");
            user.practisingCertificate = text(sent, "practisingCertificate");
            user.userType = "c02";
            user.userGrids = LAWYER_GRIDS;
            user.company.id = text(posted, "company.id");
            user.company.name = text(posted, "companyName");
            user.office.id = text(posted, "office.id");
            user.office.name = text(posted, "office.name");
        }
        register.state = text(posted, "state").equals("1") ? "passed" : "rejected";
        reviews.put(register.id, posted);
        return StandInServer.ok("审核成功", null);
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private JsonObject caseOf(String id) {
        JsonObject c = store.caseById(id);
        return c == null ? new JsonObject() : c;
    }

    /** {status, msg, data: {count, pageSize, list: page pageNo (from 1) of the rows}}. */
    private static Map<String, Object> paged(List<?> all, StandInServer.Call call, int pageSize) {
        int pageNo = call.param("pageNo").isEmpty() ? 1 : Integer.parseInt(call.param("pageNo"));
        int end = (int) Math.min(all.size(), (long) pageNo * pageSize);
        return StandInServer.ok("", map("count", all.size(), "pageSize", pageSize,
                "list", all.subList(Math.min(end, (pageNo - 1) * pageSize), end)));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
