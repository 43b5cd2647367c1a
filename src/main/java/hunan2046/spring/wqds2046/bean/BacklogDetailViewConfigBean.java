/*
 * Describes a process step screen: its action buttons, checkboxes and text inputs, plus hint texts
 * for the comment and attachment areas.
 */
package hunan2046.spring.wqds2046.bean;

import java.util.List;

public class BacklogDetailViewConfigBean {


    public List<Buttons> buttons;
    public List<Checkboxs> checkboxs;
    public List<TextInputs> textInputs;
    /**
     * Both hints start as empty strings instead of null, so they can be shown without a null check
     * when nothing sets them.
     */
    public String commentTips = "";
    public String attachmentTips = "";

    public static class TextInputs {
        public String name;
        public String value;
        public String label;
        public String inputTips;
        public String type;

    }

    public static class Checkboxs {
        public String name;
        public String value;
        public String checked;
        public String label;
    }

    public static class Buttons {
        public String name;
        public String nodeCode;
        public String label;
        public String nextExecutor;
        public String popTips;
    }


}
