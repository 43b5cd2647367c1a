/*
 * Holds a paged response: Data has pageSize, count, pageNo, maxResults, firstResult and totalPage
 * counters and a list of entries shaped like LawyerInfoCheck.Data without office, referees,
 * remarks and pcImg2.
 */
package hunan2046.spring.wqds2046.bean;

public class LawyerInfoCheckList {

    public Data data;
    public String  version;
    public int     status;
    public String  msg;
    public String error;

    public static class Data {

        public int     pageSize;
        public int     count;
        public int     pageNo;
        public int     maxResults;
        public int     firstResult;
        public int     totalPage;

        /**
         * Fully qualified because the nested class List hides java.util.List inside Data; the
         * element type is this file's Data.List.
         */
        public java.util.List<List> list;

        public static class List {
            public boolean isNewRecord;

            /**
             * Unlike LawyerInfoCheck.Data, company and area are not created with the entry, so
             * they are null until assigned and must be checked before their fields are read.
             */
            public Company company;
            public String  id;

            public Area   area;
            public String loginName;
            public String createDate;
            public String password;
            public String pcImg;
            public String name;
            public String updateDate;
            public String identificationCardNum;
            public String practisingCertificate;
            public String bigheadImg;
            public String mobile;
            public String state;
            public String photo;
            public String companyName;


            public static class Company {
                public boolean isNewRecord;
                public String  id;
                public String  parentId;
                public String  type;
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
}
