package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * 结案说明 (case closing) form rows. data stays null when the reply has none; the form then seeds
 * one new Data itself.
 */
public class CaseFinish {

    public List<Data> data;

    public static class Data {

        public String caseId;
        // 结案日期
        public String closeDate;
        public String actionObject;
        /**
         * caseCount is a String: it is shown and typed as text.
         */
        public String caseCount;
        public String compensationWay;
        public String summary;
    }
}
