/*
 * Posts one runnable with a 1.5-second delay that opens LoginActivity and finishes this screen.
 */
package org.selmetro.oa;

import android.os.Bundle;
import android.os.Handler;

import org.selmetro.oa.account.LoginActivity;
import org.selmetro.oa.base.BaseActivity;

/**
 * Shown after WelcomeActivity; gives way to LoginActivity after a short pause.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Created during construction on the main thread, so the runnable runs there.
     */
    private final Handler handler = new Handler();
    private final Runnable toLogin = new Runnable() {
        @Override
        public void run() {
            readyGoThenKill(LoginActivity.class);
        }
    };

    @Override
    protected void OnSkinChanged() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewAndData() {
        handler.postDelayed(toLogin, 1500);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback when the screen is destroyed early keeps LoginActivity from
        // opening after the user has left.
        handler.removeCallbacks(toLogin);
        super.onDestroy();
    }
}
