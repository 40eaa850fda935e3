package com.soltevo.transition.common.option;

import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.util.Validator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.configuration.ConfigurationException;
import org.springframework.core.convert.ConversionService;
import org.springframework.format.support.DefaultFormattingConversionService;

/**
 * The tool's option value store, shared by the whole process. Values are read, in order of
 * priority, from the system properties prefixed with "tool." (e.g. tool.install.dir gives
 * install.dir), then from &lt;tool.install.dir&gt;/etc/conf/transition-tool.conf, which also
 * receives the values set through this store. An option found in neither falls back to its own
 * default; options without one read the defaults of {@link TransitionEnvironmentDefaults}.
 */
public final class TransitionOptionValueStore extends CachingOptionValueStore {

    /**
     * Guarded by the class lock through the synchronized getter.
     */
    private static TransitionOptionValueStore optionValueStore;

    private TransitionOptionValueStore(MutableOptionValueStore delegate) {
        super(delegate);
    }

    /**
     * Created on the first call, after which the same instance is returned.
     */
    public static synchronized TransitionOptionValueStore getOptionValueStore() {
        // If create() throws, the field stays null and the next call tries again.
        if (optionValueStore == null) {
            optionValueStore = create();
        }
        return optionValueStore;
    }

    private static TransitionOptionValueStore create() {
        ConversionService conversionService = new DefaultFormattingConversionService();
        Validator validator = new Validator();
        try {
            // Also publishes the table read by the static getters of TransitionEnvironmentDefaults.
            Properties defaults = TransitionEnvironmentDefaults.createConfiguration();
            // Only string-valued properties are copied, including those reached through nested
            // Properties defaults.
            Map<String, String> defaultValues = new HashMap<String, String>();
            for (String name : defaults.stringPropertyNames()) {
                defaultValues.put(name, defaults.getProperty(name));
            }
            OptionValueStore defaultValueStore =
                    new MapOptionValueStore(conversionService, validator, null, defaultValues);

            File confFile = new File(new File(new File(System.getProperty(
                    TransitionEnvironmentDefaults.OPTION_NAME_TOOL_INSTALL_DIR), "etc"), "conf"),
                    TransitionEnvironmentDefaults.TOOL_CONF_FILE);
            PropertiesFileOptionValueStore fileStore = new PropertiesFileOptionValueStore(conversionService,
                    validator, null, defaultValueStore, confFile);
            // Falls back to the same defaults store as the file store.
            SystemPropertiesOptionValueStore systemPropertiesStore = new SystemPropertiesOptionValueStore(
                    conversionService, validator, defaultValueStore, TransitionEnvironmentDefaults.TOOL_OPTION_PREFIX);
            return new TransitionOptionValueStore(
                    new CompositeMutableOptionValueStore(fileStore, systemPropertiesStore, fileStore));
        } catch (ConfigurationException e) {
            // Both checked failures become the same unchecked exception, so callers of
            // getOptionValueStore need no throws clause.
            throw new IllegalStateException(MsgKey.TRANSITION_CREATING_OPTIONVALUESTORE_FAILED.localize(), e);
        } catch (IOException e) {
            throw new IllegalStateException(MsgKey.TRANSITION_CREATING_OPTIONVALUESTORE_FAILED.localize(), e);
        }
    }

}
