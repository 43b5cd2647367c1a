/*
 * Shows the current case's document images as swipeable pages. initView binds the pager and posts
 * one request. The callback parses the reply into a DocPicUrl and, only when its data list of
 * image paths is non-empty, builds one page per path and attaches the adapter. Every page is built
 * up front and kept in mViews; the adapter only adds those views to the pager and removes them.
 * Tapping an image opens PictureActivity on that image's URL.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 描述：案件信息Fragment
 */
public class CaseInfoFragment extends BaseFragment {

    @Bind(R.id.webview)
    protected ViewPager mViewPager;
    /**
     * One page view per entry of mPicData, in the same order; the adapter reads pages from this
     * list by position.
     */
    private ArrayList<View> mViews;
    private List<String> mPicData;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caseinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding comes before the request, since a successful reply ends in initViewPager, which
        // uses mViewPager.
        ButterKnife.bind(this, view);
        getDocPicUrl();
    }

    private void getDocPicUrl() {
        // Posts templateCode, paramStr and docType as form parameters. paramStr is a JSON object
        // built by string concatenation, so case id 42 gives {"case_id":"42"}.
        HttpUtils.post()
                .url(Constants.URL.GET_DOCPIC_URL)
                .addParams("templateCode", "WS02A")
                .addParams("paramStr", "{\"case_id\":\"" + mActivity.mCurrentCaseId + "\"}")
                .addParams("docType", "image")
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
                            // A null result, null data or an empty list leaves the pager without
                            // an adapter. Any exception while parsing is caught and only printed,
                            // with the same outcome.
                            if (docPicUrl != null && docPicUrl.data != null) {
                                mPicData = docPicUrl.data;
                                if (mPicData.size() != 0) {
                                    initViewPager();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViewPager() {
        mViews = new ArrayList<>();
        for (int j = 0; j < mPicData.size(); j++) {
            mViews.add(initAcceptView(j, mPicData));
        }
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // With the limit equal to the page count, every page stays attached once created, so pages
        // are not removed and re-added while swiping.
        mViewPager.setOffscreenPageLimit(mPicData.size());
        mViewPager.setAdapter(new ComplaintViewAdapter());
    }

    @SuppressWarnings("deprecation")
    private View initAcceptView(final int i, final List<String> data) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.viewpager_bigdocpic, null);
        TextView currentnum = (TextView) view.findViewById(R.id.currentnum);
        currentnum.setText((i + 1) + "");
        TextView totalnum = (TextView) view.findViewById(R.id.totalpagenum);
        totalnum.setText(data.size() + "");
        final String path = data.get(i);
        ImageView pic = (ImageView) view.findViewById(R.id.iv_docpic);
        // Appending the current time as the query string gives each load a distinct URL, so a copy
        // cached under an earlier URL is not reused.
        String url = Constants.URL.BASEURL + path + "?" + System.currentTimeMillis();
        // Picasso scales the image to fit within 1080 by 1920 while keeping its aspect ratio, then
        // sets it on the page's ImageView.
        Picasso.with(mActivity)
                .load(url)
                .resize(1080, 1920)
                .centerInside()
                .into(pic);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                // The viewer receives the same path with a view=1 query instead of the timestamp,
                // along with an isUrl extra set to true.
                intent.putExtra("fileName", Constants.URL.BASEURL + path + "?view=1");
                intent.putExtra("isUrl", true);
                startActivity(intent);

            }
        });
        return view;
    }

    class ComplaintViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports zero pages until initViewPager has filled mViews.
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are prebuilt, so instantiating only attaches the stored view and returns that
            // view as the page key. isViewFromObject then matches pages by identity.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
