/*
 * Shows the people of one company department as a list with a tick on each picked row, and returns
 * the ticked people. The extras give the title, the two ids for a PersonalRequest and the names
 * picked earlier. parseData hands those names and the loaded rows to SelectListAdapter. Tapping a
 * row toggles its name in the adapter and redraws the list. The done item collects the ticked
 * rows, posts them on EventBus under getEventCode and closes the screen.
 */
package org.selmetro.oa.examination;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.R;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.request.PersonalRequest;
import org.selmetro.oa.entity.response.PersonalResponse;

/**
 * Person picker built on the company list screen: it reuses that screen's loading through getUrl,
 * getRequestParams and parseData, and only changes the request, the rows and the result.
 */
public class PersonalActivity extends CompanyListActivity {

    /**
     * Names picked before this screen opened. When the list is non-empty, parseData hands this
     * same list object to the adapter, so later toggles in the adapter change it as well.
     */
    private List<String> names = new ArrayList<>();
    private String companyId;
    private String departmentsId;
    private SelectListAdapter listAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getStringArrayList returns null when the caller put no "mGardenName" list, which is why
        // parseData checks names for null before using it.
        names = extras.getStringArrayList("mGardenName");
        title = extras.getString("title");
        companyId = extras.getString("companyId");
        departmentsId = extras.getString("departmentsId");
    }

    @Override
    protected Object getRequestParams() {
        // The two ids from the extras decide whose people the request asks for. Either id is null
        // if its extra was missing.
        return new PersonalRequest(companyId, departmentsId);
    }

    @Override
    protected String getUrl() {
        return AppUrl.GETPERSONAL;
    }

    @Override
    protected int getEventCode() {
        // SelectPersonalActivity answers this code by adding the posted people to its own grid.
        return Contacts.CODE.CODE_PERSONAL;
    }

    @Override
    protected void initViewAndData() {
        setTitle(title);
        // The header view takes list position 0, which shifts every adapter row down by one in the
        // row click listener.
        View headView = getLayoutInflater().inflate(R.layout.header_layout, null);
        headView.setOnClickListener(null);
        listView = (ListView) findViewById(R.id.listInfo);
        listView.addHeaderView(headView);
        // The adapter starts with no rows; the rows arrive when parseData calls clearAddData.
        listAdapter = new SelectListAdapter(this, null);
        listView.setAdapter(listAdapter);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.done) {
                    List<PersonalResponse.NameBean> nameBeans = listAdapter.getNameBeanList();
                    // The result is read from nameBeanList, which holds every row whose name is
                    // picked, drawn or not.
                    if (nameBeans.size() < 1) {
                        showToastShort("请选择人员");
                    } else {
                        // The posted list is the adapter's own nameBeanList, not a copy.
                        EventCenter<List<PersonalResponse.NameBean>> eventCenter = new EventCenter<>(getEventCode(), nameBeans);
                        EventBus.getDefault().post(eventCenter);
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so adapter item n sits at list position n + 1. For
                // example, tapping list position 3 toggles adapter item 2.
                PersonalResponse.NameBean nameBean = listAdapter.getItem(position - 1);
                listAdapter.setSelectName(nameBean.getName());
                // Redrawing runs fillData on the visible rows, which shows or hides each tick and
                // updates nameBeanList.
                listAdapter.notifyDataSetChanged();
            }
        });
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_picker supplies the done item that the toolbar listener handles.
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void parseData(Object object) {
        PersonalResponse response = GsonUtils.gsonToBean(object.toString(), PersonalResponse.class);
        // A result of "1" means success; any other value shows the server's message (a reply
        // without TiShi the load failure toast) and leaves the list as it was.
        if (response == null || response.getTiShi() == null) {
            showToastShort("加载数据失败");
        } else if (!response.getTiShi().getResult().equals("1")) {
            showToastShort(response.getTiShi().getMessage());
        } else {
            // The preset names go in before the rows, so the rows are drawn with their ticks
            // already set. With no preset names, the adapter keeps its own empty list.
            if (names != null && names.size() > 0) {
                listAdapter.setNames(names);
            }
            listAdapter.clearAddData(response.getName());
        }
    }

    /**
     * names holds the picked names; fillData and getNameBeanList keep nameBeanList in step with
     * the rows whose name is in it.
     */
    class SelectListAdapter extends BaseListAdapter<PersonalResponse.NameBean> {
        /**
         * Names are matched to rows by name alone, so two rows with the same name are ticked or
         * cleared together.
         */
        private List<String> names = new ArrayList<>();
        /**
         * Holds the rows whose name is picked, each row at most once, as found by fillData and
         * getNameBeanList.
         */
        private List<PersonalResponse.NameBean> nameBeanList = new ArrayList<>();

        public SelectListAdapter(Context context, List<PersonalResponse.NameBean> mDatas) {
            super(context, R.layout.item_select, mDatas);
        }

        /**
         * Walks every loaded row: a row whose name is not picked is dropped, and a row whose name
         * is picked is added if absent. For example, rows A, B, C with names [B] and nameBeanList
         * [A] end as [B]. A picked name that matches no row adds nothing.
         */
        public List<PersonalResponse.NameBean> getNameBeanList() {
            for (PersonalResponse.NameBean item : mDatas) {
                if (!names.contains(item.getName())) {
                    nameBeanList.remove(item);
                } else if (!nameBeanList.contains(item)) {
                    nameBeanList.add(item);
                }
            }
            return nameBeanList;
        }

        /**
         * Toggles a name: a name already in the list is removed and any other name is added. For
         * example, [A] with B gives [A, B], and then A gives [B].
         */
        public void setSelectName(String gardenName) {
            if (names.contains(gardenName)) {
                names.remove(gardenName);
            } else {
                names.add(gardenName);
            }
        }

        /**
         * Keeps the caller's list object instead of copying it.
         */
        public void setNames(List<String> names) {
            this.names = names;
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, PersonalResponse.NameBean item) {
            ImageView imageView = helper.getView(R.id.ivIsSelected);
            // Both branches set the tick's visibility because row views are reused for other
            // items, so a tick left over from an earlier row has to be cleared.
            if (names.contains(item.getName())) {
                imageView.setVisibility(View.VISIBLE);
                if (!nameBeanList.contains(item)) {
                    nameBeanList.add(item);
                }
            } else {
                imageView.setVisibility(View.GONE);
                if (nameBeanList.contains(item)) {
                    nameBeanList.remove(item);
                }
            }
            helper.setText(R.id.tvGardenName, item.getName());
        }
    }

}
