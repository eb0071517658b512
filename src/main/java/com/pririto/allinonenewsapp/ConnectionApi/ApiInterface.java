package com.pririto.allinonenewsapp.ConnectionApi;

import com.pririto.allinonenewsapp.Model.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints. Every call posts a single form field "data" and receives a CommonResponse,
 * whose payload is one string.
 */
public interface ApiInterface {
    @FormUrlEncoded @POST("not/not_lst")
    Call<CommonResponse> getNotification(@Field("data") final String data);
    @FormUrlEncoded @POST("cnt/cnt_lst")
    Call<CommonResponse> getContents(@Field("data") final String data);
    @FormUrlEncoded @POST("uquy/quy_lst")
    Call<CommonResponse> getMessageList(@Field("data") final String data);
    @FormUrlEncoded @POST("udes/grp_lst")
    Call<CommonResponse> getGrpList(@Field("data") final String data);
    @FormUrlEncoded @POST("ramnt/amnt_lst")
    Call<CommonResponse> getAmnts(@Field("data") final String data);
    @FormUrlEncoded @POST("dtsk/tsk_lst")
    Call<CommonResponse> getVisitList(@Field("data") final String data);
    @FormUrlEncoded @POST("breq/req_lst")
    Call<CommonResponse> getHistory(@Field("data") final String data);
    @FormUrlEncoded @POST("lap/apld")
    Call<CommonResponse> setAds(@Field("data") final String data);
    @FormUrlEncoded @POST("breq/sbmt_req")
    Call<CommonResponse> sendRequest(@Field("data") final String data);
    @FormUrlEncoded @POST("uquy/sbmt_quy")
    Call<CommonResponse> sendMsg(@Field("data") final String data);
    @FormUrlEncoded @POST("dtsk/sv_tsk")
    Call<CommonResponse> saveTask(@Field("data") final String data);
    /**
     * Despite the name, this posts to the login path.
     */
    @FormUrlEncoded @POST("udes/lgn")
    Call<CommonResponse> getUserDetails(@Field("data") final String data);
    @FormUrlEncoded @POST("cnt/shr_cnt")
    Call<CommonResponse> shareContent(@Field("data") final String data);
    @FormUrlEncoded @POST("udes/reg")
    Call<CommonResponse> saveUser(@Field("data") final String data);
    @FormUrlEncoded @POST("udes/fgt_pwd")
    Call<CommonResponse> recoverFp(@Field("data") final String data);
    @FormUrlEncoded @POST("lads/sv_ld")
    Call<CommonResponse> saveAdLoad(@Field("data") final String data);
    /**
     * Both path segments come from the caller, so this one method reaches any two-segment
     * endpoint. Retrofit URL-encodes path values, so a "/" inside either argument will not add a
     * segment.
     */
    @FormUrlEncoded @POST("{unt}/{kiu}")
    Call<CommonResponse> getUiView(
            @Path("unt") final String firstSegment,
            @Path("kiu") final String secondSegment, @Field("data") final String data);

}
