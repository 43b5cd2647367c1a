package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Evidence photos of one case or complaint, grouped by owner: each complainant, each defendant and
 * each of its offending products, plus other evidence and the case's own evidence. Every
 * EvidenceList is one photo slot; type is also the multipart field name used for its upload, and
 * ismultiple "1" means the slot takes more than one photo. select is a client-side tick. data
 * starts as an empty Data; the lists stay null until a reply fills them.
 */
public class EvidenceListBean {

    public Data data = new Data();

    public static class Data {

        public List<ComplainantList> complainantList;
        public List<DefendantList> defendantList;
        public List<OtherEvidenceList> otherEvidenceList;
        public List<EvidenceList> caseEvidenceList;

        public static class ComplainantList {
            public String plaintiffName;
            public List<EvidenceList> evidenceList;

            public static class EvidenceList {
                public String id;
                public String complainantId;
                public String type;
                public String typeText;
                public String filePath;
                public String ismultiple;
                public boolean select;
            }
        }

        public static class DefendantList {
            public String defendantName;
            public List<EvidenceList> evidenceList;
            public List<OffendingProductList> offendingProductList;

            public static class EvidenceList {
                public String id;
                public String defendantId;
                public String type;
                public String typeText;
                public String filePath;
                public String ismultiple;
                public boolean select;
            }

            public static class OffendingProductList {
                public String goodsName;
                public List<EvidenceList> evidenceList;

                public static class EvidenceList {
                    public String id;
                    public String offendingProductId;
                    public String type;
                    public String typeText;
                    public String filePath;
                    public String ismultiple;
                    public boolean select;
                }
            }
        }

        public static class OtherEvidenceList {
            public String id;
            public String filePath;
            public boolean select;
        }

        public static class EvidenceList {
            public String id;
            public String type;
            public String typeText;
            public String filePath;
            public String ismultiple;
            public boolean select;
        }
    }
}
