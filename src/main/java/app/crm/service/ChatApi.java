package app.crm.service;

import h.a.u;

import k.MultipartBody;
import k.ResponseBody;

import p.a.Body;
import p.a.Multipart;
import p.a.POST;
import p.a.Part;

import java.util.List;
import java.util.Map;

/**
 * Each call POSTs and returns the raw body. Map bodies are sent without type parameters, so keys
 * and values go unchecked.
 */
public interface ChatApi {

    @POST("assistant/service/guide")
    u<ResponseBody> getGuide(@Body Map parameter);

    @POST("assistant/service/answer")
    u<ResponseBody> getAnswer(@Body Map parameter);

    /**
     * Takes no parameters and sends no request body.
     */
    @POST("assistant/service/suggest")
    u<ResponseBody> getSuggest();

    @POST("assistant/service/conversation/guide")
    u<ResponseBody> getConversationGuide();

    @POST("assistant/service/upload_voice")
    u<ResponseBody> uploadVoice(@Body Map parameter);

    @POST("assistant/service/conference/user/query")
    u<ResponseBody> queryConferenceUser(@Body Map parameter);

    /**
     * Multipart upload; callers build every part themselves, including its field name.
     */
    @Multipart
    @POST("assistant/service/file_answer")
    u<ResponseBody> uploadFileAnswer(@Part List<MultipartBody.Part> parts);
}
