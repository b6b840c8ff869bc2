package com.pribefen.android.model;

/**
 * Package-private and empty. It is visible only within com.pribefen.android.model.
 */
class ConfigHolder {
}
