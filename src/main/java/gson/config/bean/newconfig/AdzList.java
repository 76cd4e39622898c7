package gson.config.bean.newconfig;

import java.util.HashMap;
import java.util.List;

/**
 * One adz of the asset app config: its key, the rota rules tried in order to pick its rota file,
 * and its custom parameters by name.
 */
public class AdzList {
    private String zkey;
    private List<RotaConfigRule> rotaList;
    private HashMap<String, CustomParam> customParamMap;

    public String getZkey() {
        return zkey;
    }

    public List<RotaConfigRule> getRotaList() {
        return rotaList;
    }

    public HashMap<String, CustomParam> getCustomParamMap() {
        return customParamMap;
    }
}
