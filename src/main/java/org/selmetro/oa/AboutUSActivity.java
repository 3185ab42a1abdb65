/*
 * Shows the application label and the version name read from PackageManager; skin changes and
 * intent extras are ignored.
 */
package org.selmetro.oa;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import org.selmetro.oa.base.BaseActivity;

/**
 * The app's name and version.
 */
public class AboutUSActivity extends BaseActivity {

    @Override
    protected void OnSkinChanged() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewAndData() {
        setTitle("关于我们");
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.tvAppName)).setText(pm.getApplicationLabel(getApplicationInfo()));
        try {
            // Looks up this app's own package; if the lookup throws, the version text stays as the
            // layout set it.
            String version = pm.getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
