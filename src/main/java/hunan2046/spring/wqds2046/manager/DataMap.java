/*
 * Holds a string map as a Serializable value; setMap stores its own HashMap copy, or null, and
 * getMap returns that held map.
 */
package hunan2046.spring.wqds2046.manager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过 Intent 传递查询参数
 */
public class DataMap implements Serializable {

    private Map<String, String> map;

    public void setMap(Map<String, String> map) {
        this.map = map == null ? null : new HashMap<>(map);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
