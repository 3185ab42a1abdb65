/*
 * Shows the already-approved items for the current examination TYPE. They are fetched from
 * AppUrl.EXAMINATION_YES and ordered with the greatest created_at first. BaseListFragment drives
 * the flow: initAndBindAdapter reads TYPE and binds an empty adapter, then each refresh calls
 * loadData, whose response replaces the rows. Events filter the loaded rows through queryNotify,
 * switch TYPE or just reload. Each row swipes open to a button that fetches its attachments.
 * Several attachments open FileListActivity, and a single one is downloaded after a
 * storage-permission request and then opened.
 */
package org.selmetro.oa.fragment.examination;

import android.Manifest;
import android.content.Context;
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
import org.selmetro.oa.OAApplication;
import org.selmetro.oa.R;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.SearchResult;
import org.selmetro.oa.entity.request.ExaminationType;
import org.selmetro.oa.entity.request.FileListRequest;
import org.selmetro.oa.entity.response.AlreadyResponse;
import org.selmetro.oa.entity.response.FileListResponse;
import org.selmetro.oa.examination.AlreadyApproveDetailActivity;
import org.selmetro.oa.fragment.base.BaseListFragment;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.IntentUtils;

public class AlreadyFragment extends BaseListFragment {

    private AlreadyAdapter alreadyAdapter;
    private String TYPE;

    @Override
    protected void initAndBindAdapter() {
        // TYPE is read from the cache once per adapter setup. Event CODE_EXAMINATION replaces it
        // later. It drives both the request and the row icons.
        TYPE = AcacheUtil.getExaminationType();
        Trace.d("AlreadyType-------->"+TYPE);
            // The adapter starts empty. Rows appear only once loadData's response calls
            // clearAddData.
            alreadyAdapter = new AlreadyAdapter(getActivity(), new ArrayList<AlreadyResponse.XinXiBean>());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When a touch scroll begins, any row left swiped open is closed, so open buttons
                // never scroll away with the list.
                if(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL==scrollState){
                    // 取消已经打开的item
                    alreadyAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setAdapter(alreadyAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted by one because the search header added by
                // BaseListFragment takes position 0. For example, the first data row arrives as
                // position 1 and reads item 0.
                AlreadyResponse.XinXiBean bean = alreadyAdapter.getItem(position-1);

                // The detail screen gets the ids that identify this approval step, plus the host
                // activity's title.
                Bundle bundle = new Bundle();
                bundle.putString("stepId",bean.getStepId());
                bundle.putString("flowId",bean.getFlowId());
                bundle.putString("styleId",bean.getStyleId());
                bundle.putString("rowId",bean.getRowId());
                bundle.putString("title",getTitle());
                readyGo(AlreadyApproveDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void loadData() {
        // The body has a single MGS parameter holding the JSON of ExaminationType, built from the
        // cached user id and the current TYPE.
        OkHttpUtils.getInstance().post().url(AppUrl.EXAMINATION_YES)
                .addParams("MGS", GsonUtils.gsonString(new ExaminationType(AcacheUtil.getUserId() ,TYPE)))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The raw body string is returned here and handed to onResponse as its Object
                // argument.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the spinner stops and the error view shows.
                RefreshLayout.setRefreshing(false);
                showError("");
            }

            @Override
            public void onResponse(Object response, int id) {
                // The spinner stops before parsing, so it also stops when the reply reports a
                // failure.
                RefreshLayout.setRefreshing(false);
                AlreadyResponse alreadyResponse = GsonUtils.gsonToBean(response.toString(),AlreadyResponse.class);
                if(alreadyResponse.getTiShi()!=null){
                    // Any result other than "1" empties the list without showing the error view. A
                    // missing TiShi block shows the error view instead.
                    if(!alreadyResponse.getTiShi().getResult().equals("1")){
                        alreadyAdapter.clear();
                    }else {
                        // The rows are sorted in place before they are handed over, so the adapter
                        // always holds them in descending created_at order.
                        SortClass sortClass =  new SortClass();
                        List<AlreadyResponse.XinXiBean> xiBeenList =  alreadyResponse.getXinXi();
                        Collections.sort(xiBeenList,sortClass);

                        // This replaces the adapter's rows with the sorted list, which later
                        // search filters start from.
                        alreadyAdapter.clearAddData(xiBeenList);
                    }
                }else {
                    showError("");
                }
            }
        });
    }

    @Override
    protected int getEventCode() {
        // Search results tagged with CODE_EXAMINATION_TYPE_YES reach onQuery for this list.
        return Contacts.CODE.CODE_EXAMINATION_TYPE_YES;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // super runs first so search results still reach onQuery. The checks below then handle
        // this screen's own codes.
        super.onEventComming(eventCenter);
        // Event CODE_EXAMINATION carries a new TYPE string and reloads with it. Event
        // CODE_SUBMIT_SUCCESS reloads with the current TYPE.
        if(eventCenter.getEventCode()==Contacts.CODE.CODE_EXAMINATION){
            // The event data must be a String. The new TYPE is used by the next request and by the
            // icons of rows drawn afterwards.
            TYPE  = (String) eventCenter.getData();
            autoRefresh();
        }else if(eventCenter.getEventCode()==Contacts.CODE.CODE_SUBMIT_SUCCESS){
            autoRefresh();
        }
    }

    @Override
    protected void onQuery(SearchResult query) {
        alreadyAdapter.queryNotify(query);
    }
    /**
     * Adapter for approved rows. It also tracks which swipe rows are open, so that opening one
     * closes the others.
     */
    class AlreadyAdapter extends BaseListAdapter<AlreadyResponse.XinXiBean> {
        /**
         * Open swipe rows, kept so they can be closed together. After each open callback the list
         * holds only the newly opened row.
         */
        private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
        public AlreadyAdapter(Context context,List<AlreadyResponse.XinXiBean> mDatas) {
            super(context, R.layout.item_already_layout, mDatas);
        }

        /**
         * This filters every row of the last load and shows the matches, so each query starts from
         * the full list. Type 1 matches title, 2 builder name and 3 created_at, all as substrings.
         * Any other type gives an empty list. Example: with rows "A" and "AB", a type 1 query for
         * "B" keeps "AB". A later query for "A" shows both.
         */
        public void queryNotify(SearchResult query){
            Trace.d("query -------> "+query);
            List<AlreadyResponse.XinXiBean> datas = new ArrayList<>();
            for(int i=0;i<mAllDatas.size();i++){
                // The three checks are independent, and only the one matching query.getType() can
                // add a row, so a row is added at most once. String.contains is case-sensitive.
                if(query.getType()==1&&mAllDatas.get(i).getTitle().contains(query.getContent())){
                    datas.add(mAllDatas.get(i));
                }
                if(query.getType()==2&&mAllDatas.get(i).getBuilderName().contains(query.getContent())){
                    datas.add(mAllDatas.get(i));
                }
                if(query.getType()==3&&mAllDatas.get(i).getCreated_at().contains(query.getContent())){
                    datas.add(mAllDatas.get(i));
                }
            }
            showFiltered(datas);
        }
        /**
         * 关掉所有打开的SwipeItemLayout
         */
        public void closeOpenedSwipeItemLayoutWithAnim() {
            // These rows close with an animation. This is used on scroll and when another row
            // starts opening.
            for (BGASwipeItemLayout sil : mOpenedSil) {
                sil.closeWithAnim();
            }
            mOpenedSil.clear();
        }

        /**
         * 关掉所有打开的SwipeItemLayout
         */
        public void closeOpenedSwipeItemLayout() {
            // These rows close at once with no animation. This is used just before the row's
            // button starts a request.
            for (BGASwipeItemLayout sil : mOpenedSil) {
                sil.close();
            }
            mOpenedSil.clear();
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, final AlreadyResponse.XinXiBean data) {
            // The icon comes from the fragment-wide TYPE, not from the row's own data. Any value
            // not listed below, such as "3", sets no image here.
            ImageView ivImgIcon = helper.getView(R.id.ivImgIcon);
            //根据类型设置对应的图标
            if(TYPE.equals("1")){
                ivImgIcon.setImageResource(R.drawable.tzimageicon);
            } else if(TYPE.equals("2")){
                ivImgIcon.setImageResource(R.drawable.icon_ggsp);
            }else if(TYPE.equals("4")){
                ivImgIcon.setImageResource(R.drawable.icon_zjimgicon);
            }else if(TYPE.equals("5")){
                ivImgIcon.setImageResource(R.drawable.icon_swsp);
            }else if(TYPE.equals("6")){
                ivImgIcon.setImageResource(R.drawable.fwimageicon);
            }  else if(TYPE.equals("7")){
                ivImgIcon.setImageResource(R.drawable.tzimageicon);
            }
            helper.setText(R.id.tvExTitle,data.getTitle());
            // Department and creation time share one line, separated by spaces.
            helper.setText(R.id.tvExContent,"发起部门："+data.getBuilderName()+"    创建时间："+data.getCreated_at());
            BGASwipeItemLayout bgaSwipeItemLayout = helper.getView(R.id.sil_item_bgaswipe_root);
            // A delegate is set on every bind, so a reused row view always reports to this
            // adapter's open list.
            bgaSwipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Other rows close before this one is recorded, which keeps at most one row
                    // open.
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });
            // The tv_item_bgaswipe_delete view does not delete anything. It closes the row and
            // fetches the attachment list for that row's flowId and styleId.
            helper.getView(R.id.tv_item_bgaswipe_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeOpenedSwipeItemLayout();
                    getFileList(data.getFlowId(),data.getStyleId());
                }
            });
        }
    }

    /**
     * Empty ids stop the request with a toast. Otherwise the loading dialog shows until one of the
     * callbacks below dismisses it. The company id of the cached current user is sent as a string.
     */
    private void getFileList(String flowId,String styleId){
        if(StringUtils.isEmpty(flowId)||StringUtils.isEmpty(styleId)){
            showToastShort("folwId 或 style 为空");
            return;
        }
        showLoadingDialog();
        OkHttpUtils.getInstance().post().url(AppUrl.GetFileList)
                .addParams("MGS", GsonUtils.gsonString(new FileListRequest(flowId,styleId,""+AcacheUtil.getCurrentUser().getCompanyId())))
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
                FileListResponse fileListResponse = GsonUtils.gsonToBean(response.toString(),FileListResponse.class);
                // A body that does not parse, or one with no TiShi block, gives the generic
                // failure toast. A result other than "1" shows the server's own message.
                if(fileListResponse==null||fileListResponse.getTiShi()==null){
                    showToastShort("加载数据失败！");
                }else if(!fileListResponse.getTiShi().getResult().equals("1")){
                    showToastShort(fileListResponse.getTiShi().getMessage());
                }else {
                    // The outcome depends on the number of files. With three files the list screen
                    // opens, with one file that file downloads directly, and with zero a toast
                    // explains there is nothing to view.
                    if(fileListResponse.getXinXi().size()>1){
                        // The list is handed over through the static OAApplication.files field, so
                        // it is set before the activity starts.
                        OAApplication.files=fileListResponse.getXinXi();
                        readyGo(FileListActivity.class);
                    }else if(fileListResponse.getXinXi().size()>0){
                        downloadFile(fileListResponse.getXinXi().get(0).getPath());
                    }else {
                        showToastShort("该审批没有附件可以查看！");
                    }
                }
            }
        });
    }

    /**
     * 下载文件
     * @param path
     */
    private void downloadFile(final String path){
        // An empty path gives a toast. Otherwise WRITE_EXTERNAL_STORAGE is requested through Acp,
        // and only a grant leads to download.
        if (StringUtils.isEmpty(path)){
            showToastShort("文件不存在");
        }else {
            Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            download(path);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // The toast lists the refused permissions. No download is attempted.
                            showToastShort(permissions.toString() + "权限拒绝");
                        }
                    });
        }

    }

    /**
     * 下载文件
     * @param path
     */
    private void download(String path){
        // The name keeps the last slash. For example, "/up/a/report.doc" gives "/report.doc",
        // which is then placed in the target folder.
        String name = path.substring(path.lastIndexOf("/"),path.length());
        showLoadingDialog();
        Trace.d("filePath----"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/selmetro/oa/file/");
        // The server-relative path is appended to a fixed host. The file is saved under
        // selmetro/oa/file/ in external storage.
        OkHttpUtils.get().url(AppUrl.server("http://203.0.113.29")+path).build().execute(
                new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath()+"/selmetro/oa/file/",name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToastShort("下载文件失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dismissLoadingDialog();
                        // The saved File is passed to IntentUtils.openFile so another app can
                        // display it.
                        IntentUtils.openFile(response);
                    }

                }
        );
    }


    /**
     * Orders approved rows by created_at as plain strings, greatest first.
     */
    class SortClass implements Comparator<AlreadyResponse.XinXiBean> {

        @Override
        public int compare(AlreadyResponse.XinXiBean lhs, AlreadyResponse.XinXiBean rhs) {
            // Comparing rhs to lhs reverses the natural order. For example, created_at values "b",
            // "c" and "a" sort to "c", "b", "a".
            return rhs.getCreated_at().compareTo(lhs.getCreated_at());
        }
    }
}
