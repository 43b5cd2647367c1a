// Part of the backend stand-in (stubs/server): the step forms. Each form's rows are kept on their case under the form's
// resource (busCaseClose, busCourtVerdict, ...) as the form posts them, so that documents can show them (the cost,
// income and payment forms' rows are Money's); the pickers of the case's complainants and defendants; the evidence
// directory (forms-evidence.json); and steps sent on to a node by its alias ("aliasName:propertyVerification", the
// aliasName in workflow-nodes.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Forms {

    /** Each form's resource and the JSON-array parameter its save posts. */
    private static final String[][] RESOURCES = {
            {"busEntrustTestimonial", "entrustTestimonialJsonStr"},
            {"busTestimonial", "testimonialJsonStr"}, {"busPropertyRegister", "propertyRegisterJsonStr"},
            {"busReconciliationAgreement", "agreementJsonStr"},
            {"busReconciliationPerform", "reconciliationPerformJsonStr"}, {"busCaseClose", "caseCloseJsonStr"},
            {"busCivilComplaint", "civilComplaintJsonStr"}, {"busEnforceApplication", "enforceApplicationJsonStr"},
            {"busCourtVerdict", "courtVerdictJsonStr"}, {"busRescindApplication", "rescindApplicationJsonStr"},
            {"busCaseRegister", "caseRegisterJsonStr"}, {"busCourtStart", "courtStartJsonStr"},
            {"busCaseResult", "caseResultJsonStr"}, {"busEnforceJudge", "enforceJudgeJsonStr"}};

    /** A node's code and the alias a step may name it by. */
    static class Alias {
        String code = "";
        String aliasName = "";
    }

    private final Gson gson;
    private final Store store;
    /** The evidence directory's categories with their items {id, name, purpose}. */
    private final JsonArray categories;
    /** Session and resource → the case of the last list, for a save of no rows. */
    private final Map<String, String> listed = new HashMap<>();
    private int nextId = 1;

    Forms(StandInServer server) {
        gson = server.gson();
        store = server.store();
        categories = Store.seed(gson, "forms-evidence.json", JsonArray.class);
        for (String[] resource : RESOURCES) {
            server.handle("/a/buz/" + resource[0] + "/list", call -> list(call, resource[0]));
            server.handle("/a/buz/" + resource[0] + "/save", call -> save(call, resource[0], resource[1]));
        }
        server.handle("/a/buz/busCaseBase/findCaseComplainants", call -> people(call, "complainantList", "plaintiffName"));
        server.handle("/a/buz/busCaseBase/findCaseDefandants", call -> people(call, "defendantList", "defendantName"));
        server.handle("/a/buz/busPropertyRegister/findCaseDefandant", call -> people(call, "defendantList", "defendantName"));
        server.handle("/a/buz/busEvidenceCategory/findCaseEvidencelist", this::evidenceDirectory);
        server.handle("/a/buz/busEvidenceCategory/saveCaseEvidencelist", this::saveEvidenceDirectory);
        List<Alias> aliases = Store.seed(gson, "workflow-nodes.json", new TypeToken<List<Alias>>() { }.getType());
        StandInServer.Handler execute = server.handler("/a/buz/busCaseProcess/todoExecute");
        server.handle("/a/buz/busCaseProcess/todoExecute", call -> {
            JsonObject posted = gson.fromJson(call.param("processJsonStr"), JsonObject.class);
            String next = posted == null ? "" : Workflow.text(posted, "nextNodeCode");
            for (Alias alias : aliases) {
                if (next.equals("aliasName:" + alias.aliasName)) {
                    posted.addProperty("nextNodeCode", alias.code);
                    call.params.put("processJsonStr", posted.toString());
                }
            }
            return execute.handle(call);
        });
    }

    /** The case's rows of the form. */
    private Object list(StandInServer.Call call, String resource) {
        listed.put(call.sessionId + resource, call.param("caseId"));
        return StandInServer.ok("", rows(store.caseById(call.param("caseId")), resource));
    }

    /** The posted rows become the case's rows of the form; new rows get an id. */
    private Object save(StandInServer.Call call, String resource, String param) {
        JsonArray posted = gson.fromJson(call.param(param), JsonArray.class);
        JsonObject c = store.caseById(posted.size() > 0 ? Workflow.text(posted.get(0).getAsJsonObject(), "caseId")
                : listed.get(call.sessionId + resource));
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        for (JsonElement row : posted) {
            if (Workflow.text(row.getAsJsonObject(), "id").isEmpty()) {
                row.getAsJsonObject().addProperty("id", "f" + nextId++);
            }
        }
        c.add(resource, posted);
        return StandInServer.ok("保存成功", null);
    }

    private static JsonArray rows(JsonObject c, String key) {
        return c != null && c.has(key) ? c.getAsJsonArray(key) : new JsonArray();
    }

    /** The case's complainants or defendants by name, as {id, text}. */
    private Object people(StandInServer.Call call, String list, String name) {
        JsonArray entries = new JsonArray();
        for (JsonElement person : rows(store.caseById(call.param("caseId")), list)) {
            entries.add(entry(Workflow.text(person.getAsJsonObject(), "id"), Workflow.text(person.getAsJsonObject(), name)));
        }
        return StandInServer.ok("", entries);
    }

    private static JsonObject entry(String id, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("text", text);
        return entry;
    }

    /** The categories and items, and the case's saved choice {caseId, detailIds} once there is one. */
    private Object evidenceDirectory(StandInServer.Call call) {
        JsonObject c = store.caseById(call.param("caseId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseData", categories);
        if (c != null && c.has("caseEvidencelist")) {
            data.put("caseEvidencelist", c.get("caseEvidencelist"));
        }
        return StandInServer.ok("", data);
    }

    /** evidencelistJsonStr {caseId, detailIds "3,7"}: kept on the case, with the directory's lines for its document. */
    private Object saveEvidenceDirectory(StandInServer.Call call) {
        JsonObject posted = gson.fromJson(call.param("evidencelistJsonStr"), JsonObject.class);
        JsonObject c = store.caseById(Workflow.text(posted, "caseId"));
        if (c == null) {
            return StandInServer.fail("案件不存在");
        }
        List<String> ids = Arrays.asList(Workflow.text(posted, "detailIds").split(","));
        JsonArray lines = new JsonArray();
        for (JsonElement category : categories) {
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("busEvidenceDetailList")) {
                JsonObject detail = item.getAsJsonObject();
                if (ids.contains(Workflow.text(detail, "id"))) {
                    lines.add((lines.size() + 1) + ". " + Workflow.text(detail, "name") + ": " + Workflow.text(detail, "purpose"));
                }
            }
        }
        c.add("caseEvidencelist", posted);
        c.add("evidenceDirectory", lines);
        return StandInServer.ok("保存成功", null);
    }
}
