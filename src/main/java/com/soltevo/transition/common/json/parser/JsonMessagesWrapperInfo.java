package com.soltevo.transition.common.json.parser;

import java.util.Map;

/**
 * Contents of an operational messages json file: the operational messages and the option
 * precheck entries, each keyed by name.
 */
public class JsonMessagesWrapperInfo {

    /**
     * Both maps are null until set and are kept as given, not copied.
     */
    private Map<String, OperationalMessageInfo> operationalMessageObject;

    private Map<String, OptionsPrecheckInfo> optionPrecheckObject;

    /**
     * The getters return the held maps themselves, so changes through them are seen by every
     * holder.
     */
    public Map<String, OperationalMessageInfo> getOperationalMessageObject() {
        return operationalMessageObject;
    }

    public void setOperationalMessageObject(Map<String, OperationalMessageInfo> operationalMessageObject) {
        this.operationalMessageObject = operationalMessageObject;
    }

    public Map<String, OptionsPrecheckInfo> getOptionPrecheckObject() {
        return optionPrecheckObject;
    }

    public void setOptionPrecheckObject(Map<String, OptionsPrecheckInfo> optionPrecheckObject) {
        this.optionPrecheckObject = optionPrecheckObject;
    }
}
