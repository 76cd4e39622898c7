package gson.config.bean.newconfig;

import java.util.List;

/**
 * A value of a custom parameter with the conditions (all of them) under which it applies.
 */
public class ParamMatchRule {
    private String matchValue;
    private List<Rule> rule;

    public String getMatchValue() {
        return matchValue;
    }

    public List<Rule> getRule() {
        return rule;
    }
}
