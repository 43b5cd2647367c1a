/*
 * Holds a response whose data is a list of Data records; each one repeats LawyerHome.Data's fields
 * and adds user, company, area and case-count fields.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class LawyerHomeList {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        public String userId;
        public String address;
        public String phone;
        public String name;
        public String id;
        public String pId;
        public String pIds;
        public String companyId;
        public String companyName;
        /**
         * caseCount is a String here, so a caller that needs a number must parse it.
         */
        public String caseCount;
        public String mobile;
        public String areaText;
        public String userName;
    }
}
