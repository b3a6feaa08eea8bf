package app.net.gson;

import app.base.main.net.gson.AppGsonConverterFactory;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Like {@link AppGsonConverterFactory}, except that a String @Body is sent as it is (plain text),
 * not as a JSON string literal.
 */
public class StringBodyGsonConverterFactory extends AppGsonConverterFactory {

    public static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    public static StringBodyGsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new StringBodyGsonConverterFactory(gson);
    }

    public StringBodyGsonConverterFactory(Gson gson) {
        super(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            return new StringConverter();
        }
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    public static final class StringConverter implements Converter<String, RequestBody> {
        @Override
        public RequestBody convert(String value) {
            return RequestBody.create(TEXT, value);
        }
    }
}
