/*
 * Collects the complainant part of a complaint case and writes it into the CaseBean held by the
 * hosting activity. initView binds the views and starts location updates. If the activity has no
 * casebean yet, it creates one and prefills it from the stored login user. It then calls init to
 * inflate either the consumer or the business complainant form into container, and initSpinner to
 * wire three pickers whose options are fetched from the server on every tap. Text watchers and
 * pickers write into complainantList entry 0 and the casebean's top-level fields as the user
 * edits, so values survive when the form is rebuilt. The next button adds TextDefFtagment only
 * when the agreement flag is set and judgeNullMethod passes.
 */
package hunan2046.spring.wqds2046.fragment.textcomplaint;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.AntifakeDocActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.ui.ThreeLevelSelector;
import hunan2046.spring.wqds2046.util.NumFormateUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;

import okhttp3.Call;

public class TextCplFragment extends BaseFragment implements
        BDLocationListener {


    @Bind(R.id.tv_case_type)
    protected TextView mCaseType;
    @Bind(R.id.tv_asker_type)
    protected TextView mCaseAskType;
    @Bind(R.id.tv_beasker_type)
    protected TextView mAskerType;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_register)
    protected TextView tv_register;
    @Bind(R.id.iv_check)
    protected ImageView mCheck;
    @Bind(R.id.remember)
    protected LinearLayout mRemember;
    @Bind(R.id.btn_next)
    protected TextView mNext;
    @Bind(R.id.rl_typecontainer)
    protected LinearLayout container;

    /**
     * Holds whichever of the three option popups was opened last; each popup's item listener
     * dismisses through this field.
     */
    private PopupWindow mWindow1;
    /**
     * Agreement flag read by the next button. It starts true and is flipped, together with
     * mCheck's visibility, on each tap on mRemember.
     */
    private boolean aggree = true;

    /**
     * Created in initView and stopped either in onReceiveLocation after a fix or in onDestroyView.
     */
    private LocationClient mLocClient;
    /**
     * Area-picker popup shared by every area picker in both forms; a tap while it is showing
     * closes it instead of opening a second one.
     */
    private PopupWindow areaWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_textcpl;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before any use of the bound fields below, which stay null until then.
        ButterKnife.bind(this, view);
        mTitle.setText("投诉方信息");
        // The listener is registered before getLocation starts the client, so the first fix
        // reaches onReceiveLocation.
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(this);

        getLocation();


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving keeps everything entered so far, because the casebean lives on the
                // activity rather than on this fragment.
                removeFragment();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes first, so an unchecked box blocks the next step even
                // when every field is filled.
                if (!aggree) {
                    Toast.makeText(mActivity, "请先阅读并同意投诉协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // judgeNullMethod shows its own toast for the first failing value; only a true
                // result moves on to the next fragment.
                if (judgeNullMethod()) {
                    addFragment(new TextDefFtagment());
                }
            }
        });

        //初始化数据结构
        if (mActivity.casebean == null) {
            // The casebean is created only when the activity has none, so returning to this
            // fragment keeps what was entered. init and initSpinner below both read
            // complainantList.get(0), which this block fills on first entry.
            mActivity.casebean = new CaseBean();

            // These three case-level defaults are written only on first creation; later visits
            // keep whatever the casebean already holds.
            mActivity.casebean.isComplaint = "1";//是消费者维权
            mActivity.casebean.sources = "1";//投诉渠道
            mActivity.casebean.caseType = "1";//案件类型
            CaseBean.ComplainantListEntity object = new CaseBean.ComplainantListEntity();
            //用登陆时的用户信息填充
            LoginBean.Data.User userInfo = (LoginBean.Data.User) SpUtil.readObj(Config.USERINFO);
            object.plaintiffName = userInfo.name;
            object.contactPhone = userInfo.mobile;
            object.idCardNum = userInfo.identificationCardNum;
            object.permanentAddress = userInfo.permanentAddress;
            object.contactAddressAreaText = userInfo.contactAddressAreaText;
            object.contactAddressArea = userInfo.contactAddressArea;
            object.contactAddress = userInfo.contactAddress;

            mActivity.casebean.complainantList.add(object);
        }




        // Called after the casebean block because it branches on entry 0's type to choose which
        // form to inflate.
        init();
        mRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips both the flag and the check mark together, so the visible mark
                // always matches what the next button will read.
                if (aggree) {
                    mCheck.setVisibility(View.GONE);
                    aggree = false;
                } else {
                    aggree = true;
                    mCheck.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement document in AntifakeDocActivity, passing a site-relative
                // path in the "url" extra.
                Intent intent = new Intent(mActivity, AntifakeDocActivity.class);
                intent.putExtra("url", "/f/view-29-6c1bb0102b0c4eb4b80d0100df2fdce2.html");
                startActivity(intent);
            }
        });

        // Runs once per view creation. When the case type changes, only init is re-run, so these
        // three labels and their click handlers stay in place.
        initSpinner();
    }

    /**
     * Sets the three picker labels from the casebean and gives each a click handler. The handler
     * opens a popup list below the label and fills it from Constants.URL.DATAURL, where the "type"
     * parameter selects the option set. Choosing an option stores its id and text in the casebean
     * and updates the label; the case-type picker also rebuilds the complainant form.
     */
    private void initSpinner() {

        //初始化显示
        mCaseType.setText(mActivity.casebean.complainantList.get(0).typeText);
        mCaseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ListView mContentView = new ListView(mActivity);
                // Width -1 is MATCH_PARENT, and the height is four label heights; a label 120 px
                // tall gives a popup 480 px tall.
                mWindow1 = new PopupWindow(mContentView, -1, mCaseType.getMeasuredHeight() * 4, true);
                mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                int[] mLocation = new int[2];
                mCaseType.getLocationOnScreen(mLocation);
                // The popup's top edge is the label's screen y plus its height, just under the
                // label. For example, a label at y 300 with height 120 places the popup at y 420.
                mWindow1.showAtLocation(mCaseType, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + mCaseType.getMeasuredHeight());
                mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });

                // windowDark here is paired with windowLight in the dismiss listener, so every way
                // of closing the popup runs both.
                UIUtil.windowDark(mActivity);


                // The option list is fetched on every tap after the popup is already shown, so the
                // list stays empty until the response arrives. onError does nothing, so a failed
                // request leaves it empty.
                HttpUtils.post().
                        url(Constants.URL.DATAURL).
                        addParams("type", "bus_participant_type").
                        build().
                        execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                // Gson maps the response onto CaseTypeBean. Each option's id is
                                // what gets stored, and its text is what gets shown.
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                // The click handler below indexes caseTypeBean.data by row
                                // position directly, because SelectorAdapter's getItem returns
                                // null.
                                mContentView.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // The id goes into entry 0's type, which init and
                                        // judgeNullMethod branch on. The text is kept so
                                        // initSpinner can show the choice when the view is
                                        // recreated.
                                        mActivity.casebean.complainantList.get(0).type = caseTypeBean.data.get(position).id;
                                        mActivity.casebean.complainantList.get(0).typeText = caseTypeBean.data.get(position).text;
                                        mCaseType.setText(caseTypeBean.data.get(position).text);
                                        //动态更新布局
                                        container.removeAllViews();
                                        init();
                                        // Dismissing runs the dismiss listener, which calls
                                        // windowLight.
                                        mWindow1.dismiss();
                                    }
                                });
                            }
                        });

            }
        });


        mCaseAskType.setText(mActivity.casebean.purchasePurposeText);
        mCaseAskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ListView mContentView = new ListView(mActivity);
                mWindow1 = new PopupWindow(mContentView, -1, mCaseAskType.getMeasuredHeight() * 4, true);
                mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                int[] mLocation = new int[2];
                mCaseAskType.getLocationOnScreen(mLocation);
                mWindow1.showAtLocation(mCaseAskType, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + mCaseAskType.getMeasuredHeight());
                UIUtil.windowDark(mActivity);
                mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                // Same popup flow as the case-type picker, but the options come from the
                // "bus_purchase_purpose" set.
                HttpUtils.post().
                        url(Constants.URL.DATAURL).
                        addParams("type", "bus_purchase_purpose").
                        build().
                        execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                mContentView.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // judgeNullMethod requires purchasePurpose to be
                                        // non-empty, so this selection is what lets the next
                                        // button pass that check.
                                        mActivity.casebean.purchasePurpose = caseTypeBean.data.get(position).id;
                                        mActivity.casebean.purchasePurposeText = caseTypeBean.data.get(position).text;
                                        mCaseAskType.setText(caseTypeBean.data.get(position).text);
                                        mWindow1.dismiss();
                                    }
                                });
                            }
                        });
            }
        });
        mAskerType.setText(mActivity.casebean.complaintPropertyText);
        mAskerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ListView mContentView = new ListView(mActivity);
                mWindow1 = new PopupWindow(mContentView, -1, mAskerType.getMeasuredHeight() * 4, true);
                mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
                int[] mLocation = new int[2];
                mAskerType.getLocationOnScreen(mLocation);
                mWindow1.showAtLocation(mAskerType, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + mAskerType.getMeasuredHeight());
                UIUtil.windowDark(mActivity);
                mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIUtil.windowLight(mActivity);
                    }
                });
                // Same flow again, with options from the "bus_complaint_property" set.
                HttpUtils.post().
                        url(Constants.URL.DATAURL).
                        addParams("type", "bus_complaint_property").
                        build().
                        execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                Gson gson = new Gson();
                                final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                mContentView.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // Stores the id that judgeNullMethod checks and the text
                                        // that initSpinner later shows on mAskerType.
                                        mActivity.casebean.complaintProperty = caseTypeBean.data.get(position).id;
                                        mActivity.casebean.complaintPropertyText = caseTypeBean.data.get(position).text;
                                        mAskerType.setText(caseTypeBean.data.get(position).text);
                                        mWindow1.dismiss();
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * @Description: 百度定位
     */
    public void getLocation() {
        // Configures a high-accuracy fix that includes address data, with coordinates in the
        // bd09ll system and a one-second request interval.
        mLocClient.start();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式

        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        // With a nonzero span the client keeps reporting until onReceiveLocation or onDestroyView stops it.
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocClient.setLocOption(option);
    }

    /**
     * A fix stores latitude and longitude as decimal strings in the casebean, so 28.2 becomes
     * "28.2", and then stops the client. Only the first non-null fix is kept; a null result
     * restarts the client to try again.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
                mActivity.casebean.complaintLatitude = location.getLatitude() + "";
                mActivity.casebean.complaintLongitude = location.getLongitude() + "";
                mLocClient.stop();
            } else {
                mLocClient.start();
            }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before initView created the client. Unregistering
        // and stopping before super.onDestroyView means no further fixes are delivered to this
        // fragment.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
        }
        super.onDestroyView();
    }



    //用来显示消费者维权的投诉人信息
    private void init() {
        // An entry 0 type of "2" selects the consumer form (item_textcpl_type_1); any other value
        // selects the business form. Both branches add to container without clearing it, so a
        // caller that switches type must clear container first, as the case-type picker does.
        if (mActivity.casebean.complainantList.get(0).type.equals("2")) {
            View v2 = View.inflate(mActivity, R.layout.item_textcpl_type_1, null);
            container.addView(v2);

            final EditText plaintiffName = (EditText) v2.findViewById(R.id.et_askername);//申请人姓名
            final EditText contactPhone = (EditText) v2.findViewById(R.id.et_telnum);//手机号码
            final EditText idCardNum = (EditText) v2.findViewById(R.id.et_askernum);//身份证号
            final EditText permanentAddress = (EditText) v2.findViewById(R.id.et_registeradd);//户籍地址
            final TextView contactAddressAreaText = (TextView) v2.findViewById(R.id.et_registeradd1);
            final EditText contactAddress = (EditText) v2.findViewById(R.id.et_currentaddress);//当前地址
            final RelativeLayout selector = (RelativeLayout) v2.findViewById(R.id.iv_selector);
            final EditText postNum = (EditText) v2.findViewById(R.id.et_postnum);

            contactAddressAreaText.setText(mActivity.casebean.complainantList.get(0).contactAddressAreaText);
            // The area label and the selector below each toggle areaWindow: a tap while it is
            // showing closes it; otherwise a new ThreeLevelSelector popup is built and shown
            // centred.
            contactAddressAreaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaWindow != null && areaWindow.isShowing()) {
                        areaWindow.dismiss();
                    } else {
                        final ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                        // The background drawable set below lets a touch outside close this
                        // focusable popup, which also runs windowLight.
                        areaWindow = new PopupWindow(selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                        areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                        areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UIUtil.windowLight(getActivity());
                            }
                        });
                        selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel only closes the popup; nothing in the casebean changes.
                                areaWindow.dismiss();
                            }
                        });
                        selector.setListener(new ThreeLevelSelector.CallBackListener() {
                            @Override
                            public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String area) {
                                // The picker's area value goes to contactAddressArea, and the
                                // joined names go to contactAddressAreaText. For example, province
                                // "A", city "B" and district "C" give "ABC", which the label and
                                // judgeNullMethod read for this form.
                                mActivity.casebean.complainantList.get(0).contactAddressArea = area;
                                String s = currentProviceName + currentCityName + currentDistrictName;
                                mActivity.casebean.complainantList.get(0).contactAddressAreaText = s;
                                contactAddressAreaText.setText(s);
                                areaWindow.dismiss();
                            }
                        });
                        areaWindow.showAtLocation(contactAddressAreaText, Gravity.CENTER, 0, 0);
                        UIUtil.windowDark(getActivity());
                    }
                }
            });
            // This picker fills the household-register address instead; it keeps only the joined
            // names and discards the area value.
            selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaWindow != null && areaWindow.isShowing()) {
                        areaWindow.dismiss();
                    } else {
                        final ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                        areaWindow = new PopupWindow(selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                        areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                        areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UIUtil.windowLight(getActivity());
                            }
                        });
                        selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                            @Override
                            public void onCancel() {
                                areaWindow.dismiss();
                            }
                        });
                        selector.setListener(new ThreeLevelSelector.CallBackListener() {
                            @Override
                            public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String area) {
                                String s = currentProviceName + currentCityName + currentDistrictName;
                                mActivity.casebean.complainantList.get(0).permanentAddress = s;
                                // setText also fires permanentAddress's watcher, which writes the
                                // same trimmed text back, so the field and entry 0 stay equal.
                                permanentAddress.setText(s);
                                areaWindow.dismiss();
                            }
                        });
                        areaWindow.showAtLocation(permanentAddress, Gravity.CENTER, 0, 0);
                        UIUtil.windowDark(getActivity());
                    }
                }
            });
            // Each watcher is added before the setText that follows it. Loading the stored value
            // therefore runs the watcher once and writes it back trimmed, so a stored " Road 1 "
            // becomes "Road 1".
            permanentAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mActivity.casebean.complainantList.get(0).permanentAddress = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            permanentAddress.setText(mActivity.casebean.complainantList.get(0).permanentAddress);
            
            plaintiffName.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                }
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // Entry 0 is changed in place, so the set call stores the same object back
                    // into the list.
                    CaseBean.ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(0);
                    askerInfo.plaintiffName = text.toString().trim();
                    mActivity.casebean.complainantList.set(0, askerInfo);
                }
            });
            plaintiffName.setText(mActivity.casebean.complainantList.get(0).plaintiffName);
            // setRawInputType switches the keyboard to numeric without adding a digits-only
            // filter, so a final letter x can still be typed.
            idCardNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            idCardNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                }
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    CaseBean.ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(0);
                    // Upper-casing stores a trailing x as X before judgeNullMethod checks the
                    // number.
                    askerInfo.idCardNum = text.toString().trim().toUpperCase();
                    mActivity.casebean.complainantList.set(0, askerInfo);
                }
            });
            idCardNum.setText(mActivity.casebean.complainantList.get(0).idCardNum);
            contactAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                }
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    CaseBean.ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(0);
                    askerInfo.contactAddress = text.toString().trim();
                    mActivity.casebean.complainantList.set(0, askerInfo);
                }
            });
            contactAddress.setText(mActivity.casebean.complainantList.get(0).contactAddress);
            contactPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                }
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    CaseBean.ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(0);
                    askerInfo.contactPhone = text.toString().trim();
                    mActivity.casebean.complainantList.set(0, askerInfo);
                }
            });
            contactPhone.setText(mActivity.casebean.complainantList.get(0).contactPhone);
            postNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                }
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    CaseBean.ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(0);
                    // postNum is stored, but judgeNullMethod never checks it, so it may stay
                    // empty.
                    askerInfo.postNum = text.toString().trim();
                    mActivity.casebean.complainantList.set(0, askerInfo);
                }
            });
            postNum.setText(mActivity.casebean.complainantList.get(0).postNum);
        } else {//用来显示经营者的投诉人信息
            // Business form. plaintiffName, contactAddress, contactPhone and the area text share
            // entry 0 with the consumer form, so they carry over when the type changes.
            View v2 = View.inflate(mActivity, R.layout.item_textcpl_type_2, null);
            container.addView(v2);

            final EditText plaintiffName = (EditText) v2.findViewById(R.id.plaintiff_name);
            final TextView contactAddressArea = (TextView) v2.findViewById(R.id.contact_address_area);
            final EditText contactAddress = (EditText) v2.findViewById(R.id.contact_address);
            final EditText legalPerson = (EditText) v2.findViewById(R.id.legal_person);
            final EditText contactPerson = (EditText) v2.findViewById(R.id.contact_person);
            final EditText contactPhone = (EditText) v2.findViewById(R.id.contact_phone);
            final EditText businessLicense = (EditText) v2.findViewById(R.id.business_license);

            plaintiffName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes straight into entry 0 without the set call, which has the same effect
                    // because the entry is the same object.
                    mActivity.casebean.complainantList.get(0).plaintiffName = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            plaintiffName.setText(mActivity.casebean.complainantList.get(0).plaintiffName);

            contactAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mActivity.casebean.complainantList.get(0).contactAddress = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            contactAddress.setText(mActivity.casebean.complainantList.get(0).contactAddress);

            legalPerson.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // legalPerson, contactPerson and businessLicense exist only in this form, and
                    // judgeNullMethod requires all three when entry 0's type is not "2".
                    mActivity.casebean.complainantList.get(0).legalPerson = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            legalPerson.setText(mActivity.casebean.complainantList.get(0).legalPerson);

            contactPerson.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mActivity.casebean.complainantList.get(0).contactPerson = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            contactPerson.setText(mActivity.casebean.complainantList.get(0).contactPerson);

            contactPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mActivity.casebean.complainantList.get(0).contactPhone = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            contactPhone.setText(mActivity.casebean.complainantList.get(0).contactPhone);

            businessLicense.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mActivity.casebean.complainantList.get(0).businessLicense = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            businessLicense.setText(mActivity.casebean.complainantList.get(0).businessLicense);


            // Shows the joined area names; the area value itself is set only by the picker below.
            contactAddressArea.setText(mActivity.casebean.complainantList.get(0).contactAddressAreaText);
            contactAddressArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaWindow != null && areaWindow.isShowing()) {
                        areaWindow.dismiss();
                    } else {
                        final ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                        areaWindow = new PopupWindow(selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                        areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                        areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UIUtil.windowLight(getActivity());
                            }
                        });
                        selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                            @Override
                            public void onCancel() {
                                areaWindow.dismiss();
                            }
                        });
                        selector.setListener(new ThreeLevelSelector.CallBackListener() {
                            @Override
                            public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String area) {
                                // As in the consumer form, contactAddressArea keeps the picker's
                                // area value (judgeNullMethod checks it for this form) and
                                // contactAddressAreaText the joined names, which the label reads.
                                String s = currentProviceName + currentCityName + currentDistrictName;
                                mActivity.casebean.complainantList.get(0).contactAddressArea = area;
                                mActivity.casebean.complainantList.get(0).contactAddressAreaText = s;
                                contactAddressArea.setText(s);
                                areaWindow.dismiss();
                            }
                        });
                        areaWindow.showAtLocation(contactAddressArea, Gravity.CENTER, 0, 0);
                        UIUtil.windowDark(getActivity());
                    }
                }
            });
        }
    }


    /**
     * Returns false without a toast when there is no complainant entry. Otherwise the two
     * case-level choices are checked before any complainant field, and the first empty or invalid
     * value stops the check with its own toast.
     */
    private boolean judgeNullMethod() {
        if (mActivity.casebean.complainantList == null || mActivity.casebean.complainantList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(mActivity.casebean.purchasePurpose)) {
            Toast.makeText(mActivity, "请选择购买目的", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mActivity.casebean.complaintProperty)) {
            Toast.makeText(mActivity, "请选择投诉性质", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Every entry is checked against the form chosen by entry 0's type, not by the entry's own
        // type.
        for (CaseBean.ComplainantListEntity data : mActivity.casebean.complainantList) {
            if (mActivity.casebean.complainantList.get(0).type.equals("2")) {
                // Checks run in the order of the form's fields, so the user sees one message at a
                // time, starting from the topmost missing value.
                if (TextUtils.isEmpty(data.permanentAddress)) {
                    Toast.makeText(mActivity, "户籍地址不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.plaintiffName)) {
                    Toast.makeText(mActivity, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.contactAddressAreaText)) {
                    Toast.makeText(mActivity, "邮寄地址不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.contactAddress)) {
                    Toast.makeText(mActivity, "邮寄详细地址不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.idCardNum)) {
                    Toast.makeText(mActivity, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The ID number must be exactly 18 characters and must also pass
                // NumFormateUtil.checkIdcard. A 15-character number fails on length before
                // checkIdcard runs.
                if (data.idCardNum.length() != 18 || !NumFormateUtil.checkIdcard(data.idCardNum)) {
                    Toast.makeText(mActivity, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.contactPhone)) {
                    Toast.makeText(mActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The phone number is checked only for length: any 11 characters pass, while 10 or
                // 12 fail.
                if (data.contactPhone.length() != 11) {
                    Toast.makeText(mActivity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(data.plaintiffName)) {
                    Toast.makeText(mActivity, "字号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // This branch checks the area value contactAddressArea, while the consumer branch
                // checks contactAddressAreaText.
                if (TextUtils.isEmpty(data.contactAddressArea)) {
                    Toast.makeText(mActivity, "单位地址不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.contactAddress)) {
                    Toast.makeText(mActivity, "单位详细地址不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.legalPerson)) {
                    Toast.makeText(mActivity, "法人代表不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.contactPerson)) {
                    Toast.makeText(mActivity, "联系人不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(data.businessLicense)) {
                    Toast.makeText(mActivity, "工商注册号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // A true result lets the next button add TextDefFtagment.
        return true;
    }


    /**
     * Shows the text of each option fetched for a picker; the pickers read the chosen option by
     * position from their own list, not through this adapter.
     */
    class SelectorAdapter extends BaseAdapter {
        List<CaseTypeBean.DataEntity> mDatas;

        public SelectorAdapter(List<CaseTypeBean.DataEntity> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // Null and empty lists both give 0 rows, so a response without data shows an empty
            // popup.
            return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null from getItem and 0 from getItemId for every row, so click handlers must
            // not rely on either.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mDatas.get(position).text);
            return view;
        }
    }
}
