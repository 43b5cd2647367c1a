/*
 * Holds a response whose data is a list of Data records, each with a path, a name, an id and two
 * Text labels.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class MsgBean {

    public List<Data> data;
    public String                 version;
    public int                    status;
    public String                 msg;
    public String error;

    public static class Data {

        public String path;
        public String caseTypeText;
        public String sourcesText;
        public String name;
        /**
         * isNewRecord is a String here, while most other beans hold it as a boolean.
         */
        public String isNewRecord;
        public String id;
    }
}
