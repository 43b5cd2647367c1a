/*
 * Response for a single backlog process item: status fields wrap a Data object describing the
 * process, its case, its current workflow node and an evidence list. The comment field inside Data
 * carries the handling opinion back to the server, and the numbered checkbox, select and text
 * input slots hold the values of custom form controls.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class BacklogDetailBean {

    public String error;
    public int status;
    public String msg;
    public String version;
    public String comment;
    /**
     * Starts as an empty Data, so code that reads data when nothing has replaced it gets an object
     * rather than null.
     */
    public Data data = new Data();


    public static class Data {

        public String id;  //流程id（process id）
        public boolean isNewRecord;   //是否是新纪录
        public BusCase busCase;  //流程对应的案件
        /**
         * node starts non-null in the same way as data, while busCase and evidenceList stay null
         * until they are filled.
         */
        public Node node = new Node();

        public String additionalData;  //预留字段
        public String preComment;   //上一个流程的处理意见
        public String comment;  //当前流程的处理意见，通过此字段返回到服务端
        public String clickedButton;  //当前流程用户点击的按钮编码
        /**
         * Kept as a string code rather than a boolean, so comparisons must use the text values.
         */
        public String isSubmit;  //是否已提交下一流转，0-未提交，1-已提交

        /**
         * Generic numbered slots; nothing in this class fixes what each one holds.
         */
        public String checkbox1;  //自定义checkbox1
        public String checkbox2;  //自定义checkbox2
        public String checkbox3;  //自定义checkbox3
        public String select1;  //自定义select1
        public String select2;  //自定义select2
        public String select3;  //自定义select3
        public String textInput1;  //自定义textInput1
        public String textInput2;  //自定义textInput2
        public String textInput3;  //自定义textInput3


        // 证据列表
        public List<EvidenceList> evidenceList;


        // 创建时间
        public String createDate;
        // 修改时间
        public String updateDate;
        // 备注
        public String remarks;


        /**
         * Workflow node settings; most flags are carried as strings, and viewConfig and funcConfig
         * are held unparsed as raw strings.
         */
        public static class Node {
            //节点编码
            public String id;
            public boolean isNewRecord;
            //节点名称
            public String nodeName;
            //节点对应姓名
            public String correspondingNode;
            //节点对应姓名文本
            public String correspondingNodeText;
            //此节点是否能生成文书
            public String genDoc;
            //此节点是否能上传附件（filter节点默认不能上传）
            public String hasAttachment;
            //节点状态 这个值为true 不处理
            public String nodeState;
            //配置文件
            public String funcConfig;
            //相同业务下的节点编码(比如：超过30天没回访变更为无效回访)
            public String processClass;
            //页面显示
            public String viewConfig;
            //录入节点字符串（加密数据）
            public String inputView;
        }

        public static class BusCase {
            // 案件ID
            public String id;
            public boolean isNewRecord;
            // 案件name
            public String name;
            // 案件来源
            public String sourcesText;
            // 案件类型
            public String caseTypeText;
        }

        /**
         * Evidence item tied back to its process through processId; its codes are strings, so
         * compare them as text.
         */
        public static class EvidenceList {
            public String id;
            public String processId;
            ///类型 1-客户提供，2-包含业务端，3-快速查询
            public String typeStart3;
            // 证据名称
            public String evidenceName;
            // 是否存在 1=存在，2=不存在
            public String isExists;
            // 证据提供 1-客户提供，2-业务需提供
            public String type;
            // 证据提供文本 1-客户提供，2-业务需提供
            public String typeText;
            // 文件路径
            public String filePath;
        }
    }

}
