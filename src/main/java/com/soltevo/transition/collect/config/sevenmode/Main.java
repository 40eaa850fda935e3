package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.transition.common.exception.TransitionException;

import java.io.IOException;

/**
 * Main class. This is just a sample class and it is used for testing purpose only.
 */
public final class Main {
    
    /** private constructor */
    private Main()  {
    }
    
    /**
     * main().
     * @param agrs String[]
     * @throws IOException
     * @throws TransitionException
     */
    public static void main(final String[] agrs) throws IOException, TransitionException {
        
        // Sample entry point with fixed connection values; it builds a collector and writes xls
        // reports.
        ZapiRunnersCache zapiRunnersCache = new ZapiRunnersCache("10.238.55.28", "root", "<PASSWORD>");
        
        String basePath = "/u/jdoe/temp/xyz/";
        
        DataCollector collection = new DataCollector(zapiRunnersCache, basePath, "xls");
        collection.collectData();  
    } 
    
    
}
