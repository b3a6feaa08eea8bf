/*
 * Declares the assistant service calls, each a POST that returns the unparsed response body as a
 * Single. Most calls send a Map serialized as the JSON request body. Two calls send no body, and
 * file answers go as a multipart list of parts.
 */
package app.crm.service;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;
import java.util.Map;

public interface ChatApi {

    @POST("assistant/service/guide")
    Single<ResponseBody> getGuide(@Body Map parameter);

    @POST("assistant/service/answer")
    Single<ResponseBody> getAnswer(@Body Map parameter);

    /**
     * This call and getConversationGuide send an empty POST with no request body.
     */
    @POST("assistant/service/suggest")
    Single<ResponseBody> getSuggest();

    @POST("assistant/service/conversation/guide")
    Single<ResponseBody> getConversationGuide();

    @POST("assistant/service/upload_voice")
    Single<ResponseBody> uploadVoice(@Body Map parameter);

    @POST("assistant/service/conference/user/query")
    Single<ResponseBody> queryConferenceUser(@Body Map parameter);

    /**
     * Each part carries its own form name and content, so callers build the whole part list before
     * calling.
     */
    @Multipart
    @POST("assistant/service/file_answer")
    Single<ResponseBody> uploadFileAnswer(@Part List<MultipartBody.Part> parts);
}
