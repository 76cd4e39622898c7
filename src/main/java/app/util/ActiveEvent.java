package app.util;

import com.common.apm.bean.EventBean;

/**
 * A custom event reported by name through Apm.reportActiveEvent.
 */
public class ActiveEvent extends EventBean {

    public ActiveEvent(String name) {
        this.eventName = name;
    }
}
