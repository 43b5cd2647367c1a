package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Workflow view of one case or complaint. data starts as an empty Data, so data.detailList can be
 * read (null) before a reply fills it.
 */
public class CaseProcessBean {

    public Data data = new Data();

    public static class Data {

        // nodes passed so far, in order; the last one is the current node
        public List<CorrespondingList> correspondingList;
        // one row per handled step
        public List<DetailList> detailList;

        public static class CorrespondingList {
            public String correspondingNodeCode;
            public String correspondingNodeName;
        }

        public static class DetailList {
            public String processContent;
            public String submitDate;
            public String submitBy;
            public String comment;
        }
    }
}
