package com.quaralia.frame.action;

import android.content.Context;

import com.quaralia.frame.core.controls.Toaster;
import com.google.gson.JsonObject;

/**
 * Reads an answer of the OA web service and calls at most one listener: no answer is a timeout,
 * ReturnInfo.Code other than "1" a server error, BusinessInfo.Code other than "1" a failure with
 * the server's Description, else success. A null timeout, server-error or failure listener has
 * its outcome toasted instead; a null success listener leaves success silent.
 */
public class JsonResponseHandler {

	public interface SuccessListener {
		void deal();
	}

	public interface FailureListener {
		void deal(String msg);
	}

	public interface TimeoutListener {
		void deal();
	}

	public interface ServerErrorListener {
		void deal();
	}

	private final Context context;
	private final JsonObject json;
	private final SuccessListener successListener;
	private final FailureListener failureListener;
	private final TimeoutListener timeoutListener;
	private final ServerErrorListener serverErrorListener;

	public JsonResponseHandler(Context context, JsonObject json, SuccessListener successListener,
			FailureListener failureListener, TimeoutListener timeoutListener, ServerErrorListener serverErrorListener) {
		this.context = context;
		this.json = json;
		this.successListener = successListener;
		this.failureListener = failureListener;
		this.timeoutListener = timeoutListener;
		this.serverErrorListener = serverErrorListener;
	}

	public void handle() {
		if (json == null) {
			if (timeoutListener != null)
				timeoutListener.deal();
			else
				Toaster.show(context, "网络请求超时");
		} else if (!"1".equals(code(json, "ReturnInfo"))) {
			if (serverErrorListener != null)
				serverErrorListener.deal();
			else
				Toaster.show(context, "服务器请求失败");
		} else if (!"1".equals(code(json, "BusinessInfo"))) {
			String msg = json.getAsJsonObject("BusinessInfo").get("Description").getAsString();
			if (failureListener != null)
				failureListener.deal(msg);
			else
				Toaster.show(context, msg);
		} else if (successListener != null) {
			successListener.deal();
		}
	}

	private static String code(JsonObject json, String part) {
		JsonObject info = json.getAsJsonObject(part);
		return info == null ? null : info.get("Code").getAsString();
	}
}
