/*
 * Plain data holder for a paged result. An envelope of status, msg, error and version wraps a Data
 * page, which carries its paging counters and a list of entries. Each entry records one entrusting
 * person or unit with identity, contact and legal-person details, plus two matching groups of
 * trustee fields. There are no methods, so each value is whatever the code that builds or fills
 * the object sets; int fields default to 0 and object fields to null.
 */
package hunan2046.spring.wqds2046.bean;

public class PublicEvidenceList {

    public int status;
    public String msg;
    public Data data;
    public String error;
    public String version;

    /**
     * The paging counters sit beside the entries, and nothing here ties count, totalPage or
     * pageSize to the size of list, so each must be read as supplied.
     */
    public static class Data {

        public int count;
        public int pageNo;
        public int pageSize;
        public int firstResult;
        public int maxResults;
        public int totalPage;
        // Fully qualified: the nested List class shadows java.util.List here
        public java.util.List<List> list;

        /**
         * This name applies only inside Data; elsewhere refer to it as
         * PublicEvidenceList.Data.List to keep it apart from java.util.List.
         */
        public static class List {

            public String entrustItem;
            public String entrustPersonName;
            public String entrustPersonAccount;
            public String entrustPersonType;
            public String identificationCardNum;
            public String mobile;
            public String unitName;
            public String unitAddress;
            public String legalPerson;
            public String legalPersonTitle;
            public String contactAddress;
            public String gendar;
            public String nation;
            public String id;
            public boolean isNewRecord;
            /**
             * The trustee1 and trustee2 blocks mirror each other field for field, so a field added
             * to one needs its partner in the other.
             */
            public String trustee1;
            public String trustee1Name;
            public String trustee1Title;
            public String trustee1Unit;
            public String trustee1Idcard;
            public String trustee1Mobile;
            public String trustee1UnitAddress;
            public String trustee2;
            public String trustee2Name;
            public String trustee2Title;
            public String trustee2Unit;
            public String trustee2Idcard;
            public String trustee2Mobile;
            public String trustee2UnitAddress;
        }
    }
}
