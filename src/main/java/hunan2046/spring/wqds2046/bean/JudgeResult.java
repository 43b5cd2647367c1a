/*
 * Holds a response whose data is a list of property records tied to a case id. Several coded
 * fields have a parallel Text field, such as propertyType with propertyTypeText and relations with
 * relationsText, and each record nests a Defendant.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class JudgeResult {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        /**
         * houseAcreage and valueAmount are doubles, so a record that never sets them reads 0.0
         * rather than null.
         */
        public double         houseAcreage;
        public String            checkDate;
        public String            bankName;
        public String            accountNum;
        public String            houseAddress;
        public String            propertyTypeText;
        public String            caseId;
        public String            relationsText;
        public String            propertyDesc;
        public String            immovablesUse;
        public String            carBuyTime;
        public String            carBrand;
        public String            checkPerson;
        public String            propertyType;
        public String            belongTo;
        public String            relations;
        public String            insuranceName;
        public String            immovablesUseText;
        public String            bankNameText;
        public double         valueAmount;

        /**
         * Created with each record, so defendant.defendantName can be read without a null check
         * until this field is reassigned; the nested strings still start null.
         */
        public Defendant defendant = new Defendant();

        public static class Defendant {
            public String defendantName;
            public String id;
        }
    }
}
