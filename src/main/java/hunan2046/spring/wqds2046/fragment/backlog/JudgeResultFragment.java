/*
 * Lets the user view, edit and submit the list of property enforcement-result forms for the
 * activity's current case. initView wires the buttons and calls getPayFormInfo, which fills the
 * shared list mList from the server; on an error or an empty reply, the list starts with one blank
 * form instead. CostFormAdapter draws one row per form, adding a section that depends on the
 * form's property type. Typing, date pickers and dictionary popups write straight back into the
 * mList entries. The next-step button checks every form with JudgeEmpty, turns mList into JSON and
 * posts it through updateDatas; a reply then opens BacklogDetailFragment. Until the first load
 * assigns mList, the add and next buttons do nothing.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import hunan2046.spring.wqds2046.bean.PropertyForm;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.DecimalInputFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Presents the enforcement-result forms; all inner adapters read and write the outer mList.
 */
public class JudgeResultFragment extends BaseFragment {

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.btn_addmore)
    protected TextView addMore;

    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.lv_costform)
    protected ListView mCostFormContainer;

    @Bind(R.id.tv_1)
    protected TextView btn1;

    /**
     * Holds the forms being edited; row positions in the adapter are indexes into this list. It is
     * null until a getPayFormInfo callback assigns it.
     */
    private List<PropertyForm.Data> mList;

    /**
     * Set only in the getPayFormInfo callbacks; showDataList calls it to redraw all rows after a
     * property-type change.
     */
    private CostFormAdapter mAdapter;

    /**
     * Loading indicator shared by the load and submit requests; each request replaces it with a
     * new dialog before showing it.
     */
    private Dialog dialog;

    /**
     * Menu popup under mSelector, kept so that a second tap can close it instead of opening
     * another.
     */
    private PopupWindow mWindow1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costform;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // When the activity's backLogIsCommit flag is set, the fragment removes itself and returns
        // before binding. No listeners are set and nothing is loaded.
        if(mActivity.backLogIsCommit){
            removeFragment();
            return;
        }

        // Must come before the setText calls below, because the bound fields are null until then.
        ButterKnife.bind(this, view);

        addMore.setText("新增表格");
        mTitle.setText("强制执行结果");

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
                // Ignored until the load callback has assigned mList. A new form carries only the
                // case id, so JudgeEmpty rejects it until its fields are filled.
                if (mList == null) {
                    return;
                }

                PropertyForm.Data object = new PropertyForm.Data();
                object.caseId = mActivity.mCurrentBusCaseId;

                mList.add(object);
                mAdapter.notifyDataSetChanged();

            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null) {
                    return;
                }


                // The whole list is sent at once, as one JSON array string, and only if every form
                // passes. One incomplete form blocks the submit and shows a toast instead.
                if (JudgeEmpty()) {
                    Gson mGson = new Gson();
                    String data = mGson.toJson(mList);
                    Log.e("123", data);
                    updateDatas(data);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }


            }
        });

        getPayFormInfo();

    }

    /**
     * Walks the forms and returns false at the first one that lacks a common field or a field its
     * property type requires. Type codes other than the five checked here need only the common
     * fields. An empty list returns true.
     */
    private boolean JudgeEmpty() {


        for (PropertyForm.Data payFormBean : mList) {

            if (TextUtils.isEmpty(payFormBean.defendant.defendantName)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.belongTo)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.relations)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.checkPerson)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.checkDate)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.valueAmount+"")) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.propertyDesc)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.enforceWay)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.enforceDate)) {
                return false;
            }

            if (TextUtils.isEmpty(payFormBean.propertyType)) {
                return false;
            }

            // The isEmpty check just above returns false for null, so propertyType is non-null
            // here and equals cannot throw.
            if(payFormBean.propertyType.equals("CC01")){

                if (TextUtils.isEmpty(payFormBean.houseAddress)) {
                    return false;
                }

                if (TextUtils.isEmpty(payFormBean.houseAcreage+"")) {
                    return false;
                }

                if (TextUtils.isEmpty(payFormBean.immovablesUse)) {
                    return false;
                }

            }else if(payFormBean.propertyType.equals("CC02")){

                if (TextUtils.isEmpty(payFormBean.carBrand)) {
                    return false;
                }

                if (TextUtils.isEmpty(payFormBean.carBuyTime)) {
                    return false;
                }

                if (TextUtils.isEmpty(payFormBean.immovablesUse)) {
                    return false;
                }

            }else if(payFormBean.propertyType.equals("CC03")){

                if (TextUtils.isEmpty(payFormBean.deviceName)) {
                    return false;
                }

                if (TextUtils.isEmpty(payFormBean.deviceModel)) {
                    return false;
                }

                if (TextUtils.isEmpty(payFormBean.deviceProducer)) {
                    return false;
                }

            }else if(payFormBean.propertyType.equals("CC05")){

                if (TextUtils.isEmpty(payFormBean.bankName)) {
                    return false;
                }

                if (TextUtils.isEmpty(payFormBean.accountNum)) {
                    return false;
                }

            }else if(payFormBean.propertyType.equals("CC10")){

                if (TextUtils.isEmpty(payFormBean.insuranceName)) {
                    return false;
                }

            }

        }

        return true;
    }

    /**
     * Shows a cancellable loading dialog, posts the current case id and builds mList and the
     * adapter from the reply. On a network error, it falls back to one blank form carrying the
     * case id, so the user can still enter data. Both paths dismiss the dialog.
     */
    private void getPayFormInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post()
                .url(Constants.URL.BACKLOG_PROPERTY_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        e.printStackTrace();
                        PropertyForm.Data object = new PropertyForm.Data();
                        object.caseId = mActivity.mCurrentBusCaseId;
                        mList = new ArrayList<>();
                        mList.add(object);
                        mAdapter = new CostFormAdapter();
                        mCostFormContainer.setAdapter(mAdapter);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            Gson mGson = new Gson();
                            // Only the data list of the parsed PropertyForm is kept. If fromJson
                            // throws, mList keeps its previous value and no adapter is attached.
                            mList = mGson.fromJson(response, PropertyForm.class).data;
                            // The adapter can be created before mList is replaced, because
                            // getCount and getView read the outer field when setAdapter attaches
                            // the adapter below.
                            mAdapter = new CostFormAdapter();
                            if (mList == null || mList.size() == 0) {//如果没有数据
                                PropertyForm.Data object = new PropertyForm.Data();
                                object.caseId = mActivity.mCurrentBusCaseId;

                                mList = new ArrayList<>();
                                mList.add(object);
                            }
                            mCostFormContainer.setAdapter(mAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                });


    }

    /**
     * Posts the JSON under propertyRegisterJsonStr. Any reply counts as success and its body is
     * only logged; on success the fragment shows a toast and moves on to BacklogDetailFragment. On
     * a network error it shows a toast and leaves mList as it is, so the user can press next
     * again.
     */
    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post()
                .url(Constants.URL.BACKLOG_PROPERTY_SUBMIT_URL)
                .addParams("propertyRegisterJsonStr", caseFeeJsonStr)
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

                        addFragment(new BacklogDetailFragment());
                    }
                });
    }

    /**
     * Toggles the menu: while it is showing, a tap only dismisses it. Otherwise it builds a
     * one-item list and places its top-left corner at the selector's screen x and just below the
     * selector. For example, a selector at (600, 80) with a measured height of 48 puts the popup
     * at (600, 128). The window is dimmed while the popup is open, and the dismiss listener
     * restores it.
     */
    private void setSelectorWindow() {

        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {

            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The list has one entry, so only position 0 does anything: it opens
                    // LookCaseActivity with the current case id.
                    switch (position) {
                        case 0:
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                    }

                    // Dismissing here also triggers the dismiss listener below, which undims the
                    // window.
                    mWindow1.dismiss();
                }
            });

            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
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

    /**
     * Draws each form as a new row and writes edits directly into the mList entries. It also
     * serves as the date listener for every date field. The click that opens a picker first
     * records the target view and row in mCurrentDateView and mCurrentPosition, and onDateSet
     * reads them back.
     */
    class CostFormAdapter extends BaseAdapter implements DatePickerDialog.OnDateSetListener {

        private LayoutInflater mLayoutInflater;
        private TextView mCurrentDateView;
        private int mCurrentPosition;
        /**
         * A single popup is shared by showDataList and showDenfandantList, so only one picker can
         * be open at a time.
         */
        private PopupWindow mPop;
        /**
         * Entries of the last picker list loaded. Each picker request replaces it, and item clicks
         * read it by position.
         */
        private List<BankBean.Data> mData;


        public CostFormAdapter() {
            mLayoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Reads the outer mList; the adapter is only attached after mList has been assigned.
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

        /**
         * Inflates a new row on every call and ignores convertView. Each EditText therefore gets
         * exactly one set of watchers, bound to the row's current position. Reusing a row would
         * add more watchers on top of the old ones.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View itemView = mActivity.getLayoutInflater().inflate(R.layout.item_property, null);

            TextView delete = (TextView) itemView.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the row was drawn.
                    // notifyDataSetChanged redraws every row, so positions stay in step: after
                    // removing index 1 of 3, the old index 2 is redrawn as row 1 with Watcher(1).
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

            final PropertyForm.Data data = mList.get(position);

            final TextView defendantName = (TextView) itemView.findViewById(R.id.defendantName);
            EditText belongTo = (EditText) itemView.findViewById(R.id.belongTo);
            final TextView relations = (TextView) itemView.findViewById(R.id.relations);
            final TextView propertyType = (TextView) itemView.findViewById(R.id.propertyType);
            EditText valueAmount = (EditText) itemView.findViewById(R.id.valueAmount);
            valueAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            valueAmount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            EditText propertyDesc = (EditText) itemView.findViewById(R.id.propertyDesc);
            final TextView checkDate = (TextView) itemView.findViewById(R.id.checkDate);
            final TextView enforceWay = (TextView) itemView.findViewById(R.id.enforceWay);
            enforceWay.setVisibility(View.VISIBLE);
            final TextView enforceDate = (TextView) itemView.findViewById(R.id.enforceDate);
            enforceDate.setVisibility(View.VISIBLE);
            EditText checkPerson = (EditText) itemView.findViewById(R.id.checkPerson);

            FrameLayout typecontainer = (FrameLayout) itemView.findViewById(R.id.rl_typecontainer);

            defendantName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDenfandantList(defendantName, data);
                }
            });
            defendantName.setText(data.defendant.defendantName);

            // Each watcher is added before its setText. Filling the field therefore also runs
            // setInfo, which writes the same trimmed text back into the form.
            belongTo.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                    payFormBean.belongTo = s.toString().trim();
                }
            });
            belongTo.setText(data.belongTo);

            relations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDataList("bus_people_relation", relations, data, 1);
                }
            });
            relations.setText(data.relationsText);

            propertyType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDataList("bus_property_type", propertyType, data, 2);
                }
            });
            propertyType.setText(data.propertyTypeText);

            valueAmount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                    // Blank or whitespace-only text is stored as 0; otherwise the trimmed text is
                    // parsed, so "12.50" is stored as 12.5.
                    payFormBean.valueAmount = Double.parseDouble(TextUtils.isEmpty(s.toString().trim()) ? "0" : s.toString().trim());
                }
            });
            // The number is shown through string concatenation, so the parsed value comes back in
            // Java's double form, e.g. 12.5 as "12.5".
            valueAmount.setText(data.valueAmount + "");

            propertyDesc.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                    payFormBean.propertyDesc = s.toString().trim();
                }
            });
            propertyDesc.setText(data.propertyDesc);

            checkDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which view and row the coming date belongs to; onDateSet uses both
                    // to choose the field and the mList entry.
                    mCurrentDateView = checkDate;
                    mCurrentPosition = position;

                    setTime();
                }
            });
            checkDate.setText(data.checkDate);

            checkPerson.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                    payFormBean.checkPerson = s.toString().trim();
                }
            });
            checkPerson.setText(data.checkPerson);

            enforceWay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDataList("bus_enforce_way", enforceWay, data, 5);
                }
            });
            enforceWay.setText(data.enforceWayText);

            enforceDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentDateView = enforceDate;
                    mCurrentPosition = position;

                    setTime();
                }
            });
            enforceDate.setText(data.enforceDate);


            // The extra section is chosen by the form's type code and placed in typecontainer. A
            // null or unlisted code adds no section.
            if ("CC01".equals(data.propertyType)) { //不动产

                View containerView = mLayoutInflater.inflate(R.layout.layout_housemoney, null);
                typecontainer.addView(containerView);

                EditText houseAddress = (EditText) containerView.findViewById(R.id.houseAddress);
                EditText houseAcreage = (EditText) containerView.findViewById(R.id.houseAcreage);
                houseAcreage.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
                houseAcreage.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                final TextView immovablesUse = (TextView) containerView.findViewById(R.id.immovablesUse);

                houseAddress.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.houseAddress = s.toString().trim();
                    }
                });
                houseAddress.setText(data.houseAddress);

                houseAcreage.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.houseAcreage = Double.parseDouble(TextUtils.isEmpty(s.toString().trim()) ? "0" : s.toString().trim());
                    }
                });
                // Written through the same watcher path as valueAmount, so an empty area is stored
                // as 0.
                houseAcreage.setText(data.houseAcreage + "");

                immovablesUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDataList("bus_immovables_use", immovablesUse, data, 3);
                    }
                });
                immovablesUse.setText(data.immovablesUseText);

            } else if ("CC02".equals(data.propertyType)) { //车辆

                View containerView = mLayoutInflater.inflate(R.layout.layout_carmoney, null);
                typecontainer.addView(containerView);

                EditText carBrand = (EditText) containerView.findViewById(R.id.carBrand);
                EditText carLicense = (EditText) containerView.findViewById(R.id.carLicense);
                final TextView carBuyTime = (TextView) containerView.findViewById(R.id.carBuyTime);
                // The vehicle section reuses the immovables-use dictionary and option 3, so it
                // fills the same immovablesUse fields as real estate.
                final TextView immovablesUse = (TextView) containerView.findViewById(R.id.immovablesUse);

                carBrand.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.carBrand = s.toString().trim();
                    }
                });
                carBrand.setText(data.carBrand);

                carLicense.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.carLicense = s.toString().trim();
                    }
                });
                carLicense.setText(data.carLicense);

                carBuyTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentDateView = carBuyTime;
                        mCurrentPosition = position;

                        setTime();
                    }
                });
                carBuyTime.setText(data.carBuyTime);

                immovablesUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDataList("bus_immovables_use", immovablesUse, data, 3);
                    }
                });
                immovablesUse.setText(data.immovablesUseText);

            } else if ("CC03".equals(data.propertyType)) { //设备

                View containerView = mLayoutInflater.inflate(R.layout.layout_devmoney, null);
                typecontainer.addView(containerView);

                EditText deviceName = (EditText) containerView.findViewById(R.id.deviceName);
                EditText deviceModel = (EditText) containerView.findViewById(R.id.deviceModel);
                EditText deviceProducer = (EditText) containerView.findViewById(R.id.deviceProducer);
                // The device layout reuses the carBuyTime id, so onDateSet stores a device date in
                // carBuyTime.
                final TextView carBuyTime = (TextView) containerView.findViewById(R.id.carBuyTime);
                final TextView immovablesUse = (TextView) containerView.findViewById(R.id.immovablesUse);

                deviceName.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.deviceName = s.toString().trim();
                    }
                });
                deviceName.setText(data.deviceName);

                deviceModel.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.deviceModel = s.toString().trim();
                    }
                });
                deviceModel.setText(data.deviceModel);

                deviceProducer.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.deviceProducer = s.toString().trim();
                    }
                });
                deviceProducer.setText(data.deviceProducer);

                carBuyTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentDateView = carBuyTime;
                        mCurrentPosition = position;

                        setTime();
                    }
                });
                carBuyTime.setText(data.carBuyTime);

                immovablesUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDataList("bus_immovables_use", immovablesUse, data, 3);
                    }
                });
                immovablesUse.setText(data.immovablesUseText);

            } else if ("CC05".equals(data.propertyType)) { //存款

                View containerView = mLayoutInflater.inflate(R.layout.layout_bankmoney, null);
                typecontainer.addView(containerView);

                final TextView bankName = (TextView) containerView.findViewById(R.id.bankName);
                EditText accountNum = (EditText) containerView.findViewById(R.id.accountNum);
                // Account numbers are entered with the plain numeric keyboard, without the decimal
                // flag.
                accountNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);

                bankName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDataList("bus_bank_type", bankName, data, 4);
                    }
                });
                bankName.setText(data.bankNameText);

                accountNum.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.accountNum = s.toString().trim();
                    }
                });
                accountNum.setText(data.accountNum);

            } else if ("CC10".equals(data.propertyType)) { //保险

                View containerView = mLayoutInflater.inflate(R.layout.layout_cantmovemoney, null);
                typecontainer.addView(containerView);

                EditText insuranceName = (EditText) containerView.findViewById(R.id.insuranceName);

                insuranceName.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(PropertyForm.Data payFormBean, CharSequence s) {
                        payFormBean.insuranceName = s.toString().trim();
                    }
                });
                insuranceName.setText(data.insuranceName);
            }

            return itemView;
        }


        /**
         * Opens a date picker preset to today, with this adapter as its callback. Calendar.MONTH
         * is 0-based, which is the form DatePickerDialog expects.
         */
        private void setTime() {
            Calendar d = Calendar.getInstance(Locale.CHINA);
            Date myDate = new Date();
            d.setTime(myDate);
            int year = d.get(Calendar.YEAR);
            int month = d.get(Calendar.MONTH);
            int day = d.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month,
                    day);
            dlg.show();
        }

        /**
         * Formats the chosen date as yyyy-MM-dd. monthOfYear is 0-based, as Calendar.set expects,
         * so monthOfYear 2 and day 5 give a string ending in "-03-05". The view id then decides
         * which field of the recorded row gets the string; any other id only changes the text.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.set(year, monthOfYear, dayOfMonth);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            String data = format1.format(c.getTime());

            mCurrentDateView.setText(data);

            switch (mCurrentDateView.getId()) {

                case R.id.checkDate:
                    mList.get(mCurrentPosition).checkDate = data;
                    break;
                case R.id.enforceDate:
                    mList.get(mCurrentPosition).enforceDate = data;
                    break;
                case R.id.carBuyTime:
                    mList.get(mCurrentPosition).carBuyTime = data;
                    break;

            }
        }


        /**
         * Toggles a centred picker: while it is open, a tap only closes it. Its size is 60% of the
         * screen width and height, rounded to the nearest pixel, so a 1080×1920 display gives
         * 648×1152. It opens empty and is filled when the dictionary request for type returns.
         * option selects which id/text pair receives the choice: 1 relations, 2 propertyType, 3
         * immovablesUse, 4 bankName, 5 enforceWay.
         */
        private void showDataList(String type, final TextView textView, final PropertyForm.Data data, final int option) {

            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                final ListView view = new ListView(mActivity);

                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String text = mData.get(position).text;
                        // This local type shadows the method parameter; it holds the chosen
                        // entry's id, which is stored next to its display text.
                        String type = mData.get(position).id;
                        textView.setText(text);

                        if (option == 1) {
                            data.relations = type;
                            data.relationsText = text;
                        } else if (option == 2) {
                            data.propertyType = type;
                            data.propertyTypeText = text;
                            // A new type needs a different section, so every row is redrawn.
                            // Fields entered for the previous type stay in the form.
                            mAdapter.notifyDataSetChanged();
                        } else if (option == 3) {
                            data.immovablesUse = type;
                            data.immovablesUseText = text;
                        } else if (option == 4) {
                            data.bankName = type;
                            data.bankNameText = text;
                        } else if (option == 5) {
                            data.enforceWay = type;
                            data.enforceWayText = text;
                        }

                        mPop.dismiss();
                    }
                });

                mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5),
                        (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);

                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(textView, Gravity.CENTER, 0, 0);
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });

                HttpUtils.post()
                        .url(Constants.URL.DATAURL)
                        .addParams("type", type)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                                // On a failed request the list keeps no adapter, so the popup
                                // stays empty until the user closes it.
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);

                                Gson mGson = new Gson();
                                // Replaces the shared mData, which the item click handler above
                                // reads by position.
                                mData = mGson.fromJson(response, BankBean.class).data;
                                view.setAdapter(new BankListAdapter(mData));

                            }
                        });

            }
        }

        /**
         * Works like showDataList but loads the current case's defendants. The choice fills
         * data.defendant, whose name JudgeEmpty requires.
         */
        private void showDenfandantList(final TextView textView, final PropertyForm.Data data) {

            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                final ListView view = new ListView(mActivity);

                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String text = mData.get(position).text;
                        String type = mData.get(position).id;
                        textView.setText(text);

                        data.defendant.id = type;
                        data.defendant.defendantName = text;

                        mPop.dismiss();
                    }
                });

                mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5),
                        (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);

                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                mPop.showAtLocation(textView, Gravity.CENTER, 0, 0);
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });

                HttpUtils.post()
                        .url(Constants.URL.BACKLOG_PROPERTY_DEFANDANTLIST_URL)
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

                                Gson mGson = new Gson();
                                mData = mGson.fromJson(response, BankBean.class).data;
                                view.setAdapter(new BankListAdapter(mData));

                            }
                        });

            }
        }

        /**
         * Keeps the row position given at creation, looks up the mList entry at that index on
         * every change and passes it to setInfo. This relies on rows being redrawn after each list
         * change, so positions match indexes.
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

                // Runs on each keystroke and also on the setText calls in getView.
                PropertyForm.Data payFormBean = mList.get(position);
                setInfo(payFormBean, s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            public abstract void setInfo(PropertyForm.Data payFormBean, CharSequence s);
        }

    }

    /**
     * Shows the text of each dictionary or defendant entry for the picker popups.
     */
    class BankListAdapter extends BaseAdapter {

        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter can be attached even when the reply
            // held no data.
            return mDatas == null ? 0 : mDatas.size() == 0 ? 0 : mDatas.size();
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
            // Like the form rows, a new row view is inflated for each position, without reuse.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);

            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);

            return view;
        }
    }

}
