// Stand-in for the tree list adapter library (com.zhy.tree.bean): one node of the tree, made from one bean.
package com.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

public class Node {

    Object id;
    Object pId;
    String name;
    Object t;
    Node parent;
    List<Node> children = new ArrayList<>();
    boolean expand;

    Node(Object id, Object pId, String name, Object t) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.t = t;
    }

    public String getName() {
        return name;
    }

    /** The bean the node was made from. */
    public Object getT() {
        return t;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * A drawable resource id, or -1 for none (leaves): an arrow pointing up when expanded,
     * down when collapsed.
     */
    public int getIcon() {
        if (isLeaf()) {
            return -1;
        }
        return expand ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
    }

    /** Depth in the tree, 0 for a root. */
    int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** Shown when every ancestor is expanded. */
    boolean isVisible() {
        return parent == null || (parent.expand && parent.isVisible());
    }
}
