package hunan2046.spring.wqds2046.bean;

/**
 * Paged list of cases with their fee state, shared by the cost, income and pay lists. data and
 * data.list start non-null, as the callers read them without checks.
 */
public class CostRegistList {

    public Data data = new Data();

    public static class Data {

        public int count;
        public int pageSize;

        /**
         * Fully qualified because the nested List type shadows java.util.List.
         */
        public java.util.List<List> list = new java.util.ArrayList<>();

        public static class List {
            public String caseId;
            /**
             * "1".."9" or "11", parsed to pick the row colours.
             */
            public String caseState;
            public String caseStateText;
            /**
             * "1".."4".
             */
            public String feeState;
            public String feeStateText;
            public String caseName;
            public String caseCode;
            public String createDate;
        }
    }
}
