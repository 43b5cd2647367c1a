/*
 * Shows and submits a form of enforcement ruling details for the case whose id the host activity
 * holds in mCurrentBusCaseId. On start it posts that id to fetch existing entries into mList. When
 * the reply is empty, unreadable or fails, it seeds one blank entry instead. It then copies the
 * first entry into the form and wires listeners that write edits back into that entry. Text fields
 * update the entry through Watcher on every change, while the two date fields go through a
 * DatePickerDialog whose result onDateSet routes by mCurrentDateView. The next button checks every
 * entry, posts mList as JSON and on success moves on to BacklogDetailFragment; an overflow menu
 * opens the case in LookCaseActivity.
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
import hunan2046.spring.wqds2046.bean.JudgeInfo;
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
 * 强制执行裁定信息
 */
public class JudgeInfoFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Options for showSelectPersonWindow, cached after the first successful fetch so later
     * openings reuse them instead of posting again.
     */
    private List<BankBean.Data> mData;

    /**
     * Person-choice popup, kept so that a second call while it is showing dismisses it rather than
     * opening another.
     */
    private PopupWindow mPop;

    /**
     * Loading dialog shared by the fetch and the submit. Each request replaces it with a new one
     * and dismisses it in its callback.
     */
    private Dialog dialog;
    /**
     * Ruling entries from the server. The form shows and edits only index 0, but validation and
     * submission cover every entry, and the list is non-empty once seedBlankEntry has run.
     */
    private List<JudgeInfo.Data> mList;
    private boolean firstEnter;

    /**
     * Overflow menu popup anchored under mSelector, toggled by setSelectorWindow.
     */
    private PopupWindow mWindow1;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;

    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.judgeDate)
    protected TextView judgeDate;
    @Bind(R.id.informDate)
    protected TextView informDate;
    @Bind(R.id.judgeCode)
    protected EditText judgeCode;
    @Bind(R.id.exector)
    protected EditText exector;
    @Bind(R.id.contactPhone)
    protected EditText contactPhone;
    @Bind(R.id.courtClerk)
    protected EditText courtClerk;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_judgeinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // backLogIsCommit is set once the backlog has been submitted; the rest of setup is skipped
        // after removeFragment.
        if (mActivity.backLogIsCommit) {
            //提交完后退出
            removeFragment();
            return;
        }
        // Views are bound only after the commit check, so a fragment that is being removed never
        // touches them.
        ButterKnife.bind(this,view);
        mTitle.setText("强制执行裁定信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFragment();
            }
        });

        // The shared title-bar button is relabelled as the next step and used to submit the form.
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
                // JudgeEmpty returns true when nothing is missing, so this branch is the
                // complete-form path.
                if (JudgeEmpty()) {
                    // 没有空格,提交
                    String json = new Gson().toJson(mList);
                    Log.e("123", json);
                    updateDatas(json);
                } else {
                    // 有没填写的
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Field text and listeners are set later, in the fetch callbacks, once mList exists.
        getTrustTestBook();
    }

    /**
     * True only when mList is non-null and every entry has all six fields non-empty. A null list
     * counts as incomplete, so pressing next before loading finishes only shows the warning.
     */
    private boolean JudgeEmpty() {
        if (mList == null) {
            return false;
        }
        for (JudgeInfo.Data data : mList) {
            if (TextUtils.isEmpty(data.judgeDate) ||
                TextUtils.isEmpty(data.judgeCode) ||
                TextUtils.isEmpty(data.contactPhone) ||
                TextUtils.isEmpty(data.courtClerk) ||
                TextUtils.isEmpty(data.informDate) ||
                TextUtils.isEmpty(data.exector)
                    )
                return false;
        }
        return true;
    }

    private void updateDatas(String judge) {

        // The dialog can be cancelled with back but not by touching outside it, so a stray tap
        // does not hide it while the post runs.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The whole list goes up as one form parameter, enforceJudgeJsonStr.
        HttpUtils.post().url(Constants.URL.BACKLOG_JUDGEINFO_SUBMIT_URL)
                .addParams("enforceJudgeJsonStr", judge)
                .build().execute(new MyCallback () {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("123",s);
                dialog.dismiss();
                Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                // Any reply that reaches onResponse counts as success, and its body is only
                // logged.
                addFragment(new BacklogDetailFragment());
            }
        });
    }

    /**
     * Toggles the overflow menu: a tap while it is showing closes it, otherwise a fresh one-item
     * list is built and shown.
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
                        case 0: {
                            // Position 0 is the only item; it opens the current case and passes
                            // its id as the caseId extra.
                            String id1 = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", id1);
                            startActivity(intent);
                            break;
                        }
                    }
                    // The menu closes after any item tap.
                    mWindow1.dismiss();
                }
            });
            mWindow1 = new PopupWindow(mContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // 获取控件位置
            int[] localtion = new int[2];
            mSelector.getLocationOnScreen(localtion);
            // Placed at the selector's left edge, just below its bottom. With the selector at
            // screen position (900, 60) and 120 px tall, the menu's top-left is (900, 180).
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, localtion[0], localtion[1] + mSelector.getMeasuredHeight());
            // Dims the activity while the menu is open; the dismiss listener below undoes it.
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
     * Fetches the existing ruling entries for the current case, then fills the form. On each path,
     * mList is non-empty before initViewData is called.
     */
    private void getTrustTestBook() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.BACKLOG_JUDGEINFO_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build().execute(new MyCallback () {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                // A failed request still yields a usable blank form.
                seedBlankEntry();
                initViewData();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    Log.e("123", s);
                    JudgeInfo judgeInfo = new Gson().fromJson(s, JudgeInfo.class);
                    // data may be null or empty, and seedBlankEntry covers both cases.
                    mList = judgeInfo.data;
                    // 防止没有数据传入,空指针异常
                    seedBlankEntry();
                    initViewData();
                }catch (Exception e){
                    e.printStackTrace();
                    // The views are filled again only when a blank entry was just created. If
                    // mList already held data, for example when initViewData itself threw, the
                    // form is left as it is.
                    if (seedBlankEntry()) {
                        initViewData();
                    }
                }finally {
                    // Runs on every path, so the loading dialog is always dismissed once a reply
                    // or exception arrives.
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
            JudgeInfo.Data data = new JudgeInfo.Data();
            // The seeded entry carries the current case id, the only field set before the user
            // types.
            data.caseId = mActivity.mCurrentBusCaseId;
            mList = new ArrayList<JudgeInfo.Data>();
            mList.add(data);
            return true;
        }
        return false;
    }

    private void initViewData() {
        // Only the first entry is shown. Its values fill the fields before any watcher is
        // attached, so these setText calls do not write back into the entry.
        JudgeInfo.Data data = mList.get(0);
        judgeDate.setText(data.judgeDate);
        informDate.setText(data.informDate);
        judgeCode.setText(data.judgeCode);
        exector.setText(data.exector);
        contactPhone.setText(data.contactPhone);
        courtClerk.setText(data.courtClerk);

        // Date fields are not typed into. A tap records which field is being edited so onDateSet
        // knows where to store the picked date.
        judgeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentDateView = judgeDate;
                setTime();
            }
        });

        informDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentDateView = informDate;
                setTime();
            }
        });
        // Each watcher stores the trimmed text into the matching field of entry 0 on every change,
        // so mList mirrors the form when next is pressed.
        judgeCode.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(JudgeInfo.Data celeFormBean, CharSequence s) {
                celeFormBean.judgeCode = s.toString().trim();
            }
        });
        exector.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(JudgeInfo.Data celeFormBean, CharSequence s) {
                celeFormBean.exector = s.toString().trim();
            }
        });
        contactPhone.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(JudgeInfo.Data celeFormBean, CharSequence s) {
                celeFormBean.contactPhone = s.toString().trim();
            }
        });
        courtClerk.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(JudgeInfo.Data celeFormBean, CharSequence s) {
                celeFormBean.courtClerk = s.toString().trim();
            }
        });

    }

    /**
     * Passes each text change to setInfo along with the first entry of mList; only onTextChanged
     * does any work.
     */
    abstract class Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            JudgeInfo.Data celeFormBean = mList.get(0);
            setInfo(celeFormBean, s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        public abstract void setInfo(JudgeInfo.Data celeFormBean, CharSequence s);
    }

    /**
     * Shows a centred list picker sized to 60% of the screen's width and height. Choosing an item
     * writes its text into both the given view and data.applicationPerson. The +0.5 rounds before
     * the int cast: a 1080 px width gives 648.5, which truncates to 648.
     */
    private void showSelectPersonWindow(final TextView applicationPerson, final EnforceBook.Data data) {

        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            final ListView view = new ListView(mActivity);

            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = mData.get(position).text;
                    applicationPerson.setText(item);
                    data.applicationPerson = item;
                    mPop.dismiss();
                }
            });
            mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5),
                    (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);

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

            // With a cached list the popup fills at once. Otherwise it opens empty and gets its
            // adapter when the fetch returns; if the fetch fails, nothing is cached and the next
            // call tries again.
            if (mData != null) {
                view.setAdapter(new BankListAdapter(mData));
            } else {
                HttpUtils.post()
                        .url(Constants.URL.FIND_COMPLAINT_LIST_URL)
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

                                BankBean bankBean = new Gson().fromJson(response, BankBean.class);
                                mData = bankBean.data;
                                view.setAdapter(new BankListAdapter(mData));
                            }
                        });
            }
        }
    }

    /**
     * Shows each option's text in a row. getCount returns 0 for a null or empty list, so getView
     * is never asked for rows in that case.
     */
    class BankListAdapter extends BaseAdapter {
        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> datas) {
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            if (mDatas != null && mDatas.size() != 0)
                return mDatas.size();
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
            // A new row view is inflated on every call; convertView is not reused.
            View inflate = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tv);

            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);

            return inflate;
        }
    }

    /**
     * Opens a date picker set to today's date, which reports back through this fragment's
     * onDateSet.
     */
    private void setTime() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        // Calendar months are zero-based, which is the form DatePickerDialog takes.
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    /**
     * The date view tapped last. The listeners in initViewData set it before setTime runs, and
     * onDateSet reads it.
     */
    private TextView mCurrentDateView;

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(c.getTime());
        // Matches on the view's layout id, and any other id is ignored.
        switch (mCurrentDateView.getId()) {
            case R.id.informDate:
                informDate.setText(date);
                mList.get(0).informDate = date;
                break;
            case R.id.judgeDate:
                judgeDate.setText(date);
                mList.get(0).judgeDate = date;
                break;
        }
    }
}
