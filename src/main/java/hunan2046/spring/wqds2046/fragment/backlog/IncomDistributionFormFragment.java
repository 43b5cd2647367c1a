/*
 * Lets the user edit the income-distribution rows of the current case, loading existing rows from
 * the server and posting the edited list back. At start it fetches rows for the activity's case id
 * into mList, seeding one blank row when none arrive. CostFormAdapter then draws each row as an
 * editable item whose text watchers, date picker and receiver popup write straight into the
 * matching mList entry. mList is the shared state: the add button appends to it, each row's delete
 * removes from it, and the next button checks every entry, serializes the whole list with Gson,
 * submits it and then opens BacklogDetailFragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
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
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.IncomDistribution;
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.DecimalInputFilter;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class IncomDistributionFormFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    @Bind(R.id.tv_title_creg) protected TextView mTitle;
    @Bind(R.id.btn_addmore) protected TextView addMore;
    @Bind(R.id.iv_more) protected LinearLayout mSelector;
    @Bind(R.id.btn_back_creg) protected LinearLayout mBack;
    @Bind(R.id.lv_costform) protected NoScrollListView mCostFormContainer;
    @Bind(R.id.tv_1) protected TextView btn1;
    /**
     * The date row last tapped, with its list index below; the tap stores both before the picker
     * opens so onDateSet knows which view and which row to update.
     */
    private TextView mCurrentDateView;
    private int mCurrentPosition;
    private boolean firstEnter;
    private Dialog dialog;
    private CostFormAdapter mAdapter;
    /**
     * Backing list for the adapter and the exact payload submitted; the loader replaces it, so the
     * adapter reads the field on every call instead of keeping its own copy.
     */
    List<IncomDistribution.Data> mList = new ArrayList<>();
    private PopupWindow mWindow1;
    /**
     * Receivers from the most recent lookup; a tap in the receiver popup indexes into whichever
     * list loaded last.
     */
    private List<BankBean.Data> mData;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costform;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When the activity marks the backlog as committed, the fragment leaves before binding
        // views or sending any request.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        ButterKnife.bind(this, view);
        addMore.setText("新增表格");
        mTitle.setText("收入分配表");
        btn1.setText("下一步");
        // 显示右上角选项
        mSelector.setVisibility(View.VISIBLE);
        mSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示或隐藏选择器
                setSelectorWindow();

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // New rows carry only the case id, so every other field stays empty until the user fills
        // it in, and the check on submit blocks them until then.
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncomDistribution.Data object = new IncomDistribution.Data();
                object.caseId = mActivity.mCurrentBusCaseId;
                mList.add(object);
                // The adapter is created lazily here because the load may still be pending, or may
                // have failed before it set an adapter.
                if (mAdapter == null) {
                    mAdapter = new CostFormAdapter();
                    mCostFormContainer.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JudgeEmpty())
                {
                    // The whole list is sent as one JSON array, including rows loaded from the
                    // server and left unchanged.
                    String s = new Gson().toJson(mList);
                    Log.e("123",s);
                    updateDatas(s);
                }else {
                    Toast.makeText(mActivity,"信息填写不完整",Toast.LENGTH_SHORT).show();
                }
            }
        });
        getCostFormInfo();
    }

    /**
     * True only if every row has an amount, a receiver id, a receiver name, a description and a
     * trade date. An empty list passes.
     */
    private boolean JudgeEmpty() {
        for (IncomDistribution.Data data : mList) {
            // Amount 0 also covers a blank or lone "." field, because the amount watcher stores
            // those as 0.
            if (data.amount == 0
                    || TextUtils.isEmpty(data.receiver.id)
                    || TextUtils.isEmpty(data.receiverName)
                    || TextUtils.isEmpty(data.itemDesc)
                    || TextUtils.isEmpty(data.tradeDate)
                    ) {
                return false;
            }
        }
        return true;
    }

    private void getCostFormInfo() {
        // Back can cancel the progress dialog but a tap outside cannot; either way the callbacks
        // below dismiss it when the request ends.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true); // 按回退键
        dialog.setCanceledOnTouchOutside(false); // 点击区域外

        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_INCOMDISTRIBUTE_GETINFO_URL).addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123", response);
                    // The list is replaced by the server's data, and the adapter is created before
                    // the null check because getCount reads mList only when the list view asks.
                    mList = new Gson().fromJson(response, IncomDistribution.class).data;
                    mAdapter = new CostFormAdapter();
                    // An empty or missing result becomes one blank row for this case, so the form
                    // always opens with something to fill in.
                    if (mList == null || mList.size() == 0) {
                        IncomDistribution.Data object = new IncomDistribution.Data();
                        object.caseId = mActivity.mCurrentBusCaseId;
                        mList = new ArrayList<>();
                        mList.add(object);
                    }
                    // If parsing throws, the adapter is never attached and the finally block still
                    // removes the progress dialog.
                    mCostFormContainer.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "加载失败!", Toast.LENGTH_SHORT).show();
                } finally {
                    dialog.dismiss();
                }
            }
        });
    }

    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true); // 按回退键
        dialog.setCanceledOnTouchOutside(false); // 点击区域外

        dialog.show();
        // Any response that reaches onResponse counts as success; the body is only logged before
        // moving on to the detail fragment.
        HttpUtils.post().url(Constants.URL.BACKLOG_INCOMDISTRIBUTE_SUBMIT_URL).addParams("incomeAllotJsonStr", caseFeeJsonStr).
                build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                dialog.dismiss();
                Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                addFragment(new BacklogDetailFragment());
            }
        });
    }

    /**
     * 显示或隐藏选择器
     */
    private void setSelectorWindow() {
        // A second tap on the selector closes the open menu instead of creating another one.
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            // 创建window
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1,
                    new String[]{"查看案件"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only index 0 exists, which opens the case viewer with the current case id;
                    // the window closes after any tap.
                    switch (position) {
                        case 0:
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                       
                    }
                    mWindow1.dismiss();
                }
            });
            // Focusable, so taps outside and the back key dismiss it, and the dismiss listener
            // then undoes the screen dimming.
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // 获取mSelector位置
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            // The menu goes straight under the selector: a selector at screen y 100 with a
            // measured height of 48 puts the menu's top at 148.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }

    }

    private void setTime() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);

        // The picker opens on today's date; Calendar months are zero-based, which DatePickerDialog
        // also expects.
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear stays zero-based here as well, so 2 becomes "03" in the MM field of the
        // formatted string.
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sf.format(c.getTime());
        mCurrentDateView.setText(format);
        // The text is written to both the tapped view and the row's bean, so a rebuilt list shows
        // the same date.
        mList.get(mCurrentPosition).tradeDate = format;
    }


    /**
     * Builds one editable item per mList entry and keeps each item bound to its entry by position;
     * getItem and getItemId are not used by this list.
     */
    class CostFormAdapter extends BaseAdapter {

        private ListView personList;
        private PopupWindow mPop;
        private LeaderBean mPersonData;

        @Override
        public int getCount() {
            return mList.size();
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
            // A new view is inflated on every call without reusing convertView, so each view gets
            // its listeners exactly once.
            View v = mActivity.getLayoutInflater().inflate(R.layout.item_incomdistribution, null);
            TextView delete = (TextView) v.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is valid only until the list changes;
                    // notifyDataSetChanged rebuilds every item so the positions match again.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
            final TextView payDate = (TextView) v.findViewById(R.id.tv_date);
            EditText receiverName = (EditText) v.findViewById(R.id.et_incomperson);
            final TextView receiver = (TextView) v.findViewById(R.id.et_userid);
            EditText itemDesc = (EditText) v.findViewById(R.id.et_incomdesc);
            EditText amount = (EditText) v.findViewById(R.id.et_money);
            amount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            payDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row for onDateSet before the picker opens.
                    mCurrentDateView = payDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });

            final IncomDistribution.Data costFormBean = mList.get(position);
            payDate.setText(costFormBean.tradeDate);
            // Each watcher is added before its setText, so filling the field also runs the watcher
            // and writes the trimmed text back into the same row.
            receiverName.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(IncomDistribution.Data costFormBean, CharSequence s) {
                    costFormBean.receiverName = s.toString().trim();

                }
            });
            receiverName.setText(costFormBean.receiverName);
            receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonIdList(receiver, costFormBean);
                }
            });
            // Shows the saved receiver's name; the popup's tap handler changes the id and name
            // together.
            receiver.setText(costFormBean.receiver.name);
            itemDesc.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(IncomDistribution.Data costFormBean, CharSequence s) {
                    costFormBean.itemDesc = s.toString().trim();
                }
            });
            itemDesc.setText(costFormBean.itemDesc);
            amount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(IncomDistribution.Data costFormBean, CharSequence s) {
                    // An empty, blank or unparseable field (a lone ".") is stored as 0.
                    try {
                        costFormBean.amount = Double.parseDouble(TextUtils.isEmpty(s.toString().trim())?"0":s.toString().trim());
                    } catch (NumberFormatException e) {
                        costFormBean.amount = 0d;
                    }
                }
            });
            // A stored amount such as 0.0 comes back through the watcher as 0.0, so redrawing a
            // row leaves its amount unchanged.
            amount.setText(""+costFormBean.amount);
            return v;
        }


        /**
         * Toggles a centered receiver picker for one row; the popup opens empty and fills when the
         * lookup for the current case returns.
         */
        private void showPersonIdList(final TextView payerId, final IncomDistribution.Data costFormBean) {
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {

                personList = new ListView(mActivity);
                // 创建window
                mPop = new PopupWindow(personList, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth()*0.8+0.5), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight()*0.8+0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(payerId, Gravity.CENTER, 0, 0);
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });

                personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the chosen receiver's id and text into the row bean and the
                        // label, which is what JudgeEmpty later checks.
                        costFormBean.receiver.id=mData.get(position).id;
                        costFormBean.receiver.name=mData.get(position).text;
                        payerId.setText(mData.get(position).text);
                        mPop.dismiss();
                    }
                });
               HttpUtils.post().url(Constants.URL.GET_CASE_ABOVE_USERID).addParams("caseId",mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
                   @Override
                   public void onError(Call call, Exception e, int id) {
                       e.printStackTrace();
                   }

                   @Override
                   public void onResponse(String response, int id) {
                       Log.e("123",response);
                       // Stores the result in the fragment-level field that the tap handler above
                       // reads, then fills the already visible list.
                       mData = new Gson().fromJson(response, BankBean.class).data;
                       personList.setAdapter(new BankListAdapter(mData));
                   }
               });
            }
        }


    }

    /**
     * Text listener bound to a list position; each change looks up the current entry at that
     * position and hands it to setInfo, which decides which field to update.
     */
    abstract class Watcher implements TextWatcher {

        int position;

        public Watcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The entry is looked up on each change instead of being captured, so a refreshed
            // mList is written to, not an old object.
            IncomDistribution.Data costFormBean = mList.get(position);

            setInfo(costFormBean, s);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        public abstract void setInfo(IncomDistribution.Data costFormBean, CharSequence s);
    }

    /**
     * Plain list of receiver names for the popup; a null list shows as empty.
     */
    class BankListAdapter extends BaseAdapter{

        List<BankBean.Data> mDatas;
        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list and otherwise the list size, so an empty list also gives
            // 0.
            return mDatas==null?0:mDatas.size()==0?0:mDatas.size();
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
            // Each row inflates a new view and shows only the entry's text; the id is read from
            // mData when a row is tapped.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector,null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);

            return view;
        }
    }
}
