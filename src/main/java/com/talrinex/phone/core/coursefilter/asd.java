/*
 * An empty public class with no fields, methods or constructors.
 */
package com.talrinex.phone.core.coursefilter;

public class asd {
}
