/*
 * Serializable class with no fields or methods; it declares only the type.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class RaiseHandListBean implements Serializable {
}
