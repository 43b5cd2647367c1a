/*
 * Shows a two-page statistics screen: page 0 holds an AreaChartFragment and page 1 a
 * LineChartFragment, switched by the mPageSelector radio group inside a NoScrollViewPager. Three
 * radio groups and a start/end date pair write filters into the shared mActivity.params map, then
 * ask whichever page is showing to reload. The reload passes the sort code in currentOrder and,
 * for page 1, the category in currentType together with that category's URL. Dates come from a
 * DatePickerDialog whose callback fills the start or end field, and only choosing an end date
 * triggers a reload. Listeners and the pager adapter both get page fragments through getFragment,
 * so they share the instances held in mCache.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.workstistics;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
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
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WorkingStisticsFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * These fields are protected rather than private because the generated binder in the same
     * package assigns them directly.
     */
    @Bind(R.id.tv_starttime)
    protected TextView mStartTime;
    @Bind(R.id.tv_endtime)
    protected TextView mEndTime;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.rg_caseprogress)
    protected RadioGroup mPageSelector;
    @Bind(R.id.rg_select)
    protected RadioGroup mCaseTypeSelect;
    @Bind(R.id.rg_select1)
    protected RadioGroup mNumTypeSelect;
    @Bind(R.id.pager_workingstistics)
    protected NoScrollViewPager mPager;
    /**
     * Created in initView; the page listeners call its getItem(1) to reach the line-chart page.
     */
    private PageAdapter mAdapter;
    /**
     * Maps pager position to the fragment for that position. It is filled both by getFragment and
     * by the adapter's instantiateItem, so the listeners reach the same instance the pager shows.
     */
    private Map<Integer, Fragment> mCache = new HashMap<>();
    /**
     * Holds START_TIME or END_TIME, recording which text field the open date dialog will fill.
     */
    private String mCurrentTime_TIME;
    /**
     * START_TIME and END_TIME are compared only by equals, so the values just need to differ.
     */
    private String START_TIME = "starttime";
    private String END_TIME = "endtime";
    /**
     * Category code used on page 1: 1, 2, 3 and 4 pick one of four statistics URLs. It starts at
     * 0, which matches no case below, so page-1 reloads do nothing until a category button has
     * been checked.
     */
    private int currentType;
    private int currentOrder = 100;//100: by amount, 200: by count

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workingstastics;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Binding has to come first, because every field used below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, rootView);
        mTitle.setText("工作业绩统计");
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // Child fragment manager, so the page fragments belong to this fragment rather than to the
        // activity.
        mAdapter = new PageAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        // Switches pages. The area button shows page 0. Each other button shows page 1, sets
        // currentType and loads that category's URL.
        mPageSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_quyu) {
                    mPager.setCurrentItem(0);
                    ((AreaChartFragment) getFragment(0)).updateDatas(mActivity.params, currentOrder);
                } else {
                    // The page is only changed when it differs, so repeated category picks on page
                    // 1 just reload the data.
                    if (mPager.getCurrentItem() != 1)
                        mPager.setCurrentItem(1);

                    // getItem goes through getFragment, so this returns the cached instance rather
                    // than creating a new one.
                    LineChartFragment fragment = (LineChartFragment) mAdapter.getItem(1);
                    switch (checkedId) {
                        case R.id.rb_changjia:
                            currentType = 1;
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_CHANGJIA_URL, mActivity.params, currentType, currentOrder);
                            break;
                        case R.id.rb_shangbiao:
                            currentType = 2;
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_SHANGBIAO_URL, mActivity.params, currentType, currentOrder);
                            break;
                        case R.id.rb_xiezuosuo:
                            currentType = 4;
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_XIEZUOSUO_URL, mActivity.params, currentType, currentOrder);
                            break;
                        case R.id.rb_shouquansuo:
                            currentType = 3;
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_SHOUQUANSUO_URL, mActivity.params, currentType, currentOrder);
                            break;
                    }
                }
            }
        });
        // Switches the sort order. It writes a descending orderBy into the params and records it
        // as 100 or 200, then reloads the visible page. For example, on page 1 with currentType 3,
        // checking rb_count sends "case_cnt desc" with order 200 to the SHOUQUANSUO URL.
        mNumTypeSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_money:
                        // The params entry must be written before updateDatas, because the chart
                        // fragments receive the same map and read it when they request data.
                        mActivity.params.put("page.orderBy", "case_amount desc");
                        currentOrder = 100;
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                ((AreaChartFragment) getFragment(0)).updateDatas(mActivity.params, currentOrder);
                                break;
                            case 1:
                                LineChartFragment fragment = (LineChartFragment) mAdapter.getItem(1);
                                // Maps currentType back to the URL chosen in the page listener.
                                // This mapping must stay in step with the one there (3 is
                                // SHOUQUANSUO, 4 is XIEZUOSUO).
                                switch (currentType) {
                                    case 1:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_CHANGJIA_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 2:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHANGBIAO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 3:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHOUQUANSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 4:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_XIEZUOSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                }
                                break;
                        }
                        break;
                    case R.id.rb_count:
                        mActivity.params.put("page.orderBy", "case_cnt desc");
                        currentOrder = 200;
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                ((AreaChartFragment) getFragment(0)).updateDatas(mActivity.params, currentOrder);
                                break;
                            case 1:
                                LineChartFragment fragment = (LineChartFragment) mAdapter.getItem(1);
                                switch (currentType) {
                                    case 1:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_CHANGJIA_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 2:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHANGBIAO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 3:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHOUQUANSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 4:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_XIEZUOSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
        });
        // Filters by case state. It sets isFinish to "" for all, "1" for closed or "0" for open,
        // stores the label in mActivity.mCurrentState, then reloads the visible page the same way
        // the sort listener does.
        mCaseTypeSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        // An empty isFinish value is sent for the all case instead of removing the
                        // key.
                        mActivity.params.put("isFinish", "");
                        mActivity.mCurrentState = "全部";
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                ((AreaChartFragment) getFragment(0)).updateDatas(mActivity.params, currentOrder);
                                break;
                            case 1:
                                LineChartFragment fragment = (LineChartFragment) mAdapter.getItem(1);
                                switch (currentType) {
                                    case 1:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_CHANGJIA_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 2:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHANGBIAO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 3:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHOUQUANSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 4:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_XIEZUOSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                }
                                break;
                        }
                        break;
                    case R.id.rb_yes:
                        mActivity.params.put("isFinish", "1");
                        mActivity.mCurrentState = "已结案";
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                ((AreaChartFragment) getFragment(0)).updateDatas(mActivity.params, currentOrder);
                                break;
                            case 1:
                                LineChartFragment fragment = (LineChartFragment) mAdapter.getItem(1);
                                switch (currentType) {
                                    case 1:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_CHANGJIA_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 2:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHANGBIAO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 3:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHOUQUANSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 4:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_XIEZUOSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                }
                                break;
                        }
                        break;
                    case R.id.rb_no:
                        mActivity.params.put("isFinish", "0");
                        mActivity.mCurrentState = "未结案";
                        switch (mPager.getCurrentItem()) {
                            case 0:
                                ((AreaChartFragment) getFragment(0)).updateDatas(mActivity.params, currentOrder);
                                break;
                            case 1:
                                LineChartFragment fragment = (LineChartFragment) mAdapter.getItem(1);
                                switch (currentType) {
                                    case 1:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_CHANGJIA_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 2:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHANGBIAO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 3:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_SHOUQUANSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                    case 4:
                                        fragment.updateDatas(Constants.URL.WORK_STISTICS_XIEZUOSUO_URL, mActivity.params, currentType, currentOrder);
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the two date fields and the back button; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_starttime:
                setTime(START_TIME);
                break;
            case R.id.tv_endtime:
                setTime(END_TIME);
                break;
            case R.id.btn_back_creg:
                // removeFragment comes from the base class.
                removeFragment();
                break;
        }
    }

    private void setTime(String time) {
        // Recorded before the dialog opens, because onDateSet gets no hint of which field was
        // clicked and reads this value instead.
        mCurrentTime_TIME = time;
        // The dialog opens on the current device date. Calendar.MONTH is zero-based, as
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);

        Date myDate = new Date();
        calendar.setTime(myDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // This fragment is the OnDateSetListener, so the chosen date comes back through onDateSet.
        DatePickerDialog dlg = new DatePickerDialog(this.getActivity(),
                this, year, month, day);
        dlg.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear from the picker is zero-based like Calendar's, so it is passed through
        // unchanged. Month index 0 prints as "01" with the MM pattern.
        calendar.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        String str = formatter.format(calendar.getTime());
        // Anything other than START_TIME, including a null value, fills the end field.
        if (START_TIME.equals(mCurrentTime_TIME)) {
            mStartTime.setText(str);
        } else {
            mEndTime.setText(str);
        }
        // Called after every pick, but it only acts once the end field was the one set.
        updateWithTime();
    }

    private void updateWithTime() {
        //只有设置为结束日期后才去传去请求
        if (END_TIME.equals(mCurrentTime_TIME)) {
            // The start text is sent as it stands, so if no start date was picked, whatever the
            // field currently shows goes into createDateFrom.
            String createDateFrom = mStartTime.getText().toString().trim();
            String createDateTo = mEndTime.getText().toString().trim();
            mActivity.params.put("createDateFrom", createDateFrom);
            mActivity.params.put("createDateTo", createDateTo);
            // Page 0 needs only params and order. Page 1 also needs the category URL and code
            // picked earlier.
            switch (mPager.getCurrentItem()) {
                case 0:
                    ((AreaChartFragment) getFragment(0)).updateDatas(mActivity.params, currentOrder);
                    break;
                case 1:
                    LineChartFragment fragment = (LineChartFragment) mAdapter.getItem(1);
                    switch (currentType) {
                        case 1:
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_CHANGJIA_URL, mActivity.params, currentType, currentOrder);
                            break;
                        case 2:
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_SHANGBIAO_URL, mActivity.params, currentType, currentOrder);
                            break;
                        case 3:
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_SHOUQUANSUO_URL, mActivity.params, currentType, currentOrder);
                            break;
                        case 4:
                            fragment.updateDatas(Constants.URL.WORK_STISTICS_XIEZUOSUO_URL, mActivity.params, currentType, currentOrder);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Fixed two-page adapter. Fragment creation is left to getFragment, and the instances the
     * framework actually attaches are recorded in mCache.
     */
    class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the state adapter restores a saved page, the instance returned here can differ
            // from the one getFragment built. Caching it makes later updateDatas calls reach the
            // fragment on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two cases in getFragment.
            return 2;
        }
    }

    /**
     * Returns the cached fragment for a position, creating and caching one on first use. Position
     * 0 gives an AreaChartFragment and position 1 a LineChartFragment. Any other position caches
     * and returns null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = mCache.get(position);
        // Creating lazily lets a listener ask for a page before the pager has instantiated it, and
        // the pager later receives the same object through getItem.
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new AreaChartFragment();
                    break;
                case 1:
                    fragment = new LineChartFragment();
                    break;
            }
            mCache.put(position, fragment);
        }
        return fragment;
    }
}
