package hunan2046.spring.wqds2046.bean;

/**
 * Paged certificate list. data and data.list start non-null, as the callers read them without
 * checks.
 */
public class CertificateList {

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
            // 注册号 / 专利号
            public String patentNum;
            // 商标名称 / 专利名称
            public String patentName;
            // 注册人 / 专利权人
            public String patentPerson;
        }
    }
}
