/*
 * Holds a response whose data is a list of Data records, each giving an office's names, code, id,
 * city, zone, state and type text.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class OrgInfo {

    public List<Data> data;
    public String  version;
    public int     status;
    public String  msg;
    public String error;
    public static class Data {
        public String office_name;
        public String city_name;
        public String zone_name;
        public String office_code;
        public String office_id;
        public String type_text;
        public String office_state;
        public String office_short_name;
    }

}
