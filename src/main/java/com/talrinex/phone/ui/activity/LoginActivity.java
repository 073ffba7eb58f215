/*
 * Declares LoginActivity as an empty class with no members or behavior.
 */
package com.talrinex.phone.ui.activity;

public class LoginActivity {
}
