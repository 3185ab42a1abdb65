package org.selmetro.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvidex.everyenjoy.library.base.util.BaseAppManager;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.selmetro.oa.account.LoginActivity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the OA server stand-in on the oa.server setting, fresh app state per
 * test, and the moves a user makes (log in, follow the screen that opens).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @Before
    public void serverWithSeed() {
        OaServer.start();
        OaServer.reset();
    }

    @After
    public void forgetScreens() throws Exception {
        // Answers still on their way land in this test, not in the next one.
        settle();
        BaseAppManager.getInstance().clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        OAApplication.homeTitle = "";
        OAApplication.userPhoto = "";
        OAApplication.files = null;
    }

    /** Runs the main looper until done holds: answers come on OkHttp's threads. */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no call is on its way and the main looper has handled every answer. */
    protected static void settle() {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits for the screen that from starts, then starts it as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen as a user types and taps; returns the home screen. */
    protected static HomeActivity login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etUserName, name);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return next(login, HomeActivity.class);
    }

    protected static HomeActivity login() {
        return login("zhangwei", "123456");
    }

    /** The screen as a user sees it: activity, title and the visible texts. */
    protected static String screen(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName())
                .append(" \"").append(activity.getTitle()).append("\":");
        texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(" [").append(shown).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Stops the stand-in and answers on its port with answer(query, form) (null: HTTP 500) until
     * closed; then the stand-in is back.
     */
    protected static AutoCloseable answer(BiFunction<String, String, String> answer) throws IOException {
        OaServer.stop();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                URI.create(System.getProperty("oa.server")).getPort()), 0);
        server.createContext("/", ex -> {
            String form = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8);
            String text = answer.apply(ex.getRequestURI().getQuery(), form);
            byte[] body = text == null ? new byte[0] : text.getBytes(UTF_8);
            ex.sendResponseHeaders(text == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return () -> {
            server.stop(0);
            OaServer.start();
        };
    }

    protected static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
