/*
 * Final step for a new mobile number: the user sets a password and accepts the agreement, then is
 * registered and logged in. checkInfo validates the two password fields and the agreement flag,
 * then calls regist with the mobile number and code that BindingMobileFragment stored on the host
 * activity. When the server returns status 1, doMsgLogin reuses that same number and code, along
 * with the WeChat code and state from the activity's intent, to log in. A successful login saves
 * session values to preferences and replaces the activity with HomeActivity.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 注册(设置密码)
 */
public class BindingRegistFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.et_password)
    protected EditText mPassWord;
    @Bind(R.id.et_passwordcheck)
    protected EditText mPassWordCheck;
    @Bind(R.id.btn_regist)
    protected Button regist;
    @Bind(R.id.tv_back2login)
    protected TextView backToLogin;
    @Bind(R.id.tv_register)
    protected TextView tv_register;//注册协议
    @Bind(R.id.iv_check)
    protected ImageView mCheck;//协议
    @Bind(R.id.remember)
    protected LinearLayout mRemember;//协议
    /**
     * Starts false, so registration is refused until the agreement row has been tapped once; it is
     * kept in step with mCheck's visibility.
     */
    private boolean aggree;//协议

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindingregist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // Each tap flips the flag and shows or hides the check mark to match, so the flag and the
        // icon are always set together.
        mRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(aggree){
                    mCheck.setVisibility(View.GONE);
                    aggree = false;
                }else{
                    aggree = true;
                    mCheck.setVisibility(View.VISIBLE);
                }

            }
        });
        mTitle.setText("注册");
        //返回登录
        backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        //regist
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
            }
        });

        //协议
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new RegisterAgreementFragment());
            }
        });
    }

    /**
     * 检查填写的信息有效性
     */
    private void checkInfo() {
        // Both entries are trimmed, so leading or trailing spaces are neither counted nor
        // compared.
        String passWord = mPassWord.getText().toString().trim();
        String passWordCheck = mPassWordCheck.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            Toast.makeText(mActivity, "密码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only lengths under 6 are rejected: "12345" fails and "123456" passes.
        if (passWord.length() < 6) {
            Toast.makeText(mActivity, "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(passWordCheck)) {
            Toast.makeText(mActivity, "确认密码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!passWord.equals(passWordCheck)) {
            Toast.makeText(mActivity, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked last, so password errors are reported before the agreement prompt.
        if (!aggree) {
            Toast.makeText(mActivity, "请先同意注册协议!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the values BindingMobileFragment put on the activity; they are sent exactly as they
        // were stored there.
        regist(mActivity.mobileNumber, mActivity.mobilecode, passWord);
    }

    /**
     * 注册
     *
     * @param phoneNum     手机号
     * @param securityCode 验证码
     * @param passWord     密码
     */
    private void regist(final String phoneNum, final String securityCode, String passWord) {
        // No progress dialog is shown, so the user gets feedback only from the toasts in the
        // callbacks.
        HttpUtils.post()
                .url(Constants.URL.REGIST_URL)
                .addParams("mobile", phoneNum)
                .addParams("paramCode", securityCode)
                .addParams("password", passWord)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "注册失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        // The server's msg is shown whatever the status; only status 1 goes on to
                        // log in.
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();

                        if (msgReturn.status == 1) {
                            Log.e("123", "执行了");
                            //注册成功就开始登录
                            doMsgLogin(phoneNum, securityCode);
                            Log.e("123", "执行了");

                        }
                    }
                });
    }

    /**
     * 验证码登录
     *
     * @param phoneNum     手机号
     * @param securityCode 验证码
     */
    private void doMsgLogin(String phoneNum, String securityCode) {

        // The WeChat code and state are taken from the host activity's launch intent, the same way
        // the number-binding screen does it.
        Intent intent = mActivity.getIntent();
        String code = intent.getStringExtra("code");
        String state = intent.getStringExtra("state");
        //开始登陆
        HttpUtils.post()
                .url(Constants.URL.LOGINURL)
                .addParams("mobileNumber", phoneNum)
                .addParams("mobileCode", securityCode)
                .addParams("weixinUserCode", code)
                .addParams("weixinState", state)
                .addParams("mobileLogin", "yes")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "登录失败,网络不给力...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final Gson gson = new Gson();
                        final LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                        if (loginBean.status == 1) {
                            // 登录成功了
                            Toast.makeText(UIUtil.mContext, "登录成功!", Toast.LENGTH_SHORT).show();

                            SpUtil.putBoolean("config", "islogin", true);
                            SpUtil.putBoolean("config", Config.IS_PWD_LOGIN, false);//是否用密码登录

                            // Identity fields are saved only when data and its id are present,
                            // while the login flags above are set whenever the status is 1.
                            if (loginBean.data != null && loginBean.data.id != null){

                                SpUtil.putString("config", "name", loginBean.data.name);
                                SpUtil.putString("config", "id", loginBean.data.id);
                                SpUtil.putString("config", "sessionid", loginBean.data.sessionid);

                                LoginBean.Data.User user = loginBean.data.user;
                                if (user != null){
                                    SpUtil.saveObj("userInfoObj",user);
                                }
                            }
                            autoJump();
                        } else {
                            // On a failed login the stored password is cleared and the login flag
                            // is reset, so the app is not left marked as logged in.
                            Toast.makeText(UIUtil.mContext, loginBean.msg, Toast.LENGTH_SHORT).show();
                            SpUtil.putString("config", Config.PASSWORD, "");
                            SpUtil.putBoolean("config", "islogin", false);
                        }
                    }
                });
    }

    /**
     * Finishing the host activity after starting HomeActivity removes the login screens from the
     * back stack.
     */
    private void autoJump(){
        Intent intent = new Intent(mActivity, HomeActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
