/*
 * Drives one pass through the app's screens in a single test. It logs in the seeded user through
 * ServerHelper and opens HuomanhuaPlayerActivity with the extras the web app would pass. It then
 * steps the pager through every page, printing each item's video id and texts. After that it opens
 * MaintestActivity, clicks jump and prints its result, and finally creates PandoraEntry2 and
 * prints the activity it starts. Each screen is built from the intent the launcher recorded as
 * started, so the launcher is the origin of every step.
 */
package com.lanlavel.giftstime;

import static com.lanlavel.giftstime.ServerHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.youngkaaa.yviewpager.YViewPager;

import com.lanlavel.giftstime.net.bean.giftvideo.DouhuaBean;
import com.lanlavel.giftstime.ui.giftvideo.HuomanhuaPlayerActivity;
import com.lanlavel.giftstime.ui.home.MainActivity;
import com.lanlavel.giftstime.ui.home.MaintestActivity;
import com.lanlavel.giftstime.ui.home.PandoraEntry2;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric against the replacement server, with this class doing the
 * web app's part (the DCloud runtime is a stand-in) and the app's own classes the rest. It prints
 * what the pages show and return; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppHost {

    /**
     * Has no condition to wait on, so it idles the main looper 25 times, 40 ms apart, which gives
     * a newly selected page at least a second to build its views and receive server data.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /**
     * Expects the fragment's view to exist and the id to be a TextView; otherwise the run fails
     * with an exception, which is why settle runs before each read.
     */
    private static String text(Fragment item, int id) {
        return ((TextView) item.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        ServerHelper.begin();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("launcher " + launcher.getClass().getSimpleName() + " in " + launcher.getApplication().getClass().getSimpleName());

        String userinfo = ServerHelper.loginU1();
        // Request code 1 lets the player hand back a result, and videoData is the server's own
        // JSON for v1, not a hand-written sample.
        launcher.startActivityForResult(new Intent(launcher, HuomanhuaPlayerActivity.class)
                .putExtra("videoData", ServerHelper.video("v1").toString())
                .putExtra("pageNum", 0).putExtra("userinfo", userinfo), 1);
        // Under Robolectric startActivityForResult only records the intent, so the player is built
        // here from that recorded intent.
        Activity feed = Robolectric.buildActivity(HuomanhuaPlayerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        YViewPager pager = feed.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // mDouhuaBean is a private field of the item fragment, so it is read through reflection to
        // print each page's video id.
        Field bean = Class.forName("com.lanlavel.giftstime.ui.giftvideo.HuomanhuaItemFragment").getDeclaredField("mDouhuaBean");
        bean.setAccessible(true);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            settle();
            Fragment item = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            System.out.println("feed item " + i + ": video " + ((DouhuaBean) bean.get(item)).getId()
                    + " \"" + text(item, R.id.indroduce) + "\" likes " + text(item, R.id.love_tv)
                    + " comments " + text(item, R.id.comment) + " product \"" + text(item, R.id.product_title) + "\"");
        }

        MaintestActivity.startActivity(launcher, "from the web app");
        Activity test = Robolectric.buildActivity(MaintestActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The result set by the click is printed, not asserted; the ternary prints "none" for any
        // result code other than RESULT_OK.
        test.findViewById(R.id.jump).performClick();
        Intent result = shadowOf(test).getResultIntent();
        System.out.println("test page result " + (shadowOf(test).getResultCode() == Activity.RESULT_OK ? "OK" : "none") + ": data " + result.getStringExtra("data")
                + " goodid " + result.getStringExtra("goodid"));

        // The activity is only created, so any activity it starts, as printed on the next line,
        // comes from its onCreate.
        Activity entry = Robolectric.buildActivity(PandoraEntry2.class, new Intent(launcher, PandoraEntry2.class)).create().get();
        System.out.println("PandoraEntry2 forwards to " + shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
