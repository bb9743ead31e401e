/*
 * Tests the detail page of 三年级(1)班 as head01: its counts and texts, the student list, changing a
 * student's number with its duplicate check, removing a student, and editing the nickname and
 * slogan. Every test starts with openMyClass, which logs in and opens that page.
 */
package com.cyrevel.fjyfx.evaluation.classinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassJobTest extends JobTestBase {

    private void openMyClass() {
        logIn("head01");
        phone.tap("班级", 1);
        phone.tap("三年级(1)班", 1);
        assertEquals(ClassDetailActivity.class, phone.top().getClass());
    }

    @Test
    public void viewClassDetails() {
        openMyClass();
        assertTrue(shows("向日葵班"));
        assertTrue(shows("团结 勤奋"));
        assertTrue(shows("老师(2)"));
        assertTrue(shows("学生(3)"));
        // getLocationOnScreen fills [x, y], so index 1 compares the vertical positions.
        int[] bar = new int[2], header = new int[2];
        phone.find("iv_back", 1).getLocationOnScreen(bar);
        phone.find("re_content", 1).getLocationOnScreen(header);
        assertEquals(header[1], bar[1]); // the top bar lies on the header, below the status strip
        phone.tap("choice_student", 1);
        assertEquals(ShowPeopleActivity.class, phone.top().getClass());
        assertTrue(shows("陈小明"));
        assertTrue(shows("黄小刚"));
    }

    @Test
    public void changeAStudentsNumberThenRemoveAStudent() {
        openMyClass();
        phone.tap("choice_student", 1);
        phone.tap("陈小明", 1);
        phone.tap("编辑学号", 1);
        phone.type("et_input", "2");
        phone.tap("ensure", 1);
        // Number 2 already belongs to 林小红, so the change is refused with a toast. The dialog stays
        // open, and the next input goes into the same field.
        assertEquals("已经设置该学号给学生林小红!", phone.takeToast());
        phone.type("et_input", "9");
        phone.tap("ensure", 1);
        String screen = phone.screen();
        // The check expects the list ordered by number, so with 9 陈小明 now comes after 黄小刚.
        assertTrue(screen, screen.indexOf("黄小刚") < screen.indexOf("陈小明"));

        phone.tap("林小红", 1);
        phone.tap("移除学生", 1);
        assertTrue(shows("是否从该班移除学生林小红?"));
        phone.tap("确定", 1);
        assertFalse(shows("林小红"));
        phone.back();
        assertEquals(ClassDetailActivity.class, phone.top().getClass());
        // The page showed 学生(3) before. With one student removed it must show 学生(2), which means
        // it refreshes when the user comes back to it.
        assertTrue(shows("学生(2)"));
    }

    @Test
    public void editClassNicknameAndSlogan() {
        openMyClass();
        phone.tap("modify_img", 1);
        assertEquals(UpdateClassInfoActivity.class, phone.top().getClass());
        phone.tap("tv_menu", 1);
        // Saving unchanged fields only shows a toast and stays on the edit screen.
        assertEquals("没有修改,不需要保存!", phone.takeToast());
        phone.type("et_addhandle_lsh", "小太阳班");
        phone.type("et_addhandle_lsh", 2, "快乐成长"); // the slogan field has the same id
        phone.tap("tv_menu", 1);
        // A save with real changes returns to the detail page, which then shows the new texts.
        assertEquals(ClassDetailActivity.class, phone.top().getClass());
        assertTrue(shows("小太阳班"));
        assertTrue(shows("快乐成长"));
    }
}
