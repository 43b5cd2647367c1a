package hunan2046.spring.wqds2046.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One trademark (patentType "1") or patent (patentType "2") certificate. data stays null when the
 * reply has none. The edit screens fill a Data and post it whole as brandPatentJsonStr.
 */
public class CertInfoBean {

    public Data data;

    public static class Data {

        /**
         * Set on a loaded record and sent back with it, so saving an edited record updates it; a
         * new record has none.
         */
        public String id;
        public String patentType;
        public String patentNum;
        public String patentName;
        public String patentPerson;
        public String patentDate;
        public String patentExpiryDate;
        public String brandType;
        public String productRange;
        public String assignee;
        public String assigneeDate;
        public String assigneeExpiryDate;
        public String permissionReceiver;
        public String permissionDate;
        public String permissionExpiryDate;
        // 图片路径（相对 BASEURL）
        public String file1;
        public String trademark;
        public String file3;
        /**
         * Both lists start empty: a new record adds uploaded images to them before any reply.
         */
        public List<String> file2Array = new ArrayList<>();
        public List<PatentExtension> patentExtension = new ArrayList<>();

        public static class PatentExtension {
            public String startDate;
            public String expiryDate;
            public String file1;
        }
    }
}
