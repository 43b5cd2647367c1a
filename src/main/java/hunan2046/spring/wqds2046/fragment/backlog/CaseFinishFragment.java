/*
 * Shows and submits the closing statement of the case held in mActivity.mCurrentBusCaseId. Unless
 * the activity's backLogIsCommit flag is set, entry shows a progress dialog and fetches the saved
 * data. The form is then filled from entry 0 of mList, and one blank entry stands in when nothing
 * usable arrives. Text watchers and the date picker write every edit back into that entry, so
 * mList is the one model that the next button checks with JudgeEmpty and posts as JSON. Once the
 * server answers the post, BacklogDetailFragment is added. The top-right selector opens a popup
 * whose single row launches LookCaseActivity for the case.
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
import hunan2046.spring.wqds2046.bean.CaseFinish;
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
 * 结案说明
 */
public class CaseFinishFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    /**
     * Top-right control that opens the popup holding the view-case action.
     */
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;


    /**
     * Shows the chosen close date. It is a TextView set only by the date picker, not typed into.
     */
    @Bind(R.id.closeDate)
    protected TextView closeDate;
    @Bind(R.id.actionObject)
    protected EditText actionObject;
    @Bind(R.id.caseCount)
    protected EditText caseCount;
    @Bind(R.id.compensationWay)
    protected EditText compensationWay;
    @Bind(R.id.summary)
    protected EditText summary;

    @Bind(R.id.tv_1)
    protected TextView btn1;

    /**
     * Held across taps, so a second tap on the selector dismisses the open popup instead of
     * stacking another one.
     */
    private PopupWindow mWindow1;
    /**
     * Shared by the load and submit requests. Each callback dismisses whatever dialog this field
     * holds when it runs.
     */
    private Dialog dialog;
    /**
     * Form model. The inputs edit only entry 0, while JudgeEmpty checks, and the submit posts, the
     * whole list.
     */
    private List<CaseFinish.Data> mList;
    private boolean firstEnter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casefinish;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Returns early, so binding and the load request below are skipped.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }

        ButterKnife.bind(this, view);

        mTitle.setText("结案说明");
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
                // mList is null until the load request finishes. A tap before that is rejected by
                // JudgeEmpty.
                if (JudgeEmpty()) {
                    // The whole list, not only entry 0, is sent as caseCloseJsonStr.
                    Gson gson = new Gson();
                    String json = gson.toJson(mList);
                    Log.e("123", json);
                    updateDatas(json);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //网络请求数据
        getTrustTestBook();
    }

    /**
     * True only when mList exists and every entry has all five fields filled. TextUtils.isEmpty
     * counts null and "" as empty, and because the watchers store trimmed text, input made only of
     * spaces also fails.
     */
    private boolean JudgeEmpty() {
        if (mList == null) {
            return false;
        }
        for (CaseFinish.Data data : mList) {
            if (TextUtils.isEmpty(data.closeDate) || TextUtils.isEmpty(data.actionObject) || TextUtils.isEmpty(data.caseCount) ||
                    TextUtils.isEmpty(data.compensationWay) || TextUtils.isEmpty(data.summary)) {
                return false;
            }
        }
        return true;
    }

    //更新数据到服务器
    private void updateDatas(String caseFeeJsonStr) {
        // A new dialog replaces the field's reference before the request. With
        // setCanceledOnTouchOutside(false), only back can cancel it.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post().url(Constants.URL.BACKLOG_CASEFINISH_SUBMIT_URL)
                .addParams("caseCloseJsonStr", caseFeeJsonStr)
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
                        // Any server answer counts as success here. The body is not parsed, and
                        // BacklogDetailFragment is added.
                        Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                        addFragment(new BacklogDetailFragment());
                    }
                });
    }

    private void setSelectorWindow() {
        // A popup that is showing is closed; otherwise a new one is built each time.
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list has one row, so position 0 is the only case. It opens
                    // LookCaseActivity with the current case id under "caseId".
                    switch (position) {
                        case 0:
                            String caseId = mActivity.mCurrentBusCaseId;

                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                    }
                    // Dismissing after any row also fires the dismiss listener, which restores the
                    // window brightness.
                    mWindow1.dismiss();
                }
            });

            // Created focusable (last argument true), so it takes key events such as back while it
            // shows.
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            // Placed at screen coordinates just under mSelector: x is its left edge and y is its
            // top plus its measured height. For example, a selector at y 100 with height 48 puts
            // the popup at y 148.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());
            // The activity is dimmed while the popup shows, and the dismiss listener set below
            // undoes it.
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
     * Loads the saved closing data for the current case. Both outcomes end with the form filled,
     * either from the server's entries or from one blank entry.
     */
    private void getTrustTestBook() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post()
                .url(Constants.URL.BACKLOG_CASEFINISH_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // A network failure still gives the user an empty form tied to the case.
                seedBlankEntry();
                initViewData();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The finally block dismisses the dialog even when parsing throws. In that case
                // the form falls back to one blank entry if nothing was loaded yet.
                try {
                    Log.e("123", response);
                    Gson gson = new Gson();
                    CaseFinish caseFinish = gson.fromJson(response, CaseFinish.class);
                    mList = caseFinish.data;
                    // A server list that is null or empty is replaced here by one blank entry; a
                    // non-empty list is kept as is.
                    seedBlankEntry();

                    initViewData();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (seedBlankEntry()) {
                        initViewData();
                    }
                } finally {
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
            CaseFinish.Data object = new CaseFinish.Data();
            object.caseId = mActivity.mCurrentBusCaseId;
            mList = new ArrayList<>();
            mList.add(object);
            return true;
        }
        return false;
    }

    /**
     * Fills the inputs from entry 0, then attaches the watchers. Because setText runs before the
     * watchers are added, filling the form does not write back into the model.
     */
    private void initViewData() {
        CaseFinish.Data data = mList.get(0);
        closeDate.setText(data.closeDate);
        closeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which view opened the picker, so onDateSet knows where to write the
                // date.
                mcurrentDateView = closeDate;
                setTime();
            }
        });
        actionObject.setText(data.actionObject);
        caseCount.setText(data.caseCount);
        compensationWay.setText(data.compensationWay);
        summary.setText(data.summary);

        actionObject.addTextChangedListener(new Watcher() {

            @Override
            public void setInfo(CaseFinish.Data costFormBean, CharSequence s) {
                costFormBean.actionObject = s.toString().trim();
            }
        });

        caseCount.addTextChangedListener(new Watcher() {

            @Override
            public void setInfo(CaseFinish.Data costFormBean, CharSequence s) {
                costFormBean.caseCount = s.toString().trim();
            }
        });
        compensationWay.addTextChangedListener(new Watcher() {

            @Override
            public void setInfo(CaseFinish.Data costFormBean, CharSequence s) {
                costFormBean.compensationWay = s.toString().trim();
            }
        });
        summary.addTextChangedListener(new Watcher() {

            @Override
            public void setInfo(CaseFinish.Data costFormBean, CharSequence s) {
                costFormBean.summary = s.toString().trim();
            }
        });
    }

    /**
     * Text watcher that copies each change into entry 0 of mList through setInfo. Each subclass
     * chooses the field and trims the text.
     */
    abstract class Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads mList at change time, so it follows whatever list is current when the user
            // types.
            CaseFinish.Data costFormBean = mList.get(0);
            setInfo(costFormBean, s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        public abstract void setInfo(CaseFinish.Data costFormBean,
                                     CharSequence s);
    }

    /**
     * 日期选择器
     */
    private TextView mcurrentDateView;

    /**
     * Opens a date picker with today's date preselected, and the result comes back through
     * onDateSet on this fragment.
     */
    private void setTime() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, which is what DatePickerDialog expects, so no adjustment is
        // made.
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this,
                year, month, day);
        dlg.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is 0-based like Calendar's month. For example, year Y, monthOfYear 2, day 5
        // formats as Y-03-05.
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = format1.format(c.getTime());

        // Only closeDate is handled. The date goes both to the view and to entry 0, because no
        // text watcher tracks closeDate.
        switch (mcurrentDateView.getId()) {
            case R.id.closeDate:
                closeDate.setText(date1);
                mList.get(0).closeDate = date1;
                break;
            default:

        }
    }
}
