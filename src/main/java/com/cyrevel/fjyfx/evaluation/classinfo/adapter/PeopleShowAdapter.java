/*
 * Binds each user to a list row with a round avatar, a name and an optional student number, in one
 * of two modes chosen by flags. With scores off, the row shows the name in green and the user's
 * sex. With scores on, it shows the plus and minus score counts, the names of extra classes the
 * user has joined, and optionally a net total. The setters change only the flags, so rows already
 * bound keep their look until they are bound again.
 */
package com.cyrevel.fjyfx.evaluation.classinfo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PeopleShowAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Read only when showScore is also on.
     */
    private boolean showTotalScore = false;
    private boolean showStudentNum = true;
    private Context context;
    /**
     * Chooses between the sex display and the score display; false by default.
     */
    private boolean showScore;

    public PeopleShowAdapter(Context context) {
        super(R.layout.item_class_people_show);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView headImage = helper.getView(R.id.head_photo);
        Glide.with(context)
                .load(TextUtils.isEmpty(item.getLogoUrl()) ? item.getIconRes() : item.getLogoUrl())
                .bitmapTransform(new CropCircleTransformation(context))
                .into(headImage);

        helper.setText(R.id.people_name, TextUtils.isEmpty(item.getUserName()) ? " " : item.getUserName());
        TextView peopleName = helper.getView(R.id.people_name);
        TextView peopleStudentNum = helper.getView(R.id.tv_pos);
        // The number appears only when it is positive and the flag is on; zero or a negative
        // number hides the view.
        if (item.getStudentNum() > 0 && showStudentNum) {
            peopleStudentNum.setText(item.getStudentNum() + "");
            peopleStudentNum.setVisibility(View.VISIBLE);
        } else {
            peopleStudentNum.setVisibility(View.GONE);
        }


        View selectCourseLin = helper.getView(R.id.lin_course_select);
        TextView selectCourse = helper.getView(R.id.tv_select_course);

        if (!showScore) {
            selectCourseLin.setVisibility(View.GONE);
            peopleName.setTextColor(context.getResources().getColor(R.color.text_green));
            helper.setText(R.id.people_info, DataTransUtils.getSexFromCode(item.getUserSex()));
        } else {
            peopleName.setTextColor(context.getResources().getColor(R.color.textColorMain));
            TextView tvInfo = helper.getView(R.id.people_info);
            // Builds two coloured labels with HTML font tags, each followed by its count. For
            // example, plus 5 and minus 2 read as the green label, 5, a bar, the orange label, 2.
            tvInfo.setText(Html.fromHtml("<font color='#40cd91'>表扬</font> " + item.getPlusScore() + " | " + "<font color='#ff7250'>提醒</font> " + item.getMinusScore()));

            LinearLayout linearLayout = helper.getView(R.id.lin_view_list);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The container is emptied on each bind, because a row view is reused for other users.
            linearLayout.removeAllViews();

            ArrayList<ClassBean> joinExpandClassInfos = item.getJoinExpandClassInfos();
            if (joinExpandClassInfos != null && joinExpandClassInfos.size() > 0) {
                selectCourseLin.setVisibility(View.VISIBLE);
                String courses = "";
                // Each class name is followed by " | ", and the substring then cuts the last three
                // characters, so classes A and B give "A | B". The size check above ensures the
                // string is not empty before it is cut.
                for (int i = 0; i < joinExpandClassInfos.size(); i++) {
                    courses = courses + joinExpandClassInfos.get(i).getClassName() + " | ";
                }
                selectCourse.setText("选课: " + courses.substring(0, courses.length() - 3));
            } else {
                selectCourseLin.setVisibility(View.GONE);
            }


            if (showTotalScore) {
                helper.getView(R.id.tv_total_score).setVisibility(View.VISIBLE);
                // The net total subtracts the absolute minus score, so the sign of the stored
                // minus value does not matter: plus 8 with minus -3 or 3 gives 5 either way.
                helper.setText(R.id.tv_total_score, (item.getPlusScore() - Math.abs(item.getMinusScore())) + "");
            }
        }
    }

    public void setShowTotalScore(boolean showTotalScore) {
        this.showTotalScore = showTotalScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public void setShowStudentNum(boolean showStudentNum) {
        this.showStudentNum = showStudentNum;
    }

    public boolean getShowStudentNum() {
        return showStudentNum;
    }
}
