/*
 * Edits the reconciliation-agreement rows of the current case. On view setup the rows are fetched
 * from the server and shown in a non-scrolling list, where the user can add or delete rows, pick
 * dates, choose a payer from a server list in a popup, and type an amount. Pressing the next
 * button copies the header date into every row, checks each row, posts the whole list as JSON and
 * then opens BacklogDetailFragment. The list mList is shared by the adapter, the text watchers and
 * the date callback. mCurrentDateView and mCurrentPosition tell onDateSet which field a picked
 * date belongs to.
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
import hunan2046.spring.wqds2046.bean.ReconcileForm;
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

public class ReconcileFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Shared by the load and submit requests; each request replaces it, and a callback dismisses
     * whatever dialog the field holds when it runs.
     */
    private Dialog dialog;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.btn_addmore)
    protected TextView addMore;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;// 选择条件
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.lv_costform)
    protected NoScrollListView mCostFormContainer;

    /**
     * Set just before each setTime call. onDateSet writes the picked date into this view and
     * branches on its id.
     */
    private TextView mCurrentDateView;
    /**
     * Null until the first load finishes or fails, which is why the add and next buttons return
     * early while it is null.
     */
    private List<ReconcileForm.Data> mList;
    private CostFormAdapter mAdapter;
    private String unit;
    /**
     * Header reconciliation date. It is loaded from the first row or set by the picker's header
     * branch and is copied into every row when the next button is pressed.
     */
    private String date;
    private PopupWindow mWindow1;
    private boolean firstEnter;
    private PopupWindow mPop;
    /**
     * Payer choices. They are kept after a successful fetch so later popups skip the request;
     * after a failed fetch they stay null and the next popup fetches again.
     */
    private List<BankBean.Data> mData;
    /**
     * Row index of the accrual date being picked; only the default branch of onDateSet reads it.
     */
    private int mCurrentPosition;

    @Bind(R.id.reconciliationDate)
    protected TextView reconciliationDate;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reconcile;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When the backlog is already committed, the fragment removes itself before binding, so no
        // listener is set and no load starts.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        // Binding must come before the setText calls below, which would otherwise hit null fields.
        ButterKnife.bind(this, view);

        addMore.setText("新增表格");
        mTitle.setText("和解协议");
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

        addMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter is also created only by the load callbacks, so adding a row before
                // then would have nothing to refresh.
                if (mList == null) {
                    return;
                }
                //增加
                ReconcileForm.Data costFormBean = new ReconcileForm.Data();
                costFormBean.caseId = mActivity.mCurrentBusCaseId;
                // The new row carries only the case id, so it fails the completeness check until
                // its date and payer are filled.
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
                // The header date overwrites every row's own reconciliation date before the check,
                // so if no header date was loaded or picked, every row fails and the
                // incomplete-form toast shows.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).reconciliationDate = date;
                }
                if (JudgeEmpty()) {
                    // The whole list is serialised, including each row's caseId, and posted as
                    // agreementJsonStr.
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
                // Pointing mCurrentDateView at the header makes onDateSet take its header branch
                // and update date rather than a row.
                mCurrentDateView = reconciliationDate;
                setTime();
            }

        });


        // Loading starts only after every listener is in place.
        getCostFormInfo();
    }


    /**
     * Returns true only when every row has a non-empty accrual date, reconciliation date and
     * payer, and stops at the first row that fails. For example, with two rows where the second
     * has no payer, the result is false. An empty list returns true, so deleting every row and
     * pressing next posts [].
     */
    private boolean JudgeEmpty() {
        boolean b = true;

        for (ReconcileForm.Data c : mList) {
            if (TextUtils.isEmpty(c.accrualDate)
                    || TextUtils.isEmpty(c.reconciliationDate)
                    || TextUtils.isEmpty(c.payer)
                    || TextUtils.isEmpty(c.payAmount + ""))
            {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * Shows a single blank row for the current case when no rows could be loaded.
     */
    private void showBlankRow() {
        // Replaces both the list and the adapter, so the header lookup that follows a failed parse
        // always finds a row 0.
        ReconcileForm.Data object = new ReconcileForm.Data();
        object.caseId = mActivity.mCurrentBusCaseId;
        mList = new ArrayList<ReconcileForm.Data>();
        mList.add(object);
        mAdapter = new CostFormAdapter();
        mCostFormContainer.setAdapter(mAdapter);
    }

    /**
     * 列表查询
     */
    private void getCostFormInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_RECONCILE_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(
                        new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                // The network-error path skips the header update that the response
                                // path does, so the header text and date keep whatever they held
                                // before.
                                showBlankRow();
                                dialog.dismiss();
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                Log.e("123", response);
                                try {
                                    // A body Gson cannot parse, or one that yields null, throws
                                    // here or at temp.data and lands in the catch, which shows a
                                    // blank row.
                                    ReconcileForm temp = new Gson().fromJson(response, ReconcileForm.class);

                                    mList = temp.data;

                                    // Creating the adapter before the list is fixed up is harmless
                                    // because getCount and getView read the mList field each time.
                                    mAdapter = new CostFormAdapter();

                                    // Missing or empty data still gives the user one blank row for
                                    // the current case to fill in.
                                    if (mList == null || mList.size() == 0) {
                                        ReconcileForm.Data object = new ReconcileForm.Data();
                                        object.caseId = mActivity.mCurrentBusCaseId;

                                        mList = new ArrayList<ReconcileForm.Data>();
                                        mList.add(object);
                                    }

                                    mCostFormContainer.setAdapter(mAdapter);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showBlankRow();
                                } finally {

                                    // The header shows and keeps the first row's stored
                                    // reconciliation date.
                                    reconciliationDate.setText(mList.get(0).reconciliationDate);
                                    date = mList.get(0).reconciliationDate;

                                    // Dismissing in finally closes the dialog on both the parsed
                                    // and the failed-parse paths.
                                    dialog.dismiss();
                                }


                            }
                        }
                );
    }

    /**
     * Posts the serialised rows. onResponse does not inspect the body, so any response counts as
     * success: it shows the success toast and moves on to the detail fragment.
     */
    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_RECONCILE_SUBMIT_URL)
                .addParams("agreementJsonStr", caseFeeJsonStr)
                .build()
                .execute(
                        new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                dialog.dismiss();
                                // On failure the form stays as it is, with the rows intact, so the
                                // user can press next again.
                                Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                dialog.dismiss();
                                Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                                // 进入下一个Fragment
                                addFragment(new BacklogDetailFragment());
                            }


                        }
                );
    }

    /**
     * 选择:查看案件
     */
    private void setSelectorWindow() {
        // Acts as a toggle: a tap while the popup is showing closes it, and otherwise a new popup
        // is built each time.
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            // The list holds a single entry, so only position 0 does anything.
            mContentView.setAdapter(new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    switch (position) {

                        case 0:

                            String caseId = mActivity.mCurrentBusCaseId;
                            // 跳转到案件详情
                            Intent intent = new Intent(mActivity,
                                    LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;

                        default:
                            break;
                    }// end switch
                    // Closing the popup here fires the dismiss listener, which undoes the
                    // darkening.
                    mWindow1.dismiss();
                }
            });
            // Full width and wrap height. The popup is focusable so it receives key input such as
            // back.
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            // NO_GRAVITY with screen coordinates places the popup flush under mSelector.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());
            // 背景变暗
            UIUtil.windowDark(mActivity);
            // Every way the popup closes (item click, toggle tap or otherwise) goes through this
            // listener, pairing windowLight with the windowDark above.
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }

    //金钱输入框的内容改变监听器
    abstract class Watcher implements TextWatcher {
        /**
         * Row index captured when the watcher is created; onTextChanged writes into mList at this
         * index.
         */
        int position;

        public Watcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every change, including the programmatic setText in getView, and hands the
         * current text to the row's setInfo.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /*当前的条目*/
            ReconcileForm.Data costFormBean = mList.get(position);

            setInfo(costFormBean, s);
        }

        /**
         * Each subclass decides how the typed text is stored in the row.
         */
        public abstract void setInfo(ReconcileForm.Data costFormBean,
                                     CharSequence s);

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 费用表格表单的适配器
     */
    class CostFormAdapter extends BaseAdapter {

        /**
         * Reads mList on every call, so replacing or editing the list followed by
         * notifyDataSetChanged is enough to redraw.
         */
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
            // convertView is ignored, so every call builds a fresh row view whose listeners
            // capture the current position. Reusing a view would add a second text watcher to the
            // same EditText.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_reconcile, null);
            TextView delete = (TextView) view.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removing shifts later rows down. For example, deleting row 0 of three makes
                    // the old row 1 the new row 0. notifyDataSetChanged rebuilds the views so that
                    // their captured positions match again.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

            final TextView accrualDate = (TextView) view.findViewById(R.id.accrualDate);
            final TextView payer = (TextView) view.findViewById(R.id.payer);
            final EditText payAmount = (EditText) view.findViewById(R.id.payAmount);
            // setRawInputType switches to a decimal keyboard without changing how the text is
            // displayed.
            payAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            payAmount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

            accrualDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both fields are set before the picker opens because onDateSet reads them
                    // only when a date comes back.
                    mCurrentDateView = accrualDate;
                    mCurrentPosition = position;
                    setTime();
                }

            });


            // The row object is fetched once and captured by the payer listener, which writes the
            // chosen payer into it.
            final ReconcileForm.Data costFormBean = mList.get(position);

            accrualDate.setText(costFormBean.accrualDate);

            payer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showSelectPersonWindow(payer, costFormBean);

                }
            });

            payer.setText(costFormBean.payer);


            // The watcher is attached before the initial setText, so that setText also runs
            // setInfo and parses the shown amount back into the row.
            payAmount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(ReconcileForm.Data costFormBean,
                                    CharSequence b) {

                    // Blank text is skipped, so clearing the field keeps the last parsed value.
                    // For example, erasing 12.5 one character at a time stores 12.0, 12.0 and 1.0,
                    // and the row ends at 1.0.
                    if (!TextUtils.isEmpty(b.toString().trim())) {
                        costFormBean.payAmount = Double.parseDouble(b.toString().trim());
                    }
                }
            });


            payAmount.setText(costFormBean.payAmount + "");


            return view;

        }
    }

    /**
     * The picker always opens on today's date, not on the value already in the field, and reports
     * back to this fragment's onDateSet.
     */
    private void setTime() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and DatePickerDialog expects the same, so the value passes
        // through unchanged.
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), ReconcileFragment.this, year, month, day);

        dlg.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // set changes only the date fields and keeps the current time of day, which the yyyy-MM-dd
        // pattern does not print. A zero-based monthOfYear of 0 formats as 01.
        c.set(year, monthOfYear, dayOfMonth);
        String format = new SimpleDateFormat("yyyy-MM-dd")
                .format(c.getTime());
        // 回填到当前点击的日期控件
        mCurrentDateView.setText(format);


        // The header id updates date, which is copied into every row on submit; any other view is
        // a row's accrual date at mCurrentPosition.
        switch (mCurrentDateView.getId()) {

            case R.id.reconciliationDate:

                date = format;
                break;

            default:

                mList.get(mCurrentPosition).accrualDate = format;

                break;
        }
    }

    private void showSelectPersonWindow(final TextView payer, final ReconcileForm.Data costFormBean) {
        // Same toggle pattern as the selector: a tap while showing closes the popup, and otherwise
        // a new popup is built.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            ListView view = new ListView(mActivity);


            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Positions match mData because the adapter shown in this list is built from
                    // that same list.
                    String text = mData.get(position).text;
                    payer.setText(text);
                    costFormBean.payer = text;


                    mPop.dismiss();
                }
            });

            // Sized to 60% of the screen's width and height, with +0.5 rounding to the nearest
            // pixel; a width of 1080 gives 648.5, cast to 648.
            mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().
                    getWidth() * 0.6 + 0.5), (int) (mActivity.getWindowManager().getDefaultDisplay().
                    getHeight() * 0.6 + 0.5), true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.bg_popup));
            mPop.showAtLocation(payer, Gravity.CENTER, 0, 0);
            // 背景变暗
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });

            // 填充数据
            if (mData != null) {
                view.setAdapter(new BankListAdapter(mData));
                return;
            }

            HttpUtils
                    .post()
                    .url(Constants.URL.FIND_DEFANDANT_LIST_URL)
                    .addParams("caseId", mActivity.mCurrentBusCaseId)
                    .build()
                    .execute(
                            new MyCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // On a network error no adapter is set, so the popup stays
                                    // empty and mData stays null for the next attempt.
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("123", response);

                                    try {
                                        // A parse failure leaves mData as it was, which is null
                                        // here because a non-null mData would have returned
                                        // earlier.
                                        mData = new Gson().fromJson(response, BankBean.class).data;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Set even when mData is null, because BankListAdapter treats
                                    // null as zero rows.
                                    view.setAdapter(new BankListAdapter(mData));
                                }
                            }
                    );

        }
    }


    /**
     * Shows each payer choice's text. Click handling lives in the list's item listener, not in
     * this adapter.
     */
    class BankListAdapter extends BaseAdapter {

        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // Null and empty lists both give zero rows, so getView is never asked for a missing
            // list.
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
            // Inflates a fresh view on every call and fills it with the entry's text.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);

            return view;
        }
    }


}
