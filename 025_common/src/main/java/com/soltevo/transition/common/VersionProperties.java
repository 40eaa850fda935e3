/*
 * Exposes build and version metadata as static getters, each reading one typed option from a
 * properties file under the install directory through a single lazily created store. The build
 * timestamp is also turned into a Date during class initialization, which forces the file to be
 * read when the class first loads. getVersionNumber and getVersionString build display strings
 * from the other getters.
 */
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
import org.springframework.core.convert.support.ConversionServiceFactory;

/**
 * Constants read from version.properties file.
 */
public final class VersionProperties {
	private static final Logger LOGGER = LoggerFactory.getLogger(VersionProperties.class);
	
	private static final String OPTION_NAME_CLIENT = "client";
	private static final String OPTION_NAME_CLIENT_PATH = "client.path";
	private static final String OPTION_NAME_CHANGE = "change";
	private static final String OPTION_NAME_BUILD_TIMESTAMP = "build.timestamp";
	private static final String OPTION_NAME_BUILD_TIMESTAMP_READABLE = "build.timestamp.readable";
	private static final String OPTION_NAME_GENERATION = "generation";
	private static final String OPTION_NAME_MAJOR = "major";
	private static final String OPTION_NAME_MINOR = "minor";
	private static final String OPTION_NAME_PRODUCT_NAME = "product.name";
	private static final String OPTION_NAME_RELEASE_NAME = "release.name";
	private static final String OPTION_NAME_BRAND_NAME = "brand.name";
	private static final String OPTION_NAME_PROMOTE_BUILD = "promoted.build";
	
	/**
	 * Each option names its key and message key and is given a fallback through defaultValue, or
	 * through defaultRawValue for the client option.
	 */
	private static final Option<String> CLIENT = Option.stringOption(OPTION_NAME_CLIENT, MsgKey.OPTION_CLIENT).defaultRawValue("unknown");
	private static final Option<String> CLIENT_PATH = Option.stringOption(OPTION_NAME_CLIENT_PATH, MsgKey.OPTION_CLIENT_PATH).defaultValue("unknown");
	private static final Option<String> CHANGE = Option.stringOption(OPTION_NAME_CHANGE, MsgKey.OPTION_CHANGE).defaultValue("developerClient");
	private static final Option<Long> BUILD_TIMESTAMP = Option.longOption(OPTION_NAME_BUILD_TIMESTAMP, MsgKey.OPTION_BUILD_TIMESTAMP).defaultValue(0L);
	private static final Option<String> BUILD_TIMESTAMP_READABLE = Option.stringOption(OPTION_NAME_BUILD_TIMESTAMP_READABLE, MsgKey.OPTION_BUILD_TIMESTAMP_READABLE).defaultValue("unknown");
	private static final Option<String> GENERATION = Option.stringOption(OPTION_NAME_GENERATION, MsgKey.OPTION_GENERATION).defaultValue("unknown");
	private static final Option<String> MAJOR = Option.stringOption(OPTION_NAME_MAJOR, MsgKey.OPTION_MAJOR).defaultValue("unknown");
	private static final Option<String> MINOR = Option.stringOption(OPTION_NAME_MINOR, MsgKey.OPTION_MINOR).defaultValue("unknown");
	private static final Option<String> PRODUCT_NAME = Option.stringOption(OPTION_NAME_PRODUCT_NAME, MsgKey.OPTION_PRODUCT_NAME).defaultValue("unknown");
	private static final Option<String> RELEASE_NAME = Option.stringOption(OPTION_NAME_RELEASE_NAME, MsgKey.OPTION_RELEASE_NAME).defaultValue("unknown");
	private static final Option<String> BRAND_NAME = Option.stringOption(OPTION_NAME_BRAND_NAME, MsgKey.OPTION_BRAND_NAME).defaultValue("NetApp");
	private static final Option<Boolean> PROMOTED_BUILD = Option.booleanOption(OPTION_NAME_PROMOTE_BUILD, MsgKey.OPTION_PROMOTED_BUILD).defaultValue(false);
	/**
	 * Static initializers run in textual order, so this must stay below BUILD_TIMESTAMP, which
	 * would otherwise still be null here. The call creates the store during class loading, and
	 * because the store field has no initializer, that store is kept.
	 */
	private static final Date BUILD_TIMESTAMP_DATE = new Date(getBuildTimestampInMillis());

	/** Option value store, lazily created upon first access. */
	private static OptionValueStore optionValueStore;	
	
	private VersionProperties() {
	}
	
	/**
	 * Lazily creates the option value store backed by
	 * etc/version.properties under the tool install directory.
	 */
	private static OptionValueStore getOptionValueStore() {
		// Created on first use and reused by every later call.
		if (optionValueStore == null) {
			try {
				// The path joins tool.install.dir, etc and version.properties with the platform
				// separator. With the property set to /opt/tool on Unix it gives
				// /opt/tool/etc/version.properties, and with it unset String.format writes null in
				// its place.
				optionValueStore = OptionValueStoreFactory.create(
						ConversionServiceFactory.createDefaultConversionService(),
						new Validator(), 
						null,
						"coordinator.",
						String.format("%s%setc%sversion.properties", 
								System.getProperty("tool.install.dir"), File.separator, File.separator),
						"coordinator.default");
				
			} catch (ConfigurationException e) {
				// Logged and rethrown unchecked. The field stays null, so the next call tries
				// again, while a failure during class loading surfaces as an initializer error.
				LOGGER.error(e.getMessage(), e);
				throw new RuntimeException(e);
			}
		}
		return optionValueStore;
	}
	
	public static String getClient() {
		return CLIENT.get(getOptionValueStore());
	}

	public static String getClientPath() {
		return CLIENT_PATH.get(getOptionValueStore());
	}

	public static String getChange() {
		return CHANGE.get(getOptionValueStore());
	}

	public static Long getBuildTimestampInMillis() {
		return BUILD_TIMESTAMP.get(getOptionValueStore());
	}
	
	/**
	 * Returns the one Date made at class initialization, shared by all callers, whereas
	 * getBuildTimestampInMillis rereads the store on each call.
	 */
	public static Date getBuildTimestamp() {
		return BUILD_TIMESTAMP_DATE;
	}

	public static String getBuildTimestampReadable() {
		return BUILD_TIMESTAMP_READABLE.get(getOptionValueStore());
	}

	public static String getGeneration() {
		return GENERATION.get(getOptionValueStore());
	}

	public static String getMajor() {
		return MAJOR.get(getOptionValueStore());
	}

	public static String getMinor() {
		return MINOR.get(getOptionValueStore());
	}

	public static String getProductName() {
		return PRODUCT_NAME.get(getOptionValueStore());
	}

	public static String getReleaseName() {
		return RELEASE_NAME.get(getOptionValueStore());
	}

	public static String getBrandName() {
		return BRAND_NAME.get(getOptionValueStore());
	}

	public static boolean isPromotedBuild() {
		return PROMOTED_BUILD.get(getOptionValueStore());
	}

	/**
	 * With generation 3, major 4 and minor 5 this gives 3.4.5.
	 */
	public static String getVersionNumber() {
		return getGeneration() + "." + getMajor() + "." + getMinor();
	}

	public static String getVersionString() {
		String version = null;

		// Promoted builds leave out the release name and minor. With brand B, product P,
		// generation 3 and major 4 this gives "B Release P 3.4: " followed by the Date text.
		if (isPromotedBuild()) {
			version = getBrandName() + " Release " + getProductName() + " "
					+ getGeneration() + "." + getMajor() + ": "
					+ getBuildTimestamp().toString();
		} else {
			// Other builds add the release name and minor, so release R and minor 5 give "B
			// Release P R__3.4.5: " plus the Date text.
			version = getBrandName() + " Release " + getProductName() + " "
					+ getReleaseName() + "__" + getGeneration() + "."
					+ getMajor() + "." + getMinor() + ": "
					+ getBuildTimestamp().toString();
		}
		return version;
	}

}
