/*
 * Lets the user edit the contact address. initView loads the cached user object, shows its area
 * label and detail address, then wires three clicks. The area label opens a popup
 * ThreeLevelSelector; a pick updates the area code, the area text and the label in memory only.
 * Save checks the detail text, writes it into the same user object, stores that object locally and
 * posts the whole object as JSON to the user-edit URL behind a loading dialog. The fragment closes
 * only when the reply's status is 1.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import hunan2046.spring.wqds2046.ui.ThreeLevelSelector;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 常驻地址编辑
 */
public class AddressEditFragment extends BaseFragment  {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_title_goodslist)
    protected TextView mSave;
    @Bind(R.id.et_edit)
    protected EditText mEdit;
    @Bind(R.id.et_registeradd1)
    protected TextView contactAddressAreaText;

    /**
     * Shared by initView, the area picker and Save. The picker and Save both change this one
     * instance, so a picked area goes out with the next Save.
     */
    private  LoginBean.Data.User mUserInfoObj;
    private Dialog dialog;
    /**
     * Kept so that a second tap on the area label while the popup shows closes it instead of
     * opening another.
     */
    private PopupWindow areaWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addressedit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);

        // The cached user must exist here, because the next lines read its fields directly.
        mUserInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");

        // The title comes from the activity's mCurrentEdit, which the empty-input toast also
        // appends.
        mTitle.setText(mActivity.mCurrentEdit);
        mSave.setVisibility(View.VISIBLE);
        mSave.setText("保存");
        contactAddressAreaText.setText(mUserInfoObj.contactAddressAreaText);

        mEdit.setText(mUserInfoObj.contactAddress);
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
                // The text is trimmed, so input of only spaces counts as empty and is refused with
                // a toast; nothing is saved or sent then.
                String edit = mEdit.getText().toString().trim();
                if (TextUtils.isEmpty(edit)) {
                    Toast.makeText(mActivity,  "请输入详细地址" + mActivity.mCurrentEdit,Toast.LENGTH_SHORT).show();
                } else {
                    // The local cache is written before the request, so it holds the new address
                    // whatever the server answers.
                    mUserInfoObj.contactAddress = edit;
                    SpUtil.saveObj("userInfoObj",mUserInfoObj);

                    // Back can cancel the dialog but touches outside cannot. Both callbacks
                    // dismiss it through the dialog field, which each Save overwrites.
                    dialog = new Dialog(mActivity,R.style.ProgressDialog);
                    dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    // Sends the full user object, including any area picked earlier, as one JSON
                    // form parameter named userJsonStr.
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
                                    MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                                    Toast.makeText(mActivity, msgReturn.msg,Toast.LENGTH_SHORT).show();
                                    // Any status other than 1 keeps the screen open after the
                                    // server's message is shown, so the user can retry.
                                    if (msgReturn.status == 1) {
                                        removeFragment();
                                    }
                                }
                            });
                }
            }
        });
        contactAddressAreaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaWindow != null && areaWindow.isShowing()) {
                    areaWindow.dismiss();
                    return;
                }
                ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                // The true flag makes the popup focusable, so it takes key and touch input while
                // shown.
                areaWindow = new PopupWindow(selector,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                // Restores window brightness however the popup closes, undoing the windowDark call
                // made after showAtLocation.
                areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(getActivity());
                    }
                });
                selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                    @Override
                    public void onCancel() {
                        areaWindow.dismiss();
                    }
                });
                selector.setListener(new ThreeLevelSelector.CallBackListener() {
                    @Override
                    public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName,String area) {
                        // Example: picking P, C and D with area code X stores X as
                        // contactAddressArea and PCD, with no separator, as the label text.
                        mUserInfoObj.contactAddressArea = area;
                        String strText = currentProviceName + currentCityName + currentDistrictName;
                        mUserInfoObj.contactAddressAreaText = strText;
                        contactAddressAreaText.setText(strText);
                        areaWindow.dismiss();
                    }
                });
                // Shown centred in the window; the contactAddressAreaText view only supplies the
                // window token.
                areaWindow.showAtLocation(contactAddressAreaText, Gravity.CENTER,0,0);
                UIUtil.windowDark(getActivity());
            }
        });

    }

}
