/*
 * Shows the user's stored real-name details, lets each detail be changed and sends the whole
 * record for verification. The record is read from local storage when the view is built. Name, ID
 * number, card number and phone each open an edit screen after writing which field is meant into
 * the host activity's mCurrentEdit. The issuing bank is instead picked from a popup list loaded
 * from the server and written straight back to storage. Submitting serializes the in-memory record
 * to JSON and posts it, and a reply with status 1 closes this screen.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 实名认证
 *
 */
public class RealInfoCheckFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;//返回
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;//标题
    @Bind(R.id.name)
    protected TextView name;//姓名
    @Bind(R.id.identificationCardNum)
    protected TextView identificationCardNum;//身份证号
    @Bind(R.id.accountNumber)
    protected TextView accountNumber;//银行卡号
    @Bind(R.id.accountName)
    protected TextView bankName;//发卡行
    @Bind(R.id.mobile)
    protected TextView mobile;//预留手机号
    @Bind(R.id.btn_login)
    protected Button btn_login;

    /**
     * Held in memory for the whole screen; a bank choice updates and saves it, and submit sends it
     * as it is.
     */
    private LoginBean.Data.User mUserInfoObj;
    /**
     * Bank entries from the latest list response; item clicks index into it, so it must match the
     * list the adapter shows.
     */
    private List<BankBean.Data> mData;
    /**
     * Kept so that a second tap on the bank field closes the open popup instead of opening
     * another.
     */
    private PopupWindow mPop;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_realinfocheck;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mTitle.setText("实名认证");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // initData runs after binding because it writes into the bound text views.
        initData();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取用户信息对象
        mUserInfoObj = (LoginBean.Data.User) SpUtil.readObj(Config.USERINFO);

        // The stored object is used without a null check, so a user record must be saved under
        // Config.USERINFO before this screen opens.
        name.setText(mUserInfoObj.name);
        identificationCardNum.setText(mUserInfoObj.identificationCardNum);
        accountNumber.setText(mUserInfoObj.accountNumber);
        // Shows the bank's display text; the bank id is kept separately in bankName.
        bankName.setText(mUserInfoObj.bankNameText);
        mobile.setText(mUserInfoObj.mobile);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen reads mCurrentEdit when it builds its view, so this label must
                // be set before that screen is added and must match one of the labels it switches
                // on.
                mActivity.mCurrentEdit = "姓名";
                addFragment(new RealInfoEditFragment());
            }
        });
        identificationCardNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "身份证号";
                addFragment(new RealInfoEditFragment());
            }
        });
        accountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "银行卡号";
                addFragment(new RealInfoEditFragment());
            }
        });

        bankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank is not edited as free text; it is chosen from the server list of type
                // bus_bank_type.
                showDataList("bus_bank_type", bankName);
            }
        });
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mCurrentEdit = "预留手机号";
                addFragment(new RealInfoEditFragment());
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }


    //提交
    private void submit() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        //设置布局
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        // The back key may close the loading dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Sends the whole in-memory record as one JSON string field, including any bank choice
        // made in this session.
        String val = new Gson().toJson(mUserInfoObj);
        Log.e("123", val);
        HttpUtils.post().url(Constants.URL.REALINFO_CHECK_URL).addParams("authenticationJsonStr", val).build().
                execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Log.e("123", response);
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        // Only status 1 closes the screen; any other status leaves it open with
                        // the server's message shown.
                        if(msgReturn.status == 1 ){
                            removeFragment();
                        }
                    }
                });


    }


    class BankListAdapter extends BaseAdapter {

        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so the popup stays blank until the list
            // arrives.
            return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh and shows only the entry's text.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return view;
        }
    }

    /**
     * 显示发卡行列表
     */

    private void showDataList(String type, final TextView textView) {
        // Acts as a toggle: a tap while the popup is up closes it, and otherwise a new list and
        // popup are built.
        if (mPop != null && mPop.isShowing()) mPop.dismiss();
        else {
            final ListView view = new ListView(mActivity);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String text = mData.get(position).text;
                    // This local type is the chosen bank's id and shadows the method parameter.
                    // The id goes to bankName and the text to bankNameText before the record is
                    // saved.
                    String type = mData.get(position).id;
                    textView.setText(text);
                    mUserInfoObj.bankName = type;
                    mUserInfoObj.bankNameText = text;
                    SpUtil.saveObj(Config.USERINFO, mUserInfoObj);
                    mPop.dismiss();
                }
            });
            // The popup takes 60 percent of the display in each direction, rounded to the nearest
            // pixel by adding 0.5 before truncating: a 1081-pixel width gives 648.6 + 0.5 = 649.1,
            // so 649. The last argument makes the popup focusable.
            mPop = new PopupWindow(view, (int) (mActivity.getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.6 + 0.5),
                    (int) (mActivity.getWindowManager()
                            .getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mPop.showAtLocation(textView, Gravity.CENTER, 0, 0);
            // Dims the window while the popup is shown; the dismiss listener below restores it
            // however the popup closes.
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);

                }
            });
            // The list is requested only after the popup is shown, so the popup is empty until the
            // response arrives; a failed request only logs and leaves it empty.
            HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", type)
                    .build().execute(new MyCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    // mData and the adapter come from the same response, so a click position maps
                    // to the same entry that row shows.
                    mData = new Gson().fromJson(response, BankBean.class).data;
                    view.setAdapter(new BankListAdapter(mData));

                }
            });
        }
    }


}
