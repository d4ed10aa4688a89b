/*
 * Declares the server calls as Retrofit endpoints that return RxJava Observables. Each reply is
 * wrapped in BaseBean with that call's data type, or in the raw BaseBean where only a result code
 * and message are used. Form endpoints send their parameters as url-encoded fields, while the two
 * upload endpoints post a prepared RequestBody as it is. Most doctor calls carry doctorId and
 * token as their first two fields, and the paged lists share the pageSize and pageNo pair that the
 * page-list screens pass to request.
 */
package com.renbevo.doctor.app.api;

import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.ClientVersion;
import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;
import com.renbevo.doctor.app.bean.consult.UserTelConsult;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.bean.doctor.DoctorConsult;
import com.renbevo.doctor.app.bean.doctor.DoctorWallet;
import com.renbevo.doctor.app.bean.doctor.Hospital;
import com.renbevo.doctor.app.bean.doctor.HospitalDepa;
import com.renbevo.doctor.app.bean.sys.Notice;
import com.renbevo.doctor.app.bean.sys.Picklist;
import com.renbevo.doctor.app.bean.sys.SysVerifyCode;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 后台接口：每个方法POST到 doctor/方法名，表单字段名即参数名（为null的字段不发送）
 */
public interface IServiceApi {

    /**
     * Logs in with a stored loginToken instead of a verification code.
     */
    @FormUrlEncoded
    @POST("doctor/doctorTokenLogin")
    Observable<BaseBean<Doctor>> doctorTokenLogin(@Field("loginToken") String loginToken);

    /**
     * int fields such as type are always sent, since a primitive cannot be null.
     */
    @FormUrlEncoded
    @POST("doctor/getDoctorVerifyCode")
    Observable<BaseBean<SysVerifyCode>> getDoctorVerifyCode(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * Logs in with the mobile number and the code obtained from getDoctorVerifyCode.
     */
    @FormUrlEncoded
    @POST("doctor/doctorLogin")
    Observable<BaseBean<Doctor>> doctorLogin(@Field("mobile") String mobile, @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("doctor/doctorAuthorizationLogin")
    Observable<BaseBean<Doctor>> doctorAuthorizationLogin(@Field("loginTag") String loginTag, @Field("openId") String openId);

    /**
     * extra is a String, so passing null leaves it out of the form while doctorId is always sent.
     */
    @FormUrlEncoded
    @POST("doctor/getDoctorInfo")
    Observable<BaseBean<Doctor>> getDoctorInfo(@Field("doctorId") int doctorId, @Field("extra") String extra);

    @FormUrlEncoded
    @POST("doctor/getPickList")
    Observable<BaseBean<Picklist>> getPickList(@Field("type") String type);

    /**
     * Not form-encoded: the caller builds the complete RequestBody, including its content type,
     * and Retrofit sends it unchanged.
     */
    @POST("doctor/uploadImage")
    Observable<BaseBean<String>> uploadImage(@Body RequestBody body);

    @POST("doctor/modifyDoctorIcon")
    Observable<BaseBean<String>> modifyDoctorIcon(@Body RequestBody body);

    /**
     * Partial update: every field after token is a String, so callers pass null for anything they
     * are not changing and Retrofit leaves it out of the form. HospitalSearchActivity, for
     * example, sends only doctorId, token and hospitalId. hospitalId and depaId go out as String
     * values, so an int id must be converted first, as String.valueOf does there.
     */
    @FormUrlEncoded
    @POST("doctor/modifyDoctorInfo")
    Observable<BaseBean> modifyDoctorInfo(@Field("doctorId") int doctorId, @Field("token") String token,
                                          @Field("mobile") String mobile, @Field("doctorName") String doctorName,
                                          @Field("sex") String sex, @Field("birthday") String birthday,
                                          @Field("answerMobile") String answerMobile, @Field("hospitalId") String hospitalId,
                                          @Field("grade") String grade, @Field("depaId") String depaId,
                                          @Field("goodField") String goodField, @Field("briefIntroduction") String briefIntroduction,
                                          @Field("idCardNo") String idCardNo, @Field("qualificationsNo") String qualificationsNo,
                                          @Field("qualificationsImage") String qualificationsImage,
                                          @Field("workCardImage") String workCardImage, @Field("idCardImage") String idCardImage);

    /**
     * Returns HospitalDepa items for the given hospitalId and fatherId. Both are primitives, so
     * both are always in the form.
     */
    @FormUrlEncoded
    @POST("doctor/getHospitallDepaList")
    Observable<BaseBean<HospitalDepa>> getHospitallDepaList(@Field("hospitalId") int hospitalId, @Field("fatherId") int fatherId);

    /**
     * HospitalSearchActivity passes the trimmed search text, including an empty string when the
     * box is blank.
     */
    @FormUrlEncoded
    @POST("doctor/getHospitalList")
    Observable<BaseBean<Hospital>> getHospitalList(@Field("hospitalName") String hospitalName);

    /**
     * Both fees are ints sent in one call, so changing one still means sending the current value
     * of the other.
     */
    @FormUrlEncoded
    @POST("doctor/modifyDoctorConsultFee")
    Observable<BaseBean<Doctor>> modifyDoctorConsultFee(@Field("doctorId") int doctorId, @Field("token") String token,
                                                        @Field("telConsultFee") int telConsultFee,
                                                        @Field("graphicConsultFee") int graphicConsultFee);

    @FormUrlEncoded
    @POST("doctor/modifyDoctorFreeStatus")
    Observable<BaseBean<Doctor>> modifyDoctorFreeStatus(@Field("doctorId") int doctorId, @Field("token") String token,
                                                        @Field("freeStatus") int freeStatus);

    @FormUrlEncoded
    @POST("doctor/getClientVersion")
    Observable<BaseBean<ClientVersion>> getClientVersion(@Field("versionCode") String versionCode);

    /**
     * Attaches doctorSummary to the consultation named by consultId and replies with a
     * UserTelConsult.
     */
    @FormUrlEncoded
    @POST("doctor/addDoctorSummary")
    Observable<BaseBean<UserTelConsult>> addDoctorSummary(@Field("doctorId") int doctorId, @Field("token") String token,
                                                          @Field("consultId") String consultId,
                                                          @Field("doctorSummary") String doctorSummary);

    /**
     * Needs only the consultId, without doctorId or token.
     */
    @FormUrlEncoded
    @POST("doctor/getTelConsultInfo")
    Observable<BaseBean<UserTelConsult>> getTelConsultInfo(@Field("consultId") String consultId);

    /**
     * The four paged consultation lists (tel and graphic, current and history) share one parameter
     * list, so a page-list screen's request can call any of them the same way.
     */
    @FormUrlEncoded
    @POST("doctor/getTelConsultList")
    Observable<BaseBean<UserTelConsult>> getTelConsultList(@Field("doctorId") int doctorId, @Field("token") String token,
                                                           @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("doctor/getTelConsultHisList")
    Observable<BaseBean<UserTelConsult>> getTelConsultHisList(@Field("doctorId") int doctorId, @Field("token") String token,
                                                              @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("doctor/getGraphicConsultList")
    Observable<BaseBean<UserGraphicConsult>> getGraphicConsultList(@Field("doctorId") int doctorId, @Field("token") String token,
                                                                   @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("doctor/getGraphicConsultHisList")
    Observable<BaseBean<UserGraphicConsult>> getGraphicConsultHisList(@Field("doctorId") int doctorId, @Field("token") String token,
                                                                      @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    /**
     * Keyed by orderId, whereas the tel counterpart takes consultId.
     */
    @FormUrlEncoded
    @POST("doctor/getGraphicConsultInfo")
    Observable<BaseBean<UserGraphicConsult>> getGraphicConsultInfo(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("doctor/getNoticeInfo")
    Observable<BaseBean<Notice>> getNoticeInfo(@Field("userId") int userId, @Field("noticeId") int noticeId);

    @FormUrlEncoded
    @POST("doctor/getDoctorWalletList")
    Observable<BaseBean<DoctorWallet>> getDoctorWalletList(@Field("doctorId") int doctorId, @Field("token") String token,
                                                           @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    /**
     * Supplies the pages shown by MyBillActivity.
     */
    @FormUrlEncoded
    @POST("doctor/getDoctorConsultList")
    Observable<BaseBean<DoctorConsult>> getDoctorConsultList(@Field("doctorId") int doctorId, @Field("token") String token,
                                                             @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    /**
     * Supplies the pages shown by MyShareActivity, as Doctor items.
     */
    @FormUrlEncoded
    @POST("doctor/getDoctorShareList")
    Observable<BaseBean<Doctor>> getDoctorShareList(@Field("doctorId") int doctorId, @Field("token") String token,
                                                    @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("doctor/addDoctorSuggest")
    Observable<BaseBean> addDoctorSuggest(@Field("doctorId") int doctorId, @Field("token") String token,
                                          @Field("content") String content);

    /**
     * All bank details are Strings and go out only when non-null.
     */
    @FormUrlEncoded
    @POST("doctor/bindingBankCard")
    Observable<BaseBean> bindingBankCard(@Field("doctorId") int doctorId, @Field("token") String token,
                                         @Field("bankType") String bankType, @Field("bankUserName") String bankUserName,
                                         @Field("bankName") String bankName, @Field("bankCardNo") String bankCardNo);

    @FormUrlEncoded
    @POST("doctor/getDoctorBankInfo")
    Observable<BaseBean<Doctor>> getDoctorBankInfo(@Field("doctorId") int doctorId, @Field("token") String token);

    @FormUrlEncoded
    @POST("doctor/resetPayPwd")
    Observable<BaseBean> resetPayPwd(@Field("doctorId") int doctorId, @Field("token") String token,
                                     @Field("verifyCode") String verifyCode, @Field("payPwd") String payPwd);

    /**
     * money is an int, so it is always sent together with payPwd.
     */
    @FormUrlEncoded
    @POST("doctor/addDoctorWithdraw")
    Observable<BaseBean> addDoctorWithdraw(@Field("doctorId") int doctorId, @Field("token") String token,
                                           @Field("payPwd") String payPwd, @Field("money") int money);
}
