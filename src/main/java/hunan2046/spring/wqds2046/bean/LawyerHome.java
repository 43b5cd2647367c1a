/*
 * Holds a response with one Data record (address, phone, name, id, pId, pIds) beside status, msg
 * and error.
 */
package hunan2046.spring.wqds2046.bean;

public class LawyerHome {

    public Data data;
    public String  version;
    public int     status;
    public String  msg;
    public String error;

    public static class Data {

        public String address;
        public String phone;
        public String name;
        public String id;
        public String pId;
        public String pIds;
    }
}
