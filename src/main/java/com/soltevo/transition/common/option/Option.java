package com.soltevo.transition.common.option;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.util.FileUtils;
import com.soltevo.transition.common.exception.InvalidInputException;

import java.io.File;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.format.Formatter;
import org.springframework.format.Parser;
import org.springframework.format.Printer;

/**
 * An option along with its associated configuration and value.
 * 
 * @param <T>
 *            The type containing the value of this option
 */
public class Option<T> implements Comparable<Option<T>> {
    
    /**
     * Computes the value used when the store holds no raw value, or holds one that fails
     * conversion in get.
     */
    public static interface DefaultValueProvider<T> {
        public T getDefaultValue(Option<T> option, OptionValueStore optionValueStore);
    }
    
    /**
     * Returns one fixed value for every store, so the default never depends on what any store
     * holds.
     */
    private static class ExplicitDefaultValueProvider<T> implements DefaultValueProvider<T> {
        
        private final transient T defaultValue;
        
        protected ExplicitDefaultValueProvider(T defaultValue) {
            this.defaultValue = defaultValue;
        }
        
        @Override
        public T getDefaultValue(Option<T> option, OptionValueStore optionValueStore) {
            return defaultValue;
        }
        
    }
    
    /**
     * Inner (non-static) class so the raw default is converted with this option's type and its
     * convertRawValueToValue override, such as the canonical file one.
     */
    private class ExplicitDefaultRawValueProvider implements DefaultValueProvider<T> {
        
        private final transient String defaultRawValue;
        
        protected ExplicitDefaultRawValueProvider(String defaultRawValue) {
            this.defaultRawValue = defaultRawValue;
        }
        
        @Override
        public T getDefaultValue(Option<T> option, OptionValueStore optionValueStore) {
            // The conversion runs on each call, so a raw default that does not convert throws
            // InvalidInputException at read time, not when the option is built.
            return Option.this.convertRawValueToValue(optionValueStore, defaultRawValue);
        }
        
    }
    
    /**
     * Takes its default from another option's current value, so it follows that option through its
     * own stores and defaults.
     */
    private static class OptionDelegateDefaultValueProvider<T> implements DefaultValueProvider<T> {
        
        private final transient Option<T> defaultValueOption;
        
        protected OptionDelegateDefaultValueProvider(Option<T> defaultValueOption) {
            this.defaultValueOption = defaultValueOption;
        }
        
        @Override
        public T getDefaultValue(Option<T> option, OptionValueStore optionValueStore) {
            return defaultValueOption.get(optionValueStore);
        }
        
    }
    
    /**
     * Fallback used until a provider is set: reads this same option from the store's default-value
     * store, giving null when there is none.
     */
    private static class StoreDefaultValueProvider<T> implements DefaultValueProvider<T> {
        
        protected StoreDefaultValueProvider() {}
        
        @Override
        public T getDefaultValue(Option<T> option, OptionValueStore optionValueStore) {
            return optionValueStore.getDefaultValueStore() == null ? (T) null : option
                    .get(optionValueStore.getDefaultValueStore());
        }
        
    }
    
    private static final Logger LOGGER = LoggerFactory.getLogger(Option.class);
    /**
     * Shared instance; defaultValueProvider compares against it by identity to tell whether a
     * default has been set yet.
     */
    private static final DefaultValueProvider<?> STORE_DEFAULT_VALUE_PROVIDER = new StoreDefaultValueProvider();
    public static final String SENSITIVE_OPTION_MASK = "********";
    
    private final transient Class<T> type;
    private final transient String name;
    private transient String deprecatedName;
    private final transient MessageKey longNameKey;
    private final transient Object[] longNameParams;
    private transient DefaultValueProvider<T> defaultValueProvider = (DefaultValueProvider<T>) STORE_DEFAULT_VALUE_PROVIDER;
    private transient OptionConstraint<T> constraint;
    private transient Printer<T> printer;
    private transient Parser<T> parser;
    private transient boolean dynamic;
    private transient boolean visible = true;
    private transient boolean supported = true;
    private transient boolean sensitive;
    
    public Option(Class<T> type, String name, MessageKey longNameKey, Object... longNameParams) {
        this.type = type;
        this.name = name;
        this.longNameKey = longNameKey;
        this.longNameParams = longNameParams;
    }
    
    public Option<T> deprecatedName(String deprecatedName) {
        this.deprecatedName = deprecatedName;
        return this;
    }
    
    /**
     * Set the default value. Calling this is the same as calling
     * <code>this.defaultValueProvider(new ExplicitDefaultValueProvider(defaultValue))</code>.
     * <strong>NOTE: if the type of option is an enum, or String, then it's probably easier to use {@link #defaultRawValue(String)}.</strong>
     * 
     * @param defaultValue
     * @return This instance
     */
    public Option<T> defaultValue(T defaultValue) {
        return defaultValueProvider(new ExplicitDefaultValueProvider<T>(defaultValue));
    }
    
    public Option<T> defaultRawValue(String defaultRawValue) {
        return defaultValueProvider(new ExplicitDefaultRawValueProvider(defaultRawValue));
    }
    
    public Option<T> defaultValueOption(Option<T> defaultValueOption) {
        return defaultValueProvider(new OptionDelegateDefaultValueProvider<T>(defaultValueOption));
    }
    
    /**
     * Set the {@link DefaultValueProvider}.
     * 
     * @param defaultValueProvider
     * @return This instance
     * @throws IllegalStateException
     *             if the default value provider has already been set
     */
    public Option<T> defaultValueProvider(DefaultValueProvider<T> defaultValueProvider) {
        // Only the shared store provider counts as unset, so a second call to any of defaultValue,
        // defaultRawValue, defaultValueOption or defaultValueProvider fails.
        if (this.defaultValueProvider != STORE_DEFAULT_VALUE_PROVIDER) {
            throw new IllegalStateException("Default value already set, you cannot reset it");
        }
        this.defaultValueProvider = defaultValueProvider;
        return this;
    }
    
    /**
     * Mark as dynamic.
     * 
     * @return This instance
     */
    public Option<T> dynamic() {
        dynamic = true;
        return this;
    }
    
    /**
     * Mark as hidden. Hidden options are not visible unless they have changed from their default
     * value.
     * 
     * @return This instance
     */
    public Option<T> hidden() {
        visible = false;
        return this;
    }
    
    /**
     * Marks an option as unsupported. Unsupported options are only reported as supported when they
     * aren't set to their default value.
     * 
     * @return This instance
     */
    public Option<T> unsupported() {
        supported = false;
        return this;
    }
    
    /**
     * Returns true if an option is supported.
     * 
     * @param optionValueStore
     *            {@link OptionValueStore} used to read option values.
     * @return true if an option is supported.
     */
    public boolean isSupported(OptionValueStore optionValueStore) {
        // Equality is null-tolerant, so an option with no default and no value is equal to its
        // default and reports unsupported.
        return supported || !ObjectUtils.equals(getDefaultValue(optionValueStore), get(optionValueStore));
    }
    
    /**
     * Marks the values of this option as sensitive. Sensitive values are encrypted when stored if the
     * store has an encryption provider.
     * 
     * @return This instance
     */
    public Option<T> sensitive() {
        sensitive = true;
        return this;
    }
    
    /**
     * Add an {@link OptionConstraint} to the option. The option value will be checked with the
     * constraint if there is any.
     * 
     * @param constraint
     * @return This instance
     */
    public Option<T> withConstraint(OptionConstraint<T> constraint) {
        this.constraint = constraint;
        return this;
    }
    
    /**
     * Add an {@link OptionConstraint} to the option. The option value will be checked with the
     * constraint if there is any.
     * 
     * @param constraintMetadata
     * @return This instance
     */
    public Option<T> withConstraint(ValidationOptionConstraintMetadata<T> constraintMetadata) {
        return withConstraint(new ValidationOptionConstraint(constraintMetadata));
    }
    
    /**
     * Add a {@link Formatter} to the option to use for formatting and parsing values.
     * 
     * @param formatter
     *            The formatter to use.
     * @return This instance
     */
    public Option<T> withFormatter(Formatter<T> formatter) {
        // One formatter object serves as both parser and printer; a later withParser or
        // withPrinter replaces only that half.
        this.parser = formatter;
        this.printer = formatter;
        return this;
    }
    
    /**
     * Set the {@link Parser} used to parse the formatted text representation.
     * 
     * @param parser
     *            The parser used.
     * @return This instance
     */
    public Option<T> withParser(Parser<T> parser) {
        this.parser = parser;
        return this;
    }
    
    /**
     * Set the {@link Printer} used to print the formatted text representation.
     * 
     * @param printer
     *            The printer used.
     * @return This instance
     */
    public Option<T> withPrinter(Printer<T> printer) {
        this.printer = printer;
        return this;
    }
    
    /**
     * @return the type
     */
    public Class<T> getType() {
        return type;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    
    /**
     * @return the longName
     */
    public String getLongName() {
        return longNameKey.localize(longNameParams);
    }
    
    /**
     * @return deprecatedName. The deprecated name of this option or null if this option has no
     *         deprecated name
     */
    public String getDeprecatedName() {
        return deprecatedName;
    }
    
    /**
     * Returns the default value for this option. The default value is also used when no other value
     * is set.
     * 
     * @param optionValueStore
     *            Option value store used to get default values if the {@link DefaultValueProvider}
     *            relies on it.
     * 
     * @return The default value or null if there is no default value.
     */
    public T getDefaultValue(OptionValueStore optionValueStore) {
        return defaultValueProvider.getDefaultValue(this, optionValueStore);
    }
    
    public String getDefaultRawValue(OptionValueStore optionValueStore) {
        return convertValueToRawValue(optionValueStore, getDefaultValue(optionValueStore));
    }
    
    public String getDefaultFormattedValue(OptionValueStore optionValueStore) {
        return convertValueToFormattedValue(optionValueStore, getDefaultValue(optionValueStore));
    }
    
    /**
     * @return the dynamic
     */
    public boolean isDynamic() {
        return dynamic;
    }
    
    /**
     * Returns true if the option is visible, i.e. it is not hidden or its value differs from the
     * default value.
     * 
     * @param optionValueStore
     *            {@link OptionValueStore} used to read option values.
     * @return true if the option is visible
     */
    public boolean isVisible(OptionValueStore optionValueStore) {
        // Compares the resolved value, not the raw one, so a hidden option explicitly stored with
        // its default value stays hidden.
        return visible || !ObjectUtils.equals(getDefaultValue(optionValueStore), get(optionValueStore));
    }
    
    /**
     * Returns true if the option is sensitive and its values should be encrypted when stored.
     * 
     * @return true if the option is sensitive
     */
    public boolean isSensitive() {
        return sensitive;
    }
    
    /**
     * @return the value
     */
    public T get(OptionValueStore optionValueStore) {
        // Reads only this store; fallback to other stores happens through getDefaultValue, not
        // here.
        String optionRawValue = optionValueStore.getOptionRawValue(name);
        // decrypt if sensitive and an encryption provider is set
        if (isSensitive() && optionValueStore.getEncryptionProvider() != null) {
            // Decryption happens before conversion, so the converter always sees plain text.
            optionRawValue = optionValueStore.getEncryptionProvider().decrypt(optionRawValue);
        }
        T value = null;
        try {
            // try to return the value, converting from a raw value
            value = convertRawValueToValue(optionValueStore, optionRawValue);
            if (value == null) {
                // no value set, use the default value
                value = getDefaultValue(optionValueStore);
            }
        } catch (Exception e) {
            // A stored value that fails conversion is logged and replaced by the default; get
            // never throws on bad stored data.
            value = getDefaultValue(optionValueStore);
            LOGGER.error(MsgKey.INVALID_VALUE_IN_OPTION_STORE.localize(e, optionRawValue, getLongName(), getName(),
                    getType(), value));
        }
        return value;
    }
    
    public boolean isDefault(OptionValueStore optionValueStore) {
        // Looks at the raw entry only: a value that is stored but equals the default, or that
        // fails to convert, is not default here.
        return optionValueStore.getOptionRawValue(name) == null;
    }
    
    public String getRawValue(OptionValueStore optionValueStore) {
        return convertValueToRawValue(optionValueStore, get(optionValueStore));
    }
    
    public String getFormattedValue(OptionValueStore optionValueStore) {
        return convertValueToFormattedValue(optionValueStore, get(optionValueStore));
    }
    
    public T set(MutableOptionValueStore optionValueStore, T value) {
        // A null value is validated as the default value, since storing null leaves the option to
        // fall back to its default.
        validateValue(optionValueStore, value);
        return setRawValue(optionValueStore, convertValueToRawValue(optionValueStore, value));
    }
    
    public void validateValue(OptionValueStore optionValueStore, T value) {
        if (constraint != null) {
            constraint.validate(optionValueStore, this, value == null ? defaultValueProvider.getDefaultValue(this,
                    optionValueStore) : value);
        }
    }
    
    /**
     * Returns the previous value, converted from what the store held before this write, or null if
     * there was none.
     */
    protected T setRawValue(MutableOptionValueStore optionValueStore, String rawValue) {
        String valueToStore = convertRawValueToStoredValue(optionValueStore, rawValue);
        // The old stored value is still encrypted, so it is decrypted before conversion.
        return convertRawValueToValue(optionValueStore, convertStoredValueToRawValue(optionValueStore,
                optionValueStore.setOptionRawValue(name, valueToStore)));
    }
    
    private String convertStoredValueToRawValue(MutableOptionValueStore optionValueStore, String storedValue) {
        // decrypt if sensitive and an encryption provider is set
        if (isSensitive() && optionValueStore.getEncryptionProvider() != null) {
            return optionValueStore.getEncryptionProvider().decrypt(storedValue);
        }
        return storedValue;
    }
    
    protected String convertRawValueToStoredValue(MutableOptionValueStore optionValueStore, String rawValue) {
        // encrypt if sensitive and an encryption provider is set
        if (isSensitive() && optionValueStore.getEncryptionProvider() != null) {
            return optionValueStore.getEncryptionProvider().encrypt(rawValue);
        }
        return rawValue;
    }
    
    public T convertRawValueToValue(OptionValueStore optionValueStore, String rawValue) {
        if (rawValue != null) {
            try {
                return optionValueStore.getConversionService().convert(rawValue, type);
            } catch (Exception e) {
                // Any conversion failure, including a runtime one from the conversion service, is
                // rethrown as InvalidInputException carrying the option's name and type.
                throw buildInvalidInputException(rawValue, e);
            }
        } else {
            return null;
        }
    }
    
    /**
     * Try to parse the rawValue, with the following fallbacks.
     * <ul>
     * <li>If a parser has not been set, then use
     * {@link #convertRawValueToValue(OptionValueStore, String)} to parse the rawValue.
     * <li>Otherwise use the parser. If the parser fails, attempt to
     * {@link #convertRawValueToValue(OptionValueStore, String)} the rawValue.
     * <li>If all the above failed, then throw an {@link InvalidInputException}
     * </ul>
     * 
     * @throws InvalidInputException
     *             if the value cannot be converted.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("LEST_LOST_EXCEPTION_STACK_TRACE")
    public T convertFormattedValueToValue(OptionValueStore optionValueStore, String rawValue) {
        // A parser that throws ParseException falls back to plain conversion; other runtime errors
        // from the parser pass through unchanged.
        try {
            return parser == null ? convertRawValueToValue(optionValueStore, rawValue) : parser.parse(rawValue, Locale
                    .getDefault());
        } catch (ParseException parseException) {
            try {
                return convertRawValueToValue(optionValueStore, rawValue);
            } catch (InvalidInputException conversionException) {
                // Reports the parser's error, not the conversion one, when both attempts fail.
                throw buildInvalidInputException(rawValue, parseException);
            }
        }
    }
    
    public String convertValueToRawValue(OptionValueStore optionValueStore, T value) {
        if (value != null) {
            return optionValueStore.getConversionService().convert(value, String.class);
        } else {
            return null;
        }
    }
    
    public String convertValueToFormattedValue(OptionValueStore optionValueStore, T value) {
        // Printer receives null values too; YES_NO_PRINTER returns null for them.
        return printer == null ? convertValueToRawValue(optionValueStore, value) : printer.print(value, Locale
                .getDefault());
    }
    
    private InvalidInputException buildInvalidInputException(String rawValue, Exception e) {
        if (type.isEnum()) {
            return new InvalidInputException(MsgKey.INVALID_VALUE_CONVERSION_FAILED_ENUM.localize(rawValue,
                    getLongName(), name, Arrays.toString(type.getEnumConstants())), e);
        } else {
            return new InvalidInputException(MsgKey.INVALID_VALUE_CONVERSION_FAILED.localize(getLongName(), name,
                    rawValue, type.getSimpleName()), e);
        }
    }
    
    @Override
    public int compareTo(Option<T> option) {
        // Orders by name only, while equals compares many more fields, so two options with the
        // same name compare as 0 without being equal.
        return name.compareTo(option.name);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Option)) {
            return false;
        }
        
        Option<T> that = (Option<T>) obj;
        // deprecatedName, sensitive, supported and the long name are left out of equality and of
        // the hash code.
        return new EqualsBuilder().append(name, that.name).append(type, that.type).append(defaultValueProvider,
                that.defaultValueProvider).append(dynamic, that.dynamic).append(visible, that.visible).append(
                constraint, that.constraint).append(printer, that.printer).append(parser, that.parser).isEquals();
    }
    
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(name).append(type).append(defaultValueProvider).append(dynamic).append(
                visible).append(constraint).append(printer).append(parser).toHashCode();
    }
    
    @Override
    public String toString() {
        return name;
    }
    
    private static final Printer<Boolean> YES_NO_PRINTER = new Printer<Boolean>() {
        @Override
        public String print(Boolean object, Locale locale) {
            if (object == null) {
                return null;
            } else {
                return object ? MsgKey.YES_VALUE.localize() : MsgKey.NO_VALUE.localize();
            }
        }
    };
    
    public static Option<String> stringOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<String>(String.class, name, longNameKey, longNameParams);
    }
    
    public static Option<Boolean> booleanOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<Boolean>(Boolean.class, name, longNameKey, longNameParams).withPrinter(YES_NO_PRINTER);
    }
    
    public static Option<Integer> intOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<Integer>(Integer.class, name, longNameKey, longNameParams);
    }
    
    public static Option<Long> longOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<Long>(Long.class, name, longNameKey, longNameParams);
    }
    
    public static Option<Double> doubleOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<Double>(Double.class, name, longNameKey, longNameParams);
    }
    
    public static Option<Float> floatOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<Float>(Float.class, name, longNameKey, longNameParams);
    }
    
    public static Option<File> fileOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<File>(File.class, name, longNameKey, longNameParams);
    }
    
    public static Option<File> canonicalFileOption(String name, MessageKey longNameKey, Object... longNameParams) {
        // Canonicalizes after each conversion, so stored relative paths and defaults resolve to
        // absolute canonical files.
        return new Option<File>(File.class, name, longNameKey, longNameParams) {
            
            @Override
            public File convertRawValueToValue(OptionValueStore optionValueStore, String rawValue) {
                File file = super.convertRawValueToValue(optionValueStore, rawValue);
                return file != null ? FileUtils.getCanonicalFile(file) : null;
            }
        };
    }
    
    public static Option<Duration> durationOption(String name, MessageKey longNameKey, Object... longNameParams) {
        return new Option<Duration>(Duration.class, name, longNameKey, longNameParams);
    }
    
    public static <T extends Enum<T>> Option<T> enumOption(Class<T> enumClass, String name, MessageKey longNameKey,
            Object... longNameParams) {
        return new Option<T>(enumClass, name, longNameKey, longNameParams);
    }
    
    /**
     * Matches the primary name only; deprecated names are not checked.
     */
    public static boolean containsOptionNamed(Iterable<Option<?>> options, final String optionName) {
        return Iterables.any(options, new Predicate<Option<?>>() {
            
            @Override
            public boolean apply(Option<?> input) {
                return input.getName().equals(optionName);
            }
        });
    }
    
}
