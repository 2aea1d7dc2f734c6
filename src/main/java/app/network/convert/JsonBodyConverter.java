package app.network.convert;

import com.google.gson.Gson;

import http.HttpBody;

import json.GsonProvider;
import json.JsonResponse;

import java.io.IOException;

public class JsonBodyConverter implements Converter {
    /**
     * One Gson instance is shared by every conversion.
     */
    public static final Gson GSON = new GsonProvider().create();

    @Override
    public Object convert(Object value) throws IOException {
        HttpBody body = (HttpBody) value;
        try {
            // The body is closed in finally, even when reading or parsing throws.
            return (JsonResponse) GSON.fromJson(body.readString(), JsonResponse.class);
        } finally {
            body.close();
        }
    }
}
