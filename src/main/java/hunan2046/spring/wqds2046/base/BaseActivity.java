/*
 * Gives every screen one fragment container with a back stack, plus public fields that its
 * fragments share. addFragment replaces the container's content and records a back-stack entry, so
 * the first fragment counts as entry one. removeFragment pops while more than one entry remains
 * and finishes the activity on the last, and the back key takes the same path.
 */
package hunan2046.spring.wqds2046.base;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.bean.BacklogDetailReturnBean;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.bean.CertificateList;
import hunan2046.spring.wqds2046.bean.LawyerRegister;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.PartyInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有页面的基类: 保存各个 Fragment 共享的数据, 管理 Fragment 的回退栈
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * None of these fields is read or written in this class; held on the activity, they outlive
     * each fragment replaced in the container.
     */
    public Map<String, String> params = new HashMap<>();
    public CaseBean casebean;
    public String mCurrentCaseId;
    public String mCurrentBusCaseId;
    public String mCurrentCaseCode;
    public String mCurrenttemplateCode;
    public String mCurrentState;
    public String currentOrgId;
    public String isComplaint;
    public String formDisplayCode;
    public String mCurrentEdit;
    public String mobile;
    public String captcha;
    public String mobileNumber;
    public String mobilecode;
    public LawyerRegister lawyerRegister;
    public MsgReturn msgReturn;
    public boolean withParams;
    public String startTime;
    public String endTime;
    public int tag;
    public boolean backLogIsCommit;
    public boolean BACK_FROM_TRANSMIT;
    public boolean isDone;
    public boolean firstAdd;
    public String[] mFuncConfig;
    public int currentPartyInfoSearchType;
    public int currentPartyInfoType;
    public ArrayList<PartyInfoList.DataEntity.ListEntity> mPartyInfoSearchList;
    public ArrayList<CertificateList.Data.List> mCertInfoSearchList;
    public BacklogDetailReturnBean backlogDetailReturnBean;

    /**
     * 打开新的 Fragment, 当前 Fragment 入回退栈 (返回时重建其视图)
     */
    public void addFragment(BaseFragment fragment) {
        if (fragment != null) {
            // The simple class name is both tag and back-stack name, so two pushes of the same
            // class share one tag.
            String tag = fragment.getClass().getSimpleName();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 关闭当前 Fragment, 只剩第一个时关闭页面
     */
    public void removeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Example: with only the first page pushed the count is 1 and back finishes; after one
        // more push the count is 2 and back pops to the first page.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs.
        removeFragment();
    }
}
