package gson.config.bean.local;

/**
 * One row of the interstitial show interval table: for an ecpm between ecpmEpFrom and ecpmEpto,
 * the interval to wait between two shows.
 */
public class ItstShowIntervalRange {
    private String ecpmEpFrom;
    private String ecpmEpto;
    private String intervalTime;

    public String getEcpmEpFrom() {
        return ecpmEpFrom;
    }

    public String getEcpmEpto() {
        return ecpmEpto;
    }

    public String getIntervalTime() {
        return intervalTime;
    }
}
