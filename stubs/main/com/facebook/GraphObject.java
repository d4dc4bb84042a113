// Stand-in for a Facebook Graph API object (see Request).
package com.facebook;

import org.json.JSONObject;

public class GraphObject {
    private final JSONObject json;

    GraphObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }
}
