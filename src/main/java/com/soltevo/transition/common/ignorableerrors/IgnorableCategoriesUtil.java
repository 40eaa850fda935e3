package com.soltevo.transition.common.ignorableerrors;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * The Class IgnorableCategoriesUtil used for reading all the file and get the
 * map of IgnorableCategories from the file.
 */
public final class IgnorableCategoriesUtil {

    /** ObjectMapper instance used for deserialization. */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);


    /**
     * Instantiates a new ignorable categories util.
     */
    private IgnorableCategoriesUtil() {}

    /**
     * Gets the all ignorable categories map.
     * 
     * @return the all ignorable categories map
     * @throws TransitionException
     *             the transition exception
     */
    public static Map<EIgnorableCategory, IgnorableCategory> getAllIgnorableCategoriesMap() throws TransitionException {
        // The file is read again on every call, with no caching, so edits to it take effect on the
        // next call.
        IgnorableCategories ignorableCategories = readFileAndGetData();

        return ignorableCategories.getIgnorableCategories();
    }

    /**
     * Read file and get data.
     * 
     * @return the ignorable categories
     * @throws TransitionException
     *             the transition exception
     */
    private static IgnorableCategories readFileAndGetData() throws TransitionException {
        IgnorableCategories ignorableCategories = null;
        // Reads are serialized on the shared mapper, so concurrent callers read the file one at a
        // time.
        synchronized (MAPPER) {
            File file = null;
            try {
                // The directory comes from the ETC_DIR option at call time. A missing file or
                // malformed JSON surfaces as an IOException, which is wrapped in
                // TransitionException.
                file = new File(TransitionEnvironmentProperties.ETC_DIR.get(getOptionValueStore()), FILE_NAME);
                ignorableCategories = MAPPER.readValue(file, IgnorableCategories.class);

            } catch (IOException e) {
                throw new TransitionException(e);
            }
            return ignorableCategories;

        }
    }

    /**
     * Gets the option value store.
     *
     * @return the option value store
     */
    private static OptionValueStore getOptionValueStore() {
        return TransitionOptionValueStore.getOptionValueStore();
    }


    /** Ignorable categories file name. */
    private static final String FILE_NAME = "ignorable-categories.json";
}
