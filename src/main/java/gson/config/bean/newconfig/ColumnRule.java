package gson.config.bean.newconfig;

import java.util.List;

/**
 * One value rule of a column: the operator id, its values, and a tag that says which unit a time
 * difference is measured in.
 */
public class ColumnRule {
    private int operateId;
    private List<String> operateValue;
    private String operateTag;

    public int getOperateId() {
        return operateId;
    }

    public List<String> getOperateValue() {
        return operateValue;
    }

    public String getOperateTag() {
        return operateTag;
    }
}
