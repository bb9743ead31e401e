/*
 * Declares the client-side contract for the app's HTTP backend as a Retrofit interface: each
 * abstract method describes one endpoint, and a Retrofit instance generates the implementation
 * that turns a call into a request. Most methods are form-encoded POSTs whose @Field names become
 * body keys, while the DELETE methods put their arguments in the query string instead. Paths are
 * relative and resolve against the base URL given to the Retrofit builder. Methods return either a
 * Call, which the caller runs with execute or enqueue, or an RxJava Observable, which needs an
 * RxJava 2 call adapter registered on that builder; payloads are decoded into the BaseResponse
 * wrapper family by the builder's converter.
 */
package com.cyrevel.fjyfx.evaluation.http;

import com.lornevik.update.UpdateBean;
import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;
import com.cyrevel.fjyfx.evaluation.bean.MessageBean;
import com.cyrevel.fjyfx.evaluation.bean.VacationBean;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.classdynamic.ClassDynamicBean;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataLineGraphBean;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataRatioBean;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataSunClassBean;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.StudentAttentionBean;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.TeacherActionRootBean;
import com.cyrevel.fjyfx.evaluation.evaRecord.bean.EvaRecordBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaAddStudentResultBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassInfoBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaIconBen;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanNew;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaTotalScoreBeanNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponse;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseQiNiuResponse;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponse;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.bean.FeedBackTypeBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.DisciplineBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.NFCStudentBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.ranking.bean.HonourDetailBean;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.RepairBackBean;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.RepairBean;
import com.cyrevel.fjyfx.evaluation.user.bean.UserConfigInfo;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.worker.bean.LeaveDataBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitService {
    /**
     * Older login: the key is capitalised UserCode here, whereas loginNew sends userCode and
     * userPwd, so the two requests are not interchangeable. The password string goes into the form
     * body exactly as passed.
     */
    @FormUrlEncoded
    @POST("userInfo/appLogin")
    Call<BaseResponse<UserModule>> login(@Field("UserCode") String userCode, @Field("pwd") String pwd);

    //新版登录接口
    @FormUrlEncoded
    @POST("userInfo/login")
    Call<BaseResponseNew<UserModuleNew>> loginNew(@Field("userCode") String userCode, @Field("userPwd") String password);

    /**
     * Sends a schoolCode and numeric userId and receives a UserConfigInfo in the newer
     * BaseResponseNew wrapper.
     */
    @FormUrlEncoded
    @POST("userInfo/chooseSchool")
    Call<BaseResponseNew<UserConfigInfo>> chooseSchool(@Field("schoolCode") String schoolCode,
                                                       @Field("userId") int userId);

    /**
     * Its result type is nested inside UserModule, the payload type login returns, rather than a
     * standalone bean.
     */
    @FormUrlEncoded
    @POST("classExtInfo/insetExtClassInfo")
    Call<BaseResponse<UserModule.ExtClassBean>> createExtraClass(@Field("operatorId") int operatorId, @Field("teacherId") int teacherId, @Field("className") String className,
                                                                 @Field("disciplineCode") String disciplineCode);

    /**
     * Carries the same fields as createExtraClass plus extClassId to pick the class; declared with
     * a raw BaseResponse, so no payload type is given.
     */
    @FormUrlEncoded
    @POST("classExtInfo/updateExtClassInfo")
    Call<BaseResponse> updateExtraClass(@Field("operatorId") int operatorId, @Field("teacherId") int teacherId,
                                        @Field("extClassId") int extClassId, @Field("className") String className,
                                        @Field("disciplineCode") String disciplineCode);


    /**
     * Uses the older BaseListResponse wrapper, unlike the BaseListResponseNew lists used by the
     * newer endpoints.
     */
    @FormUrlEncoded
    @POST("classExtInfo/selectExtDiscipline")
    Call<BaseListResponse<DisciplineBean>> queryDiscipline(@Field("operatorId") int operatorId);

    /**
     * Keyed only by teacherId and returns GradeBean entries; getAllClassBySchool returns the same
     * element type from another path without a real filter.
     */
    @FormUrlEncoded
    @POST("classExtInfo/selectAllClass")
    Call<BaseListResponse<GradeBean>> querySchoolClassAndGradeList(@Field("teacherId") int teacherId);

    /**
     * Identifies the class by a numeric classId, whereas the newer endpoints use a String
     * classCode.
     */
    @FormUrlEncoded
    @POST("classInfo/selectUserByClassId")
    Call<BaseListResponse<UserBean>> queryStudentsByClassId(@Field("operatorId") int operatorId, @Field("classId") int classId);

    /**
     * users is one form value holding a JSON array text that the caller must build first; for two
     * students the whole array goes under the single key users, form-encoded.
     */
    @FormUrlEncoded
    @POST("classExtInfo/addUserToExtClass")
    Call<BaseResponse<EvaAddStudentResultBean>> addUsersToExtraClass(@Field("teacherId") int teacherId, @Field("extClassId") int ExtClassId, @Field("users") String userJsonArray);

    /**
     * Removes an extra class identified by extClassId; the teacherId is sent alongside it.
     */
    @FormUrlEncoded
    @POST("classExtInfo/deleteExtClassInfo")
    Call<BaseResponse> deleteExtraClass(@Field("teacherId") int teacherId, @Field("extClassId") int ExtClassId);

    /**
     * The Java parameter studentId is sent under the key userId.
     */
    @FormUrlEncoded
    @POST("classExtInfo/deleteUserFromExtClass")
    Call<BaseResponse> deleteStudentFromExtraClass(@Field("teacherId") int teacherId,
                                                   @Field("extClassId") int extClassId,
                                                   @Field("userId") int studentId);

    @FormUrlEncoded
    @POST("icon/getAllIcon")
    Call<BaseListResponseNew<EvaIconBen>> getEvaIcons(@Field("nullStr") String nullStr);

    /**
     * Returns a single EvaScoreDetailBean, not a list, for the given teacher.
     */
    @FormUrlEncoded
    @POST("rptScoreInfo/selectRptScoresByTeacherId")
    Call<BaseResponse<EvaScoreDetailBean>> queryScoreReport(@Field("operatorId") int operatorId, @Field("teacherId") int teacherId);

    /**
     * type is passed through as a string filter; its allowed values are set by the server.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/selectClassByteacherId")
    Call<BaseListResponse<ClassBean>> queryEvaClasses(@Field("teacherId") int teacherId, @Field("type") String type);

    /**
     * The time window is two plain strings, so their format is whatever the caller builds; a null
     * bound is dropped from the body.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/sunBaby")
    Call<BaseListResponseNew<UserBean>> getSunBaby(@Field("classCode") String classCode,
                                                   @Field("startTime") String startTime,
                                                   @Field("endTime") String endTime);


    /**
     * Takes exactly the same three fields as getSunBaby but posts to a different path.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/getScoreByDisciplineAndClass")
    Call<BaseListResponseNew<UserBean>> getScoreByDisciplineAndClass(@Field("classCode") String classCode,
                                                                     @Field("startTime") String startTime,
                                                                     @Field("endTime") String endTime);

    /**
     * Returns one DataSunClassBean for the class and window, while getGreenSunInfos lists the
     * records behind it.
     */
    @FormUrlEncoded
    @POST("evaluationClassInfo/getGreenSun")
    Call<BaseResponseNew<DataSunClassBean>> getGreenSunClass(@Field("classCode") String classCode,
                                                             @Field("startTime") String startTime,
                                                             @Field("endTime") String endTime);

    /**
     * Paged via pageNo and pageSize; evalId narrows the records within the class and window.
     */
    @FormUrlEncoded
    @POST("evaluationClassInfo/getGreenSunInfos")
    Call<BaseListPageResponseNew<EvaRecordBean>> getGreenSunInfos(@Field("evalId") int evalId,
                                                                  @Field("classCode") String classCode,
                                                                  @Field("startTime") String startTime,
                                                                  @Field("endTime") String endTime,
                                                                  @Field("pageNo") int pageNo,
                                                                  @Field("pageSize") int pageSize);


    /**
     * Chooses a period by year, season, month and week strings; no user or class key is part of
     * this request.
     */
    @FormUrlEncoded
    @POST("report/getActivity")
    Call<BaseResponseNew<TeacherActionRootBean>> getActivity(@Field("year") String year,
                                                             @Field("season") String season,
                                                             @Field("month") String month,
                                                             @Field("week") String week);


    /**
     * Per-user ratio data for a window, returned as a list of DataRatioBean.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/getRadarGraphs")
    Call<BaseListResponseNew<DataRatioBean>> getRadarGraphs(@Field("userId") int userId,
                                                            @Field("startTime") String startTime,
                                                            @Field("endTime") String endTime);


    /**
     * Returns the same UserBean type the student list endpoints use, here as a single object.
     */
    @FormUrlEncoded
    @POST("userInfo/getUserInfo")
    Call<BaseResponseNew<UserBean>> getUserInfo(@Field("userId") int userId);


    /**
     * Sends both classCode and userId together with the window and gets one DataLineGraphBean.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/getLineGraphs")
    Call<BaseResponseNew<DataLineGraphBean>> getLineGraphs(@Field("classCode") String classCode,
                                                           @Field("userId") int userId,
                                                           @Field("startTime") String startTime,
                                                           @Field("endTime") String endTime);

    /**
     * The Java parameter eval_type is sent as evalType; a null honorCode or disciplineCode is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("studentInfo/getStudentsByClassCode")
    Call<BaseResponseNew<EvaClassInfoBean>> getStudentsByClassCode(@Field("classCode") String classCode,
                                                                   @Field("disciplineCode") String disciplineCode,
                                                                   @Field("evalType") String eval_type,
                                                                   @Field("honorCode") String honorCode);

    /**
     * Keyed by classCode and disciplineCode and answers with an EvaGroupBean, the same type the
     * save endpoints return.
     */
    @FormUrlEncoded
    @POST("evaluationCustomizeDimension/getClassDisciplineEval")
    Call<BaseResponseNew<EvaGroupBean>> getClassDisciplineEval(@Field("classCode") String classCode,
                                                               @Field("disciplineCode") String disciplineCode);

    /**
     * Same path and fields as getStudentsByClassCode; only the return type differs. Each
     * subscription to the Observable issues a fresh request, whereas a Call can run once and must
     * be cloned to repeat.
     */
    @FormUrlEncoded
    @POST("studentInfo/getStudentsByClassCode")
    Observable<BaseResponseNew<EvaClassInfoBean>> getStudentsByClassCodeRx(@Field("classCode") String classCode,
                                                                           @Field("disciplineCode") String disciplineCode,
                                                                           @Field("evalType") String eval_type,
                                                                           @Field("honorCode") String honorCode);


    /**
     * ids is a single string listing the targets, joined by the caller; the request sends userId
     * here, while saveStudentEval sends teacherId.
     */
    @FormUrlEncoded
    @POST("evaluationClassInfo/saveEval")
    Call<BaseResponseNew<EvaGroupBean>> saveClassEval(@Field("userId") int userId,
                                                      @Field("ids") String ids,
                                                      @Field("evalId") int evalId,
                                                      @Field("evalClassify") String evalClassify,
                                                      @Field("imgUrl") String imgUrl);


    /**
     * The period is four strings, year, term, month and week; nulls are dropped, so the caller
     * picks the granularity by which ones it fills.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/getStudentEvalScore")
    Call<BaseResponseNew<EvaTotalScoreBeanNew>> getStudentEvalScore(@Field("userId") int userId,
                                                                    @Field("disciplineCode") String disciplineCode,
                                                                    @Field("evalType") String evalType,
                                                                    @Field("honorCode") String honorCode,
                                                                    @Field("year") String year,
                                                                    @Field("term") String term,
                                                                    @Field("month") String month,
                                                                    @Field("week") String week);

    /**
     * The Java parameter nfcNO is sent under the key idno.
     */
    @FormUrlEncoded
    @POST("userInfo/getInfoByNfc")
    Call<BaseResponseNew<NFCStudentBean>> queryStudentByNFCNO(@Field("teacherId") int teacherId, @Field("idno") String nfcNO);

    /**
     * Posts to evaluationUserInfo/saveEval, a different controller from the class and customize
     * saveEval paths; discipline_code is sent as disciplineCode and evalTypeCode as evalType.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/saveEval")
    Call<BaseResponseNew<EvaGroupBean>> saveStudentEval(@Field("teacherId") int teacherId,
                                                        @Field("classCode") String classCode,
                                                        @Field("disciplineCode") String discipline_code,
                                                        @Field("evalId") int evalId,
                                                        @Field("evalType") String evalTypeCode,
                                                        @Field("honorCode") String honorCode,
                                                        @Field("evalClassify") String evalClassify,
                                                        @Field("ids") String ids);


    /**
     * Same filters as getStudentEvalScore plus pageNo and pageSize, returning paged
     * EvaScoreDetailBeanNew rows.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/getStudentEvalList")
    Call<BaseListPageResponseNew<EvaScoreDetailBeanNew>> getStudentEvalList(@Field("userId") int userId,
                                                                            @Field("disciplineCode") String disciplineCode,
                                                                            @Field("evalType") String evalType,
                                                                            @Field("honorCode") String honorCode,
                                                                            @Field("year") String year,
                                                                            @Field("term") String term,
                                                                            @Field("month") String month,
                                                                            @Field("week") String week,
                                                                            @Field("pageNo") int pageNo,
                                                                            @Field("pageSize") int pageSize
    );

    /**
     * Deletes by a single ids string; the raw BaseResponseNew gives no payload type.
     */
    @FormUrlEncoded
    @POST("evaluationCustomizeDimension/delEval")
    Call<BaseResponseNew> delEval(@Field("ids") String ids);

    /**
     * score is an int and so is always sent; pCode goes out verbatim alongside title, classify and
     * icon.
     */
    @FormUrlEncoded
    @POST("evaluationCustomizeDimension/saveCustomizeEval")
    Call<BaseResponseNew> saveCustomizeEval(@Field("classCode") String classCode,
                                            @Field("disciplineCode") String disciplineCode,
                                            @Field("title") String title,
                                            @Field("classify") String classify,
                                            @Field("icon") String icon,
                                            @Field("pCode") String pCode,
                                            @Field("score") int score);


    /**
     * attachInfo is one string field, so attachments must be serialised by the caller before the
     * call.
     */
    @FormUrlEncoded
    @POST("classAlbumInfo/saveClassAlbumInfo")
    Call<BaseResponseNew> saveClassDynamics(@Field("classify") String classify,
                                            @Field("creator") int creator,
                                            @Field("creatorName") String creatorName,
                                            @Field("classCode") String classCode,
                                            @Field("className") String className,
                                            @Field("subject") String subject,
                                            @Field("attachInfo") String attachInfo);

    /**
     * As in many methods here, the Java parameter creator is sent under the key userId.
     */
    @FormUrlEncoded
    @POST("appQuestion/getAllStatus")
    Call<BaseListResponseNew<FeedBackTypeBean>> getFeedBackType(@Field("userId") int creator);

    /**
     * The image list goes out under the key imges as a single string value.
     */
    @FormUrlEncoded
    @POST("appQuestion/submit")
    Call<BaseResponseNew> submitFeedBack(@Field("userId") int creator,
                                         @Field("userName") String username,
                                         @Field("schoolName") String schoolName,
                                         @Field("questionType") String type,
                                         @Field("questionDes") String description,
                                         @Field("imges") String images
    );


    /**
     * classCodes is one string, so several class codes must be joined by the caller; paging uses
     * pageNo and pageSize.
     */
    @FormUrlEncoded
    @POST("classAlbumInfo/getList")
    Call<BaseListPageResponseNew<ClassDynamicBean>> getClassDynamicsList(@Field("userId") int creator,
                                                                         @Field("classCodes") String classCodes,
                                                                         @Field("classify") String classify,
                                                                         @Field("pageNo") int pageNo,
                                                                         @Field("pageSize") int pageSize
    );
/**
 * 时间，科目，班级编码，荣誉编码
 * */
    @FormUrlEncoded
    @POST("evaluationUserInfo/getEvalList")
    Call<BaseListPageResponseNew<EvaRecordBean>> getEvalList(@Field("classCode") String classCode,
                                                             @Field("userType") String userType,
                                                             @Field("userId") int userId,
                                                             @Field("disciplineCode") String disciplineCode,
                                                             @Field("evalType") String evalType,
                                                             @Field("honorCode") String honorCode,
                                                             @Field("year") String year,
                                                             @Field("term") String term,
                                                             @Field("month") String month,
                                                             @Field("week") String week,
                                                             @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize
    );

    /**
     * The class evaluation list is filtered by the year, term, month and week strings and paged
     * like the student list.
     */
    @FormUrlEncoded
    @POST("evaluationClassInfo/getList")
    Call<BaseListPageResponseNew<EvaRecordBean>> getClassEvalList(@Field("userId") int creator,
                                                                  @Field("classCode") String classCode,
                                                                  @Field("year") String year,
                                                                  @Field("term") String term,
                                                                  @Field("month") String month,
                                                                  @Field("week") String week,
                                                                  @Field("pageNo") int pageNo,
                                                                  @Field("pageSize") int pageSize
    );

    /**
     * id
     * */
    @FormUrlEncoded
    @POST("evaluationClassInfo/delEval")
    Call<BaseResponseNew<EvaTotalScoreBeanNew>> delClassEval(@Field("id") int id);


    /**
     * Deletes one user evaluation by int id and returns an EvaTotalScoreBeanNew.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/delUserEval")
    Call<BaseResponseNew<EvaTotalScoreBeanNew>> delUserEval(@Field("id") int id);

    /**
     * Despite their names, the Java parameters year and term are sent as startTime and endTime, so
     * this variant filters by a time range rather than period fields.
     */
    @FormUrlEncoded
    @POST("evaluationUserInfo/getStudentEvalListNew")
    Call<BaseListPageResponseNew<EvaScoreDetailBeanNew>> getStudentEvalListNew(@Field("userId") int userId,
                                                                               @Field("disciplineCode") String disciplineCode,
                                                                               @Field("evalType") String evalType,
                                                                               @Field("honorCode") String honorCode,
                                                                               @Field("startTime") String year,
                                                                               @Field("endTime") String term,
                                                                               @Field("pageNo") int pageNo,
                                                                               @Field("pageSize") int pageSize);

    /**
     * schemeCode picks the plan whose groups are listed for the class and discipline.
     */
    @FormUrlEncoded
    @POST("schemeGroup/getGroups")
    Call<BaseListResponseNew<EvaClassGroupBean>> queryClassGroupsByPlanId(@Field("classCode") String classCode,
                                                                          @Field("disciplineCode") String disciplineCode,
                                                                          @Field("schemeCode") String schemeCode);

    /**
     * Older endpoint with a raw BaseResponse and a numeric groupId.
     */
    @FormUrlEncoded
    @POST("classGroupSchemeInfo/selectClassGroupInfoByGroupId")
    Call<BaseResponse> queryClassGroupByGroupId(@Field("teacherId") int teacherId,
                                                @Field("groupId") int groupId);

    /**
     * id is a String rather than an int, so passing null drops it from the form instead of sending
     * 0.
     */
    @FormUrlEncoded
    @POST("schemeGroup/saveGroup")
    Call<BaseResponseNew<EvaClassGroupBean>> createOrEditClassGroup(@Field("userId") int creator,
                                                                    @Field("groupName") String groupName,
                                                                    @Field("id") String id,
                                                                    @Field("schemeCode") String schemeCode);


    /**
     * DELETE carries no form body, so arguments go in the query string; userId 7 and id 3 yield
     * schemeGroup/delGroup?userId=7&id=3 against the base URL.
     */
    @DELETE("schemeGroup/delGroup")
    Call<BaseResponseNew> deleteClassGroup(@Query("userId") int creator,
                                           @Query("id") int id);

    /**
     * Both level and scope are strings sent as given and return a list of EvaBean.
     */
    @FormUrlEncoded
    @POST("evaluationDimensionInfo/getStandarEvalLevel")
    Call<BaseListResponseNew<EvaBean>> getStandardEval(@Field("level") String level, @Field("scope") String scope);

    //科目code学段
    @FormUrlEncoded
    @POST("evaluationDimensionInfo/getStandardEvals")
    Call<BaseResponseNew<EvaGroupBean>> getStandardEvals(@Field("honorCode") String disciplineCode, @Field("scope") String scope);

    /**
     * Shares its path with saveEval below but sends classCode as a String, adds evalClassify, and
     * puts the parameter named scope under evalCodes.
     */
    @FormUrlEncoded
    @POST("evaluationCustomizeDimension/saveEval")
    Call<BaseResponseNew> saveStandardEval(@Field("classCode") String classCode,
                                           @Field("disciplineCode") String disciplineCode,
                                           @Field("evalClassify") String evalClassify,
                                           @Field("evalCodes") String scope);

    /**
     * Same path as saveStandardEval, yet classCode is an int here and schoolCode is added, and the
     * reply is typed as EvaTotalScoreBeanNew.
     */
    @FormUrlEncoded
    @POST("evaluationCustomizeDimension/saveEval")
    Call<BaseResponseNew<EvaTotalScoreBeanNew>> saveEval(@Field("classCode") int classCode,
                                                         @Field("disciplineCode") String disciplineCode,
                                                         @Field("evalCodes") String scope,
                                                         @Field("schoolCode") String schoolCode);

    /**
     * Lists the plans for a class; creator goes out as userId.
     */
    @FormUrlEncoded
    @POST("classScheme/getSchemes")
    Call<BaseListResponseNew<EvaGroupPlanBean>> queryClassPlans(@Field("userId") int creator,
                                                                @Field("classCode") String classCode);

    /**
     * id is a String, so a null id is dropped from the body, unlike the int ids of the DELETE
     * methods.
     */
    @FormUrlEncoded
    @POST("classScheme/saveScheme")
    Call<BaseResponseNew> createOrEditPlan(@Field("userId") int creator,
                                           @Field("id") String id,
                                           @Field("classCode") String classCode,
                                           @Field("schemeName") String schemeName);

    /**
     * Query-string DELETE like deleteClassGroup; both ints are always present in the URL.
     */
    @DELETE("classScheme/delScheme")
    Call<BaseResponseNew> deleteClassPlan(@Query("userId") int creator,
                                          @Query("id") int id);

    /**
     * Links a class to a plan by schemeCode.
     */
    @FormUrlEncoded
    @POST("teacherScheme/choiceScheme")
    Call<BaseResponseNew> applyClassPlan(@Field("userId") int creator,
                                         @Field("classCode") String classCode,
                                         @Field("schemeCode") String schemeCode);


    /**
     * Posts a status change rather than issuing a DELETE: isOnline is sent as an int for the album
     * entry id.
     */
    @FormUrlEncoded
    @POST("classAlbumInfo/updateClassAlbumStatus")
    Call<BaseResponseNew> deleteDynamicsHonor(@Field("id") int id,
                                              @Field("isOnline") int isOnline
    );

    /**
     * Returns an UpdateBean, the type from the update package, for the given appType.
     */
    @FormUrlEncoded
    @POST("app/getLastVersion")
    Call<BaseResponseNew<UpdateBean>> checkVersion(@Field("appType") String appType);


    /**
     * Only the user id is sent and no payload type is declared.
     */
    @FormUrlEncoded
    @POST("userInfo/openApp")
    Call<BaseResponseNew> openApp(@Field("userId") int creator);

    /**
     * Every profile field except userId is a String, so any left null is omitted from the form
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("userInfo/updateUserInfo")
    Call<BaseResponseNew> updateUserInfo(@Field("userId") int creator,
                                         @Field("userLogo") String userLogo,
                                         @Field("userName") String userName,
                                         @Field("userSex") String userSex,
                                         @Field("teacherNum") String teacherNum,
                                         @Field("mobile") String  mobile);

    /**
     * Binds an NFC number to a user within a class; nfcNo is the key used.
     */
    @FormUrlEncoded
    @POST("userInfo/nfc")
    Call<BaseResponseNew> updateStudentNfcIdNo(@Field("userId") int creator,
                                               @Field("classCode") String classCode,
                                               @Field("nfcNo") String nfcNo);

    /**
     * Sends the user id and classCode as form fields.
     */
    @FormUrlEncoded
    @POST("studentInfo/removeStudent")
    Call<BaseResponseNew> removeStudent(@Field("userId") int creator,
                                        @Field("classCode") String classCode);


    /**
     * The Java parameter studentNum is an int sent under the form key studnetNum.
     */
    @FormUrlEncoded
    @POST("studentInfo/updateStudentInfo")
    Call<BaseResponseNew> updateStudentInfo(@Field("userId") int creator,
                                            @Field("classCode") String classCode,
                                            @Field("studnetNum") int studentNum);

    /**
     * Query-string DELETE; userIds is one string, so several ids must be joined by the caller
     * before the call.
     */
    @DELETE("studentGroup/delStudent")
    Call<BaseResponseNew> delStudentFromGroup(@Query("groupCode")String groupCode,
                                              @Query("userIds")String userIds
                                               );

    /**
     * Here creator is sent as teacherId, not userId, and userIds is one joined string as in
     * delStudentFromGroup.
     */
    @FormUrlEncoded
    @POST("studentGroup/pullStudent")
    Call<BaseResponseNew> pullStudentToGroup(@Field("teacherId") int creator,
                                             @Field("groupCode")String groupCode,
                                             @Field("userIds")String userIds);

    /**
     * id is an int, always present; the result lists UserBean entries for the class.
     */
    @FormUrlEncoded
    @POST("studentGroup/getAvailableStudent")
    Call<BaseListResponseNew<UserBean>> queryStudentsStateInPlan(@Field("classCode")String classCode,
                                                                 @Field("id")int id);


    /**
     * id is a String so it can be left out with null, and list is one serialised string built by
     * the caller.
     */
    @FormUrlEncoded
    @POST("teacherTaskSign/saveOrUpdate")
    Call<BaseResponseNew> saveOrUpdateSign(@Field("userId") int userId,
                                           @Field("userName")String userName,
                                           @Field("id")String id,

                                           @Field("name")String name,
                                           @Field("list")String list,

                                           @Field("classCode")String classCode,
                                           @Field("className")String className,
                                           @Field("disciplineCode")String disciplineCode,
                                           @Field("disciplineName")String disciplineName
                                            );

    /**
     * Paged sign records filtered by class, discipline and the year, term, month, week strings.
     */
    @FormUrlEncoded
    @POST("teacherTaskSign/getList")
    Call<BaseListPageResponseNew<EvaSignReportBean>> getSignList(@Field("userId") int userId,
                                                                 @Field("classCode")String classCode,
                                                                 @Field("disciplineCode")String disciplineCode,
                                                                 @Field("year")String year,
                                                                 @Field("term")String term,
                                                                 @Field("month")String month,
                                                                 @Field("week")String week,
                                                                 @Field("pageNo")int pageNo,
                                                                 @Field("pageSize")int pageSize);

    /**
     * Returns a UserBean list for one sign record id.
     */
    @FormUrlEncoded
    @POST("teacherTaskSign/getInfo")
    Call<BaseListResponseNew<UserBean>> getSignReportDetail(@Field("id") int id
    );






    /**
     * Sends both an operatorId and a userId; the reply uses its own BaseQiNiuResponse type instead
     * of a generic wrapper.
     */
    @FormUrlEncoded
    @POST("file/getQiNiuAccessToken")
    Call<BaseQiNiuResponse> getQiNiuAccessToken(@Field("operatorId") int creator,
                                                @Field("userId") int userId
    );


    /**
     * type is an int, so it is always sent; returned as an Observable.
     */
    @FormUrlEncoded
    @POST("studentInfo/getStudentInfo")
    Observable<BaseListResponseNew<UserBean>> getStudentInfo(@Field("classCode") String classCode,
                                                             @Field("type") int type);


    /**
     * Same nullStr placeholder as getEvaIcons to satisfy Retrofit's need for a field in a
     * form-encoded method.
     */
    @FormUrlEncoded
    @POST("classInfo/getAllClassBySchool")
    Call<BaseListResponseNew<GradeBean>> getAllClassBySchool(@Field("nullStr") String nullStr);


    /**
     * Observable variant keyed only by classCode.
     */
    @FormUrlEncoded
    @POST("classInfo/getClassTeacher")
    Observable<BaseListResponseNew<UserBean>> getClassTeacher(@Field("classCode") String classCode);

    /**
     * Sends only paging fields and returns a paged CustomizeBean list.
     */
    @FormUrlEncoded
    @POST("rptCustomizeReward/getCustomizeRewardList")
    Observable<BaseListPageResponseNew<CustomizeBean>> getCustomizeList(@Field("pageNo") int pageNo,@Field("pageSize") int pageSize);

    /**
     * rewardId and rewardCode are both sent; year, countType and time narrow the ranking details.
     */
    @FormUrlEncoded
    @POST("rptCustomizeReward/getInfo")
    Call<BaseListResponseNew<HonourDetailBean>> getRankingDetail(@Field("rewardId") int rewardId,
                                                                 @Field("rewardCode") String rewardCode,
                                                                 @Field("year") String year,
                                                                 @Field("countType") String countType,
                                                                 @Field("time") String time);


    /**
     * Returns one ClassBean; the Observable issues the request anew on each subscription.
     */
    @FormUrlEncoded
    @POST("classInfo/getClassInfo")
    Observable<BaseResponseNew<ClassBean>> getClassInfo(@Field("classCode") String classCode);

    /**
     * Paged messages for one user only, compared with getMessageList, which also filters by
     * userType and classCode.
     */
    @FormUrlEncoded
    @POST("sysExplain/getOwerList")
    Observable<BaseListPageResponseNew<MessageBean>> getOwerMessageList(@Field("userId") int userId,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize);

    /**
     * Paged messages filtered by user id, userType and classCode.
     */
    @FormUrlEncoded
    @POST("sysExplain/getList")
    Observable<BaseListPageResponseNew<MessageBean>> getMessageList(@Field("userId") int userId,@Field("userType") String userType,@Field("classCode") String classCode,
                                                                    @Field("pageNo") int pageNo,
                                                                    @Field("pageSize") int pageSize);


    /**
     * Unlike most methods, userId is a String here, so a null value removes it from the body.
     */
    @FormUrlEncoded
    @POST("sysExplain/save")
    Call<BaseResponseNew> saveMessage(@Field("content") String content,@Field("title") String title,
                                      @Field("classify") String classify,@Field("userId") String userId,
                                      @Field("level") String level,
                                      @Field("linkUrl") String linkUrl,
                                      @Field("classCodes") String classCodes,
                                      @Field("images") String images);


    /**
     * Leave types depend only on userType.
     */
    @FormUrlEncoded
    @POST("leaveInfo/getAllType")
    Observable<BaseListResponseNew<VacationTypeBean>> getAllType(@Field("userType") String userType);


    /**
     * The payload is declared as Object, so the reply carries no typed data for the caller to
     * read.
     */
    @FormUrlEncoded
    @POST("leaveInfo/apply")
    Observable<BaseResponseNew<Object>> vacationApply(@Field("startTime") String startTime,
                                                      @Field("endTime") String endTime,
                                                      @Field("leaveDesc") String leaveDesc,
                                                      @Field("type") String type,
                                                      @Field("classCode") String classCode,
                                                      @Field("userId") int userId);

    /**
     * Takes the same id and userId fields as refuseVacationApply; only the path decides the
     * outcome.
     */
    @FormUrlEncoded
    @POST("leaveInfo/agree")
    Observable<BaseResponseNew<Object>> agreeVacationApply(@Field("id") int id,
                                                      @Field("userId") int userId);

    /**
     * Counterpart to agreeVacationApply with an identical request shape.
     */
    @FormUrlEncoded
    @POST("leaveInfo/refuse")
    Observable<BaseResponseNew<Object>> refuseVacationApply(@Field("id") int id,
                                                      @Field("userId") int userId);

    /**
     * Query-string DELETE with both ints always present.
     */
    @DELETE("leaveInfo/delLeaveInfo")
    Call<BaseResponseNew> deleteVacation(@Query("id") int id,
                                         @Query("userId") int userId);

    /**
     * Paged leave list; status, selectMine, type and userType are strings, so any passed as null
     * drop out of the filter.
     */
    @FormUrlEncoded
    @POST("leaveInfo/getList")
    Observable<BaseListPageResponseNew<VacationBean>> getVacationList(@Field("pageNo") int pageNo,
                                                                      @Field("pageSize") int pageSize,
                                                                      @Field("status") String status,
                                                                      @Field("selectMine") String selectMine,
                                                                      @Field("type") String type,
                                                                      @Field("userType") String userType,
                                                                      @Field("classCode") String classCode,
                                                                      @Field("userId") int userId);

    /**
     * Paged by pageNo and pageSize, yet wrapped in a plain BaseResponseNew of RepairBackBean
     * instead of the page wrapper, and status is a String here while fixWorkerIndex takes an int.
     */
    @FormUrlEncoded
    @POST("faultInfo/getFaultInfos")
    Observable<BaseResponseNew<RepairBackBean>> repairList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                        @Field("status") String status);

    /**
     * The Java parameters desc and fileUrl are sent as faultDesc and faultUrl.
     */
    @FormUrlEncoded
    @POST("faultInfo/apply")
    Observable<BaseResponseNew<Object>> applyRepair(@Field("building") String building, @Field("address") String address,
                                               @Field("faultDesc") String desc, @Field("faultUrl") String fileUrl,
                                               @Field("userId") int userId);

    /**
     * Marks one fault record by int id; no payload type is declared.
     */
    @FormUrlEncoded
    @POST("faultInfo/repaired")
    Call<BaseResponseNew> repaired(@Field("id") int id);

    /**
     * Any of classSlogan, otherName or icon passed as null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("classInfo/updateClass")
    Observable<BaseResponseNew<Object>> modifyClassInfo(@Field("classCode") String classCode,@Field("classSlogan") String classSlogan,@Field("otherName") String otherName,@Field("icon") String icon);


    /**
     * Both the current and the new password go in the same form body under userPwd and newPwd.
     */
    @FormUrlEncoded
    @POST("userInfo/updatePwd")
    Call<BaseResponseNew> updatePwd(@Field("userCode") String userCode,
                                    @Field("userPwd") String userPwd,
                                    @Field("newPwd") String newPwd);


    /**
     * The Java parameter classCodes is sent under the singular key classCode.
     */
    @FormUrlEncoded
    @POST("report/getAttention")
    Call<BaseListResponseNew<StudentAttentionBean>> getAttention(@Field("classCode")String classCodes,
                                                            @Field("startTime")String startTime,
                                                            @Field("endTime")String endTime);

    /**
     * strNull plays the same placeholder role as nullStr, giving the form-encoded method its
     * required field.
     */
    @FormUrlEncoded
    @POST("userInfo/staffIndex")
    Call<BaseResponseNew<LeaveDataBean>> staffIndex(@Field("strNull")String str);

    /**
     * status is an int here and so is always sent, while the repair list above sends it as a
     * string.
     */
    @FormUrlEncoded
    @POST("userInfo/fixWorkerIndex")
    Call<BaseListPageResponseNew<RepairBean>> fixWorkerIndex(@Field("status")int status,
                                                             @Field("pageNo")int pageNo,
                                                             @Field("pageSize")int pageSize);


}
