/*
 * Holds a response with one user-style Data record: account, identity, certificate and image
 * fields, counters, state and remark fields, and nested ExpirenceLevel, Company, Office and User
 * records. Company, Office and User are created with Data, and User holds its own Company, while
 * expirenceLevel and every Area start null. Company and Office declare the same fields and each
 * nests an Area with identical fields, but they remain distinct types.
 */
package hunan2046.spring.wqds2046.bean;

public class MsgReturn {

    public Data   data;
    public String version;
    public int    status;
    public String msg;
    public String error;

    public static class Data {

        public String            accountName;
        public String         gendarText;
        public boolean        admin;
        public String            sourcesText;
        public int            caseCount;
        public double         commissionRatio;
        public boolean        isNewRecord;
        public String            createDate;
        public String            name;
        public String            loginFlag;
        public String            photo;
        public String            id;
        public String            roleNames;
        public String            practisingCertificate;
        /**
         * moneyAmount is an int here but a String in LoginBean.User, so values moved between the
         * two need converting; it reads 0 when unset.
         */
        public int            moneyAmount;
        public int            experience;
        public int            points;
        public String            serviceGrade;
        public String            updateDate;
        public String            identificationCardNum;
        public String            userType;
        public String            remarks;
        /**
         * Not created with Data, so expirenceLevel is null until assigned and needs a check before
         * levelName or expirenceTo is read.
         */
        public ExpirenceLevel expirenceLevel;
        public String            loginName;
        public String            mobile;
        public String            password;
        public String            pcImg;
        public String            pcImg2;
        /**
         * company and office are created eagerly, but their area fields are not, so company.area
         * and office.area are null on a fresh instance.
         */
        public Company company        = new Company();
        public Office office         = new Office();
        public String            caseTypeText;
        public String            userGrids;
        public String            state;
        public String            bankNameText;
        public String            nickname;
        public String            stateText;
        public String            applicationRemarks;
        public String            upcImg;
        public String            upcImg2;
        public String            handleRemarks;
        /**
         * Created eagerly, so user.name and user.company.name can be read on a fresh Data without
         * a null check.
         */
        public User user = new User();
        public static class ExpirenceLevel {
            public int     expirenceTo;
            public boolean isNewRecord;
            public String  levelCode;
            public String  levelName;
        }

        public static class Company {
            public Area   area;
            public boolean isNewRecord;
            public String  id;
            public String  parentId;
            public String  parentIds;
            public String  name;
            public int     sort;
            public String  type;

            public static class Area {
                public String  id;
                public String  parentId;
                public String  parentIds;
                public int     sort;
                public boolean isNewRecord;
                public String  name;
            }
        }

        public static class Office {
            public Area   area;
            public boolean isNewRecord;
            public String  id;
            public String  parentId;
            public String  parentIds;
            public String  name;
            public int     sort;
            public String  type;

            public static class Area {
                public String  id;
                public String  parentId;
                public String  parentIds;
                public int     sort;
                public boolean isNewRecord;
                public String  name;
            }
        }
        /**
         * Company inside User resolves to MsgReturn.Data.Company, since User is nested in Data, so
         * user.company has the same shape as the record's own company.
         */
        public static class User {
            public String id;
            public String name;
            public String practisingCertificate;
            public String mobile;
            public String identificationCardNum;
            public Company company = new Company();
        }
    }
}
