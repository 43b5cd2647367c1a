/*
 * Response envelope whose data lists records keyed both by their own id and by caseId; every field
 * is a String, and nothing here validates them.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class TestBook {

    public int status;
    public String msg;
    public String error;
    public String version;
    public List<Data> data;

    public static class Data {

        public String id;
        public String caseId;
        /**
         * The two testimonialSources fields are independent strings, and setting one does not
         * update the other.
         */
        public String testimonialSources;
        public String testimonialSourcesText;
        public String sendFrom;
        public String entrustUnit;
        public String itemDesc;
        public String testimonialPerson;
        public String identificationCardNum;
        public String mobile;
        public String testimonialUnit;
        public String entrustDate;
        public String testimonialAttendant;
    }
}
