/*
 * Builds a list of chosen people over several steps. The company, department and person text views
 * each open a picker screen, and each picker answers with an EventBus event that onEventComming
 * sorts by code. A new company clears the department, a department pick needs a company, and the
 * person picker needs a department and receives the ids of both. The picked people appear in a
 * four-column grid, where a tap removes one; the done item posts the whole grid list and closes
 * the screen.
 */
package org.selmetro.oa.examination;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvidex.everyenjoy.library.base.adapter.BaseRecyclerAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.adapter.listener.OnRecyclerItemClickListener;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.base.util.Trace;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.selmetro.oa.R;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.response.CompanyResponse;
import org.selmetro.oa.entity.response.PersonalResponse;

/**
 * Picks a company, then a department, then people, in that order, and posts the chosen people
 * under code CODE_SELECTPERSONAL.
 */
public class SelectPersonalActivity extends BaseActivity {


    @Bind(R.id.tvCompany)
    TextView tvCompany;
    @Bind(R.id.tvDepartment)
    TextView tvDepartment;
    @Bind(R.id.tvPersonal)
    TextView tvPersonal;
    @Bind(R.id.recyclerPersonal)
    RecyclerView recyclerPersonal;
    /**
     * Holds the people shown in the grid. Its list is what getInitNames reads and what the done
     * item posts.
     */
    private PersonalBeanAdapter beanAdapter;


    /**
     * Set only by a CODE_COMPANY event. Its id goes to the department picker and to the person
     * picker.
     */
    private CompanyResponse.CompanyBean companyBean;
    /**
     * Set by a CODE_DEPARTMENT event and reset to null when a new company arrives.
     */
    private CompanyResponse.CompanyBean departBean;
    /**
     * Starts as the list given to the adapter. It is later reassigned to each person event's list
     * and, on done, to the adapter's list.
     */
    private List<PersonalResponse.NameBean> personalBeans = new ArrayList<>();

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        if (eventCenter.getEventCode() == Contacts.CODE.CODE_COMPANY) {
            // The cast holds only if the sender posts a CompanyBean under this code.
            companyBean = (CompanyResponse.CompanyBean) eventCenter.getData();
            tvCompany.setText(companyBean.getName());
            // A department belongs to one company, so choosing another company drops the old
            // department and empties its text.
            departBean = null;
            tvDepartment.setText("");
        } else if (eventCenter.getEventCode() == Contacts.CODE.CODE_DEPARTMENT) {
            departBean = (CompanyResponse.CompanyBean) eventCenter.getData();
            tvDepartment.setText(departBean.getName());
        } else if (eventCenter.getEventCode() == Contacts.CODE.CODE_PERSONAL) {
            // The people list from PersonalActivity is appended to the adapter, leaving out the
            // people already picked, whom PersonalActivity shows marked and hands back again.
            personalBeans = (List<PersonalResponse.NameBean>) eventCenter.getData();
            // For example, a grid of [A, B] and a returned [A, B, C] give added [C] and a grid of
            // [A, B, C]. Only additions happen here: someone un-ticked in PersonalActivity stays
            // in the grid until they are tapped here.
            ArrayList<String> picked = getInitNames();
            List<PersonalResponse.NameBean> added = new ArrayList<>();
            for (PersonalResponse.NameBean bean : personalBeans) {
                if (!picked.contains(bean.getName())) {
                    added.add(bean);
                }
            }
            beanAdapter.addMoreDatas(added);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_personal;
    }

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        setTitle("请选择");
        beanAdapter = new PersonalBeanAdapter(recyclerPersonal, personalBeans);
        // Four people to each grid row.
        recyclerPersonal.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerPersonal.setItemAnimator(new DefaultItemAnimator());
        beanAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ViewGroup parent, View itemView, final int position) {
                // A tap removes that person from the grid at once, with no confirmation.
                beanAdapter.removeItem(position);
            }
        });
        recyclerPersonal.setAdapter(beanAdapter);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.done) {
                    // Reads the adapter's own list, so people removed by taps are already gone
                    // from it.
                    personalBeans = beanAdapter.getDatas();
                    if (personalBeans == null || personalBeans.isEmpty()) {
                        showToastShort("请将信息填写完整！");
                    } else {
                        for (int i = 0; i < personalBeans.size(); i++) {
                            // Logs each person with its index before posting.
                            Trace.d(i + "--------" + personalBeans.get(i).toString());
                        }
                        // Receivers must listen for code CODE_SELECTPERSONAL to get the picked
                        // people.
                        EventCenter<List<PersonalResponse.NameBean>> eventCenter = new EventCenter<>(Contacts.CODE.CODE_SELECTPERSONAL, personalBeans);
                        EventBus.getDefault().post(eventCenter);
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.tvCompany, R.id.tvDepartment, R.id.tvPersonal})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvCompany:
                // A non-empty current name is passed under "mGardenName" as a single string. The
                // person case below passes a string list under the same key, which is the form
                // PersonalActivity reads.
                if (!StringUtils.isEmpty(tvCompany.getText().toString())) {
                    bundle.putString("mGardenName", tvCompany.getText().toString());
                }
                bundle.putString("title", "选择公司");
                readyGo(CompanyListActivity.class, bundle);
                break;
            case R.id.tvDepartment:
                // Without a company there is no id to send, so the department picker does not
                // open.
                if (companyBean == null) {
                    showToastShort("请选择公司！");
                } else {
                    if (!StringUtils.isEmpty(tvDepartment.getText().toString())) {
                        bundle.putString("mGardenName", tvDepartment.getText().toString());
                    }
                    bundle.putString("title", "选择部门");
                    // The department picker receives the company id under "id".
                    bundle.putString("id", companyBean.getId());
                    readyGo(DepartmentActivity.class, bundle);
                }
                break;
            case R.id.tvPersonal:
                // In this screen's flow a department can only be chosen after a company, and a new
                // company clears it, so a set departBean comes with the companyBean whose id is
                // read below.
                if (departBean == null) {
                    showToastShort("请按顺序选择");
                } else {
                    if (!StringUtils.isEmpty(tvPersonal.getText().toString())) {
                        // Passes every grid name so that PersonalActivity shows those people
                        // ticked. PersonalActivity hands them back too, and onEventComming skips
                        // them.
                        bundle.putStringArrayList("mGardenName", getInitNames());
                    }
                    bundle.putString("title", "选择人员");
                    bundle.putString("companyId", companyBean.getId());
                    bundle.putString("departmentsId", departBean.getId());
                    readyGo(PersonalActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the names in grid order, one entry per row, so a repeated name appears once for
     * each of its rows. An empty grid gives an empty list.
     */
    private ArrayList<String> getInitNames() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < beanAdapter.getDatas().size(); i++) {
            names.add(beanAdapter.getDatas().get(i).getName());
        }
        return names;
    }


    class PersonalBeanAdapter extends BaseRecyclerAdapter<PersonalResponse.NameBean> {

        /**
         * Returns the adapter's live list rather than a copy, so the posted list and the grid
         * share it.
         */
        public List<PersonalResponse.NameBean> getDatas() {
            return mDatas;
        }

        public PersonalBeanAdapter(RecyclerView recyclerView, List<PersonalResponse.NameBean> data) {
            super(recyclerView, R.layout.item_personal, data);
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, PersonalResponse.NameBean item) {
            helper.setText(R.id.tvUserName, item.getName());
        }
    }


}
