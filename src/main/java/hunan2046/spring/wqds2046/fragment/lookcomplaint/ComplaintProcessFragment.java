/*
 * Shows the progress of the current case as a diagram of node and line images, with a list of
 * detail rows below it. onResume runs only when the activity has a current case id. It rebuilds
 * the node and line tables, then either fetches the process data by POST or reuses the cached
 * CaseProcessBean. initUi walks the response's corresponding list in order. It swaps in the
 * highlighted drawable for each node whose code appears in that list, and for each line that joins
 * two consecutive codes. It then shows the last entry's name and attaches ProcessAdapter, which
 * reads detailList from the same cached bean.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseProcessBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 案件流转分类:进度查询
 */
public class ComplaintProcessFragment extends BaseFragment {

    /**
     * Node and line images are bound in initView, and initData captures these references into
     * Nodes and Lines entries.
     */
    @Bind(R.id.tijiao)
    protected ImageView tijiao;
    @Bind(R.id.bujieshou)
    protected ImageView bujieshou;
    @Bind(R.id.gujia)
    protected ImageView gujia;
    @Bind(R.id.wuxiao)
    protected ImageView wuxiao;
    @Bind(R.id.jieshou)
    protected ImageView jieshou;
    @Bind(R.id.start2tijiao)
    protected ImageView start2tijiao;
    @Bind(R.id.tijiao2gujia)
    protected ImageView tijiao2gujia;
    @Bind(R.id.tijiao2wuxiao)
    protected ImageView tijiao2wuxiao;
    @Bind(R.id.gujia2bujieshou)
    protected ImageView gujia2bujieshou;
    @Bind(R.id.gujia2jieshou)
    protected ImageView gujia2jieshou;
    @Bind(R.id.wuxiao2end)
    protected ImageView wuxiao2end;
    @Bind(R.id.jieshou2end)
    protected ImageView jieshou2end;
    @Bind(R.id.bujieshou2gujia)
    protected ImageView bujieshou2gujia;
    @Bind(R.id.lv_caseprocess)
    protected MyListView mListView;
    @Bind(R.id.currentNodeName)
    protected TextView currentNodeName;

    private List<Nodes> mNodes; //所有节点
    private List<Lines> mLines; //所有线
    /**
     * Stays null until a response passes the null checks in onResponse; once it is set, later
     * resumes draw from it without a request.
     */
    private CaseProcessBean mCaseProcessBean;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaintprocess;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Binding has to happen before onResume calls initData, because the Nodes and Lines
        // entries store these field references.
        ButterKnife.bind(this, v);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mActivity.mCurrentCaseId != null) {//当前的案件id
            // New Nodes and Lines entries start with isSetted false, so initUi can apply the
            // images again on every resume.
            initData();

            if (mCaseProcessBean == null)
                updateProcessInfos();
            else //mCaseProcessBean有值的话就不需要网络请求了,直接用
                initUi();

        }

    }

    /**
     * Each node pairs a drawable with its ImageView and a code. Each line is keyed by a start code
     * and an end code, and initUi compares these literally, so lines with "s" or "e" as an
     * endpoint light only when the list holds an entry with exactly that code.
     */
    private void initData() {
        Log.e("123", "initData执行了");
        mNodes = new ArrayList<>();
        mNodes.add(new Nodes(R.drawable.ic2_1g, tijiao, "C00N01S01"));
        mNodes.add(new Nodes(R.drawable.ic2_4g, gujia, "C00N01S03"));
        mNodes.add(new Nodes(R.drawable.ic2_5g, jieshou, "C00N01S06"));
        mNodes.add(new Nodes(R.drawable.ic2_2g, bujieshou, "C00N01S07"));
        mNodes.add(new Nodes(R.drawable.ic2_3g, wuxiao, "C00N01S04"));

        mLines = new ArrayList<>();
        mLines.add(new Lines("s", "C00N01S01", start2tijiao, R.drawable.ic2_1ag));
        mLines.add(new Lines("C00N01S01", "C00N01S03", tijiao2gujia, R.drawable.ic2_2ag));
        mLines.add(new Lines("C00N01S01", "C00N01S04", tijiao2wuxiao, R.drawable.ic2_5ag));
        mLines.add(new Lines("C00N01S03", "C00N01S07", gujia2bujieshou, R.drawable.ic2_8ag));
        // Both directions between C00N01S03 and C00N01S07 are listed, so a path that goes back
        // from C00N01S07 to C00N01S03 lights its own line.
        mLines.add(new Lines("C00N01S07", "C00N01S03", bujieshou2gujia, R.drawable.ic2_9ag));
        mLines.add(new Lines("C00N01S03", "C00N01S06", gujia2jieshou, R.drawable.ic2_3ag));
        mLines.add(new Lines("C00N01S04", "e", wuxiao2end, R.drawable.ic2_7ag));
        mLines.add(new Lines("C00N01S06", "e", jieshou2end, R.drawable.ic2_4ag));
    }

    private void initUi() {
        Log.e("123", "initUi执行了");
        // This relies on mCaseProcessBean, its data and correspondingList all being non-null,
        // which onResponse checks before caching.
        List<CaseProcessBean.Data.CorrespondingList> correspondingList = mCaseProcessBean.data.correspondingList;
        // For example, the codes C00N01S01, C00N01S03, C00N01S06 light tijiao, gujia and jieshou,
        // plus the lines tijiao2gujia and gujia2jieshou.
        for (int i = 0; i < correspondingList.size(); i++) {

            String nodeCode = correspondingList.get(i).correspondingNodeCode;

            // A code that repeats in the list does no harm, since setResourse only acts the first
            // time.
            for (int j = 0; j < mNodes.size(); j++) //点亮节点
                if (nodeCode.equals(mNodes.get(j).nodeCode))mNodes.get(j).setResourse();

            // The last entry has no successor, so no line starts from it.
            if (i < correspondingList.size() - 1) { //点亮线
                for (int j = 0; j < mLines.size(); j++) {
                    Lines lines = mLines.get(j);
                    String startNode = correspondingList.get(i).correspondingNodeCode;
                    String endNode = correspondingList.get(i + 1).correspondingNodeCode;
                    // Direction matters: only a line whose start and end match this consecutive
                    // pair, in that order, is lit.
                    if (lines.startNode.equals(startNode) && lines.endNode.equals(endNode))
                        lines.setResourse();
                }
            }
        }

        //设置当前文字
        if (correspondingList.size() >= 1)
            currentNodeName.setText(correspondingList.get(correspondingList.size() - 1).correspondingNodeName);

        // A new adapter is set on every call, and its getView reads mCaseProcessBean at bind time.
        mListView.setAdapter(new ProcessAdapter());
    }

    /**
     * On error the stack trace is only printed and mCaseProcessBean stays null, so the next resume
     * sends the request again.
     */
    private void updateProcessInfos() {
        HttpUtils.post()
                .url(Constants.URL.CASE_PROCESS_INFO_URL)
                .addParams("caseId", mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        Gson gson = new Gson();
                        CaseProcessBean bean;
                        try {
                            bean = gson.fromJson(response, CaseProcessBean.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        // A malformed or incomplete response is dropped without caching, and the
                        // diagram keeps its default images.
                        if (bean == null || bean.data == null || bean.data.correspondingList == null)
                            return;
                        // The bean is cached before initUi runs, because both initUi and
                        // ProcessAdapter read this field.
                        mCaseProcessBean = bean;
                        initUi();
                    }
                });
    }

    class ProcessAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;

        ProcessAdapter() {
            mLayoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // There are no rows while nothing is cached or detailList is null; data itself was
            // checked non-null before caching.
            return (mCaseProcessBean==null || mCaseProcessBean.data.detailList==null) ? 0 : mCaseProcessBean.data.detailList.size();
        }

        @Override
        public Object getItem(int i) {
            // getView reads rows straight from detailList by position, so getItem and getItemId
            // are not used for lookup.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // While the list reports isOnMeasure, the incoming view is returned unchanged and no
            // data is bound.
            if (((MyListView) viewGroup).isOnMeasure) //测量时直接返回,不绑定数据
                return view;

            Holder holder;
            // A row is inflated once and its child views are kept in a Holder tag, so recycled
            // rows skip the findViewById lookups.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.item_caseprocess, null);
                holder = new Holder();
                holder.nodeName = (TextView) view.findViewById(R.id.tv_nodename);
                holder.time = (TextView) view.findViewById(R.id.tv_time);
                holder.nodePerson = (TextView) view.findViewById(R.id.tv_nodeperson);
                holder.comment = (TextView) view.findViewById(R.id.tv_comment);
                holder.commentPart = (LinearLayout) view.findViewById(R.id.commentPart);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            CaseProcessBean.Data.DetailList detailList = mCaseProcessBean.data.detailList.get(i);

            holder.nodeName.setText(detailList.processContent);
            holder.time.setText(detailList.submitDate);
            holder.nodePerson.setText(detailList.submitBy);
            holder.comment.setText(detailList.comment);

            //判断批注是否为空
            if (TextUtils.isEmpty(detailList.comment))
                holder.commentPart.setVisibility(View.GONE);
            else
                holder.commentPart.setVisibility(View.VISIBLE);

            return view;
        }

        private class Holder {
            public TextView nodeName;
            public TextView time;
            public TextView nodePerson;
            public TextView comment;
            public LinearLayout commentPart;
        }
    }

    /**
     * Holds one diagram node: its highlighted drawable, its ImageView and the code that initUi
     * matches against the response.
     */
    class Nodes {

        private int resourse;
        private boolean isSetted = false;
        private ImageView node;
        private String nodeCode;

        public Nodes(int resourse, ImageView node, String nodeCode) {
            this.resourse = resourse;
            this.node = node;
            this.nodeCode = nodeCode;
        }

        /**
         * The isSetted flag makes repeated matches in one initUi pass cheap, and it resets only
         * when initData creates new entries.
         */
        public void setResourse() { //只设置一次图片
            if (!isSetted) {
                node.setImageResource(resourse);
                node.invalidate();
                isSetted = true;
            }
        }

    }

    /**
     * Holds one diagram line: its start and end codes, its ImageView and its highlighted drawable.
     */
    class Lines {

        private int resourse;
        private boolean isSetted = false;
        private ImageView line;
        private String startNode;
        private String endNode;


        public Lines(String startNode, String endNode, ImageView line, int resourse) {
            this.startNode = startNode;
            this.endNode = endNode;
            this.line = line;
            this.resourse = resourse;
        }


        /**
         * This follows the same set-once rule as Nodes, so a pair that repeats in the path sets
         * the image only once.
         */
        public void setResourse() { //只设置一次图片
            if (!isSetted) {
                line.setImageResource(resourse);
                line.invalidate();
                isSetted = true;
            }
        }
    }


}
