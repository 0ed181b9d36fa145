/*
 * Collects request parameters in insertion order and turns them into a URL-encoded query string.
 */
package com.meltavio.sdk.library.asynchttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * http请求的参数，toString 给出 UTF-8 编码的 "k=v&k2=v2"
 */
public class RequestParams {

	/**
	 * LinkedHashMap keeps insertion order. A repeated key overwrites the value but keeps its first
	 * position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	/**
	 * 值为 null 的参数不发送
	 */
	public void put(String key, String value) {
		// A null key is dropped as well.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				// Example: put("a","1 2") then put("b","x&y") gives "a=1+2&b=x%26y".
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform provides, so this branch is not expected to
			// run.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
