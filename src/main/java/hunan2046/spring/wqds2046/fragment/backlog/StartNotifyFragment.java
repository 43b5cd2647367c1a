/*
 * Shows the court-hearing notice form (开庭通知) for the current case, loads its saved entry from the
 * server, lets the user edit it and submits it. initView binds the widgets and wires the back
 * button, the more menu and the next button, then getTrustTestBook posts the caseId. Its callback
 * fills mList, adding one blank entry when nothing came back, and initViewData copies entry 0 into
 * the widgets. initViewData also attaches pickers and text watchers that write every edit back
 * into mList.get(0). The next button checks all entries through JudgeEmpty and posts the whole
 * list as JSON, opening BacklogDetailFragment on success.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.EnforceBook;
import hunan2046.spring.wqds2046.bean.StartNotify;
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
 * 开庭通知
 */
public class StartNotifyFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;
    @Bind(R.id.tv_1)
    protected TextView btn1;

    @Bind(R.id.startDate)
    protected TextView startDate;
    @Bind(R.id.summonsDate)
    protected TextView summonsDate;
    @Bind(R.id.startPlace)
    protected EditText startPlace;
    @Bind(R.id.judgeName)
    protected EditText judgeName;
    @Bind(R.id.contactPhone)
    protected EditText contactPhone;
    @Bind(R.id.courtClerk)
    protected EditText courtClerk;

    /**
     * The more-menu popup, kept so that a second tap on mSelector dismisses the open popup instead
     * of stacking another.
     */
    private PopupWindow mWindow1;
    /**
     * Notice entries for the case, null until the load callback runs. Only index 0 is shown and
     * edited, but every entry is checked and submitted.
     */
    private List<StartNotify.Data> mList;
    /**
     * Loading dialog shared by both requests. Each request replaces it, and that request's
     * callbacks dismiss it.
     */
    private Dialog dialog;
    /**
     * Choices for the person picker, fetched once and then reused on later opens.
     */
    private List<BankBean.Data> mData;
    /**
     * Centered picker popup, toggled the same way as mWindow1.
     */
    private PopupWindow mPop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_startnotify;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // When backLogIsCommit is set the fragment asks to be removed, and binding and loading
        // below are skipped.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        ButterKnife.bind(this, view);
        mTitle.setText("开庭通知");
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
                // Passes only when the load has finished and every entry has all six fields. For
                // example, a blank court clerk blocks the submission and shows the toast.
                if (JudgeEmpty()) {
                    // Serializes mList rather than reading the widgets; the watchers and pickers
                    // have already copied each edit into entry 0.
                    String json = new Gson().toJson(mList);
                    Log.e("123", json);
                    updateDatas(json);
                } else {
                    Toast.makeText(mActivity, "信息填写不完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Loading starts only after the listeners are wired. The form fields are filled later, in
        // the request callback.
        getTrustTestBook();
    }

    private boolean JudgeEmpty() {
        // A null list means the load has not finished, so the form counts as incomplete. An empty
        // list would pass, because the loop never runs.
        if (mList == null) {
            return false;
        }
        for (StartNotify.Data data : mList) {
            // isEmpty treats both null and "" as empty. Typed values are trimmed by the watchers,
            // so input made only of spaces also counts as missing.
            if (TextUtils.isEmpty(data.startPlace) || TextUtils.isEmpty(data.judgeName) || TextUtils.isEmpty(data.contactPhone) || TextUtils.isEmpty(data.startDate) || TextUtils
                    .isEmpty(data.summonsDate) || TextUtils.isEmpty(data.courtClerk)) {
                return false;
            }
        }
        return true;
    }

    private void updateDatas(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Sends the JSON under courtStartJsonStr. Both callbacks dismiss the loading dialog.
        HttpUtils.post().url(Constants.URL.BACKLOG_STARTNOTIFY_SUBMIT_URL).addParams("courtStartJsonStr", caseFeeJsonStr).build().execute(new MyCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Any reply that reaches onResponse is treated as success; the body is only logged
                // before the app moves to the detail fragment.
                Log.e("123", response);
                dialog.dismiss();
                Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                addFragment(new BacklogDetailFragment());
            }
        });
    }


    private void setSelectorWindow() {
        // Acts as a toggle: a tap while the menu is open closes it, otherwise a new menu is built
        // and shown.
        if (mWindow1 != null && mWindow1.isShowing()) {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            // 数据
            mContentView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new String[]{"查看案件"}));
            // 监听
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The menu has one item, so position 0 is its only case and opens the case
                    // viewer with the current case id.
                    switch (position) {
                        case 0:
                            // 查看案件
                            String caseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                            break;
                    }
                    // Closes the menu after any item, which also restores the window brightness
                    // through the dismiss listener.
                    mWindow1.dismiss();
                }
            });
            // 打开popupwindow
            mWindow1 = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            // Places the menu directly under mSelector, with x at its left edge and y at its top
            // plus its measured height. A top of 120 and a height of 48 give y = 168.
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY, location[0], location[1] + mSelector.getMeasuredHeight());
            // Dims the window while the menu is open; the listener set below lightens it again on
            // dismiss.
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }

    private void getTrustTestBook() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Asks the server for the saved notice of the current case. Every outcome ends with the
        // dialog dismissed.
        HttpUtils.post().url(Constants.URL.BACKLOG_STARTNOTIFY_GETINFO_URL).addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                e.printStackTrace();
                // On a network failure the form still opens, starting from one blank entry.
                seedBlankEntry();
                initViewData();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123", response);
                    // Replaces mList with the data array of the reply. A parse failure skips to
                    // catch and leaves mList unchanged.
                    mList = new Gson().fromJson(response, StartNotify.class).data;
                    seedBlankEntry();
                    initViewData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failed parse the widgets are filled only if a blank entry was just
                    // created. An already filled list is left as it was.
                    if (seedBlankEntry()) {
                        initViewData();
                    }
                } finally {
                    // Runs in every case, so the dialog never stays open after a reply.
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
        // Null and empty both mean nothing was loaded. The new entry carries only caseId, so a
        // submission stays tied to the case.
        if (mList == null || mList.size() == 0) {
            StartNotify.Data object = new StartNotify.Data();
            object.caseId = mActivity.mCurrentBusCaseId;
            mList = new ArrayList<>();
            mList.add(object);
            return true;
        }
        return false;
    }

    private void initViewData() {
        // Requires a non-empty mList. Both callers run seedBlankEntry first, which guarantees at
        // least one entry.
        final StartNotify.Data data = mList.get(0);
        startDate.setText(data.startDate);
        summonsDate.setText(data.summonsDate);
        startPlace.setText(data.startPlace);
        judgeName.setText(data.judgeName);
        contactPhone.setText(data.contactPhone);
        courtClerk.setText(data.courtClerk);
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar d = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                d.setTime(myDate);
                int year = d.get(Calendar.YEAR);
                int month = d.get(Calendar.MONTH); // 此处的月实际为当前月份-1
                int day = d.get(Calendar.DAY_OF_MONTH);

                // The start time is picked in two steps, first a date and then a time. Both
                // pickers open at the current moment.
                DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        final String format = format1.format(c.getTime());
                        Calendar d = Calendar.getInstance(Locale.CHINA);
                        Date myDate = new Date();
                        d.setTime(myDate);
                        int hour = d.get(Calendar.HOUR_OF_DAY); // 获取小时
                        int min = d.get(Calendar.MINUTE); // 获取分钟
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Zero-pads the hour and the minute. Hour 9 and minute 5 give
                                // "09:05", so the field reads "yyyy-MM-dd 09:05".
                                String s = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
                                startDate.setText(format + " " + s);
                                // Written straight into entry 0, because these TextViews have no
                                // text watcher to copy the value.
                                mList.get(0).startDate = format + " " + s;
                            }
                        }, hour, min, true);
                        timePickerDialog.show();
                    }
                }, year, month, day);
                dlg.show();
            }
        });
        summonsDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summons date takes a date only. The fragment itself handles the result in
                // onDateSet.
                setTime();
            }
        });
        // Each editable field copies its trimmed text into the matching property of entry 0 on
        // every keystroke.
        startPlace.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(StartNotify.Data costFormBean, CharSequence s) {
                costFormBean.startPlace = s.toString().trim();
            }
        });
        judgeName.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(StartNotify.Data costFormBean, CharSequence s) {
                costFormBean.judgeName = s.toString().trim();
            }
        });
        contactPhone.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(StartNotify.Data costFormBean, CharSequence s) {
                costFormBean.contactPhone = s.toString().trim();
            }
        });
        courtClerk.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(StartNotify.Data costFormBean, CharSequence s) {
                costFormBean.courtClerk = s.toString().trim();
            }
        });
    }

    /**
     * Opens or closes a centered list of people. Choosing one writes its text into both the given
     * TextView and data.applicationPerson.
     */
    private void showSelectPersonWindow(final TextView applicationPerson, final EnforceBook.Data data) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            final ListView view = new ListView(mActivity);
            // 监听当前listView中的item内容被点击了
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes mData directly, which matches the adapter's order,
                    // since the adapter is built from the same list.
                    String s = mData.get(position).text;
                    applicationPerson.setText(s);
                    data.applicationPerson = s;
                    mPop.dismiss();
                }
            });
            // 创建居中显示的popupWindow
            mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6 + 0.5), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6 + 0.5), true);
            // 设置窗口进入模式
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
            // Uses the cached list if there is one. Otherwise the popup shows empty until the
            // fetch fills mData and sets the adapter; after an error it stays empty.
            if (mData != null) {
                view.setAdapter(new BankListAdapter(mData));
            } else {
                HttpUtils.post().url(Constants.URL.FIND_COMPLAINT_LIST_URL).addParams("caseId", mActivity.mCurrentBusCaseId).build().execute(new MyCallback() {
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

    private void setTime() {
        // Opens a date picker at today, with this fragment as the listener that receives the
        // chosen date.
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH); // 此处的月实际为当前月份-1
        int day = d.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dlg = new DatePickerDialog(
                getActivity(), this, year, month, day);
        dlg.show();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based, as Calendar expects, so 0 is formatted as month 01.
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        final String format1 = format.format(c.getTime());
        summonsDate.setText(format1);
        // mList is already loaded here, because the click listener that leads here is only
        // attached in initViewData.
        mList.get(0).summonsDate = format1;
    }

    /**
     * Sends every text change into entry 0 through setInfo. Only onTextChanged does anything; the
     * other two callbacks are empty.
     */
    abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads mList at the moment of each change, so the watcher always writes into whatever
            // list is current.
            StartNotify.Data costFormBean = mList.get(0);
            setInfo(costFormBean, s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        public abstract void setInfo(StartNotify.Data costFormBean, CharSequence s);
    }

    /**
     * Shows the text of each BankBean.Data as one row of the person picker.
     */
    class BankListAdapter extends BaseAdapter {
        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // Reports 0 rows for a null or empty list, so the picker can be shown before any data
            // arrives.
            return (mDatas != null && mDatas.size() != 0) ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // The click handler reads mData by position, so item lookup does not go through this
            // method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return view;
        }
    }
}
