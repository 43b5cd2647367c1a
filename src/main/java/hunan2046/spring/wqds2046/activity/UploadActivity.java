/*
 * Picks one of two upload fragments as the first page, based on the isCase extra.
 */
package hunan2046.spring.wqds2046.activity;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.uploadfile.CaseUploadFragment;
import hunan2046.spring.wqds2046.fragment.uploadfile.CplUploadFragment;

/**
 * 上传证据: isCase 为 true 时上传案件证据, 否则上传投诉证据 (两者都从 intent 读取 caseId)
 */

public class UploadActivity extends BaseActivityImpl {

    @Override
    protected BaseFragment getFirstFragment() {
        // A missing extra reads as false, so the complaint upload page is the default.
        boolean isCase = getIntent().getBooleanExtra("isCase", false);
        return isCase ? new CaseUploadFragment() : new CplUploadFragment();
    }
}
