package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.common.util.Size;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SimpleDataConverterToGb
 * 
 * Wrapper class.
 * 
 *
 */
public final class SimpleDataConverterToGb {
    
    /** Some constants */ 
    private static final String NUMBERFORMAT = "^[\\d]+(\\.[\\d]+)?";
    /**
     * Inside the brackets, | is a literal character, so "|B" also matches. The allowed units are
     * B, KB, MB, GB, TB, PB and EB.
     */
    private static final String SIZEFORMAT = "([E|K|M|G|T|P]B{1}|B)";
    
    /** String representation of units */
    private transient String unit;
    
    /** Size object */
    private transient Size sizeObject;

    /**
     * Consructor
     */
    public SimpleDataConverterToGb() {
        
        initailize(BigInteger.valueOf(0));
    }
    
    /**
     * Constructor
     * @param data (B)
     */
    public SimpleDataConverterToGb(final BigInteger data) {
        
        initailize(data);
    }
    
    /**
     * Initialized the internal Size object
     * @param data (B)
     */
    public void setSize(final BigInteger data) {
        
        initailize(data);
    }
    
    /**
     * Initializes the internal size object and the unit used. Assumption - input data is always bytes.
     * 
     * @param data (B)
     */
    private void initailize(final BigInteger data) {
        
        unit = Size.Unit.B.toString();
                
        // Assuming that the input data is always in bytes.
        sizeObject = new Size(data.longValue(), Size.Unit.valueOf(unit)); 
    }
    
    /**
     * Converts the value in B to GB format.
     * 
     * @return string
     */
    public String convertToPrintableFormat() {
        
        double size = sizeObject.getValue();

        // Divides by 1024 three times to go from bytes to GiB. For example, 1073741824 gives
        // "1.00000".
        for (int i = 1; i <= 3; i++) {
            size = size / 1024;
        }
      
        return String.format("%.5f", size);
    }
   
    /**
     * Converts formatted String values to byte value.
     * <p>
     * <ul>
     * <li>Sizes are in base 2, the units are listed in Size.Unit enumeration.
     * <li>Allowed String Formats. <pre>byte:= {xB}, kilo := {xKB}, mega := {xMB}, giga := {xGB}, tera := {xTB}, peta := {xPB}, exa := {xEB}</pre>
     * <li>It has some intrinsic limits.
     * </ul>
     *
     * @param input String to be converted
     * @return byte value
     */
    public static BigInteger convertToByte(final String input) {
        
        BigInteger result = null;
        String value = null;
        String size = null;
        
        if (checkFormat(input)) {
            
            value = extractValue(input);
        
            size = extractSizeFormat(input);
        
            // The multiplier is 1024 raised to the unit's ordinal in Size.Unit, so this depends on
            // that enum being ordered B, KB, MB and so on. For example, "1.5KB" gives 1536. The
            // fraction is truncated by the long cast.
            result = BigInteger.valueOf((long) (Double.parseDouble(value) * Math.pow(1024, Size.Unit.valueOf(size).ordinal())));
        }
            
        // Input that does not match the format gives null, not zero.
        return result;
    }
    
    /**
     * Validates the input against the size format.
     * @param input to be validated
     * @return boolean
     */
    private static boolean checkFormat(final String input) {
        
        // With matches(), the whole string must be a number directly followed by a unit, with no
        // spaces.
        String inputformat = NUMBERFORMAT + SIZEFORMAT;
        Pattern patrn = Pattern.compile(inputformat);
        Matcher match  = patrn.matcher(input);
        
        return match.matches();
    }
    
    /**
     * Parses the numeric value from the input string
     *
     * @param input String to be parsed
     * @return value as a String
     */
    private static String extractValue(final String input) {
        
        String result = null;
        Pattern patrn = Pattern.compile(NUMBERFORMAT);
        Matcher match  = patrn.matcher(input);
        
        if (match.find()) {
        
            result = input.substring(match.start(), match.end());
        }
        
        return result;
    }
    
    /**
     * Parses the size format from the input string
     * @param input to extract size format
     * @return the size format
     */
    private static String extractSizeFormat(final String input) {
        
        String result = null;
        Pattern pattern = Pattern.compile(SIZEFORMAT);
        Matcher match = pattern.matcher(input);
        
        if (match.find()) {
        
            result = input.substring(match.start(), match.end());
        }
    
        return result;
    }
}
