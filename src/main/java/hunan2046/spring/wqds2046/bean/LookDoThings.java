/*
 * Holds the response for one process record of a case: Data carries dates and descriptions for the
 * appraise, inform and process steps, the people who did them, and a BusCase with text labels.
 * Data and its Appraiser, BusCase, Processor (with its Company) and Informer are all created
 * eagerly, so any nested path can be read on a fresh instance without a null check, though their
 * string fields still start null.
 */
package hunan2046.spring.wqds2046.bean;

public class LookDoThings {

    public Data   data = new Data();
    public String version;
    public int    status;
    public String msg;
    public String error;

    public static class Data {

        public String    createDate;
        public String id;
        public Appraiser appraiser = new Appraiser();
        public String    updateDate;
        public BusCase busCase  = new BusCase();
        public String           appraiseTypeText;
        public String           docImage;
        public Processor processor = new Processor();
        public String appraiseDate;
        public String appraiseDesc;
        public String informDate;
        public String informDesc;
        /**
         * processType holds the code and processTypeText its label; they are separate strings and
         * nothing here keeps them in step.
         */
        public String           processType;
        public boolean           isNewRecord;
        public Informer informer                = new Informer();
        public String  processTypeText;
        public String            turnTo;
        public String            processDesc;
        public String            processDate;

        /**
         * Appraiser and Informer declare identical fields, yet they are distinct types, so one
         * cannot be passed where the other is expected and keeping their shapes alike means
         * editing both.
         */
        public static class Appraiser {
            public String  accountName;
            public String  gendarText;
            public boolean admin;
            public int        caseCount;
            public double     commissionRatio;
            public boolean isNewRecord;
            public String     name;
            public String     loginFlag;
            public String     photo;
            public String     id;
            public String         roleNames;
            public int     experience;
            public int        points;
            public String     serviceGrade;
            public String     bankNameText;
        }

        public static class Informer {
            public String     accountName;
            public String     gendarText;
            public boolean admin;
            public int        caseCount;
            public double     commissionRatio;
            public boolean isNewRecord;
            public String     name;
            public String     loginFlag;
            public String     photo;
            public String     id;
            public String         roleNames;
            public int     experience;
            public int        points;
            public String     serviceGrade;
            public String     bankNameText;
        }


        /**
         * Carries only a name and a company name; company is created with the Processor, so
         * processor.company.name does not throw on a fresh Data.
         */
        public static class Processor {

            public String  name;
            public Company company = new Company();
            public static class Company {
                public String name;
            }
        }


        /**
         * Holds the case id, isNewRecord and only the Text labels of the case's coded fields, not
         * the codes themselves.
         */
        public static class BusCase {

            public String purchasePurposeText;
            public String caseTypeText;
            public String lossCalculationText;
            public String sourcesText;
            public String complaintReasonText;
            public String complaintPropertyText;
            public boolean isNewRecord;
            public String  id;
            public String curStateText;
            public String feeStateText;
        }
    }
}
