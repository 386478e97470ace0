/*
 * Wraps a Retrofit client for the app's JSON endpoints. Each request method builds a JSON text
 * body, either through map2json or by joining strings, and passes it to the matching
 * NetworkService call. The result is unwrapped from its ResponseState envelope by HttpResultFunc,
 * and any failure is converted by ErrorFunc. The subscriber receives the result on the Android
 * main thread while the call runs on the io scheduler. One static Retrofit, built in the
 * constructor over a ProgressManager-wrapped OkHttp client, serves every instance and is normally
 * reached through getInstance. Many methods read the session key from UserApplication.session when
 * called and send it under either SafeKey or safeKeyValue, and a few reshape the result before
 * delivery by sorting, filtering or adding header entries.
 */
package com.brirario.doctor.network;

import android.util.Log;

import com.brirario.doctor.UserApplication;
import com.brirario.doctor.entity.AssessReportEntity;
import com.brirario.doctor.entity.AuthNameEntity;
import com.brirario.doctor.entity.AuthTimeEntity;
import com.brirario.doctor.entity.BillEntity;
import com.brirario.doctor.entity.CitiesEntity;
import com.brirario.doctor.entity.CommitPlanEntity;
import com.brirario.doctor.entity.CommitPlanEntity2;
import com.brirario.doctor.entity.ConfirmOrderEntity;
import com.brirario.doctor.entity.DateEntity;
import com.brirario.doctor.entity.DoctorsAndDaysEntity;
import com.brirario.doctor.entity.DoctorsEntity;
import com.brirario.doctor.entity.DoctorsWorksEntity;
import com.brirario.doctor.entity.HasNotifs;
import com.brirario.doctor.entity.JoinOrganizationsEntity;
import com.brirario.doctor.entity.LockTimeEntity;
import com.brirario.doctor.entity.MessageResultBean;
import com.brirario.doctor.entity.MineInfoBean;
import com.brirario.doctor.entity.MyOrganizationsEntity;
import com.brirario.doctor.entity.MyPatientEntity;
import com.brirario.doctor.entity.MyServiceOrganizationsEntity;
import com.brirario.doctor.entity.NoticeBean;
import com.brirario.doctor.entity.NoticeContentBean;
import com.brirario.doctor.entity.NoticeDetailCallbackEntity;
import com.brirario.doctor.entity.OrderDetailsEntity;
import com.brirario.doctor.entity.OrdersEntity;
import com.brirario.doctor.entity.OrganizationsEntity;
import com.brirario.doctor.entity.PatientDetailBean;
import com.brirario.doctor.entity.PatientEntity;
import com.brirario.doctor.entity.PatientInfoBean;
import com.brirario.doctor.entity.PatientListEntity;
import com.brirario.doctor.entity.PatientSearchBean;
import com.brirario.doctor.entity.PlaceOrderEntity;
import com.brirario.doctor.entity.Record2Entity;
import com.brirario.doctor.entity.RecordEntity;
import com.brirario.doctor.entity.RecoveryRecordEntity;
import com.brirario.doctor.entity.RefundEntity;
import com.brirario.doctor.entity.ReportCallbackEntity;
import com.brirario.doctor.entity.SchedulingDayEntity;
import com.brirario.doctor.entity.ServerProjectCategoryEntity;
import com.brirario.doctor.entity.ServiceAddBean;
import com.brirario.doctor.entity.ServiceBean;
import com.brirario.doctor.entity.ServiceDetailBean;
import com.brirario.doctor.entity.ServiceReviewBean;
import com.brirario.doctor.entity.SetWorkDayCallbackEntity;
import com.brirario.doctor.entity.SubmitOrderEntity;
import com.brirario.doctor.entity.SuffererBean;
import com.brirario.doctor.entity.TaskEntity;
import com.brirario.doctor.entity.DoctorProfileEntity;
import com.brirario.doctor.entity.UploadServiceResult;
import com.brirario.doctor.entity.UserInfoEntity;
import com.brirario.doctor.entity.WalletBean;
import com.brirario.doctor.entity.WorkDayEntity;
import com.brirario.doctor.entity.WorkDayItemEntity;
import com.brirario.doctor.entity.chooseWorkDayEntity;
import com.brirario.doctor.network.exception.ExceptionEngine;
import com.brirario.doctor.network.exception.NetworkException;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.UrlConfig;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Request methods read the static retrofit directly, so an Http has to be constructed, usually
 * through getInstance, before the first request is made.
 */
public class Http {
    /**
     * Static and assigned in the constructor, so each new Http replaces the Retrofit that all
     * instances then share.
     */
    private static Retrofit retrofit;
    /**
     * Filled by getInstance on its first call and returned unchanged afterwards.
     */
    private static Http instance;

    /**
     * Uses UrlConfig.cdnUrl as the base URL and Gson to convert response bodies. The RxJava call
     * adapter makes NetworkService methods return Observables, which the request methods below
     * chain with map and onErrorResumeNext.
     */
    public Http() {
        retrofit = new Retrofit.Builder()
                                .client(getClient())
                                .baseUrl(UrlConfig.cdnUrl)
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                .build();
    }

    /**
     * Builds the OkHttp client behind Retrofit with a 30-second connect timeout and one
     * interceptor. The builder is then handed to ProgressManager so that upload and download
     * progress can be listened to. Other timeouts keep OkHttp's defaults.
     */
    private static OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()//传统构造者模式
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // newBuilder().build() yields a request with the same URL, headers and body,
                    // so the chain behaves as if the interceptor were absent.
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // passes each request on unchanged
                        return chain.proceed(chain.request().newBuilder().build());
                    }
                });
        // ProgressManager.with returns the configured builder, and build() here creates the single
        // client used by the Retrofit made in the constructor.
        return ProgressManager.getInstance().with(builder).build();
    }

    /**
     * Creates the Http on first use, which also builds the static retrofit. Later calls return the
     * cached object without rebuilding anything.
     */
    public static Http getInstance() {
        if (instance == null)
            instance = new Http();
        return instance;
    }

    /**
     * Serialises a flat map to JSON text by hand, in the map's iteration order. Each key is
     * wrapped in quotes, and each value goes through String.valueOf and then JsonPrimitive, so
     * numbers, booleans and builders all arrive as JSON strings. For example, {page=1, name=a"b}
     * becomes {"page":"1","name":"a\"b"}. A null value becomes the string "null".
     */
    public static String map2json(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        StringBuilder b = new StringBuilder();
        b.append("{");
        while (it.hasNext()) {
            Map.Entry<String, Object> e = it.next();
            String k = e.getKey();
            Object v = e.getValue();
            b.append("\"" + k + "\"");
            // JsonPrimitive's toString adds the surrounding quotes and escapes quotes and
            // backslashes, which is why the value needs no quotes of its own here.
            b.append(":" + new JsonPrimitive(String.valueOf(v)) + ",");
        }
        // Removes the comma left after the last entry. This assumes the map holds at least one
        // entry.
        b.deleteCharAt(b.length() - 1);
        b.append("}");
        // Logs only the key set, not the values.
        Log.i("test", "map2json: keys:" + map.keySet());
        return b.toString();
    }

    /**
     * Sends the caller's map unchanged, with no session key added, and delivers the unwrapped
     * LoginState.
     */
    public void login(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        // The JSON body is built on the calling thread and only the request runs on io. map
        // unwraps the envelope, onErrorResumeNext passes transport errors and non-200 statuses
        // alike to ExceptionEngine, and observeOn delivers onNext and onError on the main thread.
        // The methods below repeat this chain.
        retrofit.create(NetworkService.class).login(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Same chain as login, serialising the caller's map unchanged for the register call and
     * delivering a LoginState.
     */
    public void register(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).register(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Takes no body. The service call has no argument, so no session key is sent from here.
     */
    public void getOrgList(Subscriber<OrganizationsEntity> subscriber) {
        retrofit.create(NetworkService.class).getOrgList()
                .map(new Http.HttpResultFunc<OrganizationsEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends two string fields, SafeKey taken from the session and workDaysIds holding body as
     * given. For body x the text is {"SafeKey":"<session key>","workDaysIds":"x"}.
     */
    public void setWorkDay(Subscriber<LoginState> subscriber, String body) {
        retrofit.create(NetworkService.class).setWorkDay("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\",\"workDaysIds\":\"" + body + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Wraps the file as one multipart part named test, carrying the file's own name and a
     * multipart/form-data body type. The first uploadImage argument, doctor, is the only thing
     * that differs from uploadProject and uploadProjectInroduce.
     */
    public void upload(Subscriber<LoginState> subscriber, File file) {
        // A File-backed RequestBody reads the file when the request is written on the io thread,
        // so the file has to exist until the upload is sent.
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("test", file.getName(), photo);
        retrofit.create(NetworkService.class).uploadImage("doctor", part)
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Builds the same test part as upload, but passes project as the first uploadImage argument.
     */
    public void uploadProject(Subscriber<LoginState> subscriber, File file) {
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("test", file.getName(), photo);
        retrofit.create(NetworkService.class).uploadImage("project", part)
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Builds the same test part as upload, but passes projectIntroduce as the first uploadImage
     * argument.
     */
    public void uploadProjectInroduce(Subscriber<LoginState> subscriber, File file) {
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("test", file.getName(), photo);
        retrofit.create(NetworkService.class).uploadImage("projectIntroduce", part)
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends {"mobile":"<mobile>"}, with the number placed between the quotes as passed. No session
     * key is included.
     */
    public void getMms(Subscriber<LoginState> subscriber, String mobile) {
        retrofit.create(NetworkService.class).getMms("{\"mobile\":\"" + mobile + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Builds the same mobile-only body as getMms but sends it through the getMmsForget call.
     */
    public void getMmsForget(Subscriber<LoginState> subscriber, String mobile) {
        retrofit.create(NetworkService.class).getMmsForget("{\"mobile\":\"" + mobile + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Serialises the caller's map unchanged. No session key is added, so the caller supplies every
     * field.
     */
    public void reset(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).reset(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers the unwrapped NoticeBean.
     */
    public void getNoticeList(Subscriber<NoticeBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getNoticeList(map2json(body))
                .map(new Http.HttpResultFunc<NoticeBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a NoticeContentBean. Any key the endpoint
     * needs must already be in the map.
     */
    public void getNoticeContent(Subscriber<NoticeContentBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getNoticeContent(map2json(body))
                .map(new Http.HttpResultFunc<NoticeContentBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a SuffererBean.
     */
    public void getSuffererList(Subscriber<SuffererBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getSuffererList(map2json(body))
                .map(new Http.HttpResultFunc<SuffererBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a ServiceBean, the same type that
     * projectList returns.
     */
    public void getServiceList(Subscriber<ServiceBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getServiceList(map2json(body))
                .map(new Http.HttpResultFunc<ServiceBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a ServiceAddBean.
     */
    public void getServiceAddContent(Subscriber<ServiceAddBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getServiceAddContent(map2json(body))
                .map(new Http.HttpResultFunc<ServiceAddBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The method name differs from the service call it uses, getServiceReview. The caller's map is
     * sent unchanged and a ServiceReviewBean is delivered.
     */
    public void getServiceReviewContent(Subscriber<ServiceReviewBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getServiceReview(map2json(body))
                .map(new Http.HttpResultFunc<ServiceReviewBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a ServiceDetailBean.
     */
    public void getServiceDetail(Subscriber<ServiceDetailBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getServiceDetail(map2json(body))
                .map(new Http.HttpResultFunc<ServiceDetailBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a PatientInfoBean.
     */
    public void getSuffererInfo(Subscriber<PatientInfoBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getSuffererInfo(map2json(body))
                .map(new Http.HttpResultFunc<PatientInfoBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a PatientDetailBean.
     */
    public void getSuffererDetail(Subscriber<PatientDetailBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getSuffererDetail(map2json(body))
                .map(new Http.HttpResultFunc<PatientDetailBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds the session key under SafeKey before serialising. The caller's map keeps that entry
     * afterwards, and any value it already had under SafeKey is overwritten.
     */
    public void updateReport(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        body.put("SafeKey", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).updateReport(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The int id is sent as a JSON string, for example 42 becomes {"assessReportId":"42"}. No
     * session key is included.
     */
    public void planData(Subscriber<CommitPlanEntity> subscriber, int assessReportId) {
        retrofit.create(NetworkService.class).planData("{\"assessReportId\":\"" + assessReportId + "\"}")
                .map(new Http.HttpResultFunc<CommitPlanEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Places the string body between quotes as informationId, giving {"informationId":"<body>"},
     * and delivers a CommitPlanEntity2.
     */
    public void planData2(Subscriber<CommitPlanEntity2> subscriber, String body) {
        retrofit.create(NetworkService.class).planData2("{\"informationId\":\"" + body + "\"}")
                .map(new Http.HttpResultFunc<CommitPlanEntity2>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only mechanismId as a quoted number, for example 3 becomes {"mechanismId":"3"}, and
     * delivers the same CommitPlanEntity type as planData.
     */
    public void planDatas(Subscriber<CommitPlanEntity> subscriber, int mechanismId) {
        retrofit.create(NetworkService.class).planDatas("{\"mechanismId\":\"" + mechanismId + "\"}")
                .map(new Http.HttpResultFunc<CommitPlanEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Both ids are sent as strings in a fixed order, for example 5 and 9 become
     * {"assessReportId":"5","recoveryPlanId":"9"}.
     */
    public void checkPlan(Subscriber<LoginState> subscriber, int assessReportId, int recoveryPlanId) {
        retrofit.create(NetworkService.class).checkPlan("{\"assessReportId\":\"" + assessReportId + "\",\"recoveryPlanId\":\"" + recoveryPlanId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends the session key under safeKeyValue, not SafeKey, as the only field.
     */
    public void getDoctorPhone(Subscriber<LoginState> subscriber) {
        retrofit.create(NetworkService.class).getDoctorPhone("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Builds exactly the same body as getDoctorPhone but sends it through the getPhone call.
     */
    public void getPhone(Subscriber<LoginState> subscriber) {
        retrofit.create(NetworkService.class).getPhone("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only SafeKey. Nothing here clears UserApplication.session, so any local sign-out has
     * to happen in the subscriber.
     */
    public void logout(Subscriber<LoginState> subscriber) {
        retrofit.create(NetworkService.class).logout("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue, startTime and endTime in that order, with both times placed between
     * quotes exactly as passed.
     */
    public void setDoctorWorkTime(Subscriber<LoginState> subscriber, String startTime, String endTime) {
        retrofit.create(NetworkService.class).setDoctorWorkTime("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"startTime\":\"" + startTime + "\",\"endTime\":\"" + endTime + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only orderId, quoted, for example 12 becomes {"orderId":"12"}, and delivers a
     * ReportCallbackEntity.
     */
    public void getAssessReport(Subscriber<ReportCallbackEntity> subscriber, int orderId) {
        retrofit.create(NetworkService.class).getAssessReport("{\"orderId\":\"" + orderId + "\"}")
                .map(new Http.HttpResultFunc<ReportCallbackEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Takes no body. The service call has no argument and the response is delivered as a
     * DateEntity.
     */
    public void getOrderDate(Subscriber<DateEntity> subscriber) {
        retrofit.create(NetworkService.class).getOrderDate()
                .map(new Http.HttpResultFunc<DateEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map before serialising, so the map keeps the key after the
     * call.
     */
    public void getOrderList(Subscriber<OrdersEntity> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).getOrderList(map2json(body))
                .map(new Http.HttpResultFunc<OrdersEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only SafeKey and delivers a WorkDayEntity.
     */
    public void getDoctorWorkDay(Subscriber<WorkDayEntity> subscriber) {
        retrofit.create(NetworkService.class).getDoctorWorkDay("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<WorkDayEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * After unwrapping, adds one header entry per initial in front of the doctor list. This extra
     * map sits before onErrorResumeNext, so an exception thrown inside it also reaches the
     * subscriber through ErrorFunc.
     */
    public void getDoctors(Subscriber<DoctorsEntity> subscriber) {
        retrofit.create(NetworkService.class).getDoctors("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<DoctorsEntity>())
                .map(new Func1<DoctorsEntity, DoctorsEntity>() {
                    @Override
                    public DoctorsEntity call(DoctorsEntity doctorsEntity) {
                        List<DoctorsEntity.DoctorEntity> doctors = doctorsEntity.getDoctors();
                        HashSet<DoctorsEntity.DoctorEntity> codesSet = new HashSet();
                        for (DoctorsEntity.DoctorEntity c : doctors) {
                            // Copies each doctor's full pinyin into pys, the same field the header
                            // entries fill, so doctors and headers both carry a value there.
                            c.setPys(c.getPinyin());
                            DoctorsEntity.DoctorEntity ls = new DoctorsEntity.DoctorEntity();
                            // Takes the first character in upper case, so pinyin wang gives W. An
                            // empty pinyin makes substring throw, and that fails the whole request
                            // through ErrorFunc.
                            ls.setPys(c.getPinyin().substring(0, 1).toUpperCase());
                            // type 1 is what distinguishes these added entries from the doctors,
                            // which keep the type the response gave them.
                            ls.setType(1);
                            // Whether two doctors with the same initial produce a single header
                            // depends on DoctorEntity's equals and hashCode, which the HashSet
                            // relies on.
                            codesSet.add(ls);
                        }
                        // Inserts all headers ahead of the first doctor. Their order among
                        // themselves follows HashSet iteration, which is unspecified, so this step
                        // does not sort the letters.
                        doctors.addAll(0, codesSet);
                        return doctorsEntity;
                    }
                })
                .onErrorResumeNext(new ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only informationId as a quoted number and delivers a LoginState.
     */
    public void deleteDoctorInformation(Subscriber<LoginState> subscriber, int informationId) {
        retrofit.create(NetworkService.class).deleteDoctorInformation("{\"informationId\":\"" + informationId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends SafeKey and patientMemberId. Before delivery, the report list is ordered newest first
     * and each entry gets the createDate of its newer neighbour. A null entity or an empty or null
     * list passes through untouched.
     */
    public void getReport(Subscriber<RecordEntity> subscriber, int patientMemberId) {
        retrofit.create(NetworkService.class).getReport("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\",\"patientMemberId\":\"" + patientMemberId + "\"}")
                .map(new Http.HttpResultFunc<RecordEntity>())
                .map(new Func1<RecordEntity, RecordEntity>() {
                    @Override
                    public RecordEntity call(RecordEntity recordEntity) {
                        if (null != recordEntity) {
                            if (null != recordEntity.getAssessReport_list() && recordEntity.getAssessReport_list().size() != 0) {
                                List<RecordEntity.AssessReportListEntity> assessReport_list1 = recordEntity.getAssessReport_list();
                                // Sorts the entity's own list in place, so the subscriber sees the
                                // reordered list inside the same RecordEntity.
                                Collections.sort(assessReport_list1, new Comparator<RecordEntity.AssessReportListEntity>() {
                                    @Override
                                    public int compare(RecordEntity.AssessReportListEntity assessReportListEntity, RecordEntity.AssessReportListEntity t1) {
                                        // The arguments are swapped in Long.compare so that the
                                        // larger createDate comes first, giving newest-first
                                        // order.
                                        return Long.compare(t1.getCreateDate(), assessReportListEntity.getCreateDate());
                                    }
                                });
                                // Links each report to the next newer one. For createDates 300,
                                // 100 and 200, the sort gives 300, 200, 100, and the reports get
                                // nextCreateDate 0, 300 and 200.
                                for (int i = 0; i < assessReport_list1.size(); i++) {
                                    RecordEntity.AssessReportListEntity assessReportListEntity = assessReport_list1.get(i);
                                    // The newest report has no newer neighbour, so 0 leaves its
                                    // window open.
                                    if (i == 0) { //  最新一个
                                        assessReportListEntity.setNextCreateDate(0);
                                    } else {
                                        assessReportListEntity.setNextCreateDate(assessReport_list1.get(i - 1).getCreateDate());
                                    }
                                }
                            }
                        }
                        return recordEntity;
                    }
                })
                .onErrorResumeNext(new ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends SafeKey and assessReportId, quoted, and delivers a Record2Entity without reshaping it.
     */
    public void getReportDetails(Subscriber<Record2Entity> subscriber, int assessReportId) {
        retrofit.create(NetworkService.class).getReportDetails("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\",\"assessReportId\":\"" + assessReportId + "\"}")
                .map(new Http.HttpResultFunc<Record2Entity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds SafeKey to the caller's map, unlike the methods that use safeKeyValue, so the map
     * carries that entry after the call.
     */
    public void commitPlan(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        body.put("SafeKey", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).commitPlan(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only projectId, quoted, and delivers a ConfirmOrderEntity.
     */
    public void confirmOrderCallback(Subscriber<ConfirmOrderEntity> subscriber, int projectId) {
        retrofit.create(NetworkService.class).confirmOrderCallback("{\"projectId\":\"" + projectId + "\"}")
                .map(new Http.HttpResultFunc<ConfirmOrderEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map before serialising and delivers a SubmitOrderEntity.
     */
    public void submitOrder(Subscriber<SubmitOrderEntity> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).submitOrder(map2json(body))
                .map(new Http.HttpResultFunc<SubmitOrderEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only orderId, quoted, with no session key.
     */
    public void verifyTime(Subscriber<LoginState> subscriber, int orderId) {
        retrofit.create(NetworkService.class).verifyTime("{\"orderId\":\"" + orderId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Only summary goes through JsonPrimitive, so quotes and backslashes in it are escaped, while
     * recoveryPlanId is quoted as a number. For example, summary ok and id 7 become
     * {"summary":"ok","recoveryPlanId":"7"}.
     */
    public void addSummary(Subscriber<LoginState> subscriber, int recoveryPlanId, String summary) {
        retrofit.create(NetworkService.class).addSummary("{\"summary\":" + new JsonPrimitive(summary) + ",\"recoveryPlanId\":\"" + recoveryPlanId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a MineInfoBean.
     */
    public void getMineInfo(Subscriber<MineInfoBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getMineInfo(map2json(body))
                .map(new Http.HttpResultFunc<MineInfoBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue, workDayId and workType.
     */
    public void setRestWork(Subscriber<LoginState> subscriber, int workDayId, boolean isRest) {
        // true becomes rest and false becomes work. Only this string reaches the server, not the
        // boolean.
        String workType = isRest ? "rest" : "work";
        retrofit.create(NetworkService.class).setRestWork("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"workDayId\":\"" + workDayId + "\",\"workType\":\"" + workType + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged, whereas updateUserInfo adds safeKeyValue first.
     */
    public void setUserInfo(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).setUserInfo(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map, which keeps the key afterwards.
     */
    public void updateUserInfo(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).updateUserInfo(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and orderId, quoted, and delivers a LoginState.
     */
    public void doctorCancelled(Subscriber<LoginState> subscriber, int orderId) {
        retrofit.create(NetworkService.class).doctorCancelled("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"orderId\":\"" + orderId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and mechanismId and delivers a PlaceOrderEntity.
     */
    public void getDoctorProjectList(Subscriber<PlaceOrderEntity> subscriber, int mechanismId) {
        retrofit.create(NetworkService.class).getDoctorProjectList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"mechanismId\":\"" + mechanismId + "\"}")
                .map(new Http.HttpResultFunc<PlaceOrderEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The generic parameter of HttpResultFunc is a List, so the envelope's result is delivered
     * directly as a list of PatientListEntity.
     */
    public void getOrderPatientList(Subscriber<List<PatientListEntity>> subscriber, int mechanismId) {
        retrofit.create(NetworkService.class).getOrderPatientList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"mechanismId\":\"" + mechanismId + "\"}")
                .map(new Http.HttpResultFunc<List<PatientListEntity>>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only SafeKey and delivers a UserInfoEntity.
     */
    public void getUserInfo(Subscriber<UserInfoEntity> subscriber) {
        retrofit.create(NetworkService.class).getUserInfo("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<UserInfoEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and workDayId and delivers the result as a list of LockTimeEntity.
     */
    public void lockTimeList(Subscriber<List<LockTimeEntity>> subscriber, int workDayId) {
        retrofit.create(NetworkService.class).lockTimeList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"workDayId\":\"" + workDayId + "\"}")
                .map(new Http.HttpResultFunc<List<LockTimeEntity>>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and orderId and delivers an OrderDetailsEntity.
     */
    public void getOrderDetails(Subscriber<OrderDetailsEntity> subscriber, int orderId) {
        retrofit.create(NetworkService.class).getOrderDetails("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"orderId\":\"" + orderId + "\"}")
                .map(new Http.HttpResultFunc<OrderDetailsEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Identifies the slot by workDayItemId alone, sent quoted next to safeKeyValue.
     */
    public void doctorUnlockTime(Subscriber<LoginState> subscriber, int workDayItemId) {
        retrofit.create(NetworkService.class).doctorUnlockTime("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"workDayItemId\":\"" + workDayItemId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map. The caller supplies the other fields, which are sent
     * as strings.
     */
    public void doctorLockTime(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).doctorLockTime(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a MessageResultBean.
     */
    public void getPatientCase(Subscriber<MessageResultBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getPatientCase(map2json(body))
                .map(new Http.HttpResultFunc<MessageResultBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only areaId, quoted, for example 10 becomes {"areaId":"10"}.
     */
    public void getCity(Subscriber<CitiesEntity> subscriber, int areaId) {
        retrofit.create(NetworkService.class).getCity("{\"areaId\":\"" + areaId + "\"}")
                .map(new Http.HttpResultFunc<CitiesEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Requests the first page and, before delivery, drops the entries whose isKey() is true, so
     * the subscriber sees only the remaining entries.
     */
    public void doctorMechanismData(Subscriber<JoinOrganizationsEntity> subscriber) {
        // A raw HashMap. The page value 1 reaches the server as the string "1" through map2json.
        HashMap map = new HashMap();
        map.put("safeKeyValue", UserApplication.session.getSafeKey());
        map.put("page", 1);
        retrofit.create(NetworkService.class).doctorMechanismData(map2json(map))
                .map(new Http.HttpResultFunc<JoinOrganizationsEntity>())
                .map(new Func1<JoinOrganizationsEntity, JoinOrganizationsEntity>() {
                    @Override
                    public JoinOrganizationsEntity call(JoinOrganizationsEntity organizationsEntity) {
                        // This expects getMechanismList() to be non-null. Removing through the
                        // iterator is what allows deleting entries while walking the list without
                        // a ConcurrentModificationException.
                        Iterator<JoinOrganizationsEntity.MechanismListEntity> it = organizationsEntity.getMechanismList().iterator();
                        while (it.hasNext())
                            if (it.next().isKey())
                                it.remove();
                        return organizationsEntity;
                    }
                })
                .onErrorResumeNext(new ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The map holds only safeKeyValue, so the body is {"safeKeyValue":"<session key>"}.
     */
    public void doctorMechanismList(Subscriber<MyOrganizationsEntity> subscriber) {
        HashMap map = new HashMap();
        map.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).doctorMechanismList(map2json(map))
                .map(new Http.HttpResultFunc<MyOrganizationsEntity>())
                .onErrorResumeNext(new ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only SafeKey and delivers a HasNotifs.
     */
    public void doctorInformationRead(Subscriber<HasNotifs> subscriber) {
        retrofit.create(NetworkService.class).doctorInformationRead("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<HasNotifs>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a LoginState.
     */
    public void sendDate(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).sendDate(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a WalletBean.
     */
    public void getWalletInfo(Subscriber<WalletBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getWalletInfo(map2json(body))
                .map(new Http.HttpResultFunc<WalletBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged. No session key is added here.
     */
    public void addRecord(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).addRecord(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends date first, then patientId, both quoted, with the date string inserted as passed. No
     * session key is included.
     */
    public void patientSchedule(Subscriber<TaskEntity> subscriber, int patientId, String date) {
        retrofit.create(NetworkService.class).patientSchedule("{\"date\":\"" + date + "\",\"patientId\":\"" + patientId + "\"}")
                .map(new Http.HttpResultFunc<TaskEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only safeKeyValue and delivers a MyPatientEntity.
     */
    public void patientsList(Subscriber<MyPatientEntity> subscriber) {
        retrofit.create(NetworkService.class).patientsList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<MyPatientEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map before serialising.
     */
    public void addAassessReport(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).addAassessReport(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and mechanismId and delivers the same ServiceBean type as getServiceList.
     */
    public void projectList(Subscriber<ServiceBean> subscriber, int mechanismId) {
        retrofit.create(NetworkService.class).projectList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"mechanismId\":\"" + mechanismId + "\"}")
                .map(new Http.HttpResultFunc<ServiceBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map before serialising and delivers a LoginState.
     */
    public void refunds(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).refunds(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and orderId and delivers a RefundEntity.
     */
    public void refundsList(Subscriber<RefundEntity> subscriber, int orderId) {
        retrofit.create(NetworkService.class).refundsList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"orderId\":\"" + orderId + "\"}")
                .map(new Http.HttpResultFunc<RefundEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only SafeKey and delivers a SetWorkDayCallbackEntity.
     */
    public void setWorkDayEcho(Subscriber<SetWorkDayCallbackEntity> subscriber) {
        retrofit.create(NetworkService.class).setWorkDayEcho("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<SetWorkDayCallbackEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only workDayId. Before delivery, the mechanism item list is ordered by start time,
     * earliest first.
     */
    public void getDoctorWorkTime(Subscriber<WorkDayItemEntity> subscriber, int workDayId) {
        retrofit.create(NetworkService.class).getDoctorWorkTime("{\"workDayId\":\"" + workDayId + "\"}")
                .map(new Http.HttpResultFunc<WorkDayItemEntity>())
                .map(new Func1<WorkDayItemEntity, WorkDayItemEntity>() {
                    @Override
                    public WorkDayItemEntity call(WorkDayItemEntity workDayItemEntity) {
                        // A null or empty list is returned unchanged, so the comparator only ever
                        // runs on a list that has items.
                        if (workDayItemEntity.getMechanism_itemList() == null || workDayItemEntity.getMechanism_itemList().size() == 0)
                            return workDayItemEntity;
                        Collections.sort(workDayItemEntity.getMechanism_itemList(), new Comparator<WorkDayItemEntity.WorkDayItemListEntity>() {
                            @Override
                            public int compare(WorkDayItemEntity.WorkDayItemListEntity item1, WorkDayItemEntity.WorkDayItemListEntity item2) {
                                // Both start times are parsed with the HH:mm pattern before
                                // comparing. For 14:00, 09:30 and 11:15 the list ends as 09:30,
                                // 11:15, 14:00. Collections.sort is stable, so items with equal
                                // times keep their order.
                                return DateUtil.parseDate(item1.getStartTime(), "HH:mm").compareTo(DateUtil.parseDate(item2.getStartTime(), "HH:mm"));
                            }
                        });
                        return workDayItemEntity;
                    }
                })
                .onErrorResumeNext(new ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and workDayId and delivers a LoginState.
     */
    public void copyYesterday(Subscriber<LoginState> subscriber, int workDayId) {
        retrofit.create(NetworkService.class).copyYesterday("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"workDayId\":\"" + workDayId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The time argument is sent under the key startTime, between quotes as passed, followed by
     * workDayId.
     */
    public void chooseStartTime(Subscriber<chooseWorkDayEntity> subscriber, String strartTime, int workDayId) {
        retrofit.create(NetworkService.class).chooseStartTime("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"startTime\":\"" + strartTime + "\",\"workDayId\":\"" + workDayId + "\"}")
                .map(new Http.HttpResultFunc<chooseWorkDayEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue, time and workDayId, and delivers the same chooseWorkDayEntity type as
     * chooseStartTime.
     */
    public void getMechanismByTime(Subscriber<chooseWorkDayEntity> subscriber, String time, int workDayId) {
        retrofit.create(NetworkService.class).getMechanismByTime("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"time\":\"" + time + "\",\"workDayId\":\"" + workDayId + "\"}")
                .map(new Http.HttpResultFunc<chooseWorkDayEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * timeId is sent under the key workDayItemId, alongside safeKeyValue and workDayId.
     */
    public void cancelMechanismTime(Subscriber<LoginState> subscriber, int workDayId, int timeId) {
        retrofit.create(NetworkService.class).cancelMechanismTime("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"workDayId\":\"" + workDayId + "\",\"workDayItemId\":\"" + timeId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends SafeKey and paymentPassWord, with the password string placed between quotes as passed.
     */
    public void setPayPass(Subscriber<LoginState> subscriber, String paymentPassWord) {
        retrofit.create(NetworkService.class).setPayPass("{\"SafeKey\":\"" + UserApplication.session.getSafeKey() + "\",\"paymentPassWord\":\"" + paymentPassWord + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and workDayId and delivers a LoginState.
     */
    public void cancelMechanismDay(Subscriber<LoginState> subscriber, int workDayId) {
        retrofit.create(NetworkService.class).cancelMechanismDay("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"workDayId\":\"" + workDayId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Takes no body and delivers an UpdateInfo.
     */
    public void checkUpdate(Subscriber<UpdateInfo> subscriber) {
        retrofit.create(NetworkService.class).checkUpdate()
                .map(new Http.HttpResultFunc<UpdateInfo>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only informationId, quoted, and delivers a NoticeDetailCallbackEntity.
     */
    public void getInformationDetails(Subscriber<NoticeDetailCallbackEntity> subscriber, int informationId) {
        retrofit.create(NetworkService.class).getInformationDetails("{\"informationId\":\"" + informationId + "\"}")
                .map(new Http.HttpResultFunc<NoticeDetailCallbackEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The method calls updateServiceProject on the service, sending the caller's map unchanged and
     * delivering an UploadServiceResult.
     */
    public void updatServiceProject(Subscriber<UploadServiceResult> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).updateServiceProject(map2json(body))
                .map(new Http.HttpResultFunc<UploadServiceResult>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map before serialising.
     */
    public void addRecoveryPlan(Subscriber<LoginState> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).addRecoveryPlan(map2json(body))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The method calls addServiceProject on the service, sending the map unchanged and delivering
     * the same UploadServiceResult type as updatServiceProject.
     */
    public void uploadServiceProject(Subscriber<UploadServiceResult> subscriber, Map<String, Object> params) {
        retrofit.create(NetworkService.class).addServiceProject(map2json(params))
                .map(new Http.HttpResultFunc<UploadServiceResult>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map and delivers a RecoveryRecordEntity.
     */
    public void recoveryRecordList(Subscriber<RecoveryRecordEntity> subscriber, Map<String, Object> params) {
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).recoveryRecordList(map2json(params))
                .map(new Http.HttpResultFunc<RecoveryRecordEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a LoginState.
     */
    public void recoveryAccredit(Subscriber<LoginState> subscriber, Map<String, Object> params) {
        retrofit.create(NetworkService.class).recoveryAccredit(map2json(params))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map and delivers an AssessReportEntity.
     */
    public void recoveryPlanList(Subscriber<AssessReportEntity> subscriber, Map<String, Object> params) {
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).recoveryPlanList(map2json(params))
                .map(new Http.HttpResultFunc<AssessReportEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only safeKeyValue and delivers a MyServiceOrganizationsEntity.
     */
    public void mechanismList(Subscriber<MyServiceOrganizationsEntity> subscriber) {
        retrofit.create(NetworkService.class).mechanismList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<MyServiceOrganizationsEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Builds exactly the same body and result type as mechanismList but uses the mechanismList1
     * call.
     */
    public void mechanismList1(Subscriber<MyServiceOrganizationsEntity> subscriber) {
        retrofit.create(NetworkService.class).mechanismList1("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<MyServiceOrganizationsEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and mechanismId and delivers a list of PatientEntity.
     */
    public void mechanismPatientList(Subscriber<List<PatientEntity>> subscriber, int mechanismId) {
        retrofit.create(NetworkService.class).mechanismPatientList("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"mechanismId\":\"" + mechanismId + "\"}")
                .map(new Http.HttpResultFunc<List<PatientEntity>>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and mechanismId and delivers a LoginState.
     */
    public void joinMechanismaAgain(Subscriber<LoginState> subscriber, int mechanismId) {
        retrofit.create(NetworkService.class).joinMechanismaAgain("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"mechanismId\":\"" + mechanismId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only mechanismId, with no session key, and delivers a DoctorsAndDaysEntity.
     */
    public void mechanismWorkMenu(Subscriber<DoctorsAndDaysEntity> subscriber, int mechanismId) {
        retrofit.create(NetworkService.class).mechanismWorkMenu("{\"mechanismId\":\"" + mechanismId + "\"}").map(new Http.HttpResultFunc<DoctorsAndDaysEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Requires a HashMap rather than any Map, and adds safeKeyValue to it before serialising.
     */
    public void mechanismWorkDetail(Subscriber<DoctorsWorksEntity> subscriber, HashMap<String, Object> params) {
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).mechanismWorkDetail(map2json(params)).map(new Http.HttpResultFunc<DoctorsWorksEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map and delivers a LoginState.
     */
    public void doctorMechanismWorkTime(Subscriber<LoginState> subscriber, Map<String, Object> params) {
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).doctorMechanismWorkTime(map2json(params)).map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends safeKeyValue and workDayId and delivers a SchedulingDayEntity.
     */
    public void doctorMechanismWorkTimeEcho(Subscriber<SchedulingDayEntity> subscriber, int workDayId) {
        retrofit.create(NetworkService.class).doctorMechanismWorkTimeEcho("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"workDayId\":\"" + workDayId + "\"}")
                .map(new Http.HttpResultFunc<SchedulingDayEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's HashMap and delivers a BillEntity.
     */
    public void memberBillList(Subscriber<BillEntity> subscriber, HashMap<String, Object> maps) {
        maps.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).memberBillList(map2json(maps))
                .map(new Http.HttpResultFunc<BillEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds the key the same way as memberBillList and delivers the same BillEntity type, but uses
     * the memberBillListByMonth call.
     */
    public void memberBillListByMonth(Subscriber<BillEntity> subscriber, HashMap<String, Object> maps) {
        maps.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).memberBillListByMonth(map2json(maps))
                .map(new Http.HttpResultFunc<BillEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map and delivers the same OrdersEntity type as
     * getOrderList.
     */
    public void orderFiltrate(Subscriber<OrdersEntity> subscriber, Map<String, Object> maps) {
        maps.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).orderFiltrate(map2json(maps))
                .map(new Http.HttpResultFunc<OrdersEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * patientId is a String here and is placed between quotes as passed, after safeKeyValue.
     */
    public void deletePatient(Subscriber<LoginState> subscriber, String patientId) {
        retrofit.create(NetworkService.class).deletePatient("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"patientId\":\"" + patientId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends only safeKeyValue and delivers an AuthNameEntity.
     */
    public void memberRealNameEcho(Subscriber<AuthNameEntity> subscriber) {
        retrofit.create(NetworkService.class).memberRealNameEcho("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\"}")
                .map(new Http.HttpResultFunc<AuthNameEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public void memberRealNameAuthentication(Subscriber<LoginState> subscriber, String realName, String card) {
        // card is written before realName, and both are escaped as JSON strings.
        retrofit.create(NetworkService.class).memberRealNameAuthentication("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"card\":" + new JsonPrimitive(card) + ",\"realName\":" + new JsonPrimitive(realName) + "}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a PatientSearchBean.
     */
    public void getPatientList(Subscriber<PatientSearchBean> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getPatientList(map2json(body))
                .map(new Http.HttpResultFunc<PatientSearchBean>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Adds safeKeyValue to the caller's map and delivers an AuthTimeEntity.
     */
    public void authTime(Subscriber<AuthTimeEntity> subscriber, Map<String, Object> body) {
        body.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).authTime(map2json(body))
                .map(new Http.HttpResultFunc<AuthTimeEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Forwards the caller's map unchanged and delivers a DoctorProfileEntity.
     */
    public void getMoney(Subscriber<DoctorProfileEntity> subscriber, Map<String, Object> body) {
        retrofit.create(NetworkService.class).getMoney(map2json(body))
                .map(new Http.HttpResultFunc<DoctorProfileEntity>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Joins the ids into one comma-separated string, so [3, 7, 9] becomes "3,7,9", and sends it as
     * mechanismIds with safeKeyValue.
     */
    public void joinMechanisma(Subscriber<LoginState> subscriber, ArrayList<Integer> mechanismIds) {
        HashMap<String, Object> map = new HashMap<>();
        // Starts from the first id, so the list needs at least one element. An empty list throws
        // IndexOutOfBoundsException on the calling thread before any request is made.
        StringBuilder sb = new StringBuilder(mechanismIds.get(0) + "");
        for (int i = 1; i < mechanismIds.size(); i++) {
            sb.append(",");
            sb.append(mechanismIds.get(i));
        }
        // The StringBuilder itself is stored. map2json's String.valueOf calls its toString, so the
        // joined text is what gets sent.
        map.put("mechanismIds", sb);
        map.put("safeKeyValue", UserApplication.session.getSafeKey());
        retrofit.create(NetworkService.class).joinMechanisma(map2json(map))
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * projectId is a String and is placed between quotes as passed, after safeKeyValue.
     */
    public void deleteProject(Subscriber<LoginState> subscriber, String projectId) {
        retrofit.create(NetworkService.class).deleteProject("{\"safeKeyValue\":\"" + UserApplication.session.getSafeKey() + "\",\"projectId\":\"" + projectId + "\"}")
                .map(new Http.HttpResultFunc<LoginState>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * The hospitalId argument is sent under the key mechanismId, and a list of
     * ServerProjectCategoryEntity is delivered.
     */
    public void getServerProjectCategoryData(Subscriber<List<ServerProjectCategoryEntity>> subscriber, int hospitalId) {
        retrofit.create(NetworkService.class).getServerProjectCategoryData("{\"mechanismId\":\"" + hospitalId + "\"}")
                .map(new Http.HttpResultFunc<List<ServerProjectCategoryEntity>>())
                .onErrorResumeNext(new Http.ErrorFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Replaces any upstream error with the exception ExceptionEngine builds from it. It never
     * resumes with data, so the subscriber always ends in onError on failure.
     */
    private class ErrorFunc<T> implements Func1<Throwable, Observable<T>> {
        public Observable<T> call(Throwable throwable) {
            return Observable.error(ExceptionEngine.handleException(throwable));
        }
    }

    /**
     * Unwraps the ResponseState envelope. A status of 200 yields the result, and any other status
     * becomes a thrown NetworkException.
     */
    private class HttpResultFunc<T> implements Func1<ResponseState<T>, T> {

        @Override
        public T call(ResponseState<T> httpResult) {
            // Logs the whole envelope's toString for every response, whether it succeeded or
            // failed.
            Log.i("network", "call: httpResult:" + httpResult.toString());
            // Only exactly 200 counts as success, so any other status code, including other 2xx
            // codes, takes the error path.
            if (httpResult.getStatus() != 200) {

                // Carries the envelope's mes text as the message and its status as the code, then
                // throws. The throw lands in ErrorFunc further down the chain.
                NetworkException e = new NetworkException(httpResult.getMes());
                e.setCode(httpResult.getStatus());
                throw e;
            }
            // Only the payload moves on, so the subscriber never sees the status or the message of
            // a successful response.
            return httpResult.getResult();
        }

    }
}
