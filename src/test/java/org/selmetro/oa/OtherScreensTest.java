/*
 * Exercises screens that are started directly rather than reached through navigation: the
 * enclosure viewer, the approval-data screen in its success and error cases, and the swipe-row
 * test screen. It also makes a HEAD request through HeadBuilder against the server named by the
 * oa.server system property. The approval tests count requests either through the OkHttp
 * dispatcher's idle callback or through a recorded answer function. The swipe test feeds in
 * hand-built touch events and reads each row's horizontal translation.
 */
package org.selmetro.oa;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvidex.everyenjoy.library.base.widget.BrowserLayout;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.builder.HeadBuilder;
import com.melvidex.everyenjoy.library.http.callback.Callback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.selmetro.oa.examination.ApproveDataActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens no other screen opens, and HeadBuilder. */
public class OtherScreensTest extends JobTest {

    /**
     * The server base URL, taken from the oa.server system property; the expected URLs below are
     * built from it.
     */
    private static final String SERVER = System.getProperty("oa.server");

    @Test
    public void enclosureLoadsViewerAddressWithBarHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnclosureDetailActivity.class)
                .putExtra("Enclosure", "/files/holiday.doc");
        EnclosureDetailActivity a = Robolectric.buildActivity(EnclosureDetailActivity.class, intent).setup().get();
        BrowserLayout browser = a.findViewById(R.id.blDetail);
        // The attachment path is appended as-is to the server base and passed to the Google Docs
        // viewer as its url parameter.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + SERVER + "/files/holiday.doc",
                shadowOf(browser.getWebView()).getLastLoadedUrl());
        // The browser layout's second child, the bar named in the test, must be hidden.
        assertEquals(View.GONE, browser.getChildAt(1).getVisibility());
    }

    @Test
    public void approveDataLoadsCompaniesThenDepartments() {
        AtomicInteger calls = new AtomicInteger();
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The idle callback fires each time the dispatcher runs out of calls; two idle moments
        // mean the companies request and then the departments request have both finished.
        dispatcher.setIdleCallback(calls::incrementAndGet);
        try {
            ApproveDataActivity a = Robolectric.buildActivity(ApproveDataActivity.class).setup().get();
            await(() -> calls.get() == 2);
            assertNull(a.findViewById(R.id.btnReload));
        } finally {
            // Cleared in finally because the OkHttp client comes from a shared singleton and later
            // tests would otherwise keep counting.
            dispatcher.setIdleCallback(null);
        }
    }

    /** The server says no to the companies, then to the first company's departments: error view each time. */
    @Test
    public void approveDataShowsErrorAndReloads() throws Exception {
        List<String> asked = new ArrayList<>();
        // Each request is recorded, and only the second reply reports success. The companies
        // request fails; after the reload the companies succeed; the departments request for the
        // first company then fails as the third reply.
        try (AutoCloseable no = answer((query, form) -> {
            // Locked because the answer may run on a server thread while the test reads the list.
            synchronized (asked) {
                asked.add((query + " " + form).trim());
                return "{\"TiShi\":{\"result\":\"" + (asked.size() == 2 ? 1 : 0) + "\",\"message\":\"不行\"},"
                        + "\"Name\":[{\"id\":\"7\",\"name\":\"甲\"},{\"id\":\"8\",\"name\":\"乙\"}]}";
            }
        })) {
            ApproveDataActivity a = Robolectric.buildActivity(ApproveDataActivity.class).setup().get();
            await(() -> a.findViewById(R.id.btnReload) != null);
            // No dialog is left showing after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            a.findViewById(R.id.btnReload).performClick();
            // The error view is gone as soon as reload is clicked, before any reply arrives, and
            // the toolbar is back.
            assertNull(a.findViewById(R.id.btnReload));
            notNull(a.findViewById(R.id.toolbar));
            await(() -> a.findViewById(R.id.btnReload) != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // companyId 7 is the id of the first entry, 甲, in the companies reply.
            assertEquals("[action=GetFaWenThreeCy, action=GetFaWenThreeCy, action=GetFaWenThreeDt MGS={\"companyId\":\"7\"}]",
                    asked.toString());
        }
    }

    @Test
    public void testScreenOpensOneSwipeRowAtATime() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listInfo);
        // The test screen fills its list with 30 rows.
        assertEquals(30, list.getAdapter().getCount());
        swipe(list, 0);
        // Swiping row 0 opens it; swiping row 1 then closes row 0, so at most one row is open at a
        // time.
        assertEquals("[-1, 0]", shown(list));
        swipe(list, 1);
        assertEquals("[0, -1]", shown(list));
    }

    private static void swipe(ListView list, int row) {
        View v = list.getChildAt(row);
        // The gesture starts 5 px inside the row's right edge, at half its height.
        float x = v.getRight() - 5, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // 13 events, 10 ms apart: DOWN, eleven MOVEs, then UP, each 20 px further left, 240 px in
        // all.
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x - i * 20, y, 0));
        }
        // Lets the row's open or close animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Each of the first two rows: -1 open (content moved left by the action view), 0 closed. */
    private static String shown(ListView list) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // The content's translation divided by the action view's width, rounded: a row slid
            // fully open gives -width / width = -1, a closed one 0.
            rows.add(Math.round(row.getChildAt(1).getTranslationX() / row.getChildAt(0).getWidth()));
        }
        return rows.toString();
    }

    @Test
    public void headRequestReachesServerAndCallsBack() {
        String[] got = new String[1];
        new HeadBuilder().url(SERVER + "/files/holiday.doc").build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) {
                // Method, status code and content type are joined into one string so a single
                // assertion checks them all.
                return response.request().method() + " " + response.code() + " " + response.header("Content-Type");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                got[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                // Records whether the callback was delivered on the main thread.
                got[0] = response + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : "");
            }
        });
        await(() -> got[0] != null);
        assertEquals("HEAD 200 application/octet-stream on main", got[0]);
    }
}
