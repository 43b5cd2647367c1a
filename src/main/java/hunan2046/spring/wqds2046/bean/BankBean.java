/*
 * Response wrapper listing banks, each with an id, a display text and a leaf flag.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class BankBean {

    public String error;
    public int status;
    public String msg;
    public String version;

    public List<Data> data;

    public static class Data{

        //银行id
        public String id;
        //叶子
        public String leaf;
        //银行名字
        public String text;
    }
}
