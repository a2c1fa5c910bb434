/*
 * Membership test for a string array using equals, so a null value matches a null element.
 */
package com.norrerio.onesdk;

import java.util.Arrays;

public class ArrayUtils {
    public static boolean contain(String[] array, String value) {
        return Arrays.asList(array).contains(value);
    }
}
