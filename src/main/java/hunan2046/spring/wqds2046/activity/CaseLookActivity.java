/*
 * Copies postKey and postValue from the launching intent into public fields, also copies startTime
 * and endTime when withParams is set, and then returns a new PieChartItemFragment.
 */
package hunan2046.spring.wqds2046.activity;

import android.content.Intent;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.PieChartItemFragment;

/**
 * 案件量
 */

public class CaseLookActivity extends BaseActivityImpl {
    //判断是否带有选取时间的Intent
    public boolean withParams ;

    /**
     * Null when the intent carries no such extra.
     */
    public String postKey;
    public String postValue;
    public String startTime;
    public String endTime;
    @Override
    protected BaseFragment getFirstFragment() {
        Intent intent = getIntent();
        withParams = intent.getBooleanExtra("withParams", false);//表示默认false
        postKey = intent.getStringExtra("postKey");
        postValue = intent.getStringExtra("postValue");
        // When withParams is false or absent, startTime and endTime are left null.
        if(withParams){
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
        }
        return new PieChartItemFragment();
    }
}
