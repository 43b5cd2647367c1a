/*
 * Response wrapper listing the attachments of a case; each entry carries its case id, name, file
 * path and a type code that separates photos from files.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class AttachmentList {

    public String error;
    public int status;
    public String msg;
    public String version;
    public List<Data> data;

    public static class Data {

        public String id;        //附件 id
        public String caseId;    //案件 id
        public String attachmentName;  //附件名称
        public String filePath;  //文件地址
        public String type;  //附件类型 0-照片，1-文件
        public boolean isNewRecord;
    }
}
