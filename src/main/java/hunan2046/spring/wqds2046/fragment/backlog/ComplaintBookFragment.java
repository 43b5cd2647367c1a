/*
 * Shows the pending-task civil complaint form for the case the host activity holds, lets the user
 * edit it, and posts it back as JSON. On start it fires two independent requests: one for the
 * saved complaint, whose first record backs every input, and one for scanned document image paths,
 * each of which becomes a prebuilt page in a swipeable pager. Field edits, the date picker and the
 * complainant popup all write straight into the first element of mList, so initViewData must have
 * run before any of them fire. Submitting checks required fields, serializes the whole list and,
 * once a response arrives, pushes the detail fragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BankBean;
import hunan2046.spring.wqds2046.bean.ComplaintBook;
import hunan2046.spring.wqds2046.bean.DocPicUrl;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.AutoHeightViewPager;
import hunan2046.spring.wqds2046.view.ScalePageTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/** 待办 — 民事起诉状

 */
public class ComplaintBookFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{
    /**
     * Complaint records from the server, or a single default record; index 0 is the one shown and
     * edited. It stays null until the info request answers, so the handlers that read it rely on
     * that request having completed.
     */
    private List<ComplaintBook.Data> mList;
    @Bind(R.id.tv_2)
    protected TextView btn2;
    @Bind(R.id.tv_3)
    protected TextView btn3;
    @Bind(R.id.tv_1)
    protected TextView btn1;
    @Bind(R.id.tv_4)
    protected TextView btn4;
    /**
     * Progress dialog shared by the info request and the submit request; each of them replaces it
     * with a new instance.
     */
    private Dialog dialog;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.iv_more)
    protected LinearLayout mSelector;

    @Bind(R.id.complaintDate)
    protected TextView complaintDate;
    @Bind(R.id.complaintPerson)
    protected TextView complaintPerson;
    @Bind(R.id.receivedCourt)
    protected EditText receivedCourt;
    @Bind(R.id.caseDesc)
    protected EditText caseDesc;
    @Bind(R.id.lawBase)
    protected EditText lawBase;
    @Bind(R.id.copySize)
    protected EditText copySize;

    @Bind(R.id.viewpager)
    protected AutoHeightViewPager mViewPager;

    /**
     * Action-menu popup, kept so that a second tap on the selector closes it instead of opening
     * another.
     */
    private PopupWindow mWindow1;

    /**
     * Complainant choices, fetched the first time the popup opens and reused afterwards.
     */
    private List<BankBean.Data> mData;
    private PopupWindow mPop;

    private boolean firstEnter;
    /**
     * Image paths from the document request; mViews holds the pager pages built one-to-one from
     * them.
     */
    private List<String> mPicData;
    private ArrayList<View> mViews;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaintbook;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // 如果已经提交, 则关闭该页面
        if (mActivity.backLogIsCommit) {
            // If the task was already submitted, the fragment closes itself before binding views,
            // so none of the setup below runs.
            removeFragment();
            return;
        }

        // Binding must come before every use of the annotated view fields below.
        ButterKnife.bind(this, v);

        // 返回上一页
        mTitle.setText("民事起诉状");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // The menu button is hidden by default in the layout's title bar; here it is shown and set
        // to toggle the action popup.
        mSelector.setVisibility(View.VISIBLE);
        mSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectorWindow();
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a template code on the shared activity, then pushes FormDisplayFragment;
                // the first two buttons differ only in this code.
                mActivity.formDisplayCode = "WS05A";
                addFragment(new FormDisplayFragment());
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.formDisplayCode = "WS29";
                addFragment(new FormDisplayFragment());
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new NewEvidenceDirectoryFragment());
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交
                new AlertDialog
                        .Builder(mActivity)
                        .setTitle("提示:")
                        .setMessage("请确定已生成委托书、已生成委托代理合同和已编辑证据目录。是否继续?")
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Submission goes ahead only when every record has its five
                                // required fields. The whole list is sent as a JSON array, not
                                // just the first record.
                                if(JudgeEmpty()) {
                                    //提交数据
                                    String json = new Gson().toJson(mList);
                                    Log.e("123", json);
                                    updateDatas(json);
                                } else {
                                    Toast.makeText(mActivity,"信息填写不完整", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();
            }
        });

        // The two requests are not ordered; the form and the image pager are each filled whenever
        // their own response arrives.
        getTrustTestBook();

        //获取扫描图片
        getDocPicUrl();
    }


    //必填提交判定
    private boolean JudgeEmpty() {
        // Null means the info request has not filled the list yet, so submission is refused.
        // copySize is not among the checked fields: a record with the other five filled and no
        // copy count passes.
        if (mList == null) {
            return false;
        }
        for(ComplaintBook.Data data:mList){
            if(TextUtils.isEmpty(data.lawBase)||TextUtils.isEmpty(data.complaintDate)||TextUtils.isEmpty(data.complaintPerson)||TextUtils.isEmpty(data.caseDesc)||TextUtils.isEmpty(data.receivedCourt)){
                return false;
            }
        }
        return true;
    }


    /**
     *  请求viewpager图片数据
     * */
    private void getDocPicUrl() {
        // paramStr is a JSON object built by string concatenation, with the current case id placed
        // between quotes as the value of case_id.
        HttpUtils
                .post()
                .url(Constants.URL.GET_DOCPIC_URL)
                .addParams("templateCode", "WS02A")
                .addParams("paramStr", "{\"case_id\":\"" + mActivity.mCurrentBusCaseId + "\"}")
                .addParams("docType","image")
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
                            DocPicUrl docPicUrl = new Gson().fromJson(response,DocPicUrl.class);

                            // A missing or empty data list leaves the pager with no adapter, so no
                            // pages appear; a parse failure is only logged.
                            if (docPicUrl != null && docPicUrl.data != null) {
                                mPicData = docPicUrl.data;
                                if(mPicData.size()==0){
                                    return;
                                }
                                initViewPager();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViewPager(){

        // One view per image path is built up front and held in mViews; the adapter only attaches
        // and detaches these same instances.
        mViews = new ArrayList<>();
        for(int i=0;i<mPicData.size();i++){
            mViews.add(initAcceptView(i,mPicData));
        }
        // 设置viewpager的动画效果
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // 设置预加载的页数
        mViewPager.setOffscreenPageLimit(mPicData.size());
        // The offscreen limit is set to the page count, so the pager keeps every page within its
        // retention range.
        mViewPager.setAdapter(new ComplaintViewAdapter());
    }
    private View initAcceptView(final int i, List<String> data) {
        View accept = mActivity.getLayoutInflater().inflate(R.layout.viewpager_docpic, null);
        TextView currentnum = (TextView) accept.findViewById(R.id.currentnum);
        // The page counter is one-based: with three images, the first page reads 1 and the total
        // reads 3.
        currentnum.setText(""+(i+1));

        TextView totalpagenum = (TextView) accept.findViewById(R.id.totalpagenum);
        totalpagenum.setText(""+data.size());

        final String path = data.get(i);
        // The image URL gets the current time in milliseconds as its query, so each load has a
        // distinct key and Picasso's URL-keyed cache does not hand back an earlier copy. The image
        // is then scaled to fit inside 160 by 240 dp, converted to pixels.
        ImageView iv_case = (ImageView) accept.findViewById(R.id.iv_docpic);

        // 用Picasso加载图片
        Picasso.with(mActivity).load(Constants.URL.BASEURL+path+"?"+System.currentTimeMillis())
                .resize(DpUtil.dip2px(mActivity, 160), DpUtil.dip2px(mActivity, 240))
                .centerInside().into(iv_case);

        iv_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the same path with view=1 in place of the timestamp, plus an
                // isUrl flag set to true.
                Intent intent=new Intent(mActivity,PictureActivity.class);
                intent.putExtra("fileName", Constants.URL.BASEURL+path+"?view=1");
                intent.putExtra("isUrl",true);
                startActivity(intent);
            }
        });
        return accept;
    }

    // 提交
    private void updateDatas(String caseFeeJsonStr) {
        // 显示进度条
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        // The dialog can be cancelled with the back key but not by touching outside it, so a stray
        // tap does not hide the spinner while the request runs.
        View dia = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(dia);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_COMPLAINTBOOK_SUBMIT_URL)
                .addParams("civilComplaintJsonStr", caseFeeJsonStr)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Both outcomes dismiss the progress dialog. Success is reported for any
                        // response body, and then the detail fragment is pushed.
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123",response);
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
                        addFragment(new BacklogDetailFragment());
                    }
                });

    }


    // 弹出选择框
    private void setSelectorWindow() {
        // Tapping the selector while the popup is open closes it; otherwise a new two-item list
        // popup is built each time.
        if (mWindow1 != null && mWindow1.isShowing()) //如果窗口已显示，则关闭
        {
            mWindow1.dismiss();
        } else {
            ListView mContentView = new ListView(mActivity);
            mContentView.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1,
                    new String[]{"查看案件", "重新分配"}));
            mContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 starts LookCaseActivity with the current case id, and position 1
                    // pushes ReDistributeCaseFragment. Either way the popup then closes.
                    switch (position) {
                        case 0:
                            String mCaseId = mActivity.mCurrentBusCaseId;
                            Intent intent = new Intent(mActivity, LookCaseActivity.class);
                            intent.putExtra("caseId", mCaseId);
                            startActivity(intent);
                            break;
                        case 1:
                            addFragment(new ReDistributeCaseFragment());
                            break;
                    }
                    mWindow1.dismiss();
                }
            });

            // A focusable, full-width popup placed at the selector's screen x and just below it,
            // by adding the selector's measured height to its screen y.
            mWindow1 = new PopupWindow(mContentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            mSelector.getLocationOnScreen(location);
            mWindow1.showAtLocation(mSelector, Gravity.NO_GRAVITY,
                    location[0], location[1] + mSelector.getMeasuredHeight());
            // windowDark is applied when the popup shows, and windowLight runs from the dismiss
            // listener, so every way the popup closes makes the restoring call.
            UIUtil.windowDark(mActivity);
            mWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }

    // 获取起诉状信息
    private void getTrustTestBook() {
        // 显示进度条
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        // This dialog goes into the shared field, and the finally block in onResponse dismisses
        // it.
        View dia = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(dia);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils
                .post()
                .url(Constants.URL.BACKLOG_COMPLAINTBOOK_GETINFO_URL)
                .addParams("caseId", mActivity.mCurrentBusCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // 如果第一次进入取不到值的话 ,构造法律依据
                        if (mList == null || mList.size() == 0) {
                            ComplaintBook.Data object = new ComplaintBook.Data();
                            object.caseId= mActivity.mCurrentBusCaseId;
                            object.lawBase = "    被投诉方在经营当中所销售的上述不符合食品安全国家标准的产品，其行为违反《中华人民共和国食品安全法》第四条、第三十四条第（六）项和第（十三）项 、第五十三条、第七十一条、第一百四十八条、《最高院关于审理食品药品纠纷案件适用法律若干问题的规定》第十五条及《中华人民共和国产品质量法》第五条、第三十九条的规定。\n" +
                                    "    综上所述，被投诉方明知其所销售的食品属于冒用他人注册商标的假冒伪劣商品，还将上述涉案食品销售给投诉方及广大消费者，其行为已经严重侵犯了投诉方及广大消费者对商品的知情权、选择权及监督权等合法消费权益，对投诉方的身体健康和生命安全造成了极大的危险。为维护投诉方的合法权益和社会正常的交易秩序，现根据《中华人民共和国民事诉讼法》的相关规定诉至贵院，并根据《中华人民共和国食品安全法》第一百四十八条第二款及《最高院关于审理食品药品纠纷案件适用法律若干问题的规定》第十五条的规定，要求被投诉方承担价款十倍的惩罚性赔偿责任。请求人民法院依法支持投诉方的全部诉讼请求。";
                            mList = new ArrayList<>();
                            mList.add(object);
                        }


                        initViewData();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            ComplaintBook bean = new Gson().fromJson(response, ComplaintBook.class);
                            // The server's list replaces mList outright; a null or empty result
                            // falls back to the same default record as the error path.
                            mList = bean.data;
                            // 如果第一次进入取不到值的话 ,构造法律依据
                            if (mList == null || mList.size() == 0) {
                                ComplaintBook.Data object = new ComplaintBook.Data();
                                object.caseId= mActivity.mCurrentBusCaseId;
                                object.lawBase = "    被投诉方在经营当中所销售的上述不符合食品安全国家标准的产品，其行为违反《中华人民共和国食品安全法》第四条、第三十四条第（六）项和第（十三）项 、第五十三条、第七十一条、第一百四十八条、《最高院关于审理食品药品纠纷案件适用法律若干问题的规定》第十五条及《中华人民共和国产品质量法》第五条、第三十九条的规定。\n" +
                                        "    综上所述，被投诉方明知其所销售的食品属于冒用他人注册商标的假冒伪劣商品，还将上述涉案食品销售给投诉方及广大消费者，其行为已经严重侵犯了投诉方及广大消费者对商品的知情权、选择权及监督权等合法消费权益，对投诉方的身体健康和生命安全造成了极大的危险。为维护投诉方的合法权益和社会正常的交易秩序，现根据《中华人民共和国民事诉讼法》的相关规定诉至贵院，并根据《中华人民共和国食品安全法》第一百四十八条第二款及《最高院关于审理食品药品纠纷案件适用法律若干问题的规定》第十五条的规定，要求被投诉方承担价款十倍的惩罚性赔偿责任。请求人民法院依法支持投诉方的全部诉讼请求。";
                                mList = new ArrayList<>();
                                mList.add(object);
                            }

                            initViewData();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse or binding failure with no usable list reuses the error path
                            // to build the default record; if a list was already set, only the
                            // trace is printed.
                            if (mList == null || mList.size() == 0) {
                                onError(null, e, id);
                            }
                        } finally {
                            // finally makes sure the spinner closes whether parsing succeeded or
                            // not.
                            dialog.dismiss();
                        }
                    }
                });
    }

    // 初始化TextView的值
    private void initViewData() {
        // Only the first record is shown. Its object is captured by the date and complainant
        // handlers, while the text watchers look up index 0 again on each change.
        final ComplaintBook.Data data = mList.get(0);

        // Values are set before the watchers are attached, so filling the fields does not trigger
        // writes back into the record.
        complaintDate.setText(data.complaintDate);
        complaintPerson.setText(data.complaintPerson);
        receivedCourt.setText(data.receivedCourt);
        caseDesc.setText(data.caseDesc);
        lawBase.setText(data.lawBase);
        copySize.setText(data.copySize);

        complaintDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime();
            }
        });
        complaintPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPersonWindow(complaintPerson,data);
            }
        });

        // Each watcher trims the new text and stores it in one field of the record.
        receivedCourt.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(ComplaintBook.Data costFormBean, CharSequence s) {
                costFormBean.receivedCourt=s.toString().trim();
            }
        });
        caseDesc.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(ComplaintBook.Data costFormBean, CharSequence s) {
                costFormBean.caseDesc=s.toString().trim();
            }
        });
        lawBase.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(ComplaintBook.Data costFormBean, CharSequence s) {
                costFormBean.lawBase=s.toString().trim();
            }
        });
        copySize.addTextChangedListener(new Watcher() {
            @Override
            public void setInfo(ComplaintBook.Data costFormBean, CharSequence s) {
                costFormBean.copySize=s.toString().trim();
            }
        });
    }

    //起诉人
    private void showSelectPersonWindow(final TextView applicationPerson, final ComplaintBook.Data data) {
        if (mPop != null && mPop.isShowing()) //如果窗口已显示，则关闭
        {
            mPop.dismiss();
        } else {
            final ListView view = new ListView(mActivity);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The tapped row's text becomes both the shown complainant and
                    // data.complaintPerson. mData is indexed by list position, which matches the
                    // adapter's row order.
                    String item = mData.get(position).text;
                    applicationPerson.setText(item);

                    data.complaintPerson=item;

                    mPop.dismiss();
                }
            });

            // The popup is 60% of the display's width and height, rounded by adding 0.5 before
            // truncation: a 1080-pixel width gives 648.5, so 648.
            mPop = new PopupWindow(view, (int)(mActivity.getWindowManager().getDefaultDisplay().getWidth()*0.6+0.5),
                    (int)(mActivity.getWindowManager().getDefaultDisplay().getHeight()*0.6+0.5),true);

            //设置一个弹出窗体动画
            mPop.setAnimationStyle(R.style.popwin_anim_style);

            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mPop.showAtLocation(applicationPerson, Gravity.CENTER, 0, 0);
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            //请求数据
            if(mData!=null){
                // Once fetched, the complainant list is cached in mData and later openings skip
                // the request; until the response arrives, the list view shows no rows.
                view.setAdapter(new BankListAdapter(mData));
            } else {
                //获取所有起诉人
                HttpUtils
                        .post()
                        .url(Constants.URL.FIND_COMPLAINT_LIST_URL)
                        .addParams("caseId", mActivity.mCurrentBusCaseId)
                        .build()
                        .execute(new MyCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("123", response);
                                // A response without data leaves mData null, so the next opening
                                // requests the list again.
                                mData = new Gson().fromJson(response, BankBean.class).data;
                                view.setAdapter(new BankListAdapter(mData));
                            }
                        });
            }
        }
    }

    class BankListAdapter extends BaseAdapter{
        List<BankBean.Data> mDatas;

        public BankListAdapter(List<BankBean.Data> data) {
            mDatas=data;
        }

        @Override
        public int getCount() {
            // Null and empty lists both report zero rows, so the popup renders empty instead of
            // indexing into nothing.
            return (mDatas!=null&&mDatas.size()!=0)?mDatas.size():0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click handler reads mData by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and fills it with the entry's text.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector,null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            BankBean.Data data = mDatas.get(position);
            tv.setText(data.text);
            return view;
        }
    }



    private void setTime() {
        // Seeds the picker with today's date. Calendar months are zero-based, the same convention
        // DatePickerDialog uses.
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based, so month 0 comes out as 01 under the yyyy-MM-dd pattern.
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(c.getTime());
        complaintDate.setText(date);

        // The chosen date is also stored on the first record, which needs initViewData to have
        // filled mList already.
        mList.get(0).complaintDate = date;
    }


    /** viewpager填充内容
     * */
    class ComplaintViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero pages until initViewPager has built the views.
            return mViews!=null?mViews.size():0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view leaves the instance in mViews, so it can be attached again when
            // the page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the prebuilt view for this position and returns it as the page key, which
            // isViewFromObject compares by identity.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Sends every text change to setInfo together with the first record, looked up again on each
     * keystroke; the before and after callbacks do nothing.
     */
    abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ComplaintBook.Data costFormBean = mList.get(0);
            setInfo(costFormBean,s);
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
        /**
         * Each subclass decides which record field receives the changed text.
         */
        public abstract void setInfo(ComplaintBook.Data costFormBean, CharSequence s);
    }
}
