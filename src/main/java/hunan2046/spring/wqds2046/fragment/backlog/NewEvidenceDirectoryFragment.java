/*
 * Shows the evidence directory for the activity's current case as an expandable list of categories
 * and their evidence items, lets the user tick items, and posts the ticked item ids back to the
 * server. initView binds the views, wires the back and submit buttons and starts initData.
 * initData fetches the directory, pre-ticks items already recorded for the case and installs the
 * adapter. Selection lives in each item's selected flag inside mBaseData, so the adapter's
 * checkboxes and updateDatas read and write the same objects. Both requests share the dialog field
 * for their loading indicator.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.EvidenceDirectoryList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;

import okhttp3.Call;

public class NewEvidenceDirectoryFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.elv_evidencedirectorylist)
    protected ExpandableListView mExpandableListView;

    @Bind(R.id.submit)
    protected TextView submit;

    /**
     * Created in initData's response handler after mBaseData is filled; the checkbox listeners
     * call back into it to redraw every row.
     */
    private EvidenceDirectoryAdapter mAdapter;
    /**
     * Category groups from the last successful load, or null before loading finishes or after a
     * failed parse; it is the adapter's only data source.
     */
    private List<EvidenceDirectoryList.Data.BaseData> mBaseData;
    /**
     * Loading indicator shared by initData and updateDatas; each replaces it before its request,
     * and the callbacks dismiss whichever dialog the field holds at that moment.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newevidencedirectory;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        ButterKnife.bind(this, contentView);
        mTitle.setText("证据目录");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDatas();
            }
        });
        // Loads once per initView; a submit tapped before this response arrives finds mBaseData
        // null and fails at once.
        initData();
    }

    /**
     * Shows a loading dialog, posts the ticked detail ids for the current case and opens the form
     * screen on success. Only reports failure when initData has not filled mBaseData; assumes every
     * group has a detail list.
     */
    private void updateDatas() {
        if (mBaseData == null) {
            Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        EvidenceDirectoryList.Data.CaseEvidencelist evidencelist = new EvidenceDirectoryList.Data.CaseEvidencelist();
        evidencelist.caseId = mActivity.mCurrentBusCaseId;
        // Joins ticked ids with a trailing comma, e.g. ticked items 3 and 7 give "3,7,", which is
        // trimmed below to "3,7"; with nothing ticked, detailIds becomes an empty string.
        StringBuilder builder = new StringBuilder();
        for (EvidenceDirectoryList.Data.BaseData data :
                mBaseData) {
            for (EvidenceDirectoryList.Data.BaseData.BusEvidenceDetailList list :
                    data.busEvidenceDetailList) {
                if (list.selected) {
                    builder.append(list.id + ",");
                }
            }
        }
        String s = builder.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        evidencelist.detailIds = s;

        // The whole CaseEvidencelist object, holding caseId and detailIds, is sent as one JSON
        // string form parameter.
        String json = new Gson().toJson(evidencelist);
        Log.e("123", json);
        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_EVIDENCEDIRECTORY_SUBMIT_URL)
                .addParams("evidencelistJsonStr", json)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The dialog is dismissed on both outcomes so a failed submit does not
                        // leave the screen blocked.
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                        // Sets the activity's form code before adding FormDisplayFragment on top
                        // of this one.
                        mActivity.formDisplayCode = "WS27";
                        addFragment(new FormDisplayFragment());
                    }
                });
    }

    private void initData() {
        // Same dialog setup as updateDatas: it can be cancelled with back but not by touching
        // outside.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_EVIDENCEDIRECTORY_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Failure here only hides the dialog and leaves mBaseData untouched, so on
                        // a first load it stays null, the list stays empty and submit reports
                        // failure.
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        // Any parse or mapping failure is reported and clears mBaseData; the
                        // adapter is then not set. The finally block dismisses the dialog on both paths.
                        try {
                            EvidenceDirectoryList evidenceDirectoryList = new Gson().fromJson(response, EvidenceDirectoryList.class);
                            mBaseData = evidenceDirectoryList.data.baseData;
                            EvidenceDirectoryList.Data.CaseEvidencelist caseEvidencelist = evidenceDirectoryList.data.caseEvidencelist;
                            // Pre-ticks items already saved for the case: with detailIds "3,7",
                            // each item whose id equals "3" or "7" as a string gets selected set
                            // to true; saved ids with no matching item are ignored.
                            if (caseEvidencelist != null && caseEvidencelist.detailIds != null) {
                                String[] selected = caseEvidencelist.detailIds.split(",");
                                for (EvidenceDirectoryList.Data.BaseData data :
                                        mBaseData) {
                                    for (EvidenceDirectoryList.Data.BaseData.BusEvidenceDetailList list :
                                            data.busEvidenceDetailList) {
                                        for (String s :
                                                selected) {
                                            if (s.equals(list.id)) {
                                                list.selected = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // The adapter is created only after the selected flags are set, so the
                            // first draw already shows the saved choices.
                            mAdapter = new EvidenceDirectoryAdapter();
                            mExpandableListView.setAdapter(mAdapter);
                            // Opens the first category when there is one; an empty list leaves
                            // everything collapsed.
                            if (mBaseData != null && mBaseData.size() >= 1) {
                                mExpandableListView.expandGroup(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBaseData = null;
                            Toast.makeText(mActivity, "加载失败!", Toast.LENGTH_SHORT).show();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Draws groups and items straight from mBaseData by position; ticking a box edits the item's
     * selected flag and then redraws the whole list.
     */
    class EvidenceDirectoryAdapter extends BaseExpandableListAdapter {
        private LayoutInflater mLayoutInflater;

        public EvidenceDirectoryAdapter() {
            mLayoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getGroupCount() {
            return mBaseData != null ? mBaseData.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Called for existing groups, so mBaseData is non-null here; a group without a detail
            // list shows no children.
            return mBaseData.get(groupPosition) != null
                    && mBaseData.get(groupPosition).busEvidenceDetailList != null
                    ? mBaseData.get(groupPosition).busEvidenceDetailList.size() : 0;
        }

        /**
         * Rows are looked up by position in mBaseData, so no item objects or ids are exposed; with
         * hasStableIds false the list does not rely on these zero ids.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so no state carries over from a recycled
            // convertView.
            View view = mLayoutInflater.inflate(R.layout.groupview_evidencedirectorylist, null);
            CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
            TextView num = (TextView) view.findViewById(R.id.num);
            TextView name = (TextView) view.findViewById(R.id.name);
            final EvidenceDirectoryList.Data.BaseData baseData = mBaseData.get(groupPosition);
            final List<EvidenceDirectoryList.Data.BaseData.BusEvidenceDetailList> list = baseData.busEvidenceDetailList;
            name.setText(baseData.categoryName);
            // Group state is derived from its items: with 2 of 5 items ticked, the box is checked
            // and the badge shows 2; with none ticked, it is unchecked and the badge is hidden.
            int count = 0;
            if (list != null) {
                for (EvidenceDirectoryList.Data.BaseData.BusEvidenceDetailList data :
                        list) {
                    if (data.selected) {
                        count += 1;
                    }
                }
            }
            if (count == 0) {
                cb.setChecked(false);
                num.setVisibility(View.GONE);
            } else {
                cb.setChecked(true);
                num.setText("" + count);
                num.setVisibility(View.VISIBLE);
            }
            // A non-focusable checkbox lets clicks on the rest of the row reach the list, so the
            // group still expands and collapses.
            cb.setFocusable(false);
            cb.setClickable(true);
            // Attached after setChecked so the state set above does not fire it. Toggling the
            // group sets every item in it to match, so unchecking a partly ticked group clears all
            // of its items.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (list != null) {
                        for (EvidenceDirectoryList.Data.BaseData.BusEvidenceDetailList data :
                                list) {
                            data.selected = isChecked;
                        }
                    }
                    // Redraws all rows so the child checkboxes and the group count reflect the new
                    // flags.
                    mAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.item_evidencedirectory, null);
            CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
            TextView name = (TextView) view.findViewById(R.id.evidencename);
            TextView use = (TextView) view.findViewById(R.id.evidenceuse);
            final EvidenceDirectoryList.Data.BaseData.BusEvidenceDetailList data = mBaseData.get(groupPosition).busEvidenceDetailList.get(childPosition);
            // Set before the listener is attached, so showing the saved state does not run the
            // listener.
            cb.setChecked(data.selected);
            name.setText(data.name);
            use.setText(data.purpose);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes straight into the shared item, which is what updateDatas later reads;
                    // the redraw updates the group's count and checkbox.
                    data.selected = isChecked;
                    mAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
