/*
 * Shuffles a list in place with Collections.shuffle and returns that same list, so a call can be
 * chained.
 */
package com.velnenix.dr.utils;

import java.util.ArrayList;
import java.util.Collections;

public class ShuffleArray {

    /**
     * Puts the list's entries in a random order, in place, and returns the same list.
     */
    public static <T> ArrayList<T> shuffleArrayListInt(ArrayList<T> list) {
        Collections.shuffle(list);
        return list;
    }
}
