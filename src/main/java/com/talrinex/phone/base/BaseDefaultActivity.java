/*
 * Adds nothing to BaseActivity; subclasses still supply getLayoutId and init.
 */
package com.talrinex.phone.base;

public abstract class BaseDefaultActivity extends BaseActivity{
}
