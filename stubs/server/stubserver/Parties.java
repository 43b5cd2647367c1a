// Part of the backend stand-in (stubs/server): rights certificates, party lookup, administrative admin and clerk
// accounts, reports handed to administrative units (their handling and the view-right applications).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Parties {

    private static final int PAGE_SIZE = 15;

    /** Trademark (patentType "1") and patent ("2") certificates as CertInfoBean.Data reads them. */
    public final List<JsonObject> certificates;
    /** Persons and organisations of the party lookup, as PartyInfo reads them (uid / oid). */
    public final List<JsonObject> persons;
    public final List<JsonObject> organisations;
    /**
     * Administrative admin ("admin") and clerk ("clerk") accounts. The user of a new account waits in Accounts'
     * preCreated list until its owner activates it (the activation moves it into store.users).
     */
    public final List<Account> accounts;
    /** Applications of administrative users to view a reported case. */
    public final List<Viewright> viewrights;

    private final StandInServer server;
    private final Store store;
    private final List<Accounts.PreCreated> preCreated;

    Parties(StandInServer server) {
        this.server = server;
        this.store = server.store();
        Gson gson = server.gson();
        certificates = Store.seed(gson, "parties-certificates.json", new TypeToken<List<JsonObject>>() { }.getType());
        persons = Store.seed(gson, "parties-persons.json", new TypeToken<List<JsonObject>>() { }.getType());
        organisations = Store.seed(gson, "parties-organisations.json", new TypeToken<List<JsonObject>>() { }.getType());
        accounts = Store.seed(gson, "parties-accounts.json", new TypeToken<List<Account>>() { }.getType());
        viewrights = Store.seed(gson, "parties-viewrights.json", new TypeToken<List<Viewright>>() { }.getType());
        List<Store.User> users = Store.seed(gson, "parties-users.json", new TypeToken<List<Store.User>>() { }.getType());
        store.users.addAll(users);
        preCreated = server.area(Accounts.class).preCreated;
        // A reported case carries its handling as "administrativeHandling" (LookDoThings.Data's fields); these seeds
        // report the cases that no other seed has reported.
        List<JsonObject> reports = Store.seed(gson, "parties-reports.json", new TypeToken<List<JsonObject>>() { }.getType());
        for (JsonObject report : reports) {
            JsonObject reported = store.caseById(str(report.getAsJsonObject("busCase"), "id"));
            if (!reported.has("administrativeHandling")) {
                reported.add("administrativeHandling", report);
            }
        }
        registerCertificates();
        registerPartyInfo();
        registerAccounts("admin", "/a/buz/busUserRegister/adminList", "/a/buz/busUserRegister/addAdminAccount",
                "/a/buz/busUserRegister/approvelAdminAccount");
        registerAccounts("clerk", "/a/buz/busUserRegister/clerkList", "/a/buz/busUserRegister/addClerkAccount",
                "/a/buz/busUserRegister/approvelClerkAccount");
        server.handle("/a/buz/busUserRegister/form", this::accountForm);
        registerReports();
    }

    /** An admin or clerk account of the user userId; state "2" waiting for activation, "1" approved, "0" rejected. */
    public static class Account {
        public String userId = "";
        public String kind = "";
        public String state = "";
        public String remarks = "";
        public String createDate = "";
    }

    /** An application of userId to view caseId; state "9" waiting, "1" approved, "0" rejected. */
    public static class Viewright {
        public String id = "";
        public String caseId = "";
        public String userId = "";
        public String pcImg = "";
        public String applicationRemarks = "";
        public String handleRemarks = "";
        public String state = "";
        public String createDate = "";
    }

    // ---------------------------------------------------------------------------------------------
    // Certificates

    private void registerCertificates() {
        server.handle("/a/buz/busBrandPatent/list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : certificates) {
                if (str(c, "patentType").equals(call.param("patentType"))
                        && matches(call.param("queryStr"), c, "patentNum", "patentName", "patentPerson")) {
                    rows.add(c);
                }
            }
            return StandInServer.ok("", page(rows, call.param("pageNo")));
        });
        server.handle("/a/buz/busBrandPatent/form", call -> StandInServer.ok("", find(certificates, "id", call.param("id"))));
        server.handle("/a/buz/busBrandPatent/save", call -> {
            JsonObject certificate = server.gson().fromJson(call.param("brandPatentJsonStr"), JsonObject.class);
            JsonObject old = find(certificates, "id", str(certificate, "id"));
            if (old == null) {
                certificate.addProperty("id", newId());
                certificates.add(certificate);
            } else {
                certificates.set(certificates.indexOf(old), certificate);
            }
            return StandInServer.ok("保存成功", null);
        });
        server.handle("/a/buz/busBrandPatent/delete", call -> {
            certificates.remove(find(certificates, "id", call.param("id")));
            return StandInServer.ok("删除成功", null);
        });
        // The stored path of the file part, as MsgBean reads it: data[0].path.
        server.handle("/a/buz/busFileOperate/uploadPatentFile", call -> {
            Map<String, String> file = new LinkedHashMap<>();
            file.put("path", call.files.values().iterator().next());
            return StandInServer.ok("上传成功", Collections.singletonList(file));
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Party lookup

    private void registerPartyInfo() {
        server.handle("/a/buz/busReport/partiesUserList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : persons) {
                if (matches(call.param("queryStr"), p, "name", "identification_card_num", "mobile")) {
                    rows.add(p);
                }
            }
            return StandInServer.ok("", page(rows, call.param("pageNo")));
        });
        server.handle("/a/buz/busReport/partiesOfficeList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : organisations) {
                if (matches(call.param("queryStr"), o, "code", "name", "short_name")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("oid", str(o, "oid"));
                    row.addProperty("code", str(o, "code"));
                    row.addProperty("name", str(o, "name"));
                    row.addProperty("shortName", str(o, "short_name"));
                    rows.add(row);
                }
            }
            return StandInServer.ok("", page(rows, call.param("pageNo")));
        });
        server.handle("/a/buz/busReport/partiesDefandantList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : defendants()) {
                if (matches(call.param("queryStr"), d, "defendant_name", "permanent_name")) {
                    rows.add(d);
                }
            }
            return StandInServer.ok("", page(rows, call.param("pageNo")));
        });
        server.handle("/a/buz/busReport/partiesUserInfo", call -> one(find(persons, "uid", call.param("uid"))));
        server.handle("/a/buz/busReport/partiesOfficeInfo", call -> one(find(organisations, "oid", call.param("oid"))));
        server.handle("/a/buz/busReport/partiesDefandantInfo",
                call -> one(find(defendants(), "defendant_name", call.param("defendantName"))));
    }

    /** The defendants named in the stored cases, by name, with their number of cases. */
    private List<JsonObject> defendants() {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject c : store.cases) {
            if (!c.has("defendantList")) {
                continue;
            }
            for (JsonElement element : c.getAsJsonArray("defendantList")) {
                JsonObject d = element.getAsJsonObject();
                JsonObject row = byName.get(str(d, "defendantName"));
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("defendant_name", str(d, "defendantName"));
                    row.addProperty("permanent_name", str(d, "permanentName"));
                    row.addProperty("shop_type", str(d, "typeText"));
                    row.addProperty("legal_person", str(d, "legalPerson"));
                    row.addProperty("identification_card_num", str(d, "identificationCardNum"));
                    row.addProperty("permanent_address", str(d, "permanentAddress"));
                    row.addProperty("corporate_address", str(d, "corporateAddress"));
                    row.addProperty("contact_phone", str(d, "contactPhone"));
                    row.addProperty("shop_address", str(d, "shopAddress"));
                    row.addProperty("business_license", str(d, "businessLicense"));
                    row.addProperty("case_cnt", 0);
                    byName.put(str(d, "defendantName"), row);
                }
                row.addProperty("case_cnt", row.get("case_cnt").getAsInt() + 1);
            }
        }
        return new ArrayList<>(byName.values());
    }

    // ---------------------------------------------------------------------------------------------
    // Admin and clerk accounts

    private void registerAccounts(final String kind, String listPath, String addPath, String approvePath) {
        // The accounts of the caller's company, the newest first.
        server.handle(listPath, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Account account : accounts) {
                Store.User user = user(account.userId);
                if (account.kind.equals(kind) && user.company.id.equals(call.user.company.id)) {
                    rows.add(0, accountJson(account, user));
                }
            }
            return StandInServer.ok("", page(rows, call.param("pageNo")));
        });
        // The new user waits for the account activation, which finds it by mobile.
        server.handle(addPath, call -> {
            JsonObject added = server.gson().fromJson(call.param("addAccountJsonStr"), JsonObject.class);
            if (store.userByMobile(str(added, "mobile")) != null || preCreated(str(added, "mobile")) != null) {
                return StandInServer.fail("该手机号已注册");
            }
            Accounts.PreCreated user = new Accounts.PreCreated();
            user.id = newId();
            user.name = str(added, "name");
            user.mobile = str(added, "mobile");
            user.userType = kind.equals("admin") ? "p02" : "p03";
            user.userGrids = kind.equals("admin") ? "22,23" : "23";
            Store.Office company = store.officeById(str(added.getAsJsonObject("company"), "id"));
            if (company != null) {
                user.company.id = company.id;
                user.company.name = company.name;
            }
            Store.Office office = store.officeById(str(added.getAsJsonObject("office"), "id"));
            user.office.id = office.id;
            user.office.name = office.name;
            preCreated.add(user);
            Account account = new Account();
            account.userId = user.id;
            account.kind = kind;
            account.state = "2";
            account.createDate = now();
            accounts.add(account);
            return StandInServer.ok("添加成功", null);
        });
        server.handle(approvePath, call -> {
            JsonObject check = server.gson().fromJson(call.param("approvelAccountJsonStr"), JsonObject.class);
            Account account = account(str(check, "id"));
            account.state = str(check, "state");
            account.remarks = str(check, "remarks");
            return StandInServer.ok("审核成功", null);
        });
    }

    /** id (the user id), or mobile when id is empty. */
    private Object accountForm(StandInServer.Call call) {
        String mobile = call.param("mobile");
        Store.User user = !call.param("id").isEmpty() ? user(call.param("id"))
                : store.userByMobile(mobile) != null ? store.userByMobile(mobile) : preCreated(mobile);
        return StandInServer.ok("", accountJson(account(user.id), user));
    }

    /** The user of an account: activated (store.users) or waiting for activation. */
    private Store.User user(String id) {
        for (Accounts.PreCreated user : preCreated) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return store.userById(id);
    }

    private Accounts.PreCreated preCreated(String mobile) {
        for (Accounts.PreCreated user : preCreated) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private Account account(String userId) {
        for (Account account : accounts) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** The account as PartyAdminList and MsgReturn.Data read it; images come from the user when it has them. */
    private JsonObject accountJson(Account account, Store.User user) {
        JsonObject userJson = server.userJson(user);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        // A new account waits for activation ("2"); once activated it waits for review ("9").
        json.addProperty("state", account.state.equals("2") && store.userById(user.id) != null ? "9" : account.state);
        json.addProperty("name", user.name);
        json.addProperty("mobile", user.mobile);
        json.addProperty("practisingCertificate", user.practisingCertificate);
        json.addProperty("remarks", account.remarks);
        json.addProperty("createDate", account.createDate);
        json.addProperty("pcImg", str(userJson, "pcImg"));
        json.addProperty("pcImg2", str(userJson, "pcImg2"));
        json.add("company", userJson.get("company"));
        json.add("office", userJson.get("office"));
        return json;
    }

    // ---------------------------------------------------------------------------------------------
    // Reports: view-right applications and their review, the handling

    private void registerReports() {
        // The reported cases and complaints, each with the state of the caller's application to view it.
        server.handle("/a/buz/busCaseViewright/list", call -> {
            List<JsonObject> reports = new ArrayList<>();
            for (JsonObject report : reports()) {
                if (matches(call.param("queryStr"), report.getAsJsonObject("busCase"), "name", "caseCode")) {
                    reports.add(report);
                }
            }
            final String orderBy = call.param("orderBy");
            if (!orderBy.isEmpty()) {
                reports.sort(Comparator.comparing(r -> str(r.getAsJsonObject("busCase"), orderBy.contains("case_code") ? "caseCode" : "createDate")));
                if (orderBy.endsWith("desc")) {
                    Collections.reverse(reports);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject report : reports) {
                String caseId = str(report.getAsJsonObject("busCase"), "id");
                Viewright viewright = null;
                for (Viewright v : viewrights) {
                    if (v.caseId.equals(caseId) && v.userId.equals(call.user.id)) {
                        viewright = v;
                    }
                }
                JsonObject handling = report.getAsJsonObject("administrativeHandling");
                JsonObject row = new JsonObject();
                row.addProperty("id", caseId);
                row.addProperty("state", viewright == null ? "" : viewright.state);
                row.addProperty("stateText", stateText(viewright == null ? "" : viewright.state));
                row.addProperty("createDate", viewright == null ? "" : viewright.createDate);
                row.addProperty("processState", !str(handling, "appraiseDate").isEmpty() ? "已评价"
                        : !str(handling, "processDate").isEmpty() ? "已处理" : "未处理");
                row.add("busCase", report.get("busCase"));
                row.add("administrativeHandling", handling);
                rows.add(row);
            }
            return StandInServer.ok("", page(rows, call.param("pageNo")));
        });
        server.handle("/a/buz/busCaseViewright/application", call -> {
            Viewright viewright = new Viewright();
            viewright.id = newId();
            viewright.caseId = call.param("busCase.id");
            viewright.userId = call.user.id;
            viewright.pcImg = call.param("pcImg");
            viewright.applicationRemarks = call.param("applicationRemarks");
            viewright.state = "9";
            viewright.createDate = now();
            viewrights.add(viewright);
            return StandInServer.ok("申请已提交", null);
        });
        // Every application of a case still reported, the newest first.
        server.handle("/a/buz/busCaseViewright/approvalList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Viewright v : viewrights) {
                if (report(v.caseId) == null) {
                    continue;
                }
                JsonObject row = viewrightJson(v);
                if (matches(call.param("queryStr"), row.getAsJsonObject("busCase"), "name")
                        || matches(call.param("queryStr"), row.getAsJsonObject("user"), "name")) {
                    rows.add(0, row);
                }
            }
            return StandInServer.ok("", page(rows, call.param("pageNo")));
        });
        server.handle("/a/buz/busCaseViewright/form", call -> StandInServer.ok("", viewrightJson(viewright(call.param("id")))));
        server.handle("/a/buz/busCaseViewright/approval", call -> {
            Viewright viewright = viewright(call.param("id"));
            viewright.state = call.param("state");
            viewright.handleRemarks = call.param("handleRemarks");
            return StandInServer.ok("审核成功", null);
        });
        server.handle("/a/buz/busAdministrativeHandling/process", call -> {
            JsonObject handling = report(call.param("busCase.id")).getAsJsonObject("administrativeHandling");
            handling.addProperty("processType", call.param("processType"));
            for (Store.DictEntry entry : store.dicts.get("bus_administrative_process")) {
                if (entry.id.equals(call.param("processType"))) {
                    handling.addProperty("processTypeText", entry.text);
                }
            }
            handling.addProperty("turnTo", call.param("turnTo"));
            handling.addProperty("processDesc", call.param("processDesc"));
            if (!call.param("docImage").isEmpty()) {
                handling.addProperty("docImage", call.param("docImage"));
            }
            JsonObject processor = new JsonObject();
            processor.addProperty("id", call.user.id);
            processor.addProperty("name", call.user.name);
            processor.add("company", server.userJson(call.user).get("company"));
            handling.add("processor", processor);
            handling.addProperty("processDate", now());
            return StandInServer.ok("处理成功", null);
        });
    }

    /** Every report as {busCase, administrativeHandling}: the reported cases and complaints of store.cases. */
    private List<JsonObject> reports() {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject c : store.cases) {
            if (c.has("administrativeHandling")) {
                JsonObject report = new JsonObject();
                report.add("busCase", busCase(c));
                report.add("administrativeHandling", c.get("administrativeHandling"));
                reports.add(report);
            }
        }
        return reports;
    }

    /** The report of the case or complaint. */
    private JsonObject report(String caseId) {
        for (JsonObject report : reports()) {
            if (str(report.getAsJsonObject("busCase"), "id").equals(caseId)) {
                return report;
            }
        }
        return null;
    }

    private Viewright viewright(String id) {
        for (Viewright v : viewrights) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    /** An application as the review list and CheckPerformFragment read it; the applicant's own images as upcImg. */
    private JsonObject viewrightJson(Viewright v) {
        JsonObject applicant = server.userJson(user(v.userId));
        JsonObject user = new JsonObject();
        for (String key : new String[] {"id", "name", "mobile", "identificationCardNum", "practisingCertificate", "company"}) {
            user.add(key, applicant.get(key));
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", v.id);
        json.addProperty("state", v.state);
        json.addProperty("stateText", stateText(v.state));
        json.addProperty("createDate", v.createDate);
        json.addProperty("pcImg", v.pcImg);
        json.addProperty("applicationRemarks", v.applicationRemarks);
        json.addProperty("handleRemarks", v.handleRemarks);
        json.addProperty("upcImg", str(applicant, "pcImg"));
        json.addProperty("upcImg2", str(applicant, "pcImg2"));
        json.add("user", user);
        json.add("busCase", report(v.caseId).get("busCase"));
        return json;
    }

    private static String stateText(String state) {
        switch (state) {
            case "1":
                return "已通过";
            case "0":
                return "未通过";
            case "9":
                return "待审核";
            default:
                return "未申请";
        }
    }

    /** A case as CaseListBean's busCase reads it. */
    private static JsonObject busCase(JsonObject c) {
        JsonObject busCase = new JsonObject();
        busCase.addProperty("id", str(c, "id"));
        busCase.addProperty("name", str(c, "caseName"));
        busCase.addProperty("caseCode", str(c, "caseCode"));
        busCase.addProperty("isComplaint", str(c, "isComplaint"));
        busCase.addProperty("createDate", str(c, "createDate"));
        return busCase;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** One page of rows as the paged beans read it: {count, pageSize, pageNo, list}. */
    private static Map<String, Object> page(List<JsonObject> rows, String pageNo) {
        int page = pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", rows.size());
        data.put("pageSize", PAGE_SIZE);
        data.put("pageNo", page);
        data.put("list", new ArrayList<>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
        return data;
    }

    /** True when query is empty or one of the fields contains it. */
    private static boolean matches(String query, JsonObject o, String... fields) {
        for (String field : fields) {
            if (str(o, field).contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** The first row whose field equals value, or null. */
    private static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject row : rows) {
            if (str(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** data as a list of the one row (PartyInfo reads data[0]). */
    private static Object one(JsonObject row) {
        JsonArray data = new JsonArray();
        data.add(row);
        return StandInServer.ok("", data);
    }

    /** The field as a string, "" when absent or null. */
    static String str(JsonObject o, String field) {
        JsonElement value = o == null ? null : o.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
