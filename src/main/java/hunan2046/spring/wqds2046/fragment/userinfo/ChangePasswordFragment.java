/*
 * Account-security screen. After binding its views it sets the title, closes itself from the back
 * button and opens XiugaiFragment from the xiugai entry.
 */
package hunan2046.spring.wqds2046.fragment.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;

/**
 *    备注：修改密码
 */
public class ChangePasswordFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.xiugai)
    protected TextView xiugai;
    @Bind(R.id.chongzhi)
    protected TextView chongzhi;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_changepassword;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, since the lines below call methods on the bound fields.
        ButterKnife.bind(this,view);
        mTitle.setText("帐号安全");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new XiugaiFragment is created on each tap, so no state carries over between
                // visits.
                addFragment(new XiugaiFragment());
            }
        });

    }
}
