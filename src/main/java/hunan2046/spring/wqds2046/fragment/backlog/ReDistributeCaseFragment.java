/*
 * Lets the user reassign the current case to a cooperating lawyer in two dependent steps. First a
 * law office is picked from a searchable popup list loaded from the server. Then a lawyer is
 * picked from a second popup whose list is fetched for that office's id. The chosen ids live in
 * `cooperationLawyerOfficeId` and `cooperationLawyerId`. Choosing a new office clears the lawyer
 * choice, so the order of steps is always office, then lawyer, then submit. Submitting posts the
 * lawyer id with the current case's process id. On success it flags the host activity and closes
 * the fragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.Dialog;
import android.content.Intent;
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
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

/**
 * Every view field is filled by `ButterKnife.bind` in `initView`, so none of them may be used
 * before that call.
 */
public class ReDistributeCaseFragment extends BaseFragment {
    /**
     * Holds the last office list parsed in `showCooperationLawyerOfficeWindow`. Its `data` list is
     * the unfiltered source for the office popup and its search box.
     */
    private LawyerHomeList mLawyerOfficeList;
    /**
     * Holds the unfiltered lawyer list of the selected office. `LawyerAdapter` declares its own
     * `mList` field, which shadows this one inside the adapter.
     */
    private List<LawyerHomeList.Data> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rediscase;
    }

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_submit)
    protected TextView submit;
    @Bind(R.id.tv_title_goodslist)
    protected TextView lookCase;
    @Bind(R.id.CooperationLawyerOffice)
    protected TextView CooperationLawyerOffice;
    @Bind(R.id.CooperationLawyerOfficeaddress)
    protected TextView CooperationLawyerOfficeaddress;
    @Bind(R.id.CooperationLawyerOfficemobile)
    protected TextView CooperationLawyerOfficemobile;
    @Bind(R.id.CooperationLawyer)
    protected TextView CooperationLawyer;
    @Bind(R.id.CooperationLawyermobile)
    protected TextView CooperationLawyermobile;
    @Bind(R.id.CooperationLawyerOfficePart)
    protected LinearLayout CooperationLawyerOfficePart;
    @Bind(R.id.CooperationLawyerPart)
    protected LinearLayout CooperationLawyerPart;
    /**
     * Empty or null means no lawyer is chosen, and `submit` then refuses to post. It is reset to
     * "" whenever a different office is picked.
     */
    private String cooperationLawyerId;
    /**
     * Set only by a click in the office popup. Until then the lawyer field refuses to open its
     * popup.
     */
    private String cooperationLawyerOfficeId;

    /**
     * Binds the views before anything else, since every later line and listener dereferences the
     * bound fields.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        mTitle.setText("选择律师");
        lookCase.setText("查看案件");
        lookCase.setVisibility(View.VISIBLE);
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
        lookCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LookCaseActivity.class);
                // The case view receives `mCurrentBusCaseId`, while `submit` sends
                // `mCurrentCaseId` as the process id. The two activity fields are separate values.
                intent.putExtra("caseId", mActivity.mCurrentBusCaseId);
                startActivity(intent);
            }
        });
        initListener();
    }

    /**
     * Validates that a lawyer was chosen, shows a loading dialog and posts the reassignment. The
     * toast carries the server's message for both success and failure statuses.
     */
    private void submit() {
        if (TextUtils.isEmpty(cooperationLawyerId)) {
            Toast.makeText(mActivity, "请选择协作律师", Toast.LENGTH_SHORT).show();
        } else {
            // The button stays disabled while the request is in flight, so repeated taps do not
            // post twice. It is enabled again whenever the reassignment does not succeed.
            submit.setEnabled(false);
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The request sends exactly two parameters: the chosen lawyer's `userId` and the host
            // activity's current case id as `processId`.
            HttpUtils.post().url(Constants.URL.REDISTRIBUTE_CASE_URL)
                    .addParams("newLawyerId", cooperationLawyerId)
                    .addParams("processId", mActivity.mCurrentCaseId)
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    submit.setEnabled(true);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    try {
                        Gson gson = new Gson();
                        MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        // Only status 1 counts as success. Setting `backLogIsCommit` before
                        // `removeFragment` leaves the flag on the activity for its code to read
                        // after the fragment is gone.
                        if (msgReturn.status == 1) {
                            mActivity.backLogIsCommit = true;
                            removeFragment();
                        } else {
                            submit.setEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        submit.setEnabled(true);
                        Toast.makeText(mActivity, "提交失败", Toast.LENGTH_SHORT).show();
                    } finally {
                        // The loading dialog is dismissed in `finally`, so it closes whether the
                        // response parsed or not.
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Wires the two selector fields. The lawyer selector depends on an office id, so it is gated
     * until an office has been picked.
     */
    private void initListener() {
        CooperationLawyerOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag string is sent unchanged as the `type` parameter of the office list
                // request.
                showCooperationLawyerOfficeWindow(CooperationLawyerOffice, "2,6");
            }
        });
        CooperationLawyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(cooperationLawyerOfficeId)) {
                    Toast.makeText(mActivity, "请先选协作律师所", Toast.LENGTH_SHORT).show();
                } else {
                    showCooperationLawyerWindow(cooperationLawyerOfficeId, CooperationLawyer);
                }
            }
        });
    }

    /**
     * Builds a popup holding a search box above a list, anchored just below `tv`, and fetches the
     * office list. A separate loading dialog stays up until the request finishes. On failure only
     * the dialog closes, and the popup stays open with no adapter set.
     */
    private void showCooperationLawyerOfficeWindow(final TextView tv, String flag) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final ListView listView = new ListView(mActivity);
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and padding are specified in dp and converted to pixels by `DpUtil`. For
        // example, 10 dp horizontal and 5 dp vertical scale with screen density.
        layoutParams2.setMargins(DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F), DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F));
        editText.setLayoutParams(layoutParams2);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F), DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F));
        editText.setHint("输入查询");
        editText.setGravity(4);
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(editText);
        linearLayout.addView(listView);
        // The popup height is eight times the anchor's measured height. For example, a 48 px field
        // gives a 384 px popup. The last argument makes the window focusable so the search box can
        // receive typing.
        final PopupWindow mWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, tv.getMeasuredHeight() * 8, true);
        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
        int[] mLocation = new int[2];
        tv.getLocationOnScreen(mLocation);
        // The popup is placed at the anchor's screen x and at its screen y plus its height. An
        // anchor at (0, 300) that is 48 px tall puts the popup's top-left corner at (0, 348).
        mWindow.showAtLocation(tv, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + tv.getMeasuredHeight());
        // `windowDark` is paired with `windowLight` in the dismiss listener, so whatever it
        // changes is reverted whenever the popup closes, by item click or otherwise.
        UIUtil.windowDark(mActivity);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });
        HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL)
                .addParams("type", flag)
                .addParams("plain", "true")
                .addParams("isAll", "false")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                Gson gson = new Gson();
                // The response is stored in a field rather than a local variable because the
                // search watcher in `initCooperationLawyerOffice` keeps reading it after this
                // callback returns.
                mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                initCooperationLawyerOffice(listView, editText, mWindow);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the office list and attaches live filtering. Each change of the search text installs a
     * brand-new adapter. Because each adapter's constructor re-registers the item click listener,
     * clicks always index into the list currently shown.
     */
    private void initCooperationLawyerOffice(final ListView listView, final EditText editText, final PopupWindow mWindow) {
        listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, mWindow));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                // Trimming means whitespace-only input, such as three spaces, counts as empty and
                // restores the full list.
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, mWindow));
                } else {
                    List<LawyerHomeList.Data> list = new ArrayList<>();
                    for (LawyerHomeList.Data d : mLawyerOfficeList.data) {
                        // The match is a case-sensitive substring test on `name`. With the key
                        // "Law", an office named "City Law Office" stays and one named "City
                        // Office" is dropped.
                        if (d.name.contains(key)) {
                            list.add(d);
                        }
                    }
                    listView.setAdapter(new LawyerHomeAdapter(list, listView, mWindow));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Works the same way as the office popup, but the list request is scoped to the chosen office
     * through its id. The result goes into the outer `mList`.
     */
    private void showCooperationLawyerWindow(String officeId, final TextView tv) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final ListView listView = new ListView(mActivity);
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F), DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F));
        editText.setLayoutParams(layoutParams2);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F), DpUtil.dip2px(mActivity, 10.0F), DpUtil.dip2px(mActivity, 5.0F));
        editText.setHint("输入查询");
        editText.setGravity(4);
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(editText);
        linearLayout.addView(listView);
        final PopupWindow mWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, tv.getMeasuredHeight() * 8, true);
        mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
        int[] mLocation = new int[2];
        tv.getLocationOnScreen(mLocation);
        mWindow.showAtLocation(tv, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + tv.getMeasuredHeight());
        UIUtil.windowDark(mActivity);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });
        // The office id is sent as `company.id`, together with two fixed filter values passed to
        // the server unchanged.
        HttpUtils.post().url(Constants.URL.PEOPLE_LIST_FROM_OFFIC_URL)
                .addParams("company.id", officeId)
                .addParams("containChild", "1")
                .addParams("userType", "c02")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        LawyerHomeList lawyerList = gson.fromJson(response, LawyerHomeList.class);
                        // Overwriting `mList` replaces the lawyers of any previously chosen
                        // office. The search watcher attached next reads this field.
                        mList = lawyerList.data;
                        initCooperationLawyer(listView, editText, mWindow);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Mirrors `initCooperationLawyerOffice`, except that it filters on `userName` instead of
     * `name`. It also uses a `LinkedList`, which serves equally because the filtered list is only
     * iterated and read by position.
     */
    private void initCooperationLawyer(final ListView listView, final EditText editText, final PopupWindow mWindow) {
        listView.setAdapter(new LawyerAdapter(mList, listView, mWindow));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(new LawyerAdapter(mList, listView, mWindow));
                } else {
                    List<LawyerHomeList.Data> list = new LinkedList<>();
                    for (LawyerHomeList.Data d : mList) {
                        if (d.userName.contains(key)) {
                            list.add(d);
                        }
                    }
                    listView.setAdapter(new LawyerAdapter(list, listView, mWindow));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows one lawyer per row with their open case count. Constructing it also sets the list's
     * click handler, which records the choice.
     */
    private class LawyerAdapter extends BaseAdapter {
        List<LawyerHomeList.Data> mList;

        /**
         * The `mWindow` parameter lets a click close the popup this adapter fills.
         */
        public LawyerAdapter(List<LawyerHomeList.Data> datas, ListView listView, final PopupWindow mWindow) {
            mList = datas;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from the adapter's own list, which may be a filtered subset. In a
                    // filtered list of two, position 1 is the second match, not the second lawyer
                    // overall.
                    cooperationLawyerId = mList.get(position).userId;
                    CooperationLawyer.setText(mList.get(position).userName);
                    CooperationLawyermobile.setText(mList.get(position).mobile);
                    // The lawyer detail section becomes visible only once a lawyer is chosen, and
                    // nothing in this fragment hides it again.
                    CooperationLawyerPart.setVisibility(View.VISIBLE);
                    mWindow.dismiss();

                }
            });
        }

        @Override
        public int getCount() {
            if (mList != null && mList.size() != 0)
                return mList.size();
            else
                return 0;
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
            // A fresh row is inflated for every position, so `convertView` is never reused.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv.setText(mList.get(position).userName);
            // The second line of each row shows the lawyer's current case count. A `caseCount` of
            // 3 is shown with the label "当前在办案件数: 3 起".
            tv_address.setText("当前在办案件数: " + mList.get(position).caseCount + " 起");
            tv_address.setVisibility(View.VISIBLE);
            return view;
        }
    }


    /**
     * Shows offices by name, with `areaText` as the second line. Its click handler records the
     * office and resets any lawyer chosen earlier.
     */
    private class LawyerHomeAdapter extends BaseAdapter {
        List<LawyerHomeList.Data> mLawyerOfficeList;

        public LawyerHomeAdapter(List<LawyerHomeList.Data> mLawyerOfficeList, ListView listView, final PopupWindow mWindow) {
            this.mLawyerOfficeList = mLawyerOfficeList;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The qualified `LawyerHomeAdapter.this` reaches the adapter's field, which
                    // has the same name as the fragment's `mLawyerOfficeList`. The click therefore
                    // indexes into the shown, possibly filtered, list.
                    cooperationLawyerOfficeId = LawyerHomeAdapter.this.mLawyerOfficeList.get(position).id;
                    CooperationLawyerOffice.setText(LawyerHomeAdapter.this.mLawyerOfficeList.get(position).name);
                    CooperationLawyerOfficemobile.setText(LawyerHomeAdapter.this.mLawyerOfficeList.get(position).phone);
                    CooperationLawyerOfficeaddress.setText(LawyerHomeAdapter.this.mLawyerOfficeList.get(position).address);
                    CooperationLawyerOfficePart.setVisibility(View.VISIBLE);
                    // The previous lawyer belonged to the old office, so the choice is cleared.
                    // `submit` then fails its empty-id check until a lawyer from the new office is
                    // picked. The lawyer section's visibility is left as it was.
                    cooperationLawyerId = "";
                    CooperationLawyer.setText("");
                    CooperationLawyermobile.setText("");
                    mWindow.dismiss();
                }
            });
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of throwing, so an adapter built from a missing
            // `data` field shows an empty list.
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
            // Uses the same row layout as `LawyerAdapter`, with the second line always shown.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(mLawyerOfficeList.get(position).areaText);
            tv.setText(mLawyerOfficeList.get(position).name);
            return view;
        }
    }
}
