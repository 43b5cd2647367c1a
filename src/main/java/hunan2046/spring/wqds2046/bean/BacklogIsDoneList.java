/*
 * Response listing finished backlog work grouped by case: each Data entry names a case and holds
 * its processList. Each process carries its current node, links to the next and previous
 * processes, and its submitter. PreProcess declares its own nested SubmitBy with the same fields
 * as the process-level SubmitBy, so the two are separate types and cannot be assigned to each
 * other.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class BacklogIsDoneList {

    public String error;
    public int status;
    public String msg;
    public String version;

    public List<Data> data;

    public static class Data {

        public String caseCode;   //案号
        public String caseId;    //案件 id
        public String caseName;  //案件名称

        /**
         * Can hold several processes for the same case, one per handled step.
         */
        public List<ProcessList> processList;   //已办信息列表

        public static class ProcessList {

            public String id;        //流程 id
            public boolean isNewRecord;   //是否是新纪录
            public Node node;   // 当前节点信息
            public NextProcess nextProcess;   // 下一流程
            public PreProcess preProcess;    // 上一个流程（该项仅查看流程信息时存在）

            public SubmitBy submitBy;    // 提交人（该项仅查看流程信息时存在，如是超管登录，则提交人为当前登录人）

            public String sentFrom;  //送审单位和案件所在单位
            public String submitDate;  //提交时间
            public String updateDate;   //更新时间（同提交时间）

            public String preComment;    //上一人意见（同 comment，兼容字段）
            public String comment;   //意见
            public String nextOperator;    //下一个执行人 id
            /**
             * A string code rather than a boolean, so it is compared as text.
             */
            public String isSubmit;    //是否已提交下一流转，0-未提交，1-已提交
            public static class Node{

                public String id;        //节点 id
                public boolean isNewRecord;
                public String nodeName;  //节点名称
                public String correspondingNode;  //流程节点即将发送到哪个节点
                public String correspondingNodeText;  //流程节点即将发送到哪个节点
                public String genDoc;    //是否需要文书，1-需要，2-不需要
                public String nodeState;     //节点状态（该项仅查看流程信息时存在），1-正常，0-停用

                public String inputView;  //录入节点字符串（加密数据）
                /**
                 * A string flag like genDoc and nodeState; nothing in this class fixes its values.
                 */
                public String canGoback;   //是否可退回

            }

            public static class PreProcess{


                public String id;        //流程 id （该项仅查看流程信息时存在，如流程id为空，则没有上一个流程）

                public boolean isNewRecord;

                public SubmitBy submitBy;

                /**
                 * Field for field the same as ProcessList.SubmitBy but a distinct type, so any
                 * field change has to be made in both.
                 */
                public static class SubmitBy{
                    public String id;        //提交人 id
                    public String bankNameText;
                    public int caseCount;
                    public double commissionRatio;
                    public int experience;
                    public String gendarText;
                    public boolean isNewRecord;
                    public String loginFlag;
                    public String photo;
                    public int points;
                    public String roleNames;
                    public boolean admin;
                    public String serviceGrade;
                }

            }

            /**
             * Only the id and the new-record flag of the next process are carried here.
             */
            public static class NextProcess{


                public String id;

                public boolean isNewRecord;
            }

            /**
             * Submitter of the process itself; keep it in step with PreProcess.SubmitBy, which
             * mirrors its fields.
             */
            public static class SubmitBy {

                public String id;        //提交人 id
                public String bankNameText;
                public int caseCount;
                public double commissionRatio;
                public int experience;
                public String gendarText;
                public boolean isNewRecord;
                public String loginFlag;
                public String photo;
                public int points;
                public String roleNames;
                public boolean admin;
                public String serviceGrade;

            }
        }

    }
}
