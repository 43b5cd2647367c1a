package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * 民事起诉状 form rows. data stays null when the reply has none; the form then seeds one new Data
 * itself.
 */
public class ComplaintBook {

    public List<Data> data;

    public static class Data {

        public String caseId;
        public String complaintDate;
        public String complaintPerson;
        public String receivedCourt;
        public String caseDesc;
        public String lawBase;
        /**
         * copySize is a String: it is shown and typed as text.
         */
        public String copySize;
    }
}
