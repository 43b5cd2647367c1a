/*
 * Response wrapper with error, status and message around a flat list of address entries, each
 * linked to its parent through parentId.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class AddressBean {

    public String error;

    public int status;

    public String msg;

    public List<DataEntity> data;

    public static class DataEntity {

        public String id;

        public String parentId;

        public String text;

        public String leaf;
    }
}
