/*
 * Response wrapper for an area tree. Top-level Data entries hold Children, and Children nests its
 * own type, so parsing follows the levels down to any depth.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class AreaBean {
    public String error;
    public int status;
    public String msg;
    public String version;
    public List<Data> data;

    public static class Data {
        public String id;
        public String parentId;
        public String text;
        public String leaf;
        public List<Children> children;

        public static class Children {
            public String id;
            public String parentId;
            public String text;
            public String leaf;
            /**
             * Refers back to Children itself; a level whose list is absent simply ends that
             * branch.
             */
            public List<Children> children;
        }
    }
}
