/*
 * Shows the current case's document images in a swipeable pager. initView binds the views and
 * starts a POST request. The response is parsed with Gson into a list of image paths held in
 * mPicData. When that list is non-empty, initViewPager builds one page view per path up front into
 * mViews, and ComplaintViewAdapter hands those same views to the ViewPager. Tapping an image opens
 * PictureActivity on a viewing URL for that path.
 */
package hunan2046.spring.wqds2046.fragment.partycaselist;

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

public class PartyCaseInfoFragment extends BaseFragment {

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
        return R.layout.fragment_partycaseinfo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        getDocPicUrl();
        mTitle.setText("案件信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    private void getDocPicUrl() {
        // templateCode is "WS01" when isComplaint equals "1" and "WS02A" otherwise, null included.
        // paramStr is a JSON object built by concatenation; a case id of 42 gives
        // {"case_id":"42"}.
        HttpUtils.post().url(Constants.URL.GET_DOCPIC_URL).addParams("templateCode","1".equals(mActivity.isComplaint)?"WS01":"WS02A")
                .addParams("paramStr","{\"case_id\":\""+mActivity.mCurrentCaseId+"\"}")
                .addParams("docType", "image")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown, and the pager is left with no adapter.
                e.printStackTrace();
                Toast.makeText(mActivity, "文书图片加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    Log.e("123",response);
                    Gson gson = new Gson();
                    DocPicUrl docPicUrl = gson.fromJson(response, DocPicUrl.class);
                    // A null body, null data or an empty list leaves the pager empty. Parse errors
                    // land in the catch below.
                    if (docPicUrl!=null&&docPicUrl.data!=null){
                    mPicData = docPicUrl.data;
                        if (mPicData.size()!=0){
                            initViewPager();
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    // 加载文书图片的viewpager
    private void initViewPager() {
        // A new list is built on each call, holding one inflated page per image path, all created
        // before the adapter is set.
        mViews = new ArrayList<>();
        for (int i = 0; i < mPicData.size(); i++) {
            mViews.add(initAcceptView(i, mPicData));
        }
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // Setting the offscreen limit to the page count asks the pager to keep pages up to that
        // distance from the current one instead of destroying them.
        mViewPager.setOffscreenPageLimit(mPicData.size());
        mViewPager.setAdapter(new ComplaintViewAdapter());
    }

    /**
     * Builds one page showing "i+1 / total" counters and the image at index i, loaded
     * asynchronously by Picasso. With 3 paths, page 0 shows 1 and 3.
     */
    private View initAcceptView(int i, final List<String> data) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.viewpager_bigdocpic, null);
        ((TextView) view.findViewById(R.id.currentnum)).setText((i + 1) + "");
        ((TextView) view.findViewById(R.id.totalpagenum)).setText(data.size() + "");
        final String path = data.get(i);
        ImageView imageView = ((ImageView) view.findViewById(R.id.iv_docpic));
        // Appending the current millisecond time as a query string makes each load use a distinct
        // URL, so Picasso's cache keyed by URL is not reused.
        String path1 = Constants.URL.BASEURL + path + "?" + System.currentTimeMillis();
        // The image is scaled down to fit within 1080x1920 while keeping its aspect ratio.
        Picasso.with(mActivity).load(path1).resize(1080, 1920).centerInside().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                // The full-screen view gets the same path with view=1 in place of the timestamp.
                intent.putExtra("fileName", Constants.URL.BASEURL+path+"?view=1");
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        return view;
    }


    /**
     * The adapter serves prebuilt views from mViews. Each page's key object is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    class ComplaintViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports 0 pages until initViewPager has filled mViews.
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is added to the container and also returned as the key for that
            // page.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
