package gson.config.bean.newconfig;

import java.util.List;

/**
 * One condition on a local column: the column id and the value rules that column must meet.
 */
public class Rule {
    private int columnId;
    private List<ColumnRule> columnsRule;

    public int getColumnId() {
        return columnId;
    }

    public List<ColumnRule> getColumnsRule() {
        return columnsRule;
    }
}
