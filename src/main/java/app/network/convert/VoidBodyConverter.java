package app.network.convert;

import http.HttpBody;

import java.io.IOException;

public class VoidBodyConverter implements Converter {
    @Override
    public Object convert(Object value) throws IOException {
        ((HttpBody) value).close();
        return null;
    }
}
