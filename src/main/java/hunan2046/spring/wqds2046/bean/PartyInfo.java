/*
 * Holds a response whose data is a list of DataEntity records describing a party, with snake_case
 * fields covering identity, contacts, bank and payment accounts, business and shop details, a case
 * count and five double values.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class PartyInfo {

    public List<DataEntity> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class DataEntity {

        public String account_number;
        public String birthday;
        public String permanent_name;
        public String business_license;
        /**
         * case_cnt is an int here but a String in PartyInfoList.DataEntity.ListEntity, so values
         * moved between them need converting.
         */
        public int    case_cnt;
        public String contact_phone;
        public String img_shop;
        public String bank_name;
        public String short_name;
        /**
         * jvalue, cvalue, gvalue, dvalue and rvalue are doubles, so any one never set reads 0.0.
         */
        public double  jvalue;
        public String corporate_address;
        public String gendar;
        public String uid;
        public String nation;
        public String defendant_name;
        public String oid;
        public String permanent_address;
        public String phone;
        public String contact_address;
        public String address;
        public String img_license;
        public String legal_person;
        public String name;
        public String mobile;
        public String zip_code;
        public double  cvalue;
        public String legal_person_mobile;
        public String email;
        public String wechat;
        public double  gvalue;
        public String identification_card_num;
        public String login_name;
        public double  dvalue;
        public String qq;
        public String code;
        public String alipay;
        public double  rvalue;
        public String shop_address;
        public String shop_type;
    }
}
