/*
 * Declares the doctor app's HTTP API for Retrofit, which builds the implementation at runtime and
 * maps each method to one relative path. Nearly every call is a GET that sends its one String
 * argument as the query parameter file, so all request data for those calls, filters and ids
 * included, must be packed into that single string. Each method returns an RxJava 1 Observable of
 * ResponseState, whose data field is parsed into the generic argument, and with Retrofit's RxJava
 * adapter the request runs when the Observable is subscribed. Only uploadImage posts a body, and
 * getOrgList, getOrderDate and checkUpdate take no arguments.
 */
package com.brirario.doctor.network;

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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves each one relative to the base URL and keeps
 * the base URL's own path; a leading slash would resolve from the host root instead. Renaming the
 * query key file, a path or a result type changes what the server receives or how its reply is
 * parsed.
 */
public interface NetworkService {
    /**
     * LoginState has no import, so it is the class of that name in this package; it is also the
     * result type of many calls below, such as logout, refunds and setWorkDay.
     */
    @GET("app/doctor/login.jhtml")
    Observable<ResponseState<LoginState>> login(@Query("file") String encryptedJsonText);

    @GET("app/doctor/logout.jhtml")
    Observable<ResponseState<LoginState>> logout(@Query("file") String encryptedJsonText);

    @GET("app/doctor/check.jhtml")
    Observable<ResponseState<LoginState>> register(@Query("file") String encryptedJsonText);

    /**
     * getMms and getMmsForget share argument and result types but hit send_code and
     * send_code_forget, so calling the wrong one still compiles and only the server's reply
     * differs.
     */
    @GET("app/doctor/send_code.jhtml")
    Observable<ResponseState<LoginState>> getMms(@Query("file") String encryptedJsonText);

    @GET("app/doctor/send_code_forget.jhtml")
    Observable<ResponseState<LoginState>> getMmsForget(@Query("file") String encryptedJsonText);

    @GET("app/doctor/password/reset.jhtml")
    Observable<ResponseState<DoctorProfileEntity>> getMoney(@Query("file") String encryptedJsonText);

    @GET("app/doctor/forgetPassword.jhtml")
    Observable<ResponseState<LoginState>> reset(@Query("file") String encryptedJsonText);

    @GET("app/information/informationList.jhtml")
    Observable<ResponseState<NoticeBean>> getNoticeList(@Query("file") String encryptedJsonText);


    /**
     * getNoticeContent, getInformationDetails and planData2 all request informationDetails.jhtml,
     * and each parses the reply's data into a different class (NoticeContentBean,
     * NoticeDetailCallbackEntity, CommitPlanEntity2), so only the fields declared on the chosen
     * class are read.
     */
    @GET("app/information/informationDetails.jhtml?")
    Observable<ResponseState<NoticeContentBean>> getNoticeContent(@Query("file") String encryptedJsonText);

    @GET("app/information/informationDetails.jhtml")
    Observable<ResponseState<NoticeDetailCallbackEntity>> getInformationDetails(@Query("file") String encryptedJsonText);

    @GET("app/doctor/perfectDoctorDataEcho.jhtml")
    Observable<ResponseState<UserInfoEntity>> getUserInfo(@Query("file") String encryptedJsonText);

    /**
     * getDoctorWorkDay reads date.jhtml into WorkDayEntity, while getDoctorWorkTime reads
     * workDay.jhtml into WorkDayItemEntity; the method names are close but both path and shape
     * differ.
     */
    @GET("app/doctor/date.jhtml")
    Observable<ResponseState<WorkDayEntity>> getDoctorWorkDay(@Query("file") String encryptedJsonText);

    /**
     * getOrderList and orderFiltrate parse into the same OrdersEntity, so the same handling code
     * can consume either reply; any filter criteria must travel inside the file string.
     */
    @GET("app/order/getDoctorOrderList.jhtml")
    Observable<ResponseState<OrdersEntity>> getOrderList(@Query("file") String encryptedJsonText);

    @GET("app/order/orderFiltrate.jhtml")
    Observable<ResponseState<OrdersEntity>> orderFiltrate(@Query("file") String encryptedJsonText);

    /**
     * getPhone reaches getMemberPhone.jhtml, not the getDoctorPhone.jhtml path used by
     * getDoctorPhone; both return only LoginState.
     */
    @GET("app/doctor/getMemberPhone.jhtml")
    Observable<ResponseState<LoginState>> getPhone(@Query("file") String encryptedJsonText);

    @GET("app/doctor/perfectDoctorData.jhtml")
    Observable<ResponseState<OrganizationsEntity>> getOrgList();


    /**
     * getOrderDate 获取周期时间
     */
    @GET("app/order/getOrderDate.jhtml")
    Observable<ResponseState<DateEntity>> getOrderDate();

    /**
     * Fetches a static JSON file under apk rather than a .jhtml endpoint. Because the return type
     * is ResponseState<UpdateInfo>, that file must use the same envelope as other replies, with
     * the doctor and patient entries under data.
     */
    @GET("apk/update_doctor.json")
    Observable<ResponseState<UpdateInfo>> checkUpdate();

    @GET("app/doctor/send_date.jhtml")
    Observable<ResponseState<LoginState>> sendDate(@Query("file") String encryptedJsonText);

    /**
     * doctorProjectList 获取可下单项目列表
     */
    @GET("app/doctor/doctorProjectList.jhtml")
    Observable<ResponseState<PlaceOrderEntity>> getDoctorProjectList(@Query("file") String string);

    /**
     * authTime 校验下单时间是否合法
     */
    @GET("app/order/verifyTime.jhtml")
    Observable<ResponseState<AuthTimeEntity>> authTime(@Query("file") String string);

    /**
     * submitOrder 提交医嘱 支付
     */
    @GET("app/order/submitDoctorOrder.jhtml")
    Observable<ResponseState<SubmitOrderEntity>> submitOrder(@Query("file") String string);
    /**
     * Pairs by path stem with memberRealNameEcho; this one returns only LoginState, the Echo one
     * an AuthNameEntity.
     */
    @GET("app/authentication/doctorRealNameAuthentication.jhtml")
    Observable<ResponseState<LoginState>> memberRealNameAuthentication(@Query("file") String encryptedJsonText);
    @GET("app/authentication/doctorRealNameEcho.jhtml")
    Observable<ResponseState<AuthNameEntity>> memberRealNameEcho(@Query("file") String encryptedJsonText);
    /**
     * One of four calls whose data is a JSON array rather than an object, hence
     * List<PatientListEntity> as the payload type; the others are mechanismPatientList,
     * getServerProjectCategoryData and lockTimeList.
     */
    @GET  ("app/mechanism/patientList.jhtml")
    Observable<ResponseState < List<PatientListEntity> >> getOrderPatientList(@Query("file") String string);

    /**
     * orderDetails 获取医嘱详情
     */
    @GET("app/order/orderDetails.jhtml")
    Observable<ResponseState<OrderDetailsEntity>> getOrderDetails(@Query("file") String string);
    @GET("app/refunds/save.jhtml")
    Observable<ResponseState<LoginState>> refunds(@Query("file") String encryptedJsonText);

    @GET("app/refunds/list.jhtml")
    Observable<ResponseState<RefundEntity>> refundsList(@Query("file") String encryptedJsonText);
    /**
     * confirmOrder 订单确认
     */
    @GET("app/order/confirmOrder.jhtml")
    Observable<ResponseState<ConfirmOrderEntity>> confirmOrderCallback(@Query("file") String string);
    /**
     * doctorCancelled 医务通知患者取消订单
     */
    @GET("app/order/doctorCancelled.jhtml")
    Observable<ResponseState<LoginState>> doctorCancelled(@Query("file") String string);

    /**
     * memberBillList and memberBillListByMonth both parse into BillEntity and differ only in path,
     * so any month selection for the latter must be carried inside the file string.
     */
    @GET("app/deposit/doctorBillList.jhtml")
    Observable<ResponseState<BillEntity>> memberBillList(@Query("file") String encryptedJsonText);
    @GET("app/doctor/paymentCode.jhtml")
    Observable<ResponseState<LoginState>> setPayPass(@Query("file") String encryptedJsonText);
    /**
     * joinMechanisma and joinMechanismaAgain take and return the same types; only the path tells
     * the server which of the two requests it is.
     */
    @GET("app/doctor/joinMechanisma.jhtml")
    Observable<ResponseState<LoginState>> joinMechanisma(@Query("file") String encryptedJsonText);
    @GET("app/doctor/joinMechanismaAgain.jhtml")
    Observable<ResponseState<LoginState>> joinMechanismaAgain(@Query("file") String encryptedJsonText);

    @GET("app/workDay/copyYesterday.jhtml")
    Observable<ResponseState<LoginState>> copyYesterday(@Query("file") String encryptedJsonText);
    /**
     * getMechanismByTime and chooseStartTime hit different paths but both parse into
     * chooseWorkDayEntity, so a field change in that class affects both replies.
     */
    @GET("app/workDay/getMechanismByTime.jhtml")
    Observable<ResponseState<chooseWorkDayEntity>> getMechanismByTime(@Query("file") String encryptedJsonText);
    @GET("app/deposit/doctorBillListByMonth.jhtml")
    Observable<ResponseState<BillEntity>> memberBillListByMonth(@Query("file") String encryptedJsonText);

    @GET("app/doctor/getDoctorPhone.jhtml")
    Observable<ResponseState<LoginState>> getDoctorPhone(@Query("file") String encryptedJsonText);

    @GET("app/recovery/accreditData.jhtml")
    Observable<ResponseState<DoctorsEntity>> getDoctors(@Query("file") String encryptedJsonText);
    @GET("app/recovery/recoveryAccredit.jhtml")
    Observable<ResponseState<LoginState>> recoveryAccredit(@Query("file") String encryptedJsonText);

    /**
     * Not the same as authTime: that one calls app/order/verifyTime and returns AuthTimeEntity,
     * while this recovery variant returns only LoginState, so callers get only the envelope
     * fields.
     */
    @GET("app/recovery/verifyTime.jhtml")
    Observable<ResponseState<LoginState>> verifyTime(@Query("file") String encryptedJsonText);
    @GET("app/recovery/examine.jhtml")
    Observable<ResponseState<LoginState>> addRecord(@Query("file") String encryptedJsonText);
    /**
     * addRecoveryPlan and commitPlan both return LoginState but target addRecoveryPlan.jhtml and
     * submitRecoveryPlan.jhtml respectively.
     */
    @GET("app/recovery/addRecoveryPlan.jhtml")
    Observable<ResponseState<LoginState>> addRecoveryPlan(@Query("file") String encryptedJsonText);
    @GET("app/recovery/addAassessReport.jhtml")
    Observable<ResponseState<LoginState>> addAassessReport(@Query("file") String encryptedJsonText);
    @GET("app/assessReport/addSummary.jhtml")
    Observable<ResponseState<LoginState>> addSummary(@Query("file") String encryptedJsonText);
    @GET("app/doctor/setRestWork.jhtml")
    Observable<ResponseState<LoginState>> setRestWork(@Query("file") String encryptedJsonText);


    @Multipart
    @POST("app/upload/uploadImage.jhtml")
    Observable<ResponseState<LoginState>> uploadImage(@Query("imageType") String imageType, @Part MultipartBody.Part image);
    @GET("app/doctor/perfectData.jhtml")
    Observable<ResponseState<LoginState>> setUserInfo(@Query("file") String encryptedJsonText);

    @GET("app/doctor/personagePerfectData.jhtml")
    Observable<ResponseState<LoginState>> updateUserInfo(@Query("file") String encryptedJsonText);
    /**
     * updateServiceProject and addServiceProject both parse into UploadServiceResult, from
     * perfectProject.jhtml and issueProject.jhtml respectively.
     */
    @GET("app/doctor/perfectProject.jhtml")
    Observable<ResponseState<UploadServiceResult>> updateServiceProject(@Query("file") String encryptedJsonText);
    @GET("app/recovery/assessReportExist.jhtml")
    Observable<ResponseState< ReportCallbackEntity >> getAssessReport(@Query("file") String encryptedJsonText);
    @GET("app/recovery/assessReport.jhtml")
    Observable<ResponseState<LoginState>> updateReport(@Query("file") String encryptedJsonText);
    @GET("app/recovery/caseHistory.jhtml")
    Observable<ResponseState<MessageResultBean>> getPatientCase(@Query("file") String encryptedJsonText);
    /**
     * Patient lists come from several paths with different shapes: findPatient here into
     * PatientSearchBean, recovery/patientList into SuffererBean, mechanism/patientList into a bare
     * list, and patientsList into MyPatientEntity.
     */
    @GET("app/recovery/findPatient.jhtml")
    Observable<ResponseState<PatientSearchBean>> getPatientList(@Query("file") String encryptedJsonText);
    @GET("app/recovery/checkPlan.jhtml")
    Observable<ResponseState<LoginState>> checkPlan(@Query("file") String encryptedJsonText);
    /**
     * Result types do not follow the path names: assessReportList parses into RecordEntity,
     * recoveryPlanList into AssessReportEntity and recoveryRecordList into RecoveryRecordEntity,
     * so check the generic argument before reusing one.
     */
    @GET("app/assessReport/assessReportList.jhtml")
    Observable<ResponseState<RecordEntity>> getReport(@Query("file") String encryptedJsonText);
    @GET("app/assessReport/recoveryPlanList.jhtml")
    Observable<ResponseState<AssessReportEntity>> recoveryPlanList(@Query("file") String encryptedJsonText);
    @GET("app/assessReport/recoveryRecordList.jhtml")
    Observable<ResponseState<RecoveryRecordEntity>> recoveryRecordList(@Query("file") String encryptedJsonText);

    @GET("app/recovery/view.jhtml")
    Observable<ResponseState<Record2Entity>> getReportDetails(@Query("file") String encryptedJsonText);

    @GET("app/doctor/workDay.jhtml")
    Observable<ResponseState<WorkDayItemEntity>> getDoctorWorkTime(@Query("file") String encryptedJsonText);


    @GET("app/doctor/deletePatient.jhtml")
    Observable<ResponseState<LoginState>> deletePatient(@Query("file") String encryptedJsonText);


    @GET("app/recovery/patientList.jhtml")
    Observable<ResponseState<SuffererBean>> getSuffererList(@Query("file") String encryptedJsonText);

    /**
     * planData and planDatas differ only by a trailing s in the path and share CommitPlanEntity,
     * so a slip between them compiles and parses alike.
     */
    @GET("app/recovery/planData.jhtml")
    Observable<ResponseState<CommitPlanEntity>> planData(@Query("file") String encryptedJsonText);
    @GET("app/recovery/planDatas.jhtml")
    Observable<ResponseState<CommitPlanEntity>> planDatas(@Query("file") String encryptedJsonText);

    @GET("app/information/informationDetails.jhtml?")
    Observable<ResponseState<CommitPlanEntity2>> planData2(@Query("file") String encryptedJsonText);


    /**
     * getSuffererInfo reads patientMemberData into PatientInfoBean; getSuffererDetail reads
     * patientMember into PatientDetailBean.
     */
    @GET("app/recovery/patientMemberData.jhtml")
    Observable<ResponseState<PatientInfoBean>> getSuffererInfo(@Query("file") String encryptedJsonText);
    @GET("app/recovery/patientMember.jhtml")
    Observable<ResponseState<PatientDetailBean>> getSuffererDetail(@Query("file") String encryptedJsonText);
    @GET("app/recovery/submitRecoveryPlan.jhtml")
    Observable<ResponseState<LoginState>> commitPlan(@Query("file") String encryptedJsonText);

    /**
     * doctorInformationRead 判断有无未读通知
     */
    @GET("app/information/doctorInformationRead.jhtml")
    Observable<ResponseState<HasNotifs>> doctorInformationRead(@Query("file") String encryptedJsonText);

    /**
     * Pairs by path stem with setWorkDayEcho; that one returns SetWorkDayCallbackEntity while this
     * returns only LoginState.
     */
    @GET("app/doctor/setWorkDay.jhtml")
    Observable<ResponseState<LoginState>> setWorkDay(@Query("file") String encryptedJsonText);

    @GET("app/workDay/doctorMechanismWorkTime.jhtml")
    Observable<ResponseState<LoginState>> doctorMechanismWorkTime(@Query("file") String encryptedJsonText);

    /**
     * Besides getMechanismByTime, the only app/workDay call with a structured reply;
     * doctorMechanismWorkTime, setDoctorWorkTime, copyYesterday and both cancel calls return
     * LoginState.
     */
    @GET("app/workDay/doctorMechanismWorkTimeEcho.jhtml")
    Observable<ResponseState<SchedulingDayEntity>> doctorMechanismWorkTimeEcho(@Query("file") String encryptedJsonText);
    @GET("app/workDay/setDoctorWorkTime.jhtml")
    Observable<ResponseState<LoginState>> setDoctorWorkTime(@Query("file") String encryptedJsonText);

    /**
     * patientsList 获取我的关注列表
     */
    @GET("app/doctor/patientsList.jhtml")
    Observable<ResponseState<MyPatientEntity>> patientsList(@Query("file") String encryptedJsonText);

    /**
     * The only path under app/member; it parses into TaskEntity.
     */
    @GET("app/member/patientSchedule.jhtml")
    Observable<ResponseState<TaskEntity>> patientSchedule(@Query("file") String encryptedJsonText);

    @GET("app/area/list.jhtml")
    Observable<ResponseState<CitiesEntity>> getCity(@Query("file") String encryptedJsonText);

    @GET("app/doctor/deleteProject.jhtml")
    Observable<ResponseState<LoginState>> deleteProject(@Query("file") String encryptedJsonText);

    /**
     * setWorkDayEcho 设置工作日选择回显
     */
    @GET("app/doctor/setWorkDayEcho.jhtml")
    Observable<ResponseState<SetWorkDayCallbackEntity>> setWorkDayEcho(@Query("file") String encryptedJsonText);

    /**
     * doctorMechanismData 获取管理的管理加入的机构
     */
    @GET("app/doctor/doctorMechanismData.jhtml")
    Observable<ResponseState<JoinOrganizationsEntity>> doctorMechanismData(@Query("file") String encryptedJsonText);

    /**
     * doctorMechanismList 获取已加入机构列表
     */
    @GET("app/doctor/doctorMechanismList.jhtml")
    Observable<ResponseState<MyOrganizationsEntity>> doctorMechanismList(@Query("file") String encryptedJsonText);

    /**
     * Data is a JSON array; PatientEntity here is the imported entity class, not
     * UpdateInfo.PatientEntity.
     */
    @GET("app/mechanism/mechanismPatientList.jhtml")
    Observable<ResponseState<List<PatientEntity>>> mechanismPatientList(@Query("file") String encryptedJsonText);
    //医生列表
    @GET("app/mechanism/mechanismWorkMenu.jhtml")
    Observable<ResponseState<DoctorsAndDaysEntity>> mechanismWorkMenu(@Query("file") String encryptedJsonText);
    //医生每日康复列表
    @GET("app/mechanism/mechanismWorkDetail.jhtml")
    Observable<ResponseState<DoctorsWorksEntity>> mechanismWorkDetail(@Query("file") String encryptedJsonText);


    @GET("app/doctor/serverProjectCategoryData.jhtml")
    Observable<ResponseState<List<ServerProjectCategoryEntity>>> getServerProjectCategoryData(@Query("file") String encryptedJsonText);

    @GET("app/doctor/issueProjectData.jhtml")
    Observable<ResponseState<ServiceAddBean>> getServiceAddContent(@Query("file") String encryptedJsonText);

    @GET("app/doctor/issueProject.jhtml")
    Observable<ResponseState<UploadServiceResult>> addServiceProject(@Query("file") String encryptedJsonText);

    @GET("app/doctor/chooseStartTime.jhtml")
    Observable<ResponseState<chooseWorkDayEntity>> chooseStartTime(@Query("file") String encryptedJsonText);

    /**
     * getServiceList and projectList are identical in path, argument and result, as are
     * mechanismList and mechanismList1, so either name of a pair sends the same request.
     */
    @GET("app/doctor/projectList.jhtml")
    Observable<ResponseState<ServiceBean>> getServiceList(@Query("file") String encryptedJsonText);

    @GET("app/doctor/projectList.jhtml")
    Observable<ResponseState<ServiceBean>> projectList(@Query("file") String encryptedJsonText);

    @GET("app/doctor/projectDetails.jhtml")
    Observable<ResponseState<ServiceDetailBean>> getServiceDetail(@Query("file") String encryptedJsonText);

    @GET("app/doctor/projectDetailsEcho.jhtml")
    Observable<ResponseState<ServiceReviewBean>> getServiceReview(@Query("file") String encryptedJsonText);

    @GET("app/doctor/mechanismList.jhtml")
    Observable<ResponseState<MyServiceOrganizationsEntity>> mechanismList(@Query("file") String encryptedJsonText);
    @GET("app/doctor/mechanismList.jhtml")
    Observable<ResponseState<MyServiceOrganizationsEntity>> mechanismList1(@Query("file") String encryptedJsonText);
    /**
     * Lock, list and unlock share the doctorLockTime stem; only the list call returns data, as a
     * bare List<LockTimeEntity>, while lock and unlock return LoginState.
     */
    @GET("app/doctor/doctorLockTime.jhtml")
    Observable<ResponseState<LoginState>> doctorLockTime(@Query("file") String encryptedJsonText);
    @GET("app/doctor/doctorLockTimeList.jhtml")
    Observable<ResponseState<List<LockTimeEntity>>> lockTimeList(@Query("file") String encryptedJsonText);
    @GET("app/doctor/doctorUnlockTime.jhtml")
    Observable<ResponseState<LoginState>> doctorUnlockTime(@Query("file") String encryptedJsonText);
    @GET("app/doctor/balance.jhtml")
    Observable<ResponseState<WalletBean>> getWalletInfo(@Query("file") String encryptedJsonText);

    @GET("app/doctor/homepage.jhtml")
    Observable<ResponseState<MineInfoBean>> getMineInfo(@Query("file") String encryptedJsonText);

    /**
     * cancelMechanismTime and cancelMechanismDay differ only in path; both return LoginState, so
     * the caller sees only status and message.
     */
    @GET("app/workDay/cancelMechanismTime.jhtml")
    Observable<ResponseState<LoginState>> cancelMechanismTime(@Query("file") String encryptedJsonText);



    @GET("app/workDay/cancelMechanismDay.jhtml")
    Observable<ResponseState<LoginState>> cancelMechanismDay(@Query("file") String encryptedJsonText);
    @GET("app/information/deleteDoctorInformation.jhtml")
    Observable<ResponseState<LoginState>> deleteDoctorInformation(@Query("file") String encryptedJsonText);
}
