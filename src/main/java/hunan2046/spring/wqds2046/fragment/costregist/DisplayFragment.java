/*
 * Shows the image pages of one document for the activity's current case in a swipeable pager.
 * initView binds the views and sends a POST request. Its callback parses the returned list of
 * image paths and, if the list is non-empty, initViewPager builds one page view per path up front
 * and hands them to ComplaintViewAdapter. Tapping an image opens it in PictureActivity. The
 * template code and case id come from fields on mActivity.
 */
package hunan2046.spring.wqds2046.fragment.costregist;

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

public class DisplayFragment extends BaseFragment {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.webview)
    protected ViewPager mViewPager;

    /**
     * Relative image paths from the last successful reply; set before initViewPager runs.
     */
    private List<String> mPicData;
    /**
     * One prebuilt page per entry of mPicData, in the same order; the adapter only attaches and
     * detaches these views.
     */
    private ArrayList<View> mViews;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_formdisplay;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // When the activity flags the backlog as committed, the fragment removes itself before
        // binding any view or sending any request.
        if(mActivity.backLogIsCommit) {
            removeFragment();
            return;
        }

        ButterKnife.bind(this,v);
        mTitle.setText("查看文书");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        getDocPicUrl();

    }

    private void getDocPicUrl() {
        HttpUtils.post()
                .url(Constants.URL.GET_DOCPIC_URL)
                .addParams("templateCode", mActivity.formDisplayCode)
                .addParams("paramStr", "{\"case_id\":\"" + mActivity.mCurrentBusCaseId + "\"}")
                .addParams("docType","image")
                .build()
                .execute(new MyCallback() {
                    // Failures are only printed; the pager keeps no adapter and shows nothing.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            DocPicUrl docPicUrl = new Gson().fromJson(response, DocPicUrl.class);
                            if (docPicUrl != null && docPicUrl.data != null) {
                                mPicData = docPicUrl.data;
                                // An empty list returns before initViewPager, so no adapter is
                                // ever set.
                                if(mPicData.size()==0) return;
                                initViewPager();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initViewPager() {
        mViews = new ArrayList<>();
        for(int i=0;i<mPicData.size();i++){
            mViews.add(initAcceptView(i,mPicData));
        }
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // The offscreen limit equals the page count, so once shown every page stays attached; with
        // 5 images all 5 views stay alive.
        mViewPager.setOffscreenPageLimit(mPicData.size());
        mViewPager.setAdapter(new ComplaintViewAdapter());

    }

    private View initAcceptView(int i,List<String> data) {
        View fileView = mActivity.getLayoutInflater().inflate(R.layout.viewpager_bigdocpic, null);
        //更新当前ViewPager位置，和总共多少页 底部显示
        TextView currentnum = (TextView) fileView.findViewById(R.id.currentnum);
        // The counter shows a 1-based number against the total, e.g. index 2 of 5 images reads 3
        // and 5.
        currentnum.setText(""+(i+1));
        TextView totalpagenum = (TextView) fileView.findViewById(R.id.totalpagenum);
        totalpagenum.setText(""+data.size());
        //获得当前显示的是第几张图片
        final String path = data.get(i);
        ImageView iv_docpic = (ImageView) fileView.findViewById(R.id.iv_docpic);
        //添加这个防止图片加载重复
        String url = Constants.URL.BASEURL+path+"?"+System.currentTimeMillis();
        Picasso.with(mActivity).load(url).resize(1080, 1920).centerInside().into(iv_docpic);
        iv_docpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                // The viewer gets the same path with view=1 as its query instead of the timestamp,
                // together with isUrl set to true.
                intent.putExtra("fileName",Constants.URL.BASEURL+path+"?view=1");
                intent.putExtra("isUrl",true);
                startActivity(intent);
            }
        });
        return fileView;
    }

    /**
     * Serves the prebuilt views from mViews; destroyItem only detaches a view, so the same
     * instance can be added again later.
     */
    class ComplaintViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews!=null?mViews.size(): 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
