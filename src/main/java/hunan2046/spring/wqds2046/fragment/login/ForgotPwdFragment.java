/*
 * First step of password reset: collects a mobile number and a captcha, asks the server to send a
 * captcha to an already registered number, and opens FindPwdFragment once the pair is verified.
 * The mobile number is copied into mActivity.mobile on every keystroke, and the captcha is copied
 * into mActivity.captcha when next is pressed; FindPwdFragment reads both from there. Sending is a
 * chain of two requests, a registration check and then the send itself. Only a successful send
 * starts a countdown on the send-code text, which stays disabled until the countdown ends or a
 * step fails.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 重置密码(步骤一： - 输入手机号码 - 获取验证码 - 校验)
 */
public class ForgotPwdFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.mobile)
    protected EditText mobile;
    @Bind(R.id.captcha)
    protected EditText captcha;
    @Bind(R.id.btn_regist)
    protected Button next;
    @Bind(R.id.tv_securitycode)
    protected TextView sendCode;
    /**
     * Loading dialog for the verification request only; the send-code requests show no dialog and
     * report progress through sendCode's text and enabled state.
     */
    private Dialog dialog1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgotpwd;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //注入View
        ButterKnife.bind(this, view);
        //添加返回按钮点击事件
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("重置密码");
        //获取验证码的点击事件
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        //下一步的点击事件
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfoAndNext();
            }
        });
        // Keeps mActivity.mobile in step with the field as the user types, trimmed, which is the
        // value that checkInfoAndNext and FindPwdFragment read.
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mActivity.mobile = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 验证验证码和手机号正确性
     */
    private void checkInfoAndNext() {
        // The captcha is stored on mActivity before validation, so it is set even when the checks
        // below fail; the request and FindPwdFragment both read this copy.
        mActivity.captcha = captcha.getText().toString().trim();
        // A number passes only with exactly 11 characters and a leading 1; a 10-character entry,
        // or 11 characters starting with 2, gets the toast and no request.
        if (TextUtils.isEmpty(mActivity.mobile) || mActivity.mobile.length() != 11 || !mActivity.mobile.startsWith("1")) {
            Toast.makeText(mActivity, "未输入手机号码或手机号码输入有误!", Toast.LENGTH_SHORT).show();
        } else {//验证码
            if (TextUtils.isEmpty(mActivity.captcha)) {
                Toast.makeText(mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                dialog1 = new Dialog(mActivity, R.style.ProgressDialog);
                View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
                dialog1.setContentView(view);
                dialog1.setCancelable(true);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.show();
                //调用服务器接口进行手机号以及验证码的校验
                HttpUtils.post().url(Constants.URL.CHECK_CODE_OK)
                        .addParams("mobile", mActivity.mobile)
                        .addParams("captcha", mActivity.captcha)
                        .build().execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog1.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog1.dismiss();
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if (msgReturn.status == 1) {//验证成功
                            // The next step is added only on status 1; any other status leaves the
                            // user here with the server's message.
                            addFragment(new FindPwdFragment());
                        }
                    }
                });
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phoneNum = mobile.getText().toString().trim();
        // Uses the same 11-character, leading-1 rule as checkInfoAndNext, but applies it to the
        // field's current text rather than mActivity.mobile.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11 && phoneNum.startsWith("1")) {
            // The text is disabled before any request so that repeated taps cannot start a second
            // chain; each failure branch below re-enables it with the retry label.
            sendCode.setEnabled(false);
            sendCode.setText("正在获取..");
            checkMobile(phoneNum);
        } else {
            Toast.makeText(mActivity, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送验证码前先验证手机号是否已经存在
     *
     * @param phoneNum 手机号
     * @return 始终为 false
     */
    private boolean checkMobile(final String phoneNum) {
        // The return value is fixed and never reflects the reply; every outcome surfaces through
        // the toasts and sendCode changes in the callbacks.
        HttpUtils.post().url(Constants.URL.CHECK_USER_MOBILE)
                .addParams("mobile", phoneNum)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "验证码发送失败,请重试!", Toast.LENGTH_SHORT).show();
                sendCode.setText("重新获取");
                sendCode.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                // Only status 3 proceeds to sending; any other status, including 1, shows the
                // server message and restores the button.
                if (msgReturn.status == 3) {//手机号已经注册
                    HttpUtils.post().url(Constants.URL.SEND_SECURITYCODE_URL).addParams("mobile", phoneNum).build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "验证码发送失败,请重试!", Toast.LENGTH_SHORT).show();
                            sendCode.setText("重新获取");
                            sendCode.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The body of the send reply is logged, and the countdown starts
                            // only when it reports success.
                            Log.e("123", response);
                            MsgReturn sendReturn = new Gson().fromJson(response, MsgReturn.class);
                            // Any status other than 1 from the send request restores the retry
                            // label, and the early return keeps the countdown from starting.
                            if (sendReturn.status != 1) {
                                Toast.makeText(mActivity, sendReturn.msg, Toast.LENGTH_SHORT).show();
                                sendCode.setText("重新获取");
                                sendCode.setEnabled(true);
                                return;
                            }
                            // A one-element array holds the counter because the anonymous Runnable
                            // can only capture effectively final locals but still has to decrement
                            // it.
                            final int[] time = {60};
                            UIUtil.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    // Trace: the first run, one delay after posting, shows 60s and
                                    // leaves 59. The run that shows 1s leaves 0, and the next run
                                    // restores the label and re-enables the text. That makes 61
                                    // runs in all, with no rescheduling after the last.
                                    if (time[0] == 0) {
                                        sendCode.setText("重新获取");
                                        sendCode.setEnabled(true);
                                    } else {
                                        sendCode.setText(time[0]-- + "s 后重发");
                                        UIUtil.postDelay(this, 1000);
                                    }
                                }
                            }, 1000);
                        }
                    });
                } else {
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    sendCode.setText("重新获取");
                    sendCode.setEnabled(true);
                }
            }
        });
        return false;
    }

}
