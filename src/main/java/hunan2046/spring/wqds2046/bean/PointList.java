/*
 * Holds a paged points history: Data has the paging counters and a list of entries, each with an
 * int pointsCount, generate and expire dates, a reason and a type with its text.
 */
package hunan2046.spring.wqds2046.bean;

public class PointList {

    public Data   data;
    public String version;
    public int    status;
    public String msg;
    public String error;

    public static class Data {

        public int     pageSize;
        public int     count;
        public int     pageNo;
        public int     maxResults;
        public int     firstResult;
        public int     totalPage;

        /**
         * Fully qualified because the nested class List hides java.util.List here; the elements
         * are PointList.Data.List.
         */
        public java.util.List<List> list;

        public static class List {
            public String  expireDate;
            public String  generateDate;
            public String  reasonDesc;
            public boolean isNewRecord;
            public int     pointsCount;
            public String  id;
            public String     type;
            public String  typeText;
        }
    }
}
