/*
 * Shows a single-choice list loaded from the server and reports the tapped item to other screens.
 * getBundleExtras reads the preselected name and the title. initViewAndData then builds the list
 * with a header and calls loadData, whose reply goes through parseData into the adapter. A tap
 * marks the item, posts it on the default EventBus inside an EventCenter tagged with getEventCode,
 * and closes the screen. Subclasses change the source and the tag by overriding getUrl,
 * getRequestParams and getEventCode, as DepartmentActivity does.
 */
package org.selmetro.oa.examination;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.builder.PostFormBuilder;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.R;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.response.CompanyResponse;

public class CompanyListActivity extends BaseActivity {
    ListView listView;
    /**
     * Holds the name to show as already selected; null or empty means no row is marked when the
     * list first loads.
     */
    protected String mGardenName;
    protected String title;
    private SelectListAdapter listAdapter;


    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra leaves null here, and parseData skips null through StringUtils.isEmpty.
        mGardenName = extras.getString("mGardenName");
        title = extras.getString("title");
    }

    @Override
    protected void initViewAndData() {
        setTitle(title);

        View header = getLayoutInflater().inflate(R.layout.header_layout, null);
        // setOnClickListener makes the header clickable even with a null listener. The header then
        // takes its own taps instead of passing them to onItemClick, where position - 1 would be
        // -1.
        header.setOnClickListener(null);
        listView = (ListView) findViewById(R.id.listInfo);


        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listView.addHeaderView(header);

        // The adapter starts with no data list, and rows arrive later through clearAddData in
        // parseData.
        listAdapter = new SelectListAdapter(this, null);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header view takes list position 0
                CompanyResponse.CompanyBean companyBean = listAdapter.getItem(position - 1);
                //设置选中项
                listAdapter.setSelectName(companyBean.getName());
                // Redraws the list so the check mark moves to the tapped row before the screen
                // closes.
                listAdapter.notifyDataSetChanged();
                // The code lets subscribers tell this pick apart from others. By default it is
                // CODE_COMPANY, while DepartmentActivity sends CODE_DEPARTMENT.
                EventCenter<CompanyResponse.CompanyBean> center = new EventCenter<CompanyResponse.CompanyBean>(getEventCode(), companyBean);
                EventBus.getDefault().post(center);
                // finish runs after post, so the event is already handed to EventBus when the
                // screen goes away.
                finish();
            }
        });
        loadData();
    }

    /**
     * Posts to getUrl. The MGS form field carries getRequestParams as JSON and is left out when
     * that returns null.
     */
    protected void loadData() {
        showLoadingDialog();
        PostFormBuilder builder = OkHttpUtils.post().url(getUrl());
        // getRequestParams is called a second time to build the value, so an override must return
        // the same data on each call. DepartmentActivity builds a new DepartmentRequest from the
        // same id each time.
        if (getRequestParams() != null) {
            builder.addParams("MGS", GsonUtils.gsonString(getRequestParams()));
        }
        builder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissLoadingDialog();
                        showToastShort("加载数据失败");
                    }

                    @Override
                    public void onResponse(Object response, int i) {
                        // The dialog closes before parsing, so it goes away whether parseData
                        // fills the list or shows a toast.
                        dismissLoadingDialog();
                        parseData(response);
                    }
                });
    }

    protected void parseData(Object response) {
        CompanyResponse companyResponse = GsonUtils.gsonToBean(response.toString(), CompanyResponse.class);
        // Only result "1" counts as success; otherwise the server message is shown as a toast, or
        // the load failure toast when the reply has no TiShi.
        if (companyResponse == null || companyResponse.getTiShi() == null) {
            showToastShort("加载数据失败");
        } else if (!companyResponse.getTiShi().getResult().equals("1")) {
            showToastShort(companyResponse.getTiShi().getMessage());
        } else {
            // The selection is set before the data is added, so the new rows are drawn with the
            // check mark already in place.
            if (!StringUtils.isEmpty(mGardenName)) {
                listAdapter.setSelectName(mGardenName);
            }
            listAdapter.clearAddData(companyResponse.getName());
        }
    }

    /**
     * These three hooks are the only points a subclass needs to change to reuse this screen for
     * another list.
     */
    protected int getEventCode() {
        return Contacts.CODE.CODE_COMPANY;
    }


    protected String getUrl() {
        return AppUrl.GETCOMPANY;
    }

    protected Object getRequestParams() {
        return null;
    }

    /**
     * Keeps its own selected name, separate from the activity field of the same name, and marks
     * the row whose company name equals it exactly.
     */
    class SelectListAdapter extends BaseListAdapter<CompanyResponse.CompanyBean> {
        private String mGardenName;

        public void setSelectName(String selectName) {
            mGardenName = selectName;
        }


        public SelectListAdapter(Context mContext, List<CompanyResponse.CompanyBean> mDatas) {
            super(mContext, R.layout.item_select, mDatas);

        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, CompanyResponse.CompanyBean companyBean) {
            ImageView ivIsSelected = (ImageView) helper.getView(R.id.ivIsSelected);
            // Both branches set visibility because row views may be reused for other positions.
            // Without the else branch, a reused row could keep a stale check mark.
            if (companyBean.getName().equals(mGardenName)) {
                ivIsSelected.setVisibility(View.VISIBLE);
            } else {
                ivIsSelected.setVisibility(View.GONE);
            }
            helper.setText(R.id.tvGardenName, companyBean.getName());
        }

    }
}
