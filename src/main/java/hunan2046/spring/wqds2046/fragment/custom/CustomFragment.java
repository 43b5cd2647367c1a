/*
 * Drives a customer home screen built around a map. It plots the device location, fetches nearby
 * offices around the map centre as typed markers, and pages through pending complaints whose
 * buttons post a decision to the server. initView binds views, sets up the map and location
 * client, then wires handlers; onResume restarts location and refreshes complaints and the message
 * badge, while onPause and onDestroy stop them. Fixes arrive in onReceiveLocation, whose first fix
 * centres the map and starts the first office query; later queries follow map moves. Callbacks
 * share the last fix, the office list mData that marker titles index into, and mViews read by the
 * pager adapter.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.CustomInfoActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.activity.LookComplaintActivity;
import hunan2046.spring.wqds2046.activity.TextComplaintActivity;
import hunan2046.spring.wqds2046.activity.UserInfoActivity;
import hunan2046.spring.wqds2046.activity.ZxingActivity;
import hunan2046.spring.wqds2046.activity.custom.CustomExampleActivity;
import hunan2046.spring.wqds2046.activity.custom.CustomMessageActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BacklogDetailReturnBean;
import hunan2046.spring.wqds2046.bean.BacklogDetailViewConfigBean;
import hunan2046.spring.wqds2046.bean.CustomComplaintList;
import hunan2046.spring.wqds2046.bean.LawyerHomeLocation;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgBean;
import hunan2046.spring.wqds2046.bean.MsgCntBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * Registers itself as the location listener, so onReceiveLocation runs for each fix delivered by
 * mLocationClient.
 */
public class CustomFragment extends BaseFragment implements BDLocationListener  {

    @Bind(R.id.mapview)
    protected MapView mMapView;//地图view
    @Bind(R.id.tv_saoyisao)
    protected TextView mSaoyisao;//扫一扫
    @Bind(R.id.tv_suyisu)
    protected TextView mSuyisu;//速亿宿(文字投诉)
    @Bind(R.id.tv_msg_cnt)
    protected TextView mMsgCnt;//消息的条数
    @Bind(R.id.iv_pic)
    protected ImageView mUserPic;//用户头像
    @Bind(R.id.iv_logo)
    protected ImageView mLogoPic;//律所的logo,点击显示/隐藏投诉页面
    @Bind(R.id.iv_user)
    protected ImageView mMyInfoPic;//弹出自己的信息界面
    @Bind(R.id.iv_mylocation)
    protected ImageView myLocation;
    @Bind(R.id.rb_message)
    protected RadioButton message;
    @Bind(R.id.rb_complaint)
    protected RadioButton complaint;
    @Bind(R.id.rb_example)
    protected RadioButton example;
    @Bind(R.id.rb_info)
    protected RadioButton info;
    @Bind(R.id.complaintViewpager)
    protected ViewPager mComplaintView;//投诉的页面


    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Marker icons are created once per fragment instance and reused for every marker drawn by
     * addOverLay.
     */
    private BitmapDescriptor xiezuosuo = BitmapDescriptorFactory.fromResource(R.drawable.xiezuosuo);
    private BitmapDescriptor shouquansuo = BitmapDescriptorFactory.fromResource(R.drawable.shouquansuo);
    private BitmapDescriptor fuwusuo = BitmapDescriptorFactory.fromResource(R.drawable.fuwusuo);
    /**
     * True until the first fix arrives; only that fix recentres the map and loads offices, so
     * later periodic fixes don't pull the view back from where the user panned.
     */
    private boolean isFirstLoc = true;
    /**
     * Office list from the last non-empty nearby query; it is replaced together with a full redraw
     * of the markers, whose titles carry an index into this list.
     */
    private List<LawyerHomeLocation.Data> mData;
    private PopupWindow mWindow;
    private PopupWindow mPop;
    private InfoWindow mInfoWindow;
    /**
     * Null until the first fix; jumpToCurrentPosition does nothing while it is null.
     */
    private BDLocation currentLocation;//当前的位置
    /**
     * Loading dialog shown during requests; commitData and updateDatas each assign a new one and
     * dismiss it in their callbacks.
     */
    private Dialog dialog;
    /**
     * Set while a nearby-office request is in flight so updateDatas ignores further map moves
     * until that request ends.
     */
    private boolean isUpdate ;
    private int mCnt;
    private LoginBean.Data.User mUserInfoObj;
    /**
     * One inflated page per pending complaint, in list order; the pager adapter reads this list
     * directly, and the logo click treats null or empty as nothing to show.
     */
    private List<View> mViews;
    private ComplaintViewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom;
    }

    /**
     * The map view is driven by hand through the fragment lifecycle: it gets onDestroy here as it
     * gets onResume and onPause below, and the field is cleared afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    public void onResume() {
        // Each return to the screen restarts location, refreshes the complaint pages, recentres on
        // the last known fix if there is one, and refreshes or hides the unread badge.
        super.onResume();
        mLocationClient.start();
        mMapView.onResume();
        updateComplaintList();
        jumpToCurrentPosition();
        // The login flag is read from the "config" preferences and defaults to false when unset;
        // the same check guards most actions below.
        if(SpUtil.getBoolean("config","islogin",false)){
            getMsgCnt();
        }else {
            mMsgCnt.setVisibility(View.GONE);
        }

    }

    /**
     * Posts a query for the "message" grid count and updates the badge from the matching entry in
     * the response.
     */
    private void getMsgCnt() {
        HttpUtils.post().url(Constants.URL.GET_MSGCNT_URL)
                .addParams("queryTypes","message")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("123",response);
                    Gson gson = new Gson();
                    MsgCntBean msgCntBean = gson.fromJson(response, MsgCntBean.class);
                    if (msgCntBean != null) {
                        if(msgCntBean.data != null){
                            for (MsgCntBean.Data data : msgCntBean.data) {
                                // Only the entry whose gridType is "message" is used; other
                                // entries in the response are skipped.
                                if("message".equals(data.gridType)){
                                    mCnt = data.cnt;
                                    // Counts above 99 display as "99+", so 150 shows "99+" while
                                    // 42 shows "42"; a count of 0 or below hides the badge.
                                    if(mCnt>99){
                                        mMsgCnt.setText("99+");
                                    }else {
                                        mMsgCnt.setText(mCnt+"");
                                    }
                                    if(mCnt>0){
                                        mMsgCnt.setVisibility(View.VISIBLE);
                                    }else {
                                        mMsgCnt.setVisibility(View.GONE);
                                    }

                                }
                            }
                        }
                    }
                }catch (Exception e){
                    // Any parse or view error is only printed, leaving the badge as it was.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 更新投诉列表
     */
    private void updateComplaintList() {
        // Logged-out users get an empty list, which hides the pager and empties mViews.
        if (!SpUtil.getBoolean("config", "islogin", false)) {
            setComplaintView(new ArrayList<CustomComplaintList.Data>());
        } else {
            HttpUtils.post().url(Constants.URL.CUSTOM_COMPLAINT_LIST_URL).build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123",response);
                            try {
                                Gson gson = new Gson();
                                CustomComplaintList customComplaintList = gson.fromJson(response, CustomComplaintList.class);
                                List<CustomComplaintList.Data> data = customComplaintList.data;
                                // A missing or empty list from the server leaves the current pages
                                // unchanged.
                                if (data != null && data.size() != 0) {
                                    setComplaintView(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        // Pauses location updates and the map while the screen is hidden; onResume starts both
        // again.
        super.onPause();
        //管理生命周期，停止定位
        mLocationClient.stop();
        mMapView.onPause();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Order matters: views must be bound before initMapView reads mMapView, and initMapView
        // must create mBaiduMap before initListener registers map listeners on it.
        ButterKnife.bind(this, view);
        initMapView();
        initListener();
    }

    /**
     * Wires every click handler and the map's marker and move listeners, and loads the avatar once
     * from the saved user object.
     */
    private void initListener() {
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CustomInfoActivity.class));//个人信息维护
            }
        });
        //扫一扫
        mSaoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Actions that need an account show a toast instead of opening their screen when
                // the saved login flag is false.
                if (!SpUtil.getBoolean("config", "islogin", false)) {
                    Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getActivity(), ZxingActivity.class));
                }
            }
        });
        //速亿速
        mSuyisu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.getBoolean("config", "islogin", false)) {
                    Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getActivity(), TextComplaintActivity.class));
                }
            }
        });
        //我的消息
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.getBoolean("config", "islogin", false)) {
                    Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(mActivity, CustomMessageActivity.class));
                }
            }
        });
        //投诉维护
        example.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CustomExampleActivity.class));
            }
        });
        //用户头像
        mUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out the avatar opens login and finishes the host activity, so back
                // navigation does not return to this screen.
                if (!SpUtil.getBoolean("config", "islogin", false)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));//点击登录
                    getActivity().finish();
                } else {
                    startActivity(new Intent(mActivity, UserInfoActivity.class));//用户信息活动
                }

            }
        });
        //显示自己的信息
        mUserInfoObj = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
        // The avatar loads only when a saved user object exists; its photo path is appended to the
        // base URL, cropped to a circle at 30dp square, with a fallback drawable on error.
        if (mUserInfoObj != null) {
            Picasso.with(mActivity).load(Constants.URL.BASEURL + mUserInfoObj.photo)
                    .transform(new CropCircleTransformation())
                    .resize(DpUtil.dip2px(getActivity(),30),DpUtil.dip2px(getActivity(),30))
                    .centerInside()
                    .error(R.drawable.home_photo).into(mUserPic);
        }
        //显示自己的信息列表,评星啥的
        mMyInfoPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addFragment(new CustomMyInfoFragment());
            }
        });
        //我的投诉,建议和表扬 ,接受投诉
        complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.getBoolean("config", "islogin", false)) {
                    Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(mActivity, LookComplaintActivity.class));
                }
            }
        });
       //标志点的点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker titles are built by addOverLay as "name,index"; for example "Office A,3"
                // gives the bubble text "Office A" and index 3 into mData.
                String title = marker.getTitle();
                String[] info = title.split(",");
                final int index = Integer.parseInt(info[1]);
                Button button = new Button(mActivity);
                button.setBackgroundResource(R.drawable.place);
                button.setPadding(DpUtil.dip2px(mActivity,10),0,DpUtil.dip2px(mActivity,10),DpUtil.dip2px(mActivity,10));
                button.setText(info[0]);
                // Tapping the label bubble closes it and opens the full detail popup for the same
                // index.
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                        showInfoWindow(index);
                    }
                };
                LatLng ll = marker.getPosition();
                // The bubble is the button rendered to a bitmap at the marker position, shifted by
                // -47 on the y axis.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -47, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the marker click as handled.
                return true;
            }
        });
        //移动之后更新数据,直接在覆盖物将所有数据更新
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener(){
            //地图状态改变开始时的回调方法
            public void onMapStatusChangeStart(MapStatus mapStatus){}
            //地图状态改变过程中的回调方法。
            public void onMapStatusChange(MapStatus mapStatus){}
            //地图状态改变结束时的回调方法
            public void onMapStatusChangeFinish(MapStatus mapStatus){
                // Only the end of a pan or zoom triggers a query, using the new map centre; the
                // start and in-progress callbacks do nothing.
                LatLng target = mapStatus.target;
                updateDatas(target.latitude,target.longitude);
            }});

        //回到当前位置的点击
        myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToCurrentPosition();
            }
        });

        mLogoPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo toggles the complaint pager; it opens only when at least one page
                // exists, otherwise a toast says there is nothing to handle.
                if(mComplaintView.getVisibility() == View.GONE){
                    if(mViews == null || mViews.size() == 0){
                        Toast.makeText(mActivity,"您暂时没有要处理的投诉哦~",Toast.LENGTH_SHORT).show();
                    }else {
                        mComplaintView.setVisibility(View.VISIBLE);
                    }
                }else {
                    mComplaintView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 跳转到当前位置
     */
    private void jumpToCurrentPosition() {
        // Does nothing before the first fix; otherwise animates to the last fix at zoom 18.
        if(currentLocation != null){
            LatLng ll = new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * 添加数据,更新数据
     */
    private void setComplaintView(List<CustomComplaintList.Data> data) {
        // An empty list hides the pager; the rest still runs, replacing mViews with an empty list
        // and resetting the adapter so no stale pages remain.
        if(data==null||data.size() == 0){
            mComplaintView.setVisibility(View.GONE);
        }
        // Pages are rebuilt from scratch on each call so that every page's index and "current of
        // total" labels match its present position in the list.
        mViews = new ArrayList<View>();
        for (int i = 0; i < data.size(); i++) {
            mViews.add(initAcceptView(i,data));
        }
        Log.e("123","11111111111111");
        // A fresh adapter is set each time so the pager recounts pages from the new mViews.
        mAdapter = new ComplaintViewAdapter();
        mComplaintView.setAdapter(mAdapter);
        if (data.size() != 0) {
            mComplaintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one complaint page: fills the labels from the entry, loads its photo, and attaches
     * the two action buttons and the call button. index is the entry's position in datas, shown
     * one-based against the list size, so index 1 of 3 entries shows "2" and "3".
     */
    private View initAcceptView(final int index, final List<CustomComplaintList.Data> datas) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.window_custom_complaint, null);
        ((TextView) view.findViewById(R.id.currentnum)).setText((index + 1) + "");//当前页数
        ((TextView) view.findViewById(R.id.totalpagenum)).setText(datas.size() + "");//总页数
        final CustomComplaintList.Data data = datas.get(index);
        ((TextView) view.findViewById(R.id.sendFrom)).setText(data.sendFrom);//投诉来源 tv_source
        ((TextView) view.findViewById(R.id.title)).setText(data.title);//工单号 tv_orderNum
        ((TextView) view.findViewById(R.id.companyName)).setText(data.companyName);//律所名称 tv_lvsuo
        ((RatingBar) view.findViewById(R.id.rating_serviceGrade)).setRating(Float.parseFloat(data.serviceGrade));
        ((TextView) view.findViewById(R.id.serviceGrade)).setText(Double.parseDouble(data.serviceGrade)+"");//律所评分
        ((TextView) view.findViewById(R.id.caseCount)).setText(data.caseCount+" 起");//案件
        ((TextView) view.findViewById(R.id.caseCreateDate)).setText(data.caseCreateDate);//起案日期
        ((TextView) view.findViewById(R.id.nodeState)).setText(data.nodeState);//案件状态
        ((TextView) view.findViewById(R.id.comment)).setText(data.comment);//投诉理由
        ((TextView) view.findViewById(R.id.estimatedAmount)).setText(data.estimatedAmount);//投诉标的额
        ((TextView) view.findViewById(R.id.level)).setText(data.level);//投诉级别
        ((TextView) view.findViewById(R.id.casename)).setText(data.caseName);//案件名称
        // The entry's photo path is appended to the base URL and drawn as a 60dp circle.
        Picasso.with(mActivity).load(Constants.URL.BASEURL + data.photo)
                .transform(new CropCircleTransformation())
                .resize(DpUtil.dip2px(getActivity(), 60), DpUtil.dip2px(getActivity(), 60))
                .centerInside()
                .into((ImageView) view.findViewById(R.id.photo));

        // The entry's buttons field is a JSON array string of button configs; the page uses only
        // the first two, on tv_1 and tv_2, so it expects at least two entries.
        final List<BacklogDetailViewConfigBean.Buttons>  buttons = new Gson().fromJson(data.buttons, new TypeToken<List<BacklogDetailViewConfigBean.Buttons>>() {}.getType());
        TextView btn1 = (TextView) view.findViewById(R.id.tv_1);
        btn1.setText(buttons.get(0).label);
        TextView btn2 = (TextView) view.findViewById(R.id.tv_2);
        btn2.setText(buttons.get(1).label);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button builds the decision from its own config: next node, clicked button
                // name and next operator, plus the entry's process id.
                BacklogDetailReturnBean backlogDetailReturnBean = new BacklogDetailReturnBean
                        ();
                backlogDetailReturnBean.nextNodeCode = buttons.get(0).nodeCode;
                backlogDetailReturnBean.clickedButton= buttons.get(0).name;
                backlogDetailReturnBean.nextOperator= buttons.get(0).nextExecutor;
                backlogDetailReturnBean.id= data.caseProcessId;
                // A button named "reject" first asks for a reason in a popup; a button with any
                // other name posts at once.
                if("reject".equals(buttons.get(0).name)){
                    showRefuseView(v,backlogDetailReturnBean,datas,index);
                }else {
                    commitData(backlogDetailReturnBean,datas,index);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BacklogDetailReturnBean backlogDetailReturnBean = new BacklogDetailReturnBean
                        ();
                backlogDetailReturnBean.nextNodeCode = buttons.get(1).nodeCode;
                backlogDetailReturnBean.clickedButton= buttons.get(1).name;
                backlogDetailReturnBean.nextOperator= buttons.get(1).nextExecutor;
                backlogDetailReturnBean.id= data.caseProcessId;
                if("reject".equals(buttons.get(1).name)){
                    showRefuseView(v,backlogDetailReturnBean,datas,index);
                }else {
                    commitData(backlogDetailReturnBean,datas,index);
                }
            }
        });
        //打电话
        view.findViewById(R.id.mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CALL action with a tel: URI dials the entry's mobile number directly instead
                // of opening the dialer.
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + data.mobile));
                startActivity(phoneIntent);
            }
        });
        return view;
    }

    /**
     * Serialises the decision to JSON and posts it as processJsonStr behind a loading dialog. On a
     * non-zero status the server message is shown, the entry is removed from datas and all pages
     * are rebuilt, so later pages shift down one index; status 0 only shows the message and keeps
     * the page.
     */
    private void commitData(BacklogDetailReturnBean backlogDetailReturnBean, final List<CustomComplaintList.Data> datas, final int index) {
        dialog = new Dialog(mActivity,R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
        // Back can dismiss the dialog, but touches outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Gson gson = new Gson();
        String processJsonStr = gson.toJson(backlogDetailReturnBean);
        Log.e("123",processJsonStr);
        HttpUtils.post().url(Constants.URL.BACKLOG_DETAIL_COMMIT_URL)
                .addParams("processJsonStr",processJsonStr)
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity,"网络连接失败,请重试!",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Log.e("123", response);
                // A null parse result, as from an empty body, ends the callback without a toast.
                MsgBean msgBean = gson.fromJson(response, MsgBean.class);
                if (msgBean == null) {
                    return;
                }
                if (msgBean.status == 0) {
                    Toast.makeText(getActivity(), msgBean.msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), msgBean.msg, Toast.LENGTH_SHORT).show();
                    datas.remove(index);
                    setComplaintView(datas);

                }
            }
        });
    }

    /**
     * Acts as a toggle: if the reason popup is already showing it is only dismissed; otherwise a
     * focusable popup is shown centred over v. On OK, the checked radio button's trimmed text
     * becomes the decision's comment and commitData posts it.
     */
    private void showRefuseView(View v, final BacklogDetailReturnBean backlogDetailReturnBean, final List<CustomComplaintList.Data> view, final int index) {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            final View refuseView = mActivity.getLayoutInflater().inflate(R.layout.refuseview, null);
            // Width is 80% of the display width truncated to int, so 1080 gives 864.
            mWindow = new PopupWindow(refuseView, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8), ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            final RadioGroup select = (RadioGroup) refuseView.findViewById(R.id.refuse_select);
            refuseView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int radioId = select.getCheckedRadioButtonId();
                    RadioButton button = (RadioButton) refuseView.findViewById(radioId);
                    String comment = button.getText().toString().trim();
                    backlogDetailReturnBean.comment = comment;
                    mWindow.dismiss();
                    commitData(backlogDetailReturnBean, view, index);
                }
            });
            refuseView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        }

    }

    /**
     * 显示信息
     */
    private void showInfoWindow(int index) {
        View view = View.inflate(mActivity, R.layout.window_lawyerhome_info, null);
        TextView tv_orgname = (TextView) view.findViewById(R.id.tv_orgname);
        TextView tv_orgtype = (TextView) view.findViewById(R.id.tv_orgtype);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_phonenum = (TextView) view.findViewById(R.id.tv_phonenum);
        TextView tv_lawman = (TextView) view.findViewById(R.id.tv_lawman);
        TextView et_telnum = (TextView) view.findViewById(R.id.et_telnum);
        tv_orgname.setText(mData.get(index).office_name);
        tv_orgtype.setText(mData.get(index).type_text);
        tv_address.setText(mData.get(index).address);
        tv_phonenum.setText(mData.get(index).phone);
        tv_lawman.setText(mData.get(index).legel_person);
        et_telnum.setText(mData.get(index).mobile);
        // Width is 80% of the display width rounded to the nearest pixel by adding 0.5 before the
        // int cast, so 1081 gives 864.8 + 0.5 and then 865.
        mPop = new PopupWindow(view, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8 + 0.5), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setAnimationStyle(R.style.popwin_anim_style);
        mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup_touming));
        mPop.showAtLocation(mMapView, Gravity.CENTER, 0, 0);

    }

    /**
     * 初始化mapview
     */
    private void initMapView() {
        // Takes the map from the view, hides the zoom buttons, enables the location layer,
        // registers this fragment for fixes and sets zoom 18 before starting location.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // The listener is registered before getLocation starts the client, so fixes have somewhere
        // to go from the first one.
        mLocationClient = new LocationClient(mActivity);
        mLocationClient.registerLocationListener(this);
        // NORMAL mode with the default icon; recentring is done by hand in onReceiveLocation and
        // jumpToCurrentPosition.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(config);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));
        getLocation();
    }

    /**
     * 获取定位
     */
    public void getLocation() {

        // Options are set once here and the client is started; onPause and onResume later only
        // stop and start this same client.
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(10000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息

        option.setOpenGps(true);
        //可选，设置是否使用gps

        option.setLocationNotify(true);
        //可选，设置是否当gps有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(false);
        //可选，设置是否在stop的时候不杀死定位进程

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix is stored and fed to the map's location layer; only the first fix also
        // recentres at zoom 18 and requests offices around it.
        if (bdLocation != null) {
            currentLocation = bdLocation;
            // Accuracy radius and direction come from the fix, so the drawn dot shows its error
            // circle and heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));//显示gps位置
                updateDatas(bdLocation.getLatitude(), bdLocation.getLongitude());//请求数据
            }
        }
    }


    /**
     * Requests offices near a point and redraws the markers, guarded by isUpdate so calls made
     * while a request is in flight are dropped rather than queued. The flag and dialog are reset
     * on error and, through finally, after any response.
     */
    private void updateDatas(double latitude, double longitude) {
        if(!isUpdate){
            dialog = new Dialog(mActivity,R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity,R.layout.view_tips_loading2,null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            isUpdate = true;
            HttpUtils.post().url(Constants.URL.LAWYERHOME_GPS_LOCATION_URL)
                    .addParams("longitude", longitude + "")
                    .addParams("latitude", latitude + "")
                    .addParams("distance", "2000")
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    isUpdate = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("GPS", response);
                    try {
                        Gson gson = new Gson();
                        List<LawyerHomeLocation.Data> data = gson.fromJson(response, LawyerHomeLocation.class).data;
                        // An empty result keeps the old markers and mData.
                        if (data != null && data.size() != 0) {
                            mData = data;
                            addOverLay();
                        }
                    } catch (JsonSyntaxException e) {
                        // A syntax error is only printed; finally still dismisses the dialog and
                        // clears the guard.
                        e.printStackTrace();
                    }finally {
                        dialog.dismiss();
                        isUpdate = false;
                    }
                }
            });
        }

    }

    private void addOverLay() {
        // Clears every overlay on the map, then adds one marker per office in mData.
        mBaiduMap.clear();
        for (int i = 0; i < mData.size(); i++) {
            LawyerHomeLocation.Data d = mData.get(i);
            // Coordinates arrive as strings and are parsed for each office.
            double latitude = Double.parseDouble(d.latitude);
            double longitude = Double.parseDouble(d.longitude);
            LatLng overLay = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = null;
            // The office type chooses the icon: "1", "2" and "6" map to shouquansuo, xiezuosuo and
            // fuwusuo.
            switch (d.type) {
                case "1":
                    markerOptions = new MarkerOptions()
                            .position(overLay)
                            .icon(shouquansuo);
                    break;
                case "2":
                    markerOptions = new MarkerOptions()
                            .position(overLay)
                            .icon(xiezuosuo);
                    break;
                case "6":
                    markerOptions = new MarkerOptions()
                            .position(overLay)
                            .icon(fuwusuo);
                    break;
            }
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            if (marker != null) {
                // The title stores "office_name,i" so the marker click can recover both the label
                // and the index into mData.
                marker.setTitle(mData.get(i).office_name + "," + i);
            }
        }
    }


    /**
     * Serves the prebuilt pages from mViews and inflates nothing itself.
     */
    class ComplaintViewAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view on destroy lets instantiateItem add the same view again later
            // without it still having a parent.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, so identity comparison is enough.
            return view==object;
        }
    }
}
