/*
 * Shows the payment records of the current case as an editable list, lets the user add, edit and
 * delete rows, and submits the whole list as JSON. initView binds the views and calls
 * getPayFormInfo, which fills the shared mList and attaches CostFormAdapter. Each row built by the
 * adapter writes typed text straight back into its mList entry through Watcher subclasses, and its
 * person, bank and date pickers set fields on the same entry. The next button checks the rows with
 * judgeEmpty, serializes mList and passes it to updateDatas, which posts it and then moves on to
 * BacklogDetailFragment. The add and next buttons reload the data instead while mList is still
 * null, and onDateSet relies on mCurrentDateView and mCurrentPosition being set before the date
 * dialog opens.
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
import hunan2046.spring.wqds2046.bean.LeaderBean;
import hunan2046.spring.wqds2046.bean.PayForm;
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
 * 功能 : 付款登记表
 */
public class PayFormFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_addmore)
    protected TextView addMore;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.lv_costform)
    protected NoScrollListView mCostFormContainer;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    /**
     * Recreated on each successful load; the bank picker calls notifyDataSetChanged on it so rows
     * redraw after a bank is chosen.
     */
    private CostFormAdapter mAdapter;
    /**
     * Rows of the form, shared by the adapter, the watchers, the pickers and the submit button;
     * null until the first load response has been parsed.
     */
    private List<PayForm.Data> mList;
    /**
     * Person list from the latest person-picker response; positions clicked in that popup index
     * into it.
     */
    private List<BankBean.Data> mDatas;
    /**
     * Target of the next date pick, set by a row's date click and read in onDateSet.
     */
    private TextView mCurrentDateView;
    /**
     * Kept so that a second tap on the selector closes the open menu instead of opening another.
     */
    private PopupWindow mWindow1;
    /**
     * Row index in mList that the pending date pick writes to.
     */
    private int mCurrentPosition;
    private boolean firstEnter;
    /**
     * Loading dialog of the latest request; each request replaces it, and its callbacks dismiss
     * whichever dialog is current.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costform;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When the activity reports the backlog as committed, the fragment removes itself before
        // binding views, so none of the listeners below are installed.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        // Must run before the setText calls below, because the generated binder is what assigns
        // these fields.
        ButterKnife.bind(this, view);
        addMore.setText("新增表格");
        mTitle.setText("付款登记表");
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
                // Until a load has succeeded there is no list to append to, so the tap fetches the
                // data instead.
                if (mList == null) {
                    getPayFormInfo();
                    return;
                }
                // A new row carries the current case id and type "2", the same values as the blank
                // row seeded in getPayFormInfo.
                PayForm.Data object = new PayForm.Data();
                object.busCase.id = mActivity.mCurrentBusCaseId;
                object.type = "2";
                mList.add(object);
                mAdapter.notifyDataSetChanged();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mList == null) {
                    getPayFormInfo();
                    return;
                }
                // A row is sent only when judgeEmpty finds every required field filled; otherwise
                // nothing is posted and a toast reports incomplete input.
                if (judgeEmpty()) {
                    Gson gson = new Gson();
                    String str = gson.toJson(mList);
                    Log.e("123", str);
                    updateDatas(str);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        getPayFormInfo();
    }

    /**
     * Returns false at the first row that lacks any required field and true otherwise, so an empty
     * list passes. An account number is required only when that side's bank text is not "现金". The
     * equals calls cannot see a null bank text, because the earlier isEmpty checks on the same
     * fields already short-circuit to false. For example, a row with payer bank "现金" and an empty
     * payerAccount passes that clause.
     */
    private boolean judgeEmpty() {
        for (PayForm.Data object : mList) {
            if (TextUtils.isEmpty(object.amount) || TextUtils.isEmpty(object.receiver.id) || TextUtils.isEmpty(object
                    .receiverName) || TextUtils.isEmpty(object.tradeDate) || TextUtils.isEmpty(object.itemDesc) ||
                    TextUtils.isEmpty(object.payer.id) || TextUtils.isEmpty(object.receiverBankNameText) || TextUtils
                    .isEmpty(object.payerBankNameText) || TextUtils.isEmpty(object.serviceCharge) || TextUtils.isEmpty
                    (object.payerName) || TextUtils.isEmpty(object.entryNumber) || ((!object.receiverBankNameText.equals
                    ("现金") && TextUtils.isEmpty
                    (object.receiverAccount)) || (!object.payerBankNameText.equals("现金") && TextUtils.isEmpty(object.payerAccount)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a cancelable loading dialog, then posts the case id with type "2" and builds the row
     * list from the reply.
     */
    private void getPayFormInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_PAYFORM_GETINFO_URL).addParams("busCase.id", mActivity
                .mCurrentBusCaseId).addParams("type", "2").build().execute(new MyCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    Log.e("123", response);
                    // mList takes the data array of the parsed reply, which may be null.
                    mList = gson.fromJson(response, PayForm.class).data;
                    // The adapter reads the mList field on every call, so creating it before mList
                    // is replaced below is harmless.
                    mAdapter = new CostFormAdapter();
                    // An empty or missing reply is replaced by one blank row, so the form always
                    // has at least one row to fill in.
                    if (mList == null || mList.size() == 0) {
                        PayForm.Data object = new PayForm.Data();
                        object.type = "2";
                        object.busCase.id = mActivity.mCurrentBusCaseId;
                        mList = new ArrayList<PayForm.Data>();
                        mList.add(object);
                    }
                    // Attaching the adapter only after mList is settled keeps getCount from
                    // reading a null list.
                    mCostFormContainer.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The dialog is dismissed in every outcome of the response path, including a
                    // failed parse.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the serialized rows as the "receivedPaidJsonStr" parameter. onResponse logs the body,
     * shows the success toast and adds BacklogDetailFragment without inspecting the reply; only
     * onError shows the failure toast.
     */
    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_PAYFORM_SUBMIT_URL).addParams("receivedPaidJsonStr",
                caseFeeJsonStr).build().execute(new MyCallback() {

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
     * Lists the text of each BankBean.Data entry and is used by both the person and the bank
     * popups. getItem and getItemId return placeholders, so the click handlers index their own
     * lists by position.
     */
    class BankListAdapter extends BaseAdapter {
        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null or empty list both give a count of zero.
            return mDatas != null && mDatas.size() != 0 ? mDatas.size() : 0;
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
            // A new row is inflated on every call; convertView is not reused.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            final TextView tv = (TextView) view.findViewById(R.id.tv);
            final BankBean.Data object = mDatas.get(position);
            tv.setText(object.text);
            return view;
        }
    }

    /**
     * One row per mList entry. mData caches the bank list after its first fetch, and mPop is a
     * single popup slot shared by the person and bank pickers, so only one of them is open at a
     * time.
     */
    class CostFormAdapter extends BaseAdapter {
        private List<BankBean.Data> mData;
        private LeaderBean mPersonData;
        private PopupWindow mPop;
        private ListView personList;

        @Override
        public int getCount() {
            // Reads the outer mList field, so the count always follows the current list.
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
            // Each call inflates a fresh row, so the listeners and watchers below are attached
            // once per new view and never pile up on a reused one.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_payform, null);
            final TextView delete = (TextView) view.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the entry by the position captured when this row was built, then
                    // rebuilds every row so that positions match the list again.
                    mList.remove(position);
                    CostFormAdapter.this.notifyDataSetChanged();
                }
            });
            final TextView tradeDate = (TextView) view.findViewById(R.id.tv_date);
            tradeDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records which view and row the date applies to before the dialog opens;
                    // onDateSet reads both values.
                    mCurrentDateView = tradeDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });
            final PayForm.Data payFormBean = mList.get(position);
            tradeDate.setText(payFormBean.tradeDate);
            final EditText receiverName = (EditText) view.findViewById(R.id.et_bepayperson);
            final TextView receiver = (TextView) view.findViewById(R.id.et_bepaypersonid);
            final EditText receiverAccount = (EditText) view.findViewById(R.id.et_bepayuserid);
            final TextView receiverBankName = (TextView) view.findViewById(R.id.et_bepaybank);

            final LinearLayout receiverAccountPart = (LinearLayout) view.findViewById(R.id.ll_bepayuserid);
            final LinearLayout payerAccountPart = (LinearLayout) view.findViewById(R.id.ll_payuserid);
            // The account inputs are hidden for a "现金" bank text, matching the rule in judgeEmpty
            // that such a side needs no account number.
            if (!TextUtils.isEmpty(payFormBean.receiverBankNameText) && payFormBean.receiverBankNameText.equals("现金")) {
                receiverAccountPart.setVisibility(View.GONE);
            } else {
                receiverAccountPart.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(payFormBean.payerBankNameText) && payFormBean.payerBankNameText.equals("现金")) {
                payerAccountPart.setVisibility(View.GONE);
            } else {
                payerAccountPart.setVisibility(View.VISIBLE);
            }
            final EditText payerName = (EditText) view.findViewById(R.id.et_payperson);
            final TextView payer = (TextView) view.findViewById(R.id.et_paypersonid);
            final EditText payerAccount = (EditText) view.findViewById(R.id.et_payuserid);
            final TextView payerBankName = (TextView) view.findViewById(R.id.et_paybank);
            final EditText amount = (EditText) view.findViewById(R.id.et_money);
            // Shows a numeric keyboard with a decimal point, and the DecimalInputFilter limits
            // what can be typed into the amount.
            amount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            final EditText serviceCharge = (EditText) view.findViewById(R.id.et_shouxumoney);
            // The fee field gets the same keyboard and filter as the amount.
            serviceCharge.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            serviceCharge.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            final EditText itemDesc = (EditText) view.findViewById(R.id.et_backlog);
            final EditText entryNumber = (EditText) view.findViewById(R.id.et_flownum);
            // The watcher is attached before setText, so setting the stored value also fires it
            // and writes the trimmed text back. For example, a stored " abc" becomes "abc" in the
            // row's entry.
            receiverName.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.receiverName = s.toString().trim();
                }
            });
            receiverName.setText(payFormBean.receiverName);
            // The picker receives the clicked view, whose id tells it to fill the receiver side of
            // this row's entry.
            receiver.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPersonIdList(receiver, payFormBean);
                }
            });
            // Shows the name set by an earlier pick or loaded from the server.
            receiver.setText(payFormBean.receiver.name);
            payer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPersonIdList(payer, payFormBean);
                }
            });
            payer.setText(payFormBean.payer.name);
            receiverAccount.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.receiverAccount = s.toString().trim();
                }
            });
            receiverAccount.setText(payFormBean.receiverAccount);
            receiverBankName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flag 1 selects the receiver fields in showBankList; any other value, such as
                    // the 2 below, selects the payer fields.
                    showBankList(receiverBankName, payFormBean, 1);
                }
            });
            receiverBankName.setText(payFormBean.receiverBankNameText);
            payerName.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.payerName = s.toString().trim();
                }
            });
            payerName.setText(payFormBean.payerName);
            payerAccount.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.payerAccount = s.toString().trim();
                }
            });
            payerAccount.setText(payFormBean.payerAccount);
            payerBankName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showBankList(payerBankName, payFormBean, 2);
                }
            });
            payerBankName.setText(payFormBean.payerBankNameText);
            amount.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.amount = s.toString().trim();
                }
            });
            amount.setText(payFormBean.amount);
            serviceCharge.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.serviceCharge = s.toString().trim();
                }
            });
            serviceCharge.setText(payFormBean.serviceCharge);
            itemDesc.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.itemDesc = s.toString().trim();
                }
            });
            itemDesc.setText(payFormBean.itemDesc);
            entryNumber.addTextChangedListener(new Watcher(position) {

                public void setInfo(PayForm.Data object, CharSequence s) {
                    object.entryNumber = s.toString().trim();
                }
            });
            entryNumber.setText(payFormBean.entryNumber);
            return view;
        }

        /**
         * Stores the row position when it is created and, on every text change, looks up that row
         * in mList and passes it to setInfo. Each subclass copies the text into one field, so
         * typing updates the data without a save step.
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
                // The entry is fetched again on each change rather than captured, so the watcher
                // always writes into whatever list mList currently holds.
                PayForm.Data object = mList.get(position);
                setInfo(object, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            public abstract void setInfo(PayForm.Data object, CharSequence s);
        }

        /**
         * Works as a toggle: if the shared popup is showing it is only dismissed; otherwise a list
         * popup of about 80% of the screen opens centered, the window is dimmed until it closes,
         * and the person list for the case is requested. The size is rounded by adding 0.5 before
         * the int cast, so a width of 1080 gives 864.5, which becomes 864.
         */
        private void showPersonIdList(final TextView payerId, final PayForm.Data costFormBean) {
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                personList = new ListView(mActivity);
                mPop = new PopupWindow(personList, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth
                        () * 0.8 + 0.5), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.8 +
                        0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(payerId, Gravity.CENTER, 0, 0);// 显示位置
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
                        // The id of the clicked view decides which side is set. Picking the id
                        // already chosen for the other side shows a toast and returns before the
                        // text is set and before the popup closes.
                        switch (payerId.getId()) {
                            case R.id.et_bepaypersonid:
                                if (costFormBean.payer.id != null && costFormBean.payer.id.equals(mDatas.get
                                        (position).id)) {
                                    Toast.makeText(mActivity, "收付款方不能相同", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                costFormBean.receiver.id = mDatas.get(position).id;
                                costFormBean.receiver.name = mDatas.get(position).text;
                                break;
                            case R.id.et_paypersonid:
                                if (costFormBean.receiver.id != null && costFormBean.receiver.id.equals(mDatas.get
                                        (position).id)) {
                                    Toast.makeText(mActivity, "收付款方不能相同", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                costFormBean.payer.id = mDatas.get(position).id;
                                costFormBean.payer.name = mDatas.get(position).text;
                                break;
                        }
                        // Both branches fall through to here, so the label shows the chosen name
                        // and the popup closes.
                        payerId.setText(mDatas.get(position).text);
                        mPop.dismiss();
                    }
                });
                // The list is fetched again on every opening and stays empty until this reply
                // attaches an adapter; the reply also replaces mDatas, which the click handler
                // above reads.
                HttpUtils.post().url(Constants.URL.GET_CASE_ABOVE_USERID).addParams("caseId", mActivity
                        .mCurrentBusCaseId).build().execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        mDatas = new Gson().fromJson(response, BankBean.class).data;
                        personList.setAdapter(new BankListAdapter(mDatas));
                    }
                });
            }
        }

        /**
         * Same toggle pattern as the person picker with a popup of about 60% of the screen.
         * isRecieve 1 writes the receiver bank id and text, and any other value writes the
         * payer's. The bank list is fetched once and then reused from mData.
         */
        private void showBankList(final TextView bankName, final PayForm.Data payFormBean, final int isRecieve) {
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                final ListView view = new ListView(mActivity);
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String name = mData.get(position).text;
                        String id2 = mData.get(position).id;
                        bankName.setText(name);
                        if (isRecieve == 1) {
                            payFormBean.receiverBankName = id2;
                            payFormBean.receiverBankNameText = name;
                        } else {
                            payFormBean.payerBankName = id2;
                            payFormBean.payerBankNameText = name;
                        }
                        // Rebuilding the rows applies the visibility rule for "现金", showing or
                        // hiding the account section for the new choice.
                        mAdapter.notifyDataSetChanged();
                        mPop.dismiss();
                    }
                });
                mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() *
                        0.6 +
                        0.5), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(bankName, Gravity.CENTER, 0, 0);// 显示位置
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                // A cached list is shown at once; otherwise the request below fills mData and
                // attaches the adapter when it replies.
                if (mData != null) {
                    view.setAdapter(new BankListAdapter(mData));
                } else {
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_bank_type").build().execute
                            (new MyCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    mData = new Gson().fromJson(response, BankBean.class).data;
                                    view.setAdapter(new BankListAdapter(mData));
                                }
                            });
                }
            }
        }
    }

    /**
     * Formats the picked day as yyyy-MM-dd, shows it in the remembered view and stores it in the
     * remembered row. monthOfYear is zero-based like Calendar's month, so it passes straight to
     * set, and the formatter shows it as a one-based month.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String showResult = format.format(calendar.getTime());
        mCurrentDateView.setText(showResult);
        PayForm.Data object = mList.get(mCurrentPosition);
        object.tradeDate = showResult;
    }

    /**
     * Opens a date dialog preset to today with this fragment as the listener, so the picked date
     * arrives in onDateSet.
     */
    private void setTime() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();// 要格式化的日期
        c.setTime(myDate);
        int iYear = c.get(Calendar.YEAR); // 获取当前日期的年份
        int iMonth = c.get(Calendar.MONTH);// 获取当前日期的月份
        int iDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前日期的日期号码
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, iYear, iMonth, iDay);
        dlg.show();
    }

    /**
     * Toggles a full-width menu popup with a single entry. It is placed at the selector's screen
     * position, moved down by the selector's measured height, so it appears just below it.
     */
    private void setSelectorWindow() {
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, new String[]{
                    "查看案件",}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressWarnings("rawtypes")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only position 0 exists; it opens LookCaseActivity with the current case id.
                    switch (position) {
                        case 0:
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    // The menu closes after any item is tapped, which also restores the dimmed
                    // window through the dismiss listener.
                    mWindow1.dismiss();
                }
            });
            mWindow1 = new PopupWindow(mContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector
                    .getMeasuredHeight());
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }
}
