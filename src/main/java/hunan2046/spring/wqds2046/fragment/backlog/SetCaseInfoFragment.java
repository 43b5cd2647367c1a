/*
 * Shows and submits the case registration form of a backlog step. Setup asks the server for the
 * current case's registration entries, keeps them in mList and fills the form from the first
 * entry. Text watchers and date pickers write each edit back into that first entry. The next
 * button sends the whole list as JSON and opens the detail fragment on success. The loading dialog
 * field is shared by both requests, and a popup from the more button opens the case view screen.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.SetCaseInfo;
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

public class SetCaseInfoFragment extends BaseFragment {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.registerDate)
    protected TextView registerDate;//立案日期
    @Bind(R.id.proofDeadline)
    protected TextView proofDeadline;//举证截止时间
    @Bind(R.id.courtCaseCode)
    protected EditText courtCaseCode;//法院案号
    @Bind(R.id.queryPhone)
    protected EditText queryPhone;//查询手机号
    @Bind(R.id.prepaidAmount)
    protected EditText prepaidAmount;//预缴费

    /**
     * Entries from the server, or one seeded blank entry; every form edit goes to index 0, so the
     * list must hold at least one entry before initViewData or any watcher runs.
     */
    private List<SetCaseInfo.Data> mList;
    /**
     * Holds whichever loading dialog was shown last; both requests replace it, and their callbacks
     * dismiss whatever it points to at that moment.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setcaseinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // If the backlog was already committed, the fragment is removed, and the rest of setup
        // below is skipped.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        ButterKnife.bind(this, view);
        mTitle.setText("立案信息");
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
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when the list passes JudgeEmpty; the whole list, not just the
                // fields on screen, goes out as one JSON string.
                if(JudgeEmpty()){
                    String s = new Gson().toJson(mList);
                    Log.e("123",s);
                    updateDatas(s);

                }else {
                    Toast.makeText(mActivity,"信息填写不完整",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The fetch runs last, after the views are bound, because its callbacks fill those views.
        getTrustTestBook();
    }

    /**
     * False when nothing is loaded yet, or when any entry lacks prepaidAmount, queryPhone,
     * courtCaseCode or registerDate; proofDeadline is not checked. One incomplete entry is enough
     * to block the submit.
     */
    private boolean JudgeEmpty() {
        if (mList == null) {
            return false;
        }
        for (SetCaseInfo.Data costFormBean : mList) {
            if (TextUtils.isEmpty(costFormBean.prepaidAmount + "")
                    || TextUtils.isEmpty(costFormBean.queryPhone)
                    || TextUtils.isEmpty(costFormBean.courtCaseCode)
                    || TextUtils.isEmpty(costFormBean.registerDate)
                    ) {
                return false;
            }
        }
        return true;
    }

    private void updateDatas(final String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        // The dialog can be closed with back but not by touching outside; closing it leaves the
        // request running.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The list is sent under the key "caseRegisterJsonStr". Only status 1 in the answer
        // opens the detail fragment.
        HttpUtils.post().url(Constants.URL.BACKLOG_SETCASEINFO_SUBMIT_URL)
                .addParams("caseRegisterJsonStr", caseFeeJsonStr)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123",response);
                dialog.dismiss();
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                // Any other status shows the server's own msg text and leaves the form open for
                // another try.
                if (msgReturn.status != 1) {
                    Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                addFragment(new BacklogDetailFragment());
            }
        });
    }

    private PopupWindow mWindow1;

    /**
     * Acts as a toggle: a tap while the popup is showing only closes it, and any other tap builds
     * a new popup.
     */
    private void setSelectorWindow() {
        //防止重复按按钮
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
            return;
        }
        //内容
        ListView mContentView = new ListView(mActivity);
        mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
        mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 exists; it opens the case view screen for the current case id,
                // and the popup is dismissed afterwards whatever the position.
                switch (position) {
                    case 0:
                        String caseId = mActivity.mCurrentBusCaseId;
                        Intent intent = new Intent(mActivity, LookCaseActivity.class);
                        intent.putExtra("caseId", caseId);
                        startActivity(intent);
                    default:
                        break;
                }
                mWindow1.dismiss();
            }
        });
        //创建
        mWindow1 = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        //失去焦点自动消失
        mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
        // 获取到Button在屏幕中的位置，从而确定popupWindow弹出的位置
        //在正下方弹出
        int[] location = new int[2];
        mSelector.getLocationOnScreen(location);
        // x lines up with the button's left edge, and y is its screen top plus its height; a
        // button at y 300 with height 48 puts the popup's top at 348.
        mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY,
                location[0], location[1] + mSelector.getMeasuredHeight());
        // The window is darkened as the popup shows and lightened again in the dismiss listener,
        // whichever way the popup closes.
        UIUtil.windowDark(mActivity);
        mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtil.windowLight(mActivity);
            }
        });
    }

    /**
     * If the request fails, the form starts from a blank entry; on success it uses the returned
     * entries, or a blank one when there are none.
     */
    private void getTrustTestBook() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_SETCASEINFO_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Seeding comes before initViewData, which reads index 0 of mList.
                seedBlankEntry();
                initViewData();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123", response);
                    SetCaseInfo setCaseInfo = new Gson().fromJson(response, SetCaseInfo.class);
                    // data may be null or empty; seedBlankEntry then replaces it with one blank
                    // entry.
                    mList = setCaseInfo.data;
                    seedBlankEntry();
                    // If parsing throws, the catch below seeds the empty entry and sets up the
                    // form instead.
                    initViewData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // initViewData runs here only when a blank entry had to be seeded, such as
                    // when fromJson threw before mList was set; if mList already had entries, the
                    // form is left as it stands.
                    if (seedBlankEntry()) {
                        initViewData();
                    }
                } finally {
                    // Runs on both paths, so the dialog closes even when parsing or setup throws.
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
        // A null list and an empty one are treated alike; an existing non-empty list is left
        // untouched, so loaded entries are never replaced.
        if (mList == null || mList.size() == 0) {
            SetCaseInfo.Data object = new SetCaseInfo.Data();
            object.caseId = mActivity.mCurrentBusCaseId;
            mList = new ArrayList<>();
            mList.add(object);
            return true;
        }
        return false;
    }

    private void initViewData() {
        // Fields are filled before this method adds its watchers, so these setText calls do not
        // write back into the entry; only later edits do.
        SetCaseInfo.Data data = mList.get(0);
        registerDate.setText(data.registerDate);
        proofDeadline.setText(data.proofDeadline);
        courtCaseCode.setText(data.courtCaseCode);
        queryPhone.setText(data.queryPhone);
        prepaidAmount.setText(data.prepaidAmount + "");

        prepaidAmount.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
        registerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(registerDate);
            }
        });
        proofDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(proofDeadline);
            }
        });
        courtCaseCode.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(SetCaseInfo.Data costFormBean, CharSequence s) {
                costFormBean.courtCaseCode = s.toString().trim();
            }
        });
        queryPhone.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(SetCaseInfo.Data costFormBean, CharSequence s) {
                costFormBean.queryPhone = s.toString().trim();
            }
        });

        prepaidAmount.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(SetCaseInfo.Data costFormBean, CharSequence s) {
                // A cleared field stores 0.0 instead of reaching parseDouble, which would throw on
                // an empty string; any other text is parsed as typed.
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    costFormBean.prepaidAmount = 0.0;
                } else {
                    costFormBean.prepaidAmount = Double.parseDouble(trim);
                }
            }
        });
    }

    /**
     * Shared base for the three text listeners. On each change it hands the new text, together
     * with entry 0 of mList, to setInfo, so edits always land in the first entry; the before and
     * after hooks do nothing.
     */
    abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SetCaseInfo.Data costFormBean = mList.get(0);
            setInfo(costFormBean, s);
        }

        public abstract void setInfo(SetCaseInfo.Data costFormBean, CharSequence s);

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Opens a date picker that starts on today's date. The picked date is written to the given
     * view and, chosen by that view's id, to the matching field of entry 0.
     */
    private void setTime(final TextView registerDate) {
        //获取系统时间
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        calendar.setTime(myDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        // monthOfYear is zero-based like Calendar, while MM prints the month
                        // one-based, so monthOfYear 0 with dayOfMonth 5 gives a string ending in
                        // -01-05.
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        registerDate.setText(format);
                        // Any other id changes only the view's text, not the entry.
                        switch (registerDate.getId()) {
                            case R.id.registerDate:
                                mList.get(0).registerDate = (format);
                                break;
                            case R.id.proofDeadline:
                                mList.get(0).proofDeadline = (format);
                                break;
                            default:
                                break;
                        }
                    }
                }, year, month, day);
        dlg.show();
    }

}
