// Part of the backend stand-in (stubs/server): the data the stand-in server holds in memory, loaded from the
// seed JSON files beside this class. Tests read these public fields to check what the server stored.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** Accounts; the app receives each one (without its password) as LoginBean.Data.User. */
    public final List<User> users;
    /** Session id (the JSESSIONID cookie) → user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Mobile → the last SMS code sent to it. Checking a code does not use it up. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** WeChat auth code → the openid it was exchanged for (a code is exchanged once and then remembered). */
    public final Map<String, String> wechatCodes = new HashMap<>();
    /** WeChat openid → id of the user bound to it. */
    public final Map<String, String> wechatBindings = new HashMap<>();
    /** Workflow steps; an "open" step is a to-do of its operator. */
    public final List<Process> processes;
    /** Lawyer registrations; "waiting" ones wait for review. */
    public final List<LawyerRegister> lawyerRegisters;
    /** Messages to users; state "0" unread, "1" read. */
    public final List<Message> messages;
    /** Dictionary type (as the app sends it) → entries. */
    public final Map<String, List<DictEntry>> dicts;
    /** The three-level area tree (province, city, district) as AreaBean reads it. */
    public final List<Object> areas;
    /** Offices: type "1" authorising, "2" cooperating, "6" service. Users belong to one by user.office.id. */
    public final List<Office> offices;
    /** Cases, each a JSON object: id, caseCode, caseName, caseState(Text), createDate, userId (creator), the offices and
     * lawyers, and the app's own case fields (CaseBean: complainantList, defendantList, ...). Areas add fields. */
    public final List<JsonObject> cases;
    /** Uploaded files: the path they are served at → content. */
    public final Map<String, byte[]> files = new HashMap<>();

    private int nextOpenid = 1;

    Store(Gson gson) {
        users = seed(gson, "users.json", new TypeToken<List<User>>() { }.getType());
        processes = seed(gson, "processes.json", new TypeToken<List<Process>>() { }.getType());
        lawyerRegisters = seed(gson, "lawyerregisters.json", new TypeToken<List<LawyerRegister>>() { }.getType());
        messages = seed(gson, "messages.json", new TypeToken<List<Message>>() { }.getType());
        dicts = seed(gson, "dicts.json", new TypeToken<Map<String, List<DictEntry>>>() { }.getType());
        areas = seed(gson, "areas.json", new TypeToken<List<Object>>() { }.getType());
        offices = seed(gson, "offices.json", new TypeToken<List<Office>>() { }.getType());
        cases = seed(gson, "cases.json", new TypeToken<List<JsonObject>>() { }.getType());
    }

    /** Stores an uploaded file; returns the server-relative path it is served at. */
    public String saveFile(String filename, byte[] content) {
        String path = "/userfiles/" + (files.size() + 1) + "/" + filename;
        files.put(path, content);
        return path;
    }

    public JsonObject caseById(String id) {
        for (JsonObject c : cases) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Office officeById(String id) {
        for (Office office : offices) {
            if (office.id.equals(id)) {
                return office;
            }
        }
        return null;
    }

    /** Reads a seed file beside this class (areas keep their own seed files too). */
    static <T> T seed(Gson gson, String name, Type type) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("seed file not on the class path: stubserver/" + name);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file stubserver/" + name, e);
        }
    }

    public User userById(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public User userByLoginName(String loginName) {
        for (User user : users) {
            if (user.loginName.equals(loginName)) {
                return user;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** True when code is the last code sent to mobile. */
    public boolean smsCodeMatches(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    /**
     * The openid of a WeChat auth code: a code seen for the first time is exchanged for the openid of the WeChat user
     * who signed it (wx-code-&lt;user&gt;-&lt;n&gt;, as the app's WeChat stand-in issues them), else for a new openid.
     */
    public String wechatOpenid(String code) {
        String openid = wechatCodes.get(code);
        if (openid == null) {
            openid = code.matches("wx-code-.+-\\d+") ? "openid-" + code.substring(8, code.lastIndexOf('-')) : "openid" + nextOpenid++;
            wechatCodes.put(code, openid);
        }
        return openid;
    }

    /** An account as the app reads it (LoginBean.Data.User). password stays on the server. */
    public static class User {
        public String id = "";
        public String loginName = "";
        public String password = "";
        public String name = "";
        public String nickname = "";
        public String photo = "";
        public String userType = "";
        /** Comma list of home tile ids, e.g. "5,7,16". */
        public String userGrids = "";
        public double commissionRatio;
        public int experience;
        public int points;
        public String moneyAmount = "0";
        public String mobile = "";
        public String gendar = "";
        public String gendarText = "";
        public String birthday = "";
        public String nation = "";
        public String permanentAddress = "";
        public String contactAddress = "";
        public String contactAddressArea = "";
        public String contactAddressAreaText = "";
        public String wechat = "";
        public String email = "";
        public String practisingCertificate = "";
        public String identificationCardNum = "";
        public String accountNumber = "";
        public String bankName = "";
        public String bankNameText = "";
        public String oldMobile = "";
        /** The app dereferences expirenceLevel, company and office without null checks: never null. */
        public ExpirenceLevel expirenceLevel = new ExpirenceLevel();
        public Company company = new Company();
        public Office office = new Office();

        public static class ExpirenceLevel {
            public String levelName = "";
            public String levelCode = "";
            public int expirenceTo;
        }

        public static class Company {
            public String id = "";
            public String name = "";
            public String companyLogo = "";
        }

        public static class Office {
            public String id = "";
            public String name = "";
        }
    }

    /** One step of a case's workflow, handled by operatorId; state "open" or "done". */
    public static class Process {
        public String id = "";
        public String caseId = "";
        public String nodeCode = "";
        public String nodeName = "";
        public String operatorId = "";
        public String state = "";
        /** The office of the user who sent the case on to this step, and when. */
        public String sentFrom = "";
        public String createDate = "";
        /** When the operator posted the step (done steps). */
        public String submitDate = "";
        /** The comment of the step that sent the case on to this one. */
        public String preComment = "";
        /** What the operator posted: comment, checkbox1, textInput1, clickedButton, ... */
        public Map<String, String> values = new HashMap<>();
        /** The step this one sent the case on to, "" when none. */
        public String nextProcessId = "";
    }

    /** A lawyer's registration; state "waiting" until reviewed. */
    public static class LawyerRegister {
        public String id = "";
        public String mobile = "";
        public String name = "";
        public String companyName = "";
        public String state = "";
        /** The whole registration as the app sent it (registerJsonStr, a LawyerRegister bean); null for seeds. */
        public JsonObject registerJson;
    }

    /** A message to userId; state "0" unread, "1" read. */
    public static class Message {
        public String id = "";
        public String userId = "";
        public String title = "";
        public String content = "";
        public String createDate = "";
        public String typeText = "";
        public String state = "";
    }

    /** One dictionary entry as the app reads it (CaseTypeBean, BankBean). */
    public static class DictEntry {
        public String id = "";
        public String text = "";
    }

    /** An office as LawyerHomeList reads it. */
    public static class Office {
        public String id = "";
        public String name = "";
        public String type = "";
        public String phone = "";
        public String address = "";
        public String areaText = "";
    }
}
