/*
 * Holds a paged list response as public fields with no accessors: the outer object carries
 * version, status, msg and error beside a Data page, and Data carries paging counters and the item
 * list.
 */
package hunan2046.spring.wqds2046.bean;

public class InfoList {

    public String          version;

    public Data    data;
    public int             status;
    public String          msg;
    public String error;

    public static class Data {
        public int pageSize;
        public int count;
        public int pageNo;
        public int maxResults;
        public int firstResult;
        public int totalPage;

        /**
         * Written as java.util.List because the nested class List hides that name inside Data, so
         * the type argument List here means InfoList.Data.List.
         */
        public java.util.List<List> list;

        public static class List {
            public boolean isNewRecord;
            public String  color;
            public String  url;
            public int     weight;
            public String  creator;
            public int     hits;
            public String  title;
            public String  posid;
            public String  image;
            public String  updateDate;
        }
    }
}
