/*
 * Loads a fixed classpath properties file the first time load is called, then returns that same
 * static Properties object to every later caller without reading the file again.
 */
package com.soltevo.transition.gui.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropsUtils {
    static Properties props=null;

    private PropsUtils() {}

    public static Properties load() throws IOException
    {              
           if(props==null)
           { 
            // props is assigned before loading. If the resource is missing or load throws, later
            // calls find it non-null and return it without retrying.
            props = new Properties();          
            String filePath="com/soltevo/transition/gui/server/PrecheckCorrectiveMessages.properties";
            InputStream resourceAsStream = PropsUtils.class.getClassLoader().getResourceAsStream(filePath);
            props.load(resourceAsStream);
           }  
                    
            return props;
    }
}
