package com.soltevo.transition.common.util;

import java.math.BigInteger;

/**
 * This class helps us to unbox wrapper values with some default value
 *
 */
public final class Unboxer {
     /**
      * Private so the class can only be used through its static methods.
      */
     private Unboxer() {
         //preventing from creating an object of this class
     }
     /**
      * This boolean unboxing method
      * 
      * @param bool object
      * @return false if the input parameter is null else actual value
      */
     public static boolean unbox(final Boolean bool) {
         // Null maps to false.
         return (bool == null) ? false : bool;
     }
     /**
      * This boolean unboxing method
      * 
      * @param bool object
      * @param defaultValue in case the input parameter is null
      * @return default value if bool is null else value of the boolean
      */
     public static boolean unbox(final Boolean bool, final boolean defaultValue) {
         return (bool == null) ? defaultValue : bool;
     }
 
     /**
      * This integer unboxing method
      * 
      * @param value input value
      * @param defaultValue default value
      * @return defaultValue if value is null else actual value
      */
     public static int unbox(final Integer value, final int defaultValue) {
         return (value == null) ? defaultValue : value;
     }
     
     /**
      * This long unboxing method
      * 
      * @param value input value
      * @param defaultValue default value
      * @return defaultValue if value is null else actual value
      */
     public static long unbox(final Long value, final long defaultValue) {
         return (value == null) ? defaultValue : value;
     }
 
     /**
      * @param value input value
      * @param defaultValue default value
      * @return defaultValue if value is null else actual value
      **/
     public static long unbox(final BigInteger value, final long defaultValue) {
         // Values that do not fit in a long keep only their low 64 bits, so large values can come
         // back negative.
         return (value == null) ? defaultValue : value.longValue();
     }
}
