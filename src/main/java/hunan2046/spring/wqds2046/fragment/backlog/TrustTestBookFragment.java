/*
 * Shows a one-entry form tied to the activity's current case, loads any saved entry from the
 * server, and submits the edited list back. initView binds the views and then starts the load.
 * Once the list arrives, or a blank entry takes its place, initViewData fills the form and
 * attaches watchers that copy each edit into the first list entry. The date is set only through a
 * date picker. The next button checks that every entry is complete, posts the whole list as JSON
 * and, on success, opens the detail fragment. mList and the dialog field are shared by the load,
 * the edits and the submit.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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
import hunan2046.spring.wqds2046.bean.TrustTestBook;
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
 * Description : 委托鉴定书(单位)
 */

public class TrustTestBookFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.entrustDate)
    protected TextView entrustDate;
    @Bind(R.id.entrustUnit)
    protected EditText entrustUnit;
    @Bind(R.id.sendFrom)
    protected EditText sendFrom;
    @Bind(R.id.identificationCardNum)
    protected EditText identificationCardNum;
    @Bind(R.id.mobile)
    protected EditText mobile;
    @Bind(R.id.lawExecutor)
    protected EditText lawExecutor;
    @Bind(R.id.itemDesc)
    protected EditText itemDesc;

    /**
     * Built when the more button is tapped while no popup is showing, and rebuilt on each later
     * open. setSelectorWindow reads it to decide whether to close or open.
     */
    private PopupWindow mWindow1;
    /**
     * Holds the most recent loading dialog. Both requests replace it, and their callbacks dismiss
     * whatever it holds when they run.
     */
    private Dialog dialog;
    /**
     * Stays null until the load callback runs. The form and the watchers only read and write index
     * 0, while validation and submit cover every entry.
     */
    private List<TrustTestBook.Data> mList;
    private boolean firstEnter;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trusttestbook;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When the backlog was already committed, the fragment removes itself before binding views
        // or starting a request. In that case none of the bound fields are set.
        if(mActivity.backLogIsCommit){
            removeFragment();
            return;
        }
        ButterKnife.bind(this,view);
        mTitle.setText("委托鉴定书(单位)");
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
        // The submit goes ahead only when JudgeEmpty passes. The whole list is serialized, not
        // just the entry shown on screen.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = JudgeEmpty();
                if(result){
                    String json = new Gson().toJson(mList);
                    Log.e("123", json);
                    updateDatas(json);
                }
                else{
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The load runs last, after every view is bound, because its callbacks write into those
        // views.
        getTrustTestBook();
    }

    /**
     * Returns false if the list is not loaded yet, or if any of the seven fields of any entry is
     * null or empty. Watcher trims its input, so a whitespace-only entry counts as empty. An
     * empty list returns true.
     */
    private boolean JudgeEmpty() {
        if(mList == null) return false;
        for(TrustTestBook.Data data : mList){
            if(TextUtils.isEmpty(data.entrustUnit) || TextUtils.isEmpty(data.sendFrom)
                    ||TextUtils.isEmpty(data.entrustDate) || TextUtils.isEmpty(data.mobile)
                    || TextUtils.isEmpty(data.identificationCardNum) || TextUtils.isEmpty(data.lawExecutor)
                    ||TextUtils.isEmpty(data.itemDesc) )
                return false;
        }
        return true;
    }

    /**
     * Shows a loading dialog, then posts the list JSON under the form parameter
     * entrustTestimonialJsonStr. Any response that reaches onResponse counts as success, and its
     * body is only logged.
     */
    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post().url(Constants.URL.BACKLOG_TRUSTTESTBOOK_SUBMIT_URL)
                .addParams("entrustTestimonialJsonStr", caseFeeJsonStr)
                .build().execute(new MyCallback() {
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

    private void setSelectorWindow() {
        // Works as a toggle. A tap while the popup shows closes it; otherwise a new popup is
        // built.
        if(mWindow1 != null && mWindow1.isShowing()) mWindow1.dismiss();
        else{
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1,
                    new String[]{"查看案件"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Only position 0 exists, and it opens the case viewer for the activity's
                    // current case id. The popup closes after any click, and the dismiss listener
                    // then restores the window brightness.
                    switch (position){
                        case 0:
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId",caseId);
                            startActivity(intent);
                            break;
                    }
                    mWindow1.dismiss();
                }
            });
            // The popup is focusable and gets a background drawable on the next line, so touches
            // outside it and Back dismiss it.
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            // Places the popup just below the more button. x is the button's left edge on screen
            // and y is its top plus its measured height. For example, a button at y=100 with
            // height 48 puts the popup at y=148.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());

            // The window dims while the popup shows, and the dismiss listener undoes it. Because
            // every way of closing the popup goes through that listener, brightness always comes
            // back.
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
     * Loads the saved entries for the current case id. Both callbacks end with the dialog closed;
     * the form is filled from the server data or from a blank entry.
     */
    private void getTrustTestBook() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post().url(Constants.URL.BACKLOG_TRUSTTESTBOOK_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // On a network failure mList keeps whatever it held before. With nothing loaded, a
                // blank entry is seeded so initViewData has an entry at index 0.
                seedBlankEntry();
                initViewData();
                dialog.dismiss();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123", response);
                    // Replaces mList with the response's data. If that data is null or empty, the
                    // next line turns it into one blank entry.
                    mList = new Gson().fromJson(response, TrustTestBook.class).data;
                    seedBlankEntry();
                    initViewData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Refills only when a blank entry was just added. If mList already held
                    // entries, for example because initViewData itself threw, the form is left as
                    // it is.
                    if (seedBlankEntry()) {
                        initViewData();
                    }
                }finally {
                    // The dialog closes whether or not the response parses. After a parse error
                    // the views are filled from a blank entry.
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
        if (mList == null || mList.size() == 0) {
            TrustTestBook.Data object = new TrustTestBook.Data();
            // The case id comes from the activity, so a blank entry that gets submitted still
            // names its case.
            object.caseId = mActivity.mCurrentBusCaseId;
            mList = new ArrayList<>();
            mList.add(object);
            return true;
        }
        return false;
    }

    /**
     * Assumes mList holds at least one entry; both load paths make sure of this before calling
     * here.
     */
    private void initViewData() {
        TrustTestBook.Data data = mList.get(0);
        entrustDate.setText(data.entrustDate);
        entrustUnit.setText(mList.get(0).entrustUnit);
        sendFrom.setText(mList.get(0).sendFrom);
        identificationCardNum.setText(mList.get(0).identificationCardNum);
        // Asks for a numeric keyboard. setRawInputType changes only the input type reported to the
        // keyboard.
        identificationCardNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mobile.setText(mList.get(0).mobile);
        lawExecutor.setText(mList.get(0).lawExecutor);
        itemDesc.setText(mList.get(0).itemDesc);

        // The date is never typed. A tap opens the picker, and onDateSet writes both the view and
        // the entry.
        entrustDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime();
            }
        });

        // The watchers are attached after the setText calls above, so filling the form does not
        // write back into the entry. Each later change stores the trimmed text in entry 0.
        entrustUnit.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(TrustTestBook.Data costFormBean, CharSequence s) {
                costFormBean.entrustUnit = s.toString().trim();
            }
        });
        sendFrom.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(TrustTestBook.Data costFormBean, CharSequence s) {
                costFormBean.sendFrom = s.toString().trim();
            }
        });
        identificationCardNum.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(TrustTestBook.Data costFormBean, CharSequence s) {
                costFormBean.identificationCardNum = s.toString().trim();
            }
        });
        mobile.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(TrustTestBook.Data costFormBean, CharSequence s) {
                costFormBean.mobile = s.toString().trim();
            }
        });
        lawExecutor.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(TrustTestBook.Data costFormBean, CharSequence s) {
                costFormBean.lawExecutor = s.toString().trim();
            }
        });
        itemDesc.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(TrustTestBook.Data costFormBean, CharSequence s) {
                costFormBean.itemDesc = s.toString().trim();
            }
        });
    }

    /**
     * Opens the picker on today's date. Calendar.MONTH is zero-based, which is what
     * DatePickerDialog expects, so no adjustment is needed.
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        calendar.setTime(myDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        android.app.DatePickerDialog dlg = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear arrives zero-based and Calendar.set takes it as is. The pattern's MM then
        // prints the month one-based, so monthOfYear 0 with dayOfMonth 5 formats as month 01, day
        // 05.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,monthOfYear,dayOfMonth);
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formate.format(calendar.getTime());
        entrustDate.setText(dateStr);  //更新时间
        // Stored directly on entry 0 because the date view has no watcher to copy it.
        mList.get(0).entrustDate = dateStr;
    }

    /**
     * Sends each text change to entry 0 of mList and lets each subclass choose which field
     * receives the text. Only onTextChanged acts; the other two callbacks are empty.
     */
    abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fetches entry 0 on every change instead of keeping a reference, so it follows mList
            // if the list is replaced.
            TrustTestBook.Data costFormBean = mList.get(0);
            setInfo(costFormBean, s);
        }

        public abstract void setInfo(TrustTestBook.Data costFormBean, CharSequence s);

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
