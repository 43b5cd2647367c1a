/*
 * Draws a case's progress as a diagram of node images and the line images between them, and lists
 * detail entries below it. initView binds the views and rebuilds the tables that tie each node
 * code, and each code-to-code step, to its image. It then either fetches the progress record for
 * the current case or, when this instance already holds one, draws from it directly. Drawing walks
 * the ordered list of visited node codes. Each visited node and each step between consecutive
 * entries gets its highlighted drawable, and the detail list is attached to the list view.
 */
package hunan2046.spring.wqds2046.fragment.evidence;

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
 * 描述：案件进度 Fragment
 */
public class CaseProcessFragment extends BaseFragment {
    /**
     * Fourteen line images, each paired in initData with a start code and an end code.
     */
    @Bind(R.id.start2sl)
    protected ImageView start2shouli;
    @Bind(R.id.sl2qs)
    protected ImageView shouli2qisu;
    @Bind(R.id.qs2pj)
    protected ImageView qisu2panjue;
    @Bind(R.id.pj2lx)
    protected ImageView panjue2lvxing;
    @Bind(R.id.lx2ja)
    protected ImageView lvxing2jiean;
    @Bind(R.id.ja2end)
    protected ImageView jiean2end;
    @Bind(R.id.sl2end)
    protected ImageView shouli2end;
    @Bind(R.id.qs2hj)
    protected ImageView qisu2hejie;
    @Bind(R.id.hj2pj)
    protected ImageView hejie2panjue;
    @Bind(R.id.hj2lx)
    protected ImageView hejie2lvxing;
    @Bind(R.id.qz2lx)
    protected ImageView qiangzhi2lvxing;
    @Bind(R.id.lx2qz)
    protected ImageView lvxing2qiangzhi;
    @Bind(R.id.tj2lx)
    protected ImageView tiaojie2lvxing;
    @Bind(R.id.qs2tj)
    protected ImageView qisu2tiaojie;
    /**
     * Eight node images, each paired in initData with one code from 1 to 8.
     */
    @Bind(R.id.lx)
    protected ImageView lvxing;
    @Bind(R.id.sl)
    protected ImageView shouli;
    @Bind(R.id.pj)
    protected ImageView panjue;
    @Bind(R.id.qz)
    protected ImageView qiangzhi;
    @Bind(R.id.hj)
    protected ImageView hejie;
    @Bind(R.id.qs)
    protected ImageView qisu;
    @Bind(R.id.tj)
    protected ImageView tiaojie;
    @Bind(R.id.ja)
    protected ImageView jiean;
    @Bind(R.id.lv_caseprocess)
    protected MyListView mListView;

    /**
     * The last parsed progress record. It outlives the views, so a later initView draws from it
     * without making a new request.
     */
    private CaseProcessBean mCaseProcessBean;
    /**
     * Rebuilt on every initView so that the entries point at the freshly bound images and start
     * with their once-only flags cleared.
     */
    private List<Nodes> mNodes;
    private List<Lines> mLines;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caseprocess;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Without a case id, nothing is built, fetched or drawn, and the diagram keeps the images
        // from its layout.
        if (mActivity.mCurrentCaseId != null) {
            initData();
            // initData must run first on both paths, because initUi, whether called here or from
            // the response callback, walks mNodes and mLines.
            if (mCaseProcessBean == null) {
                updateProcessInfos();
            } else {
                initUi();
            }
        }
    }

    private void initData() {
        Log.e("123", "initData执行了");
        mNodes = new ArrayList<>();
        // Codes map to images as follows: 1 shouli, 2 qisu, 3 hejie, 4 panjue, 5 qiangzhi, 6
        // tiaojie, 7 lvxing, 8 jiean. The order of the list does not matter, because initUi
        // searches the whole list for each code.
        mNodes.add(new Nodes(R.drawable.ic_1g, shouli, "1"));
        mNodes.add(new Nodes(R.drawable.ic_4g, tiaojie, "6"));
        mNodes.add(new Nodes(R.drawable.ic_3g, qiangzhi, "5"));
        mNodes.add(new Nodes(R.drawable.ic_2g, hejie, "3"));
        mNodes.add(new Nodes(R.drawable.ic_5g, jiean, "8"));
        mNodes.add(new Nodes(R.drawable.ic_6g, panjue, "4"));
        mNodes.add(new Nodes(R.drawable.ic_7g, qisu, "2"));
        mNodes.add(new Nodes(R.drawable.ic_10g, lvxing, "7"));

        mLines = new ArrayList<>();
        // Lines are directed: a line lights only when its codes appear consecutively in that
        // order. So 5 to 7 and 7 to 5 are separate entries with separate drawables. The codes s
        // and e match only if the progress list itself contains them.
        mLines.add(new Lines("s", "1", start2shouli, R.drawable.ic_2ag));
        mLines.add(new Lines("1", "2", shouli2qisu, R.drawable.ic_2ag));
        mLines.add(new Lines("2", "4", qisu2panjue, R.drawable.ic_2ag));
        mLines.add(new Lines("4", "7", panjue2lvxing, R.drawable.ic_2ag));
        mLines.add(new Lines("7", "8", lvxing2jiean, R.drawable.ic_2ag));
        mLines.add(new Lines("8", "e", jiean2end, R.drawable.ic_2ag));
        mLines.add(new Lines("1", "e", shouli2end, R.drawable.ic_9ag));
        mLines.add(new Lines("2", "3", qisu2hejie, R.drawable.ic_3ag));
        mLines.add(new Lines("3", "4", hejie2panjue, R.drawable.ic_1ag));
        mLines.add(new Lines("3", "7", hejie2lvxing, R.drawable.ic_6ag));
        mLines.add(new Lines("5", "7", qiangzhi2lvxing, R.drawable.ic_4ag));
        mLines.add(new Lines("7", "5", lvxing2qiangzhi, R.drawable.ic_4ag2));
        mLines.add(new Lines("6", "7", tiaojie2lvxing, R.drawable.ic_7ag));
        mLines.add(new Lines("2", "6", qisu2tiaojie, R.drawable.ic_8ag));
    }

    private void initUi() {
        Log.e("123", "initUi执行了");
        List<CaseProcessBean.Data.CorrespondingList> correspondingList = mCaseProcessBean.data.correspondingList;
        // For example, the codes 1, 2, 3, 7 light shouli, qisu, hejie and lvxing, along with the
        // lines shouli2qisu, qisu2hejie and hejie2lvxing.
        for (int i = 0; i < correspondingList.size(); i++) {
            //转成节点图标
            String nodeCode = correspondingList.get(i).correspondingNodeCode;
            for (int j = 0; j < mNodes.size(); j++) {
                if (nodeCode.equals(mNodes.get(j).nodeCode)) {
                    mNodes.get(j).setResourse();
                }
            }
            //转成连线图标
            if (i < correspondingList.size() - 1) {
                for (int k = 0; k < mLines.size(); k++) {
                    Lines lines = mLines.get(k);
                    if (lines.startNode.equals(correspondingList.get(i).correspondingNodeCode) && lines.endNode.equals(correspondingList.get(i + 1).correspondingNodeCode)) {
                        lines.setResourse();
                    }
                }
            }
        }
        mListView.setAdapter(new ProcessAdapter());
    }

    private void updateProcessInfos() {
        HttpUtils
                .post()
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
                        // The record is stored before drawing so that a later initView can reuse
                        // it.
                        mCaseProcessBean = gson.fromJson(response, CaseProcessBean.class);
                        initUi();
                    }
                });
    }

    class Nodes {
        private int resourse;
        private ImageView node;
        private boolean isSetted = false;
        private String nodeCode;

        public Nodes(int res, ImageView node, String nodeCode) {
            this.resourse = res;
            this.node = node;
            this.nodeCode = nodeCode;
        }

        /**
         * Applies the highlighted drawable at most once. A code that recurs in the list, such as
         * the second 7 in 7, 5, 7, changes nothing after its first match.
         */
        public void setResourse() {
            if (!isSetted) {
                node.setImageResource(resourse);
                node.invalidate();
                isSetted = true;
            }
        }
    }

    class Lines {
        private int resourse;
        private String startNode;
        private String endNode;
        private ImageView line;
        private boolean isSetted = false;

        public Lines(String start, String end, ImageView line, int resourse) {
            this.startNode = start;
            this.endNode = end;
            this.line = line;
            this.resourse = resourse;
        }

        /**
         * Follows the same once-only rule as Nodes.setResourse, for a step that appears more than
         * once.
         */
        public void setResourse() {
            if (!isSetted) {
                line.setImageResource(resourse);
                line.invalidate();
                isSetted = true;
            }
        }
    }

    class ProcessAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();

        @Override
        public int getCount() {
            // Zero rows until a record with a detail list has been parsed.
            return mCaseProcessBean != null && mCaseProcessBean.data.detailList != null ? mCaseProcessBean.data.detailList.size() : 0;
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
            MyListView listView = (MyListView) parent;
            // While MyListView reports isOnMeasure, the row is returned untouched, so that call
            // neither inflates nor binds anything. convertView may be null here.
            if (listView.isOnMeasure) {
                return convertView;
            }
            Holder holder;
            // On first use, a row is inflated and its child views are cached in a Holder stored as
            // the tag. Recycled rows reuse that holder.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_caseprocess, null);
                holder = new Holder();
                holder.nodeName = (TextView) convertView.findViewById(R.id.tv_nodename);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.nodePerson = (TextView) convertView.findViewById(R.id.tv_nodeperson);
                holder.comment = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.commentPart = (LinearLayout) convertView.findViewById(R.id.commentPart);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            CaseProcessBean.Data.DetailList detailList = mCaseProcessBean.data.detailList.get(position);
            holder.nodeName.setText(detailList.processContent);
            holder.time.setText(detailList.submitDate);
            holder.nodePerson.setText(detailList.submitBy);
            holder.comment.setText(detailList.comment);
            // TextUtils.isEmpty treats null as empty too, so the comment area is hidden both when
            // the comment is null and when it is an empty string.
            if (TextUtils.isEmpty(detailList.comment)) {
                holder.commentPart.setVisibility(View.GONE);
            } else {
                holder.commentPart.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class Holder {
            public TextView nodeName;
            public TextView time;
            public TextView nodePerson;
            public TextView comment;
            public LinearLayout commentPart;
        }
    }
}
