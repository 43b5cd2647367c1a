/*
 * Holds a list of Data tree nodes: the private int _id and _pId and the name are tagged with the
 * tree library's id, parent-id and label annotations, while the public String id and pId hold the
 * same links as text.
 */
package hunan2046.spring.wqds2046.bean;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

import java.util.List;

public class LeaderBean {


    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {
        @TreeNodeId
        private int    _id;
        @TreeNodePid
        private int    _pId;
        @TreeNodeLabel
        private String name;
        public String     id;
        public String     pId;


        /**
         * Setters exist only for the two ints, so a caller converts id and pId to int and stores
         * them here; name has no setter and no public access.
         */
        public void set_pId(int _pId) {
            this._pId = _pId;
        }

        public void set_id(int _id) {
            this._id = _id;
        }
    }
}
