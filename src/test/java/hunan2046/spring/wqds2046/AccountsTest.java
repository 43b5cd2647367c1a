/*
 * Robolectric tests that drive account flows through the app's real activities and fragments
 * against a local test server, then check the results in the server's store. The flows are SMS
 * login, WeChat login with mobile binding, lawyer registration, a member's upgrade and admin
 * review, activation of a pre-created account, password reset, web pages, profile editing, avatar
 * upload, real-name data, password change and app update. Helpers click views and wait with
 * waitFor for asynchronous results. They follow each started activity by building it from the
 * recorded intent, and reach popups through the newest window over the activity.
 */
package hunan2046.spring.wqds2046;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import hunan2046.spring.wqds2046.activity.AntifakeDocActivity;
import hunan2046.spring.wqds2046.activity.BindingMobileActivity;
import hunan2046.spring.wqds2046.activity.ForgotPwdActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LawyerInfoCheckActivity;
import hunan2046.spring.wqds2046.activity.LawyerRegisterActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.activity.SettingActivity;
import hunan2046.spring.wqds2046.activity.UserCheckMobileActivity;
import hunan2046.spring.wqds2046.activity.UserInfoActivity;
import hunan2046.spring.wqds2046.activity.custom.CustomActivity;
import hunan2046.spring.wqds2046.base.BaseActivity;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.fragment.lawyerinfocheck.LawyerInfoCheckFragment;
import hunan2046.spring.wqds2046.fragment.lawyerinfocheck.LawyerInfoCheckListFragment;
import hunan2046.spring.wqds2046.fragment.login.BindingRegistFragment;
import hunan2046.spring.wqds2046.fragment.login.FindPwdFragment;
import hunan2046.spring.wqds2046.fragment.login.LawyerRegister2Fragment;
import hunan2046.spring.wqds2046.fragment.login.LawyerRegister3Fragment;
import hunan2046.spring.wqds2046.fragment.login.LawyerRegister4Fragment;
import hunan2046.spring.wqds2046.fragment.login.RegisterAgreementFragment;
import hunan2046.spring.wqds2046.fragment.login.UserCheckInfoFragment;
import hunan2046.spring.wqds2046.fragment.userinfo.AddressEditFragment;
import hunan2046.spring.wqds2046.fragment.userinfo.EditFragment;
import hunan2046.spring.wqds2046.fragment.userinfo.RealInfoCheckFragment;
import hunan2046.spring.wqds2046.fragment.userinfo.RealInfoEditFragment;
import hunan2046.spring.wqds2046.fragment.userinfo.UserInfoFragment;
import hunan2046.spring.wqds2046.fragment.userinfo.XiugaiFragment;
import hunan2046.spring.wqds2046.ui.UpdateUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.wxapi.WXEntryActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Accounts;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestSupport {

    /**
     * Runs before every test, so flows that use external storage, such as picking pictures or
     * downloading updates, find the permission already granted.
     */
    @Before
    public void allowAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment fragment(BaseActivity activity) {
        // The fragment currently shown in R.id.fragment_container, or null if none is shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Clicks the view and waits for the screen of the given fragment class. */
    private static void open(BaseActivity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        // Waits both for the fragment class and for its view, so callers can look up the new
        // screen's fields right away.
        waitFor(() -> screen.isInstance(fragment(activity)) && fragment(activity).getView() != null);
    }

    /**
     * Waits until the activity starts another one and checks the target class. It then builds the
     * new activity with the same intent, so it sees the same extras, and runs it through setup.
     * getNextStartedActivity removes the intent, so each start is followed only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps "get code" and returns the code the stand-in sent to the mobile. */
    private String code(Activity activity, String mobile) {
        activity.findViewById(R.id.tv_securitycode).performClick();
        // The code is sent asynchronously, so the helper polls the server's smsCodes map and
        // returns the code stored there instead of reading anything off the screen.
        waitFor(() -> server.store().smsCodes.containsKey(mobile));
        return server.store().smsCodes.get(mobile);
    }

    /** The newest window over the activity: a popup's content. */
    private static View popup(Activity activity) {
        // The views added through the activity's window manager, in order of addition. The last
        // one is the most recently opened popup; the helper expects one to be open.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /**
     * Depth-first search that checks the view itself, then its children in order. It returns the
     * first view of the type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the popup list's rows and taps the first one. */
    private static void pickFirst(Activity activity) {
        ListView list = find(popup(activity), ListView.class);
        // The popup's adapter fills asynchronously, so the helper waits for at least one row
        // before clicking.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Builds a row view for position 0 and reports a click on it with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Confirms the area selector that the view opens, once its areas have loaded. */
    private static void pickArea(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The confirm button is looked up once; the loop below clicks it again until the field
        // shows a value.
        View confirm = popup(activity).findViewById(R.id.btn_confirm);
        waitFor(() -> {
            // An early confirm, before the areas have loaded, leaves the field empty; repeating
            // the click until the text is filled makes the choice take.
            confirm.performClick();
            return !text(activity, id).isEmpty();
        });
    }

    /** Picks a new picture from the album through the photo menu the view opens. */
    private static void pickPicture(Activity activity, int id) throws IOException {
        activity.findViewById(id).performClick();
        popup(activity).findViewById(R.id.tv_selectpic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album pick is also queued as a plain started activity; taking it off here keeps a
        // later next() from meeting it.
        shadowOf(activity).getNextStartedActivity();
        // A 40×30 PNG is written under the app's external files directory and handed back as the
        // album's result through a file URI.
        File picture = File.createTempFile("pic", ".png", activity.getExternalFilesDir(null));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The page the activity's WebView loaded, as the stand-in serves it. */
    private String page(Activity activity) throws IOException {
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page must come from the test server, so it is fetched again with a separate client
        // to read its HTML.
        assertTrue(url.startsWith(server.baseUrl()));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * A 10-digit number is refused by a toast before any code is sent. The 11-digit mobile, with
     * the code the server sent, then opens Home and leaves a server session for that user.
     */
    @Test
    public void smsLogin() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.msglogin).performClick();
        type(login, R.id.et_username, "1380000000");
        login.findViewById(R.id.tv_securitycode).performClick();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_username, "13800000003");
        type(login, R.id.et_password, code(login, "13800000003"));
        login.findViewById(R.id.btn_login).performClick();
        next(login, HomeActivity.class);
        assertTrue(server.store().sessions.containsValue(server.store().userByMobile("13800000003").id));
    }

    /** Taps the WeChat button with WeChat installed; WeChat answers by starting WXEntryActivity. */
    private static Intent wechatAnswer(LoginActivity login) {
        // Installing a package with WeChat's package name makes the app treat WeChat as present.
        // The intent is only peeked, so the test's next() can still take it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(wechat);
        login.findViewById(R.id.wx_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(WXEntryActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        return shadowOf(login).peekNextStartedActivity();
    }

    /**
     * On the first WeChat login no account is bound, so the binding screen opens. A wrong code is
     * refused; the right code binds the WeChat account to the existing user with that mobile. A
     * second WeChat login then goes straight to Home.
     */
    @Test
    public void wechatLoginBindsAKnownMobileAndTheNextWechatLoginOpensHome() {
        LoginActivity login = loginScreen();
        wechatAnswer(login);
        WXEntryActivity entry = next(login, WXEntryActivity.class);
        BindingMobileActivity binding = next(entry, BindingMobileActivity.class);
        assertEquals("未绑定", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定手机", text(binding, R.id.tv_title_creg));
        type(binding, R.id.mobile, "13800000002");
        String code = code(binding, "13800000002");
        type(binding, R.id.captcha, "12345");
        binding.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());

        type(binding, R.id.captcha, code);
        binding.findViewById(R.id.btn_next).performClick();
        next(binding, HomeActivity.class);
        // The intent's "code" extra maps to an openid in wechatCodes, and that openid maps to a
        // user id in wechatBindings.
        String openid = server.store().wechatCodes.get(binding.getIntent().getStringExtra("code"));
        assertEquals(server.store().userByLoginName("zhangming").id, server.store().wechatBindings.get(openid));

        // the same WeChat user signs in again: the bound account opens Home
        LoginActivity again = loginScreen();
        wechatAnswer(again);
        WXEntryActivity bound = next(again, WXEntryActivity.class);
        next(bound, HomeActivity.class);
        assertTrue(bound.isFinishing());
        // The bound login also caches the user under "userInfoObj" in SpUtil.
        assertEquals("zhangming", ((LoginBean.Data.User) SpUtil.readObj("userInfoObj")).loginName);
    }

    /**
     * A mobile with no account leads to the register step. Registering is refused until the
     * agreement box is ticked, and the new user keeps the typed password and the WeChat binding.
     */
    @Test
    public void wechatLoginWithANewMobileSetsAPassword() {
        LoginActivity login = loginScreen();
        wechatAnswer(login);
        BindingMobileActivity binding = next(next(login, WXEntryActivity.class), BindingMobileActivity.class);
        type(binding, R.id.mobile, "13900000031");
        type(binding, R.id.captcha, code(binding, "13900000031"));
        open(binding, R.id.btn_next, BindingRegistFragment.class);
        assertEquals("注册", text(binding, R.id.tv_title_creg));
        type(binding, R.id.et_password, "abc123");
        type(binding, R.id.et_passwordcheck, "abc123");
        binding.findViewById(R.id.btn_regist).performClick();
        assertEquals("请先同意注册协议!", ShadowToast.getTextOfLatestToast());
        binding.findViewById(R.id.remember).performClick();
        binding.findViewById(R.id.btn_regist).performClick();
        next(binding, HomeActivity.class);
        Store.User user = server.store().userByMobile("13900000031");
        assertEquals("abc123", user.password);
        assertEquals(user.id, server.store().wechatBindings.get(server.store().wechatCodes.get(binding.getIntent().getStringExtra("code"))));
    }

    /**
     * The server refuses a mobile that starts with 2. Its message is shown as a toast, and the
     * code button is enabled again so the user can retry.
     */
    @Test
    public void aRefusedCodeRequestShowsWhyAndFreesTheButton() {
        LoginActivity login = loginScreen();
        wechatAnswer(login);
        BindingMobileActivity binding = next(next(login, WXEntryActivity.class), BindingMobileActivity.class);
        type(binding, R.id.mobile, "23800000002");
        binding.findViewById(R.id.tv_securitycode).performClick();
        waitForToast("手机号码有误");
        assertTrue(binding.findViewById(R.id.tv_securitycode).isEnabled());
    }

    /**
     * A new lawyer registers from the login screen in four steps. The last registration in the
     * store ends up waiting, with the typed name and login, the chosen office and area, and an
     * uploaded photo held in the store's files.
     */
    @Test
    public void lawyerRegistration() throws IOException {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_lawyerregister).performClick();
        LawyerRegisterActivity register = next(login, LawyerRegisterActivity.class);
        // The toast after this first tap shows the agreement is not accepted; the second tap below
        // accepts it.
        register.findViewById(R.id.remember).performClick();
        type(register, R.id.mobile, "13900000041");
        register.findViewById(R.id.btn_next).performClick();
        assertEquals("请先同意注册协议", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.remember).performClick();
        type(register, R.id.captcha, code(register, "13900000041"));
        open(register, R.id.btn_next, LawyerRegister2Fragment.class);

        type(register, R.id.loginName, "liuwei01");
        type(register, R.id.password, "abc123");
        type(register, R.id.password_repeat, "abc123");
        type(register, R.id.identificationCardNum, "430102199001011238");
        register.findViewById(R.id.rb_man).performClick();
        open(register, R.id.btn_next, LawyerRegister3Fragment.class);

        pickPicture(register, R.id.lawyerpic);
        // The photo upload is asynchronous; step 3 can only be finished once the activity holds
        // its result.
        waitFor(() -> register.lawyerRegister.photo != null);
        type(register, R.id.name, "刘伟");
        finishRegistration(register);

        // The newest entry in lawyerRegisters is the one just submitted.
        Store.LawyerRegister stored = server.store().lawyerRegisters.get(server.store().lawyerRegisters.size() - 1);
        assertEquals("waiting", stored.state);
        assertEquals("刘伟", stored.name);
        assertEquals("长沙岳麓律师事务所", stored.companyName);
        assertEquals("liuwei01", stored.registerJson.get("loginName").getAsString());
        assertEquals("30", stored.registerJson.getAsJsonObject("company").get("id").getAsString());
        assertEquals(register.lawyerRegister.area.id, stored.registerJson.getAsJsonObject("area").get("id").getAsString());
        // pcImg in the submitted JSON names a file the server received.
        assertTrue(server.store().files.containsKey(stored.registerJson.get("pcImg").getAsString()));
    }

    /** Fills in the area, office and certificate of step 3 and the photos of step 4, and submits. */
    private static void finishRegistration(LawyerRegisterActivity register) throws IOException {
        pickArea(register, R.id.area);
        register.findViewById(R.id.iv_company).performClick();
        ListView offices = find(popup(register), ListView.class);
        // Waits for the office list to get its adapter, then types a search keyword into the
        // popup's text field and takes the first row.
        waitFor(() -> offices.getAdapter() != null);
        find(popup(register), EditText.class).setText("岳麓");
        pickFirst(register);
        assertEquals("长沙岳麓律师事务所", text(register, R.id.company));
        type(register, R.id.practisingCertificate, "14301201010000041");
        open(register, R.id.btn_next, LawyerRegister4Fragment.class);

        register.findViewById(R.id.btn_check).performClick();
        // Submitting before any photo is chosen is refused by a toast.
        assertEquals("请上传执业证照片", ShadowToast.getTextOfLatestToast());
        pickPicture(register, R.id.tv_photo);
        waitFor(() -> register.lawyerRegister.bigheadImg != null);
        pickPicture(register, R.id.tv_pcImg);
        waitFor(() -> register.lawyerRegister.pcImg != null);
        pickPicture(register, R.id.tv_pcImg2);
        waitFor(() -> register.lawyerRegister.pcImg2 != null);
        register.findViewById(R.id.btn_check).performClick();
        // The activity finishing marks the submission as accepted.
        waitFor(register::isFinishing);
    }

    /**
     * A logged-in member starts the lawyer upgrade from the customer screen. An admin then reviews
     * the registration, chooses the office and confirms. The user becomes type c02 with office 30
     * and keeps the same login and password.
     */
    @Test
    public void aMemberUpgradesToACooperatingLawyerWithTheSameLogin() throws IOException {
        login("chenxiao", "123456");
        CustomActivity customer = Robolectric.buildActivity(CustomActivity.class).setup().get();
        customer.findViewById(R.id.iv_user).performClick();
        // The upgrade entry appears only after the user page has loaded.
        waitFor(() -> customer.findViewById(R.id.uptolawyer) != null);
        customer.findViewById(R.id.uptolawyer).performClick();
        LawyerRegisterActivity register = next(customer, LawyerRegisterActivity.class);
        type(register, R.id.mobile, "13800000007");
        type(register, R.id.captcha, code(register, "13800000007"));
        // the member's account is known: its name is taken over and step 2 (login name, password) is skipped
        open(register, R.id.btn_next, LawyerRegister3Fragment.class);
        assertEquals("陈晓", text(register, R.id.name));
        // The name taken from the member's account is shown but cannot be edited.
        assertFalse(register.findViewById(R.id.name).isEnabled());
        finishRegistration(register);

        // The review screen is opened through the admin's tile for registration review.
        LawyerInfoCheckActivity review = Robolectric.buildActivity(LawyerInfoCheckActivity.class, tile("admin", "注册审核")).setup().get();
        ListView registrations = fragment(review, LawyerInfoCheckListFragment.class).getView().findViewById(R.id.lv_caselist);
        pick(registrations, "陈晓");
        View form = fragment(review, LawyerInfoCheckFragment.class).getView();
        // The form fills asynchronously; the test waits until it shows the chosen registration.
        waitFor(() -> text(form, R.id.name).equals("陈晓"));
        choose(form.findViewById(R.id.CooperationLawyerCompany), "长沙岳麓律师事务所");
        choose(form.findViewById(R.id.CooperationLawyerOffice), "长沙岳麓律师事务所");
        form.findViewById(R.id.btn_yes).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("审核成功");

        Store.User lawyer = server.store().userByLoginName("chenxiao");
        assertEquals("c02", lawyer.userType);
        assertEquals("30", lawyer.office.id);
        login("chenxiao", "123456");
    }

    /**
     * A pre-created account is activated through its mobile. A bad login name is refused; after
     * the rest and two certificate photos are given, the activity finishes. The server's
     * pre-created list is then empty, and the new login and password work.
     */
    @Test
    public void activationOfAPreCreatedAccount() throws IOException {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_check).performClick();
        UserCheckMobileActivity check = next(login, UserCheckMobileActivity.class);
        type(check, R.id.et_phonenum, "13900000021");
        type(check, R.id.et_securitycode, code(check, "13900000021"));
        open(check, R.id.btn_next, UserCheckInfoFragment.class);
        assertEquals("13900000021", text(check, R.id.mobile));

        type(check, R.id.loginName, "zhouh");
        check.findViewById(R.id.btn_next).performClick();
        assertEquals("帐号为空或非法帐号", ShadowToast.getTextOfLatestToast());
        type(check, R.id.loginName, "zhouhua");
        type(check, R.id.password, "abc123");
        type(check, R.id.password_repeat, "abc123");
        type(check, R.id.name, "周华");
        type(check, R.id.practisingCertificate, "14301201010000021");
        pickPicture(check, R.id.tv_pcImg);
        // Each photo upload is asynchronous; the test waits for the activity's data to hold the
        // result before going on.
        waitFor(() -> check.msgReturn.data.pcImg != null);
        pickPicture(check, R.id.tv_pcImg2);
        waitFor(() -> check.msgReturn.data.pcImg2 != null);
        check.findViewById(R.id.btn_next).performClick();
        waitFor(check::isFinishing);
        assertTrue(server.area(Accounts.class).preCreated.isEmpty());
        login("zhouhua", "abc123");
    }

    /**
     * A password reset through an SMS code. Going on without a code is refused, and after the
     * reset the new password logs in.
     */
    @Test
    public void forgotPassword() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.forgotpwd).performClick();
        ForgotPwdActivity forgot = next(login, ForgotPwdActivity.class);
        type(forgot, R.id.mobile, "13800000003");
        forgot.findViewById(R.id.btn_regist).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.captcha, code(forgot, "13800000003"));
        open(forgot, R.id.btn_regist, FindPwdFragment.class);
        type(forgot, R.id.newPassword, "654321");
        type(forgot, R.id.newPassword2, "654321");
        forgot.findViewById(R.id.btn_regist).performClick();
        waitFor(forgot::isFinishing);
        login("lijing", "654321");
    }

    /**
     * The registration agreement and the help page load pages from the test server whose HTML has
     * the expected headings.
     */
    @Test
    public void agreementAndHelpPages() throws IOException {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_lawyerregister).performClick();
        LawyerRegisterActivity register = next(login, LawyerRegisterActivity.class);
        open(register, R.id.tv_register, RegisterAgreementFragment.class);
        assertTrue(page(register).contains("<h1>注册协议</h1>"));

        // login returns the intent used to build Home as a logged-in user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("lijing", "123456")).setup().get();
        home.findViewById(R.id.tab_user).performClick();
        waitFor(() -> home.findViewById(R.id.help) != null);
        home.findViewById(R.id.help).performClick();
        assertTrue(page(next(home, AntifakeDocActivity.class)).contains("<h1>使用帮助</h1>"));
    }

    /**
     * Logs in, opens Home and taps the head picture to reach the account screen.
     */
    private UserInfoActivity userInfo() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("lijing", "123456")).setup().get();
        home.findViewById(R.id.iv_headpic).performClick();
        return next(home, UserInfoActivity.class);
    }

    /**
     * Editing profile fields. An empty nickname is refused, and each text row is edited and shown
     * again on return. The second gender row, the birthday picker and the contact address are each
     * saved to the server.
     */
    @Test
    public void profileFields() {
        UserInfoActivity info = userInfo();
        assertEquals("账户管理", text(info, R.id.tv_title_creg));
        open(info, R.id.rl_nickname, EditFragment.class);
        type(info, R.id.et_edit, "");
        info.findViewById(R.id.tv_title_goodslist).performClick();
        assertEquals("请输入要修改的昵称", ShadowToast.getTextOfLatestToast());
        open(info, R.id.btn_back_creg, UserInfoFragment.class);
        // Each pair holds the row that is tapped and the text view showing its saved value.
        int[][] rows = {{R.id.rl_nickname, R.id.nickname}, {R.id.rl_nation, R.id.nation},
                {R.id.rl_permanentAddress, R.id.permanentAddress}, {R.id.rl_wechat, R.id.wechat}, {R.id.rl_email, R.id.email}};
        String[] values = {"静律师", "汉族", "长沙市天心区书院路9号", "lijing_wx", "lijing@example.com"};
        for (int i = 0; i < rows.length; i++) {
            open(info, rows[i][0], EditFragment.class);
            type(info, R.id.et_edit, values[i]);
            open(info, R.id.tv_title_goodslist, UserInfoFragment.class);
            assertEquals(values[i], text(info, rows[i][1]));
        }
        info.findViewById(R.id.rl_gendarText).performClick();
        ListView genders = find(popup(info), ListView.class);
        // Row 1 of the gender popup shows 女 and is stored on the server as "2".
        genders.performItemClick(genders.getAdapter().getView(1, null, genders), 1, 1);
        assertEquals("女", text(info, R.id.gendarText));
        waitForToast("保存成功");
        info.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the stored date is 1990-05-20.
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Store.User user = server.store().userByLoginName("lijing");
        // The birthday is saved asynchronously; the test waits for the store to change.
        waitFor(() -> "1990-05-20".equals(user.birthday));
        assertEquals("1990-05-20", text(info, R.id.birthday));

        open(info, R.id.rl_contactAddress, AddressEditFragment.class);
        pickArea(info, R.id.et_registeradd1);
        type(info, R.id.et_edit, "五一大道1号");
        open(info, R.id.tv_title_goodslist, UserInfoFragment.class);
        // The shown address is the area text the server stored followed by the typed street.
        assertEquals(user.contactAddressAreaText + "五一大道1号", text(info, R.id.contactAddress));
        assertEquals("五一大道1号", user.contactAddress);
        assertEquals(values[0] + values[1] + values[2] + values[3] + values[4] + "2",
                user.nickname + user.nation + user.permanentAddress + user.wechat + user.email + user.gendar);
    }

    /**
     * An avatar upload after a gender change. The server user gets a photo that names a stored
     * file, and the cached user in SpUtil keeps both the new photo and the earlier gender "1".
     */
    @Test
    public void avatarUpload() throws IOException {
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.rl_gendarText).performClick();
        ListView genders = find(popup(info), ListView.class);
        // Row 0 of the gender popup saves "1".
        genders.performItemClick(genders.getAdapter().getView(0, null, genders), 0, 0);
        waitForToast("保存成功");
        pickPicture(info, R.id.photo);
        waitForToast("上传成功!");
        String photo = server.store().userByLoginName("lijing").photo;
        assertTrue(server.store().files.containsKey(photo));
        LoginBean.Data.User stored = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
        assertEquals(photo, stored.photo);
        assertEquals("the gender changed before keeps", "1", stored.gendar);
    }

    /**
     * Real-name data is entered through its edit screens. An ID number is refused by a toast, and
     * one differing only in the last digit is accepted. The bank is chosen from the first popup
     * row and the mobile is changed with an SMS code. After saving, the store holds all the
     * fields, the bank code with its text and the previous mobile.
     */
    @Test
    public void realNameAuthentication() {
        UserInfoActivity info = userInfo();
        open(info, R.id.realInfoCheck, RealInfoCheckFragment.class);
        open(info, R.id.name, RealInfoEditFragment.class);
        type(info, R.id.et_edit, "李静");
        open(info, R.id.tv_title_goodslist, RealInfoCheckFragment.class);
        open(info, R.id.identificationCardNum, RealInfoEditFragment.class);
        type(info, R.id.et_edit, "430104198505204560");
        info.findViewById(R.id.tv_title_goodslist).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_edit, "430104198505204568");
        open(info, R.id.tv_title_goodslist, RealInfoCheckFragment.class);
        open(info, R.id.accountNumber, RealInfoEditFragment.class);
        type(info, R.id.et_edit, "6222020200112233445");
        open(info, R.id.tv_title_goodslist, RealInfoCheckFragment.class);
        info.findViewById(R.id.accountName).performClick();
        pickFirst(info);
        assertEquals("中国工商银行", text(info, R.id.accountName));
        open(info, R.id.mobile, RealInfoEditFragment.class);
        type(info, R.id.et_edit, "13900000051");
        // Changing the mobile needs the code the server sent to the new number.
        type(info, R.id.et_securitycode, code(info, "13900000051"));
        open(info, R.id.tv_title_goodslist, RealInfoCheckFragment.class);
        assertEquals("13900000051", text(info, R.id.mobile));
        open(info, R.id.btn_login, UserInfoFragment.class);

        Store.User user = server.store().userByLoginName("lijing");
        assertEquals("李静|430104198505204568|6222020200112233445|1|中国工商银行|13900000051|13800000003",
                String.join("|", user.name, user.identificationCardNum, user.accountNumber, user.bankName, user.bankNameText,
                        user.mobile, user.oldMobile));
    }

    /**
     * A password change from the account screen; the toast confirms it, and the new password logs
     * in.
     */
    @Test
    public void passwordChange() {
        UserInfoActivity info = userInfo();
        open(info, R.id.rl_changepassword, XiugaiFragment.class);
        type(info, R.id.oldpwd, "123456");
        type(info, R.id.newpwd1, "abc123");
        type(info, R.id.newpwd2, "abc123");
        open(info, R.id.submit, UserInfoFragment.class);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        login("lijing", "abc123");
    }

    /**
     * Settings show version 1.0, offer an update from the test server's version file and download
     * it twice. The first download is refused and leaves no file or install intent. The second,
     * with matching signatures, saves the server's APK bytes and starts an install of the file
     * with the APK MIME type. The About page is checked last.
     */
    @Test
    public void settingsShowTheVersionUpdateAndAbout() throws IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("lijing", "123456")).setup().get();
        home.findViewById(R.id.tab_user).performClick();
        waitFor(() -> home.findViewById(R.id.setting) != null);
        home.findViewById(R.id.setting).performClick();
        SettingActivity setting = next(home, SettingActivity.class);
        assertEquals("当前版本:  1.0", text(setting, R.id.version));

        // Mounted external storage gives the download a place to write the APK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // VERSION_URL is static, so this points the update check at the test server's version
        // file.
        UpdateUtil.VERSION_URL = server.baseUrl() + "static/apprelease/version2.txt";
        setting.findViewById(R.id.updateApp).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本!", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the stand-in's file is no package signed like this app: it is not offered
        waitForToast("下载失败!");
        File apk = new File(Environment.getExternalStorageDirectory(), "hn2046_spring_wqds2046_wqds.apk");
        assertFalse(apk.exists());
        assertNull(shadowOf(setting).getNextStartedActivity());

        // the host's part: the download is this app, signed with the installed app's key
        PackageInfo release = new PackageInfo();
        release.packageName = setting.getPackageName();
        release.signatures = new Signature[]{new Signature("0102")};
        // The installed package and the downloaded archive now report the same signature array.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(release.packageName).signatures = release.signatures;
        shadowOf(setting.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), release);
        setting.findViewById(R.id.updateApp).performClick();
        // The first dialog is still the latest one until a new one opens, so the test waits for a
        // dialog that is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("下载成功!");
        // The saved file holds exactly the bytes the server stores under Accounts.APK_PATH.
        assertArrayEquals(server.store().files.get(Accounts.APK_PATH), Files.readAllBytes(apk.toPath()));
        // After a successful download the app starts an install intent for the saved file.
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        setting.findViewById(R.id.above).performClick();
        assertTrue(page(next(setting, AntifakeDocActivity.class)).contains("<h1>关于我们</h1>"));
    }
}
