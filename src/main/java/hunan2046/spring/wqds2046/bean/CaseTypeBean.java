package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Dictionary entries (/a/sys/dict/listData) of one type. data stays null when the reply has none.
 */
public class CaseTypeBean {

    public List<DataEntity> data;

    public static class DataEntity {
        public String id;
        public String text;
        /**
         * Client-side tick in the filter popups; false until the user ticks the entry.
         */
        public boolean select;
    }
}
