package gson.config.bean.local;

/**
 * The test tags of one rota (rota test and group test), added to the ad events of that rota and
 * sent with the config request.
 */
public class AdzTag {
    private String rotaTest;
    private String groupTest;

    public String getRotaTest() {
        return rotaTest;
    }

    public String getGroupTest() {
        return groupTest;
    }
}
