package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * One page of cases, complaints or party-case rows (the lists page in 15s). data starts as an empty
 * DataEntity, and each row's busCase, user and administrativeHandling (with its processor and
 * appraiser) start as empty objects, so the list screens can read them when the server leaves them
 * out.
 */
public class CaseListBean {

    public DataEntity data = new DataEntity();

    public static class DataEntity {

        public int count;
        public int pageSize;
        public List<ListEntity> list;

        public static class ListEntity {
            public String id;
            public String name;
            public String createDate;
            public String caseCode;
            public String complaintId;
            public String isComplaint;
            // shown and compared as text, e.g. "未举报", "已处理"
            public String processState;
            public String isCancel;
            public String isFinish;
            // "" / "0" / "1"
            public String state;
            public String stateText;
            public BusCase busCase = new BusCase();
            public User user = new User();
            public AdministrativeHandling administrativeHandling = new AdministrativeHandling();

            public static class BusCase {
                public String id;
                public String name;
                public String caseCode;
                public String isComplaint;
            }

            public static class User {
                public String name;
            }

            public static class AdministrativeHandling {
                public Person processor = new Person();
                public String processDate;
                public Person appraiser = new Person();
                public String appraiseDate;
                public String appraiseTypeText;

                public static class Person {
                    public String name;
                }
            }
        }
    }
}
