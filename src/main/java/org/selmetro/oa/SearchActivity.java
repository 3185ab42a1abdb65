/*
 * Collects a search term and a search type, then hands them to whichever screen listens on
 * EventBus. A popup under the type selector sets searchType to 1, 2 or 3 and updates the label to
 * match. Tapping search posts an EventCenter carrying the code from the launching extras and a
 * SearchResult, then closes the screen. The back key closes an open popup before it leaves the
 * screen.
 */
package org.selmetro.oa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.StringUtils;

import de.greenrobot.event.EventBus;

import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.SearchResult;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.layoutSearchType)
    LinearLayout layoutSearchType;
    @Bind(R.id.etSearchContent)
    EditText etSearchContent;
    @Bind(R.id.layoutSearching)
    LinearLayout layoutSearching;
    @Bind(R.id.tvSearchType)
    TextView tvSearchType;
    private PopupWindow popupWindow;
    /**
     * Starts at 1, the same value as the first popup option, so a search made without opening the
     * popup uses that type.
     */
    private int searchType = 1;
    /**
     * Read from the "code" extra and posted as the event code with each search. Bundle.getInt
     * yields 0 when the key is missing.
     */
    private int code;

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        code = extras.getInt("code");
    }

    @Override
    protected void initViewAndData() {
        setTitle("搜索");
        initPopupWindow();
    }

    private void initPopupWindow() {
        // Built once from initViewAndData. Each option handler updates the label and searchType
        // together, so the two stay in step, and then closes the popup.
        popupWindow = new PopupWindow(this);
        final View view = getLayoutInflater().inflate(R.layout.layout_search_type, null);
        view.findViewById(R.id.tvTypeTitle)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSearchType.setText("标题");
                    searchType = 1;
                    dismissWindow();
                }
            });
        view.findViewById(R.id.tvTypePromoter)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSearchType.setText("发起人");
                    searchType = 2;
                    dismissWindow();
                }
            });
        view.findViewById(R.id.tvTypeTime)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSearchType.setText("创建时间");
                    searchType = 3;
                    dismissWindow();
                }
            });
        // Width is in pixels, so the popup is 360 pixels wide whatever the screen density.
        popupWindow.setWidth(360);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(null);
    }

    @OnClick({R.id.layoutSearchType, R.id.layoutSearching})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutSearchType:
                // Re-creates the popup only when it is missing; initViewAndData has normally built
                // it already.
                if (popupWindow == null) {
                    initPopupWindow();
                }
                popupWindow.showAsDropDown(layoutSearchType, 0, 0);
                popupWindow.update();

                break;
            case R.id.layoutSearching:
                search();
                break;
            default:
                break;
        }
    }

    private void search() {
        String content = etSearchContent.getText()
                                        .toString();
        // Empty input stops here with a toast and the screen stays open. Only a non-empty term is
        // posted.
        if (StringUtils.isEmpty(content)) {
            showToastShort("输入的搜索内容不能为空！");
        } else {
            SearchResult result = new SearchResult(searchType, content);
            EventCenter<SearchResult> query = new EventCenter<>(code, result);
            // The event goes out before finish. A subscriber receives, for example, searchType 2
            // with the text "abc" under the launching code, and this screen then closes.
            EventBus.getDefault()
                    .post(query);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses an open popup and consumes the key. Only a later press, with the
        // popup closed, reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dismissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
