package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * 案件处理结果 form rows. The deal fields (dealWay … dealDate) are the same on every row; each row
 * adds one payment (accrualDate, payer, payAmount). data stays null when the reply has none.
 */
public class CaseResult {

    public List<Data> data;

    public static class Data {

        public String caseId;
        // 处理方式 (bus_deal_way id and text)
        public String dealWay;
        public String dealWayText;
        // 处理结果 (bus_case_result id and text), used when dealWay is "3"
        public String dealResult;
        public String dealResultText;
        public String dealDate;
        public String accrualDate;
        // payer name as text
        public String payer;
        /**
         * payAmount is a double and reads 0 when unset.
         */
        public double payAmount;
    }
}
