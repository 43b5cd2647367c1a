/*
 * Holds a response whose data is a list of Data records for a case, each giving the case id, the
 * exector, the judge code, a contact phone and three date strings.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class JudgeInfo {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        public String caseId;
        public String exector;
        public String judgeCode;
        public String contactPhone;
        public String judgeDate;
        public String courtClerk;
        public String informDate;
    }
}
