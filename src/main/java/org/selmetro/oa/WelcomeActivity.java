/*
 * Shows the welcome layout only on first launch and otherwise goes straight on to SplashActivity.
 * Pressing the button stores the isNoFirst flag as true, so later launches skip the layout.
 */
package org.selmetro.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melvidex.everyenjoy.library.base.util.PreferenceUtil;

public class WelcomeActivity extends AppCompatActivity {

    public void onClickTo() {
        PreferenceUtil.write("isNoFirst", true);
        readyGoThenKill(SplashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceUtil.readBoolean("isNoFirst")) {
            readyGoThenKill(SplashActivity.class);
        } else {
            setContentView(R.layout.activity_welcome);
            findViewById(R.id.btnTo).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickTo();
                        }
                    }
            );
        }
    }

    /**
     * Finishing right after starting the splash screen keeps this activity off the back stack.
     */
    private void readyGoThenKill(Class<SplashActivity> splashActivityClass) {
        Intent intent = new Intent(this, splashActivityClass);
        startActivity(intent);
        finish();
    }
}
