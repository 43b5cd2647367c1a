/*
 * Fetches the page images of a complaint document for the activity's current case and shows them
 * one per page in a ViewPager. initView binds the pager and starts getDocPicUrl. A parsed reply
 * fills mPicData with image paths, from which initViewPager builds every page view at once into
 * mViews. Each page shows a counter and an image loaded with Picasso, and tapping the image opens
 * it in PictureActivity. ComplaintViewAdapter only adds and removes those prebuilt views. A
 * request error shows a toast, while an unparsable, missing or empty list shows nothing.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ComplaintInfoFragment extends BaseFragment {
    @Bind(R.id.webview)
    protected ViewPager mViewPager;
    /**
     * Holds one prebuilt page for each entry of mPicData, in the same order. The adapter hands
     * these out by position.
     */
    private ArrayList<View> mViews;
    private List<String> mPicData;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caseinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);
        getDocPicUrl();

    }

    private void getDocPicUrl() {
        HttpUtils
                .post()
                .url(Constants.URL.GET_DOCPIC_URL)
                .addParams("templateCode", "WS01")
                .addParams("paramStr", "{\"case_id\":\""+mActivity.mCurrentCaseId+"\"}")
                .addParams("docType", "image")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        if (mActivity != null) {
                            Toast.makeText(mActivity, "图片加载失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try{
                            Log.e("123", s);
                            DocPicUrl docPicUrl = new Gson().fromJson(s,DocPicUrl.class);
                            // Gson returns null for an empty body, which this check turns into a
                            // silent return.
                            if(docPicUrl ==null||docPicUrl.data == null){
                                return;
                            }
                            mPicData = docPicUrl.data;
                            // An empty list stops here, leaving the pager with no adapter at all.
                            if(mPicData.size() == 0)return;
                            initViewPager();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViewPager() {
        mViews = new ArrayList<View>();
        for (int i = 0; i < mPicData.size(); i++) {
            mViews.add(initAcceptView(i,mPicData));
        }
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // A limit equal to the page count keeps all pages attached, so their loaded images stay in
        // place while the user swipes.
        mViewPager.setOffscreenPageLimit(mPicData.size());
        mViewPager.setAdapter(new ComplaintViewAdapter());
    }

    private View initAcceptView(int i, final List<String> data) {
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.viewpager_bigdocpic, null);
        TextView currentPage = (TextView) inflate.findViewById(R.id.currentnum);
        // The counter is 1-based, so index 0 of a 5-item list reads 1 beside a total of 5.
        currentPage.setText(""+(i+1));
        TextView totalPageNum = (TextView) inflate.findViewById(R.id.totalpagenum);
        totalPageNum.setText(""+data.size());
        final String path = data.get(i);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_docpic);
        // Appending the current time in milliseconds gives every load a distinct URL, and with it
        // a distinct Picasso cache key. The tap target below uses ?view=1 instead.
        String path1 = Constants.URL.BASEURL+path+"?"+System.currentTimeMillis();
        Picasso.with(mActivity)
                .load(path1)
                .resize(1080,1920)
                .centerInside()
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName",Constants.URL.BASEURL+path+"?view=1");
                intent.putExtra("isUrl",true);
                startActivity(intent);

            }
        });
        return inflate;
    }
    /**
     * Serves the prebuilt views in mViews. instantiateItem adds the view for a position and
     * returns that view as its key, isViewFromObject matches the key by identity, and destroyItem
     * removes the view again. Views are never re-inflated, so a page keeps its image across being
     * removed and added back.
     */
    class ComplaintViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports zero pages until the views have been built.
            return mViews !=null ? mViews.size():0;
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
            return view == object;
        }
    }
}
