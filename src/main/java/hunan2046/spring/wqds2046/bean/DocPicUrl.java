package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Server-rendered document pages: data holds the relative image paths, each loaded as
 * BASEURL + path. data stays null when the reply has none.
 */
public class DocPicUrl {

    public List<String> data;
}
