/*
 * Builds an IgnorableCategories model holding one entry per EIgnorableCategory constant, each with
 * a placeholder description, then has a Jackson mapper read a JSON file at a fixed path and write
 * the built model back over it. An IOException on the read ends main before the write.
 */
package com.soltevo.transition.common.ignorableerrors;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class IgnorableErrorsTest {

    /**
     * Instantiates a new test ignorable.
     */
    private IgnorableErrorsTest() {}

    /**
     * Main.
     * 
     * @param args
     *            the args
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static void main(String[] args) throws IOException {
        IgnorableCategories ignorableCategories = new IgnorableCategories();
        Map<EIgnorableCategory, IgnorableCategory> ignorableCategoriesMap = new HashMap<EIgnorableCategory, IgnorableCategory>();
        // One map key per enum constant, so the written file lists every defined category.
        for (EIgnorableCategory category : EIgnorableCategory.values()) {
            IgnorableCategory ignorableCategory = new IgnorableCategory();
            ignorableCategory.setDescription("Example Description ");

            ignorableCategoriesMap.put(category, ignorableCategory);
        }
        ignorableCategories.setIgnorableCategories(ignorableCategoriesMap);
        // Configured the same way as IgnorableCategoriesUtil's mapper: comments are allowed when
        // reading and output is indented.
        ObjectMapper mapper = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        synchronized (mapper) {
            IgnorableCategories ignorableCategoriesExists = mapper.readValue(new File("/home/example-user/dev/etc/ignorable.json"), IgnorableCategories.class);
            ignorableCategoriesExists.setIgnorableCategories(null);
        }

        synchronized (mapper) {
            // Replaces the file's contents with the model built above.
            mapper.writeValue(new File("/home/example-user/dev/etc/ignorable.json"), ignorableCategories);
        }
    }

}
