/*
 * Two-value enum, NORMAl and SUBJECT, for a play mode.
 */
package com.brirozo.entry;

public enum PlayMode{NORMAl ,SUBJECT}
