package com.cyrevel.fjyfx.evaluation.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.application.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Jobs that send a photo: picked on the phone, uploaded to the stand-in Qiniu storage, shown from there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobTest extends JobTestBase {
    private static final File CIRCLE = new File("stubs/host/photos/circle.jpg"); // orange circle
    private static final File SQUARE = new File("stubs/host/photos/square.jpg"); // green square

    /** Whether the middle of the view shows about this colour (0xRRGGBB). */
    private static boolean middleIs(int rgb, View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int c = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((c >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 40) return false;
        }
        return true;
    }

    @Test
    public void newAvatarIsCroppedUploadedAndShownInTheHeader() {
        logIn("head01");
        phone.tap("我的", 1);
        phone.tap("viewHead", 1);
        phone.tap("ivHead", 1);
        phone.tap("相册选择", 1);
        phone.pick(CIRCLE);
        phone.tap("保存", 1);
        assertEquals("个人信息更新成功", phone.takeToast());
        assertEquals(1, server.uploadedKeys().size());
        System.out.println(MyApp.getInstance().getUserModuleNew().getUserBean().getLogoUrl());
        assertTrue(middleIs(0xFF8800, phone.find("ivHead", 1)));
    }

    @Test
    public void classEvaluationCarriesACameraPhoto() {
        logIn("head01");
        ((RecyclerView) phone.find("recycler_view", 1)).scrollToPosition(3); // the user scrolls down
        phone.settle();
        phone.tap("班级评价", 1);
        phone.tap("iv_class", 1); // 三年级(1)班
        phone.tap("img_icon", 1); // 卫生整洁, +2
        long t0 = System.currentTimeMillis();
        phone.tap("直接拍摄照片", 1);
        phone.pick(SQUARE);
        System.out.println("PICK " + (System.currentTimeMillis() - t0));
        assertTrue(shows("评价成功"));
        phone.back();
        t0 = System.currentTimeMillis();
        phone.tap("评价记录", 1);
        System.out.println("REC " + (System.currentTimeMillis() - t0));
        long t = System.currentTimeMillis();
        phone.tap("iv_attach", 1);
        System.out.println("TAP " + (System.currentTimeMillis() - t));
        assertTrue(middleIs(0x229944, phone.top().getWindow().getDecorView()));
    }
}
