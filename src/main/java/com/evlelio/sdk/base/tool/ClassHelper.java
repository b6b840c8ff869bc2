package com.evlelio.sdk.base.tool;

/** Class checks for the JSON mapping. */
public class ClassHelper {
	/** Whether cls is superOrIface or a subclass / implementation of it; false for nulls. */
	public static boolean isClassIsSubClassForClazz(Class<?> cls, Class<?> superOrIface) {
		return cls != null && superOrIface != null && superOrIface.isAssignableFrom(cls);
	}
}
