/*
 * Response envelope whose data lists aggregate rows with snake_case fields, each pairing an id
 * with its name for office, area, brand and company, plus counts and an amount.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class WorkStisticsArea {

    public int status;
    public String msg;
    public String error;
    public String version;
    public List<Data> data;

    public static class Data {

        public String authorized_office;
        public String authorized_office_name;
        public String area_name;
        public String brand_id;
        public String product_company_name;
        public String area_id;
        /**
         * office_cnt and case_cnt are ints and case_amount is a double; each defaults to 0 when
         * not set, so a missing value cannot be told apart from a real zero.
         */
        public int office_cnt;
        public double case_amount;
        public String brand_name;
        public String cooperation_office;
        public String cooperation_office_name;
        public String product_company_id;
        public int case_cnt;
    }
}
