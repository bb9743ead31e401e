/*
 * Jobs that pick, upload and show photos. phone.pick hands the files under stubs/host/photos to
 * whichever picker or camera screen is open, and upload counts come from server.uploadedKeys. What
 * the app shows is checked by drawing a view into a bitmap and reading its middle pixel. NATIVE
 * graphics mode is needed so that drawing gives real pixels. The two files differ in colour, so a
 * view showing the wrong one, or photos in swapped order, fails the check.
 */
package com.cyrevel.fjyfx.evaluation.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.main.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Jobs that send a photo: picked on the phone, uploaded to the stand-in Qiniu storage, shown from there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobTest extends JobTestBase {
    private static final File CIRCLE = new File("stubs/host/photos/circle.jpg"); // an orange circle
    private static final File SQUARE = new File("stubs/host/photos/square.jpg"); // a green square
    /**
     * Colours are 0xRRGGBB without alpha, the layout middleIs compares against.
     */
    private static final int ORANGE = 0xFF8800, GREEN = 0x229944;

    /** Whether the middle of the view shows about this colour (0xRRGGBB). */
    private static boolean middleIs(int rgb, View v) {
        // The bitmap takes the view's own size, so the view must be laid out with non-zero width
        // and height. Shifts 0, 8 and 16 pick blue, green and red; alpha is never read, and any
        // channel off by more than 40 fails. For example, pixel 0xFFF0860A against ORANGE differs
        // by 10, 2 and 15, so it passes.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int c = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((c >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 40) return false;
        }
        return true;
    }

    /** Whether the image viewer on top shows about this colour in its middle. */
    private boolean viewerShows(int rgb) {
        // The decor view covers the whole window, so its middle is the middle of the viewer.
        return middleIs(rgb, phone.top().getWindow().getDecorView());
    }

    @Test
    public void newAvatarIsCroppedSquareKeptByTheServerAndShownInTheHeader() throws IOException {
        logIn("head01");
        phone.tap("我的", 1);
        phone.tap("viewHead", 1);
        phone.tap("ivHead", 1);
        phone.tap("相册选择", 1);
        phone.pick(CIRCLE);
        phone.tap("保存", 1);
        assertEquals("个人信息更新成功", phone.takeToast());
        phone.tap("设置", 1);
        phone.tap("tv_quit", 1);
        phone.tap("确定", 1);
        // After a fresh login, the header shows what the server returns rather than the image just
        // picked.
        logIn("head01");
        phone.tap("我的", 1);
        assertTrue(middleIs(ORANGE, phone.find("ivHead", 1)));
        // Opening the logo URL reads the image as the server stores it, so the crop size is
        // checked on the uploaded file.
        try (InputStream in = new URL(MyApp.getInstance().getUserModuleNew().getUserBean().getLogoUrl()).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in); // 320x240 picked, the middle 240x240 kept
            assertEquals(240, stored.getWidth());
            assertEquals(240, stored.getHeight());
        }
    }

    @Test
    public void feedbackWithTwoPhotosFromTheAlbum() {
        logIn("stu01");
        phone.tap("我的", 1);
        phone.tap("问题反馈", 1);
        phone.tap("choice_question_type", 1);
        phone.tap("使用建议", 1);
        phone.type("et_feed_back_content", "图标看不清");
        phone.tap("iv_image", 1); // the add tile
        phone.pick(CIRCLE, SQUARE);
        phone.tap("提交", 1);
        assertEquals("感谢您的反馈", phone.takeToast());
        // One upload is made per picked photo.
        assertEquals(2, server.uploadedKeys().size());
    }

    @Test
    public void refusedUploadTokenStopsTheFeedbackWithTheAppsMessage() {
        server.setUploadTokenSeconds(-60); // issued already expired
        logIn("stu01");
        phone.tap("我的", 1);
        phone.tap("问题反馈", 1);
        phone.tap("choice_question_type", 1);
        phone.tap("使用建议", 1);
        phone.type("et_feed_back_content", "图标看不清");
        phone.tap("iv_image", 1);
        phone.pick(CIRCLE);
        phone.tap("提交", 1);
        // With the token refused, the feedback is not sent: the app's own message is toasted, the
        // screen stays open and nothing is stored.
        assertEquals("有图片上传错误,请重新上传!", phone.takeToast());
        assertEquals(FeedBackActivity.class, phone.top().getClass());
        assertTrue(server.uploadedKeys().isEmpty());
    }

    @Test
    public void classEvaluationCarriesACameraPhoto() {
        logIn("head01");
        phone.tap("班级评价", 1);
        phone.tap("iv_class", 1); // 三年级(1)班
        phone.tap("img_icon", 1); // 卫生整洁, +2
        phone.tap("直接拍摄照片", 1);
        phone.pick(SQUARE);
        phone.tap("评价记录", 1);
        // iv_attach opens the record's photo in the viewer checked below.
        phone.tap("iv_attach", 1);
        assertTrue(viewerShows(GREEN));
    }

    @Test
    public void classLogoFromTheCameraIsShownInTheClassDetails() {
        logIn("head01");
        phone.tap("班级", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("modify_img", 1);
        phone.tap("re_choice_img", 1);
        phone.tap("相机拍照", 1);
        phone.pick(CIRCLE);
        phone.tap("tv_menu", 1);
        assertTrue(shows("向日葵班"));
        assertTrue(middleIs(ORANGE, phone.find("class_photo", 1)));
    }

    @Test
    public void noticeWithTwoPhotosShowsThemInItsDetail() {
        logIn("head01");
        openApp("发布通知");
        phone.tap("tv_menu", 1);
        phone.type("edit_title", "明天春游");
        phone.tap("class_type", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("text_sure", 1);
        phone.type("edit_content", "早上八点在校门口集合");
        // The swipe brings the image tile below the content into view.
        phone.swipe("up", "edit_content", 1);
        phone.tap("iv_image", 1);
        phone.tap("相册选择", 1);
        phone.pick(CIRCLE, SQUARE);
        phone.tap("text_commit", 1);
        phone.tap("明天春游", 1);
        // The photos keep their picked order, the circle first and the square second.
        assertTrue(middleIs(ORANGE, phone.find("iv_image", 1)));
        assertTrue(middleIs(GREEN, phone.find("iv_image", 2)));
    }

    @Test
    public void repairRequestWithACameraPhotoShowsItInItsDetail() {
        logIn("subj01");
        openApp("申请报修");
        phone.tap("tv_menu", 1);
        phone.type("et_addhandle_lsh", "实验楼");
        // The index picks the second field with the same id.
        phone.type("et_addhandle_lsh", 2, "化学实验室");
        phone.type("et_repair_info", "通风橱不转");
        phone.swipe("up", "et_repair_info", 1);
        phone.tap("iv_image", 1);
        phone.tap("相机拍照", 1);
        phone.pick(SQUARE);
        phone.tap("text_commit", 1);
        assertEquals("提交成功", phone.takeToast());
        phone.tap("通风橱不转", 1);
        assertTrue(middleIs(GREEN, phone.find("iv_image", 1)));
    }

    @Test
    public void publishedClassDynamicIsListedWithItsPhoto() {
        logIn("head01");
        openApp("班级动态");
        phone.tap("tv_menu", 1);
        phone.type("et_class_photo_info", "运动会开幕");
        phone.tap("class_name", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("text_sure", 1);
        phone.tap("iv_image", 1);
        phone.tap("相机拍照", 1);
        phone.pick(CIRCLE);
        phone.tap("tv_menu", 1);
        assertEquals("班级动态发布成功", phone.takeToast());
        assertTrue(shows("运动会开幕"));
        assertTrue(middleIs(ORANGE, phone.find("img", 1)));
    }

    @Test
    public void classEleganceIsPublishedWithAStudentAndAPhotoThenDeleted() {
        logIn("head01");
        openApp("班级风采");
        assertTrue(shows("数学竞赛一等奖")); // 李强's, which she can't delete
        // No delete control is on screen before an entry of the user's own is published.
        assertFalse(shows("img_delete"));
        phone.tap("tv_menu", 1);
        phone.type("et_class_photo_info", "跳绳比赛");
        phone.tap("class_name", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("text_sure", 1);
        phone.tap("student_name", 1);
        phone.tap("陈小明", 1);
        phone.tap("add_img", 1);
        phone.pick(SQUARE);
        phone.tap("tv_menu", 1);
        assertEquals("班级风采发布成功", phone.takeToast());
        assertTrue(shows("陈小明"));
        phone.tap("title_img", 1);
        assertTrue(viewerShows(GREEN));
        phone.back();
        // The only delete control now belongs to the new entry, and the older entry remains after
        // deleting.
        phone.tap("img_delete", 1);
        phone.tap("确定", 1);
        assertEquals("删除成功", phone.takeToast());
        assertFalse(shows("跳绳比赛"));
        assertTrue(shows("数学竞赛一等奖"));
    }
}
