/*
 * Wraps one Gson instance to parse JSON into a single object or into an ArrayList of a given
 * element class.
 */
package com.lin.xiahsautotask.As.AsCore;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson 读 JSON：单个对象，或某一类对象的 JSON 数组。
 */
public class ArrayGson {

    private final Gson mGson = new Gson();

    /**
     * Unlike fromJsonList, parse errors are not caught here and reach the caller.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    /**
     * 读 classOfT 对象的 JSON 数组。文本不是这样的数组（或为空）时返回 null。
     */
    public <T> ArrayList<T> fromJsonList(String json, Class<T> classOfT) {
        try {
            // TypeToken.getParameterized builds the runtime type ArrayList<classOfT>, which a
            // plain Class argument cannot express because of erasure.
            return mGson.fromJson(json, TypeToken.getParameterized(ArrayList.class, classOfT).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
