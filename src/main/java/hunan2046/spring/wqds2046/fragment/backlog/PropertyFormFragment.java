/*
 * Shows and edits the property registration rows for the current case, then submits them. initView
 * starts a load that fills mList, and CostFormAdapter renders one editable card per row. Text
 * watchers, pickers and popups write each edit straight back into the matching PropertyForm.Data,
 * so mList holds what gets submitted. The next button runs JudgeEmpty over the rows and, if they
 * pass, posts mList as one JSON string. A reply with status 1 then moves on to
 * BacklogDetailFragment. Choice lists for relation, property type, use, bank and defendant are
 * fetched on demand into one shared popup.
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
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.PropertyForm;
import hunan2046.spring.wqds2046.bean.PropertyForm.Data;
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

public class PropertyFormFragment extends BaseFragment {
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
    @Bind(R.id.tv_2)
    protected TextView btn2;

    /**
     * Rows rendered by CostFormAdapter and edited in place by its listeners. It stays null until a
     * load response parses, which is why the add and next buttons check it first. It is serialized
     * as a whole on submit.
     */
    private List<PropertyForm.Data> mList;

    /**
     * Progress dialog, replaced by a new one on each load or submit; the callbacks dismiss
     * whichever dialog the field holds when they run.
     */
    private Dialog dialog;
    /**
     * Title menu popup, kept so that a second tap on mSelector closes the open menu instead of
     * stacking another.
     */
    private PopupWindow mWindow1;
    /**
     * Created only once a load response parses, so it is null before then and after a failed load.
     */
    private CostFormAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costform;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // When the back-log flow is already committed, the fragment removes itself and returns
        // before binding, so no listener below is set and no load starts.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        // Binding must come first: every widget field used below is null until ButterKnife fills
        // it from rootView.
        ButterKnife.bind(this,rootView);

        addMore.setText("新增表格");
        mTitle.setText("财产登记表");
        btn1.setText("下一步");

        // The title menu trigger is made visible here and toggles the popup built in
        // setSelectorWindow.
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
                // Does nothing until getPayFormInfo has produced both the list and the adapter.
                // The new row carries only the case id; everything else is filled in through its
                // card.
                if (mList == null || mAdapter == null) {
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
                if (mList == null || mAdapter == null) {
                    return;
                }
                // Validation gates submission; on success the whole list, including rows added
                // here, is sent as one JSON array string.
                if (JudgeEmpty()) {
                    String caseFeeJsonStr = new Gson().toJson(mList);
                    Log.e("123", caseFeeJsonStr);
                    // 提交更新
                    updateDatas(caseFeeJsonStr);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        // The second button goes to BacklogDetailFragment without validating or submitting
        // anything.
        btn2.setText("无财产线索");
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new BacklogDetailFragment());
            }
        });
        // Loading starts only after every listener is in place; the list appears when the response
        // arrives.
        getPayFormInfo();
    }

    /**
     * Returns false at the first row that misses a required field and true only when every row
     * passes, so an empty list passes. Eight fields are checked on each row, then more depending
     * on propertyType: CC01 needs houseAddress, houseAcreage and immovablesUse; CC02 needs
     * carBrand, carBuyTime and immovablesUse; CC03 needs deviceName, deviceModel and
     * deviceProducer; CC05 needs bankName and accountNum; CC10 needs insuranceName; any other code
     * needs nothing more.
     */
    private boolean JudgeEmpty(){
        for (PropertyForm.Data data : mList) {
            if (TextUtils.isEmpty(data.defendant.defendantName)) {
                return false;
            }
            if (TextUtils.isEmpty(data.belongTo)) {
                return false;
            }
            if (TextUtils.isEmpty(data.relations)) {
                return false;
            }
            if (TextUtils.isEmpty(data.checkPerson)) {
                return false;
            }
            if (TextUtils.isEmpty(data.checkDate)) {
                return false;
            }
            if (TextUtils.isEmpty(data.valueAmount + "")) {
                return false;
            }
            if (TextUtils.isEmpty(data.propertyDesc)) {
                return false;
            }
            // propertyType is known to be non-empty past this check, so the equals calls below
            // never run on null.
            if (TextUtils.isEmpty(data.propertyType)) {
                return false;
            }

            if (data.propertyType.equals("CC01")) {
                if (TextUtils.isEmpty(data.houseAddress)) {
                    return false;
                } else if (TextUtils.isEmpty(data.houseAcreage + "")) {
                    return false;
                } else if (TextUtils.isEmpty(data.immovablesUse)) {
                    return false;
                }
            } else if (data.propertyType.equals("CC02")) {
                if (TextUtils.isEmpty(data.carBrand)) {
                    return false;
                } else if (TextUtils.isEmpty(data.carBuyTime)) {
                    return false;
                } else if (TextUtils.isEmpty(data.immovablesUse)) {
                    return false;
                }
            } else if (data.propertyType.equals("CC03")) {
                // Device rows also show carBuyTime and immovablesUse, but only these three fields
                // are required for them.
                if (TextUtils.isEmpty(data.deviceName)) {
                    return false;
                } else if (TextUtils.isEmpty(data.deviceModel)) {
                    return false;
                } else if (TextUtils.isEmpty(data.deviceProducer)) {
                    return false;
                }
            } else if (data.propertyType.equals("CC05")) {
                if (TextUtils.isEmpty(data.bankName)) {
                    return false;
                } else if (TextUtils.isEmpty(data.accountNum)) {
                    return false;
                }
            } else if (data.propertyType.equals("CC10")) {
                if (TextUtils.isEmpty(data.insuranceName)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows a loading dialog that the back key can cancel but an outside touch cannot, then posts
     * the current case id and fills mList from the reply.
     */
    private void getPayFormInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 获取财产登记表信息
        HttpUtils.post()
                .url(Constants.URL.BACKLOG_PROPERTY_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure mList stays null, which leaves the add and next
                        // buttons inert.
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "加载失败!", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            // The rows come from the data field of the parsed PropertyForm; if
                            // parsing throws, control jumps to the catch and the ListView never
                            // gets an adapter.
                            mList = new Gson()
                                    .fromJson(
                                            response,
                                            PropertyForm.class).data;

                            // The adapter reads mList on every getCount, so creating it before the
                            // seeding below still shows the seeded row.
                            mAdapter = new CostFormAdapter();
                            //无数据，至少提供一条
                            if (mList == null || mList.size() == 0) {
                                PropertyForm.Data object = new PropertyForm.Data();
                                object.caseId = mActivity.mCurrentBusCaseId;
                                mList = new ArrayList<PropertyForm.Data>();
                                mList.add(object);
                            }
                            // Setting the adapter is the step that makes the cards appear.
                            mCostFormContainer.setAdapter(mAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "加载失败!", Toast.LENGTH_SHORT)
                                    .show();
                        } finally {
                            // finally closes the dialog whether the parse succeeds or throws.
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Posts the serialized rows under propertyRegisterJsonStr, behind the same kind of cancelable
     * progress dialog as loading.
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
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only status 1 moves on to BacklogDetailFragment; any other shows the
                        // server's message and keeps the form.
                        Log.e("123", response);
                        // The dialog is closed before parsing, so it is gone whatever the reply
                        // contains.
                        dialog.dismiss();
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        if (msgReturn.status != 1) {
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT)
                                .show();
                        addFragment(new BacklogDetailFragment());
                    }
                });

    }

    /**
     * 设置标题选择弹窗
     */
    private void setSelectorWindow() {
        // Toggle: builds and shows the menu when none exists or the last one is closed; otherwise
        // closes the open one.
        if (mWindow1 == null || !mWindow1.isShowing()) {
            ListView mContentView = new ListView(mActivity);
            // The menu has a single entry, so position 0 is the only case the switch handles.
            mContentView.setAdapter(new ArrayAdapter<String>(mActivity,
                    android.R.layout.simple_list_item_1, new String[] { "查看案件" }));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Opens LookCaseActivity for the current case, passing its id as the
                            // caseId extra.
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(
                                    mActivity,
                                    LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                    }
                    // Runs after the switch for every item tap, so any selection closes the menu.
                    mWindow1.dismiss();
                }
            });
            // The last argument makes the popup focusable, so it takes touches and the back key
            // while it is open.
            mWindow1 = new PopupWindow(mContentView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    R.drawable.bg_popup));
            // Places the menu's top-left corner at mSelector's left edge and just below it: with
            // the selector's screen top at 100 and a measured height of 48, the menu's y is 148.
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0],
                    location[1] + mSelector.getMeasuredHeight());
            // windowDark on show is paired with windowLight in the dismiss listener, so every way
            // of closing the menu restores the window.
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        } else {
            mWindow1.dismiss();
        }
    }

    /**
     * Builds one card per mList row and owns the pickers that edit it. It is also the
     * DatePickerDialog listener, so a chosen date is routed through mCurrentDateView and
     * mCurrentPosition, which the click handlers set just before setTime opens the dialog.
     */
    class CostFormAdapter extends BaseAdapter implements DatePickerDialog.OnDateSetListener {

        private LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();
        /**
         * Single selection popup shared by showDataList and showDenfandantList; while it is
         * showing, a tap on any picker field closes it instead of opening another.
         */
        private PopupWindow mPop;
        /**
         * Options from the most recent answered request, read by position when an option is
         * tapped; both pickers overwrite it.
         */
        private List<BankBean.Data> mData;
        /**
         * Date field that the next onDateSet writes into; mCurrentPosition below names its row.
         */
        private TextView mCurrentDateView;
        private int mCurrentPosition;

        @Override
        public int getCount() {
            // Rows come straight from mList; getItem and getItemId return fixed values, and row
            // lookups go through mList instead.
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
            // A fresh card is inflated on every call rather than reusing convertView, so
            // typecontainer starts empty and receives at most one sub-layout, and no listener from
            // another row carries over.
            View itemView = mActivity.getLayoutInflater().inflate(
                    R.layout.item_property, null);

            // 删除按钮
            TextView delete = (TextView) itemView.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the row at the position this card was built for;
                    // notifyDataSetChanged then rebuilds every card, so later rows get their new
                    // positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

            // The row object is captured here for the pickers, while each Watcher looks its row up
            // again by position on every change.
            final PropertyForm.Data data = mList.get(position);
            // 被告
            final TextView defendantName = (TextView) itemView.findViewById(R.id.defendantName);
            
            // 所属
            final EditText belongTo = (EditText) itemView.findViewById(R.id.belongTo);
            
            // 关系
            final TextView relations = (TextView) itemView.findViewById(R.id.relations);
            
            // 财产类型
            final TextView propertyType = (TextView) itemView.findViewById(R.id.propertyType);
            
            // 金额
            final EditText valueAmount = (EditText) itemView.findViewById(R.id.valueAmount);
            // Numeric keypad with a decimal point; DecimalInputFilter(7,2) further limits what can
            // be typed.
            valueAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            valueAmount.setFilters(new InputFilter[] { new DecimalInputFilter(7,2) });
            
            // 描述概况
            final EditText propertyDesc = (EditText) itemView.findViewById(R.id.propertyDesc);
            
            // 核实日期
            final TextView checkDate = (TextView) itemView.findViewById(R.id.checkDate);
            
            // 核实人
            final EditText checkPerson = (EditText) itemView.findViewById(R.id.checkPerson);

            // 根据财产类型动态添加table
            final FrameLayout typecontainer = (FrameLayout) itemView.findViewById(R.id.rl_typecontainer);


            // 设置被告
            defendantName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The defendant picker writes both the defendant's id and name into this row.
                    showDenfandantList(defendantName, data);
                }
            });
            defendantName.setText(data.defendant.defendantName);
            // 设置所属
            belongTo.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(Data payFormBean, CharSequence s) {
                    payFormBean.belongTo = s.toString().trim();
                }
            });
            belongTo.setText(data.belongTo);
            // 设置关系
            relations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 makes the chosen option update relations and relationsText.
                    showDataList("bus_people_relation", relations, data, 1);
                }
            });
            relations.setText(data.relationsText);
            // 设置财产类型
            propertyType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2 also rebuilds the list, so this card gets the sub-layout that matches
                    // the newly chosen type.
                    showDataList("bus_property_type", propertyType, data, 2);
                }
            });
            propertyType.setText(data.propertyTypeText);
            
            // 设置金额
            valueAmount.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(Data payFormBean, CharSequence s) {
                    // A blank field stores 0 instead of making parseDouble throw: clearing a field
                    // that held 12.5 leaves 0.0 in the row.
                    payFormBean.valueAmount = Double
                            .parseDouble(TextUtils.isEmpty(s.toString().trim()) ? "0"
                                    : s.toString().trim());
                }
            });
            valueAmount.setText(data.valueAmount + "");

            propertyDesc.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(Data payFormBean, CharSequence s) {
                    payFormBean.propertyDesc = s.toString().trim();
                }
            });
            propertyDesc.setText(data.propertyDesc);

            checkDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which view and row the picked date belongs to before opening the
                    // dialog.
                    mCurrentDateView = checkDate;
                    mCurrentPosition = position;
                    setTime();
                }
            });
            checkDate.setText(data.checkDate);

            checkPerson.addTextChangedListener(new Watcher(position) {
                @Override
                public void setInfo(Data payFormBean, CharSequence s) {
                    payFormBean.checkPerson = s.toString().trim();
                }
            });
            checkPerson.setText(data.checkPerson);

            // 动态设置子table
            if ("CC01".equals(data.propertyType)) {
                View layoutView = mLayoutInflater.inflate(R.layout.layout_housemoney, null);
                typecontainer.addView(layoutView);

                final EditText houseAddress = (EditText) layoutView.findViewById(R.id.houseAddress);
                final EditText houseAcreage = (EditText) layoutView.findViewById(R.id.houseAcreage);
                EditText houseLicense = (EditText) layoutView.findViewById(R.id.houseLicense);
                // Acreage gets the same decimal keypad and DecimalInputFilter(7,2) as the amount.
                houseAcreage.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                houseAcreage.setFilters(new InputFilter[] { new DecimalInputFilter(7,2) });
                final TextView immovablesUse = (TextView) layoutView.findViewById(R.id.immovablesUse);

                houseAddress.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.houseAddress = s.toString().trim();
                    }
                });
                houseAddress.setText(data.houseAddress);

                houseAcreage.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.houseAcreage = Double
                                .parseDouble(TextUtils.isEmpty(s.toString().trim()) ? "0"
                                        : s.toString().trim());
                    }
                });
                houseAcreage.setText(data.houseAcreage + "");

                // houseLicense is stored in the row but JudgeEmpty does not require it.
                houseLicense.addTextChangedListener(new Watcher(position) {

                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.houseLicense = s.toString().trim();
                    }
                });
                houseLicense.setText(data.houseLicense);

                immovablesUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 3 stores the chosen option's id in immovablesUse and its label in
                        // immovablesUseText.
                        showDataList("bus_immovables_use", immovablesUse, data, 3);
                    }
                });
                immovablesUse.setText(data.immovablesUseText);

            } else if ("CC02".equals(data.propertyType)) {
                View layoutView = mLayoutInflater.inflate(R.layout.layout_carmoney, null);
                typecontainer.addView(layoutView);

                EditText carBrand = (EditText) layoutView.findViewById(R.id.carBrand);
                EditText carLicense = (EditText) layoutView.findViewById(R.id.carLicense);
                final TextView carBuyTime = (TextView) layoutView.findViewById(R.id.carBuyTime);
                final TextView immovablesUse = (TextView) layoutView.findViewById(R.id.immovablesUse);

                carBrand.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.carBrand = s.toString().trim();
                    }
                });
                carBrand.setText(data.carBrand);

                // carLicense is stored in the row but JudgeEmpty does not require it.
                carLicense.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.carLicense = s.toString().trim();
                    }
                });
                carLicense.setText(data.carLicense);

                carBuyTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This view has the id R.id.carBuyTime, which onDateSet maps to the row's
                        // carBuyTime field.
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

            } else if ("CC03".equals(data.propertyType)) {
                View layoutView = mLayoutInflater.inflate(R.layout.layout_devmoney, null);
                typecontainer.addView(layoutView);

                EditText deviceName = (EditText) layoutView.findViewById(R.id.deviceName);
                EditText deviceModel = (EditText) layoutView.findViewById(R.id.deviceModel);
                EditText deviceProducer = (EditText) layoutView.findViewById(R.id.deviceProducer);
                // The device layout reuses the carBuyTime and immovablesUse ids, so dates and uses
                // picked here go into the same row fields as for cars.
                final TextView carBuyTime = (TextView) layoutView.findViewById(R.id.carBuyTime);
                final TextView immovablesUse = (TextView) layoutView.findViewById(R.id.immovablesUse);

                deviceName.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.deviceName = s.toString().trim();
                    }

                });
                deviceName.setText(data.deviceName);

                deviceModel.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.deviceModel = s.toString().trim();
                    }
                });
                deviceModel.setText(data.deviceModel);

                deviceProducer.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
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

            } else if ("CC05".equals(data.propertyType)) {
                View layoutView = mLayoutInflater.inflate(R.layout.layout_bankmoney, null);
                typecontainer.addView(layoutView);

                final TextView bankName = (TextView) layoutView.findViewById(R.id.bankName);
                EditText accountNum = (EditText) layoutView.findViewById(R.id.accountNum);
                // The account number gets a plain numeric keypad with no decimal filter.
                accountNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);

                bankName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 4 stores the bank option's id in bankName and its label in
                        // bankNameText; the card shows the label.
                        showDataList("bus_bank_type", bankName, data, 4);
                    }
                });
                bankName.setText(data.bankNameText);

                accountNum.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.accountNum = s.toString().trim();
                    }
                });
                accountNum.setText(data.accountNum);

            } else if ("CC10".equals(data.propertyType)) {
                View layoutView = mLayoutInflater.inflate(R.layout.layout_cantmovemoney, null);
                typecontainer.addView(layoutView);

                // The insurance name is the only extra field for CC10 rows and is required by
                // JudgeEmpty.
                EditText insuranceName = (EditText) layoutView.findViewById(R.id.insuranceName);
                insuranceName.addTextChangedListener(new Watcher(position) {
                    @Override
                    public void setInfo(Data payFormBean, CharSequence s) {
                        payFormBean.insuranceName = s.toString().trim();
                    }
                });
                insuranceName.setText(data.insuranceName);
            }

            return itemView;
        }


        /**
         * 设置时间
         */
        private void setTime() {
            // Opens a picker preset to today's date; the chosen date arrives in onDateSet on this
            // adapter.
            Calendar d = Calendar.getInstance(Locale.CHINA);
            Date myDate = new Date();
            d.setTime(myDate);
            int year = d.get(Calendar.YEAR);
            int month = d.get(Calendar.MONTH);
            int day = d.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
            dlg.show();
        }

        /**
         * 将选择的日期写入当前输入框和对应的数据
         */
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based like Calendar's, so it passes through unchanged; the
            // result is formatted as yyyy-MM-dd for both the view and the row.
            Calendar c = Calendar.getInstance();
            c.set(year, monthOfYear, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String formatStr = format.format(c.getTime());
            mCurrentDateView.setText(formatStr);

            // The view id picks the row field: checkDate goes to checkDate, and carBuyTime, used
            // by both the car and device layouts, goes to carBuyTime.
            switch (mCurrentDateView.getId()) {
                case R.id.checkDate:
                    mList.get(mCurrentPosition).checkDate = formatStr;
                    break;
                case R.id.carBuyTime:
                    mList.get(mCurrentPosition).carBuyTime = formatStr;
                    break;
            }

        }

        /**
         * 获取数据
         * 
         * @param type
         * @param textView
         * @param i
         *            此参数代表点击的是哪一个控件 1,2,3,4代表不同的控件
         */
        private void showDataList(String type, final TextView textView, final PropertyForm.Data data, final int i) {
            // Second tap while the popup is open only closes it. Otherwise the popup is shown
            // empty and filled when the options for type arrive; i selects which row fields a tap
            // writes.
            if (mPop != null && mPop.isShowing()) {
                mPop.dismiss();
            } else {
                final ListView view = new ListView(mActivity);
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each option's id becomes the stored code and its text the shown label.
                        String text = mData.get(position).text;
                        String type = mData.get(position).id;
                        textView.setText(text);
                        if (i == 1) {
                            data.relations = type;
                            data.relationsText = text;
                        } else if (i == 2) {
                            data.propertyType = type;
                            data.propertyTypeText = text;
                            // Only a type change rebuilds the cards, because only it changes which
                            // sub-layout a card shows.
                            mAdapter.notifyDataSetChanged();
                        } else if (i == 3) {
                            data.immovablesUse = type;
                            data.immovablesUseText = text;
                        } else if (i == 4) {
                            data.bankName = type;
                            data.bankNameText = text;
                        }
                        mPop.dismiss();
                    }
                });
                // Each side is 60% of the display, rounded to the nearest pixel by adding 0.5
                // before the cast: a width of 1081 gives 648.6 + 0.5 = 649.1, which becomes 649.
                mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5), (int) (mActivity.getWindowManager()
                        .getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(
                        R.drawable.bg_popup));
                mPop.showAtLocation(textView, Gravity.CENTER, 0, 0);
                UIUtil.windowDark(mActivity);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });

                // The popup stays empty until this answers; on an error it stays empty and only
                // the stack trace is printed.
                HttpUtils.post()
                        .url(Constants.URL.DATAURL)
                        .addParams("type",type)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                // Replaces the shared mData that the item listener reads, then
                                // shows it through a BankListAdapter.
                                mData = new Gson().fromJson(response, BankBean.class).data;
                                view.setAdapter(new BankListAdapter(mData));
                            }
                        });

            }
        }

        /**
         * 获取被告
         */
        private void showDenfandantList(final TextView textView, final PropertyForm.Data data) {
            // Same popup flow as showDataList, but the options are the current case's defendants,
            // and a tap sets the row's defendant id and name.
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
                        // The option id becomes the defendant's id and its text the name that
                        // JudgeEmpty checks.
                        data.defendant.id = type;
                        data.defendant.defendantName = text;
                        mPop.dismiss();
                    }
                });
                mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5), (int) (mActivity.getWindowManager()
                        .getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
                mPop.setAnimationStyle(R.style.popwin_anim_style);
                mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(
                        R.drawable.bg_popup));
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
                        .addParams("caseId",mActivity.mCurrentBusCaseId)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                // Overwrites the shared mData as well, so the open popup's taps
                                // read this list.
                                mData = new Gson().fromJson(response, BankBean.class).data;
                                view.setAdapter(new BankListAdapter(mData));
                            }
                        });

            }
        }


        /**
         * Base for the field watchers: it keeps the card's position and, on every change, looks
         * that row up in mList so edits reach the list.
         */
        abstract class Watcher implements TextWatcher {

            int position;
            public Watcher(int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on onTextChanged, so each keystroke, and each programmatic setText,
                // updates the row at once.
                PropertyForm.Data payFormBean = mList.get(position);
                setInfo(payFormBean, s);
            }

            @Override
            public void afterTextChanged(Editable s) { }

            public abstract void setInfo(PropertyForm.Data payFormBean, CharSequence s);
        }

    }

    /**
     * Renders option lists from BankBean data for both pickers, one line of text per option.
     */
    class BankListAdapter extends BaseAdapter {

        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so the popup shows blank until data arrives.
            if (mDatas != null && mDatas.size() != 0) {
                return mDatas.size();
            }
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
            // Each option is freshly inflated from item_tv_selector and shows only its text; the
            // id is read from mData when it is tapped.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return view;
        }
    }
}
