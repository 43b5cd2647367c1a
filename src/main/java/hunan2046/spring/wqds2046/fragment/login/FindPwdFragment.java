/*
 * Second step of password reset: reads a new password twice, checks that both are filled and
 * equal, then posts it together with the mobile number and captcha that the first step stored on
 * mActivity. initView wires the back button and submit. submit validates the input and shows a
 * blocking loading dialog, and the HTTP callback dismisses the dialog, toasts the server message
 * and, on status 1, closes the activity. The request depends on ForgotPwdFragment having set
 * mActivity.mobile and mActivity.captcha before this fragment is added.
 */
package hunan2046.spring.wqds2046.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 重置密码
 */
public class FindPwdFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.newPassword)
    protected EditText newPassword;
    @Bind(R.id.newPassword2)
    protected EditText newPassword2;
    @Bind(R.id.btn_regist)
    protected Button submit;
    /**
     * Loading dialog for the current request; it is recreated on each valid submit and dismissed
     * in both the error and the response callback.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_findpwd;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //注入控件
        ButterKnife.bind(this, view);
        //添加返回按钮点击事件
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("重置密码");
        //submit的点击事件
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 输入新密码，调用服务器接口更改密码
     */
    private void submit() {
        // Both inputs are trimmed, so surrounding spaces neither count as content nor make two
        // entries differ; for example " abc" and "abc " match.
        String newPass = newPassword.getText().toString().trim();
        String newPass2 = newPassword2.getText().toString().trim();
        // Checks run in order: first field empty, second field empty, mismatch. Only the first
        // failing rule is reported, and no request is sent.
        if (TextUtils.isEmpty(newPass)) {
            Toast.makeText(mActivity, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPass2)) {
            Toast.makeText(mActivity, "请输入确认新密码", Toast.LENGTH_SHORT).show();
        } else if (!newPass.equals(newPass2)) {
            Toast.makeText(mActivity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else{
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View view = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(view);
            // Back can cancel the dialog but a touch outside cannot; cancelling only closes the
            // dialog, and nothing here cancels the request.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            //调用服务器接口，向服务器发送请求更改密码
            HttpUtils.post().url(Constants.URL.FIND_PWD_URL)
                    .addParams("mobile", mActivity.mobile)
                    .addParams("captcha", mActivity.captcha)
                    .addParams("newPassword", newPass)
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    // The body is parsed as MsgReturn, and its msg is shown for every reply,
                    // success or not.
                    MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    if (msgReturn.status == 1) {//更改密码成功，关闭当前页面
                        // Ends the whole activity instead of popping this fragment.
                        mActivity.finish();
                    }
                }
            });
        }
    }
}
