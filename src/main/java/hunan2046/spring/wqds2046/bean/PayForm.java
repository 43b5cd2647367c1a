/*
 * Holds a response whose data is a list of payment records, each with trade date, entry number,
 * payer and receiver names, accounts and banks, amounts, and nested Receiver, Payer and BusCase
 * references.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class PayForm {


    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        public String   tradeDate;
        public String   entryNumber;
        public String   itemDesc;
        public String   type;
        public String   receiverBankName;
        public String   payerBankNameText;
        public String   receiverAccount;
        public String   payerAccount;
        public String   payerName;
        /**
         * amount and serviceCharge are Strings, so arithmetic on them needs parsing first.
         */
        public String    amount;
        /**
         * receiver, payer and busCase are created with each record, so receiver.name, payer.id and
         * busCase.id read null rather than throwing; receiverName and payerName are separate
         * fields beside them.
         */
        public Receiver receiver = new Receiver();
        public String     serviceCharge;
        public String         receiverBankNameText;
        public String         payerBankName;
        public String   id;
        public String   receiverName;
        public Payer payer = new Payer();
        public BusCase busCase = new BusCase();
        public static class BusCase {
            public String id;
        }
        public static class Receiver {
            public String name;
            public String id;
        }

        public static class Payer {
            public String name;
            public String id;
        }
    }
}
