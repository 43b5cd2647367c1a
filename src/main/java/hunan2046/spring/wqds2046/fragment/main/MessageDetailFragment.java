/*
 * Detail screen for a single message. initView binds the header views and reads the message id
 * from the host activity's intent under "id". It makes the back button remove this fragment, sets
 * a fixed title, and posts the id to the message detail endpoint.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 消息详情界面
 */
public class MessageDetailFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    /**
     * Read once in initView and sent unchanged as the id request parameter.
     */
    private String mId;

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        ButterKnife.bind(this, contentView);

        mId = getActivity().getIntent().getStringExtra("id");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("消息内容");
        updateDatas();
    }

    /**
     * Posts to the same endpoint with the same parameter that MessageFragment.setReadState uses.
     * Errors are ignored and the response is only written to the log, so nothing on screen
     * changes.
     */
    private void updateDatas() {

        HttpUtils.
                post().
                url(Constants.URL.MESSAGE_DETAIL_URL).
                addParams("id",mId).
                build().
                execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123",response);
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_detail;
    }
}
