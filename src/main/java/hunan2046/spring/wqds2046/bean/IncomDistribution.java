package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * 收入分配表 rows. data stays null when the reply has none; the forms then seed one new Data. The
 * edited rows are posted back as a JSON array (incomeAllotJsonStr).
 */
public class IncomDistribution {

    public List<Data> data;

    public static class Data {

        public String caseId;
        public String tradeDate;
        public String receiverName;
        public String itemDesc;
        /**
         * An empty amount is stored as 0.
         */
        public double amount;
        /**
         * receiver starts as an empty instance: the picker sets its id and name on new rows.
         */
        public Receiver receiver = new Receiver();

        public static class Receiver {
            public String id;
            public String name;
        }
    }
}
