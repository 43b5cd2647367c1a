/*
 * Shows the login screen and signs the user in with either a username and password or a phone
 * number and SMS code, using one pair of input fields for both. The isMsgLogin flag, flipped by
 * the msglogin link, decides which request the login button sends. Both requests go to the same
 * login URL, with a progress dialog shown until the reply. A success writes the login state and
 * session values into the "config" preferences through SpUtil, stores the user object under its
 * own key and opens the home screen. The "remember" preference, toggled here, decides whether the
 * password is saved and refilled. WeChat authorization and links to registration, password
 * recovery and phone check sit alongside.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.ForgotPwdActivity;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.activity.LawyerRegisterActivity;
import hunan2046.spring.wqds2046.activity.UserCheckMobileActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.ThreadManager;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Views are injected by ButterKnife in initView, so none of the fields below may be used before
 * that call.
 */
public class LoginFragment extends BaseFragment {

    @Bind(R.id.tv_lawyerregister)
    protected TextView mLawyerregister;
    @Bind(R.id.tv_check)
    protected TextView userCheck;
    @Bind(R.id.forgotpwd)
    protected TextView forgotpwd;
    @Bind(R.id.msglogin)
    protected TextView msglogin;
    @Bind(R.id.tv_securitycode)
    protected TextView securitycode;
    @Bind(R.id.et_username)
    protected EditText mUserName;
    @Bind(R.id.et_password)
    protected EditText mPassWord;
    @Bind(R.id.btn_login)
    protected Button mLogin;
    @Bind(R.id.btn_back)
    protected RelativeLayout mBack;//退出
    @Bind(R.id.remember)
    protected LinearLayout mRemember;//记住密码
    @Bind(R.id.iv_check)
    protected ImageView mCheck;//勾
    @Bind(R.id.wx_login)
    protected ImageView wx_login;//微信登录
    /**
     * False means password mode and true means SMS-code mode; it starts false, so the screen
     * always opens in password mode.
     */
    private boolean isMsgLogin;
    /**
     * Created on the first WeChat tap and reused for every later tap.
     */
    private IWXAPI mWxapi;///微信登录

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Prefills the stored username, and the stored password only when remember is on, then
     * attaches every click handler; the handlers read the "remember" flag again on each use rather
     * than caching it.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Must run first: every line below reads a bound view.
        ButterKnife.bind(this, view);
        mUserName.setText(SpUtil.getString("config", Config.USERNAME, ""));
        if (SpUtil.getBoolean("config", "remember", false)) {
            mPassWord.setText(SpUtil.getString("config", Config.PASSWORD, ""));
        }
        // Reads isMsgLogin at click time, so the request sent matches whichever mode the msglogin
        // link last set.
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMsgLogin) {
                    doMsgLogin();
                } else {
                    doPwdLogin();
                }

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mLawyerregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LawyerRegisterActivity.class));
            }
        });

        // The tick mirrors the saved remember flag, so the check mark and the preference agree
        // when the screen opens.
        mCheck.setVisibility(SpUtil.getBoolean("config", "remember", false) ?
                View.VISIBLE : View.GONE);
        mRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and the tick together; switching remember off does not
                // erase a password already saved, which in this class is cleared only by a failed
                // login.
                if (SpUtil.getBoolean("config", "remember", false)) {
                    SpUtil.putBoolean("config", "remember", false);
                    mCheck.setVisibility(View.GONE);
                } else {
                    SpUtil.putBoolean("config", "remember", true);
                    mCheck.setVisibility(View.VISIBLE);
                }
            }
        });

        forgotpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                startActivity(new Intent(mActivity, ForgotPwdActivity.class));
            }
        });

        msglogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to password mode: restores the saved username and, with remember on, the
                // saved password, then masks the field again and swaps the code button for the
                // remember row.
                if (isMsgLogin) {
                    msglogin.setText("短信验证登录");
                    isMsgLogin = false;
                    mUserName.setHint("用户名");
                    mPassWord.setHint("********");
                    mUserName.setText(SpUtil.getString("config", Config.USERNAME, ""));
                    if (SpUtil.getBoolean("config", "remember", false)) {
                        mPassWord.setText(SpUtil.getString("config", Config.PASSWORD, ""));
                    }
                    // Class text with the password variation hides the typed characters; the SMS
                    // branch below replaces it with a plain number pad.
                    mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    securitycode.setVisibility(View.GONE);
                    mRemember.setVisibility(View.VISIBLE);
                } else {
                    msglogin.setText("帐号登录");
                    isMsgLogin = true;
                    mUserName.setHint("手机号");
                    mPassWord.setHint("6位短信验证码");
                    // Clears both fields so a saved username or password never shows up in the
                    // phone or code field.
                    mUserName.setText("");
                    mPassWord.setText("");
                    mPassWord.setInputType(InputType.TYPE_CLASS_NUMBER);
                    securitycode.setVisibility(View.VISIBLE);
                    mRemember.setVisibility(View.GONE);
                }

            }
        });

        // 获取验证码
        securitycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        // Checks for the WeChat app first; without it, only a toast is shown.
        wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信登录
                if (isWeixinAvilible(mActivity)) {
                    Log.e("123", "点击了...");
                    // Lazy one-time creation keeps a single registered API object for the
                    // fragment's lifetime.
                    if (mWxapi == null) {
                        mWxapi = WXAPIFactory.createWXAPI(UIUtil.mContext, Config.WX_APP_ID,
                                true);
                        mWxapi.registerApp(Config.WX_APP_ID);
                    }
                    // Asks for the snsapi_userinfo scope; the fixed state string travels with the
                    // request.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wxAndroid";
                    // The loading dialog can be closed with back but not by touching outside it,
                    // so the user can still leave if the request never goes out.
                    final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
                    View inflate = View.inflate(mActivity, R.layout.view_tips_loading2, null);
                    dialog.setContentView(inflate);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // sendReq runs on a small pool thread, off the click handler; the dialog is
                    // dismissed only when sendReq returns true, otherwise it stays until the user
                    // cancels it.
                    ThreadManager.getSmalllPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            boolean b = mWxapi.sendReq(req);
                            if (b) {
                                dialog.dismiss();
                            }
                        }
                    });

                } else {
                    Toast.makeText(mActivity, "您还未安装微信", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // 手机号验证
        userCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, UserCheckMobileActivity.class));
            }
        });
    }

    /**
     * Sends the trimmed phone number and code with mobileLogin set to yes; neither field is
     * checked here, so empty input still goes to the server.
     */
    private void doMsgLogin() {
        String mobileNumber = mUserName.getText().toString().trim();
        String mobileCode = mPassWord.getText().toString().trim();
        // A bare ProgressBar dialog, cancellable with back; both callbacks dismiss it.
        final Dialog dialog = new Dialog(mActivity,
                R.style.ProgressDialog);
        ProgressBar loadingView = new ProgressBar(mActivity);
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.show();
        HttpUtils.post().url(Constants.URL.LOGINURL)
                .addParams("mobileNumber", mobileNumber)
                .addParams("mobileCode", mobileCode)
                .addParams("mobileLogin", "yes")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "登录失败,网络不给力...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("返回信息", response);
                LoginBean loginBean = gson.fromJson(response, LoginBean.class);

                // Only status 1 counts as success; any other status shows the reply's msg text.
                if (loginBean.status == 1) {
                    Toast.makeText(UIUtil.mContext, "登录成功!", Toast.LENGTH_SHORT).show();
                    // islogin marks the signed-in state, and IS_PWD_LOGIN set to false records
                    // that this sign-in used a code rather than a password.
                    SpUtil.putBoolean("config", "islogin", true); //登录成功后改变登录状态

                    SpUtil.putBoolean("config", Config.IS_PWD_LOGIN, false);//记录当前登录的状态

                    // Name, id, sessionid and the user object are written only when the reply has
                    // data with a non-null id; otherwise the login still counts as successful and
                    // jumps home without them.
                    if (loginBean.data != null) {
                        if (loginBean.data.id != null) {
                            SpUtil.putString("config", "name", loginBean.data.name);
                            SpUtil.putString("config", "id", loginBean.data.id);
                            SpUtil.putString("config", "sessionid", loginBean.data.sessionid);

                            LoginBean.Data.User user = loginBean.data.user;
                            if (user != null) {
                                SpUtil.saveObj("userInfoObj", user);
                            }
                        }
                    }
                    autoJump();
                } else {
                    Toast.makeText(UIUtil.mContext, loginBean.msg, Toast.LENGTH_SHORT)
                            .show();
                    // A failed code login also wipes the stored password, so a remembered password
                    // is not refilled afterwards.
                    SpUtil.putString("config", Config.PASSWORD, "");
                    SpUtil.putBoolean("config", "islogin", false); //登录失败后改变登录状态
                }

                dialog.dismiss();
            }
        });
    }

    // 发送验证码
    private void sendCode() {
        // Reads the phone number from the same field the username uses in password mode.
        String phoneNum = mUserName.getText().toString().trim();
        // Accepts only 11 characters that start with 1; for example, a 10-character input fails
        // the length test and an 11-character input starting with 2 fails the prefix test. Nothing
        // else about the characters is checked.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || !phoneNum.startsWith("1")) {
            Toast.makeText(mActivity, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before any request so repeated taps cannot start a second send; every failure
        // path below enables it again.
        securitycode.setEnabled(false);
        securitycode.setText("正在获取..");
        //调用网络接口发送短信
        checkMobile(phoneNum);
    }

    /**
     * Chains two requests. The first posts the number to CHECK_USER_MOBILE, and only a reply with
     * status 3 leads to the second, which asks SEND_SECURITYCODE_URL to send the code. Any other
     * status shows the reply's msg and re-enables the button. The return value is always false,
     * and sendCode ignores it.
     */
    private boolean checkMobile(final String phoneNum) {
        HttpUtils.post()
                .url(Constants.URL.CHECK_USER_MOBILE)
                .addParams("mobile", phoneNum)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "验证码发送失败,请重试!", Toast.LENGTH_SHORT).show();
                securitycode.setText("重新获取");
                securitycode.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                if (msgReturn.status == 3) {
                    HttpUtils.post()
                            .url(Constants.URL.SEND_SECURITYCODE_URL)
                            .addParams("mobile", phoneNum).build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "验证码发送失败,请重试!", Toast.LENGTH_SHORT)
                                    .show();
                            securitycode.setText("重新获取");
                            securitycode.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            MsgReturn sent = new Gson().fromJson(response, MsgReturn.class);
                            // A parsed reply with a status other than 1 ends here and shows its
                            // msg; status 1, or a reply that parses to null, goes on to the
                            // countdown.
                            if (sent != null && sent.status != 1) {
                                Toast.makeText(mActivity, sent.msg, Toast.LENGTH_SHORT).show();
                                securitycode.setText("重新获取");
                                securitycode.setEnabled(true);
                                return;
                            }

                            // A one-element array lets the anonymous Runnable change the counter.
                            // The first tick, a second after the reply, shows 60s and leaves 59;
                            // the sixtieth tick shows 1s and leaves 0. The sixty-first tick, about
                            // 61 seconds in, resets the text and re-enables the button.
                            final int[] time = {60};
                            UIUtil.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    if (time[0] == 0) {
                                        securitycode.setText("重新获取");
                                        securitycode.setEnabled(true);
                                    } else {
                                        securitycode.setText(time[0]-- + "s 后重发");
                                        // Reposts itself every second until the counter reaches
                                        // zero.
                                        UIUtil.postDelay(this, 1000);
                                    }
                                }
                            }, 1000);
                        }
                    });
                } else {
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    securitycode.setText("重新获取");
                    securitycode.setEnabled(true);
                }
            }
        });

        return false;
    }

    /**
     * Saves the typed username before the request, so it is refilled next time whether or not the
     * login succeeds.
     */
    private void doPwdLogin() {
        String userName = mUserName.getText().toString().trim();
        final String passWord = mPassWord.getText().toString().trim();
        SpUtil.putString("config", Config.USERNAME, userName);

        Log.d("返回信息", userName);

        final Dialog dialog = new Dialog(mActivity,
                R.style.ProgressDialog);
        ProgressBar loadingView = new ProgressBar(mActivity);
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.show();

        // Same login URL as the code path, but sends username and password parameters.
        HttpUtils.post().url(Constants.URL.LOGINURL)
                .addParams("username", userName)
                .addParams("password", passWord)
                .addParams("mobileLogin", "yes")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "登录失败,网络不给力...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("返回信息", response);
                LoginBean loginBean = gson.fromJson(response, LoginBean.class);

                if (loginBean.status == 1) {
                    Toast.makeText(UIUtil.mContext, "登录成功!", Toast.LENGTH_SHORT).show();
                    // The password is stored only on success and only with remember on, so a
                    // rejected password is never refilled.
                    if (SpUtil.getBoolean("config", "remember", false)) {
                        SpUtil.putString("config", Config.PASSWORD, passWord);
                    }

                    SpUtil.putBoolean("config", "islogin", true); //登录成功后改变登录状态

                    // IS_PWD_LOGIN set to true marks a password sign-in, the counterpart of the
                    // false written by the code path.
                    SpUtil.putBoolean("config", Config.IS_PWD_LOGIN, true);//记录当前登录的状态

                    if (loginBean.data != null) {
                        if (loginBean.data.id != null) {
                            SpUtil.putString("config", "name", loginBean.data.name);
                            SpUtil.putString("config", "id", loginBean.data.id);
                            SpUtil.putString("config", "sessionid", loginBean.data.sessionid);

                            LoginBean.Data.User user = loginBean.data.user;
                            if (user != null) {
                                SpUtil.saveObj("userInfoObj", user);
                            }
                        }
                    }

                    autoJump();
                } else {
                    // Every non-success status shows this fixed message, unlike the code path,
                    // which shows the server's msg.
                    Toast.makeText(UIUtil.mContext, "用户名或密码错误", Toast.LENGTH_SHORT)
                            .show();
                    SpUtil.putString("config", Config.PASSWORD, "");
                    SpUtil.putBoolean("config", "islogin", false); //登录失败后改变登录状态
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the home screen and finishes the host activity, so pressing back from home does not
     * return to this login screen.
     */
    private void autoJump() {
        mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
        mActivity.finish();

    }
    /**
     * 判断手机是否安装了微信
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the exact name com.tencent.mm; a null list or no match
        // gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
