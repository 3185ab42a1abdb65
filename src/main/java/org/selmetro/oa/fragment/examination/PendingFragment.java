/*
 * Shows the signed-in user's pending approval items for the current examination type and keeps
 * their read state in a local database named "pending". loadData posts the user id and type, and
 * saveDataToDB merges the returned items into the database. Each list rebuild then reloads the
 * rows for the same type and user, sorts them by created_at descending and hands them to
 * PendingAdapter. Tapping a row marks it read and opens PendingExamActivity, and the swipe action
 * fetches attachments through getFileList, downloadFile and download. Event-bus events can switch
 * TYPE or drop a submitted row, and each of them triggers a refresh.
 */
package org.selmetro.oa.fragment.examination;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.acp.Acp;
import com.acp.AcpListener;
import com.acp.AcpOptions;
import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.base.util.Trace;
import com.melvidex.everyenjoy.library.db.NiceDB;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.callback.FileCallBack;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;
import com.melvidex.everyenjoy.library.widget.BGASwipeItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.FileListActivity;
import org.selmetro.oa.HomeActivity;
import org.selmetro.oa.OAApplication;
import org.selmetro.oa.R;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.SearchResult;
import org.selmetro.oa.entity.request.ExaminationType;
import org.selmetro.oa.entity.request.FileListRequest;
import org.selmetro.oa.entity.response.FileListResponse;
import org.selmetro.oa.entity.response.PendingResponse;
import org.selmetro.oa.examination.PendingExamActivity;
import org.selmetro.oa.fragment.base.BaseListFragment;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.IntentUtils;

/**
 * 待我审核
 */

public class PendingFragment extends BaseListFragment {

    /**
     * Host activity cached in onAttach so that loadData can call back into it.
     */
    private HomeActivity    activity;
    /**
     * Local store created in initAndBindAdapter, so it must be set before loadData or any event
     * handler touches it.
     */
    private NiceDB          niceDB;
    /**
     * Current examination type code; it tags saved rows, filters database queries, picks row icons
     * and is replaced when a CODE_EXAMINATION event arrives.
     */
    private String          TYPE;
    private PendingAdapter  pendingAdapter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the fragment is attached to any activity other
        // than HomeActivity.
        this.activity = (HomeActivity) activity;
    }

    @Override
    protected void initAndBindAdapter() {

        niceDB = NiceDB.create(getActivity(), "pending");
        // TYPE starts from the cached value and stays that way until an event overrides it.
        TYPE = AcacheUtil.getExaminationType();

        Trace.d("pendingType-------->" + TYPE);


        // The adapter starts empty; rows only appear after a load or a read-status change calls
        // clearAddData.
        pendingAdapter = new PendingAdapter(getActivity(), new ArrayList<PendingResponse.XinXiBean>());

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the user starts a touch scroll, any row left swiped open is closed, so no
                // open row slides out of view.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    pendingAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setAdapter(pendingAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is one less than the list position, so tapping position 1
                // opens item 0.
                PendingResponse.XinXiBean bean = pendingAdapter.getItem(position - 1);
                pendingAdapter.closeOpenedSwipeItemLayout();
                // The row is marked read before the detail screen opens, so the unread animation
                // is already gone on return.
                changedReadStatus(bean);
                Bundle bundle = new Bundle();
                bundle.putString("stepId", bean.getStepId());
                bundle.putString("flowId", bean.getFlowId());
                bundle.putString("styleId", bean.getStyleId());
                bundle.putString("rowId", bean.getRowId());
                // "title" carries this fragment's title, while "mTitle" carries the item's own
                // title.
                bundle.putString("title", getTitle());
                bundle.putString("mTitle", bean.getTitle());
                bundle.putString("emergency", bean.getEmergency());
                bundle.putString("builderId",bean.getBuilderId());
                bundle.putString("builderName",bean.getBuilderName());
                readyGo(PendingExamActivity.class, bundle);
            }
        });

    }


    /**
     * 改变已读未读状态
     */
    private void changedReadStatus(PendingResponse.XinXiBean bean) {
        // Only unread items touch the database; tapping an already read row skips the write and
        // the list reload.
        if (!bean.getIsRead().equals("1")) {
            bean.setIsRead("1");
            // The row is matched by its escaped rowId, so the stored copy gets isRead "1" and any
            // other fields held by the bean.
            niceDB.update(bean, "rowId=" + sqlString(bean.getRowId()));
            // Reloads from the database, not from the adapter, so the rebuilt list holds only rows
            // for the current type and user.
            List<PendingResponse.XinXiBean> beanList = niceDB.findAllByWhere(PendingResponse.XinXiBean.class, "flag=" + sqlString(TYPE) + " and haveUser=" + sqlString(AcacheUtil.getUserId()));
            SortClass sortClass = new SortClass();
            Collections.sort(beanList, sortClass);
            pendingAdapter.clearAddData(beanList);
        }
    }

    private static String sqlString(Object value) {
        // String.valueOf turns null into the text "null", and sqlEscapeString wraps the value in
        // single quotes and doubles inner quotes, so O'Neil becomes 'O''Neil'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    @Override
    protected void loadData() {

        // The host activity is called first on every load, before the network request starts.
        activity.getCornerList();



        // The request body is one form field, MGS, holding the JSON form of the user id and TYPE.
        OkHttpUtils.getInstance().post()
                .url(AppUrl.EXAMINATION_NO)
                .addParams("MGS", GsonUtils.gsonString(new ExaminationType(AcacheUtil.getUserId(), TYPE)))
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body string is returned so that onResponse can parse it with
                        // Gson.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the refresh spinner stops, and the list keeps whatever
                        // it last showed.
                        RefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        RefreshLayout.setRefreshing(false);
                        PendingResponse pendingResponse = GsonUtils.gsonToBean(response.toString(), PendingResponse.class);


                        // A missing TiShi block is treated as a load failure, while a TiShi whose
                        // result is not "1" empties the list.
                        if (pendingResponse.getTiShi() != null) {
                            if (!pendingResponse.getTiShi().getResult().equals("1")) {
                                pendingAdapter.clearAddData(new ArrayList<PendingResponse.XinXiBean>());
                            } else {
                                saveDataToDB(pendingResponse.getXinXi());
                            }
                        } else {
                            showError("加载失败");
                        }

                    }
                });
    }

    /**
     * Merges server items into the local table so that the read flags set on this device survive
     * each refresh.
     */
    private void saveDataToDB(List<PendingResponse.XinXiBean> xinXi) {
        // A null list and an empty list are handled the same way: the adapter is cleared and the
        // database is left untouched.
        if (xinXi == null) {
            pendingAdapter.clearAddData(new ArrayList<PendingResponse.XinXiBean>());
        } else if (xinXi.size() < 1) {
            pendingAdapter.clearAddData(new ArrayList<PendingResponse.XinXiBean>());
        } else {
            List<PendingResponse.XinXiBean> dbList = niceDB.findAll(PendingResponse.XinXiBean.class);
            for (int i = 0; i < xinXi.size(); i++) {
                // Each incoming item is stamped with the current type and user, so the later flag
                // and haveUser query can find it.
                xinXi.get(i).setFlag(TYPE);
                xinXi.get(i).setHaveUser(AcacheUtil.getUserId());
            }

            // When the table is empty every item is inserted directly; otherwise each item is
            // matched by rowId.
            if (dbList.size() > 0) {
                for (int i = 0; i < xinXi.size(); i++) {
                    List<PendingResponse.XinXiBean> builderList = niceDB.findAllByWhere(PendingResponse.XinXiBean.class, "rowId=" + sqlString(xinXi.get(i).getRowId()));
                    // An item with no stored row is new and is inserted with the isRead value sent
                    // by the server.
                    if (builderList.size() < 1) {
                        niceDB.save(xinXi.get(i));
                    } else {
                        for (int k = 0; k < builderList.size(); k++) {
                            PendingResponse.XinXiBean bean = xinXi.get(i);
                            // The stored isRead overwrites the server's value before the update,
                            // so a row read locally stays read after a refresh.
                            bean.setIsRead(builderList.get(k).getIsRead());
                            niceDB.update(bean, "rowId=" + sqlString(xinXi.get(i).getRowId()));
                        }
                    }
                }
            } else {
                for (int i = 0; i < xinXi.size(); i++) {
                    niceDB.save(xinXi.get(i));
                }
            }


            // The display list comes from the database, so it holds every stored row for this type
            // and user, not only the ones just received.
            List<PendingResponse.XinXiBean> beanList = niceDB.findAllByWhere(PendingResponse.XinXiBean.class, "flag=" + sqlString(TYPE) + " and haveUser=" + sqlString(AcacheUtil.getUserId()));
            SortClass sortClass = new SortClass();
            Collections.sort(beanList, sortClass);
            pendingAdapter.clearAddData(beanList);
        }


    }

    @Override
    protected int getEventCode() {
        return Contacts.CODE.CODE_EXAMINATION_TYPE_NO;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the base class deliver bus events to onEventComming.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        if (eventCenter.getEventCode() == Contacts.CODE.CODE_EXAMINATION) {
            // The event data must be a String type code; after it replaces TYPE, the refresh loads
            // that type.
            TYPE = (String) eventCenter.getData();
            autoRefresh();
        } else if (eventCenter.getEventCode() == Contacts.CODE.CODE_SUBMIT_SUCCESS) {
            // A submitted item is removed from the local table by rowId before the refresh, so it
            // does not reappear from the database.
            String rowId = (String) eventCenter.getData();
            List<PendingResponse.XinXiBean> beanList = niceDB.findAllByWhere(PendingResponse.XinXiBean.class, "flag=" + sqlString(TYPE));
            Trace.d("event    size   --------> " + beanList.size());
            // The delete ignores type and user, so any stored row with that rowId is removed.
            niceDB.deleteByWhere(PendingResponse.XinXiBean.class, "rowId=" + sqlString(rowId));
            beanList = niceDB.findAllByWhere(PendingResponse.XinXiBean.class, "flag=" + sqlString(TYPE));
            Trace.d("event    size   --------> " + beanList.size());

            autoRefresh();

        }
    }

    @Override
    protected void onQuery(SearchResult query) {
        // Search filtering is delegated to the adapter, which works on its full data set.
        pendingAdapter.queryNotify(query);
    }


    class PendingAdapter extends BaseListAdapter<PendingResponse.XinXiBean> {

        /**
         * Swipe rows currently open; the delegate below keeps only the most recently opened one
         * here.
         */
        private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

        public PendingAdapter(Context context, List<PendingResponse.XinXiBean> mDatas) {
            super(context, R.layout.item_already_layout, mDatas);
        }

        /**
         * Type 1 matches the title, 2 the builder name and 3 created_at, each by plain substring,
         * and any other type yields an empty result.
         */
        public void queryNotify(SearchResult query) {
            Trace.d("query -------> " + query);
            List<PendingResponse.XinXiBean> datas = new ArrayList<>();
            // mAllDatas is searched rather than the visible rows, so a new query is never narrowed
            // by an earlier one.
            for (int i = 0; i < mAllDatas.size(); i++) {
                if (query.getType() == 1 && mAllDatas.get(i).getTitle().contains(query.getContent())) {
                    datas.add(mAllDatas.get(i));
                }
                if (query.getType() == 2 && mAllDatas.get(i).getBuilderName().contains(query.getContent())) {
                    datas.add(mAllDatas.get(i));
                }
                if (query.getType() == 3 && mAllDatas.get(i).getCreated_at().contains(query.getContent())) {
                    datas.add(mAllDatas.get(i));
                }
            }
            showFiltered(datas);
        }


        @Override
        protected void fillData(ViewHolderHelper holderHelper, int position, PendingResponse.XinXiBean data) {

            holderHelper.setText(R.id.tvExTitle, data.getTitle());
            holderHelper.setText(R.id.tvExContent, "发起部门:" + data.getBuilderName() + "    创建时间:" + data.getCreated_at());
            ImageView ivReadStatus = holderHelper.getView(R.id.ivReadStatus);
            Trace.d("isRead---------->" + data.getIsRead());
            // Unread rows show a running frame animation, while read rows clear and hide the image
            // so a recycled view keeps no old animation.
            if (!data.getIsRead().equals("1")) {
                AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.read_anim);
                ivReadStatus.setImageDrawable(animationDrawable);
                animationDrawable.start();
                ivReadStatus.setVisibility(View.VISIBLE);
            } else {
                ivReadStatus.setImageDrawable(null);
                ivReadStatus.setVisibility(View.GONE);
            }

            ImageView ivImgIcon = holderHelper.getView(R.id.ivImgIcon);

            // The icon depends on the fragment-wide TYPE, not on the item, and a TYPE outside the
            // listed codes leaves the image unchanged.
            if (TYPE.equals("1")) {
                ivImgIcon.setImageResource(R.drawable.tzimageicon);
            } else if (TYPE.equals("2")) {
                ivImgIcon.setImageResource(R.drawable.icon_ggsp);
            } else if (TYPE.equals("4")) {
                ivImgIcon.setImageResource(R.drawable.icon_zjimgicon);
            } else if (TYPE.equals("5")) {
                ivImgIcon.setImageResource(R.drawable.icon_swsp);
            } else if (TYPE.equals("6")) {
                ivImgIcon.setImageResource(R.drawable.fwimageicon);
            } else if (TYPE.equals("7")) {
                ivImgIcon.setImageResource(R.drawable.tzimageicon);
            }

            final BGASwipeItemLayout bgaSwipeItemLayout = holderHelper.getView(R.id.sil_item_bgaswipe_root);
            // The delegate is set again on every bind, so a recycled view reports for the row it
            // currently shows.
            bgaSwipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Any other open row is closed before this one is recorded, so at most one row
                    // stays open at a time.
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    // Closing others as soon as a swipe begins keeps two rows from opening at
                    // once.
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });


            holderHelper.getView(R.id.tv_item_bgaswipe_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeOpenedSwipeItemLayout();
                    // The swipe button fetches the attachments of this row's flow and style rather
                    // than deleting anything.
                    getFileList(data.getFlowId(), data.getStyleId());
                }
            });
        }

        public void closeOpenedSwipeItemLayoutWithAnim() {
            for (BGASwipeItemLayout sil : mOpenedSil) {
                sil.closeWithAnim();
            }
            // The list is emptied after the loop, so a later call does nothing until another row
            // opens.
            mOpenedSil.clear();
        }

        public void closeOpenedSwipeItemLayout() {
            for (BGASwipeItemLayout sil : mOpenedSil) {
                // Same as the animated version, but the rows close instantly; the item click uses
                // this before leaving the screen.
                sil.close();
            }
            mOpenedSil.clear();
        }
    }


    /**
     * 时间排序
     */
    class SortClass implements Comparator<PendingResponse.XinXiBean> {
        @Override
        public int compare(PendingResponse.XinXiBean o1, PendingResponse.XinXiBean o2) {
            // The operands are reversed, so created_at values sort in descending string order: "b"
            // comes before "a".
            return o2.getCreated_at().compareTo(o1.getCreated_at());
        }
    }

    /**
     * 获取文件
     */
    private void getFileList(String flowId, String style) {
        // Both ids must be non-empty; otherwise no request is made and only a toast is shown.
        if (!StringUtils.isEmpty(flowId) && !StringUtils.isEmpty(style)) {
            showLoadingDialog();
            OkHttpUtils.getInstance().post().url(AppUrl.GetFileList)
                    .addParams("MGS", GsonUtils.gsonString(new FileListRequest(flowId, style, "" + AcacheUtil.getCurrentUser().getCompanyId())))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoadingDialog();
                    showToastShort("加载数据失败！");
                }

                @Override
                public void onResponse(Object response, int id) {
                    dismissLoadingDialog();
                    FileListResponse fileListResponse = GsonUtils.gsonToBean(response.toString(), FileListResponse.class);
                    // A body that fails to parse, or one with no TiShi block, gets the generic
                    // failure toast.
                    if (fileListResponse == null || fileListResponse.getTiShi() == null) {
                        showToastShort("加载数据失败！");
                    } else if (!fileListResponse.getTiShi().getResult().equals("1")) {
                        showToastShort(fileListResponse.getTiShi().getMessage());
                    } else {
                        // Several files are put in the static OAApplication.files field for
                        // FileListActivity to read, one file is downloaded at once, and none gives
                        // a toast.
                        if (fileListResponse.getXinXi().size() > 1) {
                            OAApplication.files = fileListResponse.getXinXi();
                            readyGo(FileListActivity.class);
                        } else if (fileListResponse.getXinXi().size() > 0) {
                            downloadFile(fileListResponse.getXinXi().get(0).getPath());
                        } else {
                            showToastShort("该审批没有附件可以查看！");
                        }
                    }
                }
            });
        } else {
            showToastShort("folwId 或 style 为空");
        }
    }


    private void downloadFile(final String path) {
        if (StringUtils.isEmpty(path)) {
            showToastShort("文件不存在");
        } else {
            // Writing to external storage needs the storage permission, so the download only
            // starts in onGranted.
            Acp.getInstance(getActivity()).

                    request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    download(path);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    showToastShort(permissions.toString() + "权限拒绝");
                                }
                            });
        }

    }

    private void download(String path) {
        // The name keeps its leading slash: "/docs/a.pdf" gives "/a.pdf", which is appended to the
        // target directory.
        final String name = path.substring(path.lastIndexOf("/"), path.length());
        showLoadingDialog();
        // The server path is appended to the base URL that AppUrl builds, so the path must start
        // with a slash.
        OkHttpUtils.get().url(AppUrl.server("http://203.0.113.10") + path).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/selmetro/oa/file/", name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToastShort("下载文件失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        dismissLoadingDialog();
                        // Once the file is saved, it is handed to IntentUtils.openFile.
                        IntentUtils.openFile(file);
                    }
                });
    }

}
