/*
 * Gives each subclass a fixed lifecycle. onCreate registers with EventBus when
 * isRegisterEventBus() opts in and onDestroy unregisters; onCreateView inflates
 * getContentViewLayoutID(); onViewCreated binds ButterKnife before initViewAndData, so bound
 * fields are ready there. Visibility comes from two sources, the pager's user-visible hint and
 * resume or pause, and both feed onVisibilityChanged, which routes to the first-time or repeat
 * hooks. showError swaps an error layout into the view tree, and its reload button swaps the
 * content back. The loading dialog is built lazily once and reused.
 */
package org.selmetro.oa.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.selmetro.oa.R;

/**
 * Base of the app's fragments: layout, ButterKnife, event bus, the visible/invisible callbacks,
 * dialogs and the error view.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Each flag stays true until its first-time hook has run, so onFirstUserVisible and
     * onFirstUserInVisible each fire at most once per instance.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    /**
     * Null until the first showLoadingDialog call, then kept for every later call.
     */
    private MaterialDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViewAndData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the fragment is resumed; onResume reports that case, so
        // only a resumed fragment reports here and no change is reported twice.
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment on an off-screen pager page has a false hint and stays silent until its hint
        // turns true.
        if (getUserVisibleHint()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so every visible report from a resume is paired with an invisible
        // report from the pause.
        if (getUserVisibleHint()) {
            onVisibilityChanged(false);
        }
    }

    /**
     * Example: the first resume while visible calls onFirstUserVisible, the following pause calls
     * onFirstUserInVisible, then the next resume calls onUserVisible and the next pause
     * onUserInvisible.
     */
    private void onVisibilityChanged(boolean visible) {
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else if (visible) {
            onUserVisible();
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
            onFirstUserInVisible();
        } else {
            onUserInvisible();
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewAndData();

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onFirstUserInVisible() {
    }

    protected void onUserInvisible() {
    }

    /**
     * Returns false by default; a subclass returns true to receive events in onEventComming. It is
     * read in both onCreate and onDestroy, so it must give the same answer both times.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * EventBus delivers every EventCenter here on the main thread while isRegisterEventBus().
     */
    public void onEventMainThread(EventCenter eventCenter) {
        // Forwards to an overridable hook, so subclasses don't declare the method that EventBus
        // finds by name.
        onEventComming(eventCenter);
    }

    protected void onEventComming(EventCenter eventCenter) {
    }

    /**
     * The view that the error view stands in for; null shows none.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Called from the error view's reload button, after the target view is back.
     */
    protected void onReloadThe() {
    }

    /**
     * Puts the error view in the place of the target view. A SwipeRefreshLayout lays out only the
     * child that it found first, so a target inside one is replaced together with it.
     */
    protected void showError(String msg) {
        View target = getLoadingTargetView();
        // Lifted before the parent check, so a target inside a refresh layout counts as replaced
        // when the refresh layout itself is detached.
        if (target != null && target.getParent() instanceof SwipeRefreshLayout) {
            target = (View) target.getParent();
        }
        // A target without a parent is already replaced.
        if (target == null || target.getParent() == null) {
            return;
        }
        final View content = target;
        final ViewGroup parent = (ViewGroup) target.getParent();
        // Captured once, so the reload button restores the content at the same position among its
        // siblings.
        final int index = parent.indexOfChild(target);
        // Inflated against the parent without attaching; the content's layout params are what it
        // is added with below.
        final View errorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_error, parent, false);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) errorView.findViewById(R.id.tvMessage)).setText(msg);
        }
        errorView.findViewById(R.id.btnReload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is removed first, so index again points at the slot it held when
                // the content is re-added.
                parent.removeView(errorView);
                parent.addView(content, index);
                onReloadThe();
            }
        });
        parent.removeViewAt(index);
        // Reusing the content's layout params gives the error view the same size and place as the
        // view it replaces.
        parent.addView(errorView, index, content.getLayoutParams());
    }

    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(getActivity()).content("加载中...").progress(true, 0).build();
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing when the dialog was never built or is already closed, so it may be called
        // on every response path.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToastShort(String msg) {
        ToastUtils.showToastShort(msg);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
