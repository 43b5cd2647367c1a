/*
 * A compound view that lets the user pick a province, city and district on three cascading wheels.
 * It reports the choice through CallBackListener on confirm, or calls CancelListener on cancel.
 * The constructor inflates the layout, binds the views and attaches listeners. It then loads the
 * area tree, first from the cached JSON in SpUtil and otherwise from the server, caching a usable
 * reply. Once data is present, initData fills the first wheel, and the update methods refill each
 * lower wheel whenever a higher one moves. They keep the selected indices, the names and the area
 * id in fields that onClick reads.
 */
package hunan2046.spring.wqds2046.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.bean.AreaBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import okhttp3.Call;

public class ThreeLevelSelector extends LinearLayout implements OnWheelChangedListener, View.OnClickListener {

    private Context mContext;

    @Bind(R.id.id_one)
    protected WheelView one;

    @Bind(R.id.id_two)
    protected WheelView two;

    @Bind(R.id.id_three)
    protected WheelView three;

    @Bind(R.id.btn_confirm)
    protected TextView confirm;

    @Bind(R.id.btn_cancel)
    protected TextView cancel;

    /**
     * Parsed area tree; it stays null until cached or fetched JSON arrives, and every update
     * method dereferences it, so those methods run only after it is set.
     */
    private AreaBean areaBean;
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentDistrictName;
    /**
     * Selected indices of wheels one and two, saved by the update methods so that a change on
     * wheel three can find its district list without reading the upper wheels again.
     */
    private int mOneCurrent;
    private int mTwoCurrent;


    public interface CallBackListener {
        void onCallBack(String areaCompleteName, String areaSimpleName, String areaShortName, String LastID);
    }
    public interface CancelListener{
        void onCancel();
    }

    private CancelListener cancelListener;

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private CallBackListener listener;

    public void setListener(CallBackListener listener) {
        this.listener = listener;
    }

    public ThreeLevelSelector(Context context) {
        this(context,null);
    }

    public ThreeLevelSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = inflate(mContext, R.layout.threelevelselector, this);
        ButterKnife.bind(this,view);
        initListener();
        show();
    }

    private void show() {
        String address = SpUtil.getString("data", "address", "");
        // A reply cached by an earlier fetch is reused, so the server is asked only while this
        // cache entry is empty.
        if (!TextUtils.isEmpty(address)){
            Gson gson = new Gson();
            areaBean = gson.fromJson(address, AreaBean.class);
            initData();
        } else {
            HttpUtils.post().url(Constants.URL.ADD_STATIC_URL).addParams("mobileLogin","true").build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    Gson gson = new Gson();
                    areaBean = gson.fromJson(response, AreaBean.class);
                    // an empty response (lost login) parses to null
                    if (areaBean != null && areaBean.data != null && !areaBean.data.isEmpty()) {
                        // Only a reply with at least one province is cached, so an empty or failed
                        // reply leads to a new fetch the next time the view is built.
                        SpUtil.putString("data","address",response);
                        initData();
                    }
                }
            });
        }
    }

    /**
     * Id of the deepest selected level: set to the city's id, then overwritten by the district's
     * id whenever the city has districts, so it holds a city id only when there are none.
     */
    private String area;
    private void initData() {
        one.setViewAdapter(new ArrayWheelAdapter<AreaBean.Data>(mContext, areaBean.data));
        if (areaBean.data != null) {
            // The wheel starts in the middle of the list; for example, 34 provinces select index
            // 17.
            one.setCurrentItem(areaBean.data.size()/2);
        }
        one.setVisibleItems(7);
        two.setVisibleItems(7);
        three.setVisibleItems(7);
        // updateTwoInfo already ends by calling updateThreeInfo, so this second call repeats the
        // same district selection.
        updateTwoInfo();
        updateThreeInfo();
    }

    /**
     * Reads the province under wheel one and fills wheel two with its cities, centred at size/2 (5
     * cities select index 2). It then cascades to the district wheel. A province without a
     * children list leaves wheel two with a null list.
     */
    private void updateTwoInfo() {
        mOneCurrent = one.getCurrentItem();
        mCurrentProviceName = areaBean.data.get(mOneCurrent).text.trim();
        Log.e("123", mCurrentProviceName);
        List<AreaBean.Data.Children> children = areaBean.data.get(mOneCurrent).children;
        two.setViewAdapter(new ArrayWheelAdapter<AreaBean.Data.Children>(mContext, children));
        if (children != null) {
            two.setCurrentItem(children.size()/2);
            area = children.get(children.size() / 2).id.trim();
        }
        updateThreeInfo();
    }

    /**
     * Reads the city under wheel two and fills wheel three with its districts, centred at size/2.
     * When there are no cities or no districts, the matching name becomes the empty string; an
     * empty city name later keeps confirm from firing.
     */
    private void updateThreeInfo() {
        mTwoCurrent = two.getCurrentItem();
        List<AreaBean.Data.Children> cities = areaBean.data.get(mOneCurrent).children;
        List<AreaBean.Data.Children> children = null;
        if (cities != null) {
            mCurrentCityName = cities.get(mTwoCurrent).text.trim();
            area = cities.get(mTwoCurrent).id.trim();
            children = cities.get(mTwoCurrent).children;
        } else {
            mCurrentCityName = "";
        }
        three.setViewAdapter(new ArrayWheelAdapter<AreaBean.Data.Children>(mContext, children));
        if (children != null) {
            int index = children.size()/2;
            three.setCurrentItem(index);
            area = children.get(index).id.trim();
            mCurrentDistrictName = children.get(index).text.trim();
        } else {
            mCurrentDistrictName = "";
        }
    }

    private void initListener() {
        one.addChangingListener(this);
        two.addChangingListener(this);
        three.addChangingListener(this);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        //wheel 是你滚动的view  oldValue当前的值  newValue变化后的值
        if (wheel == one) {
            updateTwoInfo();
        } else if (wheel == two) {
            updateThreeInfo();
        } else if (wheel == three) {
            // Only wheel three's own selection changes here; the district list is found through
            // the indices saved for wheels one and two.
            int currentItem = wheel.getCurrentItem();
            List<AreaBean.Data.Children> children = areaBean.data.get(mOneCurrent).children.get(mTwoCurrent).children;
            mCurrentDistrictName = children.get(currentItem).text.trim();
            area = children.get(currentItem).id.trim();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Confirm needs both a province name and a city name. Both are null before data
                // loads, so clicks do nothing until then. The district name may be empty. The
                // arguments go out as province, city, district and area id.
                if (!TextUtils.isEmpty(mCurrentProviceName) && !TextUtils.isEmpty(mCurrentCityName) && listener != null) {
                    listener.onCallBack(mCurrentProviceName, mCurrentCityName, mCurrentDistrictName, area);
                }
                break;
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
        }
    }
}
