/*
 * Hosts the complaint statistics screen: a five-page pager of per-dimension fragments, a radio
 * group that picks the page, start and end date pickers, and five counters of complaints by node
 * state. getFragment creates page fragments on demand and keeps them in mCache, which the pager
 * adapter also fills with the instances it actually attaches, so refresh calls reach the fragment
 * that is shown. Each refresh removes the per-item filter keys from the activity's shared params
 * map, sets ordering to case_cnt descending, and passes the map to the current page's update
 * method. The state counters are fetched once, when the view is initialized.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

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

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.ComplaintNodeState;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class ComplaintFormFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {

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
    @Bind(R.id.pager_workingstistics)
    protected NoScrollViewPager mPager;

    @Bind(R.id.tijiao)
    protected TextView tijiao;
    @Bind(R.id.gujia)
    protected TextView gujia;
    @Bind(R.id.jieshou)
    protected TextView jieshou;
    @Bind(R.id.bujieshou)
    protected TextView bujieshou;
    @Bind(R.id.wuxiao)
    protected TextView wuxiao;

    private PageAdapter mAdapter;

    /**
     * Maps each of the five page positions to its fragment; filled both by getFragment and by
     * instantiateItem.
     */
    private Map<Integer, Fragment> mCache = new HashMap<>();
    /**
     * Holds START_TIME or END_TIME to record which date field the open picker is for; onDateSet
     * and updateWithTime branch on it.
     */
    private String mCurrentTime_TIME;
    private String START_TIME = "starttime";
    private String END_TIME = "endtime";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaintform;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mTitle.setText("投诉统计");
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAdapter = new PageAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPageSelector.setOnCheckedChangeListener(this);
        // Runs once per view creation; the counters are not fetched again when dates or pages
        // change.
        updateDatas();
    }

    class PageAdapter extends FragmentStatePagerAdapter{

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Delegates to getFragment, so a fragment already created by a radio click is reused
            // rather than duplicated.
            return getFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Records whatever instance super returns, which may not be the one getItem built, so
            // later updates through mCache reach the fragment the pager shows.
            mCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Matches the five positions handled by getFragment and the five radio buttons.
            return 5;
        }

    }

    //投诉单统计 案件状态
    private void updateDatas() {
        HttpUtils.post().url(Constants.URL.COMPLAINT_STATE_URL)
        .build()
        .execute(new MyCallback(){
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123",response);
                Gson gson = new Gson();
                // Each row's node_state is matched against five fixed labels, and its case_cnt is
                // written to the matching counter. Unmatched states are ignored, counters with no
                // row keep their layout text, and a malformed response is not caught here.
                List<ComplaintNodeState.Data> datas = gson.fromJson(response,ComplaintNodeState.class).data;
                for (ComplaintNodeState.Data data : datas) {
                    switch (data.node_state) {
                        case "已提交":
                            tijiao.setText(data.case_cnt+"");
                            break;
                        case "已估价":
                            gujia.setText(data.case_cnt+"");
                            break;
                        case "已接受":
                            jieshou.setText(data.case_cnt+"");
                            break;
                        case "不接受":
                            bujieshou.setText(data.case_cnt+"");
                            break;
                        case "无效":
                            wuxiao.setText(data.case_cnt+"");
                            break;
                    }
                }
            }
        });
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
        mCurrentTime_TIME = time;
        // Presets the picker to today's date; the listener is this fragment, so the choice arrives
        // in onDateSet.
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Drops per-item filters, such as the brandId set by ComplaintBrandFragment's header
        // click, so the newly selected page is queried only by date range and ordering.
        mActivity.params.remove("productCompany");
        mActivity.params.remove("brandId");
        mActivity.params.remove("zoneId");
        mActivity.params.remove("productType");
        mActivity.params.remove("shopType");
        // ComplaintBrandFragment's bar scaling relies on this descending order putting the largest
        // count first.
        mActivity.params.put("page.orderBy","case_cnt desc");
        // Each case shows its page and refreshes it; the cast must match the class that
        // getFragment builds at that index.
        switch (checkedId) {
            case R.id.rb_1:
                mPager.setCurrentItem(0);
                ((ComplaintAreaFragment)getFragment(0)).updateProvinceDatas(mActivity.params);
                break;
            case R.id.rb_2:
                mPager.setCurrentItem(1);
                ((ComplaintProductTypeFragment)getFragment(1)).updateDatas(mActivity.params);
                break;
            case R.id.rb_3:
                mPager.setCurrentItem(2);
                ((ComplaintProductCompanyFragment)getFragment(2)).updateDatas(mActivity.params);
                break;
            case R.id.rb_4:
                mPager.setCurrentItem(3);
                ((ComplaintBrandFragment)getFragment(3)).updateDatas(mActivity.params);
                break;
            case R.id.rb_5:
                mPager.setCurrentItem(4);
                ((ComplaintShopTypeFragment)getFragment(4)).updateDatas(mActivity.params);
                break;
        }
    }

    /**
     * Returns the cached fragment, or builds the one for this index and caches it; an index
     * outside 0 to 4 caches and returns null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = mCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new ComplaintAreaFragment();
                    break;
                case 1:
                    fragment = new ComplaintProductTypeFragment();
                    break;
                case 2:
                    fragment = new ComplaintProductCompanyFragment();
                    break;
                case 3:
                    fragment = new ComplaintBrandFragment();
                    break;
                case 4:
                    fragment = new ComplaintShopTypeFragment();
                    break;
            }
            mCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar's month, so it passes straight through; the MM
        // pattern then prints it 1-based, so month 0 becomes 01.
        c.set(year, monthOfYear,dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(c.getTime());
        // Anything other than START_TIME, including null before any picker has opened, is treated
        // as the end date.
        if (START_TIME.equals(mCurrentTime_TIME)){
            mStartTime.setText(date);
        }else {
            mEndTime.setText(date);
        }
        updateWithTime();
    }

    private void updateWithTime() {

        // Only choosing an end date triggers a query, using whatever text both fields hold;
        // picking only a start date waits for an end date.
        if (END_TIME.equals(mCurrentTime_TIME)){
            String createDateFrom = mStartTime.getText().toString().trim();
            String createDateTo = mEndTime.getText().toString().trim();
            // The date keys stay in the shared map, so later page switches in onCheckedChanged
            // reuse this range.
            mActivity.params.put("createDateFrom",createDateFrom);
            mActivity.params.put("createDateTo",createDateTo);
            mActivity.params.put("page.orderBy","case_cnt desc");
            mActivity.params.remove("productCompany");
            mActivity.params.remove("brandId");
            mActivity.params.remove("zoneId");
            mActivity.params.remove("productType");
            mActivity.params.remove("shopType");

            switch (mPager.getCurrentItem()){
                case 0:
                // getItem goes through getFragment, so this resolves to the same cached instance
                // the other cases use.
                ComplaintAreaFragment complaintAreaFragment = (ComplaintAreaFragment) mAdapter.getItem(0);
                complaintAreaFragment.updateProvinceDatas(mActivity.params);
                break;
                case 1:
                    ((ComplaintProductTypeFragment)getFragment(1)).updateDatas(mActivity.params);
                    break;
                case 2:
                    ((ComplaintProductCompanyFragment)getFragment(2)).updateDatas(mActivity.params);
                break;
                case 3:
                    ((ComplaintBrandFragment)getFragment(3)).updateDatas(mActivity.params);
                break;
                case 4:
                     ((ComplaintShopTypeFragment)getFragment(4)).updateDatas(mActivity.params);
                    break;
            }
        }
    }

}
