package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Complaints waiting for the customer's answer. data stays null when the reply has none.
 */
public class CustomComplaintList {

    public List<Data> data;

    public static class Data {

        public String caseProcessId;
        // 投诉来源
        public String sendFrom;
        // 工单号
        public String title;
        // 律所名称
        public String companyName;
        /**
         * A number in text form; the callers parse it.
         */
        public String serviceGrade;
        public String caseCount;
        public String caseCreateDate;
        public String nodeState;
        // 投诉理由
        public String comment;
        // 投诉标的额
        public String estimatedAmount;
        // 投诉级别
        public String level;
        public String caseName;
        public String photo;
        public String mobile;
        /**
         * A JSON string (not an array) of the buttons, parsed by the caller into
         * BacklogDetailViewConfigBean.Buttons.
         */
        public String buttons;
    }
}
