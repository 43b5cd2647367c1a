/*
 * Shows the help screen. getLayoutId supplies the layout, and initView binds the back button and
 * title, sets the title text and makes the back button call removeFragment.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;

public class HelpFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Override
    protected void initView(View rv, Bundle savedInstanceState) {
        // This must run first, because mBack and mTitle stay null until ButterKnife fills them
        // from rv.
        ButterKnife.bind(this, rv);
        mTitle.setText("使用帮助");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help;
    }

}
