/*
 * Runs a form that builds an AddPartyAdmin and posts it as JSON to add an account. The company and
 * office are picked from searchable popup lists fetched from the people-list service, while name
 * and mobile are copied from their text fields by text watchers as the user types. All listeners
 * write into the one mAddPartyAdmin object, the two popups share mWindow and mLawyerOfficeList,
 * and the office picker refuses to open until a company is chosen. Commit checks the office, name
 * and mobile in that order before sending, and closes the fragment only when the server reports
 * status 1.
 */
package hunan2046.spring.wqds2046.fragment.partyboy;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import hunan2046.spring.wqds2046.bean.AddPartyAdmin;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PartyBoyAddFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.company_id)
    protected TextView companyId;

    @Bind(R.id.office_id)
    protected TextView officeId;

    @Bind(R.id.name)
    protected EditText name;

    @Bind(R.id.mobile)
    protected EditText mobile;

    @Bind(R.id.btn_commit)
    protected Button commit;

    /**
     * Company id of the logged-in user, used as containId when fetching the company list.
     */
    private String mId;
    /**
     * Last list fetched by either popup; each response overwrites it, and the filter in
     * initCooperationLawyerOffice searches it.
     */
    private LawyerHomeList mLawyerOfficeList;

    /**
     * Form state that every listener updates and commitData serializes as-is.
     */
    private AddPartyAdmin mAddPartyAdmin;

    /**
     * The one popup currently or last shown; the show methods check it so a second popup is not
     * opened over a visible one.
     */
    private PopupWindow mWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partyadmin_addmore;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before the title and listeners below are set on them.
        ButterKnife.bind(this, view);
        mTitle.setText("新增行办事员");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // mId is read before initData so the company popup has a containId when first opened.
        LoginBean.Data.User loginuser = (LoginBean.Data.User) SpUtil.readObj(Config.USERINFO);
        mId = loginuser.company.id;
        initData();
    }

    private void initData() {
        // A fresh AddPartyAdmin for each view creation, so a new form starts empty.
        mAddPartyAdmin = new AddPartyAdmin();
        companyId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyWindow(companyId);
            }
        });

        officeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Office choices are fetched for the chosen company, so without a company id there
                // is nothing to query.
                if (TextUtils.isEmpty(mAddPartyAdmin.company.id)) {
                    Toast.makeText(mActivity, "请选择单位", Toast.LENGTH_SHORT).show();
                } else {
                    showOfficeWindow(officeId);
                }
            }
        });
        // The watchers store trimmed text, so a name of only spaces is stored as empty and later
        // rejected by commitData.
        name.addTextChangedListener(new Watcher() {
            @Override
            public void setData(String s) {
                mAddPartyAdmin.name = s;
            }
        });
        mobile.addTextChangedListener(new Watcher() {
            @Override
            public void setData(String s) {
                mAddPartyAdmin.mobile = s;
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
    }

    private void showCompanyWindow(final TextView v) {
        // Opens only when no popup is showing, so repeated taps do not stack popups or requests.
        if (mWindow == null || !mWindow.isShowing()) {
            // Loading dialog stays until the request finishes either way; back can cancel it but
            // touching outside cannot.
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(loadingView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The list starts empty and is filled only when the response arrives, through
            // initCooperationLawyerOffice.
            final ListView listView = new ListView(mActivity);

            final EditText et = new EditText(mActivity);
            final LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpv.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            et.setLayoutParams(lpv);
            et.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
            et.setBackgroundResource(R.drawable.bg_gv_title);
            et.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            et.setHint("输入查询");
            et.setGravity(4);


            LinearLayout ll = new LinearLayout(mActivity);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(et);
            ll.addView(listView);

            // Popup is four times the field's height, e.g. a 48 px field gives a 192 px popup, and
            // is focusable so the search box can take input.
            mWindow = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, v.getMeasuredHeight() * 4, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Placed at the field's screen x, with its top at the field's bottom edge, so it drops
            // down under the tapped field.
            mWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getMeasuredHeight());
            UIUtil.windowDark(mActivity);
            // Undoes the dimming from windowDark whenever the popup closes, including after a list
            // pick.
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });


            // Company list is requested with containId set to the logged-in user's company id.
            HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL)
                    .addParams("type", "4")
                    .addParams("plain", "true")
                    .addParams("containId", mId)
                    .build()
                    .execute(new MyCallback() {
                        // On failure only the loading dialog is closed; the popup stays open with
                        // an empty list.
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                        }

                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            Gson gson = new Gson();
                            // Stores the result in the shared field, replacing any list from the
                            // office popup, then builds the adapter with type 1 for company picks.
                            mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                            initCooperationLawyerOffice(listView, et, 1);
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Same popup and loading flow as showCompanyWindow, but the request uses type 8 and the chosen
     * company id, and picks go to the office.
     */
    private void showOfficeWindow(final TextView v) {
        if (mWindow == null || !mWindow.isShowing()) {
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(loadingView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            final ListView listView = new ListView(mActivity);

            final EditText et = new EditText(mActivity);
            final LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpv.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            et.setLayoutParams(lpv);
            et.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
            et.setBackgroundResource(R.drawable.bg_gv_title);
            et.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            et.setHint("输入查询");
            et.setGravity(4);


            LinearLayout ll = new LinearLayout(mActivity);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(et);
            ll.addView(listView);

            mWindow = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, v.getMeasuredHeight() * 4, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            mWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getMeasuredHeight());

            UIUtil.windowDark(mActivity);
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });


            // containId here is the company picked earlier, so the offices listed belong to that
            // company.
            HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL)
                    .addParams("type", "8")
                    .addParams("plain", "true")
                    .addParams("containId", mAddPartyAdmin.company.id)
                    .build()
                    .execute(new MyCallback() {
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                        }

                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            Gson gson = new Gson();
                            mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                            initCooperationLawyerOffice(listView, et, 2);
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Shows the names of one list of entries and, through its constructor, sets what a tap on the
     * ListView writes to the form.
     */
    private class LawyerHomeAdapter extends BaseAdapter {
        /**
         * The list this adapter shows, either the full fetched list or a filtered copy; click
         * positions index into it.
         */
        List<LawyerHomeList.Data> mLawyerOfficeList;

        // type 1 picks the company, any other value picks the office
        public LawyerHomeAdapter(List<LawyerHomeList.Data> list, ListView listView, final int type) {
            this.mLawyerOfficeList = list;
            // The click listener is replaced each time a new adapter is made, so its position
            // always matches the list being shown.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (type == 1) {
                        // Switching to a different company clears the chosen office and its label,
                        // so an office from the old company cannot be submitted.
                        if (!TextUtils.equals(mAddPartyAdmin.company.id, mLawyerOfficeList.get(position).id)) {
                            mAddPartyAdmin.office.id = null;
                            officeId.setText("");
                        }
                        mAddPartyAdmin.company.id = mLawyerOfficeList.get(position).id;
                        companyId.setText(mLawyerOfficeList.get(position).name);
                    } else {
                        mAddPartyAdmin.office.id = mLawyerOfficeList.get(position).id;
                        officeId.setText(mLawyerOfficeList.get(position).name);
                    }
                    // Closing the popup also triggers the dismiss listener that restores window
                    // brightness.
                    mWindow.dismiss();
                }
            });
        }

        @Override
        public int getCount() {
            // A null list, e.g. a response with no data, shows as empty rather than failing.
            return mLawyerOfficeList != null ? mLawyerOfficeList.size() : 0;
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
            // A new row is inflated for every call; convertView is not reused.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            final TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mLawyerOfficeList.get(position).name);
            return view;
        }
    }

    /**
     * Shows the full fetched list and wires the popup's search box to filter it by name.
     */
    private void initCooperationLawyerOffice(final ListView listView, EditText et, final int type) {
        listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, type));

        // Each popup has its own new EditText, so one watcher is added per popup.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String str = s.toString().trim();
                // Clearing the search (or typing only spaces) restores the full list.
                if (TextUtils.isEmpty(str)) {
                    listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, type));
                } else if (mLawyerOfficeList.data != null) {
                    ArrayList<LawyerHomeList.Data> filterList = new ArrayList<>();
                    for (LawyerHomeList.Data office : mLawyerOfficeList.data) {
                        // Case-sensitive substring match on the name, e.g. typing "分" keeps every
                        // entry whose name contains that character.
                        if (office.name.contains(str)) {
                            filterList.add(office);
                        }
                    }
                    // A new adapter over the filtered copy; the full list in mLawyerOfficeList is
                    // left unchanged.
                    listView.setAdapter(new LawyerHomeAdapter(filterList, listView, type));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void commitData() {
        // Checking only the office is enough for the unit, because an office can only be picked
        // after a company and is cleared when the company changes.
        if (TextUtils.isEmpty(mAddPartyAdmin.office.id)) {
            Toast.makeText(mActivity, "请选择所在单位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mAddPartyAdmin.name)) {
            Toast.makeText(mActivity, "请输入名字", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mAddPartyAdmin.mobile)) {
            Toast.makeText(mActivity, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(loadingView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Gson gson = new Gson();
            // The whole form object, company and office ids plus name and mobile, is sent as one
            // JSON string parameter.
            final String data = gson.toJson(mAddPartyAdmin);
            HttpUtils.post().url(Constants.URL.PARTY_BOY_ADD_URL)
                    .addParams("addAccountJsonStr", data)
                    .build()
                    .execute(new MyCallback() {
                        // On a network failure the dialog closes and the form stays filled so it
                        // can be sent again.
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                        public void onResponse(String response, int id) {
                            try {
                                Gson gson = new Gson();
                                MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                                // Only status 1 closes the fragment; any other status leaves the
                                // form as it is after showing the server's message.
                                if (msgReturn.status == 1) {
                                    removeFragment();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A response that cannot be parsed may still have been saved, so
                                // the user is told the outcome is unknown.
                                Toast.makeText(mActivity, "提交结果未知，请刷新后确认", Toast.LENGTH_SHORT).show();
                            } finally {
                                // Runs on success and on parse failure alike, so the loading
                                // dialog never stays open after a response.
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    // Passes the trimmed text to setData on every change
    abstract class Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setData(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Called with the trimmed current text after each change.
         */
        public abstract void setData(String data);
    }
}
