/*
 * Posts a request synchronously as form data and copies the JSON reply's status, code, message,
 * count and data back into the same request object, calling its parse when data is an object. One
 * shared instance serves all callers and keeps no state between calls.
 */
package com.rendabex.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络连接: 以POST发送操作名和参数, 把JSON应答{st, code, msg, count, data}装进请求对象.
 * 系统属性rendabex.server(如http://127.0.0.1:8080)设置后替换地址的协议、主机和端口.
 */
public final class HttpConnector {
	private static final HttpConnector instance = new HttpConnector();

	private HttpConnector() {
	}

	public static HttpConnector getInstance() {
		return instance;
	}

	/** 同步发送请求, 应答装进req */
	public void request(final Context context, final String url, final Message req) throws MessageException {
		try {
			URL target = new URL(url);
			final String server = System.getProperty("rendabex.server");
			if (server != null && server.length() > 0) {
				target = new URL(new URL(server), target.getFile());
			}
			// op is appended unencoded, so it must already be URL-safe.
			final StringBuilder body = new StringBuilder("op=").append(req.op);
			// The stored uid, empty until a login saves one, goes with every request ahead of the
			// request's own parameters.
			body.append("&uid=").append(URLEncoder.encode(context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getString("uid", ""), "UTF-8"));
			for (Map.Entry<String, String> e : req.params.entrySet()) {
				body.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			final HttpURLConnection con = (HttpURLConnection) target.openConnection();
			// Connecting times out after 5 s and reading after 10 s; either raises an IOException
			// and so a MessageException.
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			final OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// An HTTP error status makes getInputStream throw, which ends up as a MessageException
			// too.
			final InputStream in = con.getInputStream();
			final JSONObject reply = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			// Only st equal to 1 means success; a missing st reads as 0 and so as failure.
			req.setSuccess(reply.optInt("st") == 1);
			req.code = reply.optInt("code");
			req.message = reply.optString("msg");
			req.setCount(reply.optInt("count"));
			req.data = reply.opt("data");
			// parse runs only for an object payload; an array or plain value stays in data
			// unparsed.
			if (req.data instanceof JSONObject) {
				req.parse((JSONObject) req.data);
			}
		} catch (IOException e) {
			// I/O and JSON errors are wrapped alike, so callers catch one exception type.
			throw new MessageException(e);
		} catch (JSONException e) {
			throw new MessageException(e);
		}
	}
}
