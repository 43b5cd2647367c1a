/*
 * Shows the details of one organization. initView binds the views, sets the title, wires the back
 * button to removeFragment and posts mActivity.currentOrgId to the detail URL. The JSON reply is
 * parsed with Gson, and its first data entry fills six text views while six more always get the
 * same fixed string. The id must be on the activity before this fragment is added, as
 * OrgListFragment's row click arranges.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.orglist;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.OrgDetail;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

public class OrgDetailFragment extends BaseFragment {

    /**
     * Bound fields are protected rather than private so the binder in the same package can assign
     * them directly.
     */
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_orgtype)
    protected TextView orgType;
    @Bind(R.id.tv_code)
    protected TextView code;
    @Bind(R.id.tv_name)
    protected TextView name;
    @Bind(R.id.tv_shortname)
    protected TextView shortName;
    @Bind(R.id.tv_address)
    protected TextView address;
    @Bind(R.id.tv_call)
    protected TextView callNum;
    @Bind(R.id.tv_postnum)
    protected TextView postNum;
    @Bind(R.id.tv_busnum)
    protected TextView busNum;
    @Bind(R.id.tv_lawman)
    protected TextView lawMan;
    @Bind(R.id.tv_idcardnum)
    protected TextView idCardNum;
    @Bind(R.id.tv_phonenum)
    protected TextView phoneNum;
    @Bind(R.id.lv_lawadd)
    protected TextView lawAdd;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orgdetail;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Binding has to come first; before it every view field is null and the calls below would
        // throw.
        ButterKnife.bind(this,root);
        mTitle.setText("机构详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // The request runs on every initView, so a recreated view fetches the details again rather
        // than keeping old ones.
        updateDatas();
    }


    private void updateDatas() {
        HttpUtils.post().url(Constants.URL.ORG_DETAIL_URL)
                .addParams("organizationId", mActivity.currentOrgId)
                .build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // The reply may arrive after the fragment has left its activity, when
                            // getActivity() is null and no toast can be built.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "获取机构详情失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123",response);
                            Gson gson = new Gson();
                            // fromJson returns null for an empty body, which the check below
                            // treats like an empty list.
                            OrgDetail orgDetail = gson.fromJson(response,OrgDetail.class);
                            // Only the first entry is shown; nothing is shown when the data list
                            // is missing or empty.
                            if (orgDetail == null || orgDetail.data == null || orgDetail.data.isEmpty()) {
                                return;
                            }
                            OrgDetail.Data data = orgDetail.data.get(0);
                            setDatas(data);
                    }
                });
    }

    /**
     * Only called from onResponse with a non-null entry; entry fields that are null leave their
     * view showing empty text.
     */
    private void setDatas(OrgDetail.Data data) {
        orgType.setText(data.type_text);
        code.setText(data.office_code);
        name.setText(data.office_name);
        shortName.setText(data.office_short_name);
        address.setText(data.address);
        callNum.setText(data.phone);
        // The six fields from here down are not filled from the response; each shows the same
        // constant string.
        postNum.setText("暂无");
        busNum.setText("暂无");
        lawMan.setText("暂无");
        idCardNum.setText("暂无");
        phoneNum.setText("暂无");
        lawAdd.setText("暂无");
    }
}
