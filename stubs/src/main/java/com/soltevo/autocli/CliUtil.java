/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.lang.model.SourceVersion;

/**
 * Mapping between command words and handler classes: {@code transition cbt volumepair add} is the class
 * {@code <root>.transition.cbt.volumepair.TransitionCbtVolumepairAdd}; all words but the last name the
 * package, all words in camel case name the class, and a word may join several with hyphens
 * ({@code add-cluster-info} is {@code AddClusterInfo}).
 */
public final class CliUtil {

    private CliUtil() {
    }

    /** @return {@code word} as a package name segment: a Java keyword gets a trailing underscore */
    public static String escapeReservedWord(String word) {
        return SourceVersion.isKeyword(word) ? word + "_" : word;
    }

    /** @return the command word of package segment {@code segment} (undoes {@link #escapeReservedWord}) */
    public static String unescapeReservedWord(String segment) {
        String word = segment.endsWith("_") ? segment.substring(0, segment.length() - 1) : segment;
        return SourceVersion.isKeyword(word) ? word : segment;
    }

    /** @return {@code word} in camel case: {@code add-cluster-info} gives {@code AddClusterInfo} */
    public static String toCamelCase(String word) {
        StringBuilder result = new StringBuilder();
        for (String part : word.split("-")) {
            if (!part.isEmpty()) {
                result.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return result.toString();
    }

    /** @return the hyphenated command word of a camel-case name: {@code ShowAll} gives {@code show-all} */
    public static String fromCamelCase(String name) {
        return name.replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", "-").toLowerCase(Locale.ROOT);
    }

    /**
     * @param rootPackage the package the command words start below
     * @param handlerClass a handler class under {@code rootPackage}
     * @return the command words of {@code handlerClass}
     */
    public static String[] getCommandArrayForHandler(String rootPackage, Class<?> handlerClass) {
        List<String> words = new ArrayList<String>();
        String packageName = handlerClass.getName().substring(0, handlerClass.getName().lastIndexOf('.'));
        StringBuilder prefix = new StringBuilder();
        if (packageName.startsWith(rootPackage + ".")) {
            for (String segment : packageName.substring(rootPackage.length() + 1).split("\\.")) {
                String word = unescapeReservedWord(segment);
                words.add(word);
                prefix.append(toCamelCase(word));
            }
        }
        String name = handlerClass.getSimpleName();
        if (name.regionMatches(true, 0, prefix.toString(), 0, prefix.length())) {
            name = name.substring(prefix.length());
        }
        if (!name.isEmpty()) {
            words.add(fromCamelCase(name));
        }
        return words.toArray(new String[0]);
    }
}
