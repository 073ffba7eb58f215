/*
 * Serializable class with no fields or methods of its own.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class QqGroupVOs implements Serializable {
}
