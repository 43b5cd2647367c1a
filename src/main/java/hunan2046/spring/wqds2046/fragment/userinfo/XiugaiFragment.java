/*
 * Presents a change-password form inside a fragment and posts it to the server. initView binds the
 * views, sets the title and wires the back and submit buttons. submit checks the three inputs in
 * order, shows a loading dialog and sends the old password and the first new password. The
 * callback closes the dialog and shows the server's message. On status 1 it stores the new
 * password when the remember flag is set, then removes the fragment.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.app.Dialog;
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
import com.google.gson.JsonParseException;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

public class XiugaiFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.oldpwd)
    protected EditText oldpwd;
    @Bind(R.id.newpwd1)
    protected EditText newpwd1;
    @Bind(R.id.newpwd2)
    protected EditText newpwd2;
    @Bind(R.id.submit)
    protected Button submit;
    /**
     * Shared between submit and both callbacks; each submit replaces it, and the callbacks dismiss
     * whichever dialog is current when they run.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiugai;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Binding must come before any field use below, or mTitle, mBack and submit would still be
        // null.
        ButterKnife.bind(this, rootView);
        mTitle.setText("修改密码");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Values are trimmed before checking and sending, so ' abc ' and 'abc' count as the same
        // password.
        final String oldpwd = this.oldpwd.getText().toString().trim();
        final String newpwd1 = this.newpwd1.getText().toString().trim();
        String newpwd2 = this.newpwd2.getText().toString().trim();

        // Checks stop at the first failure, each showing one toast and sending nothing; e.g. new
        // '123' with repeat '124' reaches the equals check and no request is made.
        if (TextUtils.isEmpty(oldpwd)) {
            Toast.makeText(mActivity, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newpwd1)) {
            Toast.makeText(mActivity, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newpwd2)) {
            Toast.makeText(mActivity, "请再次输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!newpwd1.equals(newpwd2)) {
            Toast.makeText(mActivity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else {
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            // The back key can close the dialog while the request keeps running; touches outside
            // it are ignored.
            dialog.setCancelable(true);  //设置返回键有效
            dialog.setCanceledOnTouchOutside(false); //设置点击外部无效
            dialog.show();

            HttpUtils.post()
                    .url(Constants.URL.USERINFO_XIUGAIPASSWORD_URL)
                    .addParams("oldPassword", oldpwd)
                    .addParams("newPassword", newpwd1)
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
                            dialog.dismiss();
                            Log.e("123", response);
                            // Stays null when Gson gets an empty body or the parse throws, and
                            // both cases end with the same network toast.
                            MsgReturn msgReturn = null;
                            try {
                                msgReturn = new Gson().fromJson(response, MsgReturn.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                            if (msgReturn == null) {
                                Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            // Only status 1 is treated as success; any other status leaves the
                            // form open with the server's message shown.
                            if (msgReturn.status == 1) {
                                // The stored password is overwritten only when the remember flag
                                // is true, keeping saved credentials in step with the server.
                                if (SpUtil.getBoolean("config", "remember", false)) {
                                    SpUtil.putString("config", Config.PASSWORD, newpwd1);
                                }
                                removeFragment();
                            }
                        }
                    });
        }
    }
}
