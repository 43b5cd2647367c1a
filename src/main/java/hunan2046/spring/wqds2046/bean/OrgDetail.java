/*
 * Holds a response whose data is a list of Data records, each giving an office's names, code, type
 * with its text, zip code, address and phone.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class OrgDetail {


    public List<Data> data;
    public String  version;
    public int     status;
    public String  msg;
    public String error;
    public static class Data {
        public String office_name;
        public String office_code;
        public String type;
        public String office_short_name;
        public String type_text;
        public String zip_code;
        public String address;
        public String phone;
    }


}
