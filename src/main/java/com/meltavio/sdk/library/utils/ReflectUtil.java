package com.meltavio.sdk.library.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtil {

	/**
	 * Attempt to find a {@link Field field} on the supplied {@link Class} with
	 * the supplied {@code name}. Searches all superclasses up to
	 * {@link Object}.
	 * <p>
	 * 
	 * @param clazz
	 *            the class to introspect
	 * @param name
	 *            the name of the field
	 * @return the corresponding Field object, or {@code null} if not found
	 */
	protected static Field findDeclaredField(Class<?> clazz, String name) {
		Class<?> searchType = clazz;
		// Stops before Object, so Object's own fields are never searched. clazz must be a class:
		// for an interface, getSuperclass returns null and the next lookup throws
		// NullPointerException.
		while (Object.class != searchType) {
			try {
				return searchType.getDeclaredField(name);
			} catch (NoSuchFieldException ex) {
				searchType = searchType.getSuperclass();
			}
		}
		return null;
	}

	/**
	 * 查找，并返回字段（在类的整条继承链上查找）
	 */
	protected static Field findField(Object obj, String fieldName) {
		// obj must not be null. The search starts at its runtime class.
		return findDeclaredField(obj.getClass(), fieldName);
	}

	/**
	 * 给对象的字段(fieldName)，设置新值 (newValue)
	 */
	public static void setFieldValue(Object obj, String fieldName, Object newValue) {
		Field field = findField(obj, fieldName);
		if (field == null) {
			throw new IllegalArgumentException(
					"Could not find field [" + fieldName + "] on target [" + obj + "]");
		}

		makeAccessible(field);
		try {
			// An IllegalAccessException leaves the field unchanged and is not reported. A value of
			// the wrong type throws IllegalArgumentException.
			field.set(obj, newValue);
		} catch (IllegalAccessException ex) {

		}
	}

	protected static void makeAccessible(Field field) {
		// Access checks are lifted only when the field or its declaring class is not public.
		if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
	}

}
