/*
 * Shows one complaint as three tabbed pages in a NoScrollViewPager, backed by
 * ComplaintInfoFragment, ComplaintEvidenceFragment and ComplaintProcessFragment. initView binds
 * the views and copies a caseId from the launching intent onto the host activity. It offers a
 * look-case link only when the activity holds mCurrentBusCaseId, then builds the tabs. getFragment
 * creates the page fragments lazily and keeps them in mCache by position, so the adapter gets the
 * same instance for each page until onDestroy drops the cache.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

import java.util.HashMap;
import java.util.Map;

public class ComplaintDesFragment extends BaseFragment {
    @Bind(R.id.viewpager_casedes)
    protected NoScrollViewPager mCaseDesPage;
    @Bind(R.id.casedes_tab)
    protected TabLayout mTabs;
    @Bind(R.id.ll_back)
    protected LinearLayout mBack;
    @Bind(R.id.tv_lookcase)
    protected TextView lookCase;
    /**
     * Maps page position to its fragment. getFragment fills it, and onDestroy sets it to null.
     */
    private Map<Integer, BaseFragment> mCache = new HashMap<>();
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);
        // A missing or empty extra leaves the activity's mCurrentCaseId unchanged, so a value set
        // earlier stays in use. ComplaintInfoFragment reads that field for its request.
        String caseId = getActivity().getIntent().getStringExtra("caseId");
        if(!TextUtils.isEmpty(caseId)){
            mActivity.mCurrentCaseId = caseId;
        }

        // Without a business case id, the label gets no listener and is not made visible here.
        if(!TextUtils.isEmpty(mActivity.mCurrentBusCaseId)){
            lookCase.setVisibility(View.VISIBLE);
            lookCase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LookCaseActivity.class);
                    intent.putExtra("caseId",mActivity.mCurrentBusCaseId);
                    startActivity(intent);
                }
            });
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        initTab();
    }

    @Override
    public void onDestroy() {
        mCache = null ;
        super.onDestroy();
    }

    private void initTab() {
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        // The 3 dp indicator height is converted to pixels for the current screen density.
        mTabs.setSelectedTabIndicatorHeight(DpUtil.dip2px(mActivity,3));
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager and setTabsFromPagerAdapter below rebuild the tab list from the
        // adapter's page titles, which are these same three names.
        mTabs.addTab(mTabs.newTab().setText("投诉书"));
        mTabs.addTab(mTabs.newTab().setText("证据"));
        mTabs.addTab(mTabs.newTab().setText("过程图"));
        mCaseDesPage.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page attached once it has been created.
        mCaseDesPage.setOffscreenPageLimit(3);
        mTabs.setupWithViewPager(mCaseDesPage);
        mTabs.setTabsFromPagerAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedes;
    }
    private BaseFragment getFragment(int position) {

        // The adapter's count of 3 keeps position within 0 to 2, which are the only cases the
        // switch handles.
        BaseFragment fragment = mCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new ComplaintInfoFragment();
                    break;
                case 1:
                    fragment = new ComplaintEvidenceFragment();
                    break;
                case 2:
                    fragment = new ComplaintProcessFragment();
                    break;
            }
            mCache.put(position, fragment);
        }

        return fragment;
    }

    /**
     * Supplies three pages titled from TITLES. getItem delegates to getFragment, so each position
     * gets its cached fragment instead of a new one on every call.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private final String TITLES[] = {"投诉书", "证据", "过程图"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }


    }
}
