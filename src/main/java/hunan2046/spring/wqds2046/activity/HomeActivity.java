package hunan2046.spring.wqds2046.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.bean.MsgCntBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.main.HomeFragment;
import hunan2046.spring.wqds2046.fragment.main.InfoFragment;
import hunan2046.spring.wqds2046.fragment.main.MessageFragment;
import hunan2046.spring.wqds2046.fragment.main.UserFragment;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 主页: 底部四个标签 首页 / 资讯 / 消息 / 我的
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String[] TAGS = {"home", "info", "message", "user"};
    private static final String CURRENT_TAB = "currentTab";

    private View[] mTabs;
    private TextView mMsgCnt;//消息的条数
    private Fragment[] mFragments = new Fragment[4];
    private int mCurrentTab = -1;
    private int mCnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mTabs = new View[]{
                findViewById(R.id.tab_home),
                findViewById(R.id.tab_info),
                findViewById(R.id.tab_message),
                findViewById(R.id.tab_user)
        };
        mMsgCnt = (TextView) findViewById(R.id.tv_msg_cnt);
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
        }

        // After a recreation the fragment manager has restored the tabs already opened.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            mFragments[i] = manager.findFragmentByTag(TAGS[i]);
        }
        if (mFragments[2] != null) {
            setMsgReadListener((MessageFragment) mFragments[2]);
        }
        int tab = 0;
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt(CURRENT_TAB, 0);
            mCurrentTab = tab;
            selectTab(tab);
        } else {
            showTab(tab);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB, mCurrentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is fetched only when logged in; otherwise it is hidden.
        if (SpUtil.getBoolean("config", "islogin", false)) {
            getMsgCnt();
        } else {
            mMsgCnt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                showTab(i);
                return;
            }
        }
    }

    /**
     * The tab shown before is hidden and the chosen one is added or shown again: each tab keeps its
     * view, and the fragments' onResume runs when the activity resumes.
     */
    private void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0 && mFragments[mCurrentTab] != null) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            transaction.add(R.id.fragment_container, mFragments[index], TAGS[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
        selectTab(index);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new InfoFragment();
            case 2:
                MessageFragment messageFragment = new MessageFragment();
                setMsgReadListener(messageFragment);
                return messageFragment;
            case 3:
                return new UserFragment();
            default:
                return new HomeFragment();
        }
    }

    private void setMsgReadListener(MessageFragment fragment) {
        // 阅读了一条消息, 刷新消息条数
        fragment.setOnMsgReadListener(new MessageFragment.OnMsgReadListener() {
            @Override
            public void OnMsgread() {
                getMsgCnt();
            }
        });
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
    }

    /**
     * 获取未读消息条数, 显示在消息标签上
     */
    public void getMsgCnt() {
        HttpUtils.post().url(Constants.URL.GET_MSGCNT_URL)
                .addParams("queryTypes", "message")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123", response);
                    Gson gson = new Gson();
                    MsgCntBean msgCntBean = gson.fromJson(response, MsgCntBean.class);
                    if (msgCntBean != null) {
                        if (msgCntBean.data != null) {
                            for (MsgCntBean.Data data : msgCntBean.data) {
                                if ("message".equals(data.gridType)) {
                                    mCnt = data.cnt;
                                    if (mCnt > 99) {
                                        mMsgCnt.setText("99+");
                                    } else {
                                        mMsgCnt.setText(mCnt + "");
                                    }
                                    if (mCnt > 0) {
                                        mMsgCnt.setVisibility(View.VISIBLE);
                                    } else {
                                        mMsgCnt.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 主页按返回键回到桌面
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
}
