/*
 * Hosts four case-progress statistics pages in a pager, switched by a radio group, and lets the
 * user pick a start and an end date for them. A date tap opens a picker, and the result lands in
 * one of two text fields. Pages come from getFragment, which creates each one once and keeps it in
 * mCache, so the adapter and the date update reach the same instance. Choosing the end date copies
 * both dates into shared fields on mActivity and asks the page on screen to reload.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 案件进展
 */
public class CaseProgressFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @Bind(R.id.rg_caseprogress)
    protected RadioGroup mSelector;
    @Bind(R.id.tv_starttime)
    protected TextView mStartTime;
    @Bind(R.id.tv_endtime)
    protected TextView mEndTime;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.pager_caseprogress)
    protected NoScrollViewPager mPager;
    /**
     * These tags are compared with equals against mCurrentTime_TIME to tell which field the picker
     * is filling. mCurrentTime_TIME holds the last tag passed to setTime and stays null until a
     * date field is tapped.
     */
    private String START_TIME = "starttime";
    private String END_TIME = "endtime";
    private String mCurrentTime_TIME;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it from view.
        ButterKnife.bind(this, view);

        mStartTime.setOnClickListener(this);
        mTitle.setText("案件进展统计");
        mEndTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSelector.setOnCheckedChangeListener(this);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mPager.setAdapter(new CaseProgressPageAdapter(getChildFragmentManager()));

    }

    /**
     * Maps a page index to its page fragment; it is filled by getFragment and by the adapter's
     * instantiateItem.
     */
    private Map<Integer, Fragment> mCache = new HashMap<>();

    @Override
    public void onDestroy() {
        // Releases the references to the page fragments held in the map.
        mCache = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmen_caseprogress;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button selects a fixed page index from 0 to 3; any other id leaves the page
        // unchanged.
        switch (checkedId) {
            case R.id.rb_mingxi:
                Log.e("123", "明细");
                mPager.setCurrentItem(0);
                break;
            case R.id.rb_dajiedian:
                Log.e("123", "大节点");
                mPager.setCurrentItem(1);
                break;
            case R.id.rb_casetype:
                Log.e("123", "案件类型");
                mPager.setCurrentItem(2);
                break;
            case R.id.rb_asktype:
                Log.e("123", "发案类型");
                mPager.setCurrentItem(3);
                break;
        }
    }

    //查看统计的fragmentAdapter
    private class CaseProgressPageAdapter extends FragmentStatePagerAdapter {

        public CaseProgressPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The base adapter calls this only when it has no fragment for the position. Returning
            // the cached instance keeps it the same one that updateWithTime casts and calls.
            return getFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned fragment may be one the manager restored rather than the one getItem
            // made, so it is recorded to keep mCache pointing at the page actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // This count must match the four cases in getFragment and the four radio buttons.
            return 4;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_starttime:
                setTime(START_TIME);
                break;
            case R.id.tv_endtime:
                setTime(END_TIME);
                break;
            case R.id.btn_back_creg:
                removeFragment();
                break;
        }
    }

    private void setTime(String time) {
        // Records which field the coming onDateSet call should fill.
        mCurrentTime_TIME = time;
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);//获取的月份比实际少一月
        int day = d.get(Calendar.DAY_OF_MONTH);

        // The dialog opens on today's date, and Calendar.MONTH is already zero-based as the dialog
        // expects. This fragment receives the chosen date through onDateSet.
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar.MONTH, so monthOfYear 2 with dayOfMonth 5
        // formats through yyyy-MM-dd to a string ending in -03-05.
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(c.getTime());
        // Any tag other than START_TIME, including null, writes the end field.
        if (START_TIME.equals(mCurrentTime_TIME)) {
            mStartTime.setText(time);
        } else {
            mEndTime.setText(time);
        }
        updateWithTime();
    }

    private void updateWithTime() {
        // Only picking the end date triggers a reload; picking a start date alone just changes its
        // text.
        if (END_TIME.equals(mCurrentTime_TIME)) {
            mActivity.startTime
                    = mStartTime.getText().toString().trim();
            mActivity.endTime
                    = mEndTime.getText().toString().trim();
            // withParams makes each page query with the stored range on its next onResume, while
            // only the current page reloads now. Each cast relies on getFragment placing that page
            // type at that index.
            switch (mPager.getCurrentItem()) {
                case 0:
                    mActivity.withParams = true;
                    ((DetailFragment) getFragment(0)).updateDatas("1", mActivity.startTime, mActivity.endTime, true);
                    break;
                case 1:
                    mActivity.withParams = true;
                    ((LageNodeFragment) getFragment(1)).updateDatas(mActivity.startTime, mActivity.endTime);
                    break;
                case 2:
                    mActivity.withParams = true;
                    ((CaseTypeFragment) getFragment(2)).updateDatas(mActivity.startTime, mActivity.endTime);
                    break;
                case 3:
                    mActivity.withParams = true;
                    ((AskTypeFragment) getFragment(3)).updateDatas(mActivity.startTime, mActivity.endTime);
                    break;
            }
        }
    }

    /**
     * Returns the page at position and creates it on first request. Positions outside 0 to 3 yield
     * null, which is still stored.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = mCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new DetailFragment();
                    break;
                case 1:
                    fragment = new LageNodeFragment();
                    break;
                case 2:
                    fragment = new CaseTypeFragment();
                    break;
                case 3:
                    fragment = new AskTypeFragment();
                    break;
            }

            mCache.put(position, fragment);
        }
        return fragment;

    }
}
