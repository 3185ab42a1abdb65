/*
 * Shows a 30-row list of swipe-to-reveal rows and keeps at most one row open at a time. The
 * adapter records each row that reports itself opened in mOpenedSil. It closes every recorded row
 * when another row starts opening or finishes opening, when a delete button is tapped, or when the
 * user starts a touch scroll. Both close methods empty the record afterwards, so it holds only
 * rows still open.
 */
package org.selmetro.oa;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.widget.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.selmetro.oa.base.BaseActivity;

public class TestActivity extends BaseActivity {
    private ListView listInfo;

    private MyAdapter myAdapter;

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        listInfo = (ListView) findViewById(R.id.listInfo);
        // The layout id and data passed here are ignored: the constructor always uses item_list,
        // and the count and items come from the overrides below.
        myAdapter = new MyAdapter(this, 0, null);

        listInfo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 手指触摸屏幕并拖动视图
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    // Closes with animation as soon as a finger drags the list, so an open row
                    // does not stay revealed while scrolling.
                    myAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listInfo.setAdapter(myAdapter);
    }

    class MyAdapter extends BaseListAdapter<String> {
        /**
         * Swipe layouts that reported opened and have not been closed since; the close methods
         * below empty it after closing each entry.
         */
        private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

        public MyAdapter(Context context, int itemLayoutId, List<String> mDatas) {
            super(context, R.layout.item_list, mDatas);
        }

        @Override
        public int getCount() {
            return 30;
        }

        @Override
        public String getItem(int position) {
            return "123";
        }

        @Override
        protected void fillData(ViewHolderHelper holderHelper, int position, String data) {
            BGASwipeItemLayout bgaSwipeItemLayout = holderHelper.getView(R.id.sil_item_bgaswipe_root);

            // The delegate is set again on every fill, so a reused row view reports to this
            // adapter.
            bgaSwipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // 把以前打开的删除按钮界面关闭掉
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    // A row the user closed is dropped, so a later close pass does not act on it.
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });
            holderHelper.getView(R.id.tv_item_bgaswipe_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes open rows at once, without animation, when delete is tapped.
                    closeOpenedSwipeItemLayout();
                }
            });
        }

        public void closeOpenedSwipeItemLayoutWithAnim() {
            for (BGASwipeItemLayout sil : mOpenedSil) {
                sil.closeWithAnim();
            }
            // Cleared after the loop rather than inside it, so the iteration does not change the
            // list it walks.
            mOpenedSil.clear();
        }

        public void closeOpenedSwipeItemLayout() {
            for (BGASwipeItemLayout sil : mOpenedSil) {
                sil.close();
            }
            mOpenedSil.clear();
        }
    }

}
