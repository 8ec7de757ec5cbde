/*
 * Converts AppData to and from its Gson JSON form. Serialization and parse errors become a null
 * result instead of an exception, so callers must check for null.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class AppDataStringMapper {

    public String transform(AppData appData) {
        final String json;

        try {
            json = new Gson().toJson(appData);
        } catch (IncompatibleClassChangeError error) {
            return null;
        }

        return json;
    }

    public AppData transform(String data) {
        final AppData appData;

        try {
            appData = new Gson().fromJson(data, AppData.class);
        } catch (IncompatibleClassChangeError | JsonParseException error) {
            return null;
        }

        return appData;
    }
}
