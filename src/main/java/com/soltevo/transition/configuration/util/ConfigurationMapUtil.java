/*
 * Stores one session's ConfigTransitionMap as indented JSON in a file inside that session's
 * directory, and turns its entries into API transfer objects. The constructor fixes the file path;
 * getConfigTransitionMap loads the file once and caches the result in the instance,
 * saveConfigTransitionMap writes that cached object back, and getTransitionConfigInfo converts
 * only the cached object. getConfigTransitionMap therefore has to run first for the other two
 * methods to work on stored data. Every read and write locks the one static mapper.
 */
package com.soltevo.transition.configuration.util;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.transition.api.transition.TransitionConfigElement;
import com.soltevo.transition.api.transition.TransitionConfigInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.configuration.ConfigTransitionMap;
import com.soltevo.transition.configuration.ConfigurationElement;
import com.soltevo.transition.configuration.ConfigurationInformation;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Util class that loads and save the transition Configuration information in JSon format.
 */

public class ConfigurationMapUtil {

    /**
     * Shared by every instance; it writes indented output and reads JSON that contains comments,
     * so a hand-edited file with comments still parses.
     */
    private static final ObjectMapper mapper;

    static {
        mapper = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true).configure(
                JsonParser.Feature.ALLOW_COMMENTS, true);
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigurationMapUtil.class);

    /** Name of JSONfile that stores the ConfigTransitionMap. */
    private static final String CONFIG_INFO = "ConfigTransitionInfo.json";

    /**
     * Set once by the constructor, so an instance always reads and writes the same file.
     */
    private final transient String configMapFileName;

    /**
     * Null until getConfigTransitionMap loads or creates it.
     */
    private transient ConfigTransitionMap configMap;

    public ConfigurationMapUtil(String sessionName) throws TransitionSessionException {
        TransitionSession session = TransitionSession.getTransitionSession(sessionName);
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        // For example, a top directory of /data/sessions and a session named s1 give
        // /data/sessions/s1/ConfigTransitionInfo.json; the name comes from the looked-up session,
        // not from the argument.
        this.configMapFileName = TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(optionValueStore)
                + File.separator + session.getSessionName() + File.separator + CONFIG_INFO;
    }

    /**
     * Returns preserved ConfigTransitionMap
     */
    public ConfigTransitionMap getConfigTransitionMap() {
        // Only the first call touches the file; later calls return the same cached object,
        // including any changes made through getConfigMap.
        if (configMap == null) {
            try {
                // Locking the static mapper serializes file access across all instances in the
                // JVM.
                synchronized (mapper) {
                    configMap = mapper.readValue(new File(configMapFileName), ConfigTransitionMap.class);
                }
            } catch (IOException exception) {
                // A missing file is only logged, and an empty map takes its place so callers get a
                // non-null result; a stored file that cannot be read is reported by an exception.
                LOGGER.error("Error while loading ConfigTransitionMap", exception);
                if (new File(configMapFileName).exists()) {
                    throw new IllegalStateException("Error while loading ConfigTransitionMap", exception);
                }
                configMap = new ConfigTransitionMap();
            }
        }
        return configMap;
    }

    public void saveConfigTransitionMap() {
        try {
            synchronized (mapper) {
                // Writes the cached object as it stands, so changes callers made to the returned
                // map are what get stored.
                mapper.writeValue(new File(configMapFileName), configMap);
            }
        } catch (IOException exception) {
            // Failures are only logged; the caller gets no signal that the file was not written.
            LOGGER.error("Error while saving ConfigTransitionMap", exception);
        }
    }

    public List<TransitionConfigInfo> getTransitionConfigInfo() {
        List<TransitionConfigInfo> destCfgList = null;
        // Gives null instead of an empty list when nothing is loaded or the map has no entries, so
        // callers must check for null.
        if (configMap != null && !CollectionUtils.isEmpty(configMap.getConfigMap())) {
            destCfgList = new ArrayList<TransitionConfigInfo>();
            // Map keys are dropped and output order follows HashMap iteration, not insertion
            // order; null entries are skipped.
            for (ConfigurationInformation srcConfInfo : configMap.getConfigMap().values()) {
                if (srcConfInfo != null) {
                    TransitionConfigInfo destTranConfInfo = new TransitionConfigInfo();
                    destTranConfInfo.withFeatureName(srcConfInfo.getFeatureName())
                            .withFeatureType(srcConfInfo.getFeatureType())
                            .withFeatureDescription(srcConfInfo.getFeatureDescription())
                            .withConfigured7mode(srcConfInfo.isConfigured7Mode())
                            .withConfigurationInScope(srcConfInfo.isInScopeOfSession())
                            .withTransition(srcConfInfo.isWillTransition());
                    // Added before its elements are filled in; the element list is attached by
                    // reference, so the later additions still show up in it.
                    destCfgList.add(destTranConfInfo);
                    List<ConfigurationElement> srcConfigElements = srcConfInfo.getConfigElements();
                    // A null source list leaves the destination's elements unset, while an empty
                    // one yields an empty list.
                    if (srcConfigElements != null) {
                        List<TransitionConfigElement> destConfigEleList = new ArrayList<TransitionConfigElement>();
                        destTranConfInfo.setConfigElements(destConfigEleList);
                        for (ConfigurationElement cfgEle : srcConfigElements) {
                            TransitionConfigElement destConfigEle = new TransitionConfigElement();
                            destConfigEle.withConfigElementName7mode(cfgEle.getElementName7Mode())
                                    .withConfigElementNameCmode(cfgEle.getElementNameCMode())
                                    .withValue7mode(cfgEle.getValue7Mode()).withValueCmode(cfgEle.getValueCMode())
                                    .withTransition(cfgEle.isWillTransition())
                                    .withTransitionResult(cfgEle.isTransitionResult());
                            destConfigEleList.add(destConfigEle);
                        }
                    }
                }
            }
        }
        return destCfgList;
    }
}
