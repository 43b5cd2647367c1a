/*
 * Lets the user set a date range and a query type, then opens BillListFragment to show the
 * results, in one of two modes picked by the hosting activity's intent extra KEY. initView reads
 * that mode, prefills the date fields and the radio group from mActivity.params, and wires the
 * back and next buttons; init then adds a hidden list of preset ranges and date pickers for both
 * date fields. search() reads the fields back into a new map whose key names depend on the mode,
 * stores it in mActivity.params and pushes BillListFragment, which sends that map with its
 * request.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LoginBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BillFragment extends BaseFragment{

    @Bind(R.id.lv_search)
    protected NoScrollListView searchList;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.rl_searchitem)
    protected RelativeLayout searchItems;
    @Bind(R.id.tv_searchitem)
    protected TextView searchItem;
    @Bind(R.id.btn_next)
    protected TextView mNext;
    @Bind(R.id.tv_starttime)
    protected TextView startTime;
    @Bind(R.id.tv_endtime)
    protected TextView endTime;
    @Bind(R.id.typeText)
    protected TextView typeText;
    @Bind(R.id.loginName)
    protected TextView loginName;
    @Bind(R.id.rg_queryType)
    protected RadioGroup queryType;

    /**
     * Holds the four preset range labels; the item click listener reads its mDatas by position
     * because getItem returns null.
     */
    private searchAdapter mAdapter;
    /**
     * Mode taken from the intent; initView and search() both compare it to Constants.KEY_BILL, so
     * the keys read for prefill and the keys sent stay in the same family. A missing extra gives
     * null, which takes the non-bill branch.
     */
    private String mKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, since every step below uses the bound fields.
        ButterKnife.bind(this,view);
        mKey = getActivity().getIntent().getStringExtra("KEY");
        if(Constants.KEY_BILL.equals(mKey)){
            startTime.setText(mActivity.params.get("tradeDateFrom"));
            endTime.setText(mActivity.params.get("tradeDateTo"));
            mTitle.setText("收益明细查询");
        }else{
            startTime.setText(mActivity.params.get("beginGenerateDate"));
            endTime.setText(mActivity.params.get("endGenerateDate"));
            mTitle.setText("积分明细查询");
            typeText.setText("积分流向");
        }
        // Only "1" and "2" check a button; a missing key or any other value leaves the group as
        // the layout set it.
        String type = mActivity.params.get(Constants.KEY_BILL.equals(mKey) ? "queryType" : "type");
        if (type!=null) {
            switch (type) {
                case "1":
                    queryType.check(R.id.rb_1);
                    break;
                case "2":
                    queryType.check(R.id.rb_2);
                    break;
            }
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        init();
        // Reads the saved user object stored under "userInfoObj" and shows its loginName; the cast
        // assumes that object was stored as LoginBean.Data.User.
        LoginBean.Data.User userInfo = (LoginBean.Data.User) SpUtil.readObj("userInfoObj");
        loginName.setText(userInfo.loginName);
    }

    /**
     * Empty text and an unchecked group are left out of the request rather than sent blank. For
     * example, in bill mode with only the end field empty and rb_2 checked, the map holds
     * tradeDateFrom and queryType=2 only.
     */
    private void search() {
        String tradeDateFrom = startTime.getText().toString().trim();
        String tradeDateTo = endTime.getText().toString().trim();
        String type = null;
        switch (queryType.getCheckedRadioButtonId()){
            case R.id.rb_1:
                type = "1";
                break;
            case R.id.rb_2:
                type = "2";
                break;
        }
        // This is a new map, not the old one, so any key from the previous query that is not set
        // again here is dropped.
        Map<String , String> params = new HashMap<>();
        if(Constants.KEY_BILL.equals(mKey)){
            if(!TextUtils.isEmpty(tradeDateFrom))
                params.put("tradeDateFrom",tradeDateFrom);
            if(!TextUtils.isEmpty(tradeDateTo))
            params.put("tradeDateTo",tradeDateTo);
            if(!TextUtils.isEmpty(type))
            params.put("queryType",type);
        }else{
            if(!TextUtils.isEmpty(tradeDateFrom))
            params.put("beginGenerateDate",tradeDateFrom);
            if(!TextUtils.isEmpty(tradeDateTo))
            params.put("endGenerateDate",tradeDateTo);
            if(!TextUtils.isEmpty(type))
            params.put("type",type);
        }
        // Must be set before addFragment, because BillListFragment posts mActivity.params when its
        // view is built.
        mActivity.params = params;
        addFragment(new BillListFragment());
    }

    /**
     * Sizes a ListView to show every row at once. Each row is built afresh through getView with no
     * recycled view and measured with both specs 0, meaning unspecified. The heights are summed,
     * with one divider between each pair of rows. For example, four rows of 100px with 2px
     * dividers give 400 + 2 * 3 = 406.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);// 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private void init() {
        mAdapter = new searchAdapter();
        searchList.setAdapter(mAdapter);
        searchList.setVisibility(View.GONE);
        setListViewHeightBasedOnChildren(searchList);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an entry hides the list again and shows the chosen label. The range
                // fills the two dates, ending today, which search() sends.
                searchList.setVisibility(View.GONE);
                searchItem.setText(mAdapter.mDatas[position]);
                Calendar c = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                endTime.setText(format.format(c.getTime()));
                // Positions 0 and 1 step back in days and positions 2 and 3 in months, each by the
                // matching entry of {-3, -7, -1, -3}. Position 1 sets the start seven days before
                // today; position 3 sets it three months before. The array and this day/month
                // split must stay in step with the label order in mDatas.
                c.add(position < 2 ? Calendar.DAY_OF_MONTH : Calendar.MONTH, new int[]{-3, -7, -1, -3}[position]);
                startTime.setText(format.format(c.getTime()));
            }
        });
        searchItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the preset list; any state other than GONE, including INVISIBLE, hides
                // it.
                if (searchList.getVisibility() == View.GONE) {
                    searchList.setVisibility(View.VISIBLE);
                } else
                    searchList.setVisibility(View.GONE);
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //填写日期
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        // DatePicker and Calendar both count months from 0, so monthOfYear passes
                        // straight through. set() keeps the current time of day, which the split
                        // on the space then drops, leaving yyyy-MM-dd like the preset ranges
                        // write.
                        c.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String s = format.format(c.getTime());
                        String s1 = s.split(" ")[0];
                        startTime.setText(s1);

                    }
                }, 2016, 5, 15);
                // The picker opens on the fixed year, month and day passed to its constructor, not
                // on the field's current text.
                datePickerDialog.show();
            }
        });
        // Same picker and formatting as the start field, writing into endTime instead.
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //填写日期
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String s = format.format(c.getTime());
                        String s1 = s.split(" ")[0];
                        endTime.setText(s1);
                    }
                }, 2016, 5, 15);
                datePickerDialog.show();
            }
        });
    }
    /**
     * Fixed list of four range labels; getItem and getItemId return placeholders, so only getCount
     * and getView carry data.
     */
    class searchAdapter extends BaseAdapter {
        private String[] mDatas = new String[]{"最近三天","最近一周","最近一个月","最近三个月"};
        @Override
        public int getCount() {
            return mDatas.length;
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
            // Inflates a new row on each call, with no parent, and shows the label at this
            // position.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector,null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mDatas[position]);
            return view;
        }
    }
}
