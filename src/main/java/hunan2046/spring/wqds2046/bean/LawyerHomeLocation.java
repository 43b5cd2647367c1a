/*
 * Holds a response whose data is a list of Data records, each giving office names and ids, a type
 * code with its text, a legal person, contacts, and coordinates kept as strings.
 */
package hunan2046.spring.wqds2046.bean;

import java.io.Serializable;
import java.util.List;

public class LawyerHomeLocation {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    /**
     * Only Data implements Serializable, not the outer envelope, so single records can be passed
     * where Serializable is required; their fields are all String or double.
     */
    public static class Data implements Serializable {

        public String office_name;
        public String mobile;
        public String type;
        public String office_short_name;
        public String office_id;
        public String type_text;
        public double earth_distance;
        public String legel_person;
        public String longitude;
        public String phone;
        public String latitude;
        public String address;
    }
}
