package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * 强制执行申请书 form rows. data stays null when the reply has none; the form then seeds one new
 * Data itself.
 */
public class EnforceBook {

    public List<Data> data;

    public static class Data {

        public String caseId;
        public String applicationDate;
        public String applicationPerson;
        public String defendantPerson;
        public String receivedCourt;
        public String caseDesc;
    }
}
