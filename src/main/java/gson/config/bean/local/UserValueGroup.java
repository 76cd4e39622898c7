package gson.config.bean.local;

import java.util.List;

/**
 * The user value group of an adz: the time and show limits of the group, its reset period and the
 * ecpm levels that separate the groups.
 */
public class UserValueGroup {
    private double timeLimit;
    private int timesLimit;
    private double resetPeriod;
    private List<String> ecpmLevels;

    public double getTimeLimit() {
        return timeLimit;
    }

    public int getTimesLimit() {
        return timesLimit;
    }

    public double getResetPeriod() {
        return resetPeriod;
    }

    public List<String> getEcpmLevels() {
        return ecpmLevels;
    }
}
