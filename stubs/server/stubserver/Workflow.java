// Part of the backend stand-in (stubs/server): the case workflow. Each case's steps (Store.processes) move on to the
// node a posted button names (nodes from workflow-nodes.json), and the next operator gets the new step as a to-do;
// photos attached to steps, documents rendered from the case's data (workflow-documents.json), and reassigning the
// cooperating lawyer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Workflow {

    /** A workflow node: the stage it belongs to (correspondingNode, a bus_case_state id), its screen and its rules. */
    static class Node {
        String code = "";
        String nodeName = "";
        String correspondingNode = "";
        /** The form screen the app opens for it; "" for the generic step screen. */
        String inputView = "";
        /** The template code of the document the step previews; "" for none. */
        String genDoc = "";
        String hasAttachment = "0";
        String funcConfig = "";
        /** checkboxs, textInputs, commentTips, attachmentTips and buttons (each naming the next node and executor). */
        JsonObject viewConfig = new JsonObject();
        /** The buttons a done step offers to act again. */
        JsonArray doneButtons = new JsonArray();
        /** Posted property → the refusal message when it is empty. */
        Map<String, String> required = new LinkedHashMap<>();
    }

    /** A document: its title and pages of lines, where {field} (or {a.b}, {list.0.c}) takes the case's value. */
    static class Template {
        String title = "";
        List<List<String>> pages = new ArrayList<>();
    }

    /** A photo attached to a step, served at filePath. */
    public static class Evidence {
        public String id = "";
        public String caseId = "";
        public String processId = "";
        public String category = "";
        public String filePath = "";
    }

    private static Font font;

    private final StandInServer server;
    private final Store store;
    private final Map<String, Node> nodes = new LinkedHashMap<>();
    private final Map<String, Template> templates;
    public final List<Evidence> evidences = new ArrayList<>();
    /** Numbers the new steps and evidences; starts after the seed steps, so no step id is used twice. */
    private int nextId;

    Workflow(StandInServer server) {
        this.server = server;
        this.store = server.store();
        nextId = store.processes.size() + 1;
        List<Node> seeded = Store.seed(server.gson(), "workflow-nodes.json", new TypeToken<List<Node>>() { }.getType());
        for (Node node : seeded) {
            nodes.put(node.code, node);
        }
        templates = Store.seed(server.gson(), "workflow-documents.json", new TypeToken<Map<String, Template>>() { }.getType());
        server.handle("/a/buz/busCaseProcess/todoList", this::todoList);
        server.handle("/a/buz/busCaseProcess/finishList", this::finishList);
        server.handle("/a/buz/busCaseProcess/todoForm", call -> form(call, false));
        server.handle("/a/buz/busCaseProcess/finishForm", call -> form(call, true));
        // Steps of other areas (the customer's complaints, a case's evidence) go on to the handler registered before.
        StandInServer.Handler otherExecute = server.handler("/a/buz/busCaseProcess/todoExecute");
        StandInServer.Handler caseUpload = server.handler("/a/buz/busFileOperate/uploadCaseFile");
        StandInServer.Handler caseDelete = server.handler("/a/buz/busEvidence/delete");
        server.handle("/a/buz/busCaseProcess/todoExecute", call -> otherExecute != null
                && process(text(server.gson().fromJson(call.param("processJsonStr"), JsonObject.class), "id")) == null
                ? otherExecute.handle(call) : execute(call));
        server.handle("/a/buz/busCaseProcess/finishExecute", this::execute);
        server.handle("/a/buz/busCaseProcess/changeCooperationLawyer", this::changeCooperationLawyer);
        server.handle("/a/buz/busFileOperate/uploadCaseFile", call -> caseUpload != null && call.param("processId").isEmpty()
                ? caseUpload.handle(call) : upload(call));
        server.handle("/a/buz/busEvidence/delete", call -> {
            if (!evidences.removeIf(evidence -> evidence.id.equals(call.param("id"))) && caseDelete != null) {
                return caseDelete.handle(call);
            }
            return StandInServer.ok("删除成功", null);
        });
        server.handle("/a/buz/busDocTemplate/genQueryDoc", this::document);
        server.handle("/a/sys/user/queryUsers", this::queryUsers);
    }

    /** The open steps of the user, newest first, as BacklogListBean reads them. */
    private Object todoList(StandInServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Process process : store.processes) {
            if (process.state.equals("open") && process.operatorId.equals(call.user.id)) {
                list.add(row(process));
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("createDate")).reversed());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", list.size());
        data.put("pageNo", 1);
        data.put("list", list);
        return StandInServer.ok("", data);
    }

    /** The done steps of the user grouped by case; node.correspondingNode ("2,5,") keeps those stages only. */
    private Object finishList(StandInServer.Call call) {
        boolean filtered = call.params.containsKey("node.correspondingNode");
        List<String> stages = Arrays.asList(call.param("node.correspondingNode").split(","));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonObject c : store.cases) {
            List<Map<String, Object>> steps = new ArrayList<>();
            for (Store.Process process : store.processes) {
                if (process.state.equals("done") && process.operatorId.equals(call.user.id)
                        && process.caseId.equals(text(c, "id"))
                        && (!filtered || stages.contains(nodes.get(process.nodeCode).correspondingNode))) {
                    steps.add(row(process));
                }
            }
            if (!steps.isEmpty()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("caseId", text(c, "id"));
                group.put("caseCode", text(c, "caseCode"));
                group.put("caseName", text(c, "caseName"));
                group.put("processList", steps);
                groups.add(group);
            }
        }
        return StandInServer.ok("", groups);
    }

    /** A step with its node, case and posted values (BacklogDetailBean); a done step's screen shows what was posted. */
    private Object form(StandInServer.Call call, boolean done) {
        Store.Process process = process(call.param("id"));
        if (process == null) {
            return StandInServer.fail("流程不存在");
        }
        Node node = nodes.get(process.nodeCode);
        JsonObject viewConfig = node.viewConfig.deepCopy();
        if (done) {
            viewConfig.add("buttons", node.doneButtons);
            for (JsonElement box : list(viewConfig, "checkboxs")) {
                String value = value(process, text(box.getAsJsonObject(), "name"));
                box.getAsJsonObject().addProperty("checked", value.isEmpty() ? "" : "1");
            }
            for (JsonElement input : list(viewConfig, "textInputs")) {
                input.getAsJsonObject().addProperty("value", value(process, text(input.getAsJsonObject(), "name")));
            }
        }
        List<Map<String, Object>> evidenceList = new ArrayList<>();
        for (Evidence evidence : evidences) {
            if (evidence.processId.equals(process.id)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", evidence.id);
                row.put("processId", evidence.processId);
                row.put("filePath", evidence.filePath);
                evidenceList.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>(process.values);
        data.put("id", process.id);
        data.put("busCase", busCase(store.caseById(process.caseId)));
        data.put("preComment", process.preComment);
        data.put("comment", value(process, "comment"));
        data.put("evidenceList", evidenceList);
        Map<String, Object> nodeJson = node(node, process);
        nodeJson.put("viewConfig", viewConfig.toString());
        data.put("node", nodeJson);
        return StandInServer.ok("", data);
    }

    /**
     * processJsonStr (BacklogDetailReturnBean) from the step's operator: an open step is done and the case moves on to
     * nextNodeCode ("" ends the workflow) with nextOperator ("co" / "au": the case's cooperating / authorising lawyer,
     * else a user id). Acting again on a done step replaces the step it sent the case on to, while that one is open.
     */
    private Object execute(StandInServer.Call call) {
        JsonObject posted = server.gson().fromJson(call.param("processJsonStr"), JsonObject.class);
        Store.Process process = process(text(posted, "id"));
        if (process == null) {
            return StandInServer.fail("流程不存在");
        }
        if (!process.operatorId.equals(call.user.id)) {
            return StandInServer.fail("您不是该流程的处理人");
        }
        Node node = nodes.get(process.nodeCode);
        for (Map.Entry<String, String> rule : node.required.entrySet()) {
            if (text(posted, rule.getKey()).trim().isEmpty()) {
                return StandInServer.fail(rule.getValue());
            }
        }
        Store.Process sentOn = process(process.nextProcessId);
        if (process.state.equals("done") && (sentOn == null || !sentOn.state.equals("open"))) {
            return StandInServer.fail("下一环节已办理,不能再次办理");
        }
        Node next = nodes.get(text(posted, "nextNodeCode"));
        if (next == null && !text(posted, "nextNodeCode").isEmpty()) {
            return StandInServer.fail("节点不存在");
        }
        JsonObject c = store.caseById(process.caseId);
        String operator = text(posted, "nextOperator");
        if (operator.equals("co") || operator.equals("au")) {
            operator = text(c, (operator.equals("co") ? "cooperationLawyer" : "authorizedLawyer") + ".id");
        }
        if (next != null && store.userById(operator) == null) {
            return StandInServer.fail("下一环节处理人不存在");
        }
        store.processes.remove(sentOn);
        process.state = "done";
        process.submitDate = now();
        for (Map.Entry<String, JsonElement> entry : posted.entrySet()) {
            process.values.put(entry.getKey(), entry.getValue().getAsString());
        }
        process.nextProcessId = "";
        if (next != null) {
            Store.Process step = new Store.Process();
            step.id = newProcessId();
            step.caseId = process.caseId;
            step.nodeCode = next.code;
            step.nodeName = next.nodeName;
            step.operatorId = operator;
            step.state = "open";
            step.sentFrom = call.user.office.name.isEmpty() ? call.user.name : call.user.office.name;
            step.createDate = process.submitDate;
            step.preComment = value(process, "comment");
            store.processes.add(step);
            process.nextProcessId = step.id;
        }
        return StandInServer.ok("提交成功", null);
    }

    /** newLawyerId becomes the case's cooperating lawyer; the open steps the former one held move to the new one. */
    private Object changeCooperationLawyer(StandInServer.Call call) {
        Store.Process process = process(call.param("processId"));
        Store.User lawyer = store.userById(call.param("newLawyerId"));
        if (process == null || lawyer == null) {
            return StandInServer.fail("流程或律师不存在");
        }
        JsonObject c = store.caseById(process.caseId);
        String former = text(c, "cooperationLawyer.id");
        if (lawyer.id.equals(former)) {
            return StandInServer.fail("该律师已是本案协作律师");
        }
        JsonObject cooperationLawyer = new JsonObject();
        cooperationLawyer.addProperty("id", lawyer.id);
        cooperationLawyer.addProperty("name", lawyer.name);
        c.add("cooperationLawyer", cooperationLawyer);
        c.add("cooperationLawyerOffice", server.gson().toJsonTree(lawyer.office));
        for (Store.Process step : store.processes) {
            if (step.caseId.equals(process.caseId) && step.state.equals("open") && step.operatorId.equals(former)) {
                step.operatorId = lawyer.id;
            }
        }
        return StandInServer.ok("重新分配成功", null);
    }

    /** Each uploaded file becomes an evidence of the step (caseId, processId, category); answers their ids. */
    private Object upload(StandInServer.Call call) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String path : call.files.values()) {
            Evidence evidence = new Evidence();
            evidence.id = "e" + nextId++;
            evidence.caseId = call.param("caseId");
            evidence.processId = call.param("processId");
            evidence.category = call.param("category");
            evidence.filePath = path;
            evidences.add(evidence);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", evidence.id);
            row.put("path", path);
            data.add(row);
        }
        return StandInServer.ok("上传成功", data);
    }

    /** templateCode and paramStr {"case_id":...}: renders the template's pages from the case as PNGs; their paths. */
    private Object document(StandInServer.Call call) throws IOException {
        Template template = templates.get(call.param("templateCode"));
        JsonObject c = store.caseById(text(server.gson().fromJson(call.param("paramStr"), JsonObject.class), "case_id"));
        List<String> paths = new ArrayList<>();
        if (template == null || c == null) {
            return StandInServer.ok("", paths);
        }
        for (int page = 1; page <= template.pages.size(); page++) {
            byte[] png = render(template, c, page);
            paths.add(store.saveFile(call.param("templateCode") + "-" + text(c, "id") + "-" + page + ".png", png));
        }
        return StandInServer.ok("", paths);
    }

    /** An A4 page at 72 dpi: the title, the lines filled from the case (wrapped), and the page number. */
    private byte[] render(Template template, JsonObject c, int page) throws IOException {
        BufferedImage image = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font().deriveFont(Font.BOLD, 26f));
        g.drawString(template.title, (image.getWidth() - g.getFontMetrics().stringWidth(template.title)) / 2, 80);
        g.setFont(font().deriveFont(15f));
        int y = 140;
        for (String line : template.pages.get(page - 1)) {
            Matcher field = Pattern.compile("\\{([^}]+)\\}").matcher(line);
            StringBuffer filled = new StringBuffer();
            while (field.find()) {
                field.appendReplacement(filled, Matcher.quoteReplacement(text(c, field.group(1))));
            }
            field.appendTail(filled);
            String rest = filled.toString();
            while (!rest.isEmpty()) {
                int end = 1;
                while (end < rest.length() && g.getFontMetrics().stringWidth(rest.substring(0, end + 1)) < 495) {
                    end++;
                }
                g.drawString(rest.substring(0, end), 50, y);
                rest = rest.substring(end);
                y += 28;
            }
        }
        String number = "第 " + page + " 页 / 共 " + template.pages.size() + " 页";
        g.drawString(number, (image.getWidth() - g.getFontMetrics().stringWidth(number)) / 2, 800);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A Chinese font: Noto Sans CJK from the class path (Robolectric's runtime has it), else the JDK's sans serif. */
    static synchronized Font font() throws IOException {
        if (font == null) {
            try (InputStream in = Workflow.class.getResourceAsStream("/fonts/NotoSansCJK-Regular.ttc")) {
                font = in == null ? new Font(Font.SANS_SERIF, Font.PLAIN, 1) : Font.createFont(Font.TRUETYPE_FONT, in);
            } catch (FontFormatException e) {
                throw new IOException(e);
            }
        }
        return font;
    }

    /** Users of office company.id (and of userType when given) with their cases in hand, as LawyerHomeList reads them. */
    private Object queryUsers(StandInServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : store.users) {
            if (user.office.id.equals(call.param("company.id"))
                    && (call.param("userType").isEmpty() || user.userType.equals(call.param("userType")))) {
                int caseCount = 0;
                for (JsonObject c : store.cases) {
                    if (!text(c, "caseState").equals("7") && (user.id.equals(text(c, "cooperationLawyer.id"))
                            || user.id.equals(text(c, "authorizedLawyer.id")))) {
                        caseCount++;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", user.id);
                row.put("userName", user.name);
                row.put("mobile", user.mobile);
                row.put("companyId", user.office.id);
                row.put("companyName", user.office.name);
                row.put("caseCount", String.valueOf(caseCount));
                rows.add(row);
            }
        }
        return StandInServer.ok("", rows);
    }

    /** A step as the lists read it. */
    private Map<String, Object> row(Store.Process process) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", process.id);
        row.put("createDate", process.createDate);
        row.put("submitDate", process.submitDate);
        row.put("updateDate", process.submitDate);
        row.put("sentFrom", process.sentFrom);
        row.put("comment", value(process, "comment"));
        row.put("busCase", busCase(store.caseById(process.caseId)));
        row.put("node", node(nodes.get(process.nodeCode), process));
        return row;
    }

    private Map<String, Object> busCase(JsonObject c) {
        Map<String, Object> busCase = new LinkedHashMap<>();
        busCase.put("id", text(c, "id"));
        busCase.put("caseCode", text(c, "caseCode"));
        busCase.put("name", text(c, "caseName"));
        busCase.put("isComplaint", text(c, "isComplaint"));
        busCase.put("caseType", text(c, "caseType"));
        busCase.put("caseTypeText", text(c, "caseTypeText"));
        busCase.put("sourcesText", text(c, "sourcesText"));
        return busCase;
    }

    /** The node of a step; correspondingNodeText is the stage's bus_case_state text, nodeState the step's state. */
    private Map<String, Object> node(Node node, Store.Process process) {
        String stageText = "";
        for (Store.DictEntry stage : store.dicts.get("bus_case_state")) {
            if (stage.id.equals(node.correspondingNode)) {
                stageText = stage.text;
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", node.code);
        json.put("nodeName", node.nodeName);
        json.put("correspondingNode", node.correspondingNode);
        json.put("correspondingNodeText", stageText);
        json.put("nodeState", process.state.equals("open") ? "待办理" : "已办理");
        json.put("inputView", node.inputView);
        json.put("genDoc", node.genDoc);
        json.put("hasAttachment", node.hasAttachment);
        json.put("funcConfig", node.funcConfig);
        json.put("viewConfig", node.viewConfig.toString());
        return json;
    }

    private Store.Process process(String id) {
        for (Store.Process process : store.processes) {
            if (process.id.equals(id)) {
                return process;
            }
        }
        return null;
    }

    private String newProcessId() {
        String id;
        do {
            id = "p" + nextId++;
        } while (process(id) != null);
        return id;
    }

    private static String value(Store.Process process, String name) {
        String value = process.values.get(name);
        return value == null ? "" : value;
    }

    private static JsonArray list(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    /** The text at a dotted path ("cooperationLawyer.id", "defendantList.0.shopName"), "" when missing. */
    static String text(JsonObject json, String path) {
        JsonElement at = json;
        for (String key : path.split("\\.")) {
            if (at != null && at.isJsonObject()) {
                at = at.getAsJsonObject().get(key);
            } else if (at != null && at.isJsonArray() && at.getAsJsonArray().size() > Integer.parseInt(key)) {
                at = at.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                return "";
            }
        }
        return at == null || !at.isJsonPrimitive() ? "" : at.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
