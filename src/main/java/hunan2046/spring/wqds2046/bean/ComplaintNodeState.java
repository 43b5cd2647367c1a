package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Complaint counts per node state (已提交, 已估价, 已接受, 不接受, 无效).
 */
public class ComplaintNodeState {

    public List<Data> data;

    public static class Data {

        public String node_state;
        public String case_cnt;
    }
}
