package hunan2046.spring.wqds2046.bean;

/**
 * Paged list of continuous-tort (连续侵权) records. data and data.list start non-null, as the
 * callers read them without checks.
 */
public class ContinuousTortList {

    public Data data = new Data();

    public static class Data {

        public int count;
        public int pageSize;

        /**
         * Fully qualified because the nested List type shadows java.util.List.
         */
        public java.util.List<List> list = new java.util.ArrayList<>();

        public static class List {
            public String id;
            public String companyName;
            public String createDate;
            public String docCode;
            /**
             * 1 = 已发案.
             */
            public int state;
        }
    }
}
