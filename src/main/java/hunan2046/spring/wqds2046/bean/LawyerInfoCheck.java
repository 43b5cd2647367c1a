/*
 * Holds a response with one Data record for a user's registration check: identity and certificate
 * fields, image references, login fields, and nested Company, Area and Office records. Company and
 * Office share id, parentId, name, sort and isNewRecord, but only Company also has type; Area has
 * the same members as Office in a different order.
 */
package hunan2046.spring.wqds2046.bean;

public class LawyerInfoCheck {

    public Data data;
    public String  version;
    public int     status;
    public String  msg;
    public String error;

    public static class Data {

        public String            remarks;
        public String            pcImg;
        public String            createDate;
        /**
         * company, area and office are created with the record, so reads such as company.name give
         * null rather than throwing, unless the holder itself is replaced with null.
         */
        public Company company=new Company();
        public String            identificationCardNum;
        public boolean         isNewRecord;
        public String            mobile;
        public String            practisingCertificate;
        public String            bigheadImg;
        public String            id;
        public Area area=new Area();
        public String            loginName;
        public String            password;
        public String            pcImg2;
        public String            name;
        public String            updateDate;
        public String            photo;
        public String            referees;
        public String            companyName;
        public Office office=new Office();
        public String            state;

        public static class Company {
            public boolean isNewRecord;
            public String  id;
            public String  parentId;
            public String  type;
            public String  name;
            /**
             * sort is an int, so a Company, Office or Area whose sort was never set reads 0.
             */
            public int     sort;
        }

        public static class Office {
            public boolean isNewRecord;
            public String  id;
            public String  parentId;
            public String  name;
            public int     sort;
        }

        public static class Area {

            public String  id;
            public String  parentId;
            public int     sort;
            public boolean isNewRecord;
            public String  name;
        }
    }
}
