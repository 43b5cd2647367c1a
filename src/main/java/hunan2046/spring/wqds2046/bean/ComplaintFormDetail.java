package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Complaint cases matching a report filter (not paged). data stays null when the reply has none.
 */
public class ComplaintFormDetail {

    public List<Data> data;

    public static class Data {

        /**
         * Field names keep the server's snake_case.
         */
        public String case_id;
        public String case_name;
        public String company_short_name;
        public String node_state;
        public String city_name;
        public String zone_name;
        public String create_date;
    }
}
