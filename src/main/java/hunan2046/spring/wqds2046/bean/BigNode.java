/*
 * Response wrapper for statistics rows. Each row pairs case type, state and source codes with
 * their display texts, and adds counts and a case amount that is kept as a string.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class BigNode {

    public String error;
    public int status;
    public String msg;
    public String version;
    public List<DataEntity> data;

    public static class DataEntity {

        public String type_id;
        public String case_type;
        public String type_name;
        public String case_type_text;
        /**
         * Counts are primitives, so a field missing from the response reads as 0.
         */
        public int cnt;
        public int case_cnt;
        public String cur_state;
        public String cur_state_text;
        public String sources;
        public String sources_text;
        public String case_amount;
        public int ttl;

    }


}
