/*
 * Holds a paged party list: DataEntity has the paging counters and a list of ListEntity summaries,
 * each a subset of PartyInfo.DataEntity's fields.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class PartyInfoList {

    public DataEntity data;
    public String     version;
    public int        status;
    public String     msg;
    public String error;

    public static class DataEntity {

        public int           pageSize;
        public int           count;
        public int           pageNo;
        public int           maxResults;
        public int           firstResult;
        public int           totalPage;
        public List<ListEntity> list;

        public static class ListEntity {

            /**
             * case_cnt is a String here, so a numeric count must be parsed by the caller.
             */
            public String case_cnt;
            public String oid;
            public String code;
            public String business_license;
            public String identification_card_num;
            public String shop_type;
            public String defendant_name;
            public String permanent_name;
            public String name;
            /**
             * shortName is camel case, while PartyInfo.DataEntity spells the matching field
             * short_name.
             */
            public String shortName;
            public String mobile;
            public String uid;
        }
    }
}
