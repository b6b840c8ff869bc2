/*
 * Serializable class with no fields or methods; an instance carries nothing beyond its type.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Features_reading implements Serializable {

	private static final long serialVersionUID = 1963373345219868952L;
}
