/*
 * Parses the full text of a Retrofit response body into a Gson JsonObject using one shared default
 * Gson, and closes the body even when parsing throws.
 */
package app.network.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

public class JsonBodyConverter implements Converter {
    public static final Gson GSON = new GsonBuilder().create();

    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        try {
            return (JsonObject) GSON.fromJson(body.string(), JsonObject.class);
        } finally {
            body.close();
        }
    }
}
