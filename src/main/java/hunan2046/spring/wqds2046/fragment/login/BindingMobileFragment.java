/*
 * Screen that links a mobile number to a WeChat sign-in. sendCode asks the server to text a
 * verification code and runs a 60-second resend countdown on the same view. checkMobile sends the
 * number and code to be checked; if the server returns data, the number already has an account and
 * bindToWX logs in at once with the WeChat code and state taken from the activity's launch intent.
 * Otherwise the number and code are stored on the host activity and BindingRegistFragment is
 * opened to set a password. A successful login saves session values to the "config" preferences
 * and replaces the activity with HomeActivity.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 绑定手机号码
 */
public class BindingMobileFragment extends BaseFragment {

    /**
     * These view fields stay null until ButterKnife.bind runs in initView, so they must not be
     * touched before then.
     */
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.tv_securitycode)
    protected TextView sendCode;
    @Bind(R.id.mobile)
    protected EditText mobile;
    @Bind(R.id.captcha)
    protected EditText captcha;
    @Bind(R.id.btn_next)
    protected Button mNext;

    /**
     * Shared by checkMobile and bindToWX; each call creates a new dialog here, and the callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindingmobile;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must come first, because every listener below uses fields that this call fills.
        ButterKnife.bind(this, view);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        mTitle.setText("绑定手机");

        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMobile();
            }
        });
    }

    /**
     * 验证码
     */
    private void sendCode() {
        // The number is trimmed and must be exactly 11 characters: "13800000000" passes, but a
        // 10-digit entry or one with a country prefix is rejected before any request.
        String mobileNumber = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() != 11) {
            Toast.makeText(mActivity, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        //按钮不可用
        sendCode.setEnabled(false);
        sendCode.setText("正在获取..");

        //开始发送验证码
        HttpUtils.post()
                .url(Constants.URL.SEND_LOGIN_SECURITYCODE_URL)
                .addParams("mobile", mobileNumber)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "验证码发送失败,请重试!", Toast.LENGTH_SHORT).show();
                        sendCode.setText("重新获取");
                        sendCode.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);

                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        // Gson returns null for an empty body, so a null result is handled like a
                        // non-1 status, and the server's msg is shown only when one is present.
                        if (msgReturn == null || msgReturn.status != 1) {
                            Toast.makeText(mActivity, msgReturn != null && !TextUtils.isEmpty(msgReturn.msg) ? msgReturn.msg : "验证码发送失败,请重试!", Toast.LENGTH_SHORT).show();
                            sendCode.setText("重新获取");
                            sendCode.setEnabled(true);
                            return;
                        }

                        // A one-slot array is used because the Runnable can only capture
                        // effectively final locals but must change the count. Trace: the first
                        // run, after 1 s, shows "60s 后重发" and leaves 59; the sixtieth run shows
                        // "1s 后重发" and leaves 0; the sixty-first run, at about 61 s, re-enables
                        // the view.
                        final int[] time = {60};
                        UIUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (time[0] == 0) {
                                    sendCode.setText("重新获取");
                                    sendCode.setEnabled(true);
                                } else {
                                    sendCode.setText((time[0]--) + "s 后重发");
                                    // The Runnable posts itself again, so each tick schedules the
                                    // next one until the count reaches zero.
                                    UIUtil.postDelay(this, 1000);
                                }
                            }
                        }, 1000);

                    }
                });
    }

    /**
     * 校验手机号(绑定的手机号)
     */
    private void checkMobile() {
        final String mobileNumber = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() != 11) {
            Toast.makeText(mActivity, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The verification code is trimmed and must be exactly 6 characters.
        final String mobileCode = captcha.getText().toString().trim();
        if (TextUtils.isEmpty(mobileCode) || mobileCode.length() != 6) {
            Toast.makeText(mActivity, "验证码有误", Toast.LENGTH_SHORT).show();
            return;
        }

        // The back key can close this dialog, but a touch outside it cannot; closing it does not
        // cancel the request.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post()
                .url(Constants.URL.CHECK_LAWYER_MOBILE_URL)
                .addParams("mobile", mobileNumber)
                .addParams("captcha", mobileCode)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before the body is parsed, and the server's msg
                        // is shown whatever the status.
                        dialog.dismiss();
                        Log.e("123", response);

                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if (msgReturn.status == 1){
                            // With data the mobile has an account and is bound at once. A new
                            // mobile first gets its password in BindingRegistFragment.
                            if (msgReturn.data != null){
                                bindToWX();
                            } else {
                                // BindingRegistFragment reads these activity fields when it
                                // registers, so they must be set before that fragment is added.
                                mActivity.mobileNumber = mobileNumber;
                                mActivity.mobilecode = mobileCode;
                                addFragment(new BindingRegistFragment());
                            }

                        }
                    }
                });
    }

    /**
     * 绑定微信
     */
    private void bindToWX() {
        // Reads and validates the input fields again instead of taking the values checkMobile
        // already checked, so an edit made in between is what gets sent.
        String mobileNumber = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() != 11) {
            Toast.makeText(mActivity, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String mobileCode = captcha.getText().toString().trim();
        if (TextUtils.isEmpty(mobileCode) || mobileCode.length() != 6) {
            Toast.makeText(mActivity, "验证码有误", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The WeChat authorization code and state come from the extras of the intent that started
        // the host activity, and are sent as weixinUserCode and weixinState.
        Intent intent = mActivity.getIntent();
        String code = intent.getStringExtra("code");
        String state = intent.getStringExtra("state");
        //开始登陆
        HttpUtils.post()
                .url(Constants.URL.LOGINURL)
                .addParams("mobileNumber", mobileNumber)
                .addParams("mobileCode", mobileCode)
                .addParams("weixinUserCode", code)
                .addParams("weixinState", state)
                .addParams("mobileLogin", "yes")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "登录失败,网络不给力...", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final Gson gson = new Gson();
                        final LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                        if (loginBean.status == 1) {
                            // 登录成功了
                            Toast.makeText(UIUtil.mContext, "登录成功!", Toast.LENGTH_SHORT).show();

                            // Login state and the non-password login mode are saved on any status
                            // of 1, even when no user data comes back.
                            SpUtil.putBoolean("config", "islogin", true);
                            SpUtil.putBoolean("config", Config.IS_PWD_LOGIN, false);//是否用密码登录

                            // Name, id and session id are stored only when data and its id are
                            // present; the user object is stored only when it is non-null as well.
                            if (loginBean.data != null && loginBean.data.id != null){

                                SpUtil.putString("config", "name", loginBean.data.name);
                                SpUtil.putString("config", "id", loginBean.data.id);
                                SpUtil.putString("config", "sessionid", loginBean.data.sessionid);

                                LoginBean.Data.User user = loginBean.data.user;
                                if (user != null){
                                    SpUtil.saveObj(Config.USERINFO,user);
                                }
                            }
                            autoJump();
                        }
                        // Runs on both outcomes, so a non-1 status just closes the dialog with no
                        // message.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Finishing the host activity after starting HomeActivity keeps the back key from returning to
     * the login screens.
     */
    private void autoJump(){
        Intent intent = new Intent(mActivity, HomeActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
