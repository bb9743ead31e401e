/*
 * Edits a group: dissolves it, removes one student from it, and lists students with their grouping
 * state. Requests go through the normal Retrofit service to the EvaEditGroupCallback from the
 * constructor. Only the student-state query reports failure, both to the callback and as a toast.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaEditGroupCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

public class EvaEditGroupModel {
    private EvaEditGroupCallback mCallback;
    private RetrofitService mRetrofit;

    public EvaEditGroupModel(EvaEditGroupCallback callback) {
        mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * A successful delete is reported as onDissolveGroupSuccess with no arguments.
     */
    public void deleteGroup(int userId, int groupId) {
        mRetrofit.deleteClassGroup(userId, groupId).enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                mCallback.onDissolveGroupSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * The integer student id is turned into a string for the request; pos is echoed on success so
     * the caller can remove that row.
     */
    public void deleteStudent(String groupCode, int studentId, final int pos) {
        mRetrofit.delStudentFromGroup(groupCode, studentId + "").enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                mCallback.onDeleteStudentSuccess(pos);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * packageId and classId are forwarded in that order as the two arguments of
     * queryStudentsStateInPlan.
     */
    public void queryStudentsNoGroup(String packageId, int classId) {
        mRetrofit.queryStudentsStateInPlan(packageId, classId).enqueue(new BaseCallback<BaseListResponseNew<UserBean>>(false) {
            @Override
            public void onSuccess(BaseListResponseNew<UserBean> response) {
                mCallback.onQueryStudentStateSuccess(response.getData());
            }

            @Override
            public void onFailed(int code, String msg) {
                // The error callback runs before the toast. Code 50001 shows a fixed message
                // saying every student in the current class is already grouped; any other code
                // shows the server's message.
                mCallback.onQueryStudentStateError();
                if (code == 50001) {
                    ToastUtils.show("当前班级所有学生均已分组");
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}
