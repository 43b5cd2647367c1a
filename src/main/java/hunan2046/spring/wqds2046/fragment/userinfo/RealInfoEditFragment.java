/*
 * Edits one field of the locally stored user record, chosen by the label the previous screen put
 * in the host activity's mCurrentEdit. For name, ID number and card number, the current value is
 * prefilled, and saving writes the trimmed text back to storage under "userInfoObj" and closes the
 * screen. An ID number must first pass NumFormateUtil.checkIdcard. For the phone number a code row
 * is shown: sendCode checks the new number with the server, requests a code and runs a 60-second
 * countdown. Saving then goes through checkMobile, which stores the number only after the server
 * accepts the code.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.NumFormateUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 编辑
 *
 */
public class RealInfoEditFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;//返回
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;//标题
    @Bind(R.id.tv_title_goodslist)
    protected TextView mSave;//保存提交
    @Bind(R.id.et_edit)
    protected EditText mEdit;//编辑
    @Bind(R.id.tv_securitycode)
    protected TextView sendCode;//发送验证码
    @Bind(R.id.et_securitycode)
    protected EditText mSecurityCode;//验证码
    @Bind(R.id.codepart)
    protected LinearLayout codepart;//验证码部分(发送验证码 验证码输入框)

    /**
     * Read from storage in initView and changed in place on save; the phone case changes it only
     * inside the server reply.
     */
    private LoginBean.Data.User mUserInfoObj;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Used without a null check, so a record must exist under this key before the screen
        // opens.
        mUserInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
        mTitle.setText(mActivity.mCurrentEdit);
        mSave.setVisibility(View.VISIBLE);
        mSave.setText("保存");
        // A label that matches no case leaves the edit box unfilled and does not show the code
        // row; the save handler's default branch then saves the record unchanged.
        switch (mActivity.mCurrentEdit){
            case "姓名":
                mEdit.setText(mUserInfoObj.name);
                break;
            case "身份证号":
                mEdit.setText(mUserInfoObj.identificationCardNum);
                break;
            case "银行卡号":
                mEdit.setText(mUserInfoObj.accountNumber);
                break;
            // The phone field is not prefilled; the user must type the new number, which both
            // sendCode and checkMobile read from mEdit.
            case "预留手机号":
                mEdit.setHint("请输入新手机号码");
                codepart.setVisibility(View.VISIBLE);
                break;
        }
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is saved, so surrounding spaces are dropped and blank input becomes
                // an empty string.
                String edit = mEdit.getText().toString().trim();
                if(TextUtils.isEmpty(edit)){
                    edit = "";
                }
                switch (mActivity.mCurrentEdit){
                    case "姓名":
                        mUserInfoObj.name = edit;
                        break;
                    case "身份证号":
                        // An invalid ID number shows a message and returns before saving, so the
                        // screen stays open and the record keeps its old value.
                        boolean isIDcard = NumFormateUtil.checkIdcard(edit);
                        if(isIDcard){
                            mUserInfoObj.identificationCardNum = edit;
                        }else{
                            Toast.makeText(mActivity, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "银行卡号":
                        mUserInfoObj.accountNumber = edit;
                        break;
                    case "发卡行":
                        mUserInfoObj.bankName = edit;
                        break;
                    case "预留手机号":
                        // Returns at once: for the phone, saving and closing happen only in
                        // checkMobile's success reply.
                        checkMobile(edit);
                        return;
                    default:
                        break;
                }
                // Reached by every case except an invalid ID number and the phone number.
                SpUtil.saveObj("userInfoObj", mUserInfoObj);
                removeFragment();
            }
        });
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }




    private void checkMobile(final String phoneNum) {
        String captcha = mSecurityCode.getText().toString().trim();
        // The code must be exactly six characters after trimming; otherwise nothing is sent.
        if(TextUtils.isEmpty(captcha) || captcha.length() != 6){
            Toast.makeText(mActivity,"验证码有误",Toast.LENGTH_SHORT).show();
            return;
        }
        HttpUtils.post().url(Constants.URL.CHECK_LAWYER_MOBILE_URL).addParams("mobile", phoneNum).addParams("captcha", captcha)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "手机号码验证失败...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                // On status 1 the previous number moves to oldMobile before mobile is replaced,
                // then the record is saved and the screen closes. Any other status only shows the
                // message.
                if (msgReturn.status == 1) {
                    //验证成功
                    //将原手机号码保存到oldMobile中
                    mUserInfoObj.oldMobile = mUserInfoObj.mobile;
                    //将前端填入的新手机号填入
                    mUserInfoObj.mobile = phoneNum;
                    SpUtil.saveObj("userInfoObj", mUserInfoObj);
                    removeFragment();
                }
            }
        });

    }


    private void sendCode() {
        final String phoneNum = mEdit.getText().toString().trim();
        // Accepts only 11 characters starting with 1, such as 13800000000. A 10-digit entry or one
        // starting with 2 shows the error and sends nothing.
        if (phoneNum.length() == 11 && phoneNum.startsWith("1")) {
            // The button stays disabled until a request fails, a reply rejects the number or the
            // countdown ends, which blocks repeated requests.
            sendCode.setEnabled(false);
            sendCode.setText("正在获取..");
            HttpUtils.post().url(Constants.URL.CHECK_USER_MOBILE).addParams("mobile", phoneNum)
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
                    // The first request checks the number. Only status 0 or 2 lets the second
                    // request send the code; any other status shows the server message and
                    // re-enables the button.
                    if (msgReturn.status == 0 || msgReturn.status == 2) {
                        HttpUtils.post().url(Constants.URL.SEND_CHANGE_MOBILE_URL).addParams("mobile", phoneNum)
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
                                // A reply that parses to null is treated as sent and starts the
                                // countdown; only a parsed status other than 1 stops it.
                                if (sent != null && sent.status != 1) {
                                    Toast.makeText(mActivity, sent.msg, Toast.LENGTH_SHORT).show();
                                    sendCode.setText("重新获取");
                                    sendCode.setEnabled(true);
                                    return;
                                }
                                // A one-element array lets the anonymous Runnable change the
                                // count. The first tick, one second in, shows 60s and leaves 59,
                                // and so on down to 1s leaving 0. The next tick, about 61 seconds
                                // after the start, restores the button.
                                final int[] time = {60};
                                UIUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (time[0] == 0) {
                                            sendCode.setText("重新获取");
                                            sendCode.setEnabled(true);
                                        } else {
                                            sendCode.setText(time[0]-- + "s 后重发");
                                            // The Runnable reposts itself each second until the
                                            // count reaches zero.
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

        } else {
            Toast.makeText(mActivity, "未输入手机号码或手机号码输入有误!", Toast.LENGTH_SHORT).show();
        }
    }
}
