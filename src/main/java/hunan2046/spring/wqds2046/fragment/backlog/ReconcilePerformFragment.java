/*
 * Edits the mediation agreement payment rows for the activity's current case and submits them.
 * initView binds the views and wires the buttons, then getCostFormInfo posts the caseId and fills
 * mList, adding one blank row if the server returns none. CostFormAdapter draws one row per mList
 * entry, and its row views write edits straight back into the entries. The date picker and the
 * payer popup also write into the entries, using shared fields set just before each one opens.
 * "下一步" copies the header date onto every row, checks the rows and posts them as JSON; a success
 * status opens BacklogDetailFragment.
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
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.ReconcilePerformForm;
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

/**
 * 调解协议书
 */

public class ReconcilePerformFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These seven fields are filled by ButterKnife.bind in initView and must not be used before
     * that call.
     */
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_addmore)
    protected TextView addMore;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_costform)
    protected NoScrollListView mCostFormContainer;
    @Bind(R.id.reconciliationDate)
    protected TextView reconciliationDate;
    /**
     * Both requests create a new dialog here. Their callbacks dismiss whichever dialog this field
     * holds when they run.
     */
    private Dialog dialog;
    private CostFormAdapter mAdapter;
    /**
     * Stays null until the load response is parsed. That is why the add and next handlers return
     * early while it is null.
     */
    private List<ReconcilePerformForm.Data> mList;
    /**
     * Payer choices fetched the first time the payer popup opens, then reused on later openings.
     */
    private List<BankBean.Data> mData;

    /**
     * Set just before setTime, so onDateSet knows which view shows the result and whether to
     * update date or a row's accrualDate.
     */
    private TextView mCurrentDateView;
    private PopupWindow mPop;
    private PopupWindow mWindow1;
    /**
     * Row index written by the date picker; it is only read when mCurrentDateView is a row's
     * accrual date view.
     */
    private int mCurrentPosition;
    /**
     * The reconciliation date loaded from the first row or picked, as yyyy-MM-dd. It is copied
     * over every row before the check.
     */
    private String date;
    private boolean firstEnter;
    private String unit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reconcileperform;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The rest of initView is skipped after this call, including binding and the load request
        // below.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        // Must run before any use of the bound fields below.
        ButterKnife.bind(this, view);
        addMore.setText("新增表格");
        mTitle.setText("调解协议");
        btn1.setText("下一步");

        mSelector.setVisibility(View.VISIBLE);
        mSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectorWindow();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // The new row carries the case id so it is tied to this case when submitted. The adapter
        // then draws it as an extra empty row.
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null) {
                    return;
                }
                ReconcilePerformForm.Data costFormBean = new ReconcilePerformForm.Data();
                costFormBean.caseId = mActivity.mCurrentBusCaseId;
                mList.add(costFormBean);
                mAdapter.notifyDataSetChanged();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null) {
                    return;
                }
                // Every row, including rows added after loading, gets the header date. A row's own
                // stored reconciliationDate is overwritten. If date is still empty, the check
                // below fails.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).reconciliationDate = date;
                }
                if (JudgeEmpty()) {
                    // The whole list goes out as one JSON array string in a single request
                    // parameter.
                    String s = new Gson().toJson(mList);
                    Log.e("123", s);
                    updateDatas(s);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        reconciliationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentDateView = reconciliationDate;
                setTime();
            }
        });

        getCostFormInfo();
    }

    /**
     * Returns false at the first row missing an accrual date, a reconciliation date or a payer. An
     * empty list, left after deleting every row, returns true.
     */
    private boolean JudgeEmpty() {
        for (ReconcilePerformForm.Data data : mList) {
            if (TextUtils.isEmpty(data.accrualDate)
                    || TextUtils.isEmpty(data.reconciliationDate)
                    || TextUtils.isEmpty(data.payer)
                    || TextUtils.isEmpty(data.payAmount + "")) {
                return false;
            }
        }
        return true;
    }

    private void getCostFormInfo() {
        // Cancelable with the back key but not by touching outside; the response and error
        // callbacks dismiss it.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_RECONCILEPERFORM_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // mList stays null here, so the add and next buttons keep doing nothing.
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        try {
                            // A missing or empty data array becomes a single blank row with only
                            // caseId set. The user therefore always has one row to fill, and
                            // mList.get(0) in the finally block has an entry.
                            mList = new Gson().fromJson(response, ReconcilePerformForm.class).data;
                            // The adapter reads the mList field on every call, so it sees the list
                            // as replaced just below.
                            mAdapter = new CostFormAdapter();
                            if (mList == null || mList.size() == 0) {
                                ReconcilePerformForm.Data object = new ReconcilePerformForm.Data();
                                object.caseId = mActivity.mCurrentBusCaseId;
                                mList = new ArrayList<>();
                                mList.add(object);
                            }
                            mCostFormContainer.setAdapter(mAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The header shows and keeps the first row's stored date.
                            if (mList != null) {
                                reconciliationDate.setText(mList.get(0).reconciliationDate);
                                date = mList.get(0).reconciliationDate;
                            }
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 提交所有信息
     * <p/>
     * caseFeeJsonStr
     */
    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_RECONCILEPERFORM_SUBMIT_URL)
                .addParams("reconciliationPerformJsonStr", caseFeeJsonStr)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                    }

                    // Only status 1 moves on to the detail page; any other shows the server's
                    // message and keeps the form.
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        dialog.dismiss();
                        // The reply is parsed into MsgReturn, and its status decides the outcome.
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        if (msgReturn.status != 1) {
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                        addFragment(new BacklogDetailFragment());
                    }
                });
    }

    /**
     * Toggles a one-item menu whose only item opens LookCaseActivity for the current case. A
     * second tap while it is showing just closes it.
     */
    private void setSelectorWindow() {
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1,
                    new String[]{"查看案件"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        // 查看案件详情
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
            // The last argument makes the window focusable, so touches outside it dismiss it.
            mWindow1 = new PopupWindow(mContentView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // Places the menu just under mSelector. For example, a selector whose top is at screen
            // y 120 and measures 96 high puts the menu at y 216, aligned with its left edge.
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());
            // The window is dimmed while the menu shows, and the dismiss listener below lightens
            // it again.
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }

    /**
     * Opens a date picker set to today. The fragment is the listener, so the chosen date arrives
     * in onDateSet.
     */
    private void setTime() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        // Calendar months are zero-based, like DatePickerDialog's, so the value is passed on
        // unchanged.
        final int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    /**
     * Builds a Calendar from the picked values and formats only its date part as yyyy-MM-dd. The
     * zero-based month prints one higher, so index 0 becomes 01.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        mCurrentDateView.setText(format);
        // The header view updates only date, which is applied to rows at submit time. Any other
        // view is a row's accrual date view, and it updates the entry at mCurrentPosition
        // directly.
        switch (mCurrentDateView.getId()) {
            case R.id.reconciliationDate:
                date = format;
                break;
            default:
                mList.get(mCurrentPosition).accrualDate = format;
                break;
        }
    }

    /**
     * 选择付款人
     *
     * @param payer
     */
    private void showSelectPersonWindow(final TextView payer, final ReconcilePerformForm.Data costFormBean) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            final ListView view = new ListView(mActivity);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String text = mData.get(position).text;
                    payer.setText(text);
                    costFormBean.payer = text;
                    mPop.dismiss();
                }
            });
            // The popup size is 60% of the display in each direction, rounded by adding 0.5 before
            // truncating. For example, a 1080×1920 display gives a 648×1152 popup.
            mPop = new PopupWindow(view, (int) ((mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6) + 0.5),
                    (int) ((mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6) + 0.5), true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mPop.showAtLocation(payer, Gravity.CENTER, 0, 0);
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            // The popup is already showing here. On a first opening its list stays empty until the
            // request below returns and sets the adapter.
            if (mData != null) {
                view.setAdapter(new BankListAdapter(mData));
            } else {
                HttpUtils.post().url(Constants.URL.FIND_DEFANDANT_LIST_URL)
                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                // Cached in mData, so later openings skip the request.
                                mData = new Gson().fromJson(response, BankBean.class).data;
                                view.setAdapter(new BankListAdapter(mData));
                            }
                        });
            }
        }
    }

    /**
     * Holds the row index fixed when the row view was built. Each text change goes to setInfo
     * together with the mList entry at that index, read at the moment of the change.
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
            ReconcilePerformForm.Data costFormBean = mList.get(position);
            setInfo(costFormBean, s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        public abstract void setInfo(ReconcilePerformForm.Data costFormBean, CharSequence s);
    }

    /**
     * Reads mList on every call, so changes to the list appear after notifyDataSetChanged. getItem
     * and getItemId are not used to identify rows.
     */
    class CostFormAdapter extends BaseAdapter {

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
            // A fresh view is inflated on every call instead of reusing convertView. This way a
            // text watcher from an earlier row is never left attached to an EditText that now
            // shows another row.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_reconcile, null);
            TextView delete = (TextView) convertView.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this row was drawn.
                    // notifyDataSetChanged then redraws every row, so each one captures its new
                    // position.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
            final TextView accrualDate = (TextView) convertView.findViewById(R.id.accrualDate);
            final TextView payer = (TextView) convertView.findViewById(R.id.payer);
            EditText payAmount = (EditText) convertView.findViewById(R.id.payAmount);
            // Brings up a numeric keyboard with a decimal point.
            payAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            payAmount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

            final ReconcilePerformForm.Data costFormBean = mList.get(position);
            accrualDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentDateView = accrualDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });
            accrualDate.setText(costFormBean.accrualDate);

            payer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectPersonWindow(payer, costFormBean);
                }
            });
            payer.setText(costFormBean.payer);


            // The watcher is added before setText below, so showing the stored amount also runs it
            // once. Blank or all-space text is stored as 0; "12.50" is stored as 12.5.
            payAmount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(ReconcilePerformForm.Data costFormBean, CharSequence s) {
                    costFormBean.payAmount = Double.parseDouble(TextUtils.isEmpty(s.toString().trim()) ? "0"
                            : s.toString().trim());
                }
            });
            // The stored amount is shown through string concatenation.
            payAmount.setText(costFormBean.payAmount + "");

            return convertView;
        }
    }

    /**
     * Lists the payer choices, showing each entry's text field in one row.
     */
    class BankListAdapter extends BaseAdapter {
        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // A null or empty list shows no rows, so setting the adapter before the data arrives
            // draws nothing.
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
            // As in CostFormAdapter, a new row view is inflated each time and convertView is
            // ignored.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return convertView;
        }
    }
}
