/*
 * Converts values read from org.json objects into Java values shaped by a reflected field type.
 * transformJsonElementValueByClassType works from a generic Type: it resolves the raw class,
 * builds Map, List, Set and Queue containers element by element using the type arguments, and
 * hands other JSON objects to OrmJsonObject. It passes scalars, and JSON arrays bound for Java
 * arrays, to transformJsonElementValueByClassName. That method matches on the value's runtime
 * class and the exact target class, converts numbers, booleans and strings into one another, and
 * fills Java arrays recursively. Both return null when a value cannot be converted, and the
 * container loops here skip null results.
 */
package com.evlelio.sdk.base.orm;

import com.evlelio.sdk.base.tool.ClassHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonToObjectUtil
{
	/**
	 * json -> java :: byte -> true || false
	 */
	private static final byte	trueByte	= 0;
	/**
	 * Booleans map to numbers with true as trueByte (0) and false as falseByte (1). Read back,
	 * only a value whose low byte is 0 becomes true.
	 */
	private static final byte	falseByte	= 1;

	/**
	 * Returns null for a null type. The declared type shapes the result: a JSONObject becomes a
	 * Map or an OrmJsonObject, a JSONArray becomes a Java array or a collection, and anything else
	 * is converted by class.
	 */
	static final Object transformJsonElementValueByClassType(Object value,
			Type type)
	{
		if (type == null)
			return null;

		Type[] types = null;
		Class<?> fieldClass = null;

		// A parameterized type contributes its raw class (List for List<Integer>) and keeps its
		// arguments in types for the element conversions below.
		if (type instanceof ParameterizedType)
		{
			ParameterizedType tpe = (ParameterizedType) type;
			types = tpe.getActualTypeArguments();

			Type basicType = tpe.getRawType();
			if (types != null && types.length > 0)
			{// 泛型类型
				try
				{
					fieldClass = (Class<?>) basicType;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{// 普通 类型
			try
			{
				// A Type that is not a Class, such as a type variable, makes this cast throw
				// ClassCastException. It is printed, and fieldClass stays null for the branches
				// below.
				fieldClass = (Class<?>) type;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Scalar JSON values go straight to the class-based converter with the resolved class;
		// generic arguments play no part for them.
		if (value instanceof Boolean)
			return transformJsonElementValueByClassName(value, fieldClass);
		else if (value instanceof Integer)
			return transformJsonElementValueByClassName(value, fieldClass);
		else if (value instanceof Long)
			return transformJsonElementValueByClassName(value, fieldClass);
		else if (value instanceof Double)
			return transformJsonElementValueByClassName(value, fieldClass);
		else if (value instanceof String)
			return transformJsonElementValueByClassName(value, fieldClass);
		else if (value instanceof JSONObject)
		{
			JSONObject jObject = (JSONObject) value;

			if (ClassHelper.isClassIsSubClassForClazz(fieldClass, Map.class))
			{
				// Only a Map with at least two type arguments and a String key is filled; a raw
				// Map or another key type yields null.
				if (types != null && types.length >= 2
						&& types[0] == String.class)
				{// 定义为 Map 且满足 Map<String, ?> 格式
					Map<String, Object> map = new HashMap<>(jObject.length());
					Iterator<String> iterator = jObject.keys();
					while (iterator.hasNext())
					{
						Object keyObject = iterator.next();
						if (keyObject instanceof String)
						{
							String keyString = (String) keyObject;
							Object valueoObject = jObject.opt(keyString);
							// Each value is converted recursively against the value type types[1],
							// and entries whose conversion yields null are left out of the map.
							Object tempObject = transformJsonElementValueByClassType(
									valueoObject, types[1]);
							if (tempObject != null)
								map.put(keyString, tempObject);
						}
					}
					return map;
				}
				else
				{// 格式不满足 则 不填充该数据
					return null;
				}
			}
			else
			{
				// Any non-Map target goes to OrmJsonObject with the resolved class, which is null
				// if resolution failed above.
				return OrmJsonObject.objectWithJson(
						(JSONObject) value, fieldClass);
			}
		}
		else if (value instanceof JSONArray)
		{
			JSONArray jArray = (JSONArray) value;

			// Checked before the type-argument test because array classes are not
			// ParameterizedType and so never have arguments; the class-based converter builds the
			// array.
			if (fieldClass != null && fieldClass.isArray())
				return transformJsonElementValueByClassName(value, fieldClass);

			// Collections need at least one type argument, so a raw List or Set yields null. A
			// parameterized type matching none of the four interfaces below falls through to the
			// null at the end.
			if (types != null && types.length >= 1)
			{// 数组或列表
				// List is tested first, then Set, Map and Queue. The new container is always an
				// ArrayList, HashSet, HashMap or LinkedList, whatever concrete class the field
				// names.
				if (ClassHelper.isClassIsSubClassForClazz(fieldClass, List.class))
				{// List
					List<Object> list = new ArrayList<>(jArray.length());
					int count = jArray.length();
					for (int i = 0; i < count; i++)
					{
						Object element = jArray.opt(i);
						Object tempObject = transformJsonElementValueByClassType(
								element, types[0]);
						if (tempObject != null)
							list.add(tempObject);
					}
					return list;
				}
				else if (ClassHelper.isClassIsSubClassForClazz(fieldClass, Set.class))
				{// Set
					Set<Object> list = new HashSet<>(jArray.length());
					int count = jArray.length();
					for (int i = 0; i < count; i++)
					{
						Object element = jArray.opt(i);
						Object tempObject = transformJsonElementValueByClassType(
								element, types[0]);
						if (tempObject != null)
							list.add(tempObject);
					}
					return list;
				}
				else if (ClassHelper.isClassIsSubClassForClazz(fieldClass, Map.class))
				{// Map，以下标字符串为键
					// A JSON array bound to a Map is keyed by element index as a string, and the
					// last type argument is the value type: ["a","b"] for Map<String, String>
					// gives {"0":"a","1":"b"}. A skipped null element leaves a gap, so keys need
					// not be consecutive.
					Map<String, Object> list = new HashMap<String, Object>(
							jArray.length());
					int count = jArray.length();
					for (int i = 0; i < count; i++)
					{
						Object element = jArray.opt(i);
						Object tempObject = transformJsonElementValueByClassType(
								element, types[types.length - 1]);
						if (tempObject != null)
							list.put(String.valueOf(i), tempObject);
					}
					return list;
				}
				else if (ClassHelper.isClassIsSubClassForClazz(fieldClass, Queue.class))
				{// Queue，LinkedList
					Queue<Object> list = new LinkedList<Object>();
					int count = jArray.length();
					for (int i = 0; i < count; i++)
					{
						Object element = jArray.opt(i);
						Object tempObject = transformJsonElementValueByClassType(
								element, types[0]);
						if (tempObject != null)
							list.add(tempObject);
					}
					return list;
				}
			}
			else
			{// 格式不满足 则 不填充该数据
				return null;
			}
		}
		else
		{
			// Any other value, such as the JSONObject.NULL marker that org.json returns for a JSON
			// null, reaches the class-based converter, which matches none of its branches and
			// returns null.
			return transformJsonElementValueByClassName(value, fieldClass);
		}

		return null;
	}

	/**
	 * Compares the target with ==, so only the listed wrapper, primitive and array classes match;
	 * a target such as Number or Object gets null. Conversion failures print their stack trace and
	 * also end in null.
	 */
	static final Object transformJsonElementValueByClassName(Object value,
			Class<?> fieldType)
	{
		if (value instanceof Boolean)
		{// 基本 1 ：Boolean
			Boolean b = (Boolean) value;
			Object result = b;

			if (fieldType == Boolean.class || fieldType == boolean.class)
			{
				return result;
			}
			else if (fieldType == Short.class || fieldType == short.class)
			{
				// Here true becomes 0 and false becomes 1 in every numeric and char target,
				// following trueByte and falseByte.
				result = b ? (short) trueByte : (short) falseByte;
				return result;
			}
			else if (fieldType == Integer.class || fieldType == int.class)
			{
				result = b ? (int) trueByte : (int) falseByte;
				return result;
			}
			else if (fieldType == Long.class || fieldType == long.class)
			{
				result = b ? (long) trueByte : (long) falseByte;
				return result;
			}
			else if (fieldType == Float.class || fieldType == float.class)
			{
				result = b ? (float) trueByte : (float) falseByte;
				return result;
			}
			else if (fieldType == Double.class || fieldType == double.class)
			{
				result = b ? (double) trueByte : (double) falseByte;
				return result;
			}
			else if (fieldType == Character.class || fieldType == char.class)
			{
				result = b ? (char) trueByte : (char) falseByte;
				return result;
			}
			else if (fieldType == String.class)
			{
				// String and char[] targets hold "true" or "false"; byte[] holds those characters
				// encoded in UTF-8.
				result = String.valueOf(result);
				return result;
			}
			else if (fieldType == char[].class)
			{
				result = String.valueOf(result).toCharArray();
				return result;
			}
			else if (fieldType == byte[].class)
			{
				try
				{
					// UTF-8 is a charset every Java platform must support; if the catch ran, the
					// method would fall through to null.
					result = String.valueOf(result).getBytes("UTF-8");
					return result;
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (value instanceof Long)
		{// 基本 2 ：Byte、Short、Integer、Long、Float、Double、Character、Boolean
			Long l = (Long) value;
			Object result = l;

			if (fieldType == Byte.class || fieldType == byte.class)
			{
				// Narrowing uses the wrapper's xxxValue methods, so out-of-range values wrap
				// instead of failing: Long 300 as a byte keeps the low eight bits, 300 − 256 = 44.
				result = l.byteValue();
				return result;
			}
			else if (fieldType == Short.class || fieldType == short.class)
			{
				result = l.shortValue();
				return result;
			}
			else if (fieldType == Integer.class || fieldType == int.class)
			{
				result = l.intValue();
				return result;
			}
			else if (fieldType == Long.class || fieldType == long.class)
			{
				result = l.longValue();
				return result;
			}
			else if (fieldType == Float.class || fieldType == float.class)
			{
				result = l.floatValue();
				return result;
			}
			else if (fieldType == Double.class || fieldType == double.class)
			{
				result = l.doubleValue();
				return result;
			}
			else if (fieldType == Character.class || fieldType == char.class)
			{
				// char targets treat the int value as a UTF-16 code unit, so 65 becomes 'A'.
				result = (char) l.intValue();
				return result;
			}
			else if (fieldType == Boolean.class || fieldType == boolean.class)
			{
				// Only a low byte of 0 counts as true: 0 and 256 give true, while 1 and -1 give
				// false.
				result = l.byteValue() != trueByte ? false : true;
				return result;
			}
			else if (fieldType == String.class)
			{
				result = String.valueOf(value);
				return result;
			}
			else if (fieldType == char[].class)
			{
				// Text targets take the decimal form, so 42 gives the characters '4' and '2', or
				// their UTF-8 bytes.
				result = String.valueOf(result).toCharArray();
				return result;
			}
			else if (fieldType == byte[].class)
			{
				try
				{
					result = String.valueOf(result).getBytes("UTF-8");
					return result;
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (value instanceof Integer)
		{// 基本 3 ：Byte、Short、Integer、Long、Float、Double、Character、Boolean
			Integer integer = (Integer) value;
			Object result = integer;

			if (fieldType == Byte.class || fieldType == byte.class)
			{
				result = integer.byteValue();
				return result;
			}
			else if (fieldType == Short.class || fieldType == short.class)
			{
				result = integer.shortValue();
				return result;
			}
			else if (fieldType == Integer.class || fieldType == int.class)
			{
				return result;
			}
			else if (fieldType == Long.class || fieldType == long.class)
			{
				result = integer.longValue();
				return result;
			}
			else if (fieldType == Float.class || fieldType == float.class)
			{
				result = integer.floatValue();
				return result;
			}
			else if (fieldType == Double.class || fieldType == double.class)
			{
				result = integer.doubleValue();
				return result;
			}
			else if (fieldType == Character.class || fieldType == char.class)
			{
				result = (char) integer.intValue();
				return result;
			}
			else if (fieldType == Boolean.class || fieldType == boolean.class)
			{
				result = integer.byteValue() != trueByte ? false : true;
				return result;
			}
			else if (fieldType == String.class)
			{
				result = String.valueOf(value);
				return result;
			}
			else if (fieldType == char[].class)
			{
				result = String.valueOf(result).toCharArray();
				return result;
			}
			else if (fieldType == byte[].class)
			{
				try
				{
					result = String.valueOf(result).getBytes("UTF-8");
					return result;
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (value instanceof Double)
		{// 基本 4 ：Byte、Short、Integer、Long、Float、Double、Character、Boolean
			Double d = (Double) value;
			Object result = d;

			if (fieldType == Byte.class || fieldType == byte.class)
			{
				// Double narrowing truncates toward zero, so 3.9 as int gives 3. For byte and
				// short the value goes through int first, so 300.7 as a byte gives 300, then 44.
				result = d.byteValue();
				return result;
			}
			else if (fieldType == Short.class || fieldType == short.class)
			{
				result = d.shortValue();
				return result;
			}
			else if (fieldType == Integer.class || fieldType == int.class)
			{
				result = d.intValue();
				return result;
			}
			else if (fieldType == Long.class || fieldType == long.class)
			{
				result = d.longValue();
				return result;
			}
			else if (fieldType == Float.class || fieldType == float.class)
			{
				result = d.floatValue();
				return result;
			}
			else if (fieldType == Double.class || fieldType == double.class)
			{
				result = d.doubleValue();
				return result;
			}
			else if (fieldType == Character.class || fieldType == char.class)
			{
				result = (char) d.intValue();
				return result;
			}
			else if (fieldType == Boolean.class || fieldType == boolean.class)
			{
				// As with integers, only a value whose byte conversion is 0 is true, so 0.5 gives
				// true and 1.0 gives false.
				result = d.byteValue() != trueByte ? false : true;
				return result;
			}
			else if (fieldType == String.class)
			{
				// String.valueOf on a Double always shows a fraction or an exponent, so 2.0 gives
				// "2.0".
				result = String.valueOf(value);
				return result;
			}
			else if (fieldType == char[].class)
			{
				result = String.valueOf(result).toCharArray();
				return result;
			}
			else if (fieldType == byte[].class)
			{
				try
				{
					result = String.valueOf(result).getBytes("UTF-8");
					return result;
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (value instanceof String)
		{// 基本 5 ：Byte、Short、Integer、Long、Float、Double、Character、Boolean、String、String.toCharArray()、
			// 		 String.getBytes()
			try
			{
				String s = (String) value;
				Object result = s;

				if (fieldType == Byte.class || fieldType == byte.class)
				{
					result = Byte.parseByte(s);
					return result;
				}
				else if (fieldType == Short.class || fieldType == short.class)
				{
					result = Short.parseShort(s);
					return result;
				}
				else if (fieldType == Integer.class || fieldType == int.class)
				{
					// Integer.parseInt accepts no decimal point, so "3.5" for an int field throws
					// NumberFormatException, which is caught below and yields null.
					result = Integer.parseInt(s);
					return result;
				}
				else if (fieldType == Long.class || fieldType == long.class)
				{
					result = Long.parseLong(s);
					return result;
				}
				else if (fieldType == Float.class || fieldType == float.class)
				{
					result = Float.parseFloat(s);
					return result;
				}
				else if (fieldType == Double.class || fieldType == double.class)
				{
					result = Double.parseDouble(s);
					return result;
				}
				else if (fieldType == Character.class || fieldType == char.class)
				{
					// Only the first character is kept, so "xyz" gives 'x'. For "" charAt throws
					// StringIndexOutOfBoundsException, which is caught below and yields null.
					result = s.charAt(0);
					return result;
				}
				else if (fieldType == Boolean.class
						|| fieldType == boolean.class)
				{
					// Boolean.parseBoolean is true only for "true" in any letter case; "1" or
					// "yes" give false.
					result = Boolean.parseBoolean(s);
					return result;
				}
				else if (fieldType == String.class)
				{
					return result;
				}
				else if (fieldType == char[].class)
				{
					result = s.toCharArray();
					return result;
				}
				else if (fieldType == byte[].class)
				{
					result = s.getBytes("UTF-8");
					return result;
				}
			}
			catch (NumberFormatException | StringIndexOutOfBoundsException e)
			{
				e.printStackTrace();
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		else if (value instanceof JSONObject)
		{// 特殊：JSONObject -> OrmJsonObject
			// transformJsonElementValueByClassType handles JSONObject values itself, so from there
			// this branch is reached only for elements of a JSON array bound to a Java array. Map
			// elements yield null, OrmJsonObject subclasses are built by objectWithJson, and any
			// other class falls through to null.
			if (ClassHelper.isClassIsSubClassForClazz(fieldType, Map.class))
			{
				// Map 类型不在此处理
				return null;
			}
			else if (ClassHelper.isClassIsSubClassForClazz(fieldType, OrmJsonObject.class))
			{
				return OrmJsonObject.objectWithJson((JSONObject) value,
						fieldType);
			}
		}
		else if (value instanceof JSONArray)
		{// 特殊：JSONArray -> T List<T>
			// Dereferences fieldType, so a JSON array needs a non-null target; every call in this
			// file passes one.
			if (fieldType.isArray())
			{// 数组
				Class<?> clazzClass = fieldType.getComponentType();
				if (clazzClass != null)
				{
					JSONArray jArray = (JSONArray) value;
					// The array is sized to the JSON array, and a null conversion leaves that slot
					// at its default (null or zero), so positions keep their JSON indexes. Nested
					// arrays recurse through the component type, so int[][] converts each element
					// as int[].
					Object arrayObject = Array.newInstance(clazzClass,
							jArray.length());
					int count = jArray.length();
					for (int index = 0; index < count; index++)
					{
						Object element = jArray.opt(index);
						Object tempObject = transformJsonElementValueByClassName(
								element, clazzClass);
						if (tempObject != null)
							Array.set(arrayObject, index, tempObject);
					}
					return arrayObject;
				}
			}
			else if (ClassHelper.isClassIsSubClassForClazz(fieldType, List.class))
			{// 列表
				// 列表不在此处理
				return null;
			}
		}

		return null;
	}
}
