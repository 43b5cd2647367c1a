/*
 * Shows the pages of a generated document as swipeable images. initView exits early when the
 * backlog is committed; otherwise it binds the views, sets the title and back button, and calls
 * getDocPicUrl. That method posts the template code, case id and process id, and receives a list
 * of image paths. When the list is non-empty, initViewPager builds one page view per path up front
 * and ComplaintViewAdapter serves them. Tapping a page opens PictureActivity on the same image,
 * while a network or parse error leaves the pager empty.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.DocPicUrl;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FormDisplayFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.webview)
    protected ViewPager mViewPager;
    private ArrayList<View> mViews;
    private List<String> mPicData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_formdisplay;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // Returns after removeFragment(), so the request below is not made.
        if (mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }
        ButterKnife.bind(this, inflate);
        mTitle.setText("查看文书");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        getDocPicUrl();
    }

    /**
     * 获取图片路径
     */
    private void getDocPicUrl() {
        // paramStr is a JSON object built by string concatenation; for example, a case id of 42
        // gives {"case_id":"42"}.
        HttpUtils.post()
                .url(Constants.URL.GET_DOCPIC_URL)
                .addParams("templateCode",mActivity.formDisplayCode)
                .addParams("paramStr","{\"case_id\":\""+mActivity.mCurrentBusCaseId+"\"}")
                .addParams("processId",mActivity.mCurrentCaseId)
                .addParams("docType","image")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            DocPicUrl docPicUrl = new Gson().fromJson(response, DocPicUrl.class);
                            // Gson returns null for an empty body, hence the check. A malformed
                            // body throws instead, and the catch below leaves the pager without an
                            // adapter.
                            if (docPicUrl != null&&docPicUrl.data != null) {
                                mPicData = docPicUrl.data;
                                // An empty path list leaves the pager with no adapter, so nothing
                                // is shown.
                                if(mPicData.size()!=0){
                                    initViewPager();//添加dataSource并初始化viewPager
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViewPager() {
        // All page views are built at once, one per path, and mViews keeps them for the adapter to
        // reuse.
        mViews = new ArrayList<View>();//总的数据源
        for(int i =0;i<mPicData.size();i++){
            mViews.add(initAcceptView(i, mPicData));
        }

        mViewPager.setPageTransformer(true, new ScalePageTransformer());//设置缩放动画
        // The limit equals the page count, so the pager keeps every page attached rather than
        // detaching distant ones through destroyItem.
        mViewPager.setOffscreenPageLimit(mPicData.size());
        mViewPager.setAdapter(new ComplaintViewAdapter());
    }

    /**
     * 生成相应图片的界面
     */
    private View initAcceptView(int i, List<String> data) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.viewpager_bigdocpic, null);

        TextView currentnum = (TextView) view.findViewById(R.id.currentnum);
        // i+1 is worked out before it is joined to the empty string, so index 2 shows "3", not
        // "21".
        currentnum.setText(i+1+"");

        TextView totalpagenum = (TextView) view.findViewById(R.id.totalpagenum);
        totalpagenum.setText(data.size()+"");

        final String  path = data.get(i);
        final ImageView iv_complaint = (ImageView) view.findViewById(R.id.iv_docpic);

        // The current time added as the query makes each load's URL unique, so Picasso, which
        // caches by URL, fetches the page again. Picasso then scales the image to fit within
        // 1080x1920 and keeps its aspect ratio.
        String mUrl = Constants.URL.BASEURL+path+"?"+System.currentTimeMillis();
        Picasso.with(mActivity)
                .load(mUrl)
                .resize(1080,1920)
                .centerInside()
                .into(iv_complaint);

        iv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,PictureActivity.class);
                // The viewer gets the same path with view=1 in place of the timestamp, plus isUrl
                // set to true.
                intent.putExtra("fileName", Constants.URL.BASEURL+path+"?view=1");
                intent.putExtra("isUrl",true);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Serves the prebuilt views from mViews. instantiateItem attaches the stored view and returns
     * it as the page key, and destroyItem removes it again. isViewFromObject compares by identity
     * because the key and the view are the same object.
     */
    class ComplaintViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object o) {
            viewGroup.removeView((View) o);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            viewGroup.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
