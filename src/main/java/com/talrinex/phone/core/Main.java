/*
 * Declares an empty public class Main with no fields or methods.
 */
package com.talrinex.phone.core;

public class Main {
}
