package com.soltevo.transition.common;

import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.OptionValueStoreFactory;
import com.soltevo.transition.common.util.Validator;

import java.io.File;
import java.util.Date;

import org.apache.commons.configuration.ConfigurationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Utility class to access the current version and build properties.
 */
public final class VersionProperties {

	/**
	 * Reference to the logger
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(VersionProperties.class);

	/**
	 * Name of the option containing information on the node that built the
	 * product
	 */
	private static final String OPTION_NAME_CLIENT = "client";

	/**
	 * Name of the option containing the path of the build directory on the
	 * system that built the product
	 */
	private static final String OPTION_NAME_CLIENT_PATH = "client.path";

	/**
	 * Name of the option containing the change number associated with the
	 * build
	 */
	private static final String OPTION_NAME_CHANGE = "change";

	/**
	 * Name of the option containing the timestamp (in milliseconds) when the
	 * product was built
	 */
	private static final String OPTION_NAME_BUILD_TIMESTAMP = "build.timestamp";

	/**
	 * Name of the option containing a human-readable format of the timestamp
	 * when the product was built
	 */
	private static final String OPTION_NAME_BUILD_TIMESTAMP_READABLE = "build.timestamp.readable";

	/**
	 * Name of the option containing the product generation number (first number
	 * in the version tuple, such as N with N.m.n)
	 */
	private static final String OPTION_NAME_GENERATION = "generation";

	/**
	 * Name of the option containing the product major number (second number in
	 * the version tuple, such as m with N.m.n)
	 */
	private static final String OPTION_NAME_MAJOR = "major";

	/**
	 * Name of the option containing the product minor number (third number in
	 * the version tuple, such as n with N.m.n)
	 */
	private static final String OPTION_NAME_MINOR = "minor";

	/**
	 * Name of the option containing the product name
	 */
	private static final String OPTION_NAME_PRODUCT_NAME = "product.name";

	/**
	 * Name of the option containing the name associated with the version
	 */
	private static final String OPTION_NAME_RELEASE_NAME = "release.name";

	/**
	 * Name of the option containing the brand name for the product
	 */
	private static final String OPTION_NAME_BRAND_NAME = "brand.name";

	/**
	 * Name of the option telling whether the build is a "promoted" build
	 */
	private static final String OPTION_NAME_PROMOTE_BUILD = "promoted.build";

	/**
	 * Unlike the other options, this one sets a raw (unconverted) default rather than a typed
	 * default value.
	 */
	private static final Option<String> CLIENT = Option.stringOption(OPTION_NAME_CLIENT, MsgKey.OPTION_CLIENT)
			.defaultRawValue("unknown");

	private static final Option<String> CLIENT_PATH = Option.stringOption(OPTION_NAME_CLIENT_PATH,
			MsgKey.OPTION_CLIENT_PATH).defaultValue("unknown");

	private static final Option<String> CHANGE = Option.stringOption(OPTION_NAME_CHANGE, MsgKey.OPTION_CHANGE)
			.defaultValue("developerClient");

	/**
	 * A default of 0 makes the build date fall back to the start of the epoch when no timestamp is
	 * recorded.
	 */
	private static final Option<Long> BUILD_TIMESTAMP = Option.longOption(OPTION_NAME_BUILD_TIMESTAMP,
			MsgKey.OPTION_BUILD_TIMESTAMP).defaultValue(0L);

	private static final Option<String> BUILD_TIMESTAMP_READABLE = Option
			.stringOption(OPTION_NAME_BUILD_TIMESTAMP_READABLE, MsgKey.OPTION_BUILD_TIMESTAMP_READABLE).defaultValue(
					"unknown");

	private static final Option<String> GENERATION = Option.stringOption(OPTION_NAME_GENERATION,
			MsgKey.OPTION_GENERATION).defaultValue("unknown");

	private static final Option<String> MAJOR = Option.stringOption(OPTION_NAME_MAJOR, MsgKey.OPTION_MAJOR)
			.defaultValue("unknown");

	private static final Option<String> MINOR = Option.stringOption(OPTION_NAME_MINOR, MsgKey.OPTION_MINOR)
			.defaultValue("unknown");

	private static final Option<String> PRODUCT_NAME = Option.stringOption(OPTION_NAME_PRODUCT_NAME,
			MsgKey.OPTION_PRODUCT_NAME).defaultValue("unknown");

	private static final Option<String> RELEASE_NAME = Option.stringOption(OPTION_NAME_RELEASE_NAME,
			MsgKey.OPTION_RELEASE_NAME).defaultValue("unknown");

	private static final Option<String> BRAND_NAME = Option.stringOption(OPTION_NAME_BRAND_NAME,
			MsgKey.OPTION_BRAND_NAME).defaultValue("NetApp");

	private static final Option<Boolean> PROMOTED_BUILD = Option.booleanOption(OPTION_NAME_PROMOTE_BUILD,
			MsgKey.OPTION_PROMOTED_BUILD).defaultValue(false);

	/**
	 * Initialized during class loading, so the properties file is read the first time this class
	 * is touched, and a read failure then surfaces as a class initialization error rather than
	 * from a getter. It must stay below BUILD_TIMESTAMP, because static fields initialize in
	 * textual order and the option would still be null here otherwise.
	 */
	private static final Date BUILD_TIMESTAMP_DATE = new Date(getBuildTimestampInMillis());

	/**
	 * The option value store for version properties
	 */
	private static OptionValueStore optionValueStore;

	/**
	 * Lazily creates the option value store from etc/version.properties under
	 * the tool install directory; throws a RuntimeException if it cannot be
	 * read.
	 */
	private static OptionValueStore getOptionValueStore() {
		// The check and the assignment are not synchronized, so concurrent first calls may each
		// build a store; the last assignment wins.
		if (optionValueStore == null) {
			try {
				// The file path is "<tool.install.dir>/etc/version.properties"; if the system
				// property is unset, String.format inserts "null" as the directory.
				optionValueStore = OptionValueStoreFactory.create(new DefaultConversionService(), new Validator(), null, "coordinator.",
						String.format("%s%setc%sversion.properties", System.getProperty("tool.install.dir"),
								File.separator, File.separator), "coordinator.default");
			} catch (ConfigurationException e) {
				// The error is logged here as well because the wrapped exception may end up inside
				// a class initialization error during static setup.
				LOGGER.error(e.getMessage(), e);
				throw new RuntimeException(e);
			}
		}

		return optionValueStore;
	}

	/**
	 * This is a utility class always accessed statically.
	 */
	private VersionProperties() {
		// Private constructor
	}

	/**
	 * Retrieve the node that built the product
	 * 
	 * @return the build node
	 */
	public static String getClient() {
		return CLIENT.get(getOptionValueStore());
	}

	/**
	 * Retrieve the path that the build was performed in on the node
	 * 
	 * @return the client build path
	 */
	public static String getClientPath() {
		return CLIENT_PATH.get(getOptionValueStore());
	}

	/**
	 * Retrieve the change that was built
	 * 
	 * @return the change built
	 */
	public static String getChange() {
		return CHANGE.get(getOptionValueStore());
	}

	/**
	 * Retrieve the timestamp when the product was built, in milliseconds
	 * 
	 * @return the build timestamp in milliseconds
	 */
	public static Long getBuildTimestampInMillis() {
		return BUILD_TIMESTAMP.get(getOptionValueStore());
	}

	/**
	 * Retrieve the timestamp when the product was built
	 * 
	 * @return the build timestamp
	 */
	public static Date getBuildTimestamp() {
		// Returns the same mutable Date instance on every call, so callers that change it affect
		// everyone else.
		return BUILD_TIMESTAMP_DATE;
	}

	/**
	 * Retrieve a human-readable timestamp when the product was built
	 * 
	 * @return a human-readable version of the build timestamp
	 */
	public static String getBuildTimestampReadable() {
		return BUILD_TIMESTAMP_READABLE.get(getOptionValueStore());
	}

	/**
	 * Retrieve the product version generation number (first number of the
	 * version tuple, where the generation is N as in N.m.n)
	 * 
	 * @return the product generation
	 */
	public static String getGeneration() {
		return GENERATION.get(getOptionValueStore());
	}

	/**
	 * Retrieve the product version major number (second number of the version
	 * tuple, where the major is m as in N.m.n)
	 * 
	 * @return the product major version number
	 */
	public static String getMajor() {
		return MAJOR.get(getOptionValueStore());
	}

	/**
	 * Retrieve the product version minor number (third number of the version
	 * tuple, where the minor is n as in N.m.n)
	 * 
	 * @return the product minor version number
	 */
	public static String getMinor() {
		return MINOR.get(getOptionValueStore());
	}

	/**
	 * Retrieve the product name
	 * 
	 * @return the product name
	 */
	public static String getProductName() {
		return PRODUCT_NAME.get(getOptionValueStore());
	}

	/**
	 * Retrieve the product release name
	 * 
	 * @return the product release name
	 */
	public static String getReleaseName() {
		return RELEASE_NAME.get(getOptionValueStore());
	}

	/**
	 * Retrieve the product brand name
	 * 
	 * @return the product brand name
	 */
	public static String getBrandName() {
		return BRAND_NAME.get(getOptionValueStore());
	}

	/**
	 * Check whether the product version is a promoted build
	 * 
	 * @return if the product version is a promoted build
	 */
	public static boolean isPromotedBuild() {
		// Unboxes the Boolean value, so a null from the store would throw a NullPointerException;
		// the default of false covers a missing key.
		return PROMOTED_BUILD.get(getOptionValueStore());
	}

	/**
	 * Retrieve a string representation of the version as
	 * <generation>.<major>.<minor>
	 * 
	 * @return a string representation of the version
	 */
	public static String getVersionNumber() {
		// Example: generation "8", major "3" and minor "1" give "8.3.1"; any missing part shows as
		// "unknown".
		return getMajorVersionNumber() + "." + getMinor();
	}

	/**
	 * Retrieve a string representation of the major version as
	 * <generation>.<major>
	 * 
	 * @return a string representation of the major version
	 */
	public static String getMajorVersionNumber() {
		return getGeneration() + "." + getMajor();
	}

	/**
	 * Retrieve the current product version string
	 * 
	 * @return the version string
	 */
	public static String getVersionString() {
		String version = null;

		// Promoted builds leave out the release name and minor number, and no space follows the
		// colon; other builds use "<release>__N.m.n: <date>".
		if (isPromotedBuild()) {
			version = getBrandName() + " Release " + getProductName() + " " + getGeneration() + "." + getMajor()
					+ ":" + getBuildTimestamp().toString();
		} else {
			version = getBrandName() + " Release " + getProductName() + " " + getReleaseName() + "__"
					+ getGeneration() + "." + getMajor() + "." + getMinor() + ": " + getBuildTimestamp().toString();
		}

		return version;
	}
}
