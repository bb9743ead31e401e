/*
 * Checks the class-dynamics list that head01 sees, with posts by two teachers of 三年级(1)班. It
 * deletes her own post through a confirm dialog.
 */
package com.cyrevel.fjyfx.evaluation.classdynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassDynamicJobTest extends JobTestBase {

    @Test
    public void headMasterBrowsesClassDynamicsAndDeletesHerOwn() {
        logIn("head01");
        openApp("班级动态");
        assertEquals(ClassDynamicActivity.class, phone.top().getClass());
        assertTrue(shows("王芳 | 三年级(1)班"));
        assertTrue(shows("李强 | 三年级(1)班"));
        phone.tap("img_delete", 1); // only her own post has one
        assertTrue(shows("是否删除该条班级动态?"));
        phone.tap("确定", 1);
        assertEquals("删除成功", phone.takeToast());
        // The deleted post's text is gone but another post remains, so exactly one item was
        // removed.
        assertFalse(shows("今天开展了植树活动"));
        assertTrue(shows("数学竞赛获奖名单公布"));
    }
}
