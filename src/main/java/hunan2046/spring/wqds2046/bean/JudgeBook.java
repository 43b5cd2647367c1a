/*
 * Holds a response whose data is a list of Data records, each pairing a case id and date strings
 * with a payer and a double payAmount.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class JudgeBook {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        public String accrualDate;
        public String caseId;
        public String verdictDate;
        public String payer;
        public double payAmount;
    }
}
