/*
 * Declares an empty class; it holds no fields and no behavior.
 */
package hunan2046.spring.wqds2046.bean;

public class BacklogIsDoneListBean {
}
