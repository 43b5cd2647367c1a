// Part of the backend stand-in (stubs/server): the report centre (busReport): case progress by state, type and source;
// work performance by area, maker, brand and office; complaint statistics by state, area, product type, maker, brand and
// shop type; the organisations by area. All is counted from what the stand-in holds: the cases and complaints
// (isComplaint "1") of store.cases, the offices, the makers of the product catalogue and the organisations of
// reports-organizations.json. A case's area is its first defendant's shop area; its amount is its defendants' claims.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Cases.array;
import static stubserver.Cases.object;
import static stubserver.Cases.str;

public class Reports {

    static final int PAGE_SIZE = 15;
    /** A filter parameter → the dimension whose keys must hold its value. */
    static final Map<String, String> FILTERS = new LinkedHashMap<>();
    /** Organisation type → its name. */
    static final Map<String, String> ORG_TYPES = new LinkedHashMap<>();
    /** Dimensions that are a field of the record, named by the field with "Text" appended. */
    static final List<String> FIELDS = Arrays.asList("caseState", "caseType", "sources", "organizationType");
    static final List<String> COMPLAINT_STATES = Arrays.asList("已提交", "已估价", "已接受", "不接受", "无效");

    static {
        FILTERS.put("curState", "caseState");
        FILTERS.put("caseType", "caseType");
        FILTERS.put("sources", "sources");
        FILTERS.put("zoneId", "zone");
        FILTERS.put("provienceId", "zone");
        FILTERS.put("productCompany.id", "company");
        FILTERS.put("productCompany", "company");
        FILTERS.put("brandId", "brand");
        FILTERS.put("authorizedLawyerOffice.id", "authorizedLawyerOffice");
        FILTERS.put("cooperationLawyerOffice.id", "cooperationLawyerOffice");
        FILTERS.put("productType", "productType");
        FILTERS.put("shopType", "shopType");
        FILTERS.put("organizationType", "organizationType");
        ORG_TYPES.put("3", "厂家");
        ORG_TYPES.put("1", "授权律师所");
        ORG_TYPES.put("2", "协作律师所");
        ORG_TYPES.put("6", "法律服务所");
        ORG_TYPES.put("4", "行政单位");
        ORG_TYPES.put("5", "消费者协会");
    }

    private final Store store;
    private final Cases.Catalogue catalogue;
    /** Organisations neither the offices nor the catalogue hold: consumer associations, makers not in the catalogue. */
    private final List<JsonObject> moreOrganizations;
    /** Area code → name, from the area tree. */
    private final Map<String, String> areaNames = new LinkedHashMap<>();

    Reports(StandInServer server) {
        store = server.store();
        catalogue = server.area(Cases.class).catalogue;
        moreOrganizations = Store.seed(server.gson(), "reports-organizations.json", new TypeToken<List<JsonObject>>() { }.getType());
        for (JsonElement province : server.gson().toJsonTree(store.areas).getAsJsonArray()) {
            addAreaNames(province.getAsJsonObject());
        }
        String report = "/a/buz/busReport/";
        server.handle(report + "caseExecuteDetail", this::caseDetail);
        server.handle(report + "goupCaseState", call -> pie(call, "caseState", "cur_state", "cur_state_text"));
        server.handle(report + "goupCaseType", call -> pie(call, "caseType", "case_type", "case_type_text"));
        server.handle(report + "goupCaseSources", call -> pie(call, "sources", "sources", "sources_text"));
        server.handle(report + "zonePerformance", call -> rows(call, false, level(call.param("zoneId")), "area_id", "area_name"));
        server.handle(report + "productCompanyPerformance",
                call -> rows(call, false, "company", "product_company_id", "product_company_name"));
        server.handle(report + "brandOfficePerformance", call -> rows(call, false, "brand", "brand_id", "brand_name"));
        server.handle(report + "authorizedOfficePerformance",
                call -> rows(call, false, "authorizedLawyerOffice", "authorized_office", "authorized_office_name"));
        server.handle(report + "cooperationOfficePerformance",
                call -> rows(call, false, "cooperationLawyerOffice", "cooperation_office", "cooperation_office_name"));
        server.handle(report + "performanceList", this::performanceList);
        server.handle(report + "curStateComplaint", this::complaintStates);
        server.handle(report + "zoneComplaint", call -> rows(call, true, level(call.param("zoneId")), "area_id", "area_name"));
        server.handle(report + "productTypeComplaint", call -> rows(call, true, "productType", "type_id", "type_name"));
        server.handle(report + "shopTypeComplaint", call -> rows(call, true, "shopType", "type_id", "type_name"));
        server.handle(report + "productCompanyComplaint",
                call -> rows(call, true, "company", "product_company_id", "product_company_name"));
        server.handle(report + "brandOfficeComplaint", call -> rows(call, true, "brand", "brand_id", "brand_name"));
        server.handle(report + "complaintList", this::complaintList);
        server.handle(report + "organization", call -> StandInServer.ok("",
                group(organizations(call), level(call.param("provienceId")), "area_id", "area_name", "office_cnt", "")));
        server.handle(report + "organizationList", this::organizationList);
        server.handle(report + "organizationDtl", this::organizationDetail);
    }

    private void addAreaNames(JsonObject area) {
        areaNames.put(str(area, "id"), str(area, "text"));
        for (JsonElement child : array(area, "children")) {
            addAreaNames(child.getAsJsonObject());
        }
    }

    /** Grouped by province, or by city within the province (or city) of the zone. */
    private static String level(String zone) {
        return zone.isEmpty() ? "province" : "city";
    }

    // ---------------------------------------------------------------------------------------------
    // Case progress

    /** One page (15 a page, newest first) of the cases matching the dates and the state, type or source. */
    private Object caseDetail(StandInServer.Call call) {
        List<JsonObject> found = records(call, false);
        found.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        int pageNo = call.param("pageNo").isEmpty() ? 1 : Integer.parseInt(call.param("pageNo"));
        int end = Math.min(found.size(), pageNo * PAGE_SIZE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : found.subList(Math.min(end, (pageNo - 1) * PAGE_SIZE), end)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("case_id", str(c, "id"));
            row.put("name", str(c, "caseName"));
            row.put("cur_state_text", str(c, "caseStateText"));
            // the case's open workflow step and who has it
            row.put("node_state", "");
            row.put("cur_processer", "");
            for (Store.Process process : store.processes) {
                Store.User operator = store.userById(process.operatorId);
                if (process.caseId.equals(str(c, "id")) && process.state.equals("open") && operator != null) {
                    row.put("node_state", process.nodeName);
                    row.put("cur_processer", operator.name);
                }
            }
            row.put("case_code", str(c, "caseCode"));
            row.put("create_date", str(c, "createDate"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("list", rows);
        return StandInServer.ok("", data);
    }

    /** The cases per state, type or source: cnt, and ttl the number of cases. */
    private Object pie(StandInServer.Call call, String dimension, String id, String name) {
        List<JsonObject> found = records(call, false);
        List<Map<String, Object>> rows = group(found, dimension, id, name, "cnt", "");
        for (Map<String, Object> row : rows) {
            row.put("ttl", found.size());
        }
        return StandInServer.ok("", rows);
    }

    // ---------------------------------------------------------------------------------------------
    // Work performance and complaint statistics

    /** The cases (or complaints) matching the filters, grouped by the dimension, in page.orderBy's order. */
    private Object rows(StandInServer.Call call, boolean complaints, String dimension, String id, String name) {
        return StandInServer.ok("", group(records(call, complaints), dimension, id, name, "case_cnt", call.param("page.orderBy")));
    }

    private Object performanceList(StandInServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : records(call, false)) {
            Map<String, Object> row = row(c);
            row.put("is_finish_text", finished(c) ? "已结案" : "未结案");
            row.put("case_amount", amount(c));
            row.put("case_code", str(c, "caseCode"));
            rows.add(row);
        }
        return StandInServer.ok("", rows);
    }

    /** The complaints in each of the five states. */
    private Object complaintStates(StandInServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String state : COMPLAINT_STATES) {
            int cnt = 0;
            for (JsonObject c : records(call, true)) {
                cnt += state.equals(complaintState(c)) ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("node_state", state);
            row.put("case_cnt", cnt);
            rows.add(row);
        }
        return StandInServer.ok("", rows);
    }

    private Object complaintList(StandInServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : records(call, true)) {
            Map<String, Object> row = row(c);
            row.put("node_state", complaintState(c));
            row.put("city_name", areaNames.get(city(area(c))));
            row.put("zone_name", zoneName(area(c)));
            rows.add(row);
        }
        return StandInServer.ok("", rows);
    }

    /** A case's row: id, name, date and its first complainant. */
    private static Map<String, Object> row(JsonObject c) {
        JsonArray complainants = array(c, "complainantList");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("case_id", str(c, "id"));
        row.put("case_name", str(c, "caseName"));
        row.put("company_short_name", complainants.size() == 0 ? "" : str(complainants.get(0).getAsJsonObject(), "plaintiffName"));
        row.put("create_date", str(c, "createDate"));
        return row;
    }

    /** 无效 when cancelled, 已接受 once it became a case, else its state text (已提交 when it has none of the five). */
    private static String complaintState(JsonObject c) {
        if ("1".equals(str(c, "isCancel"))) {
            return "无效";
        }
        if ("1".equals(str(c, "isFinish"))) {
            return "已接受";
        }
        return COMPLAINT_STATES.contains(str(c, "caseStateText")) ? str(c, "caseStateText") : "已提交";
    }

    // ---------------------------------------------------------------------------------------------
    // Organisations

    /**
     * The organisations matching organizationType, isValid and provienceId: the offices (offices.json's type "3"
     * offices are administrative units, type "4" here, as type "3" is a maker), the catalogue's makers and the
     * organisations of reports-organizations.json.
     */
    private List<JsonObject> organizations(StandInServer.Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (Store.Office office : store.offices) {
            all.add(organization(office.id, office.type.equals("3") ? "4" : office.type, "JG" + office.id, office.name,
                    office.address, office.phone, areaOf(office.areaText)));
        }
        for (Cases.Maker maker : catalogue.makers) {
            all.add(organization("m" + maker.id, "3", maker.businessLicense, maker.name, maker.address, maker.phone,
                    areaOf(maker.address)));
        }
        all.addAll(moreOrganizations);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject org : all) {
            if (matches(org, call)) {
                found.add(org);
            }
        }
        return found;
    }

    private static JsonObject organization(String id, String type, String code, String name, String address, String phone,
                                           String area) {
        JsonObject org = new JsonObject();
        org.addProperty("id", id);
        org.addProperty("organizationType", type);
        org.addProperty("code", code);
        org.addProperty("name", name);
        org.addProperty("shortName", name);
        org.addProperty("address", address);
        org.addProperty("phone", phone);
        org.addProperty("area", area);
        org.addProperty("isValid", "1");
        return org;
    }

    /** The district, or else the city, whose city (and district) name the text holds; "" when none. */
    private String areaOf(String text) {
        String found = "";
        int longest = 0;
        for (String code : areaNames.keySet()) {
            String name = code.endsWith("0000") ? ""
                    : areaNames.get(code.substring(0, 4) + "00") + (code.endsWith("00") ? "" : areaNames.get(code));
            if (!name.isEmpty() && text.contains(name) && name.length() > longest) {
                found = code;
                longest = name.length();
            }
        }
        return found;
    }

    private Object organizationList(StandInServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject org : organizations(call)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("office_id", str(org, "id"));
            row.put("office_code", str(org, "code"));
            row.put("office_name", str(org, "name"));
            row.put("city_name", areaNames.get(city(str(org, "area"))));
            row.put("zone_name", zoneName(str(org, "area")));
            row.put("office_state", "1".equals(str(org, "isValid")) ? "有效" : "无效");
            rows.add(row);
        }
        return StandInServer.ok("", rows);
    }

    private Object organizationDetail(StandInServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject org : organizations(call)) {
            if (str(org, "id").equals(call.param("organizationId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type_text", ORG_TYPES.get(str(org, "organizationType")));
                row.put("office_code", str(org, "code"));
                row.put("office_name", str(org, "name"));
                row.put("office_short_name", str(org, "shortName"));
                row.put("address", str(org, "address"));
                row.put("phone", str(org, "phone"));
                rows.add(row);
            }
        }
        return StandInServer.ok("", rows);
    }

    // ---------------------------------------------------------------------------------------------
    // Counting

    /** The cases, or the complaints, matching the call's filters. */
    private List<JsonObject> records(StandInServer.Call call, boolean complaints) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.cases) {
            if ("1".equals(str(c, "isComplaint")) == complaints && matches(c, call)) {
                found.add(c);
            }
        }
        return found;
    }

    /** Created within createDateFrom..createDateTo (days), finished or not as isFinish, valid as isValid, and the FILTERS. */
    private boolean matches(JsonObject record, StandInServer.Call call) {
        String date = str(record, "createDate");
        String from = call.param("createDateFrom");
        String to = call.param("createDateTo");
        if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0 && !date.startsWith(to)) {
            return false;
        }
        String finish = call.param("isFinish");
        String valid = call.param("isValid");
        if (!finish.isEmpty() && !finish.equals(finished(record) ? "1" : "0") || !valid.isEmpty() && !valid.equals(str(record, "isValid"))) {
            return false;
        }
        for (Map.Entry<String, String> filter : FILTERS.entrySet()) {
            String value = call.param(filter.getKey());
            if (!value.isEmpty() && !keys(record, filter.getValue()).containsKey(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rows {id, name, count, case_amount}, one per key of the records in the dimension, with the number and the amount of
     * the records that have the key; sorted by case_amount or case_cnt (page.orderBy) when asked, descending.
     */
    private List<Map<String, Object>> group(List<JsonObject> records, String dimension, String id, String name, String count,
                                            String orderBy) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (JsonObject record : records) {
            for (Map.Entry<String, String> key : keys(record, dimension).entrySet()) {
                Map<String, Object> row = rows.get(key.getKey());
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put(id, key.getKey());
                    row.put(name, key.getValue());
                    row.put(count, 0);
                    row.put("case_amount", 0.0);
                    rows.put(key.getKey(), row);
                }
                row.put(count, (Integer) row.get(count) + 1);
                row.put("case_amount", (Double) row.get("case_amount") + amount(record));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        String sortKey = orderBy.startsWith("case_amount") ? "case_amount" : orderBy.startsWith("case_cnt") ? count : null;
        if (sortKey != null) {
            list.sort((a, b) -> Double.compare(((Number) b.get(sortKey)).doubleValue(), ((Number) a.get(sortKey)).doubleValue()));
        }
        return list;
    }

    /**
     * A record's keys (id → name) in a dimension: its state, type, source or organisation type; its province or city;
     * "zone": its area, city and province; an office; its defendants' shop types; its goods' makers, brands or product
     * kinds.
     */
    private Map<String, String> keys(JsonObject record, String dimension) {
        Map<String, String> keys = new LinkedHashMap<>();
        String area = area(record);
        if (FIELDS.contains(dimension)) {
            keys.put(str(record, dimension), str(record, dimension + "Text"));
        } else if (dimension.equals("province") || dimension.equals("city")) {
            String code = dimension.equals("city") ? city(area) : province(area);
            keys.put(code, areaNames.get(code));
        } else if (dimension.equals("zone")) {
            keys.put(area, "");
            keys.put(city(area), "");
            keys.put(province(area), "");
        } else if (dimension.endsWith("Office")) {
            keys.put(str(object(record, dimension), "id"), str(object(record, dimension), "name"));
        }
        for (JsonElement d : array(record, "defendantList")) {
            if (dimension.equals("shopType")) {
                keys.put(str(d.getAsJsonObject(), "type"), str(d.getAsJsonObject(), "typeText"));
            }
            for (JsonElement g : array(d.getAsJsonObject(), "offendingProductList")) {
                Cases.Category company = catalogue.category(str(g.getAsJsonObject(), "companyId"));
                Cases.Category brand = catalogue.category(str(object(g.getAsJsonObject(), "brand"), "id"));
                Cases.Category kind = company == null ? null : catalogue.category(company.pid);
                Cases.Category key = dimension.equals("company") ? company : dimension.equals("brand") ? brand
                        : dimension.equals("productType") ? kind : null;
                if (key != null) {
                    keys.put(key.id, key.text);
                }
            }
        }
        keys.remove("");
        return keys;
    }

    /** The province of a district, city or province code. */
    private static String province(String area) {
        return area.length() == 6 ? area.substring(0, 2) + "0000" : "";
    }

    /** The city of a district or city code. */
    private static String city(String area) {
        return area.length() == 6 ? area.substring(0, 4) + "00" : "";
    }

    /** The district's name; "" for a city. */
    private String zoneName(String area) {
        return area.endsWith("00") ? "" : areaNames.get(area);
    }

    /** The area code of a case's first defendant's shop, or an organisation's area. */
    private static String area(JsonObject record) {
        JsonArray defendants = array(record, "defendantList");
        return defendants.size() == 0 ? str(record, "area") : str(defendants.get(0).getAsJsonObject(), "shopAddressArea");
    }

    /** The defendants' claims (claimsMoney1 + claimsMoney2). */
    private static double amount(JsonObject record) {
        double amount = 0;
        for (JsonElement d : array(record, "defendantList")) {
            for (String key : new String[]{"claimsMoney1", "claimsMoney2"}) {
                String money = str(d.getAsJsonObject(), key);
                amount += money.isEmpty() ? 0 : Double.parseDouble(money);
            }
        }
        return amount;
    }

    /** A case is finished in state 7 (结案). */
    private static boolean finished(JsonObject c) {
        return "7".equals(str(c, "caseState"));
    }
}
