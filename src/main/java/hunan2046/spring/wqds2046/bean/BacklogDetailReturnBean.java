/*
 * Payload sent back when a backlog process step is submitted: the process id, the comment, the
 * button the user clicked, the next node and operator, and the custom checkbox, select and text
 * input values. Each field is public and also has a matching getter and setter, so both kinds of
 * access read and write the same state.
 */
package hunan2046.spring.wqds2046.bean;

public class BacklogDetailReturnBean {

    public String id;  //流程id（process id）
    public String additionalData;  //预留字段
    public String comment;  //当前流程的处理意见，通过此字段返回到服务端
    public String clickedButton;  //当前流程用户点击的按钮编码
    public String nextOperator;  //下一流程的处理人


/**
 * Accessors are plain reads and writes with no checks, so null or empty values pass through
 * unchanged.
 */
public String getAdditionalData() {
        return additionalData;
        }

public String getCheckbox1() {
        return checkbox1;
        }

public String getCheckbox3() {
        return checkbox3;
        }

public String getCheckbox2() {
        return checkbox2;
        }

public String getClickedButton() {
        return clickedButton;
        }

public String getComment() {
        return comment;
        }

public String getId() {
        return id;
        }

/**
 * nextNodeCode is declared further down in the class; Java lets methods refer to fields declared
 * after them.
 */
public String getNextNodeCode() {
        return nextNodeCode;
        }

public String getNextOperator() {
        return nextOperator;
        }

public String getSelect1() {
        return select1;
        }

public String getSelect2() {
        return select2;
        }

public String getSelect3() {
        return select3;
        }

public String getTextInput1() {
        return textInput1;
        }

public String getTextInput2() {
        return textInput2;
        }

public String getTextInput3() {
        return textInput3;
        }

/**
 * Setters only assign; no field is derived from any other, so each value the server needs has to
 * be set on its own.
 */
public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
        }

public void setCheckbox1(String checkbox1) {
        this.checkbox1 = checkbox1;
        }

public void setCheckbox2(String checkbox2) {
        this.checkbox2 = checkbox2;
        }

public void setCheckbox3(String checkbox3) {
        this.checkbox3 = checkbox3;
        }

public void setClickedButton(String clickedButton) {
        this.clickedButton = clickedButton;
        }

public void setComment(String comment) {
        this.comment = comment;
        }

public void setId(String id) {
        this.id = id;
        }

public void setNextNodeCode(String nextNodeCode) {
        this.nextNodeCode = nextNodeCode;
        }

public void setNextOperator(String nextOperator) {
        this.nextOperator = nextOperator;
        }

public void setSelect1(String select1) {
        this.select1 = select1;
        }

public void setSelect2(String select2) {
        this.select2 = select2;
        }

public void setTextInput1(String textInput1) {
        this.textInput1 = textInput1;
        }

public void setSelect3(String select3) {
        this.select3 = select3;
        }

public void setTextInput2(String textInput2) {
        this.textInput2 = textInput2;
        }

public void setTextInput3(String textInput3) {
        this.textInput3 = textInput3;
        }


    /**
     * Paired with nextOperator: together they name the node the step moves to and who handles it
     * there.
     */
    public String nextNodeCode;  //下一节点

    /**
     * Same slot names as in BacklogDetailBean.Data, so the values can be copied across name by
     * name.
     */
    public String select1;  //自定义select1
    public String select2;  //自定义select2
    public String select3;  //自定义select3
    public String textInput1;  //自定义textInput1
    public String textInput2;  //自定义textInput2
    public String textInput3;  //自定义textInput3

    /**
     * Checkbox values are strings like the other slots, so the caller decides how a checked state
     * is written.
     */
    public String checkbox1;  //自定义checkbox1
    public String checkbox2;  //自定义checkbox2
    public String checkbox3;  //自定义checkbox3

}
