/*
 * Edits one text field of the cached user, chosen by the label in the activity's mCurrentEdit.
 * initView loads the cached object, titles the screen with that label and prefills the box from
 * the matching field. Save writes the trimmed text back into the matching field, caches the object
 * and posts it as JSON behind a loading dialog. The screen closes when the reply's status is 1.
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
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 编辑个人信息
 */
public class EditFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_title_goodslist)
    protected TextView mSave;
    @Bind(R.id.et_edit)
    protected EditText mEdit;

    /**
     * Read once in initView and changed in place by Save, so repeated saves in one visit
     * accumulate in the same object.
     */
    private  LoginBean.Data.User mUserInfoObj;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);

        mUserInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");

        mTitle.setText(mActivity.mCurrentEdit);
        mSave.setVisibility(View.VISIBLE);
        mSave.setText("保存");
        // mCurrentEdit must not be null, since a string switch on null throws
        // NullPointerException. A label with no case leaves the box as the layout has it.
        switch (mActivity.mCurrentEdit ) {
            case "用户名":
                mEdit.setText(mUserInfoObj.loginName);
                break;
            case "昵称":
                mEdit.setText(mUserInfoObj.nickname);
                break;
            case "民族":
                mEdit.setText(mUserInfoObj.nation);
                break;
            case "户籍地址":
                mEdit.setText(mUserInfoObj.permanentAddress);
                break;
            case "微信帐号":
                mEdit.setText(mUserInfoObj.wechat);
                break;
            case "电子邮箱":
                mEdit.setText(mUserInfoObj.email);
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
                // The text is trimmed before the check, so blank input is refused with a toast
                // naming the label, and nothing is stored or sent.
                String edit = mEdit.getText().toString().trim();
                if (TextUtils.isEmpty(edit)) {
                    Toast.makeText(mActivity,  "请输入要修改的" + mActivity.mCurrentEdit,Toast.LENGTH_SHORT).show();
                } else {
                    // This switch also handles 常驻地址, which the prefill switch does not. An
                    // unlisted label leaves every field as it is, and the object is still cached
                    // and posted.
                    switch (mActivity.mCurrentEdit ) {
                        case "用户名":
                            mUserInfoObj.loginName = edit;
                            break;
                        case "昵称":
                            mUserInfoObj.nickname = edit;
                            break;
                        case "民族":
                            mUserInfoObj.nation = edit;
                            break;
                        case "户籍地址":
                            mUserInfoObj.permanentAddress = edit;
                            break;
                        case "常驻地址":
                            mUserInfoObj.contactAddress = edit;
                            break;
                        case "微信帐号":
                            mUserInfoObj.wechat = edit;
                            break;
                        case "电子邮箱":
                            mUserInfoObj.email = edit;
                            break;
                    }
                    // The object is cached before the request, so the local copy keeps the edit
                    // whatever the server replies.
                    SpUtil.saveObj("userInfoObj",mUserInfoObj);

                    // Back can cancel the dialog but touches outside cannot. Both callbacks
                    // dismiss whichever dialog the field last held.
                    dialog = new Dialog(mActivity,R.style.ProgressDialog);
                    dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    // The whole user object goes out as one JSON form parameter, userJsonStr, not
                    // just the edited field.
                    HttpUtils.post()
                            .url(Constants.URL.USERINFO_EDIT_URL)
                            .addParams("userJsonStr", new Gson().toJson(mUserInfoObj))
                            .build()
                            .execute(new MyCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                    Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    dialog.dismiss();
                                    Log.e("123",response);
                                    // The reply must parse as MsgReturn. Its msg is shown in every
                                    // case, and only status 1 closes the screen; otherwise the
                                    // edit stays open for another try.
                                    MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                                    Toast.makeText(mActivity, msgReturn.msg,Toast.LENGTH_SHORT).show();
                                    if (msgReturn.status == 1) {
                                        removeFragment();
                                    }
                                }
                            });
                }
            }
        });

    }

}
