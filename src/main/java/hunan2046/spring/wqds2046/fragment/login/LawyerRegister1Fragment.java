/*
 * First step of lawyer registration: it collects a mobile number, an SMS code and agreement to the
 * registration terms, then asks the server which later step to open. The number lives in a draft
 * `LawyerRegister` object owned by the host activity. A text watcher keeps that draft current, so
 * `sendCode` and `checkMobile` read the draft rather than the `EditText`. The send-code button
 * chains two requests, a mobile check and then the code request, followed by a one-second
 * countdown. The next button posts the number and code, and the reply either prefills the draft
 * for step three or leads to step two.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LawyerRegister;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

public class LawyerRegister1Fragment extends BaseFragment {
    /**
     * Whether the terms are accepted. It starts true, and `checkMobile` refuses to continue while
     * it is false.
     */
    private boolean aggree = true;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_securitycode)
    protected TextView sendCode;
    @Bind(R.id.tv_register)
    protected TextView tv_register;
    @Bind(R.id.mobile)
    protected EditText mobile;
    @Bind(R.id.captcha)
    protected EditText captcha;
    @Bind(R.id.btn_next)
    protected Button mNext;
    @Bind(R.id.iv_check)
    protected ImageView mCheck;
    @Bind(R.id.remember)
    protected LinearLayout mRemember;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyerregister1;
    }

    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // When the stored config says a user is logged in, the stored user's mobile is shown
        // first.
        if (SpUtil.getBoolean("config", "islogin", false)){
            LoginBean.Data.User user = (LoginBean.Data.User) SpUtil.readObj(Config.USERINFO);
            mobile.setText(user.mobile);
        }

        // The draft is created only once per activity. Coming back to this step reuses it, which
        // keeps what was already entered.
        if (mActivity.lawyerRegister == null) {
            mActivity.lawyerRegister = new LawyerRegister();
        }
        mTitle.setText("律师注册");
        mBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                removeFragment();
            }
        });
        tv_register.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                addFragment(new RegisterAgreementFragment());
            }
        });
        mobile.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the `setText` calls in this method, so the draft
                // always holds the trimmed field text.
                mActivity.lawyerRegister.mobile = s.toString().trim();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mRemember.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Flips the agreement flag and hides or shows the check mark to match it.
                if (LawyerRegister1Fragment.this.aggree) {
                    mCheck.setVisibility(View.GONE);
                    LawyerRegister1Fragment.this.aggree = false;
                    return;
                }
                LawyerRegister1Fragment.this.aggree = true;
                mCheck.setVisibility(View.VISIBLE);
            }
        });
        mNext.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                LawyerRegister1Fragment.this.checkMobile();
            }
        });
        sendCode.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                LawyerRegister1Fragment.this.sendCode();
            }
        });
        // The watcher is attached by now, so this copies back into lawyerRegister.mobile. A
        // number already in the draft replaces any number prefilled above.
        if (TextUtils.isEmpty(mActivity.lawyerRegister.mobile)) {
            mActivity.lawyerRegister.mobile = mobile.getText().toString().trim();
        }
        mobile.setText(mActivity.lawyerRegister.mobile);
    }

    private Dialog dialog;
    /**
     * Checks run in order and stop at the first failure: agreement, then an 11-character mobile,
     * then a 6-character code. Only the mobile length is tested here. For example, `23456789012`
     * passes this check even though `sendCode` would reject it for not starting with `1`.
     */
    private void checkMobile() {
        if (!aggree) {
            Toast.makeText(mActivity, "请先同意注册协议", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mActivity.lawyerRegister.mobile) || mActivity.lawyerRegister.mobile.length() != 11) {
            Toast.makeText(mActivity, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String captchaStr = captcha.getText().toString().trim();

            if(TextUtils.isEmpty(captchaStr) || captchaStr.length() != 6) {
                Toast.makeText(mActivity, "验证码有误", Toast.LENGTH_SHORT).show();
            } else {
                // The loading dialog can be dismissed with the back key but not by tapping outside
                // it. Both callbacks dismiss it.
                dialog = new Dialog(mActivity, R.style.ProgressDialog);
                dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                HttpUtils.post().url(Constants.URL.CHECK_LAWYER_MOBILE_URL)
                        .addParams("mobile", mActivity.lawyerRegister.mobile)
                        .addParams("captcha", captchaStr)
                        .build().execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();

                        Log.e("123", response);
                        MsgReturn back = new Gson().fromJson(response, MsgReturn.class);
                        // The server's message is shown for every reply, whatever its status.
                        Toast.makeText(mActivity, back.msg, Toast.LENGTH_SHORT).show();
                        // Status 1 is the only one that moves on. With a `data` object, the
                        // returned identity fields go into the draft, `withParams` is set and step
                        // three opens. Without one, step two opens instead.
                        if (back.status == 1) {

                            if(back.data != null){
                                mActivity.withParams = true;
                                mActivity.lawyerRegister.loginName = back.data.loginName;
                                mActivity.lawyerRegister.identificationCardNum = back.data.identificationCardNum;
                                mActivity.lawyerRegister.name = back.data.name;
                                mActivity.lawyerRegister.photo = back.data.photo;
                                addFragment(new LawyerRegister3Fragment());
                            } else {
                                addFragment(new LawyerRegister2Fragment());
                            }
                        }
                    }
                });
            }


        }
    }

    private void sendCode() {
        String phoneNum = mActivity.lawyerRegister.mobile;
        // Also requires a leading `1`, which is stricter than the check in `checkMobile`.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || !phoneNum.startsWith("1")) {
            Toast.makeText(mActivity, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
        } else {
            // The button stays disabled from here until a failure path or the end of the countdown
            // sets it back to "重新获取" and enables it. This stops repeated taps from starting
            // parallel requests.
            sendCode.setEnabled(false);
            sendCode.setText("正在获取..");

            checkMobile(phoneNum);
        }
    }

    /**
     * The code is requested only after the mobile check replies with status 0 or 2. Any other
     * status, or a network error, restores the button right away. The work finishes
     * asynchronously, so the boolean returned says nothing about the outcome.
     */
    private boolean checkMobile(final String phoneNum) {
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
                MsgReturn back = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, back.msg, Toast.LENGTH_SHORT).show();
                if (back.status == 0 || back.status == 2) {
                    HttpUtils.post().url(Constants.URL.SEND_LAWYER_SECURITYCODE_URL)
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
                            Log.e("123", response);
                            MsgReturn sent = new Gson().fromJson(response, MsgReturn.class);
                            // A null parse result falls through to the countdown. Only a parsed
                            // reply whose status is not 1 aborts here.
                            if (sent != null && sent.status != 1) {
                                Toast.makeText(mActivity, sent.msg, Toast.LENGTH_SHORT).show();
                                sendCode.setText("重新获取");
                                sendCode.setEnabled(true);
                                return;
                            }

                            // A one-element array is used so the anonymous `Runnable` can
                            // decrement the counter. The first run, one second later, shows "60s
                            // 后重发". Each later run shows the next lower number and reposts itself,
                            // down to "1s". At about 61 seconds the run finds 0 and re-enables the
                            // button instead of reposting.
                            final int[] time = {60};
                            UIUtil.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    if (time[0] == 0) {
                                        sendCode.setText("重新获取");
                                        sendCode.setEnabled(true);
                                    } else {
                                        sendCode.setText((time[0]--) + "s 后重发");
                                        UIUtil.postDelay(this, 1000);
                                    }
                                }
                            }, 1000);

                        }
                    });
                } else {
                    sendCode.setText("重新获取");
                    sendCode.setEnabled(true);
                }
            }
        });

        return false;
    }
}
