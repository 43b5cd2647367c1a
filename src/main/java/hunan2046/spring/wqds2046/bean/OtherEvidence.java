/*
 * Holds one evidence item as an id, a type and a path.
 */
package hunan2046.spring.wqds2046.bean;

public class OtherEvidence {

    public String id;
    public String type;
    public String path;
}
