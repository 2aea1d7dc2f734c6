/*
 * Closes a Retrofit response body without reading it, and converts every response to null.
 */
package app.network.convert;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

public class VoidBodyConverter implements Converter {
    @Override
    public Object convert(Object value) throws IOException {
        ((ResponseBody) value).close();
        return null;
    }
}
