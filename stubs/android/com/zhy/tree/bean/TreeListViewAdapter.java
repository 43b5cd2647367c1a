// Stand-in for the tree list adapter library (com.zhy.tree.bean): shows beans marked with @TreeNodeId, @TreeNodePid
// and @TreeNodeLabel as an indented tree in a ListView; a click on a row expands or collapses it and is reported to
// the OnTreeNodeClickListener.
package com.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's adapter, which reads the id and parent id fields as ints and the label as a
 * String, this stub accepts any field type, links parent and child with equals, and labels with
 * toString. Rows are indented by 30 density-scaled pixels per level, and their other padding is
 * kept, where the library sets plain pixel padding.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    private Context mContext;
    protected LayoutInflater mInflater;
    /** Every node, parents before their children. */
    private List<Node> mAllNodes;
    /** The nodes whose ancestors are all expanded: the rows. */
    private List<Node> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * Nodes above defaultExpandLevel start expanded: 0 shows only the roots, 1 also their children.
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = buildTree(datas, defaultExpandLevel);
        mNodes = visibleNodes();
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = mNodes.get(position);
                if (!node.isLeaf()) {
                    node.expand = !node.expand;
                    mNodes = visibleNodes();
                    notifyDataSetChanged();
                }
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        // Indent each level.
        int indent = (int) (node.getLevel() * 30 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    private List<Node> visibleNodes() {
        List<Node> result = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isVisible()) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<Node> buildTree(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        if (datas != null) {
            for (T t : datas) {
                Object id = null;
                Object pId = null;
                String label = null;
                for (Field field : t.getClass().getDeclaredFields()) {
                    if (field.getAnnotation(TreeNodeId.class) != null) {
                        field.setAccessible(true);
                        id = field.get(t);
                    } else if (field.getAnnotation(TreeNodePid.class) != null) {
                        field.setAccessible(true);
                        pId = field.get(t);
                    } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                        field.setAccessible(true);
                        Object value = field.get(t);
                        label = value == null ? null : value.toString();
                    }
                }
                nodes.add(new Node(id, pId, label, t));
            }
        }
        // Link each node to the node whose id is its pId; a node with no such parent is a root.
        for (Node node : nodes) {
            for (Node other : nodes) {
                if (other != node && node.pId != null && node.pId.equals(other.id)) {
                    node.parent = other;
                    other.children.add(node);
                    break;
                }
            }
        }
        List<Node> ordered = new ArrayList<>();
        for (Node node : nodes) {
            if (node.parent == null) {
                addWithChildren(node, ordered, defaultExpandLevel);
            }
        }
        return ordered;
    }

    private static void addWithChildren(Node node, List<Node> ordered, int defaultExpandLevel) {
        ordered.add(node);
        node.expand = node.getLevel() < defaultExpandLevel;
        for (Node child : node.children) {
            addWithChildren(child, ordered, defaultExpandLevel);
        }
    }
}
