package com.jalverix.quarolor.http.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A url-encoded form body whose names and values are taken as already encoded, so the signing
 * interceptors can copy a form and add their own fields.
 */
public class MyRequestBody extends RequestBody {

    public static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    public final List<String> encodedNames;
    public final List<String> encodedValues;

    public MyRequestBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = encodedNames;
        this.encodedValues = encodedValues;
    }

    public int size() {
        return encodedNames.size();
    }

    public String encodedName(int index) {
        return encodedNames.get(index);
    }

    public String encodedValue(int index) {
        return encodedValues.get(index);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return toString().getBytes().length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeUtf8(toString());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < encodedNames.size(); i++) {
            if (i > 0) {
                builder.append('&');
            }
            builder.append(encodedNames.get(i)).append('=').append(encodedValues.get(i));
        }
        return builder.toString();
    }

    public static class Builder {

        public final List<String> names = new ArrayList<>();
        public final List<String> values = new ArrayList<>();

        public Builder addEncoded(String name, String value) {
            names.add(name);
            values.add(value == null ? "" : value);
            return this;
        }

        public MyRequestBody build() {
            return new MyRequestBody(names, values);
        }
    }
}
