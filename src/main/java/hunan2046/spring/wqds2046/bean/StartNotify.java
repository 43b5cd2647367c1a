/*
 * Response envelope whose data lists per-case notices; every field, including the dates and the
 * phone number, is a String, so this class does no date parsing or validation.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class StartNotify {

    public int status;
    public String msg;
    public String error;
    public String version;
    public List<Data> data;

    public static class Data {

        public String caseId;
        public String courtClerk;
        public String startDate;
        public String startPlace;
        public String judgeName;
        public String contactPhone;
        public String summonsDate;
    }
}
