/*
 * Declares a class that has no fields or methods.
 */
package com.talrinex.phone.util;

public class CountDownTimerUtils {
}
