package com.testin.agent.c;

import com.testin.agent.e.AgentLog;

import org.json.JSONException;
import org.json.JSONObject;

// one record of an upload: what it is and its content (JSON text)
public class UploadRecord {
	private String action = "";
	private String content = "";

	public void setAction(String action) {
		this.action = action;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("action", action);
			json.put("content", content);
		} catch (JSONException e) {
			AgentLog.w(e.toString());
		}
		return json;
	}
}
