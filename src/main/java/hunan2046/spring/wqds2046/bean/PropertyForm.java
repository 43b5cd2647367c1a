/*
 * Holds a response whose data is a list of property records tied to a case id. Each record has
 * every field of JudgeResult.Data plus houseLicense, carLicense, enforceDate, enforceWay,
 * enforceWayText, deviceProducer, deviceName and deviceModel, yet the two classes share no type,
 * so a value copied between them must be moved field by field.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class PropertyForm {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        public double         houseAcreage;
        public String            houseLicense;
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
        public String            carLicense;
        public String            propertyType;
        public String            belongTo;
        public String            relations;
        public String            insuranceName;
        public String            enforceDate;
        public String            enforceWayText;
        public String            immovablesUseText;
        /**
         * enforceWay holds the code and enforceWayText its label; they are separate strings and
         * nothing here keeps them in step.
         */
        public String            enforceWay;
        public String            deviceProducer;
        public String            deviceName;
        public String            deviceModel;
        public String            bankNameText;
        /**
         * houseAcreage and valueAmount are doubles, so a record that never sets them reads 0.0.
         */
        public double         valueAmount;

        /**
         * Created with each record, so defendant.defendantName can be read without a null check;
         * the nested strings still start null.
         */
        public Defendant defendant = new Defendant();

        public static class Defendant {
            public String defendantName;
            public String id;
        }
    }
}
