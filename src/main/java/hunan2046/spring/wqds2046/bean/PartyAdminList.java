/*
 * Holds a paged list of users: Data has the paging counters and a list of entries with contact,
 * certificate and state fields and a nested Office.
 */
package hunan2046.spring.wqds2046.bean;

public class PartyAdminList {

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
         * Fully qualified because the nested class List hides java.util.List inside Data; the
         * elements are PartyAdminList.Data.List.
         */
        public java.util.List<List> list;

        public static class List {
            public String updateDate;
            public String userType;

            /**
             * Created with each entry, so office.name reads null rather than throwing on a fresh
             * entry; its sort reads 0 and isNewRecord false until set.
             */
            public Office office       = new Office();
            public String createDate;
            public boolean        isNewRecord;
            public String mobile;
            public String practisingCertificate;
            public String id;
            public String name;
            public String state;

            public static class Office {
                public boolean isNewRecord;
                public String  id;
                public String  parentId;
                public String  type;
                public String  name;
                public int     sort;
            }
        }
    }
}
