package gson.config.bean.newconfig;

import java.util.List;

/**
 * One custom parameter of an adz: its name, its default value, and the rules whose first full
 * match gives another value.
 */
public class CustomParam {
    private String paramName;
    private String defaultValue;
    private List<ParamMatchRule> matchRuleList;

    public String getParamName() {
        return paramName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<ParamMatchRule> getMatchRuleList() {
        return matchRuleList;
    }
}
