/*
 * An abstract download callback that only passes the destination directory and file name on to the
 * library's FileCallBack; subclasses supply the handling of the result.
 */
package hunan2046.spring.wqds2046.util.http;

import com.zhy.http.okhttp.callback.FileCallBack;

/**
 * 下载文件到 destFileDir/destFileName
 */
public abstract class MyFileCallback extends FileCallBack {

    public MyFileCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }
}
