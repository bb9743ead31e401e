/*
 * Loads the good and bad evaluation items, either a class's own items or a standard honour
 * option's items, and records evaluations of a class or of students. Each query first looks for a
 * stored copy keyed by the bean's toString(); only on a miss does it ask the server. Both query
 * paths then share getCallback, which may append an "add item" entry to each list, stores the
 * group for next time and passes the lists to the callback. Failed queries call nothing on the
 * callback, whereas failed evaluations call onEvaError.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.lornevik.utils.GsonUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu;
import com.cyrevel.fjyfx.evaluation.utils.EvaShareUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class EvaModel {
    public static final String TAG = "EvaModel";

    private RetrofitService mRetrofit;
    private EvaCallback mCallback;

    public EvaModel(EvaCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * 查询班级自定义评选项目
     *
     * @param classDisBean
     */
    public void queryCustomsEvaOptions(IMainBean classDisBean) {
        // The cache key is classDisBean.toString(), so that string decides whether two beans share
        // stored items.
        EvaGroupBean evalOptions = EvaShareUtils.getEvalOptions(classDisBean.toString());
        if (evalOptions != null) {
            mCallback.onGetEvaList(evalOptions.getGoodList(), evalOptions.getBadList());
        } else {
            // A non-null menu entry means the user may manage custom items, which makes
            // getCallback append "add" entries.
            UserMenu editEvaOptionMenu = ShareUtils.getUserModuleNew().getMenu("class", "self_eval_item_mng");
            Call<BaseResponseNew<EvaGroupBean>> classDisciplineEval = mRetrofit.getClassDisciplineEval(classDisBean.getClassCode(), classDisBean.getDisciplineCode());
            classDisciplineEval.enqueue(getCallback(editEvaOptionMenu, classDisBean.toString()));
        }


    }

    /**
     * A null editEvaOptionMenu skips the "add" entries; key is the storage key used for saving the
     * result.
     */
    private Callback<BaseResponseNew<EvaGroupBean>> getCallback(final UserMenu editEvaOptionMenu, final String key) {

        return new BaseCallback<BaseResponseNew<EvaGroupBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaGroupBean> baseResponseNew) {
                EvaGroupBean evaGroupBean = baseResponseNew.getData();
                List<EvaBean> bad = evaGroupBean.getBadList();
                List<EvaBean> good = evaGroupBean.getGoodList();

                // When the menu is present, null lists are replaced with empty ones so that each
                // list can receive exactly one add entry. That entry is marked addEvaOption,
                // carries its classify and the add icon, and is appended after the server items.
                if (editEvaOptionMenu != null) {
                    if (bad == null) {
                        bad = new ArrayList<>();
                    }
                    if (good == null) {
                        good = new ArrayList<>();
                    }
                    EvaBean addGoodEva = new EvaBean();
                    EvaBean addBadEva = new EvaBean();
                    addGoodEva.setTitle("添加指标");
                    addGoodEva.setAddEvaOption(true);
                    addGoodEva.setClassify("good");
                    addGoodEva.setIconRes(R.mipmap.icon_add);

                    addBadEva.setTitle("添加指标");
                    addBadEva.setAddEvaOption(true);
                    addBadEva.setClassify("bad");
                    addBadEva.setIconRes(R.mipmap.icon_add);
                    good.add(addGoodEva);
                    bad.add(addBadEva);
                }

                // Stores the group only when some list is non-empty. With the menu present this
                // always holds, because each list then has an add entry. An empty result without
                // the menu is not stored, so the next query asks the server again.
                if ((good != null && good.size() > 0) || (bad != null && bad.size() > 0)) {
                    // Serialises evaGroupBean itself, not the local good and bad variables.
                    EvaShareUtils.saveEvalOptions(key, GsonUtils.objectToJson(evaGroupBean));
                }


                // Without the menu, either list may still be null here if the server returned
                // none.
                mCallback.onGetEvaList(good, bad);
            }

            @Override
            public void onFailed(int i, String s) {
            }
        };
    }

    /**
     * 查询标准评选项目
     *
     * @param evaOptionBean
     */
    public void queryStandardEvaOptions(EvaOptionBean evaOptionBean) {


        // The key is evaOptionBean.toString(). Standard items never get add entries, because
        // getCallback receives a null menu.
        EvaGroupBean evalOptions = EvaShareUtils.getEvalOptions(evaOptionBean.toString());
        if (evalOptions != null) {
            mCallback.onGetEvaList(evalOptions.getGoodList(), evalOptions.getBadList());
        } else {
            Call<BaseResponseNew<EvaGroupBean>> standardEvals = mRetrofit.getStandardEvals(evaOptionBean.getHonorCode(), evaOptionBean.getScope());
            standardEvals.enqueue(getCallback(null, evaOptionBean.toString()));
        }


    }


    /**
     * A "class" scope saves a class evaluation using the class id and attachment path, and ignores
     * evaStudentIds. Any other scope, null included, saves a student evaluation. That path takes
     * the class code from oldIMainBean but the discipline code from evaBean.
     */
    public void evaStudentOrClass(String evaStudentIds, final EvaOptionBean evaOptionBean, final EvaBean evaBean, IMainBean oldIMainBean) {

        if ("class".equals(evaOptionBean.getScope())) {
            Call<BaseResponseNew<EvaGroupBean>> addBaseResponseNewCall = mRetrofit.saveClassEval(ShareUtils.getUserModuleNew().getUserId(), oldIMainBean.getClassId() + "", evaBean.getId(), evaBean.getClassify(), evaBean.getAttachPath());
            addBaseResponseNewCall.enqueue(new BaseCallback<BaseResponseNew<EvaGroupBean>>() {
                @Override
                public void onSuccess(BaseResponseNew<EvaGroupBean> baseResponseNew) {
                    mCallback.onEvaSuccess(evaBean);
                }

                @Override
                public void onFailed(int i, String s) {
                    mCallback.onEvaError();
                }
            });
        } else {
            Call<BaseResponseNew<EvaGroupBean>> addBaseResponseNewCall = mRetrofit.saveStudentEval(ShareUtils.getUserModuleNew().getUserId(), oldIMainBean.getClassCode(), evaBean.getDisciplineCode(), evaBean.getId(), evaOptionBean.getEvalType(), evaOptionBean.getHonorCode(), evaBean.getClassify(), evaStudentIds);
            addBaseResponseNewCall.enqueue(new BaseCallback<BaseResponseNew<EvaGroupBean>>() {
                @Override
                public void onSuccess(BaseResponseNew<EvaGroupBean> baseResponseNew) {
                    mCallback.onEvaSuccess(evaBean);
                }

                @Override
                public void onFailed(int i, String s) {
                    mCallback.onEvaError();
                }
            });


        }


    }
}
