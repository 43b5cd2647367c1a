/*
 * Response envelope whose data lists one row per case, with snake_case names, a double
 * case_amount, and is_finish_text holding the finish state as text rather than as a boolean.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class WorkStisticsList {

    public int status;
    public String msg;
    public String error;
    public String version;
    public java.util.List<Data> data;

    public static class Data {

        public String case_code;
        public String is_finish_text;
        public double case_amount;
        public String create_date;
        public String case_name;
        public String company_short_name;
        public String case_id;
    }
}
