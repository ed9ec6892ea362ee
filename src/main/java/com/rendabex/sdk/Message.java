/*
 * Holds one server operation: the op name and string parameters to send, and the reply's code,
 * message, data, success flag and count. Subclasses override parse to take their own fields from a
 * reply's JSON data, and list builds result lists from reply arrays.
 */
package com.rendabex.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 请求消息: 带着操作名和参数发给服务器, 请求后装载服务器的应答
 */
public class Message {
	/** 操作名 */
	final String op;

	/** 参数 */
	final Map<String, String> params = new LinkedHashMap<String, String>();

	/** 应答码 */
	public int code;

	/** 应答信息 */
	public String message;

	/** 应答数据 */
	public Object data;

	/** 是否成功 */
	private boolean success;

	/** 数量 */
	private int count;

	Message(final String op) {
		this.op = op;
	}

	/** 加入参数 */
	final void put(final String key, final Object value) {
		// Null becomes an empty string and anything else its String.valueOf text, so put("login",
		// 1) stores "1"; a repeated key replaces the value but keeps its first position.
		this.params.put(key, value == null ? "" : String.valueOf(value));
	}

	/** 装载应答数据中本请求的字段 */
	void parse(final JSONObject data) throws JSONException {
	}

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public int getCount() {
		return this.count;
	}

	final void setCount(final int count) {
		this.count = count;
	}

	public String getMessage() {
		return this.message;
	}

	/** 将JSON数组的每个对象转成一个数据对象, 没有数组时返回null */
	static <T> List<T> list(final JSONArray array, final Function<JSONObject, T> item) {
		if (array == null) {
			return null;
		}
		final List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// optJSONObject gives null for an entry that is not an object, and item receives that
			// null.
			list.add(item.apply(array.optJSONObject(i)));
		}
		return list;
	}
}
