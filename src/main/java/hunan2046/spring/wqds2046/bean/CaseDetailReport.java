package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * One page of the case progress report. data starts as an empty DataEntity, so totalPage reads 0
 * and list null before a reply fills them.
 */
public class CaseDetailReport {

    public DataEntity data = new DataEntity();

    public static class DataEntity {

        public int totalPage;
        public List<ListEntity> list;

        public static class ListEntity {
            public String case_id;
            public String name;
            public String case_code;
            public String create_date;
            public String cur_state_text;
            public String node_state;
            public String cur_processer;
        }
    }
}
