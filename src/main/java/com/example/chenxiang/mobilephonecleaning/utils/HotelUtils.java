/*
 * Treats a null collection the same as an empty one.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import java.util.Collection;

public class HotelUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
