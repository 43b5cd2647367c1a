/*
 * Response envelope whose data is a list of per-case records; dates and codes are kept as strings
 * with no parsing, and only prepaidAmount is numeric.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class SetCaseInfo {

    public int status;
    public String msg;
    public String error;
    public String version;
    public List<Data> data;

    public static class Data {

        public String caseId;
        public double prepaidAmount;
        public String registerDate;
        public String courtCaseCode;
        public String proofDeadline;
        public String queryPhone;
    }
}
