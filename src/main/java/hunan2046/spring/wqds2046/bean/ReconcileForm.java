/*
 * Response envelope whose data is a list of reconciliation rows; dates are kept as strings, and
 * payAmount is the only numeric field.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class ReconcileForm {

    public int status;
    public String msg;
    public String error;
    public String version;
    public java.util.List<Data> data;

    public static class Data {

        public String caseId;
        public String reconciliationDate;
        public String accrualDate;
        public String reconciliationUnit;
        public String payer;
        public double payAmount;
    }
}
