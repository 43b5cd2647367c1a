/*
 * Holds a response whose data is a list of Data records, each pairing a gridType with an int count
 * cnt that reads 0 when unset.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class MsgCntBean {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        public String gridType;
        public int    cnt;
    }
}
