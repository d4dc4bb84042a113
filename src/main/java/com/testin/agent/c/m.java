package com.testin.agent.c;

import org.json.JSONException;
import org.json.JSONObject;

// one record of an upload: what it is and its content (JSON text)
public class m {
	private String action = "";
	private String content = "";

	public void a(String action) {
		this.action = action;
	}

	public void b(String content) {
		this.content = content;
	}

	public JSONObject a() {
		JSONObject json = new JSONObject();
		try {
			json.put("action", action);
			json.put("content", content);
		} catch (JSONException e) {
			com.testin.agent.e.f.a(e.toString());
		}
		return json;
	}
}
