/*
 * Holds a single message whose Data has the same fields as one MessageBean list entry, including a
 * nested Sender, so code that shows a message must handle both types separately.
 */
package hunan2046.spring.wqds2046.bean;

public class MessageDetailBean {

    public Data   data;
    public String version;
    public int    status;
    public String msg;
    public String error;

    public static class Data {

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
         * Starts null, as in MessageBean, so reading sender fields needs a null check.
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
