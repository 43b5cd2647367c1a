/*
 * Shows the images of a saved continuous-infringement record as a swipeable pager. initView sets
 * backLogIsCommit on the activity, reads mCurrentCaseId and posts it to the display endpoint. A
 * non-empty list of image paths is stored in mPicData, and only then is the pager adapter
 * installed. Each page loads its image with Picasso from BASEURL plus the path, and tapping the
 * image opens PictureActivity with that URL.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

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

import java.util.List;

import okhttp3.Call;

public class TortDisplayFragment extends BaseFragment {
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.webview)
    protected ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tortdisplay;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Once this flag is set, CreateNewInfoFragment calls removeFragment the next time its
        // getLayoutId runs.
        mActivity.backLogIsCommit = true;
        mTitle.setText("连续侵权信息查看");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // mCurrentCaseId must already hold the id that CreateNewInfoFragment stored after a
        // successful save. It is inserted unescaped into a JSON string, so id 42 gives
        // {"repeat_violate_id":"42"}.
        String tortId = mActivity.mCurrentCaseId;
        getDocPicUrl(tortId);
    }

    private void getDocPicUrl(String tortId) {
        HttpUtils.post().url(Constants.URL.TORT_DISPLAY_URL)
                .addParams("templateCode", "LXA001")
                .addParams("paramStr", "{\"repeat_violate_id\":\"" + tortId + "\"}")
                .addParams("docType", "image")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error nothing is shown and the pager keeps no adapter.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123", response);
                    DocPicUrl docPicUrl = new Gson().fromJson(response, DocPicUrl.class);
                    // A null body, null data or empty list leaves the pager without an adapter.
                    // Exceptions from parsing are caught and only printed.
                    if (docPicUrl == null || docPicUrl.data == null)
                        return;
                    mPicData = docPicUrl.data;
                    if (mPicData.size() != 0) {
                        initViewPager();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // Keeps up to two pages on each side of the current one instantiated.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new ComplaintViewAdapter());
    }

    class ComplaintViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicData != null ? mPicData.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated anew. destroyItem removes it, and isViewFromObject works
            // because the page view itself is returned as the key object.
            View view = initAcceptView(position, mPicData);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The page counter is one-based: position 0 shows 1, and the third of five pages shows 3 and
     * 5. The image is loaded resized to fit within 1080x1920, keeping its aspect ratio, while the
     * click passes the full URL with ?view=1 appended.
     */
    private View initAcceptView(int i, final List<String> data) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.viewpager_bigdocpic, null);
        ((TextView) view.findViewById(R.id.currentnum)).setText(i + 1 + "");
        ((TextView) view.findViewById(R.id.totalpagenum)).setText(data.size() + "");
        final String path = data.get(i);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_docpic);
        String path1 = Constants.URL.BASEURL + path;
        Picasso.with(mActivity).load(path1).resize(1080, 1920).centerInside().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL + path + "?view=1");
                intent.putExtra("isUrl", true);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Assigned only from a parsed response, and getCount treats null as zero pages.
     */
    private List<String> mPicData;
}
