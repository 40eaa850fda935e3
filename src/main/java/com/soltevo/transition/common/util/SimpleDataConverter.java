package com.soltevo.transition.common.util;

import com.soltevo.common.util.Size;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
*
* This class is responsible for converting input value in bytes into Human Readable format.
* Ex:
* 1. Convert input value in bytes to printable format i.e. value is restricted
*    only upto 2 decimals.
*    SimpleDataConverter sc = new SimpleDataConverter(new BigInteger("5000000"));
*    sc.convertToPrintableFormat();
*    Input       : 5000000 bytes
*    Output      : 4.77MB
*
* 2. Convert input string in human readable format to byte. If the string is not
*    in specified format, null will be returned.
*
*    SimpleDataConverter.convertToByte("01.77MB");
*    Input       : 01.77MB
*    Output      : 1855979
*
*/

public final class SimpleDataConverter {

    // unit of the provided input
    private transient String unit;

    // Size object to do the needful depending on the unit
    private transient Size sizeObject;


    /**
     * Default constructor
     */
    public SimpleDataConverter() {
        // Starts at 0 bytes, so convertToPrintableFormat gives "0.00B".
        initailize(BigInteger.valueOf(0));
    }

    /**
     *
     * @param data in bytes
     */
    public SimpleDataConverter(final BigInteger data) {
        initailize(data);
    }

    /**
     * @param data in bytes
     */
    public void setSize(final BigInteger data) {
        initailize(data);
    }

    /**
     *
     * Initializes passed value in default unit type i.e. Bytes
     *
     * @param data in bytes
     */
    private void initailize(final BigInteger data) {
        this.unit = Size.Unit.B.toString();
        // longValue() keeps only the low 64 bits, so values at or above 2^63 wrap around.
        sizeObject = new Size(data.longValue(), Size.Unit.valueOf(unit));
    }


    /**
     * Convert the value to desired format.
     *
     * @return string Representation of value in a printable format
     */
    public String convertToPrintableFormat() {
        // Steps through the units in ordinal order, which is assumed to begin at bytes and rise by
        // a factor of 1024 each step. Example: 5000000 / 1024 / 1024 gives 4.77 at index 2,
        // printed as "4.77MB".
        Size.Unit[] units = Size.Unit.values();
        int index = 0;
        double scaledValue = sizeObject.getValue();

        // Exactly 1024 stays in the lower unit, so 1024 bytes prints as "1024.00B".
        while (scaledValue > 1024) {
            // divide by 1024 and check for next unit
            scaledValue = (scaledValue / 1024);
            index++;
            // If the value outgrows the last unit, index reaches units.length and the format call
            // below throws ArrayIndexOutOfBoundsException.
            if (index == units.length) {
                break;
            }
        }

        // we intentionally need precision till 2 decimals
        String valueInString = String.format("%.2f%s", scaledValue, units[index].name().toString());

        return valueInString;
    }

    /**
     *   Converts human readable format of Size value to bytes.
     *   ex : returns 192KB to
     *              196608
     *
     * @param input in humanly readable format
     * @return bytes
     */
    public static BigInteger convertToByte(final String input) {
        // Returns null for any input outside the pattern, such as "1.5 MB" with a space, lowercase
        // units or a sign. A null input throws.
        BigInteger result = null;
        String value = null;
        String size = null;

        if (checkFormat(input)) {
            value = extractValue(input);
            size = extractSizeFormat(input);
            // The unit's ordinal is used as a power of 1024, and the fraction is cut off. Example:
            // 1.77 * 1024^2 = 1855979.52, which becomes 1855979.
            result = BigInteger.valueOf((long) (Double.parseDouble(value) * Math.pow(1024, Size.Unit.valueOf(size).ordinal())));
        }

        return result;
    }

    /**
     * Pattern pre-defined for all possible unit conversions
     */
    private static final String NUMBERFORMAT = "^[\\d]+(\\.[\\d]+)?";
    /**
     * Inside the brackets, "|" is a literal character, so "|B" also matches the pattern, yet
     * Size.Unit.valueOf would then fail on it.
     */
    private static final String SIZEFORMAT = "([E|K|M|G|T|P]B{1}|B)";

    /**
     * Contains supported pattern of module.
     *
     * @param input as received from user
     * @return true if the format is supported.
     */
    private static boolean checkFormat(final String input) {
        // The whole string must match, so any trailing text makes the input unsupported.
        String inputformat = NUMBERFORMAT + SIZEFORMAT;
        Pattern patrn = Pattern.compile(inputformat);
        Matcher match = patrn.matcher(input);

        return match.matches();
    }

    /**
     *
     * Extracts float value or integer value from input.
     *
     * @param input in humanly readable format
     * @return numeric portion of input
     */
    private static String extractValue(final String input) {
        String result = null;
        Pattern patrn = Pattern.compile(NUMBERFORMAT);
        Matcher match = patrn.matcher(input);

        if (match.find()) {
            result = input.substring(match.start(), match.end());
        }

        return result;
    }

    /**
     * Extracts size format from input. matches EB, KB, MB, TB, GB, PB, B.
     *
     * @param input in humanly readable format
     * @return size format part of the input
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
