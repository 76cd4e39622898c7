package gson.config.bean.newconfig;

import java.util.List;

/**
 * One rota choice of an adz: the rota id, the conditions that select it, and what the rota holds
 * (rule code, mediation type, group type, whether its waterfall or bidding list is empty).
 */
public class RotaConfigRule {
    private int rotaId;
    private List<Rule> condition;
    private int reqOpzRule;
    private int jhType;
    private int groupType;
    private boolean wfEmpty;
    private boolean biddingEmpty;

    public int getRotaId() {
        return rotaId;
    }

    public List<Rule> getCondition() {
        return condition;
    }

    public int getReqOpzRule() {
        return reqOpzRule;
    }

    public int getJhType() {
        return jhType;
    }

    public int getGroupType() {
        return groupType;
    }

    public boolean isWfEmpty() {
        return wfEmpty;
    }

    public boolean isBiddingEmpty() {
        return biddingEmpty;
    }
}
