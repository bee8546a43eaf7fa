/*
 * Draws random integers from one shared Random.
 */
package com.briralix.date.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A number in [min, max).
     */
    public static Integer randomInt(int min, int max) {
        // nextInt throws IllegalArgumentException unless max is greater than min; for min 3 and
        // max 6 the result is 3, 4 or 5.
        return min + RANDOM.nextInt(max - min);
    }
}
