/*
 * Holds a paged message list: Data has the paging counters and a list of messages, each with
 * title, content, type and state codes beside their Text labels, and a Sender.
 */
package hunan2046.spring.wqds2046.bean;

public class MessageBean {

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
         * are MessageBean.Data.List.
         */
        public java.util.List<List> list;

        public static class List {
            public String   updateDate;
            public String   remarks;
            public String   typeText;
            public String   createDate;
            public String   content;
            public String   title;
            public boolean  isNewRecord;
            public String     id;
            public String stateText;
            public String     state;
            public String type;

            /**
             * Not created with the message, so sender is null until assigned and must be checked
             * before sender.name is read.
             */
            public Sender sender;

            public static class Sender {
                public boolean admin;
                public boolean isNewRecord;
                public String  name;
                public String  loginFlag;
                public String  id;
                public String  roleNames;
            }
        }
    }
}
