/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autocli.parse.ParseException;
import com.soltevo.common.logging.MessageKey;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Runs one command line. The leading words name a {@link Cli} handler class under the root package
 * (see {@link CliUtil}); the rest are the {@link CliOption} options of the handler's public
 * {@code execute(...)} method. The handler is built with the context, its response is written to the
 * output writer and returned; its execution status is the exit status. "help" after the command words,
 * or a help option, prints the help of the command or the list of the commands below the words, from
 * the {@code <words>.summary} and {@code <words>.description} messages of the MsgKey enum in the
 * package of the command.
 */
public class CliExecutor {

    /** Options that ask for help with every command, unless the command has an option of that name. */
    public static final Set<String> DEFAULT_GLOBAL_OPTIONS =
            Collections.unmodifiableSet(new LinkedHashSet<String>(Arrays.asList("-h", "--help")));

    /** The word that asks for help, after the command words. */
    public static final String HELP_WORD = "help";

    /** Execution status of a command line that names no command or whose options cannot be read. */
    public static final int USAGE_ERROR_STATUS = 1;

    private static final Logger LOGGER = LoggerFactory.getLogger(CliExecutor.class);
    private static final String NL = System.lineSeparator();

    private final String rootPackage;
    private final Object context;
    private final CliExceptionHandler exceptionHandler;
    private final CliResponseListener responseListener;
    private final int maxCommandDepth;
    private final Set<String> globalOptions;
    private final Writer out;
    private final Writer err;
    /** Handler classes by command key (see {@link #key}), found at first use. */
    private Map<String, Class<?>> handlers;

    /**
     * @param rootPackage the package the handler classes are found under
     * @param context handed to the constructor of each handler
     * @param exceptionHandler gives the response to an exception of a handler
     * @param responseListener told about every command line handled
     * @param maxCommandDepth the largest number of words a command has
     * @param globalOptions options that ask for help, e.g. {@link #DEFAULT_GLOBAL_OPTIONS}
     * @param out receives the responses and help
     * @param err receives usage errors and deprecation warnings
     */
    public CliExecutor(String rootPackage, Object context, CliExceptionHandler exceptionHandler,
            CliResponseListener responseListener, int maxCommandDepth, Set<String> globalOptions, Writer out,
            Writer err) {
        this.rootPackage = rootPackage;
        this.context = context;
        this.exceptionHandler = exceptionHandler;
        this.responseListener = responseListener;
        this.maxCommandDepth = maxCommandDepth;
        this.globalOptions = globalOptions;
        this.out = out;
        this.err = err;
    }

    /** Runs the command line {@code args}; returns the response, whose status is the exit status. */
    public CliResponse execute(String[] args) {
        List<String> words = new ArrayList<String>();
        int first = 0;
        while (first < args.length && !isOption(args[first])) {
            words.add(args[first++]);
        }
        List<String> options = Arrays.asList(args).subList(first, args.length);

        int depth = Math.min(words.size(), maxCommandDepth);
        while (depth > 0 && !handlers().containsKey(key(words.subList(0, depth)))) {
            depth--;
        }
        if (depth == 0) {
            return executeGroup(args, words, options);
        }
        Class<?> handlerClass = handlers().get(key(words.subList(0, depth)));
        List<String> extraWords = words.subList(depth, words.size());
        Method method = findExecuteMethod(handlerClass);
        List<OptionSpec> specs = method == null ? Collections.<OptionSpec>emptyList() : optionSpecs(method);

        if ((!extraWords.isEmpty() && HELP_WORD.equalsIgnoreCase(extraWords.get(0))) || asksForHelp(options, specs)) {
            write(out, commandHelp(handlerClass, specs));
            return finish(args, handlerClass, true, new SimpleTextResponse(), null);
        }
        Object[] values;
        try {
            if (!extraWords.isEmpty()) {
                throw new ParseException(MsgKey.CLI_UNEXPECTED_ARGUMENT.localize(extraWords.get(0)));
            }
            values = parseOptions(options, specs, method == null ? 0 : method.getParameterCount());
        } catch (ParseException e) {
            return finish(args, handlerClass, false, usageError(e.getMessage(), commandHelp(handlerClass, specs)), e);
        }
        return run(args, handlerClass, method, values);
    }

    /** Command line whose words name no command: the help of the commands below them, or an error. */
    private CliResponse executeGroup(String[] args, List<String> words, List<String> options) {
        List<String> group = words;
        boolean help = false;
        if (!words.isEmpty() && HELP_WORD.equalsIgnoreCase(words.get(words.size() - 1))) {
            group = words.subList(0, words.size() - 1);
            help = true;
        }
        for (String option : options) {
            help |= globalOptions.contains(option);
        }
        if (isGroup(group)) {
            if (help) {
                write(out, groupHelp(group));
                return finish(args, null, true, new SimpleTextResponse(), null);
            }
            String message = group.isEmpty() ? null : MsgKey.CLI_INCOMPLETE_COMMAND.localize(String.join(" ", group));
            return finish(args, null, false, usageError(message, groupHelp(group)),
                    message == null ? null : new ParseException(message));
        }
        int known = group.size();
        while (known > 0 && !isGroup(group.subList(0, known))) {
            known--;
        }
        String message = MsgKey.CLI_UNKNOWN_COMMAND.localize(String.join(" ", words));
        return finish(args, null, help, usageError(message, groupHelp(group.subList(0, known))),
                new ParseException(message));
    }

    /** Builds the handler, calls it and writes its response. */
    private CliResponse run(String[] args, Class<?> handlerClass, Method method, Object[] values) {
        Cli cli = handlerClass.getAnnotation(Cli.class);
        if (!cli.deprecatedBy().isEmpty()) {
            write(err, MsgKey.CLI_DEPRECATED.localize(commandString(handlerClass), cli.deprecatedBy()) + NL);
        }
        CliResponse response = null;
        Throwable failure = null;
        try {
            if (method == null) {
                throw new IllegalStateException(handlerClass.getName() + " has no public execute method");
            }
            response = (CliResponse) method.invoke(newHandler(handlerClass), values);
            if (response == null) {
                response = new SimpleTextResponse();
            }
        } catch (InvocationTargetException e) {
            failure = e.getCause();
        } catch (ReflectiveOperationException | RuntimeException e) {
            failure = e;
        }
        if (failure != null) {
            LOGGER.debug("Command {} failed", commandString(handlerClass), failure);
            response = exceptionHandler.handleException(failure);
        }
        StringWriter text = new StringWriter();
        try {
            response.writeTo(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String output = text.toString();
        write(out, output.isEmpty() || output.endsWith("\n") ? output : output + NL);
        return finish(args, handlerClass, false, response, failure);
    }

    private CliResponse finish(String[] args, Class<?> handlerClass, boolean isHelp, CliResponse response,
            Throwable failure) {
        if (responseListener != null && args.length > 0) {
            responseListener.handleResponse(args, handlerClass, isHelp, response, failure);
        }
        return response;
    }

    private CliResponse usageError(String message, String help) {
        write(err, (message == null ? "" : message + NL + NL) + help);
        return new SimpleTextResponse("", USAGE_ERROR_STATUS);
    }

    private Object newHandler(Class<?> handlerClass) throws ReflectiveOperationException {
        for (Constructor<?> constructor : handlerClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(context)) {
                return constructor.newInstance(context);
            }
        }
        return handlerClass.getConstructor().newInstance();
    }

    private static Method findExecuteMethod(Class<?> handlerClass) {
        for (Method method : handlerClass.getMethods()) {
            if ("execute".equals(method.getName()) && !Modifier.isStatic(method.getModifiers())
                    && CliResponse.class.isAssignableFrom(method.getReturnType())) {
                return method;
            }
        }
        return null;
    }

    // -------------------- options --------------------

    /** An annotated parameter of an execute method. */
    private static final class OptionSpec {
        private final CliOption option;
        private final Class<?> type;
        private final int index;

        private OptionSpec(CliOption option, Class<?> type, int index) {
            this.option = option;
            this.type = type;
            this.index = index;
        }

        private boolean takesValue() {
            return option.hasValue() || type != Boolean.class && type != boolean.class;
        }

        private String name() {
            return "--" + option.longName();
        }

        private String usage() {
            String value = !takesValue() ? "" : type == Boolean.class || type == boolean.class ? " <true|false>"
                    : " <" + option.longName() + ">";
            return (option.shortName() == '\0' ? "" : "-" + option.shortName() + ", ") + name() + value;
        }
    }

    private static List<OptionSpec> optionSpecs(Method method) {
        List<OptionSpec> specs = new ArrayList<OptionSpec>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof CliOption) {
                    specs.add(new OptionSpec((CliOption) annotation, method.getParameterTypes()[i], i));
                }
            }
        }
        return specs;
    }

    private boolean asksForHelp(List<String> options, List<OptionSpec> specs) {
        for (String option : options) {
            if (globalOptions.contains(option) && findOption(specs, option) == null) {
                return true;
            }
        }
        return false;
    }

    /** @return the option {@code token} ({@code --long-name} or {@code -s}) names, null if none */
    private static OptionSpec findOption(List<OptionSpec> specs, String token) {
        for (OptionSpec spec : specs) {
            if (token.startsWith("--") ? token.substring(2).equals(spec.option.longName())
                    : token.length() == 2 && token.charAt(1) == spec.option.shortName()) {
                return spec;
            }
        }
        return null;
    }

    private static Object[] parseOptions(List<String> options, List<OptionSpec> specs, int parameterCount)
            throws ParseException {
        Object[] values = new Object[parameterCount];
        boolean[] given = new boolean[parameterCount];
        for (int i = 0; i < options.size(); i++) {
            String token = options.get(i);
            if (!isOption(token)) {
                throw new ParseException(MsgKey.CLI_UNEXPECTED_ARGUMENT.localize(token));
            }
            String inlineValue = null;
            int equals = token.indexOf('=');
            if (token.startsWith("--") && equals > 2) {
                inlineValue = token.substring(equals + 1);
                token = token.substring(0, equals);
            }
            OptionSpec spec = findOption(specs, token);
            if (spec == null) {
                throw new ParseException(MsgKey.CLI_UNKNOWN_OPTION.localize(token));
            }
            String text = inlineValue;
            if (text == null && spec.takesValue()) {
                if (i + 1 == options.size()) {
                    throw new ParseException(MsgKey.CLI_MISSING_OPTION_VALUE.localize(spec.name()));
                }
                text = options.get(++i);
            }
            values[spec.index] = text == null ? Boolean.TRUE : convert(spec, text);
            given[spec.index] = true;
        }
        for (OptionSpec spec : specs) {
            if (!given[spec.index] && spec.option.required()) {
                throw new ParseException(MsgKey.CLI_MISSING_REQUIRED_OPTION.localize(spec.name()));
            }
        }
        for (int i = 0; i < parameterCount; i++) {
            if (!given[i]) {
                values[i] = absentValue(specs, i);
            }
        }
        return values;
    }

    private static Object absentValue(List<OptionSpec> specs, int index) {
        for (OptionSpec spec : specs) {
            if (spec.index == index) {
                Class<?> type = spec.type;
                if (type == boolean.class || type == Boolean.class && spec.option.includeWhenAbsent()) {
                    return Boolean.FALSE;
                }
                if (type == int.class) {
                    return Integer.valueOf(0);
                }
                return type == long.class ? (Object) Long.valueOf(0L) : null;
            }
        }
        return null;
    }

    /** Reads {@code text} as a value of the option's type. */
    private static Object convert(OptionSpec spec, String text) throws ParseException {
        Class<?> type = spec.type;
        try {
            if (type == String.class || type == Object.class) {
                return text;
            }
            if (type == Boolean.class || type == boolean.class) {
                if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                    return Boolean.valueOf(text);
                }
                throw new IllegalArgumentException(MsgKey.CLI_INVALID_BOOLEAN.localize());
            }
            if (type == Integer.class || type == int.class) {
                return Integer.valueOf(text.trim());
            }
            if (type == Long.class || type == long.class) {
                return Long.valueOf(text.trim());
            }
            if (type.isEnum()) {
                List<String> choices = new ArrayList<String>();
                for (Object constant : type.getEnumConstants()) {
                    String name = ((Enum<?>) constant).name();
                    if (name.equalsIgnoreCase(text.replace('-', '_')) || constant.toString().equalsIgnoreCase(text)) {
                        return constant;
                    }
                    choices.add(name.toLowerCase(Locale.ROOT).replace('_', '-'));
                }
                throw new IllegalArgumentException(MsgKey.CLI_INVALID_CHOICE.localize(String.join(", ", choices)));
            }
            return type.getConstructor(String.class).newInstance(text);
        } catch (NumberFormatException e) {
            throw new ParseException(
                    MsgKey.CLI_INVALID_OPTION_VALUE.localize(spec.name(), text, MsgKey.CLI_INVALID_NUMBER.localize()), e);
        } catch (IllegalArgumentException e) {
            throw new ParseException(MsgKey.CLI_INVALID_OPTION_VALUE.localize(spec.name(), text, e.getMessage()), e);
        } catch (InvocationTargetException e) {
            throw new ParseException(
                    MsgKey.CLI_INVALID_OPTION_VALUE.localize(spec.name(), text, e.getCause().getMessage()), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unsupported option type " + type.getName(), e);
        }
    }

    /** {@code -x}, or {@code --} followed by a name. */
    private static boolean isOption(String token) {
        return token.length() == 2 && token.charAt(0) == '-' && token.charAt(1) != '-'
                || token.length() > 2 && token.startsWith("--");
    }

    // -------------------- commands and help --------------------

    /** Command key of command words: lower case, hyphens dropped, so case and hyphens need not match. */
    private static String key(List<String> words) {
        StringBuilder key = new StringBuilder();
        for (String word : words) {
            key.append(key.length() == 0 ? "" : " ").append(word.toLowerCase(Locale.ROOT).replace("-", ""));
        }
        return key.toString();
    }

    private synchronized Map<String, Class<?>> handlers() {
        if (handlers == null) {
            ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
            scanner.addIncludeFilter(new AnnotationTypeFilter(Cli.class));
            ClassLoader loader = ClassUtils.getDefaultClassLoader();
            Map<String, Class<?>> found = new TreeMap<String, Class<?>>();
            for (BeanDefinition definition : scanner.findCandidateComponents(rootPackage)) {
                try {
                    Class<?> handlerClass = ClassUtils.forName(definition.getBeanClassName(), loader);
                    found.put(key(Arrays.asList(CliUtil.getCommandArrayForHandler(rootPackage, handlerClass))),
                            handlerClass);
                } catch (ClassNotFoundException | LinkageError e) {
                    LOGGER.warn("Cannot load command handler {}", definition.getBeanClassName(), e);
                }
            }
            handlers = found;
        }
        return handlers;
    }

    /** Whether {@code words} (possibly none) are the leading words of some command. */
    private boolean isGroup(List<String> words) {
        return groupMembers(words).size() > 0;
    }

    private List<Class<?>> groupMembers(List<String> words) {
        String prefix = key(words) + " ";
        List<Class<?>> members = new ArrayList<Class<?>>();
        for (Map.Entry<String, Class<?>> entry : handlers().entrySet()) {
            if (words.isEmpty() || entry.getKey().startsWith(prefix)) {
                members.add(entry.getValue());
            }
        }
        return members;
    }

    private String commandString(Class<?> handlerClass) {
        return String.join(" ", CliUtil.getCommandArrayForHandler(rootPackage, handlerClass));
    }

    /** The list of the visible commands whose leading words are {@code words}. */
    private String groupHelp(List<String> words) {
        StringBuilder help = new StringBuilder();
        List<Class<?>> members = groupMembers(words);
        if (!words.isEmpty() && !members.isEmpty()) {
            String[] groupWords = Arrays.copyOf(CliUtil.getCommandArrayForHandler(rootPackage, members.get(0)),
                    words.size());
            StringBuilder packageName = new StringBuilder(rootPackage);
            for (String word : groupWords) {
                packageName.append('.').append(CliUtil.escapeReservedWord(word));
            }
            appendLine(help, helpText(packageName.toString(), groupWords, "summary"));
        }
        List<String[]> rows = new ArrayList<String[]>();
        int width = 0;
        for (Class<?> member : members) {
            Cli cli = member.getAnnotation(Cli.class);
            if (!cli.hidden()) {
                String command = commandString(member);
                String summary = helpText(member.getPackage().getName(),
                        CliUtil.getCommandArrayForHandler(rootPackage, member), "summary");
                rows.add(new String[] {command, summary == null ? "" : summary});
                width = Math.max(width, command.length());
            }
        }
        help.append(MsgKey.CLI_HELP_COMMANDS.localize()).append(NL);
        for (String[] row : rows) {
            help.append(String.format("  %-" + width + "s  %s", row[0], row[1]).replaceAll("\\s+$", "")).append(NL);
        }
        return help.append(NL).append(MsgKey.CLI_HELP_MORE.localize()).append(NL).toString();
    }

    /** The usage, texts and options of one command. */
    private String commandHelp(Class<?> handlerClass, List<OptionSpec> specs) {
        String[] words = CliUtil.getCommandArrayForHandler(rootPackage, handlerClass);
        String packageName = handlerClass.getPackage().getName();
        StringBuilder usage = new StringBuilder(String.join(" ", words));
        StringBuilder options = new StringBuilder();
        int width = 0;
        for (OptionSpec spec : specs) {
            width = Math.max(width, spec.option.hidden() ? 0 : spec.usage().length());
        }
        for (OptionSpec spec : specs) {
            if (!spec.option.hidden()) {
                String form = (spec.option.shortName() == '\0' ? "" : "-" + spec.option.shortName() + "|")
                        + spec.usage().replaceFirst("^-., ", "");
                usage.append(' ').append(spec.option.required() ? form : "[" + form + "]");
                options.append(String.format("  %-" + width + "s  %s", spec.usage(),
                        spec.option.required() ? MsgKey.CLI_HELP_REQUIRED.localize() : "").replaceAll("\\s+$", ""))
                        .append(NL);
            }
        }
        StringBuilder help = new StringBuilder();
        appendLine(help, helpText(packageName, words, "summary"));
        help.append(MsgKey.CLI_HELP_USAGE.localize(usage.toString())).append(NL);
        String description = helpText(packageName, words, "description");
        if (description != null) {
            help.append(NL).append(description).append(NL);
        }
        String deprecatedBy = handlerClass.getAnnotation(Cli.class).deprecatedBy();
        if (!deprecatedBy.isEmpty()) {
            help.append(NL).append(MsgKey.CLI_HELP_DEPRECATED.localize(deprecatedBy)).append(NL);
        }
        if (options.length() > 0) {
            help.append(NL).append(MsgKey.CLI_HELP_OPTIONS.localize()).append(NL).append(options);
        }
        return help.toString();
    }

    private static void appendLine(StringBuilder help, String text) {
        if (text != null) {
            help.append(text).append(NL).append(NL);
        }
    }

    /**
     * @return the message {@code <words joined by dots>.<kind>} of the MsgKey (or CliMsgKey) enum of
     *         {@code packageName}, null if there is none
     */
    private static String helpText(String packageName, String[] words, String kind) {
        String property = String.join(".", words) + "." + kind;
        for (String enumName : new String[] {"MsgKey", "CliMsgKey"}) {
            try {
                Class<?> keys = ClassUtils.forName(packageName + "." + enumName, ClassUtils.getDefaultClassLoader());
                if (keys.isEnum() && MessageKey.class.isAssignableFrom(keys)) {
                    for (Object constant : keys.getEnumConstants()) {
                        MessageKey messageKey = (MessageKey) constant;
                        if (property.equals(messageKey.getPropertyName())) {
                            String text = messageKey.localize();
                            return property.equals(text) ? null : text;
                        }
                    }
                }
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.trace("No message keys {}.{}", packageName, enumName);
            }
        }
        return null;
    }

    private static void write(Writer writer, String text) {
        try {
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
