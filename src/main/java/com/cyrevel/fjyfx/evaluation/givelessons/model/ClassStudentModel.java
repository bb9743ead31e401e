/*
 * Loads a class's students and turns them into a display list headed by a class summary entry. It
 * also removes a student from an extra class and saves a student evaluation. Each request is
 * enqueued on the normal Retrofit service, and results reach the ClassStudentCallback from the
 * constructor. A failed load and a load with no students both end in onGetStudentError.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassInfoBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanImp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.ClassStudentCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponse;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassStudentModel {
    private static final String TAG = "classStudentModel";
    private ClassStudentCallback mCallback;
    private RetrofitService mRetrofit;

    public ClassStudentModel(ClassStudentCallback callback) {
        mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * On success the class info is not forwarded directly; calcClassScore builds the student list
     * and makes the callback.
     */
    public void queryClassStudent(String userId, String classCode, String packageId, String disciplineCode) {
        mRetrofit.getStudentsByClassCode(userId, classCode, packageId, disciplineCode).enqueue(new BaseCallback<BaseResponseNew<EvaClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaClassInfoBean> response) {
                EvaClassInfoBean classInfoBean = response.getData();
                calcClassScore(classInfoBean);
            }

            @Override
            public void onFailed(int code, String msg) {
                mCallback.onGetStudentError();
            }
        });
    }

    /**
     * Builds a list whose index 0 is a summary entry holding the class's total good and bad scores
     * and all student ids, followed by each student in response order. Example: students with ids
     * 3 and 7 give ids "3,7" and the list [summary, student 3, student 7].
     */
    private void calcClassScore(EvaClassInfoBean classInfoBean) {
        //students
        ArrayList<UserBean> students = classInfoBean.getStudentList();
        // A null or empty student list is reported as an error, the same as a failed request.
        if (students != null && students.size() > 0) {
            List<EvaStudentInfoBeanInt> studentInfoBeans = new ArrayList<>();

            StringBuilder studentIds = new StringBuilder();
            for (int i = 0; i < students.size(); i++) {
                UserBean userBean = students.get(i);
                studentInfoBeans.add(userBean);
                studentIds.append(userBean.getStudentId()).append(",");
            }
            EvaStudentInfoBeanImp classInfoBeanTmp = new EvaStudentInfoBeanImp(classInfoBean.getTotalGoodScore(), classInfoBean.getTotalBadScore());
            // Removes the trailing comma left by the loop. The size check above guarantees at
            // least one id was appended, so the length is never cut below zero.
            studentIds.setLength(studentIds.length() - 1);
            classInfoBeanTmp.setStudentIds(studentIds.toString());
            // The summary is inserted at position 0 after the students are added, which shifts
            // every student up by one index.
            studentInfoBeans.add(0, classInfoBeanTmp);
            mCallback.onGetStudent(studentInfoBeans);
        } else {
            mCallback.onGetStudentError();
        }
    }

    /**
     * studentId is echoed to the callback on success so the caller knows which student to drop.
     */
    public void deleteStudentFromExtraClass(int userId, int classId, final int studentId) {
        mRetrofit.deleteStudentFromExtraClass(userId, classId, studentId).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mCallback.onDeleteStudentSuccess(studentId);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * The request combines the logged-in user id from ShareUtils, the class code from the main
     * bean, and the discipline code, id and classify from evaBean. It also sends the eval type and
     * honor code from the tab bean. The response group data is not read; success passes back
     * evaBean and pos.
     */
    public void evaStudent(EvaOptionBean tabBean, IMainBean baseMainBean, final EvaBean evaBean, String studentId, final int pos) {
        mRetrofit.saveStudentEval(ShareUtils.getUserModuleNew().getUserId(), baseMainBean.getClassCode(), evaBean.getDisciplineCode(),evaBean.getId(),tabBean.getEvalType(),tabBean.getHonorCode(),evaBean.getClassify(),studentId).enqueue(new BaseCallback<BaseResponseNew<EvaGroupBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaGroupBean> response) {
                mCallback.onEvaSuccess(evaBean,pos);
            }

            @Override
            public void onFailed(int code, String msg) {
                mCallback.onEvaError();
            }
        });
    }
}
