// Part of the backend stand-in (stubs/server): the account endpoints (SMS codes, WeChat binding, registration,
// activation, password reset, profile), the CMS pages of the login and settings screens, and the app update files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Accounts {

    /** Home tiles of a member who registered himself: those of the seed member (users.json, m01). */
    static final String MEMBER_GRIDS = "1,2,3";
    public static final String APK_PATH = "/static/apprelease/wqds.apk";

    /** An account an administrator created, waiting for its owner to activate it by mobile (with the certificate photos). */
    public static class PreCreated extends Store.User {
        public String pcImg = "";
        public String pcImg2 = "";
    }

    private final StandInServer server;
    private final Store store;
    private final Random random = new Random();
    /** Accounts not yet activated; activation moves one into store.users. */
    public final List<PreCreated> preCreated;
    /** The newest release offered by the update check; its APK is served at APK_PATH. */
    public int latestVersionCode = 2;
    public String latestVersionName = "2.0";

    Accounts(StandInServer server) {
        this.server = server;
        this.store = server.store();
        preCreated = Store.seed(server.gson(), "accounts-precreated.json", new TypeToken<List<PreCreated>>() { }.getType());
        for (String path : new String[]{"/register/sendRegisterCode", "/register/sendLawyerRegisterCode",
                "/a/static/login/sendMobileLoginCaptcha", "/register/sendResetMobileCode"}) {
            server.handle(path, this::sendCode);
        }
        // 2: a member's mobile, which may register as a lawyer (an upgrade of the member's account)
        server.handle("/register/checkUserMobile", call -> store.userByMobile(call.param("mobile")) == null
                ? status(0, "该手机号可以注册") : "m01".equals(store.userByMobile(call.param("mobile")).userType)
                ? status(2, "该手机号已注册为会员") : status(3, "该手机号已注册"));
        server.handle("/register/validateCaptcha", this::validateCaptcha);
        server.handle("/register/mobileRegister", this::register);
        server.handle("/register/checkLoginName", call -> store.userByLoginName(call.param("loginName")) == null
                ? StandInServer.ok("该帐号可以使用", null) : StandInServer.fail("该帐号已存在"));
        server.handle("/register/mobileLawyerRegister", this::lawyerRegister);
        server.handle("/a/buz/busFileOperate/static/uploadLawyerRegisterFile", this::upload);
        server.handle("/a/buz/busUserRegister/static/validateCaptcha", this::findPreCreated);
        server.handle("/a/buz/busUserRegister/static/activeAdminAccount", this::activate);
        server.handle("/register/modifyPwd", this::resetPassword);
        server.handle("/a/sys/user/modifyPwd", this::changePassword);
        server.handle("/a/sys/user/updateUserInfo", this::updateUserInfo);
        server.handle("/a/sys/user/userAuthentication", this::authenticate);
        server.handle("/a/buz/busFileOperate/uploadUserIcon", this::uploadIcon);
        server.handle("/static/apprelease/version2.txt", call -> map("versionCode", latestVersionCode,
                "versionName", latestVersionName, "url", server.baseUrl() + APK_PATH.substring(1)));
        store.files.put(APK_PATH, apk());
        page("/f/view-29-a340e6a1309d442ba0081bfe97b9c5c4.html", "注册协议", "注册即表示您同意遵守本平台的各项规则。");
        page("/f/view-4-9638aadd18114310865327cb07dce688.html", "使用帮助", "登录后在首页选择功能即可办理案件。");
        page("/f/view-29-a56d17db77bb42edbde9e90a3e9ebed5.html", "关于我们", "卫权大师: 湖南维权服务中心出品。");
    }

    /** A new random 6-digit code for the mobile, printed as the SMS it stands for. */
    private Object sendCode(StandInServer.Call call) {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return StandInServer.fail("手机号码有误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 验证码 " + code);
        return StandInServer.ok("验证码已发送", null);
    }

    /** A right code answers the mobile's account, if there is one; the code stays valid. */
    private Object validateCaptcha(StandInServer.Call call) {
        String mobile = call.param("mobile");
        if (!store.smsCodeMatches(mobile, call.param("captcha"))) {
            return StandInServer.fail("验证码错误");
        }
        Store.User user = store.userByMobile(mobile);
        return StandInServer.ok("验证成功", user == null ? null : map("id", user.id, "loginName", user.loginName,
                "name", user.name, "mobile", user.mobile, "photo", user.photo,
                "identificationCardNum", user.identificationCardNum, "practisingCertificate", user.practisingCertificate));
    }

    /** A member account for a new mobile, with the mobile as its login name. */
    private Object register(StandInServer.Call call) {
        String mobile = call.param("mobile");
        if (!store.smsCodeMatches(mobile, call.param("paramCode"))) {
            return StandInServer.fail("验证码错误");
        }
        if (store.userByMobile(mobile) != null) {
            return StandInServer.fail("该手机号已注册");
        }
        Store.User user = new Store.User();
        user.id = "m" + mobile;
        user.loginName = mobile;
        user.mobile = mobile;
        user.password = call.param("password");
        user.userType = "m01";
        user.userGrids = MEMBER_GRIDS;
        store.users.add(user);
        return StandInServer.ok("注册成功", null);
    }

    /** Keeps the whole registration (LawyerRegister JSON) waiting for review. */
    private Object lawyerRegister(StandInServer.Call call) {
        JsonObject json = server.gson().fromJson(call.param("registerJsonStr"), JsonObject.class);
        Store.LawyerRegister register = new Store.LawyerRegister();
        register.id = "r" + (store.lawyerRegisters.size() + 1);
        register.mobile = string(json, "mobile");
        register.name = string(json, "name");
        register.companyName = string(json, "companyName");
        register.state = "waiting";
        register.registerJson = json;
        store.lawyerRegisters.add(register);
        return StandInServer.ok("注册成功,请等待审核", null);
    }

    /** The uploaded files as [{name: part name, path}]. */
    private Object upload(StandInServer.Call call) {
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, String> file : call.files.entrySet()) {
            data.add(map("name", file.getKey(), "path", file.getValue()));
        }
        return data.isEmpty() ? StandInServer.fail("请选择文件") : StandInServer.ok("上传成功", data);
    }

    private Object findPreCreated(StandInServer.Call call) {
        String mobile = call.param("mobile");
        if (!store.smsCodeMatches(mobile, call.param("captcha"))) {
            return StandInServer.fail("验证码错误");
        }
        for (PreCreated account : preCreated) {
            if (account.mobile.equals(mobile)) {
                return StandInServer.ok("验证成功", map("id", account.id, "mobile", account.mobile, "name", account.name,
                        "practisingCertificate", account.practisingCertificate));
            }
        }
        return StandInServer.fail("该手机号没有待激活的帐号");
    }

    /** The owner's login name, password and certificate photos make the account a usable one. */
    private Object activate(StandInServer.Call call) {
        JsonObject sent = server.gson().fromJson(call.param("activeAccountJsonStr"), JsonObject.class);
        for (PreCreated account : preCreated) {
            if (account.id.equals(string(sent, "id"))) {
                if (store.userByLoginName(string(sent, "loginName")) != null) {
                    return StandInServer.fail("该帐号已存在");
                }
                account.loginName = string(sent, "loginName");
                account.password = string(sent, "password");
                account.name = string(sent, "name");
                account.practisingCertificate = string(sent, "practisingCertificate");
                account.pcImg = string(sent, "pcImg");
                account.pcImg2 = string(sent, "pcImg2");
                preCreated.remove(account);
                store.users.add(account);
                return StandInServer.ok("激活成功", null);
            }
        }
        return StandInServer.fail("帐号不存在或已激活");
    }

    private Object resetPassword(StandInServer.Call call) {
        String mobile = call.param("mobile");
        Store.User user = store.userByMobile(mobile);
        if (!store.smsCodeMatches(mobile, call.param("captcha")) || user == null) {
            return StandInServer.fail("验证码错误");
        }
        user.password = call.param("newPassword");
        return StandInServer.ok("密码重置成功", null);
    }

    private Object changePassword(StandInServer.Call call) {
        if (!call.user.password.equals(call.param("oldPassword"))) {
            return StandInServer.fail("原密码错误");
        }
        call.user.password = call.param("newPassword");
        return StandInServer.ok("密码修改成功", null);
    }

    /** The profile fields of the whole user object the app sends. */
    private Object updateUserInfo(StandInServer.Call call) {
        JsonObject sent = server.gson().fromJson(call.param("userJsonStr"), JsonObject.class);
        Store.User user = call.user;
        user.nickname = string(sent, "nickname");
        user.gendar = string(sent, "gendar");
        user.gendarText = string(sent, "gendarText");
        user.birthday = string(sent, "birthday");
        user.nation = string(sent, "nation");
        user.permanentAddress = string(sent, "permanentAddress");
        user.contactAddressArea = string(sent, "contactAddressArea");
        user.contactAddressAreaText = string(sent, "contactAddressAreaText");
        user.contactAddress = string(sent, "contactAddress");
        user.wechat = string(sent, "wechat");
        user.email = string(sent, "email");
        return StandInServer.ok("保存成功", null);
    }

    /** The real-name fields of the user object the app sends, with a changed mobile. */
    private Object authenticate(StandInServer.Call call) {
        JsonObject sent = server.gson().fromJson(call.param("authenticationJsonStr"), JsonObject.class);
        Store.User user = call.user;
        user.name = string(sent, "name");
        user.identificationCardNum = string(sent, "identificationCardNum");
        user.accountNumber = string(sent, "accountNumber");
        user.bankName = string(sent, "bankName");
        user.bankNameText = string(sent, "bankNameText");
        user.oldMobile = string(sent, "oldMobile");
        user.mobile = string(sent, "mobile");
        return StandInServer.ok("提交成功", null);
    }

    private Object uploadIcon(StandInServer.Call call) {
        String path = call.files.get("iconFile");
        if (path == null) {
            return StandInServer.fail("请选择头像");
        }
        call.user.photo = path;
        List<Object> data = new ArrayList<>();
        data.add(map("path", path));
        return StandInServer.ok("上传成功", data);
    }

    private void page(String path, String title, String text) {
        String html = "<!doctype html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>\n";
        store.files.put(path, html.getBytes(StandardCharsets.UTF_8));
    }

    /** A small zip with a manifest naming the release, standing for the APK. */
    private byte[] apk() {
        // A real APK also holds compiled code and a signature, and its AndroidManifest.xml is
        // stored as binary XML, so Android's package installer would refuse this file; it only
        // carries the version for whatever reads the download.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"hunan2046.spring.wqds2046\" android:versionCode=\"" + latestVersionCode
                    + "\" android:versionName=\"" + latestVersionName + "\"/>\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Map<String, Object> status(int status, String msg) {
        Map<String, Object> answer = StandInServer.fail(msg);
        answer.put("status", status);
        return answer;
    }

    /** The field as a string; "" when it is missing or null. */
    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
