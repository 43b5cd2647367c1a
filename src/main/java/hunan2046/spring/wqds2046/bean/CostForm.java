package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * 费用登记表 rows. data stays null when the reply has none; the forms then seed one new Data. The
 * edited rows are posted back as a JSON array (caseFeeJsonStr).
 */
public class CostForm {

    public List<Data> data;

    public static class Data {

        public String payDate;
        public String payerName;
        public String description;
        /**
         * An empty amount is stored as 0.
         */
        public double amount;
        /**
         * payer and busCase start as empty instances: new rows set their ids before any reply.
         */
        public Payer payer = new Payer();
        public BusCase busCase = new BusCase();

        public static class Payer {
            public String id;
            public String name;
        }

        public static class BusCase {
            public String id;
        }
    }
}
