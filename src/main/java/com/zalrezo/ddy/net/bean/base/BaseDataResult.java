package com.zalrezo.ddy.net.bean.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Untyped first parse of a reply body. setData() rebuilds the {code, msg, data} JSON that
 * getJson() hands on to be parsed again with the caller's own type.
 */
public class BaseDataResult {

    public int code;
    public String msg;
    public JsonElement data;

    private transient String json;

    public void setData() {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("msg", msg);
        object.add("data", data);
        json = new Gson().toJson(object);
    }

    public String getJson() {
        return json;
    }
}
