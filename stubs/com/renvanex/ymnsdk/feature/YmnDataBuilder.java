/* Stand-in for the YmnSdk host framework's result builder: sends the JSON built so far as the message. */
package com.renvanex.ymnsdk.feature;

import org.json.JSONException;
import org.json.JSONObject;

public class YmnDataBuilder {
    private final YmnPluginWrapper plugin;
    private final JSONObject json = new JSONObject();

    private YmnDataBuilder(YmnPluginWrapper plugin) {
        this.plugin = plugin;
    }

    public static YmnDataBuilder createJson(YmnPluginWrapper plugin) {
        return new YmnDataBuilder(plugin);
    }

    public YmnDataBuilder append(String key, String value) throws JSONException {
        json.put(key, value);
        return this;
    }

    public void sendResult(int code) {
        plugin.sendResult(code, json.toString());
    }
}
