package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * 证据目录 of one case: the evidence categories with their items, and the items the case already
 * picked. data starts as an empty Data; caseEvidencelist is null while nothing was saved.
 */
public class EvidenceDirectoryList {

    public Data data = new Data();

    public static class Data {

        public List<BaseData> baseData;
        public CaseEvidencelist caseEvidencelist;

        public static class BaseData {

            public String categoryName;
            public List<BusEvidenceDetailList> busEvidenceDetailList;

            public static class BusEvidenceDetailList {
                public String id;
                // 证据名称
                public String name;
                // 证明目的
                public String purpose;
                /**
                 * Client-side tick; false until the user or the saved detailIds set it.
                 */
                public boolean selected;
            }
        }

        /**
         * Also the request body of the submit: the case id and the ticked item ids joined by
         * commas, e.g. "3,7".
         */
        public static class CaseEvidencelist {
            public String caseId;
            public String detailIds;
        }
    }
}
