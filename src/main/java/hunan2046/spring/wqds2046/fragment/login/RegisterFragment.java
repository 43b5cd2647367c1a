/*
 * Drives a phone-number sign-up screen. A tap on the code label checks the number locally, then
 * asks the server to check it, and only on status 0 requests an SMS code and runs a 60-second
 * countdown on that label. A tap on the register button validates every field in order, then posts
 * the number, code and password. The aggree flag, toggled by the agreement row, gates
 * registration. A successful register or either back control removes this fragment.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * ButterKnife injects the views in initView, so every widget field is null until that call.
 */
public class RegisterFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.et_phonenum)
    protected EditText mPhoneNum;
    @Bind(R.id.et_securitycode)
    protected EditText mSecurityCode;
    @Bind(R.id.tv_securitycode)
    protected TextView sendCode;
    @Bind(R.id.et_password)
    protected EditText mPassWord;
    @Bind(R.id.et_passwordcheck)
    protected EditText mPassWordCheck;
    @Bind(R.id.btn_regist)
    protected Button regist;
    @Bind(R.id.tv_back2login)
    protected TextView backToLogin;
    @Bind(R.id.tv_register)
    protected TextView tv_register;
    @Bind(R.id.iv_check)
    protected ImageView mCheck;
    @Bind(R.id.remember)
    protected LinearLayout mRemember;
    /**
     * Starts false and flips on each tap of mRemember; it must be true before checkInfo will call
     * regist.
     */
    private boolean aggree;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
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
        // Keeps mCheck's visibility in step with aggree: visible means agreed, gone means not
        // agreed.
        mRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aggree) {
                    mCheck.setVisibility(View.GONE);
                    aggree = false;
                } else {
                    aggree = true;
                    mCheck.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sets the header to the Chinese word for register.
        mTitle.setText("注册");
        // The label is disabled inside sendCode, not here, so a tap with an invalid number leaves
        // it clickable.
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // Same effect as mBack: both simply remove this fragment.
        backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
            }
        });
        // Opens the agreement screen on top of this one; viewing it does not change aggree.
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new RegisterAgreementFragment());
            }
        });
    }

    /**
     * Works through two chained asynchronous posts: first the number check, then, if it passes,
     * the SMS request. Every failure path sets the label back to its retry text and re-enables it,
     * undoing what sendCode did.
     */
    private boolean checkMobile(final String phoneNum) {
        HttpUtils.post().url(Constants.URL.CHECK_USER_MOBILE)
                .addParams("mobile", phoneNum)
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
                        Gson gson = new Gson();
                        MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                        // Only a status of 0 from the check goes on to request a code. Any other
                        // status shows the server's msg and resets the label.
                        if (msgReturn.status == 0) {
                            //发送验证码
                            HttpUtils.post().url(Constants.URL.SEND_SECURITYCODE_URL)
                                    .addParams("mobile", phoneNum)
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
                                            MsgReturn sent = new Gson().fromJson(response, MsgReturn.class);
                                            // The send reply counts as a failure when its status
                                            // is anything but 1. In that case the label is reset
                                            // and no countdown starts.
                                            if (sent != null && sent.status != 1) {
                                                Toast.makeText(mActivity, sent.msg, Toast.LENGTH_SHORT).show();
                                                sendCode.setText("重新获取");
                                                sendCode.setEnabled(true);
                                                return;
                                            }

                                            // A one-element array lets the anonymous Runnable
                                            // decrement a counter it must capture as final.
                                            final int[] time = {60};
                                            UIUtil.postDelay(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Trace: the first tick shows "60s" and leaves 59,
                                                    // and the tick that shows "1s" leaves 0. The next
                                                    // tick, about 61 seconds after the send, restores
                                                    // and enables the label without reposting, which
                                                    // ends the chain.
                                                    if (time[0] == 0) {
                                                        sendCode.setText("重新获取");
                                                        sendCode.setEnabled(true);
                                                    } else {
                                                        sendCode.setText((time[0]--) + "s 后重发");
                                                        // Each tick posts itself again one second later, so
                                                        // the label stays disabled for the whole countdown.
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

    /**
     * Shows a cancelable progress dialog for the length of the post and dismisses it on either
     * outcome. The code from the form is sent under the key paramCode.
     */
    private void regist(String phoneNum, String securityCode, String passWord) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(new ProgressBar(mActivity));
        dialog.setCancelable(true);
        dialog.show();
        HttpUtils.post().url(Constants.URL.REGIST_URL)
                .addParams("mobile", phoneNum)
                .addParams("paramCode", securityCode)
                .addParams("password", passWord)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "注册失败!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, so it closes even if turning the
                        // reply into a MsgReturn throws.
                        dialog.dismiss();
                        Log.e("123", response);
                        Gson gson = new Gson();
                        MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        // The server's msg is toasted for success and failure alike; only status 1
                        // closes this screen.
                        if (msgReturn.status == 1) {
                            removeFragment();
                        }
                    }
                });
    }

    /**
     * All four fields are trimmed, so leading or trailing spaces never count toward a length or
     * the password match. The rules are checked in a fixed order, and only the first one that
     * fails is reported.
     */
    private void checkInfo() {
        String phoneNum = mPhoneNum.getText().toString().trim();
        String securityCode = mSecurityCode.getText().toString().trim();
        String passWord = mPassWord.getText().toString().trim();
        String passWordCheck = mPassWordCheck.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(mActivity, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
        } else if (phoneNum.length() != 11 || !phoneNum.startsWith("1")) {
            Toast.makeText(mActivity, "手机号码输入有误!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(securityCode)) {
            Toast.makeText(mActivity, "验证码不能为空!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passWord)) {
            Toast.makeText(mActivity, "密码不能为空!", Toast.LENGTH_SHORT).show();
        } else if (passWord.length() < 6) {
            Toast.makeText(mActivity, "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passWordCheck)) {
            Toast.makeText(mActivity, "确认密码不能为空!", Toast.LENGTH_SHORT).show();
        } else if (!passWord.equals(passWordCheck)) {
            Toast.makeText(mActivity, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
        } else if (!aggree) {
            Toast.makeText(mActivity, "请先同意注册协议!", Toast.LENGTH_SHORT).show();
        } else {
            regist(phoneNum, securityCode, passWord);
        }
    }

    /**
     * Applies the same rule as checkInfo (11 characters, leading 1) before any network call. If
     * the number passes, the label is disabled and shows a progress text until checkMobile's
     * callbacks reset it or start the countdown.
     */
    private void sendCode() {
        String phoneNum = mPhoneNum.getText().toString().trim();
        if (phoneNum.length() == 11 && phoneNum.startsWith("1")) {
            sendCode.setEnabled(false);
            sendCode.setText("正在获取..");
            //检测号码是否已经注册
            checkMobile(phoneNum);
        } else {
            Toast.makeText(mActivity, "未输入手机号码或手机号码输入有误!", Toast.LENGTH_SHORT).show();
        }
    }
}
