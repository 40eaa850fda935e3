/*
 * Maps free-text SAN protocol names to enum constants using a case-insensitive, whitespace-trimmed
 * lookup in a static index built once from each constant's patterns. extract splits
 * semicolon-separated text into the set of recognised constants. containsAll and containsAny test
 * that set against a requested set.
 */
package com.soltevo.transition.imtassessment.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The <code>Protocol</code> enum represents the known SAN protocols and the text patterns
 * that identify each of them.
 */
public enum Protocol {
    FC("FCP", "FC"),
    FCoE("FCoE"),
    ISCSI("iSCSI");
    
    private static final Map<String, Protocol> index;
    static {
        index = new HashMap<String, Protocol>();
        for (Protocol os : EnumSet.allOf(Protocol.class)) {
            for (String s : os.patterns) {
                // Keys are trimmed and lowercased so normalize matches "fcp" and " FC " alike; a
                // pattern listed twice would keep the last constant.
                index.put(s.trim().toLowerCase(), os);
            }
        }
    }
    
    private String[] patterns;
    
    private Protocol(String... patterns) {
        this.patterns = patterns;
    }
    
    public static Protocol normalize(final String text) {
        if(StringUtils.isBlank(text)) {
            return null;
        }
        // Only whole-entry matches count, so "FC SAN" returns null.
        return index.get(text.trim().toLowerCase());
    }
    
    public static EnumSet<Protocol> extract(String content) {
        EnumSet<Protocol> retVal = EnumSet.noneOf(Protocol.class);
        
        if (StringUtils.isBlank(content)) {
            return retVal;
        }
        
        // Line breaks are removed before splitting, so "FCP;\niSCSI" yields {FC, ISCSI}, and
        // unknown entries are skipped.
        content = content.replaceAll("\\r|\\n", "");
        String[] parts = content.split(";");
        for (String s : parts) {
            Protocol protocol = normalize(s);
            if (protocol != null) {
                retVal.add(protocol);
            }
        }
        
        return retVal;
    }
    
    public static boolean containsAll(String content, EnumSet<Protocol> protocols) {
    	boolean retVal = false;
        // A null or empty request returns false rather than the true that EnumSet.containsAll
        // gives for an empty set.
        if ((protocols == null) || protocols.isEmpty() || StringUtils.isBlank(content)) {
            return false;
        }
        EnumSet<Protocol> extractedProtocols = extract(content);
        	
        if(extractedProtocols.containsAll(protocols)) {
        	retVal = true;
        }
        
        return retVal;
    }
 
    public static boolean containsAny(String content, EnumSet<Protocol> protocols) {
    	boolean retVal = false;
        if ((protocols == null) || protocols.isEmpty() || StringUtils.isBlank(content)) {
            return false;
        }
        EnumSet<Protocol> extractedProtocols = extract(content);
        for(Protocol protocol : protocols) {
        	if(extractedProtocols.contains(protocol)) {
        		retVal = true;
        		break;
        	}
        }
        return retVal;
    }
    

}
