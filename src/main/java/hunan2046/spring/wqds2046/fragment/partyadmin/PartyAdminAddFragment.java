/*
 * Lets the user fill in and submit a new administrative account: a company and an office are
 * picked from server-fetched lists in a searchable popup, and a name and mobile number are typed.
 * Selections and typed text are written straight into one shared AddPartyAdmin draft, which
 * commitData validates and posts as JSON. The office list is fetched for the company already
 * chosen, so a company must be picked before the office popup is used, and changing the company
 * clears the office. Both pickers share the mWindow and mLawyerOfficeList fields, so only one list
 * is live at a time.
 */
package hunan2046.spring.wqds2046.fragment.partyadmin;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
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

public class PartyAdminAddFragment extends BaseFragment {
    /**
     * The single popup shared by the company and office pickers; a new one is built only when this
     * is null or not showing, which keeps two pickers from opening at once.
     */
    private PopupWindow mWindow;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.office_id)
    protected TextView officeId;
    @Bind(R.id.company_id)
    protected TextView companyId;
    @Bind(R.id.name)
    protected EditText name;
    @Bind(R.id.mobile)
    protected EditText mobile;
    @Bind(R.id.btn_commit)
    protected Button commit;
    /**
     * Latest list fetched by either picker, overwritten by each response; the search filter reads
     * it, so it reflects whichever popup was filled last.
     */
    private LawyerHomeList mLawyerOfficeList;
    /**
     * Request body built up field by field through text listeners and item clicks, then serialized
     * whole by commitData.
     */
    private AddPartyAdmin mAddPartyAdmin;
    /**
     * Company id of the logged-in user, sent as containId when fetching the company list.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partyadmin_addmore;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must happen first, since every line below uses the bound widget fields.
        ButterKnife.bind(this, view);
        mTitle.setText("新增行政管理员");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // mId comes from the stored login user's company, so this needs a user object to have been
        // saved under Config.USERINFO.
        LoginBean.Data.User user = (LoginBean.Data.User) SpUtil.readObj(Config.USERINFO);
        mId = user.company.id;
        initData();
    }

    private void initData() {
        // Replaces any earlier draft each time the view is set up.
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
                showOfficeWindow(officeId);
            }
        });
        // Each change overwrites the draft's name with the trimmed text; clearing the field leaves
        // an empty string, which commitData rejects.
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

    /**
     * Shows a loading dialog, builds a popup of a search box above a list just below the tapped
     * view, dims the window until the popup closes, and fills the list once the company list
     * arrives.
     */
    private void showCompanyWindow(final TextView companyId) {
        // Guard against stacking popups: a tap while one is already showing does nothing.
        if (mWindow == null || !mWindow.isShowing()) {
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            // Back can cancel the dialog but touches outside cannot, so a stray tap does not hide
            // the loading state.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            final ListView listView = new ListView(mActivity);
            final EditText editText = new EditText(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            editText.setLayoutParams(layoutParams);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
            editText.setBackgroundResource(R.drawable.bg_gv_title);
            editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            editText.setHint("输入查询");
            editText.setGravity(4);

            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(editText);
            linearLayout.addView(listView);
            // Height is four times the tapped row's measured height, e.g. a 120 px row gives a 480
            // px popup; the true flag makes it focusable so the search box can take input.
            mWindow = new PopupWindow(linearLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT, companyId.getMeasuredHeight() * 4, true);
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.bg_popup);
            mWindow.setBackgroundDrawable(drawable);
            final int[] mLocation = new int[2];
            companyId.getLocationOnScreen(mLocation);
            // Screen position plus row height places the popup's top edge directly under the row.
            mWindow.showAtLocation(companyId, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + companyId.getMeasuredHeight());
            UIUtil.windowDark(mActivity);
            // Any dismissal, by item click or outside touch, restores the brightness dimmed above.
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });

            // The dialog is dismissed on both error and success; on error the popup stays open
            // with no adapter, so the list is empty.
            HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "4").addParams("plain", "true").addParams("containId", mId).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    Gson gson = new Gson();
                    mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                    // Type 1 tells the adapter that a click sets the company.
                    initCooperationLawyerOffice(listView, editText, 1);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Same popup as showCompanyWindow, but it requests the list with type 8 scoped to the chosen
     * company's id, and clicks set the office.
     */
    private void showOfficeWindow(final TextView officeId) {
        if (mWindow == null || !mWindow.isShowing()) {
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            final ListView listView = new ListView(mActivity);
            final EditText editText = new EditText(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            editText.setLayoutParams(layoutParams);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
            editText.setBackgroundResource(R.drawable.bg_gv_title);
            editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
            editText.setHint("输入查询");
            editText.setGravity(4);

            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(editText);
            linearLayout.addView(listView);
            mWindow = new PopupWindow(linearLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT, officeId.getMeasuredHeight() * 4, true);
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.bg_popup);
            mWindow.setBackgroundDrawable(drawable);
            final int[] mLocation = new int[2];
            officeId.getLocationOnScreen(mLocation);
            mWindow.showAtLocation(officeId, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + officeId.getMeasuredHeight());
            UIUtil.windowDark(mActivity);
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });

            // containId is the company chosen in the company popup, so that choice has to come
            // first.
            HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "8").addParams("plain", "true").addParams("containId", mAddPartyAdmin.company.id).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    Gson gson = new Gson();
                    mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                    initCooperationLawyerOffice(listView, editText, 2);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sets the full list, then filters it as the user types: an empty or whitespace-only query
     * restores the full list, otherwise entries whose name contains the query are kept, e.g.
     * typing "Law" keeps every name containing "Law". Each change builds a new adapter, which also
     * re-registers the item click handler with the filtered list.
     */
    private void initCooperationLawyerOffice(final ListView listView, EditText editText, final int type) {
        listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, type));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, type));
                } else if (mLawyerOfficeList.data != null) {
                    ArrayList<LawyerHomeList.Data> list = new ArrayList<>();
                    for (LawyerHomeList.Data data : mLawyerOfficeList.data) {
                        // Case-sensitive substring match on the name only.
                        if (data.name.contains(key)) {
                            list.add(data);
                        }
                    }
                    listView.setAdapter(new LawyerHomeAdapter(list, listView, type));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks office, then name, then mobile, showing a toast for the first missing one and sending
     * nothing; the company is not checked here, but an office can only be listed once a company is
     * chosen.
     */
    private void commitData() {
        if(TextUtils.isEmpty(mAddPartyAdmin.office.id)){
            Toast.makeText(mActivity, "请选择所在单位", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mAddPartyAdmin.name)){
            Toast.makeText(mActivity, "请输入名字", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mAddPartyAdmin.mobile)){
            Toast.makeText(mActivity, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The whole draft goes as one JSON string in a single form field.
            String params = new Gson().toJson(mAddPartyAdmin);
            HttpUtils.post().url(Constants.URL.PARTY_ADMIN_ADD_URL)
                    .addParams("addAccountJsonStr", params)
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Parsing is guarded so a malformed reply shows a notice instead of crashing,
                    // and finally dismisses the dialog in every case.
                    try {
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg,Toast.LENGTH_SHORT).show();
                        // Only status 1 closes the form; any other status shows the server message
                        // and keeps the input for another try.
                        if (msgReturn.status==1){
                            removeFragment();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "提交结果未知，请刷新后确认", Toast.LENGTH_SHORT).show();
                    } finally {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Lists names for either picker; the constructor also installs the list's click handler, whose
     * action depends on type, and clicks index into this adapter's own, possibly filtered, list.
     */
    private class LawyerHomeAdapter extends BaseAdapter {
        List<LawyerHomeList.Data> mLawyerOfficeList;
        public LawyerHomeAdapter(List<LawyerHomeList.Data> lawyerOfficeList, ListView listView, final int type) {
            this.mLawyerOfficeList = lawyerOfficeList;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a different company clears the office choice, since offices are
                    // fetched per company; re-picking the same company keeps it.
                    if (type==1){
                        if (!TextUtils.equals(mAddPartyAdmin.company.id, mLawyerOfficeList.get(position).id)) {
                            mAddPartyAdmin.office.id = null;
                            officeId.setText("");
                        }
                        mAddPartyAdmin.company.id = mLawyerOfficeList.get(position).id;
                        companyId.setText(mLawyerOfficeList.get(position).name);
                    }else {
                        mAddPartyAdmin.office.id = mLawyerOfficeList.get(position).id;
                        officeId.setText(mLawyerOfficeList.get(position).name);
                    }
                    // Closing the popup also fires the dismiss listener that brightens the window.
                    mWindow.dismiss();
                }
            });
        }

        @Override
        public int getCount() {
            // A null list shows as empty rather than failing.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row shows only the entry's name.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mLawyerOfficeList.get(position).name);
            return view;
        }
    }


    /**
     * Reduces TextWatcher to one callback that receives the trimmed text after each change, so
     * each subclass only decides where to store it.
     */
    abstract class Watcher implements TextWatcher {
        public abstract void setData(String s);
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
    }
}
