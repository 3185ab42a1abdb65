/*
 * Screen for editing one piece of text. It pre-fills the field from the "content" extra, and the
 * done menu item returns the entered text to the caller under the same "content" key with
 * RESULT_OK. Empty input is refused with a toast, and the screen stays open.
 */
package org.selmetro.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvidex.everyenjoy.library.base.util.StringUtils;

import org.selmetro.oa.base.BaseActivity;

/**
 * description：文本编辑界面
 */
public class EditTextActivity extends BaseActivity {

    @Bind(R.id.etContent)
    EditText etContent;

    /**
     * Initial text from the launch extras; it may be null, in which case the field starts empty.
     */
    private String content;

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edittext;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        content = extras.getString("content");
    }

    @Override
    protected void initViewAndData() {
        if (!StringUtils.isEmpty(content)) {
            etContent.setText(content);
            // Places the cursor after the last character of the pre-filled text.
            etContent.setSelection(content.length());
        }
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.done) {
                    String s = etContent.getText().toString();
                    if (StringUtils.isEmpty(s)) {
                        showToastShort("输入的内容不能为空！");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", s);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // Returning true marks the done item as handled, even when only the
                    // empty-input toast was shown.
                    return true;
                }
                // Any other item is left to the default menu handling.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_picker resource must contain an item with id done, or the listener above never
        // finishes the screen.
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
