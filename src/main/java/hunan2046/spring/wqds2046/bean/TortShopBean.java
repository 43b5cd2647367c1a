/*
 * Two-level grouping: each Data entry is a shop with a selected flag and its own list of cases,
 * and each case repeats the shop name.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class TortShopBean {

    public int status;
    public String msg;
    public String error;
    public String version;
    public List<Data> data;

    public static class Data {

        public String shopName;
        /**
         * Defaults to false when not set.
         */
        public boolean selected;
        public List<CaseList> caseList;

        public static class CaseList {

            /**
             * Nothing here keeps this copy of the name matching the parent entry's shopName.
             */
            public String shopName;
            public String caseName;
            public String caseId;
            public String caseCode;
            public String caseCreateDate;
        }
    }
}
