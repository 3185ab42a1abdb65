/*
 * Lists announcements for the current user, marks an unread one as read on the server when it is
 * tapped, and then opens its detail screen. loadData posts the user id as JSON in the MGS field to
 * AppUrl.AFFICHE and passes the returned items to the inner AfficheAdapter. That adapter draws
 * each row with a read marker and filters its full data for onQuery. A tap on a row whose flag is
 * "1" goes straight to AfficheDetailActivity. Any other row must first get a successful reply from
 * setStatusRead, which flags the row locally before navigating.
 */
package org.selmetro.oa.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.util.Trace;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AfficheDetailActivity;
import org.selmetro.oa.AppUrl;
import org.selmetro.oa.R;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.SearchResult;
import org.selmetro.oa.entity.request.AfficheReadRequest;
import org.selmetro.oa.entity.request.UserRequest;
import org.selmetro.oa.entity.response.AfficheResponse;
import org.selmetro.oa.entity.response.ResultEntity;
import org.selmetro.oa.fragment.base.BaseListFragment;
import org.selmetro.oa.util.AcacheUtil;

/**
 * The listView, RefreshLayout, showError, showToastShort and readyGo members used below are
 * declared outside this class; this class supplies only the requests and the adapter.
 */
public class Affiche extends BaseListFragment {

    /**
     * Created in initAndBindAdapter; onQuery and both network callbacks dereference it, so they
     * assume that method has already run.
     */
    private AfficheAdapter afficheAdapter;

    @Override
    protected int getEventCode() {
        // The notice list in NoticeFragment returns Contacts.CODE.CODE_NOTICE here instead, which
        // keeps the two fragments apart.
        return Contacts.CODE.CODE_AFFICHE;
    }

    @Override
    protected void onQuery(SearchResult query) {
        afficheAdapter.queryNotify(query);
    }

    @Override
    protected void initAndBindAdapter() {
        afficheAdapter = new AfficheAdapter(getActivity(), new ArrayList<>());
        listView.setAdapter(afficheAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is reduced by one before the lookup, so position 1 maps to
                // adapter item 0. The read flag is compared as the string "1", and any other value
                // is treated as unread.
                AfficheResponse.XinXiBean xinXiBean = afficheAdapter.getItem(i - 1);
                if (xinXiBean.getIsread().equals("1")) {
                    toAfficheInfo(xinXiBean.getId());
                } else {
                    setStatusRead(xinXiBean.getId());
                }
            }
        });
    }

    /**
     * Sends an AfficheReadRequest of user id and item id as JSON in the MGS field; the detail
     * screen opens only after the server accepts it.
     */
    private void setStatusRead(String id) {
        OkHttpUtils
                .post()
                .url(AppUrl.AFFICHE_READ)
                .addParams("MGS", GsonUtils.gsonString(new AfficheReadRequest(AcacheUtil.getUserId(), id)))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body text becomes the response object, which onResponse then
                        // parses with Gson.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the row stays unread and nothing
                        // opens.
                        showToastShort("操作失败");
                    }

                    @Override
                    public void onResponse(Object response, int i) {
                        ResultEntity resultEntity = GsonUtils.gsonToBean(response.toString(), ResultEntity.class);
                        // A reply without a TiShi block is ignored silently: there is no toast and
                        // no navigation.
                        if (resultEntity.getTiShi() != null) {
                            // Any result other than "1" shows the server's message. On "1" the
                            // local row is flagged before the detail opens, so the list redraws
                            // without the unread marker.
                            if (!resultEntity.getTiShi().getResult().equals("1")) {
                                showToastShort(resultEntity.getTiShi().getMessage());
                            } else {
                                afficheAdapter.changedReadStatus(id);
                                toAfficheInfo(id);
                            }
                        }
                    }
                });
    }

    private void toAfficheInfo(String id) {
        // The detail activity receives the item id under the key "id".
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        readyGo(AfficheDetailActivity.class, bundle);
    }


    /**
     * Fetches the current user's announcements. Both callbacks stop the refresh spinner, and a
     * result other than "1" shows the server message without touching the adapter.
     */
    @Override
    protected void loadData() {
        OkHttpUtils
                .post()
                .url(AppUrl.AFFICHE)
                .addParams("MGS", GsonUtils.gsonString(new UserRequest(AcacheUtil.getUserId())))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows an error with an empty message.
                        showError("");
                        RefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        RefreshLayout.setRefreshing(false);
                        AfficheResponse afficheResponse = GsonUtils.gsonToBean(response.toString(), AfficheResponse.class);
                        if (!afficheResponse.getTiShi().getResult().equals("1")) {
                            showError(afficheResponse.getTiShi().getMessage());
                        } else {
                            // On success the whole XinXi list is handed to clearAddData.
                            afficheAdapter.clearAddData(afficheResponse.getXinXi());
                        }


                    }
                });
    }


    /**
     * changedReadStatus edits mDatas while queryNotify reads mAllDatas; both come from
     * BaseListAdapter.
     */
    class AfficheAdapter extends BaseListAdapter<AfficheResponse.XinXiBean> {
        public AfficheAdapter(Context context, List<AfficheResponse.XinXiBean> mDatas) {
            super(context, R.layout.item_notice, mDatas);
        }

        /**
         * Builds a new list from mAllDatas. Type 1 keeps items whose title contains the query
         * text, type 3 keeps items whose time contains it, and any other type yields an empty
         * list. Because the types exclude each other, an item is added at most once. For example,
         * type 1 with "会议" keeps every title containing that word, and empty content keeps every
         * item because contains("") is true.
         */
        public void queryNotify(SearchResult query) {
            Trace.d("query -------> " + query);
            List<AfficheResponse.XinXiBean> datas = new ArrayList<>();
            for (int i = 0; i < mAllDatas.size(); i++) {
                if (query.getType() == 1 && mAllDatas.get(i).getTitle().contains(query.getContent())) {
                    datas.add(mAllDatas.get(i));
                }
                if (query.getType() == 3 && mAllDatas.get(i).getTime().contains(query.getContent())) {
                    datas.add(mAllDatas.get(i));
                }
            }
            showFiltered(datas);
        }

        @Override
        protected void fillData(ViewHolderHelper holderHelper, int position, AfficheResponse.XinXiBean data) {
            holderHelper.setText(R.id.tvTitle, data.getTitle());
            holderHelper.setText(R.id.tvTime, data.getTime());
            ImageView ivReadStatus = holderHelper.getView(R.id.ivReadStatus);
            Trace.d("readStatus---------->" + data.getIsread());
            // The unread marker is shown for any flag other than "1" and hidden only for "1".
            if (!data.getIsread().equals("1")) {
                ivReadStatus.setVisibility(View.VISIBLE);
            } else {
                ivReadStatus.setVisibility(View.GONE);
            }
        }

        /**
         * Flags every row in mDatas whose id matches as read, refreshing once per match with no
         * early exit; an unknown id changes nothing.
         */
        public void changedReadStatus(String id) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getId().equals(id)) {
                    mDatas.get(i).setIsread("1");
                    setDatas(mDatas);
                    notifyDataSetChanged();
                }
            }
        }
    }


}
