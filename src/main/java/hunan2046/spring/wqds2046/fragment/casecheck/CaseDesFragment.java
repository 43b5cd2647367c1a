/*
 * Shows one case as four tabbed, swipe-locked pages: case info, evidence, process and document
 * flow. initView binds the views and copies the case id from a LookCaseActivity host into the
 * shared mCurrentCaseId. It then wires the back button and calls initTab, which configures the
 * TabLayout and attaches a MyPagerAdapter to the NoScrollViewPager. The adapter asks getFragment
 * for each page, which builds the fragment for a position once and keeps it in mCache. The
 * adapter's titles and the switch cases must therefore stay in the same order.
 */
package hunan2046.spring.wqds2046.fragment.casecheck;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.evidence.CaseEvidenceFragment;
import hunan2046.spring.wqds2046.fragment.evidence.CaseInfoFragment;
import hunan2046.spring.wqds2046.fragment.evidence.CaseProcessFragment;
import hunan2046.spring.wqds2046.fragment.evidence.CaseWriteFragment;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.view.NoScrollViewPager;

import java.util.HashMap;
import java.util.Map;

public class CaseDesFragment extends BaseFragment {
    /**
     * Page fragments keyed by pager position, filled lazily by getFragment and dropped in
     * onDestroy.
     */
    private Map<Integer, BaseFragment> mCache = new HashMap<>();
    @Bind(R.id.viewpager_casedes)
    protected NoScrollViewPager mCaseDesPage;
    @Bind(R.id.casedes_tab)
    protected TabLayout mTabs;
    @Bind(R.id.ll_back)
    protected LinearLayout mBack;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        //从 LookCaseActivity 进入时，使用它传入的案件 id
        if (getActivity() instanceof LookCaseActivity) {
            // This runs before initTab. For any other host, the id already in mActivity is left
            // unchanged.
            mActivity.mCurrentCaseId = ((LookCaseActivity) getActivity()).caseId;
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
        // After this, getFragment can no longer be called, since mCache is null.
        mCache = null;
        super.onDestroy();
    }

    private void initTab() {
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mTabs.setSelectedTabIndicatorHeight(DpUtil.dip2px(mActivity, 3));
        mTabs.setSmoothScrollingEnabled(false);
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabs.addTab(mTabs.newTab().setText("案件信息"));
        mTabs.addTab(mTabs.newTab().setText("证据"));
        mTabs.addTab(mTabs.newTab().setText("过程"));
        mTabs.addTab(mTabs.newTab().setText("文书流"));
        // With four pages, at most three are ever off screen, so a limit of 4 keeps every page
        // alive once it has been created.
        mCaseDesPage.setOffscreenPageLimit(4);
        mCaseDesPage.setAdapter(myPagerAdapter);
        mTabs.setupWithViewPager(mCaseDesPage);
        mTabs.setTabsFromPagerAdapter(myPagerAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedes;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Index i here must name the page that getFragment builds for case i. getCount is this
         * array's length, which is 4.
         */
        private final String[] TITLES = {"案件信息", "证据", "过程", "文书流"};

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

    private BaseFragment getFragment(int position) {
        // For example, the first call with 2 creates a CaseProcessFragment and caches it, and
        // later calls with 2 return that same instance. A position outside 0–3 leaves fragment
        // null, and that null is cached and returned.
        BaseFragment fragment = mCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new CaseInfoFragment();
                    break;
                case 1:
                    fragment = new CaseEvidenceFragment();
                    break;
                case 2:
                    fragment = new CaseProcessFragment();
                    break;
                case 3:
                    fragment = new CaseWriteFragment();
                    break;
                default:
                    break;
            }
            mCache.put(position, fragment);
        }
        return fragment;
    }
}
