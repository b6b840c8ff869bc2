/*
 * Has the same constant names as PlayMode but is a separate type, so its values never equal
 * PlayMode's.
 */
package com.brirozo.entry;

public enum PlayState {
	NORMAl, SUBJECT
}
