package app.http.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * Signs like {@link ApiRequestInterceptor}; when the server answers with code 400 or 404 (token
 * out of date) the request is sent once more with a freshly fetched token.
 */
public class AuthRetryInterceptor extends ApiRequestInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(sign(request, false));
        boolean retry = false;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE);
                MediaType contentType = body.contentType();
                String text = source.buffer().clone().readString(
                        contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
                int code = new JSONObject(text).optInt("code");
                if (code == 400 || code == 404) {
                    retry = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retry) {
            response.close();
            response = chain.proceed(sign(request, true));
        }
        return response;
    }
}
