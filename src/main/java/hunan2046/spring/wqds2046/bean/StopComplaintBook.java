/*
 * Response envelope whose data lists per-case records; all six fields are strings, so
 * applicationDate and sueDate keep whatever text format they are given.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class StopComplaintBook {

    public int status;
    public String msg;
    public String error;
    public String version;
    public List<Data> data;

    public static class Data {

        public String caseId;
        public String receivedCourt;
        public String applicationPerson;
        public String applicationDate;
        public String caseCode;
        public String sueDate;
    }
}
