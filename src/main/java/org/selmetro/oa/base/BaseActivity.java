package org.selmetro.oa.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.BaseAppManager;
import com.melvidex.everyenjoy.library.base.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.selmetro.oa.R;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.SKIN;
import org.selmetro.oa.util.SkinUtil;

/**
 * Base of every screen: layout, ButterKnife, toolbar, event bus, skin colour, dialogs, the
 * loading and error views and screen changes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Background colours indexed in step with SkinUtil.getSkinId; index 0 is the fallback when no
     * skin id matches.
     */
    private static final int[] SKIN_COLORS = {R.color.skin_1, R.color.skin_2, R.color.skin_3,
            R.color.skin_4, R.color.skin_5, R.color.skin_6, R.color.skin_7};

    /**
     * initToolBar colours this view, so every layout needs a view with the id toolbar unless the
     * subclass overrides initToolBar.
     */
    protected Toolbar mToolbar;
    private MaterialDialog mLoadingDialog;
    /**
     * The loading or error view standing in the place of mTargetView, or null.
     */
    private View mVaryView;
    /**
     * The view taken out of the tree while mVaryView is shown, kept so that reStoreView can put it
     * back.
     */
    private View mTargetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added first: AcacheUtil reads the top activity, HomeActivity already in initToolBar.
        BaseAppManager.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        setContentView(getContentViewLayoutID());
        // Runs after setContentView so that ButterKnife finds the inflated views.
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar();
        // Runs last, after the action bar is set, so subclasses can change the title there.
        initViewAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further EventBus deliveries to a destroyed screen.
        EventBus.getDefault().unregister(this);
        BaseAppManager.getInstance().removeActivity(this);
    }

    protected abstract void OnSkinChanged();

    protected abstract int getContentViewLayoutID();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initViewAndData();

    protected void initToolBar() {
        setSupportActionBar(mToolbar);
        setToolBarColor();
    }

    /**
     * EventBus delivers every EventCenter here on the main thread.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == SKIN.CODE_SKIN) {
            setToolBarColor();
            OnSkinChanged();
        }
        // Every event, skin changes included, also reaches onEventComming.
        onEventComming(eventCenter);
    }

    protected void onEventComming(EventCenter eventCenter) {
    }

    /**
     * The view that the loading and error views stand in for: the layout's root unless a screen
     * names another; null shows none.
     */
    protected View getLoadingTargetView() {
        // The first child of the content frame is the layout set in onCreate.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Called from the error view's reload button, after the target view is back.
     */
    protected void onReloadThe() {
    }

    protected void setViewSkinColor(View view) {
        String skin = AcacheUtil.getCurrentSkin();
        int color = SKIN_COLORS[0];
        // There is no break, so the last matching index wins; AcacheUtil.getCurrentSkin must
        // return non-null here.
        for (int i = 0; i < SKIN_COLORS.length; i++) {
            if (skin.equals(SkinUtil.getSkinId(i))) {
                color = SKIN_COLORS[i];
            }
        }
        view.setBackgroundResource(color);
    }

    protected void setToolBarColor() {
        setViewSkinColor(mToolbar);
    }

    protected void showLoadingDialog() {
        // Built once and reused, so repeated calls show the same dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToastShort(String msg) {
        ToastUtils.showToastShort(msg);
    }

    protected void showLoading(String msg) {
        showVaryView(R.layout.layout_loading, msg);
    }

    protected void showError(String msg) {
        // Null when there is no target view, and then no reload button is wired.
        View errorView = showVaryView(R.layout.layout_error, msg);
        if (errorView != null) {
            errorView.findViewById(R.id.btnReload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the content first, so a reload that calls showLoading or showError
                    // again starts from the normal tree.
                    reStoreView();
                    onReloadThe();
                }
            });
        }
    }

    /**
     * Puts the target view back in the place of the loading or error view.
     */
    protected void reStoreView() {
        if (mVaryView != null) {
            ViewGroup parent = (ViewGroup) mVaryView.getParent();
            int index = parent.indexOfChild(mVaryView);
            parent.removeViewAt(index);
            parent.addView(mTargetView, index);
            mVaryView = null;
        }
    }

    private View showVaryView(int layoutId, String msg) {
        reStoreView();
        mTargetView = getLoadingTargetView();
        if (mTargetView == null) {
            return null;
        }
        ViewGroup parent = (ViewGroup) mTargetView.getParent();
        int index = parent.indexOfChild(mTargetView);
        mVaryView = getLayoutInflater().inflate(layoutId, parent, false);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) mVaryView.findViewById(R.id.tvMessage)).setText(msg);
        }
        parent.removeViewAt(index);
        parent.addView(mVaryView, index, mTargetView.getLayoutParams());
        return mVaryView;
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        // Finishing after starting the next screen takes this one off the back stack.
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
