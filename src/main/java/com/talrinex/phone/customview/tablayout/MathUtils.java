/*
 * Clamps a float or int into the range low to high: below low gives low, above high gives high,
 * otherwise the value is returned unchanged.
 */
package com.talrinex.phone.customview.tablayout;

class MathUtils {

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

}
