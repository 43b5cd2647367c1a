package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Product category tree, one level per reply. data stays null when the reply has none.
 */
public class GoodsTypeBean {

    public List<DataEntity> data;

    public static class DataEntity {
        public String id;
        public String text;
        public String name;
    }
}
