/*
 * Parses a fixed menu tree with Gson and checks three lookups on UserModuleNew. getMenu follows a
 * path of menu codes down nested children and gives null at the first code it cannot match.
 * containsMenu gives one flag per code for how far the path matched. getUserMenus orders the top
 * menus and, for a student, puts a course menu first.
 */
package com.cyrevel.fjyfx.evaluation.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu lookups that decide the tabs and the features a user is offered. */
@RunWith(RobolectricTestRunner.class)
public class UserModuleNewTest {

    /**
     * The tree is the same for every call and only userType changes: my (sort 9), index (sort 2)
     * with child absence_chart, and pj (sort 3) with eval_behaviors, whose child is eval_b_qa, all
     * with status "1".
     */
    private UserModuleNew user(String userType) {
        String json = "{\"userId\":7,\"userConfigInfo\":{\"user\":{\"userType\":\"" + userType + "\"},\"userMenus\":["
                + "{\"menuCode\":\"my\",\"menuSort\":9,\"status\":\"1\"},"
                + "{\"menuCode\":\"index\",\"menuSort\":2,\"status\":\"1\",\"children\":[{\"menuCode\":\"absence_chart\",\"status\":\"1\"}]},"
                + "{\"menuCode\":\"pj\",\"menuSort\":3,\"status\":\"1\",\"children\":["
                + "{\"menuCode\":\"eval_behaviors\",\"status\":\"1\",\"children\":[{\"menuCode\":\"eval_b_qa\",\"status\":\"1\"}]}]}]}}";
        // Each call parses afresh, so no test shares an object with another.
        return new Gson().fromJson(json, UserModuleNew.class);
    }

    @Test
    public void getMenuWalksUpToThreeLevelsAndStopsAtTheFirstMiss() {
        UserModuleNew teacher = user("teacher");
        assertEquals("eval_b_qa", teacher.getMenu("pj", "eval_behaviors", "eval_b_qa").getMenuCode());
        assertEquals("absence_chart", teacher.getMenu("index", "absence_chart").getMenuCode());
        // index exists but has no fix_order child, so the result is null and not index itself.
        assertNull(teacher.getMenu("index", "fix_order"));
        // my has no children at all.
        assertNull(teacher.getMenu("my", "anything"));
        assertNull(teacher.getMenu("app"));
    }

    @Test
    public void containsMenuReportsWhichLevelsMatched() {
        UserModuleNew teacher = user("teacher");
        // One flag per code: index matches, fix_order does not.
        assertArrayEquals(new boolean[]{true, false}, teacher.containsMenu("index", "fix_order"));
        assertArrayEquals(new boolean[]{true, true, false}, teacher.containsMenu("pj", "eval_behaviors", "x"));
        assertArrayEquals(new boolean[]{false}, teacher.containsMenu("app"));
        // With no codes the result is null, not an empty array.
        assertNull(teacher.containsMenu());
    }

    @Test
    public void studentsGetTheCourseMenuFirstAndMenusAreSorted() {
        // The JSON has no course menu, so getUserMenus is expected to supply one at index 0 for a
        // student.
        assertEquals("course", user("student").getUserMenus().get(0).getMenuCode());
        // For a teacher the order follows menuSort 2, 3, 9 (index, pj, my), even though the JSON
        // lists my first.
        assertEquals("index", user("teacher").getUserMenus().get(0).getMenuCode());
        assertEquals("my", user("teacher").getUserMenus().get(2).getMenuCode());
    }
}
