/*
 * Same envelope shape as ReconcileForm, but each row names a receivedCourt in place of a
 * reconciliationUnit; dates stay strings and payAmount is a double.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class ReconcilePerformForm {

    public int status;
    public String msg;
    public String error;
    public String version;
    public java.util.List<Data> data;

    public static class Data {

        public String caseId;
        public String reconciliationDate;
        public String accrualDate;
        public String payer;
        public String receivedCourt;
        public double payAmount;
    }
}
