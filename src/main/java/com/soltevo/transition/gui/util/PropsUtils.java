/*
 * Loads the precheck corrective messages properties file from the classpath into one shared static
 * Properties object.
 */
package com.soltevo.transition.gui.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropsUtils {
	

private final static Properties PROPERTIES = new Properties();

private final static String FILEPATH = "com/soltevo/transition/gui/server/PrecheckCorrectiveMessages.properties";
	

  private PropsUtils() { }

 
  public static Properties load() throws IOException {
	// Clearing first drops keys from an earlier load; every caller receives this same instance, so
	// a reload changes what earlier callers hold.
	PROPERTIES.clear();
    InputStream resourceAsStream = PropsUtils.class.getClassLoader().getResourceAsStream(FILEPATH);
    PROPERTIES.load(resourceAsStream);
    return PROPERTIES;
  }

}
