package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Goods of one product category. data stays null when the reply has none.
 */
public class CategoryDetailBean {

    public List<DataEntity> data;

    public static class DataEntity {
        public String name;
        // 规格型号
        public String model;
        public String barcode;
        public String antifakeDocUrl;
    }
}
