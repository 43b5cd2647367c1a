/*
 * Shows and submits a one-entry enforcement-application form for the case held in
 * mActivity.mCurrentBusCaseId. initView binds the views and wires the title bar, then
 * getTrustTestBook loads the saved entries into mList. If nothing usable arrives, seedBlankEntry
 * creates an empty entry, and initViewData shows entry 0 and wires its editors. The date picker,
 * the two person pickers and the text watchers write straight into mList.get(0). The next button
 * checks the required fields, serializes all of mList to JSON and posts it with updateDatas, which
 * opens BacklogDetailFragment once a response arrives.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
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
import hunan2046.spring.wqds2046.bean.EnforceBook;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Implementing OnDateSetListener lets setTime pass this fragment to DatePickerDialog, so the
 * chosen date comes back through onDateSet.
 */
public class EnforceBookFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.applicationDate)//申请日期
    protected TextView applicationDate;
    @Bind(R.id.applicationPerson)//申请人
    protected TextView applicationPerson;
    @Bind(R.id.defendantPerson)//被申请人
    protected TextView defendantPerson;
    @Bind(R.id.receivedCourt)//受理法院
    protected EditText receivedCourt;
    @Bind(R.id.caseDesc)//案情简述
    protected EditText caseDesc;
    /**
     * The form data from the server, or one seeded blank entry. It is null until loading finishes.
     * Only index 0 is shown and edited, but the whole list is submitted.
     */
    private List<EnforceBook.Data> mList;
    /**
     * The "more" popup; it is kept so that a second tap on mSelector dismisses it instead of
     * opening another.
     */
    private PopupWindow mWindow1;
    /**
     * The choices from the most recent person-list response. Item clicks index into this list by
     * position.
     */
    private List<BankBean.Data> mData;
    private PopupWindow mPop;
    /**
     * The loading dialog currently shown. getTrustTestBook and updateDatas each replace it, and
     * their callbacks dismiss whichever dialog is stored here at that moment.
     */
    private Dialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enforcebook;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // Returns after removeFragment(), so binding and the info request below are skipped.
        if(mActivity.backLogIsCommit){
            removeFragment();
            return;
        }
        // Binding must come before any use of the view fields below, because the fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, inflate);

        mTitle.setText("强制执行申请书");//设置标题

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        btn1.setText("下一步");
        mSelector.setVisibility(View.VISIBLE);
        mSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectorWindow();
            }
        });
        // Submits only when JudgeEmpty passes. The JSON sent is the whole mList with the values
        // the editors have already written into entry 0.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(JudgeEmpty()){
                    String json = new Gson().toJson(mList);
                    Log.e("123", json);
                    updateDatas(json);
                }else{
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Loading starts after the listeners are set. The form fields stay blank until the
        // response or the error path calls initViewData.
        getTrustTestBook();
    }

    /**
     * 判断必填项是否都已填写
     */
    private boolean JudgeEmpty() {
        // A null mList means loading has not finished, so the form counts as incomplete. For each
        // entry, applicationPerson, caseDesc and applicationDate must be non-empty;
        // defendantPerson and receivedCourt are not checked.
        if(mList == null){
            return false;
        }
        for (EnforceBook.Data data : mList) {
            if(TextUtils.isEmpty(data.applicationPerson)||
                    TextUtils.isEmpty(data.caseDesc)||
                    TextUtils.isEmpty(data.applicationDate)
            ){
                return  false;
            }

        }
        return true;
    }

    /**
     * 进行提交操作
     */
    private void updateDatas(String caseFeeJsonStr) {
        // Cancelable by back press but not by outside touches. The request still runs if the user
        // cancels the dialog.
        dialog = new Dialog(mActivity,R.style.ProgressDialog);
        View view_dialog = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post()
                .url(Constants.URL.BACKLOG_ENFORCEBOOK_SUBMIT_URL)
                .addParams("enforceApplicationJsonStr",caseFeeJsonStr)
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
                        // Any response body counts as success: it is only logged, then the user
                        // sees the success toast and BacklogDetailFragment is added.
                        Log.e("123", response);
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                        addFragment(new BacklogDetailFragment());
                    }
                });
    }


    /**
     * 跳转至其他界面
     */
    private void setSelectorWindow() {
        // The same button toggles the popup: a tap while it is showing dismisses it, otherwise a
        // fresh popup is built.
        if(mWindow1 != null && mWindow1.isShowing()){
            mWindow1.dismiss();
        }else{
            ListView mContentView = new ListView(mActivity);
            String[] strs = {"查看案件"};
            ArrayAdapter<String> aa = new ArrayAdapter<String>(mActivity,android.R.layout.simple_list_item_1,strs);
            mContentView.setAdapter(aa);
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position){
                        case 0:
                            // The only entry opens LookCaseActivity for the current case, passing
                            // the id under the extra key "caseId".
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity,LookCaseActivity.class);
                            intent.putExtra("caseId",caseId);
                            startActivity(intent);
                            break;
                    }
                    mWindow1.dismiss();
                }
            });
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            // The popup is placed at mSelector's left edge and just below it. For example, a
            // selector whose top is at screen y 100 and whose measured height is 48 puts the
            // popup's top at y 148.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());//显示在按钮下方
            // The window is dimmed when the popup appears. The dismiss listener restores it, which
            // covers both an item click and a tap outside.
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
     * 获取强制执行申请书的数据
     */
    private void getTrustTestBook() {
        //获取信息
        dialog = new Dialog(mActivity,R.style.ProgressDialog);
        View view_dialog = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(view_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post()
                .url(Constants.URL.BACKLOG_ENFORCEBOOK_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On a network error the form still opens with one blank entry for this
                        // case, so the user can fill it in from scratch.
                        seedBlankEntry();
                        initViewData();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            // Gson returns null for an empty body, and then enforceBook.data
                            // throws. A null or empty data list is handled by seedBlankEntry
                            // before the views are filled.
                            EnforceBook enforceBook = new Gson().fromJson(response, EnforceBook.class);
                            mList = enforceBook.data;
                            seedBlankEntry();
                            initViewData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If anything above threw, initViewData is run again only when a blank
                            // entry was just seeded. A list that was already loaded is not
                            // rebound.
                            if (seedBlankEntry()) {
                                initViewData();
                            }
                        }finally {
                            // finally closes the loading dialog on both the success and the
                            // exception paths.
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * With nothing loaded, the form starts from one blank entry tied to the case. True when one
     * was added.
     */
    private boolean seedBlankEntry() {
        // Both null and empty count as nothing loaded. A list that has entries is kept as it is,
        // and false is returned.
        if (mList == null || mList.size() == 0) {
            EnforceBook.Data object = new EnforceBook.Data();
            object.caseId = mActivity.mCurrentBusCaseId;
            mList = new ArrayList<>();
            mList.add(object);
            return true;
        }
        return false;
    }

    private void initViewData() {
        // Only the first entry is displayed. Every listener below captures it or reads
        // mList.get(0), so edits always land in entry 0.
        final EnforceBook.Data data = mList.get(0);
        applicationDate.setText(data.applicationDate);
        applicationPerson.setText(data.applicationPerson);
        defendantPerson.setText(data.defendantPerson);
        receivedCourt.setText(data.receivedCourt);
        caseDesc.setText(data.caseDesc);
        applicationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime();
            }
        });
        applicationPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag 1 selects the applicant list and the applicationPerson field; the
                // defendant listener below passes 2.
                showSelectPersonWindow(applicationPerson, data, 1);
            }
        });
        defendantPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPersonWindow(defendantPerson, data, 2);
            }
        });

        // Each keystroke copies the trimmed text into entry 0, so the JSON sent on submit matches
        // what is on screen.
        receivedCourt.addTextChangedListener(new Watcher() {

            @Override
            public void setInfo(final EnforceBook.Data costFormBean, CharSequence s) {
                costFormBean.receivedCourt = s.toString().trim();
            }
        });
        caseDesc.addTextChangedListener(new Watcher() {

            @Override
            public void setInfo(final EnforceBook.Data costFormBean, CharSequence s) {
                costFormBean.caseDesc = s.toString().trim();


            }
        });
    }
    private void showSelectPersonWindow(final TextView applicationPerson, final EnforceBook.Data data, final int i) {
        // Toggles like the "more" popup: if the picker is open, the tap only closes it.
        if(mPop != null &&mPop.isShowing()){
            mPop.dismiss();
        }else{
            final ListView view = new ListView(mActivity);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the chosen text from mData by list position. The flag i decides
                    // whether the text goes to the applicant or the defendant, on screen and in
                    // entry 0.
                    String inchargedept = mData.get(position).text;
                    if(i == 1){
                        applicationPerson.setText(inchargedept);
                        data.applicationPerson = inchargedept;
                    }else if(i ==2){
                        defendantPerson.setText(inchargedept);
                        data.defendantPerson = inchargedept;
                    }
                    mPop.dismiss();
                }
            });

            // The picker takes 60% of the display width and height, rounded to the nearest pixel
            // by adding 0.5 before the int cast. For example, a width of 721 gives 432.6 + 0.5 =
            // 433.1, which becomes 433. The final true makes the popup focusable.
            mPop = new PopupWindow(view,(int)(mActivity.getWindowManager().getDefaultDisplay().getWidth()*0.6+0.5),
                    (int)(mActivity.getWindowManager().getDefaultDisplay().getHeight()*0.6+0.5), true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mPop.showAtLocation(applicationPerson, Gravity.CENTER, 0, 0);
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            // The flag chooses which list the server returns: applicants for 1, defendants for 2.
            String url = null;
            if(i == 1){
                url = Constants.URL.FIND_COMPLAINT_LIST_URL;
            }else if(i == 2){
                url = Constants.URL.FIND_DEFANDANT_LIST_URL;
            }
            //获取可选的申请人或被申请人列表
            HttpUtils.post()
                    .url(url)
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
                            BankBean mBankBean = new Gson().fromJson(response, BankBean.class);
                            mData = mBankBean.data;
                            // The popup is already showing with an empty list. Its rows appear
                            // only when this response sets the adapter, and on an error nothing is
                            // loaded.
                            view.setAdapter(new BankListAdapter(mData));
                        }
                    });
        }
    }

    class BankListAdapter extends BaseAdapter {
        List<BankBean.Data> mDatas;
        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // A null list gives 0 rows.
            return mDatas!=null&&mDatas.size()!=0?mDatas.size():0;
        }

        /**
         * getItem and getItemId return placeholders. The item click handler reads mData by
         * position directly instead of going through the adapter.
         */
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
            // A new row view is inflated for every call; convertView is not reused.
            View inflate = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return inflate;
        }
    }
    /**
     * 时间
     */
    private void setTime() {
        // The picker opens at today's date. Calendar.MONTH is zero-based, which is also what
        // DatePickerDialog expects.
        Calendar d = Calendar.getInstance(Locale.CHINA);

        Date myDate = new Date();

        d.setTime(myDate);

        int year = d.get(Calendar.YEAR); // 获取当前年份

        int month = d.get(Calendar.MONTH);// 获取当前月份

        int day = d.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);

        dlg.show();
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based, and Calendar.set takes the same base. The "MM" pattern prints
        // it one-based with two digits, so monthOfYear 0 and day 5 come out as "01" and "05".
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(c.getTime());
        applicationDate.setText(date);
        // The date goes into entry 0 as well as the label, because JudgeEmpty and the submitted
        // JSON read the value from mList.
        mList.get(0).applicationDate=date;


    }
    /**
     * Base for the text watchers: on each change it passes entry 0 of mList and the new text to
     * setInfo, and each subclass copies that text into one field of the entry.
     */
    abstract class Watcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EnforceBook.Data costFormBean = mList.get(0);
            setInfo(costFormBean, s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        abstract public void setInfo(final EnforceBook.Data costFormBean, CharSequence s);


    }
}
