/*
 * Response listing bill entries. Each entry carries a flow number, summary, payer and receiver
 * bank details, amount and service charge, trade date, its case, and full payer and receiver user
 * records.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class BillList {

    public String error;
    public int status;
    public String msg;
    public String version;

    public List<Data> data;

    public static class Data {
        public String id;    //账单id
        public boolean isNewRecord;      //是否是新纪录
        public String createDate;
        public String entryNumber;   //账单流水号
        public String itemDesc;   //账单摘要

        public String payerBankName;   //付款方银行名字
        public String payerAccount;    //付款方账号
        public String payerName;     //付款方名字
        /**
         * Each bank has a raw field and a matching Text field, following the code and text pairing
         * used across these beans.
         */
        public String payerBankNameText;

        public String receiverName;  //收款方名字
        public String receiverAccount;   //收款方账号
        public String receiverBankNameText;
        public String receiverBankName;  //收款方银行名字

        /**
         * amount and serviceCharge are primitives, so they read 0.0 when the response leaves them
         * out.
         */
        public double amount;     //金额
        public double serviceCharge;    //手续费

        public String tradeDate;   //记账日期
        public String type;         //记账类型

        public String updateDate;

        /**
         * busCase, payer and receiver stay null unless the response fills them.
         */
        public BusCase busCase;   //案件相关信息
        public Payer payer;   //付款者的信息
        public Receiver receiver;  //收款者的信息

        public static class BusCase {

            public String id;
            public boolean isNewRecord;
            public String caseTypeText;  //案件类型
            public String sourcesText;  //案件来源
        }

        //付款人
        public static class Payer {
            /**
             * Payer and Receiver declare the same fields but are separate types, so a change to
             * one is not reflected in the other.
             */
            public String id;
            public String gendarText;
            public String name;
            public String photo;
            public String serviceGrade;
            public String loginFlag;
            public String roleNames;
            public boolean isNewRecord;
            public int experience;
            public int points;
            public boolean admin;
            public int caseCount;
            public double commissionRatio;
        }

        //收款人
        public static class Receiver{

            /**
             * Mirrors Payer field for field; keep the two in step when fields change.
             */
            public String id;
            public String gendarText;
            public String name;
            public String photo;
            public String serviceGrade;
            public String loginFlag;
            public String roleNames;
            public boolean isNewRecord;
            public int experience;
            public int points;
            public boolean admin;
            public int caseCount;
            public double commissionRatio;

        }
    }
}
