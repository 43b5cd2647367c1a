/*
 * Home screen that switches between a logged-out header and a logged-in header, above a grid of
 * feature tiles chosen by the comma-separated codes in the stored user's userGrids. initView adds
 * both headers to one container and builds the tile adapter. showConstomHeader then picks a header
 * from the shared login flag in SpUtil and wires the three complaint buttons of the header that is
 * shown. onResume repeats that check each time the screen returns and, while logged in, fetches
 * pending counts that HomeItemAdapter draws as badges. A tile tap is turned into an activity
 * launch by onItemClick, but only once the login check passes.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.BacklogActivity;
import hunan2046.spring.wqds2046.activity.CaseCheckActivity;
import hunan2046.spring.wqds2046.activity.CaseRegisterActivity;
import hunan2046.spring.wqds2046.activity.CertificateActivity;
import hunan2046.spring.wqds2046.activity.CheckPerformActivity;
import hunan2046.spring.wqds2046.activity.ContinuousTortListActivity;
import hunan2046.spring.wqds2046.activity.CostRegistActivity;
import hunan2046.spring.wqds2046.activity.DistributeCaseActivity;
import hunan2046.spring.wqds2046.activity.DistributeIncomeActivity;
import hunan2046.spring.wqds2046.activity.FormCenterActivity;
import hunan2046.spring.wqds2046.activity.LawyerInfoCheckActivity;
import hunan2046.spring.wqds2046.activity.LoginActivity;
import hunan2046.spring.wqds2046.activity.LookComplaintActivity;
import hunan2046.spring.wqds2046.activity.PartyAdminListActivity;
import hunan2046.spring.wqds2046.activity.PartyBoyListActivity;
import hunan2046.spring.wqds2046.activity.PartyCaseListActivity;
import hunan2046.spring.wqds2046.activity.PartyInfoActivity;
import hunan2046.spring.wqds2046.activity.PayRegistActivity;
import hunan2046.spring.wqds2046.activity.PublicEvidenceActivity;
import hunan2046.spring.wqds2046.activity.TextComplaintActivity;
import hunan2046.spring.wqds2046.activity.UserInfoActivity;
import hunan2046.spring.wqds2046.activity.ZxingActivity;
import hunan2046.spring.wqds2046.activity.custom.CustomExampleActivity;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.bean.MsgCntBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import okhttp3.Call;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected GridView mGridView;
    protected FrameLayout mHeaderContainer;
    private View mLoginView;
    private View mUserView;
    /**
     * Tile codes in grid order, split from userGrids. The adapter and onItemClick both index this
     * array by grid position, so position 0 is the first code in the saved string. It stays null
     * when the user has no grid codes.
     */
    private String[] mUserGrids;
    private HomeItemAdapter mAdapter;
    private TextView mLogin;
    private ImageView mUserPic;
    private TextView mZxingAsk;
    private TextView mTextAsk;
    private TextView mLookask;
    /**
     * Pending counts for the process and lawyerregister types, set by getMsgCnt. They drive the
     * badges on tiles 5 and 16, and onResume resets them to 0 whenever the user is logged out.
     */
    private int mProcess;
    private int mLawyerregister;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. initView must run here because onActivityCreated later uses
        // the views that it finds.
        View rv = inflater.inflate(R.layout.fragment_home, null);
        initView(rv);
        return rv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the visible header always matches the current login flag.
        showConstomHeader();
        if (SpUtil.getBoolean("config","islogin",false)){
            getMsgCnt();
        }else
        {
            // Logged out: both counts go to zero and the grid is redrawn, so no badge is left
            // showing. The adapter only exists if initView found grid codes, hence the null check.
            mProcess=0;
            mLawyerregister=0;
            if (mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches both badge counters in one request; the queryTypes value names the two grid types
     * that onResponse reads back.
     */
    private void getMsgCnt() {
        HttpUtils.post().url(Constants.URL.GET_MSGCNT_URL).addParams("queryTypes","process,lawyerregister").build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged, so both counters keep their previous values.
                e.printStackTrace();
                
            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    Log.e("123",response);
                    MsgCntBean msgCntBean = new Gson().fromJson(response, MsgCntBean.class);
                    // Entries are matched on gridType and any other type is ignored. A type
                    // missing from the reply leaves its counter unchanged: for example, data
                    // holding only {process, 3} sets mProcess to 3 and leaves mLawyerregister as
                    // it was.
                    for (MsgCntBean.Data data : msgCntBean.data) {
                        if ("process".equals(data.gridType)){
                            mProcess = data.cnt;
                        }else if ("lawyerregister".equals(data.gridType)){
                            mLawyerregister =data.cnt;
                        }
                    }
                    if (mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    // Malformed JSON, or a null data list that makes the loop throw, ends up here
                    // and is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because initView has already found these views during
        // onCreateView.
        mGridView.setOnItemClickListener(this);
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                //移除当前homefragment
                getActivity().finish();
            }
        });

        mUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("123",""+position);
        // Tiles only act for a logged-in user; anyone else gets a toast asking them to log in
        // first.
        if (!SpUtil.getBoolean("config","islogin",false)){
            Toast.makeText(UIUtil.mContext,"请先登录",Toast.LENGTH_SHORT).show();
        }else {
            // The tile's code, not its position, picks the action. The code string becomes start =
            // code − 1, and any code outside "1"–"24" leaves start at -1, which falls to default.
            // For example, with userGrids "5,8,16", a tap at position 2 reads "16", gives start 15
            // and opens LawyerInfoCheckActivity.
            String position1 = mUserGrids[position];
            int start=-1;
            switch (position1) {
                case "1":
                    start=0;
                    break;
                case "2":
                    start=1;
                    break;
                case "3":
                    start=2;
                    break;
                case "4":
                    start=3;
                    break;
                case "5":
                    start=4;
                    break;
                case "6":
                    start=5;
                    break;
                case "7":
                    start=6;
                    break;
                case "8":
                    start=7;
                    break;
                case "9":
                    start=8;
                    break;
                case "10":
                    start=9;
                    break;
                case "11":
                    start=10;
                    break;
                case "12":
                    start=11;
                    break;
                case "13":
                    start=12;
                    break;
                case "14":
                    start=13;
                    break;
                case "15":
                    start=14;
                    break;
                case "16":
                    start=15;
                    break;
                case "17":
                    start=16;
                    break;
                case "18":
                    start=17;
                    break;
                case "19":
                    start=18;
                    break;
                case "20":
                    start=19;
                    break;
                case "21":
                    start=20;
                    break;
                case "22":
                    start=21;
                    break;
                case "23":
                    start=22;
                    break;
                case "24":
                    start=23;
                    break;
            }
            // Starts 0, 1, 13 and 14 (codes 1, 2, 14 and 15) do nothing here, so those tiles are
            // drawn but do nothing when tapped.
            switch (start) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), CustomExampleActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), CertificateActivity.class));
                    break;
                case 4:
                    //我的待办
                    startActivity(new Intent(getActivity(), BacklogActivity.class));
                    break;
                case 5:
                    //报表中心
                    startActivity(new Intent(getActivity(), FormCenterActivity.class));
                    break;
                case 6:

                    //我的已办
                    Intent intent = new Intent(getActivity(), BacklogActivity.class);
                    // Same activity as the to-do tile; the only difference is the extra Key = 1.
                    intent.putExtra("Key",1);
                    startActivity(intent);
                    break;
                case 7:
                    //登记案件
                    startActivity(new Intent(getActivity(), CaseRegisterActivity.class));
                    break;
                case 8:
                    //公证委托
                    startActivity(new Intent(getActivity(), PublicEvidenceActivity.class));
                    break;
                case 9:
                    //当事人信息
                    startActivity(new Intent(getActivity(), PartyInfoActivity.class));
                    break;
                case 10:
                    //分配案件
                    startActivity(new Intent(getActivity(), DistributeCaseActivity.class));
                    break;
                case 11:
                    //查看案件
                    startActivity(new Intent(getActivity(), CaseCheckActivity.class));
                    break;
                case 12:
                    //编辑案件
                    Intent intent1 = new Intent(getActivity(), CaseCheckActivity.class);
                    // Shares CaseCheckActivity with the view-case tile and adds the extra KEY = 4.
                    // The extra name here is KEY in capitals, whereas BacklogActivity is sent Key.
                    intent1.putExtra("KEY",4);
                    startActivity(intent1);
                    break;
                case 13:
                    //核查财产
                    break;
                case 14:
                    //文书范本
                    break;
                case 15:
                    //注册审核
                    startActivity(new Intent(getActivity(), LawyerInfoCheckActivity.class));
                    break;
                case 16:
                    //登记费用
                    startActivity(new Intent(getActivity(), CostRegistActivity.class));
                    break;
                case 17:
                    //分配收入
                    startActivity(new Intent(getActivity(), DistributeIncomeActivity.class));
                    break;
                case 18:
                    //登记付款
                    startActivity(new Intent(getActivity(), PayRegistActivity.class));
                    break;
                case 19:
                    //连续侵权
                    startActivity(new Intent(getActivity(), ContinuousTortListActivity.class));
                    break;
                case 20:
                    //注册审核
                    startActivity(new Intent(getActivity(), PartyAdminListActivity.class));
                    break;
                case 21:
                    //注册审批
                    startActivity(new Intent(getActivity(), PartyBoyListActivity.class));
                    break;
                case 22:
                    //举报管理
                    startActivity(new Intent(getActivity(), PartyCaseListActivity.class));
                    break;
                case 23:
                    //调查审核
                    startActivity(new Intent(getActivity(), CheckPerformActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    protected void initView(View rv) {
        mGridView = (GridView) rv.findViewById(R.id.gv_home);
        mHeaderContainer = (FrameLayout) rv.findViewById(R.id.fl_headercontainer);
        // Both headers are inflated once and kept for the fragment's life. showConstomHeader only
        // flips their visibility, so a change of login state never re-inflates them.
        mLoginView = getActivity().getLayoutInflater().inflate(R.layout.layout_loginheader, null);
        mUserView = getActivity().getLayoutInflater().inflate(R.layout.layout_userheader, null);
        mHeaderContainer.addView(mLoginView);
        mHeaderContainer.addView(mUserView);
        // These lookups search rv and reach into the headers, so they must come after both headers
        // are added to the container.
        mLogin = (TextView) rv.findViewById(R.id.tv_login_home);
        mUserPic = (ImageView) rv.findViewById(R.id.iv_headpic);
        showConstomHeader();
        LoginBean.Data.User userinfo= (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
        // With no stored user or an empty userGrids, mUserGrids stays null and no adapter is set,
        // so the grid is empty and onItemClick never fires. The codes are read only here, so
        // onResume does not rebuild the grid.
        final String userGrids = userinfo == null ? null : userinfo.userGrids;
        if (!TextUtils.isEmpty(userGrids)){
            mUserGrids = userGrids.split(",");
            mAdapter = new HomeItemAdapter();
            mGridView.setAdapter(mAdapter);
        }
    }

    /**
     * 显示自定义头布局
     */
    public void showConstomHeader() {
        // Public method, so this guards against calls made before initView has created the
        // headers.
        if (mUserView ==null || mLoginView==null){
         return;
        }
        Log.e("login",""+ SpUtil.getBoolean("config","islogin",false));
        if (SpUtil.getBoolean("config","islogin",false)) {
            mUserView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
            // Both headers hold the three complaint buttons under the same ids. Looking them up in
            // the visible header makes initListener wire the copies the user can actually see.
            mZxingAsk = (TextView) mUserView.findViewById(R.id.tv_zxingAsker);
            mTextAsk = (TextView)mUserView.findViewById(R.id.tv_textasker);
            mLookask = (TextView)mUserView.findViewById(R.id.tv_lookasker);
            TextView levelname = (TextView) mUserView.findViewById(R.id.tv_actor);
            TextView level = (TextView) mUserView.findViewById(R.id.tv_level);
            TextView progress = (TextView) mUserView.findViewById(R.id.tv_progress);
            TextView exp = (TextView) mUserView.findViewById(R.id.tv_exp);
            // Expects a stored user object whenever the login flag is true; its nickname, level
            // and experience fill the header.
            LoginBean.Data.User userInfo = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
            ((TextView) mUserView.findViewById(R.id.tv_nickname)).setText(userInfo.nickname);
            levelname.setText(userInfo.expirenceLevel.levelName);
            level.setText(userInfo.expirenceLevel.levelCode);
            // Shows the ratio as a percentage with at most two decimals. For example, 0.12345 ×
            // 10000 = 1234.5, which rounds to 1235, and 1235 / 100.0 gives "12.35%".
            progress.setText(Math.round(userInfo.commissionRatio * 10000) / 100.0 + "%");
            exp.setText(userInfo.experience + "  /  " + userInfo.expirenceLevel.expirenceTo);
            // Types p01, p02 and p03 show the company logo and all others the user's photo. Both
            // paths prefix BASEURL, crop the image to an 80 dp circle and fall back to home_photo
            // if loading fails.
            if ("p01".equals(userInfo.userType) ||"p02".equals(userInfo.userType) ||"p03".equals(userInfo.userType)) {
                Picasso.with(getActivity()).load(Constants.URL.BASEURL+userInfo.company.companyLogo).transform(new CropCircleTransformation()).resize
                        (DpUtil.dip2px(getActivity(),80), DpUtil.dip2px(getActivity(),80)).centerCrop().error(R.drawable.home_photo).into(mUserPic);
            }else {
                Picasso.with(getActivity()).load(Constants.URL.BASEURL+userInfo.photo).transform(new CropCircleTransformation()).resize
                        (DpUtil.dip2px(getActivity(),80), DpUtil.dip2px(getActivity(),80)).centerCrop().error(R.drawable.home_photo).into(mUserPic);
            }
            // Progress visibility is set on every branch because the same header views are reused
            // across calls; a view hidden for one user type would otherwise stay hidden.
            if ("m01".equals(userInfo.userType)) {
                progress.setVisibility(View.GONE);
            }else if ("p01".equals(userInfo.userType) ||"p02".equals(userInfo.userType)||"p03".equals(userInfo.userType)){
                // For p01–p03 the level rows are reused: company name, office name and nickname
                // replace level name, level code and experience, so company and office must be
                // present.
                progress.setVisibility(View.GONE);
                mUserView.findViewById(R.id.tv_nickname).setVisibility(View.GONE);
                levelname.setText(userInfo.company.name);
                level.setText(userInfo.office.name);
                exp.setText(userInfo.nickname);
            }else {
                progress.setVisibility(View.VISIBLE);
            }
            initListener();
        } else {
            // Logged out: the login header is shown and its own copies of the three buttons are
            // wired.
            mUserView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
            mZxingAsk = (TextView) mLoginView.findViewById(R.id.tv_zxingAsker);
            mTextAsk = (TextView)mLoginView.findViewById(R.id.tv_textasker);
            mLookask = (TextView)mLoginView.findViewById(R.id.tv_lookasker);
            initListener();
        }
    }

    /**
     * Each listener rechecks the login flag at click time, so buttons on the logged-out header
     * only show a toast. setOnClickListener replaces any earlier listener, so repeated calls from
     * onResume do not stack listeners.
     */
    private void initListener(){
        mZxingAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBoolean("config","islogin",false)){
                    startActivity(new Intent(getActivity(), ZxingActivity.class));
                }else {
                    Toast.makeText(UIUtil.mContext,"要先登录才能进行投诉哦...",Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTextAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBoolean("config","islogin",false)){
                    startActivity(new Intent(getActivity(), TextComplaintActivity.class));
                }else {
                    Toast.makeText(UIUtil.mContext,"要先登录才能进行投诉哦...",Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLookask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBoolean("config","islogin",false)){
                    startActivity(new Intent(getActivity(), LookComplaintActivity.class));
                }else {
                    Toast.makeText(UIUtil.mContext,"要先登录才能进行投诉哦...",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Draws one tile per code in mUserGrids. getItem and getItemId return placeholders because
     * onItemClick works from the position alone.
     */
    class HomeItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            if (mUserGrids != null){
                return mUserGrids.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder=null;
            // Holder pattern: a recycled view keeps its child views in its tag, so findViewById
            // runs only when a view is first inflated.
            if (convertView == null){
                holder=new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_gridview_title, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_home_gridview);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_home_gridview);
                holder.cnt= (TextView) convertView.findViewById(R.id.tv_msg_cnt);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            // The badge is hidden first because a recycled view may still show another tile's
            // count; only codes 5 and 16 turn it back on.
            holder.cnt.setVisibility(View.GONE);
            switch (mUserGrids[position]){
                case "1":
                    holder.iv.setImageResource(R.drawable.home10);
                    holder.tv.setText("维权网点");
                    break;
                case "2":
                    holder.iv.setImageResource(R.drawable.home11);
                    holder.tv.setText("法律法规");
                    break;
                case "3":
                    holder.iv.setImageResource(R.drawable.home6);
                    holder.tv.setText("案例");
                    break;
                case "4":
                    holder.iv.setImageResource(R.drawable.home9);
                    holder.tv.setText("权利证书");
                    break;
                case "5":
                    holder.iv.setImageResource(R.drawable.home1);
                    holder.tv.setText("我的待办");
                    // The badge is hidden at 0 and capped above 99: an mProcess of 7 shows "7" and
                    // 150 shows "99+".
                    if (mProcess == 0){
                        holder.cnt.setVisibility(View.GONE);
                    }else {
                        holder.cnt.setVisibility(View.VISIBLE);
                    }
                    if (mProcess > 99){
                        holder.cnt.setText("99+");
                    }else {
                        holder.cnt.setText(""+mProcess);
                    }
                    break;
                case "6":
                    holder.iv.setImageResource(R.drawable.home7);
                    holder.tv.setText("报表中心");
                    break;
                case "7":
                    holder.iv.setImageResource(R.drawable.home2);
                    holder.tv.setText("我的已办");
                    break;
                case "8":
                    holder.iv.setImageResource(R.drawable.home3);
                    holder.tv.setText("登记案件");
                    break;
                case "9":
                    holder.iv.setImageResource(R.drawable.home8);
                    holder.tv.setText("公证委托");
                    break;
                case "10":
                    holder.iv.setImageResource(R.drawable.home10);
                    holder.tv.setText("当事人信息");
                    break;
                case "11":
                    holder.iv.setImageResource(R.drawable.home5);
                    holder.tv.setText("分配案件");
                    break;
                case "12":
                    holder.iv.setImageResource(R.drawable.home11);
                    holder.tv.setText("查看案件");
                    break;
                case "13":
                    holder.iv.setImageResource(R.drawable.home12);
                    holder.tv.setText("编辑案件");
                    break;
                case "14":
                    holder.iv.setImageResource(R.drawable.home4);
                    holder.tv.setText("核查财产");
                    break;
                case "15":
                    holder.iv.setImageResource(R.drawable.home16);
                    holder.tv.setText("文书范本");
                    break;
                case "16":
                    holder.iv.setImageResource(R.drawable.home15);
                    holder.tv.setText("注册审核");
                    // Same badge rule as code 5, driven by mLawyerregister instead.
                    if (mLawyerregister == 0){
                        holder.cnt.setVisibility(View.GONE);
                    }else {
                        holder.cnt.setVisibility(View.VISIBLE);
                    }
                    if (mLawyerregister > 99){
                        holder.cnt.setText("99+");
                    }else {
                        holder.cnt.setText(""+ mLawyerregister);
                    }
                    break;
                case "17":
                    holder.iv.setImageResource(R.drawable.home4);
                    holder.tv.setText("登记费用");
                    break;
                case "18":
                    holder.iv.setImageResource(R.drawable.home13);
                    holder.tv.setText("分配收入");
                    break;
                case "19":
                    holder.iv.setImageResource(R.drawable.home14);
                    holder.tv.setText("登记付款");
                    break;
                case "20":
                    holder.iv.setImageResource(R.drawable.home17);
                    holder.tv.setText("连续侵权");
                    break;
                case "21":
                    holder.iv.setImageResource(R.drawable.home15);
                    holder.tv.setText("注册审核");
                    break;
                case "22":
                    holder.iv.setImageResource(R.drawable.home16);
                    holder.tv.setText("注册审批");
                    break;
                case "23":
                    holder.iv.setImageResource(R.drawable.home18);
                    holder.tv.setText("举报管理");
                    break;
                case "24":
                    holder.iv.setImageResource(R.drawable.home19);
                    holder.tv.setText("调查审核");
                    break;
                // An unknown code leaves the icon and text the view already had, which for a
                // recycled view belong to another tile.
                default:
                    break;

            }
            return convertView;
        }

        /**
         * Caches one tile's icon, label and badge views.
         */
        private class Holder{
            ImageView iv;
            TextView tv;
            public TextView cnt;
        }
    }
}
