/*
 * Holds a list of Data points, each an id with weidu and jingdu kept as strings.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class LatinBean {


    public List<Data> data;


    public static class Data {
        public String id;
        public String weidu;
        public String jingdu;

    }
}
