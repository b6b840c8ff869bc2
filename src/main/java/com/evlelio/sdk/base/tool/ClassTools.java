package com.evlelio.sdk.base.tool;

import java.lang.reflect.Field;

/** Reflection helpers. */
public class ClassTools {
	/** Whether cls is clazz or a subclass of it; false for nulls. */
	public static boolean isClassBeSubClassOfClazz(Class<?> cls, Class<?> clazz) {
		return cls != null && clazz != null && clazz.isAssignableFrom(cls);
	}

	/** Writes a field, private ones too, declared by the target's class or a superclass. */
	public static boolean setFieldValue(Object target, String fieldName, Object value) {
		if (target == null || fieldName == null) {
			return false;
		}
		for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(target, value);
				return true;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
}
