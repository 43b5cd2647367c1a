/*
 * Presents the report center menu: a titled screen whose back button and four text entries all
 * share this fragment as their click listener. onClick branches on the clicked view's ID. It
 * pushes the case progress fragment through addFragment, starts one of three activities, or calls
 * removeFragment for back.
 */
package hunan2046.spring.wqds2046.fragment.formcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.ComplaintFormActivity;
import hunan2046.spring.wqds2046.activity.OrgMapActivity;
import hunan2046.spring.wqds2046.activity.WorkingStisticsActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss.CaseProgressFragment;

public class FormCenterListFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_caseprogressstatistics)
    protected TextView mCaseprogress;
    @Bind(R.id.tv_layoutmap)
    protected TextView mLayoutMap;
    @Bind(R.id.tv_workingstistics)
    protected TextView mWorkingStistics;
    @Bind(R.id.tv_complaint)
    protected TextView mComplaint;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_formcenterlist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, since the lines below dereference the bound fields.
        ButterKnife.bind(this, view);
        mTitle.setText("报表中心");
        mBack.setOnClickListener(this);
        mCaseprogress.setOnClickListener(this);
        mLayoutMap.setOnClickListener(this);
        mWorkingStistics.setOnClickListener(this);
        mComplaint.setOnClickListener(this);
    }


    /**
     * The case labels need R.id values that are compile-time constants, which holds for IDs in an
     * application module.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_caseprogressstatistics:
                addFragment(new CaseProgressFragment());
                break;
            case R.id.tv_layoutmap:
                startActivity(new Intent(getActivity(), OrgMapActivity.class));
                break;
            case R.id.tv_workingstistics:
                Intent intent = new Intent(getActivity(), WorkingStisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_complaint:
                Intent complaintIntent = new Intent(getActivity(), ComplaintFormActivity.class);
                // Only the complaint entry passes an extra: STATE_FORM_COMPLAINT, set to true.
                complaintIntent.putExtra(Constants.STATE_FORM_COMPLAINT, true);
                startActivity(complaintIntent);
                break;
            case R.id.btn_back_creg:
                removeFragment();
                break;
            // Any other ID leaves the screen unchanged.
            default:
                break;
        }
    }
}
