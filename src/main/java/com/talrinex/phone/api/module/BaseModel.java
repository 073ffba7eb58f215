/*
 * Empty Serializable base, so subclasses such as CheckVid become serializable.
 */
package com.talrinex.phone.api.module;

import java.io.Serializable;

public class BaseModel implements Serializable {

}
