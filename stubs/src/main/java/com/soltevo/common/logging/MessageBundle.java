/*
 * Stand-in for the in-house logging library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.logging;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Looks up and formats the message of a {@link MessageKey} in the properties bundle named by its enum's {@link Bundle}. */
public final class MessageBundle {

    private static final Logger LOGGER = LoggerFactory.getLogger(MessageBundle.class);

    /** Loaded bundles by resource path; a bundle that could not be read is cached as empty. */
    private static final Map<String, Properties> BUNDLES = new ConcurrentHashMap<>();

    private MessageBundle() {
    }

    /**
     * @return the localized text of {@code key} with {@link MessageFormat} placeholders filled from
     *         {@code args}; the property name followed by the arguments if the bundle or key is missing.
     */
    public static String localizeMessage(MessageKey key, Object... args) {
        Class<?> keyClass = key instanceof Enum ? ((Enum<?>) key).getDeclaringClass() : key.getClass();
        Bundle bundle = null;
        for (Class<?> c = keyClass; c != null && bundle == null; c = c.getSuperclass()) {
            bundle = c.getAnnotation(Bundle.class);
        }
        String pattern = null;
        if (bundle != null) {
            Properties properties = BUNDLES.computeIfAbsent(bundle.value(), path -> load(path, keyClass));
            pattern = properties.getProperty(key.getPropertyName());
        }
        if (pattern == null) {
            return fallback(key, args);
        }
        try {
            return new MessageFormat(pattern, Locale.getDefault()).format(args == null ? new Object[0] : args);
        } catch (IllegalArgumentException e) {
            LOGGER.warn("Malformed message pattern for key {}: {}", key.getPropertyName(), pattern, e);
            return fallback(key, args);
        }
    }

    private static String fallback(MessageKey key, Object[] args) {
        return args == null || args.length == 0 ? key.getPropertyName()
                : key.getPropertyName() + " " + Arrays.toString(args);
    }

    private static Properties load(String path, Class<?> keyClass) {
        String resource = path + ".properties";
        Properties properties = new Properties();
        ClassLoader loader = keyClass.getClassLoader() != null ? keyClass.getClassLoader()
                : ClassLoader.getSystemClassLoader();
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) {
                LOGGER.warn("Message bundle {} not found", resource);
                return properties;
            }
            properties.load(new StringReader(decode(in.readAllBytes())));
        } catch (IOException e) {
            LOGGER.warn("Cannot read message bundle {}", resource, e);
        }
        return properties;
    }

    /** Decodes as UTF-8, falling back to ISO-8859-1 like {@link java.util.PropertyResourceBundle}. */
    private static String decode(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }
}
