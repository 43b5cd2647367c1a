/*
 * Holds the login response: the envelope wraps Data with session and login identifiers, and Data
 * wraps a User profile whose Office, ExpirenceLevel and Company records carry their own fields,
 * with Office and Company each nesting an Area. Every nested object from data down to user.office,
 * user.expirenceLevel and user.company is created with its parent, so chains such as
 * data.user.company.name can be read on a fresh instance. The two Area records are the exception
 * and start null.
 */
package hunan2046.spring.wqds2046.bean;

import java.io.Serializable;

public class LoginBean {


    public Data   data = new Data();
    public String version;
    public int    status;
    public String msg;
    public String error;

    public static class Data {

        public User    user = new User();
        public String  id;
        public String  name;
        public String  loginName;
        public String  sessionid;
        public boolean mobileLogin;
        public String  userType;

        /**
         * User and every class it nests implement Serializable, and its other fields are strings
         * and primitives, so the whole profile can go through default Java serialization; Data and
         * the envelope do not implement it. No serialVersionUID is declared, so adding, removing
         * or retyping a field changes the computed one and older serialized copies no longer read
         * back.
         */
        public static class User implements Serializable{

            /**
             * Most String fields start as empty strings rather than null, so a fresh User can be
             * shown or compared without null checks; moneyAmount, bankNameText and oldMobile have
             * no initializer and start null.
             */
            public String      sysAccount            = "";
            public String  oldLoginIp                = "";
            public String      updateDate            = "";
            public String      serviceGrade          = "";
            public String      birthday="";
            public String      loginDate             = "";
            public String      bankName              = "";
            public String      accountNumber         = "";
            /**
             * A String here, while MsgReturn.Data holds moneyAmount as an int, so values moved
             * between the two need converting.
             */
            public String moneyAmount;
            public String      id                    = "";
            public String      loginIp               = "";
            public boolean     admin;
            public String      gendarText            = "";
            public String      mobile                = "";
            public String      permanentAddress      = "";
            public String photo = "";
            public String    email                 = "";
            public String      createDate            = "";

            public String          name                  = "";
            public String           roleNames             = "";
            public String          userType              = "";
            public String      identificationCardNum = "";

            public Office         office                = new Office();
            public String          nation                = "";
            public int             experience;
            public String          loginName             = "";

            public ExpirenceLevel expirenceLevel        = new ExpirenceLevel();
            public String      practisingCertificate = "";
            public double      commissionRatio;
            public boolean     isNewRecord;
            public String         gendar                = "";
            public String         remarks               = "";
            public String           nickname              = "";
            public Company company        = new Company();
            /**
             * Set to 0 explicitly, the same as the int default; experience, caseCount and
             * commissionRatio also start at zero.
             */
            public int        points                = 0;
            public String       userGrids             = "";
            public String     alipay                = "";
            public String        contactAddress        = "";
            public String           qq                    = "";
            public String contactAddressAreaText    = "";
            public String      wechat                = "";
            public String           contactAddressArea    = "";
            public String phone                 = "";
            public String          bankNameText;
            public String      oldMobile;
            public String          oldLoginDate          = "";
            public int         caseCount;
            public String      zipCode               = "";
            public String      accountName           = "";
            public String      loginFlag             = "";

            public static class Office implements Serializable {
                public boolean isNewRecord;
                public String  id;
                public String  parentId;
                public String  parentIds;
                public String  name;
                public int     sort;
                public String  type;

                /**
                 * Not created with the Office, so office.area is null until assigned; check it
                 * before reading office.area.name.
                 */
                public Area    area;

                public static class Area implements Serializable{
                    public String  id;
                    public String  parentId;
                    public String  parentIds;
                    public int     sort;
                    public boolean isNewRecord;
                    public String  name;
                }
            }

            public static class ExpirenceLevel implements Serializable {
                public int     expirenceTo;
                public boolean isNewRecord;
                public String  levelCode;
                public String  levelName;
            }

            public static class Company implements Serializable {
                public String  companyLogo;
                public boolean isNewRecord;
                public String  id;
                public String  parentId;
                public String  parentIds;
                public String  name;
                public int     sort;
                public String  type;

                /**
                 * As with Office, company.area starts null and needs a check before its fields are
                 * read.
                 */
                public Area    area;

                public static class Area implements Serializable {
                    public String  id;
                    public String  parentId;
                    public String  parentIds;
                    public int     sort;
                    public boolean isNewRecord;
                    public String  name;
                }
            }
        }
    }
}
