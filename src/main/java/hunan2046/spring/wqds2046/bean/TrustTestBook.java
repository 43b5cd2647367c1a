/*
 * Response envelope whose data lists records holding their own id, the caseId they belong to,
 * entrusting and contact details, and an isNewRecord flag that defaults to false when unset.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class TrustTestBook {

    public int status;
    public String msg;
    public String error;
    public String version;
    public List<Data> data;

    public static class Data {

        public String id;
        public String caseId;
        public String entrustUnit;
        public String sendFrom;
        public String entrustDate;
        public String identificationCardNum;
        public String mobile;
        public String lawExecutor;
        public String itemDesc;
        public boolean isNewRecord;
    }
}
