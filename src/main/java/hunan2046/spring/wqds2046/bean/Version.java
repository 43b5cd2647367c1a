/*
 * Version record with an int code, a name, a url and note strings, without the status envelope.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class Version {

    public int versionCode;
    public String versionName;
    public String url;
    public List<String> updateNotes;
}
