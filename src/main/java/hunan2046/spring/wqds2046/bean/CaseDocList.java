package hunan2046.spring.wqds2046.bean;

/**
 * Documents of one case. data starts as an empty Data, so data.list can be read (null) before a
 * reply fills it.
 */
public class CaseDocList {

    public Data data = new Data();

    public static class Data {

        /**
         * Fully qualified because the nested List type shadows java.util.List.
         */
        public java.util.List<List> list;

        public static class List {
            public String filePath;
            public String createDate;
            public String docTypeText;
            public String docName;
        }
    }
}
