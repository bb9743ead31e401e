package com.cyrevel.fjyfx.evaluation.dataStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.DataStudentXXBXDetailActivity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.DataSunClassDetailActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Statistics jobs: honour roll, discipline, attention index, sunshine babies, a student's habits and performance. */
@RunWith(RobolectricTestRunner.class)
public class StatsJobTest extends JobTestBase {

    /** Whether the screen shows these lines one after another. */
    private boolean showsLines(String... lines) {
        return phone.screen().contains(String.join("\n", lines) + "\n");
    }

    /** head01 praises 陈小明 in 课堂评价 (语文, 三年级(1)班) with 积极发言, +1, then goes home. */
    private void praiseInClass() {
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("陈小明", 1);
        phone.tap("img_icon", 1);
        home();
    }

    /** Back until the home screen (a success dialog may have closed by itself). */
    private void home() {
        while (!(phone.top() instanceof MainNewActivity)) phone.back();
    }

    @Test
    public void honourRollOfAClassEvaluationSavedNow() {
        logIn("head01");
        phone.tap("班级评价", 1);
        phone.tap("iv_class", 1); // 三年级(1)班
        phone.tap("img_icon", 1); // 卫生整洁, +2
        phone.tap("直接评价", 1);
        home();
        openApp("班级统计-光荣榜"); // 三年级(1)班, this month
        assertTrue(phone.screen(), shows("表扬 +2"));
        assertTrue(shows("提醒 +0"));
        phone.tap("卫生整洁", 1);
        assertEquals(DataSunClassDetailActivity.class, phone.top().getClass());
        assertTrue(shows("三年级(1)班 +2卫生整洁"));
    }

    @Test
    public void disciplineScoresOfAStudentBySubject() {
        logIn("head01");
        praiseInClass(); // 数学 +2 is seeded
        openApp("班级统计-纪律评价"); // 三年级(1)班, the last week
        assertTrue(phone.screen(), showsLines("people_name: 陈小明", "tv_pos: 1", "people_info: 表扬 3 | 提醒 0"));
        assertTrue(showsLines("people_name: 林小红", "tv_pos: 2", "people_info: 表扬 0 | 提醒 1"));
        phone.tap("陈小明", 1);
        assertTrue(shows("总分 3"));
        phone.tap("数学", 1);
        phone.swipe("up", null, 1);
        assertTrue(shows("表扬 +2"));
        phone.tap("查看详情", 1);
        assertEquals(DataStudentXXBXDetailActivity.class, phone.top().getClass());
        assertTrue(shows("+2 作业优秀 由李强老师评价"));
    }

    @Test
    public void attentionIndexOfTeachersAndStudents() {
        logIn("head01");
        praiseInClass();
        openApp("班级统计-关注指数"); // the teachers, this week
        // 王芳 evaluated 2 of her 5 students (吴小丽 is seeded), twice, on 1 day
        assertTrue(phone.screen(), showsLines("tv_user_name: 王芳", "0.4", "互动度", "2", "点评人数", "2", "点评作品数"));
        phone.tap("tv_student", 1); // the students of 三年级(1)班, the last week
        assertTrue(showsLines("tv_user_name: 陈小明", "2"));
        assertTrue(showsLines("tv_user_name: 黄小刚", "0"));
        phone.tap("tv_teacher", 1);
        phone.tap("view_time", 1);
        phone.tap("选择年", 1);
        phone.tap(Calendar.getInstance().get(Calendar.YEAR) - 1 + "年", 1);
        assertTrue(showsLines("tv_user_name: 王芳", "0.0", "互动度", "0", "点评人数", "0", "点评作品数"));
    }

    @Test
    public void sunshineBabyHonoursOfABehaviourEvaluation() {
        logIn("head01");
        phone.tap("行为规范", 1);
        phone.tap("iv_class", 1); // 三年级(1)班
        phone.tap("陈小明", 1);
        phone.tap("img_icon", 2); // 遵守纪律, 美美 +1
        home();
        openApp("学生统计-阳光小宝贝"); // 三年级(1)班, the last week
        assertTrue(phone.screen(), showsLines("people_name: 陈小明", "tv_pos: 1", "people_info: 表扬 1 | 提醒 0"));
        phone.tap("陈小明", 1);
        assertTrue(showsLines("tv_type_name: 美美", "tv_score: 1"));
        // Rings are labelled -3 to 3: 美美's total of 1 lies on the ring labelled 1, four sixths out.
        assertEquals(4 / 6f, radarReach(phone.find("radarChartView", 1), 0xffff7250), 0.01f);
        phone.tap("评价详情", 1);
        assertTrue(shows("+1 遵守纪律 由王芳老师评价"));
    }

    @Test
    public void studentsOwnLearningHabits() {
        logIn("stu01");
        openApp("学习行为习惯"); // the last week: 数学 +2 is seeded
        assertTrue(phone.screen(), shows("表扬 2"));
        assertTrue(shows("总分 2"));
        phone.tap("数学", 1);
        phone.tap("评价详情", 1);
        assertTrue(shows("+2 作业优秀 由李强老师评价"));
    }

    @Test
    public void studentsOwnPerformanceOverAChosenPeriod() {
        logIn("stu01");
        openApp("综合表现"); // the last week
        assertTrue(phone.screen(), showsLines("tv_type_name: 强强", "tv_score: 0"));
        phone.tap("tv_time_start", 1);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -50);
        datePicker(phone.find("button1", 1).getRootView()).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        phone.tap("button1", 1); // OK: 值日认真, 40 days ago, is seeded
        assertTrue(showsLines("tv_type_name: 强强", "tv_score: 1"));
        assertTrue(shows("表扬 1"));
        // Rings are labelled 0 to 5: 强强's point lies on the ring labelled 1, not on the outer one.
        assertEquals(0.2f, radarReach(phone.find("radarChartView", 1), 0xff36cb8c), 0.01f);
        phone.tap("强强", 1);
        phone.tap("评价详情", 1);
        assertTrue(shows("+1 值日认真 由王芳老师评价"));
    }

    /** How far out the farthest point of this colour is drawn, as a share of the web's radius. */
    private static float radarReach(View chart, int color) {
        List<float[]> lines = new ArrayList<>();
        List<float[]> points = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                lines.add(new float[]{x0, y0, x1, y1});
            }

            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                if (paint.getColor() == color) points.add(new float[]{x, y});
            }
        });
        float[] axis = lines.get(0); // from the centre to the outer ring
        float farthest = 0;
        for (float[] point : points) farthest = Math.max(farthest, (float) Math.hypot(point[0] - axis[0], point[1] - axis[1]));
        return farthest / (float) Math.hypot(axis[2] - axis[0], axis[3] - axis[1]);
    }

    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
