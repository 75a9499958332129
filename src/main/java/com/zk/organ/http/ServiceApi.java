package com.zk.organ.http;

import com.zk.organ.trunk.util.RequestBuilder;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * @类名 网络请求接口
 * @描述 BaseClient 把 bodyType 按 "/" 拆成一到三段路径，分别调用这里的一段、两段、三段方法。
 * 会话 id 放在请求头 session_id 中（为 null 时 Retrofit 不发送该请求头），请求参数以 JSON 作为请求体。
 */
public interface ServiceApi {

    /**
     * 一段路径，例如 "login"
     */
    @POST("{a}")
    Call<ResultHttp> post(@Path("a") String a,
                          @Header("session_id") String session,
                          @Body RequestBuilder builder);

    /**
     * 两段路径，例如 "course/home"
     */
    @POST("{a}/{b}")
    Call<ResultHttp> postNext(@Path("a") String a,
                              @Path("b") String b,
                              @Header("session_id") String session,
                              @Body RequestBuilder builder);

    /**
     * 三段路径，例如 "common/sms/sendVerifyCode"
     */
    @POST("{a}/{b}/{c}")
    Call<ResultHttp> postFinal(@Path("a") String a,
                               @Path("b") String b,
                               @Path("c") String c,
                               @Header("session_id") String session,
                               @Body RequestBuilder builder);

    /**
     * 一段路径，请求体为任意对象
     */
    @POST("{a}")
    Call<ResultHttp> postObj(@Path("a") String a,
                             @Header("session_id") String session,
                             @Body Object builder);

    /**
     * 两段路径，请求体为任意对象
     */
    @POST("{a}/{b}")
    Call<ResultHttp> postObjNext(@Path("a") String a,
                                 @Path("b") String b,
                                 @Header("session_id") String session,
                                 @Body Object builder);

    /**
     * 三段路径，请求体为任意对象
     */
    @POST("{a}/{b}/{c}")
    Call<ResultHttp> postObjFinal(@Path("a") String a,
                                  @Path("b") String b,
                                  @Path("c") String c,
                                  @Header("session_id") String session,
                                  @Body Object builder);

    /**
     * 上传文件，只支持三段路径；文件与类型以 multipart 表单整体作为请求体发送
     */
    @POST("{a}/{b}/{c}")
    Call<ResultHttp> uploadFile(@Path("a") String a,
                                @Path("b") String b,
                                @Path("c") String c,
                                @Body MultipartBody body);
}
