/*
 * Opens the photo browser on three image items, starting at index 1. It checks the counter,
 * deletes the current item through the title's right button, then closes the page with the left
 * button and checks the list it returns.
 */
package com.pribevan.xsb_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.testing.AppTest;
import com.pribevan.xsb_mine.bean.MediaBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MinePhotoBrowserActivityTest extends AppTest {

    @SuppressWarnings("unchecked")
    @Test
    public void deletesTheCurrentItemAndReturnsTheShorterList() {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        ArrayList<MediaBean> media = new ArrayList<>();
        // Each item is an Image MediaBean whose path lies in the app's files directory; the list
        // travels in the mediaList extra.
        for (String name : new String[]{"a.png", "b.png", "c.png"}) media.add(new MediaBean(MediaBean.Type.Image, dir + name));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePhotoBrowserActivity.class)
                .putExtra("mediaList", media).putExtra("index", 1);
        MinePhotoBrowserActivity screen = Robolectric.buildActivity(MinePhotoBrowserActivity.class, intent).setup().get();
        // The counter is one-based and two digits wide: index 1 of 3 reads 02 and /03.
        assertEquals("02", screen.mTvCurrent.getText().toString());
        assertEquals("/03", screen.mTvTotal.getText().toString());

        screen.titleView.getTv_right_one().performClick();
        // Once b.png is deleted, c.png moves into position 1, so the current number stays 02 and
        // the total drops to /02.
        assertEquals("02", screen.mTvCurrent.getText().toString());
        assertEquals("/02", screen.mTvTotal.getText().toString());

        // Closing sets RESULT_OK and puts what is left in mediaList: a.png then c.png, in their
        // original order.
        screen.titleView.getImb_left_one().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<MediaBean> left = (List<MediaBean>) shadowOf(screen).getResultIntent().getSerializableExtra("mediaList");
        assertEquals(2, left.size());
        assertEquals(dir + "a.png", left.get(0).getFile());
        assertEquals(dir + "c.png", left.get(1).getFile());
    }
}
