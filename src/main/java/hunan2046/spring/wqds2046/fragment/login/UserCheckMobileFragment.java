/*
 * Lets the user prove they own a phone number with a code sent to it. initView binds the views and
 * wires the back, send and next controls. sendCode checks the number's format and asks the server
 * to send a code through checkMobile. The send label is disabled during the request and then
 * counts down before it can be used again. checkCode posts the number and the typed code. Only a
 * reply with status 1 is stored on the host activity and leads to UserCheckInfoFragment.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class UserCheckMobileFragment extends BaseFragment {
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
    @Bind(R.id.btn_next)
    protected Button next;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercheck_mobile;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This must come first, because every listener below reads fields that bind fills.
        ButterKnife.bind(this,view);
        mTitle.setText("验证手机号码");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });

    }

    /**
     * Shows a spinner dialog and posts the trimmed number and code without any local checks, so
     * empty fields still reach the server. Both callbacks dismiss the dialog.
     */
    private void checkCode() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        ProgressBar progressBar = new ProgressBar(mActivity);
        dialog.setContentView(progressBar);
        // The user can close the spinner early, but the request keeps running and its callback
        // still dismisses the dialog.
        dialog.setCancelable(true);
        dialog.show();
        final String phoneNum = mPhoneNum.getText().toString().trim();
        String code = mSecurityCode.getText().toString().trim();
        HttpUtils
                .post()
                .url(Constants.URL.USER_CHECK_MOBILE_URL)
                .addParams("mobile", phoneNum)
                .addParams("captcha", code)
                .build()
                .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                            Toast.makeText(mActivity,"验证失败,请重试!",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            try{
                                Log.e("123",s);
                                // Gson returns null for an empty body, and the msg read below then
                                // throws. That case, like malformed JSON, ends in the catch block
                                // with the generic failure toast.
                                MsgReturn msgReturn = new Gson().fromJson(s,MsgReturn.class);
                                // The server's msg is shown whatever the status is, so a rejection
                                // shows the server's own text.
                                Toast.makeText(mActivity,msgReturn.msg,Toast.LENGTH_SHORT).show();
                                // Only status 1 advances. The parsed reply is put on the host
                                // activity before the next fragment is added.
                                if(msgReturn.status ==1){
                                    mActivity.msgReturn = msgReturn;
                                    addFragment(new UserCheckInfoFragment());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(mActivity,"验证失败,请重试!",Toast.LENGTH_SHORT).show();
                            }finally {
                                // Runs on success, rejection and parse failure alike, so the
                                // spinner never stays up once a reply has arrived.
                                dialog.dismiss();
                            }

                        }
                    });
    }

    private void sendCode() {
        String phoneNum = mPhoneNum.getText().toString().trim();
        // Accepts exactly 11 characters that begin with 1, with no digit check. For example,
        // 13800000000 passes, while 1380000000 (10 characters) or 23800000000 gets the toast.
        if(phoneNum.length() == 11 && phoneNum.startsWith("1")){
            // Disabled before the request so repeated taps cannot start several sends; it is
            // enabled again by onError, by a failure status in the reply, or when the countdown
            // reaches 0.
            sendCode.setEnabled(false);
            sendCode.setText("正在获取..");
            checkMobile(phoneNum);

        }else{
            Toast.makeText(mActivity,"未输入手机号码或手机号码输入有误!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the number to the send-code endpoint and lets the reply drive the send label. A
     * network error or a parsed status other than 1 re-enables the label at once, and anything
     * else starts the countdown. The method returns false every time, before the request has
     * finished.
     */
    private boolean checkMobile(final String phoneNum) {
        HttpUtils
                .post()
                .url(Constants.URL.SEND_SECURITYCODE_URL)
                .addParams("mobile", phoneNum)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        Toast.makeText(mActivity,"验证码发送失败,请重试!",Toast.LENGTH_SHORT).show();
                        sendCode.setText("重新获取");
                        sendCode.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("123",s);
                        MsgReturn msgReturn = null;
                        try{
                            // If parsing fails, msgReturn stays null. The check below does not
                            // treat null as a failure, so the countdown still starts.
                            msgReturn = new Gson().fromJson(s,MsgReturn.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(msgReturn != null && msgReturn.status != 1){
                            Toast.makeText(mActivity,msgReturn.msg,Toast.LENGTH_SHORT).show();
                            sendCode.setText("重新获取");
                            sendCode.setEnabled(true);
                            return;
                        }
                        // The count is held in a one-element array so the anonymous Runnable can
                        // lower it from one tick to the next.
                        final int[] time = {60};
                        // Starts on any response without a failure status. One tick per second shows
                        // 60s down to 1s, and the 61st tick, about 61 s in, restores the label and
                        // the button.
                        UIUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                if(time[0] == 0){
                                    sendCode.setText("重新获取");
                                    sendCode.setEnabled(true);
                                }else{
                                    // The post-decrement shows the current value and then lowers
                                    // it, so the ticks read 60s, 59s, and so on. The Runnable then
                                    // reposts itself for the next second.
                                    sendCode.setText(time[0]--+"s 后重发");
                                    UIUtil.postDelay(this,1000);
                                }
                            }
                        },1000);

                    }
                });
        return false;
    }
}
