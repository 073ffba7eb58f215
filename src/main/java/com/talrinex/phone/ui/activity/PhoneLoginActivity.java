/*
 * Declares an empty PhoneLoginActivity class with no members or declared superclass.
 */
package com.talrinex.phone.ui.activity;

public class PhoneLoginActivity {
}
