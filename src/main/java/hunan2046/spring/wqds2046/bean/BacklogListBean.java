/*
 * Paged response of pending backlog items: Data carries paging counters and a list of workflow
 * entries, each with its case, current node and sender.
 */
package hunan2046.spring.wqds2046.bean;

public class BacklogListBean {

    public String error;
    public Data data;
    public int status;
    public String msg;
    public String version;

    public static class Data {

        /**
         * Paging values are stored exactly as received; the class derives none of them from the
         * others.
         */
        public int count;
        public int maxResults;
        public int firstResult;
        public int pageNo;
        public int pageSize;
        public int totalPage;

        /**
         * Written as java.util.List because the nested class named List hides the simple name
         * inside Data.
         */
        public java.util.List<List> list;

        /**
         * One workflow entry; it shares its name with java.util.List, so inside Data the bare name
         * List means this class.
         */
        public static class List {

            public String createDate;
            public String updateDate;

            public String id;        //工作流id
            public boolean isNewRecord;
            public String remarks;     //备注

            public BusCase busCase;    //案件信息
            public Node node; //节点信息
            public SubmitBy submitBy;    //发送者

            public String sentFrom;    //发送单位
            public String isSubmit;
            public String nextOperator;
            public String comment;      //没回执留空

            public static class BusCase {
                public String id;       //案件id
                public boolean isNewRecord;
                public String sourcesText;      //案件来源
                public String caseTypeText;  //案件类型
                public String name;      //案件名字
                public String caseCode;    //案件编码
                public String caseType;
                /**
                 * A string code, so test it as text rather than as a number or boolean.
                 */
                public String isComplaint; //投诉案件:0否 1是
            }

            public static class Node {
                public String id;   //节点id
                public boolean isNewRecord;
                public String nodeName;     //节点名字
                public String inputView;    //节点dom结构
                public String correspondingNode;
                public String correspondingNodeText;  //下一节点
                public String nodeState;
                public String genDoc;  //是否打印
            }

            /**
             * Carries only the sender's id, role names and flags, not the full user fields found
             * in other beans.
             */
            public static class SubmitBy {
                public String id;
                public boolean admin;
                public String roleNames;       //角色名字
                public boolean isNewRecord;
                public String loginFlag;

            }
        }
    }
}
