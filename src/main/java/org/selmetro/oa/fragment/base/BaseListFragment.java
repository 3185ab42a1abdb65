/*
 * Base for list screens with pull-to-refresh, a search header and a shared search-event path.
 * initViewAndData wires the refresh listener, adds the header once, lets the subclass bind its
 * adapter and then starts a refresh. Each refresh ends in the subclass's loadData. Tapping the
 * header opens SearchActivity with the subclass's event code. An event-bus event carrying that
 * same code is passed to onQuery as a SearchResult.
 */
package org.selmetro.oa.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;

import org.selmetro.oa.HomeActivity;
import org.selmetro.oa.R;
import org.selmetro.oa.SearchActivity;
import org.selmetro.oa.entity.SearchResult;

/**
 * 简介：含有下拉刷新和数据为空，数据错误的listview 的基类
 */
public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.RefreshLayout)
    protected SwipeRefreshLayout RefreshLayout;
    @Bind(R.id.listView)
    protected ListView listView;

    private HomeActivity homeActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not a HomeActivity. getTitle reads this field, so it only
        // works after attach.
        homeActivity = (HomeActivity) activity;
    }

    protected String getTitle(){
        return homeActivity.getTitle().toString();
    }

    /**
     * 显示刷新状态并刷新数据
     */
    protected void autoRefresh() {
        // Posting defers the work until the layout's message queue runs it, so the spinner shows
        // and loadData starts through onRefresh.
        RefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                RefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void onReloadThe() {
        super.onReloadThe();
        autoRefresh();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_list;
    }

    //让数据为空，数据错误显示在哪个view上,
    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    @Override
    protected void initViewAndData() {
        RefreshLayout.setOnRefreshListener(this);
        // The check keeps repeated setup on the same ListView from stacking a second header. The
        // header sits at adapter position 0, so subclasses subtract one from item positions.
        if(listView.getHeaderViewsCount()<1){
            View searchHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_search,null);
            listView.addHeaderView(searchHeaderView);
            searchHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The code tells SearchActivity which list asked. Its result is expected back
                    // as an event with the same code.
                    bundle.putInt("code", getEventCode());
                    readyGo(SearchActivity.class,bundle);
                }
            });
        }

        initAndBindAdapter();
        // Every setup ends with a refresh, so the list loads as soon as the adapter is bound.
        autoRefresh();
    }

    /**
     * 初始化adapter,并绑定数据源
     */
    protected abstract void initAndBindAdapter();

    /**
     * 加载数据，一般是动态加载，即向服务器请求数据,在onRefresh()中被调用
     */
    protected abstract void loadData();

    /**
     * 根据不同的事件码设置不同的查询码
     * @return
     */
    protected abstract int getEventCode();

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
            // Only events whose code equals this list's code are cast to SearchResult. Others pass
            // through for subclasses to handle.
            if(eventCenter.getEventCode() == getEventCode()){
                SearchResult query = (SearchResult) eventCenter.getData();
                onQuery(query);
            }
    }

    /**
     * 查询数据
     * @param query
     */
    protected abstract void onQuery(SearchResult query);

    @Override
    public void onRefresh() {
        // A pull gesture and autoRefresh both end here. The subclass must stop the spinner itself
        // when loading finishes.
        loadData();
    }

}
