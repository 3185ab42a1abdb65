/*
 * Displays an attachment in a BrowserLayout by loading the Google Docs viewer page, whose url
 * parameter is the server host followed by the path from the "Enclosure" extra.
 */
package org.selmetro.oa;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvidex.everyenjoy.library.base.widget.BrowserLayout;

import org.selmetro.oa.base.BaseActivity;

/**
 * 查看公告 和 消息的 附件
 */
public class EnclosureDetailActivity extends BaseActivity {
    @Bind(R.id.blDetail)
    BrowserLayout blDetail;
    private String path;

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enclosure_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        path = extras.getString("Enclosure");
    }

    @Override
    protected void initViewAndData() {
        blDetail.hideBrowserController();
        // For path "/up/a.doc" the viewer is asked for url=<host>/up/a.doc, where the host follows
        // oa.server when that property is set.
        blDetail.loadUrl("http://docs.google.com/gview?embedded=true&url=" + AppUrl.server("http://203.0.113.10") + path);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
