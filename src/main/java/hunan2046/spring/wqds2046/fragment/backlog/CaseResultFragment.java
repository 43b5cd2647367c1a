/*
 * Drives a form that records a case's handling result: a shared header (deal way, deal result,
 * deal date) plus a list of payment rows, each with an accrual date, payer and amount. On start it
 * loads existing rows for the activity's current case id; when none come back it seeds one blank
 * row, and the first row fills the header. Pickers, backed by popup lists loaded over HTTP, and a
 * date dialog write the choices into fragment fields or into the row at mCurrentPosition. Pressing
 * next copies the header values into every row, checks the required fields, posts the list as JSON
 * and then moves on to the backlog detail fragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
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
import hunan2046.spring.wqds2046.bean.CaseResult;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Listens for date picks itself, so every date dialog opened here reports back through onDateSet.
 */
public class CaseResultFragment extends BaseFragment implements
        DatePickerDialog.OnDateSetListener {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_addmore)
    protected TextView addMore;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.dealWay)
    protected TextView dealWay;
    @Bind(R.id.dealResult)
    protected TextView dealResult;
    @Bind(R.id.dealDate)
    protected TextView dealDate;

    @Bind(R.id.result)
    protected LinearLayout result;
    /**
     * These four fields hold the header selections outside any row; they are copied onto every row
     * only at submit time.
     */
    public String dealresultId;
    public String dealresultText;
    public String dealwayId;
    public String dealwayText;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_costform)
    protected NoScrollListView mCostFormContainer;

    /**
     * Backing list for the payment rows; adapters, the text watcher and onDateSet all index into
     * it by position, so it must stay non-null once rows are shown.
     */
    private List<CaseResult.Data> mList;
    private boolean firstEnter;
    /**
     * Popup and option data for the header pickers; the row adapter keeps its own fields with the
     * same names for the payer picker.
     */
    private PopupWindow mPop;
    /**
     * Set just before setTime so onDateSet knows which view, and via its id which field, receives
     * the picked date.
     */
    private TextView mCurrentDateView;
    private List<BankBean.Data> mData;
    private String dealDateText;
    private CostFormAdapter mAdapter;

    private PopupWindow mWindow1;
    private Dialog dialog;
    /**
     * Row index to update when the picked date belongs to an accrual-date view.
     */
    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caseresult;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When the backlog is already committed the fragment removes itself and returns before
        // binding, so none of the bound views are set up on that path.
        if(mActivity.backLogIsCommit){
            removeFragment();
            return;
        }
        // Binding has to come first because every line below reads a bound field.
        ButterKnife.bind(this, view);
        addMore.setText("新增赔偿应付记录");
        mTitle.setText("案件处理结果");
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
                Log.e("123", "111111");
                CaseResult.Data costFormBean = new CaseResult.Data();
                costFormBean.caseId = mActivity.mCurrentBusCaseId;
                // The list may still be null if the initial load has not finished or failed, so it
                // is created on demand.
                if (mList == null) {
                    mList = new ArrayList<CaseResult.Data>();
                }
                mList.add(costFormBean);
                // A fresh adapter is set instead of notifying the old one, which redraws every row
                // from mList.
                mCostFormContainer.setAdapter(new CostFormAdapter());
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list means no rows were ever loaded or added, so the form counts as
                // incomplete.
                if (mList == null) {
                    Toast.makeText(mActivity,"信息填写不完整",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The header picks live in fragment fields, so they are written onto each row
                // before validation and serialisation; the last pick applies to every row.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).dealWay = dealwayId;
                    mList.get(i).dealWayText = dealwayText;
                    mList.get(i).dealResult = dealresultId;
                    mList.get(i).dealResultText = dealresultText;
                    mList.get(i).dealDate = dealDateText;
                }
                // Only a list that passes JudgeEmpty is sent; otherwise the same incomplete-form
                // toast is shown.
                if(JudgeEmpty()){
                    String s = new Gson().toJson(mList);
                    Log.e("123", s);
                    updateDatas(s);
                }else{
                    Toast.makeText(mActivity,"信息填写不完整",Toast.LENGTH_SHORT).show();
                }
            }
        });
        dealWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataList("bus_deal_way", dealWay, 1);
            }
        });
        dealResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataList("bus_case_result", dealResult, 2);
            }
        });
        dealDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the header date view as the target so onDateSet stores the result in
                // dealDateText.
                mCurrentDateView = dealDate;
                setTime();
            }
        });
        // Starts the initial load after all listeners are in place.
        getCostFormInfo();
    }

    /**
     * Returns false as soon as any row lacks deal way, deal way text, deal date, accrual date or
     * payer, or has deal way "3" without a deal result; an empty list passes and returns true.
     */
    private boolean JudgeEmpty() {
        for(CaseResult.Data data : mList){
            if(TextUtils.isEmpty(data.dealWay)||TextUtils.isEmpty(data.dealDate)||TextUtils.isEmpty(data.payAmount+"")||
                    TextUtils.isEmpty(data.accrualDate)||TextUtils.isEmpty(data.payer)||TextUtils.isEmpty(data.dealWayText)||
            (data.dealWay.equals("3")&&TextUtils.isEmpty(data.dealResult))){
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles a picker popup: a second tap while it is showing just closes it. The type string
     * selects which option list the server returns, and i chooses which header field pair the pick
     * updates.
     */
    private void showDataList(final String type, final TextView textView, final int i) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            final ListView view = new ListView(mActivity);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // mData is filled by the response below, so rows can only be clicked once that
                    // list has arrived.
                    textView.setText(mData.get(position).text);
                    switch (i) {
                        case 1:
                            dealwayId = mData.get(position).id;
                            dealwayText = mData.get(position).text;
                            // Choosing deal way "3" shows the result panel and any other value
                            // hides it, matching the rule JudgeEmpty enforces.
                            if (dealwayId.equals("3")) {
                                result.setVisibility(View.VISIBLE);
                            } else {
                                result.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            dealresultId = mData.get(position).id;
                            dealresultText = mData.get(position).text;
                            break;

                        default:
                            break;
                    }

                    mPop.dismiss();
                }
            });
            // Width and height are 60% of the display rounded to the nearest pixel; a 1080-pixel
            // width gives 1080 * 0.6 + 0.5 = 648.5, cast to 648.
            mPop = new PopupWindow(view, (int) (mActivity.getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.6 + 0.5), (int) (mActivity
                    .getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    R.drawable.bg_popup));
            mPop.showAtLocation(textView, Gravity.CENTER, 0, 0);
            // The window is dimmed while the popup is open and the dismiss listener below restores
            // it.
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            // The popup is shown before its options load; the list stays empty until this request
            // succeeds, and on error it stays empty.
            HttpUtils.post().url(Constants.URL.DATAURL)
                    .addParams("type", type).build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            // Stores the options in the fragment-level mData that the item click
                            // handler reads.
                            mData = new Gson().fromJson(response, BankBean.class).data;
                            view.setAdapter(new BankListAdapter(mData));
                        }
                    });
        }
    }

    /**
     * Shows a loading dialog, fetches saved rows for the current case id and populates the header
     * and list; the dialog closes on error and, through finally, after any response.
     */
    private void getCostFormInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_CASERESULT_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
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
                        try {
                            // Replaces any rows added before the response arrived.
                            mList = new Gson().fromJson(response,
                                    CaseResult.class).data;
                            // With no saved rows, one blank row tied to the case id is created so
                            // the list always has an item to edit.
                            if (mList == null || mList.size() == 0) {
                                CaseResult.Data object = new CaseResult.Data();
                                object.caseId = mActivity.mCurrentBusCaseId;
                                mList = new ArrayList<CaseResult.Data>();
                                mList.add(object);
                            }
                            // The header takes its values from the first row, both on screen and
                            // in the fields used at submit time.
                            dealWay.setText(mList.get(0).dealWayText);
                            dealResult.setText(mList.get(0).dealResultText);
                            dealDate.setText(mList.get(0).dealDate);
                            dealwayId = mList.get(0).dealWay;
                            dealwayText = mList.get(0).dealWayText;
                            dealresultId = mList.get(0).dealResult;
                            dealresultText = mList.get(0).dealResultText;
                            dealDateText = mList.get(0).dealDate;
                            // The panel is visible only when the loaded deal way is "3"; a null
                            // deal way hides it.
                            if (mList != null && mList.size() != 0
                                    && mList.get(0).dealWay != null
                                    && mList.get(0).dealWay.equals("3")) {
                                result.setVisibility(View.VISIBLE);
                            } else {
                                result.setVisibility(View.GONE);
                            }
                            // Parsing or view errors in this block are caught and printed, leaving
                            // the list as far as it got.
                            mCostFormContainer
                                    .setAdapter(new CostFormAdapter());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Renders one editable row per entry in mList and writes edits straight back into those
     * entries. getItem and getItemId return placeholders because rows are looked up by position in
     * mList.
     */
    class CostFormAdapter extends BaseAdapter {
        /**
         * These shadow the fragment's mPop and mData, so the payer picker keeps its popup and
         * options apart from the header pickers.
         */
        private PopupWindow mPop;
        private List<BankBean.Data> mData;

        @Override
        public int getCount() {
            // Relies on mList being non-null whenever this adapter is set.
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored, so each row
            // gets fresh listeners.
            View view = mActivity.getLayoutInflater().inflate(
                    R.layout.item_caseresult, null);
            final TextView delete = (TextView) view
                    .findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row at the position captured when this view was built;
                    // notifyDataSetChanged then rebuilds the rows with new positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
            final TextView accrualDate = (TextView) view
                    .findViewById(R.id.accrualDate);
            final EditText payAmount = (EditText) view
                    .findViewById(R.id.payAmount);
            final TextView payer = (TextView) view.findViewById(R.id.payer);
            // Limits the keyboard to digits with a decimal point for the amount field.
            payAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            accrualDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records both the target view and this row's index so onDateSet writes the
                    // date into this row.
                    mCurrentDateView = accrualDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });
            // The row bean is captured by the payer listener, which writes the chosen payer
            // directly into it.
            final CaseResult.Data costFormBean = mList.get(position);
            accrualDate.setText(costFormBean.accrualDate);
            payer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectPersonWindow(payer, costFormBean);
                }
            });
            payer.setText(costFormBean.payer);
            // The watcher looks the row up by position on each change and hands it to setInfo.
            payAmount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(CaseResult.Data costFormBean, CharSequence s) {
                    // Empty, whitespace-only or unparseable input is stored as 0. Otherwise the
                    // trimmed text is parsed, so "12" becomes 12.0.
                    try {
                        costFormBean.payAmount = Double.parseDouble(TextUtils
                                .isEmpty(s.toString().trim()) ? "0" : s
                                .toString().trim());
                    } catch (NumberFormatException e) {
                        costFormBean.payAmount = 0d;
                    }
                }

            });
            // Setting the text after attaching the watcher triggers it once, storing the parsed
            // amount back; a stored 0.0 shows as "0.0" and parses back to 0.0.
            payAmount.setText(costFormBean.payAmount + "");
            return view;
        }

        /**
         * Same toggle-and-load pattern as the header pickers, but the options come from the
         * defendant list for the current case and the pick is stored as the row's payer.
         */
        private void showSelectPersonWindow(final TextView payer, final CaseResult.Data costFormBean) {
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                final ListView view = new ListView(mActivity);
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Reads the adapter's own mData, filled by the response below.
                        String text = mData.get(position).text;
                        payer.setText(text);
                        costFormBean.payer = text;
                        mPop.dismiss();
                    }
                });
                // Sized to 60% of the display, rounded the same way as the header popups.
                mPop = new PopupWindow(view, (int) (mActivity.getWindowManager()
                        .getDefaultDisplay().getWidth() * 0.6 + 0.5), (int) (mActivity
                        .getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(
                        R.drawable.bg_popup));
                mPop.showAtLocation(payer, Gravity.CENTER, 0, 0);
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                // Fetches payer options for the case id; until it succeeds the popup list is
                // empty.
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
                                mData = new Gson().fromJson(response, BankBean.class).data;
                                view.setAdapter(new BankListAdapter(mData));
                            }
                        });
            }
        }

    }

    /**
     * Text watcher bound to a row index; subclasses decide which field of that row to update from
     * the new text.
     */
    abstract class Watcher implements TextWatcher {
        int position;

        public Watcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads the row at call time, so the index must still be valid in mList when the text
            // changes.
            CaseResult.Data costFormBean = mList.get(position);
            setInfo(costFormBean, s);
        }

        public abstract void setInfo(CaseResult.Data costFormBean, CharSequence s);

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Posts the serialised rows under a single parameter with a loading dialog shown; any response
     * counts as success, while an error only closes the dialog and shows a failure toast.
     */
    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post()
                .url(Constants.URL.BACKLOG_CASERESULT_SUBMIT_URL)
                .addParams("caseResultJsonStr", caseFeeJsonStr)
                .build()
                .execute(new MyCallback() {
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
                        // After success the flow moves on to the backlog detail fragment.
                        addFragment(new BacklogDetailFragment());
                    }
                });
    }

    /**
     * Toggles a one-item menu whose only entry opens the case viewer for the current case id.
     */
    private void setSelectorWindow() {
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    mActivity,
                    android.R.layout.simple_list_item_1,
                    new String[]{"查看案件"});
            mContentView.setAdapter(adapter);
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    switch (position) {
                        case 0:
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity,
                                    LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    mWindow1.dismiss();
                }
            });

            // Width -1 is MATCH_PARENT, so the menu spans the screen and wraps its height.
            mWindow1 = new PopupWindow(mContentView, -1, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.bg_popup);
            mWindow1.setBackgroundDrawable(drawable);

            // show the menu just below the selector button
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            // The y offset is the selector's top on screen plus its measured height; a selector at
            // y 100 that is 48 pixels tall places the menu at y 148.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1]
                    + mSelector.getMeasuredHeight());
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
     * Opens a date picker preset to today; the result arrives in onDateSet, which uses
     * mCurrentDateView set by the caller.
     */
    private void setTime() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);

        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year,
                month, day);
        dlg.show();
    }

    /**
     * Shows the text of each option in a picker list; a null or empty list yields no rows.
     */
    class BankListAdapter extends BaseAdapter {
        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // Null and empty both give a count of 0, so the list can be set before data arrives.
            return (mDatas != null && mDatas.size() != 0) ? mDatas.size() : 0;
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
            View view = mActivity.getLayoutInflater().inflate(
                    R.layout.item_tv_selector, null);

            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);

            tv.setText(data.text);
            return view;
        }
    }

    /**
     * Formats the picked date, shows it in the current target view and stores it according to that
     * view's id.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar's, so month 0 formats as "01" under the
        // yyyy-MM-dd pattern.
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(c.getTime());
        mCurrentDateView.setText(time);
        // The header date view updates dealDateText; an accrual-date view updates the row at
        // mCurrentPosition; any other id only changes the text.
        switch (mCurrentDateView.getId()) {
            case R.id.dealDate:
                dealDateText = time;
                break;
            case R.id.accrualDate:
                mList.get(mCurrentPosition).accrualDate = time;
                break;
        }
    }
}
