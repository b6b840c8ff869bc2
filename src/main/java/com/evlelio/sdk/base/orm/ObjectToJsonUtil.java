/*
 * Turns Java field values into values org.json can store: Boolean, Integer, Long, Double, String,
 * JSONArray or JSONObject. transformObjectFieldValueToJsonElementObjectByFieldType uses the
 * declared generic Type to convert Map values and collection items, and hands other types to
 * transformObjectToJsonElementObject. That method works from runtime classes alone and writes
 * OrmJsonObject instances through OrmJsonObject.jsonWithObject. Both widen byte and short to int
 * and float to double, turn characters into strings, and return null for null input or unsupported
 * classes.
 */
package com.evlelio.sdk.base.orm;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ObjectToJsonUtil
{
	/**
	 * java -> json :: 最终结果 必须是 json 的格式
	 */
	static final Object transformObjectFieldValueToJsonElementObjectByFieldType(
			Object orm, Type type)
	{
		// A null type also yields null, even for a value that could be converted without it.
		if (orm == null || type == null)
			return null;

		Object result;
		Type[] types = null;

		// Only a parameterized type supplies arguments; for a raw Map or List, types stays null
		// and values are converted by runtime class.
		if (type != null && type instanceof ParameterizedType)
		{
			ParameterizedType tpe = (ParameterizedType) type;
			types = tpe.getActualTypeArguments();
		}

		if (orm instanceof Boolean)
		{// 基本 1 ：Boolean
			result = orm;
		}
		else if (orm instanceof Byte)
		{// 基本 2 ：Byte
			result = (int) ((Byte) orm).byteValue();
		}
		else if (orm instanceof Short)
		{// 基本 3 ：Short
			result = (int) ((Short) orm).shortValue();
		}
		else if (orm instanceof Integer)
		{// 基本 4 ：Integer
			result = (int) orm;
		}
		else if (orm instanceof Long)
		{// 基本 5 ：Long
			result = (long) orm;
		}
		else if (orm instanceof Float)
		{// 基本 6 ：Float
			// Float widens through doubleValue, so 0.1f is stored as 0.10000000149011612, not 0.1.
			result = ((Float) orm).doubleValue();
		}
		else if (orm instanceof Double)
		{// 基本 7 ：Double
			result = (double) orm;
		}
		else if (orm instanceof Character)
		{// 基本 8 ：Character
			result = String.valueOf(orm);
		}
		else if (orm instanceof String)
		{// 基本 9 ：String
			result = (String) orm;
		}
		else if (orm.getClass().isArray())
		{// 数组
			int length = Array.getLength(orm);
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < length; i++)
			{
				Object item = Array.get(orm, i);
				Object tempObject = transformObjectToJsonElementObject(item);
				if (tempObject != null)
					jArray.put(tempObject);
			}
			result = jArray;
		}
		else if (orm instanceof Map)
		{// Map
			Map<?, ?> map = ((Map<?, ?>) orm);
			Set<?> keySet = map.keySet();
			JSONObject jo = new JSONObject();
			for (Object item : keySet)
			{
				// Only String keys are written; entries with any other key are dropped.
				if (item != null && item instanceof String)
				{
					String keyString = (String) item;

					Object value = map.get(keyString);
					// For a Map<K, V> type, V drives the conversion of each value.
					if (types != null && types.length >= 2)
					{// 使用泛型
						Type valueType = types[1];
						Object tempObject = transformObjectFieldValueToJsonElementObjectByFieldType(
								value, valueType);
						try
						{
							jo.put(keyString, tempObject);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					else
					{// 直接判断 Object
						Object tempObject = transformObjectToJsonElementObject(value);
						try
						{
							jo.put(keyString, tempObject);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			result = jo;
		}
		else if (orm instanceof Queue || orm instanceof List
				|| orm instanceof Set)
		{// Queue、List、Set
			Iterable<?> queue = (Iterable<?>) orm;
			JSONArray ja = new JSONArray();
			for (Object item : queue)
			{
				// Null items are skipped, so the JSON array can be shorter than the collection.
				if (item != null)
				{
					if (types != null && types.length >= 1)
					{
						Type itemType = types[0];
						Object tempObject = transformObjectFieldValueToJsonElementObjectByFieldType(
								item, itemType);
						ja.put(tempObject);
					}
					else
					{
						Object tempObject = transformObjectToJsonElementObject(item);
						try
						{
							ja.put(tempObject);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			result = ja;
		}
		else
		{// 更多判断 其实可以 直接在此延续 继续判断
			// Anything else, OrmJsonObject subclasses included, goes through the untyped
			// converter.
			result = transformObjectToJsonElementObject(orm);
		}

		return result;
	}

	/**
	 * java -> json :: 最终结果 必须是 json 的格式，此为直接填值的
	 */
	static final Object transformObjectToJsonElementObject(Object orm)
	{
		if (orm == null)
			return null;

		Object result;

		if (orm instanceof Boolean)
		{// 基本 1 ：Boolean
			result = orm;
		}
		else if (orm instanceof Byte)
		{// 基本 2 ：Byte
			result = (int) ((Byte) orm).byteValue();
		}
		else if (orm instanceof Short)
		{// 基本 3 ：Short
			result = (int) ((Short) orm).shortValue();
		}
		else if (orm instanceof Integer)
		{// 基本 4 ：Integer
			result = (int) orm;
		}
		else if (orm instanceof Long)
		{// 基本 5 ：Long
			result = (long) orm;
		}
		else if (orm instanceof Float)
		{// 基本 6 ：Float
			result = ((Float) orm).doubleValue();
		}
		else if (orm instanceof Double)
		{// 基本 7 ：Double
			result = (double) orm;
		}
		else if (orm instanceof Character)
		{// 基本 8 ：Character
			result = String.valueOf(orm);
		}
		else if (orm instanceof String)
		{// 基本 9 ：String
			result = (String) orm;
		}
		else if (orm instanceof char[])
		{// 基本 10 ：char[]
			result = new String((char[]) orm);
		}
		else if (orm instanceof byte[])
		{// 基本 11 ：byte -> UTF-8 的转换
			try
			{
				result = new String((byte[]) orm, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				// 基本 12 ：byte 数组
				int length = Array.getLength(orm);
				JSONArray jArray = new JSONArray();
				for (int i = 0; i < length; i++)
				{
					Object item = Array.get(orm, i);
					Object tempObject = transformObjectToJsonElementObject(item);
					if (tempObject != null)
						jArray.put(tempObject);
				}
				result = jArray;
			}
		}
		else if (orm.getClass().isArray())
		{// 数组
			int length = Array.getLength(orm);
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < length; i++)
			{
				Object item = Array.get(orm, i);
				Object tempObject = transformObjectToJsonElementObject(item);
				if (tempObject != null)
					jArray.put(tempObject);
			}
			result = jArray;
		}
		else if (orm instanceof Map)
		{// Map
			Map<?, ?> map = ((Map<?, ?>) orm);
			Set<?> keySet = map.keySet();
			JSONObject jo = new JSONObject();
			for (Object item : keySet)
			{
				if (item != null && item instanceof String)
				{
					String keyString = (String) item;

					Object value = map.get(keyString);

					Object tempObject = transformObjectToJsonElementObject(value);
					try
					{
						jo.put(keyString, tempObject);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
			result = jo;
		}
		else if (orm instanceof Queue || orm instanceof List
				|| orm instanceof Set)
		{// Queue、List、Set
			Iterable<?> queue = (Iterable<?>) orm;
			JSONArray ja = new JSONArray();
			for (Object item : queue)
			{
				if (item != null)
				{
					Object tempObject = transformObjectToJsonElementObject(item);
					ja.put(tempObject);
				}
			}
			result = ja;
		}
		else if (orm instanceof OrmJsonObject)
		{// OrmJsonObject
			result = OrmJsonObject.jsonWithObject((OrmJsonObject) orm);
		}
		else
		{
			// Unsupported classes yield null, and the array loops skip such results.
			result = null;
		}
		return result;
	}
}
