/*
 * Robolectric tests drive the evaluation screens with the phone helper and logIn from JobTestBase.
 * They tap views by text or id with an index counted from 1, then read the screen dump, toasts or
 * the activity on top. Each test walks from a menu to a class, applies praise or reminder items,
 * and reads the points back from the sorted list, the record list or a detail page. Scores are
 * points, not counts, so one +2 item reads as 表扬 2.
 */
package com.cyrevel.fjyfx.evaluation.givelessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EvaStudentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Evaluation jobs: students in class, job posts, behaviour, whole classes, records, details. */
@RunWith(RobolectricTestRunner.class)
public class EvalJobTest extends JobTestBase {

    /** Whether the list (after img_sort) shows the row's name with that score line. */
    private boolean scoreOf(String name, String score) {
        // The dump gives each row a title line followed directly by an eva_score line. The
        // newlines make the name and the score whole-line matches, so "表扬 2 | 提醒 0" cannot match
        // inside "表扬 2 | 提醒 01".
        return phone.screen().contains("title: " + name + "\neva_score: " + score + "\n");
    }

    @Test
    public void classroomEvaluationOfOneStudent() {
        logIn("head01");
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("陈小明", 1);
        assertTrue(shows("评价学生:陈小明"));
        phone.tap("img_icon", 3); // 作业优秀, +2
        phone.tap("img_sort", 1);
        // The 全班 row sums the students' points, so this single +2 shows there too.
        assertTrue(scoreOf("全班", "表扬 2 | 提醒 0"));
        assertTrue(scoreOf("陈小明", "表扬 2 | 提醒 0"));
    }

    @Test
    public void classroomEvaluationOfTheWholeClassARandomStudentSeveralAndALockedItem() {
        logIn("head01");
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("全班", 1);
        assertTrue(shows("评价全班"));
        phone.tap("img_icon", 3); // 作业优秀, +2 each
        phone.tap("tv_random", 1);
        // The random pick decides who gets the +1 from the next tap. Its header is kept so the
        // checks below can add that point to the right student.
        String picked = ((TextView) phone.find("title", 1)).getText().toString(); // 评价学生:name(no)
        phone.tap("img_icon", 1); // 积极发言, +1
        phone.tap("tv_select_more", 1);
        phone.tap("陈小明", 1);
        phone.tap("林小红", 1);
        phone.tap("进行点评(2)", 1);
        assertTrue(shows("评价多人"));
        phone.tap("img_icon", 2); // 认真听讲, +1
        phone.tap("tv_back", 1);
        phone.tap("img_menu", 1);
        // Once locked, the item chosen next is confirmed by the toast. From then on a single tap
        // on a student row applies it, which is how the row tapped last gets its -1 reminder.
        phone.tap("锁定评价维度", 1);
        phone.tap("提醒", 1);
        phone.tap("img_icon", 1); // 上课走神, -1
        assertEquals("锁定评价维度成功", phone.takeToast());
        phone.tap("黄小刚", 1); // saved with one tap

        phone.tap("image_back", 1);
        phone.tap("三年级(1)班", 1); // the scores as the server now holds them
        phone.tap("img_sort", 1);
        // If the random header names the student on this line, that student's expected praise
        // gains 1, for example 4 instead of 3.
        assertTrue(scoreOf("陈小明", "表扬 " + (3 + (picked.startsWith("评价学生:陈小明") ? 1 : 0)) + " | 提醒 0"));
        assertTrue(scoreOf("林小红", "表扬 " + (3 + (picked.startsWith("评价学生:林小红") ? 1 : 0)) + " | 提醒 0"));
        assertTrue(scoreOf("黄小刚", "表扬 " + (2 + (picked.startsWith("评价学生:黄小刚") ? 1 : 0)) + " | 提醒 1"));
        // With the random pick among these three students, praise adds up to 2+2+2 from the whole
        // class, 1 from the random pick and 1+1 from the multi pick, 9 in all. The single -1 gives
        // 提醒 1.
        assertTrue(scoreOf("全班", "表扬 9 | 提醒 1"));
    }

    @Test
    public void studentHomeShowsTheSavedEvaluation() {
        logIn("head01");
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("林小红", 1);
        phone.tap("提醒", 1);
        phone.tap("img_icon", 2); // 作业未完成, -2
        phone.tap("林小红", 1);
        phone.tap("学生主页", 1);
        assertEquals(EvaStudentDetailActivity.class, phone.top().getClass());
        // Totals carry signs, so a student with only this reminder reads +0 praise and -2
        // reminder.
        assertTrue(shows("表扬: +0"));
        assertTrue(shows("提醒: -2"));
        assertTrue(shows("-2 作业未完成 由王芳老师评价"));
    }

    @Test
    public void revokeAnEvaluationRecord() {
        logIn("head01");
        phone.tap("课堂评价", 1);
        phone.tap("三年级(2)班", 1);
        phone.tap("img_sort", 1);
        assertTrue(scoreOf("吴小丽", "表扬 1 | 提醒 0"));
        phone.tap("img_menu", 1);
        phone.tap("评价记录", 1);
        assertTrue(shows("吴小丽 +1乐于助人"));
        // After 确定 the record leaves the list. Back on the class list, the revoked +1 takes the
        // student's praise from 1 to 0.
        phone.tap("img_revoke", 1);
        phone.tap("确定", 1);
        assertFalse(shows("吴小丽 +1乐于助人"));
        phone.tap("iv_back", 1);
        assertTrue(scoreOf("吴小丽", "表扬 0 | 提醒 0"));
    }

    @Test
    public void jobPostEvaluation() {
        logIn("head01");
        phone.tap("小小岗位", 1);
        phone.tap("三年级(1)班", 1);
        assertFalse(shows("随机点评"));
        phone.tap("陈小明", 1);
        phone.tap("提醒", 1);
        assertTrue(shows("岗位缺勤"));
        phone.tap("img_icon", 1);
        phone.tap("img_sort", 1);
        assertTrue(scoreOf("陈小明", "表扬 1 | 提醒 1")); // the praise is older, seeded
    }

    @Test
    public void behaviourEvaluationByTheDutyTeacher() {
        // multi01 belongs to more than one school, so the school picker comes first and a school
        // must be chosen and confirmed.
        logIn("multi01");
        phone.tap("示范第二小学", 1);
        phone.tap("确定", 1);
        phone.tap("评价", 1);
        phone.tap("行为规范", 1);
        assertTrue(shows("五年级"));
        phone.tap("iv_class", 1);
        phone.tap("罗小雪", 1);
        assertTrue(shows("遵守纪律"));
        phone.tap("img_icon", 2);
        phone.tap("img_sort", 1);
        assertTrue(scoreOf("罗小雪", "表扬 1 | 提醒 0"));
        // A classmate who was not evaluated stays at zero.
        assertTrue(scoreOf("何小东", "表扬 0 | 提醒 0"));
    }

    @Test
    public void classEvaluationWithoutPhoto() {
        logIn("head01");
        phone.tap("班级评价", 1);
        phone.tap("iv_class", 1); // 三年级(1)班
        phone.tap("img_icon", 1); // 卫生整洁, +2
        // 直接评价 saves the evaluation without a photo.
        phone.tap("直接评价", 1);
        phone.tap("评价记录", 1);
        assertTrue(shows("三年级(1)班 +2卫生整洁"));
    }

    @Test
    public void studentSeesTheEvaluationOfACourse() {
        logIn("stu01");
        phone.tap("数学", 1);
        assertEquals(EvaStudentDetailActivity.class, phone.top().getClass());
        assertTrue(shows("表扬: +2"));
        assertTrue(shows("+2 作业优秀 由李强老师评价"));
    }

    @Test
    public void myEvaluationsOfStudentsAndClasses() {
        logIn("subj01");
        phone.tap("我的", 1);
        phone.tap("我的评价", 1);
        assertTrue(shows("[x] 课堂评价")); // the first tab, whose page shows
        assertTrue(shows("林小红 -1上课讲话"));
        assertTrue(shows("陈小明 +2作业优秀"));
        // radio_2 opens the class evaluations, and revoking there also needs 确定.
        phone.tap("radio_2", 1); // 班级评价
        assertTrue(shows("四年级(1)班 +2卫生整洁"));
        phone.tap("img_revoke", 1);
        phone.tap("确定", 1);
        assertFalse(shows("四年级(1)班 +2卫生整洁"));
    }
}
