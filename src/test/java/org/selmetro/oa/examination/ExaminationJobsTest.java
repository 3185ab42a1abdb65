/*
 * Robolectric tests that log in through HomeActivity and drive the examination screens: the
 * pending and approved lists, their attachment swipe action, the detail screen with opinions and
 * countersign rows, the next-step and people pickers, search, the type popup and submission.
 * home() sets the shared fields home, pending and approved, and most tests call it first. The
 * helpers below tap rows, dialogs and pickers, then read back toasts, row titles and screen text.
 * While a block opened with answer(...) is open, server replies come from its lambda, which is how
 * the failure paths are reached.
 */
package org.selmetro.oa.examination;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvidex.everyenjoy.library.db.NiceDB;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selmetro.oa.EditTextActivity;
import org.selmetro.oa.FileListActivity;
import org.selmetro.oa.HomeActivity;
import org.selmetro.oa.JobTest;
import org.selmetro.oa.R;
import org.selmetro.oa.SearchActivity;
import org.selmetro.oa.entity.response.PendingResponse.XinXiBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The examination lists, their detail screens and the approval workflow. */
public class ExaminationJobsTest extends JobTest {

    /**
     * Titles of the three seeded pending items, in the order the pending list shows them; the
     * search test types part of each, from its third to its sixth character.
     */
    private static final String T1 = "关于五一期间运营安排的通知", T2 = "关于开展安全大检查的通知", T3 = "关于调整列车时刻的通知";
    /**
     * Set by home(): the activity after login, and the list views of examination pages 0 and 1.
     */
    private HomeActivity home;
    private ListView pending, approved;

    /**
     * Every helper that reads pending or approved needs this first; it returns only after both
     * lists have loaded, with 3 pending rows and 1 approved row.
     */
    private void home() {
        home = login();
        pending = list(0);
        approved = list(1);
        await(() -> rows(pending) == 3 && rows(approved) == 1);
    }

    private Fragment page(int i) {
        // Pages are the child fragments of the fragment tagged ExaminationFragment, in the order
        // getFragments() gives them: 0 is pending and 1 is approved, as home() uses them.
        return home.getSupportFragmentManager().findFragmentByTag("ExaminationFragment").getChildFragmentManager().getFragments().get(i);
    }

    private ListView list(int i) {
        return page(i).getView().findViewById(R.id.listView);
    }

    private static int rows(ListView l) {
        // Position 0 is the search header, so an adapter count of 4 gives 3 rows. With no adapter
        // yet the result is -1, which keeps await conditions such as rows(pending) == 3 false
        // until a load arrives.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - 1;
    }

    /** Row i below the search header. */
    private static View row(ListView l, int i) {
        // Builds a new view through the adapter instead of finding the one on screen, so a test
        // can reach any row's views without layout or scrolling.
        return l.getAdapter().getView(i + 1, null, l);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Titles in order, "*" where the unread animation shows. */
    private static String titles(ListView l) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows(l); i++) {
            // For example "A*;B;" when A's ivReadStatus is visible and B's is not; row(l, i) is
            // built twice, once for each view that is read.
            s.append(text(row(l, i), R.id.tvExTitle)).append(row(l, i).findViewById(R.id.ivReadStatus).getVisibility() == View.VISIBLE ? "*;" : ";");
        }
        return s.toString();
    }

    private <T extends Activity> T open(ListView l, int i, Class<T> type) {
        // Position and id are i + 1 to step over the header row.
        l.performItemClick(row(l, i), i + 1, i + 1);
        T a = next(home, type);
        // The detail screen is returned only once its content layout exists.
        await(() -> a.findViewById(R.id.layoutExaminationContent) != null);
        return a;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap; ButterKnife ignores a second tap until the looper has run. */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** The toolbar's done item, as the toolbar hands it on. */
    private static void done(Activity a) {
        // Idles the same way click does, so a done that follows right after a tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
    }

    /** Picks item i in the list dialog now showing; returns its items. */
    private static String pick(int i) {
        // A one-slot array, so the await lambda can keep the dialog it found.
        MaterialDialog[] d = new MaterialDialog[1];
        // The list and its adapter can appear after the dialog itself shows, so all four
        // conditions are awaited together.
        await(() -> (d[0] = (MaterialDialog) ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && d[0].getListView() != null && d[0].getListView().getAdapter() != null);
        ListView l = d[0].getListView();
        StringBuilder s = new StringBuilder();
        // Items are joined with ';' and read before the click, e.g. "会签;会审;领导签发;结束;" for the
        // next-step dialog.
        for (int k = 0; k < l.getAdapter().getCount(); k++) {
            s.append(l.getAdapter().getItem(k)).append(';');
        }
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        // A pick must close the dialog; a dialog that is still open fails the test here.
        assertFalse(d[0].isShowing());
        return s.toString();
    }

    private static void choose(Activity a, int i) {
        ListView l = a.findViewById(R.id.listInfo);
        // listInfo also has a header at position 0, so choosing item i needs more than i + 1
        // entries and clicks position i + 1.
        await(() -> l.getAdapter().getCount() > i + 1);
        l.performItemClick(l.getAdapter().getView(i + 1, null, l), i + 1, i + 1);
    }

    /** The opinion editor: the toast for empty text, else the opinion row's name, text and time. */
    private static String opinion(PendingExamActivity a, String text) {
        click(a, R.id.layoutInputOpinion);
        EditTextActivity e = next(a, EditTextActivity.class);
        type(e, R.id.etContent, text);
        done(e);
        // With empty text the editor stays open, and its toast is the result.
        if (text.isEmpty()) {
            assertFalse(e.isFinishing());
            return toast();
        }
        assertTrue(e.isFinishing());
        // Robolectric does not carry a finished activity's result back to its caller, so the
        // editor's result code and intent are handed to the detail screen here.
        shadowOf(a).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        ViewGroup rows = a.findViewById(R.id.layoutApproval);
        // The opinion just entered is the last row under layoutApproval.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        return text(row, R.id.tvExamName) + "|" + text(row, R.id.tvExamContent) + "|" + text(row, R.id.tvExamTime);
    }

    /**
     * Company, department and person pickers, the person picker once for each person, then done:
     * the names on tvSelectPersonal.
     */
    private static String people(PendingExamActivity a, int dept, int... persons) {
        click(a, R.id.tvSelectPersonal);
        SelectPersonalActivity s = next(a, SelectPersonalActivity.class);
        // Always the first company; dept is a department index, and each persons value is an index
        // in the person picker.
        click(s, R.id.tvCompany);
        choose(next(s, CompanyListActivity.class), 0);
        click(s, R.id.tvDepartment);
        choose(next(s, DepartmentActivity.class), dept);
        for (int person : persons) {
            // Each person needs its own trip through PersonalActivity, which must finish on done.
            click(s, R.id.tvPersonal);
            PersonalActivity p = next(s, PersonalActivity.class);
            choose(p, person);
            done(p);
            assertTrue(p.isFinishing());
        }
        // The company field must show the first company's name before the picker is closed with
        // done.
        assertEquals("地铁集团", text(s.getWindow().getDecorView(), R.id.tvCompany));
        done(s);
        assertTrue(s.isFinishing());
        // One person shows that person's name; two show the first name followed by a count, as in
        // the second round of nextStepThenPersonOrPeople.
        return text(a.getWindow().getDecorView(), R.id.tvSelectPersonal);
    }

    private static void submitted(PendingExamActivity a) {
        // A submit counts as done only when the detail screen finishes and the success toast
        // shows.
        click(a, R.id.btnSubmit);
        await(a::isFinishing);
        assertEquals("操作成功！", toast());
    }

    /** The type popup under the examination tab, as a user picks from it. */
    private void category(int i) {
        click(home, R.id.layoutExamination);
        // The popup's content is taken as a ListView; picking item i switches the category that
        // the pending list then shows.
        ListView l = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    private static Intent viewed() {
        Intent[] i = new Intent[1];
        // The next activity started anywhere in the app; it is awaited because the viewer does not
        // start at once.
        await(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, i[0].getAction());
        // File.length() is 0 for a file that does not exist, so this also checks that the
        // attachment is on disk where the intent points.
        assertTrue(new File(i[0].getData().getPath()).length() > 0);
        return i[0];
    }

    /**
     * All three rows start unread, with T1 first. The click at position 2 (row 1) only records the
     * intent carrying rowId 1002, because the started activity is never built. Refreshing page 0
     * through its listener then shows T2 as read, and the local "pending" table holds exactly that
     * one row with isRead '1'.
     */
    @Test
    public void pendingListIsStoredNewestFirstAndOpeningMarksRead() {
        home();
        assertEquals(T1 + "*;" + T2 + "*;" + T3 + "*;", titles(pending));
        pending.performItemClick(row(pending, 1), 2, 2);
        assertEquals("1002", shadowOf(home).getNextStartedActivity().getStringExtra("rowId"));
        ((SwipeRefreshLayout.OnRefreshListener) page(0)).onRefresh();
        await(() -> titles(pending).equals(T1 + "*;" + T2 + ";" + T3 + "*;"));
        List<XinXiBean> db = NiceDB.create(home, "pending").findAllByWhere(XinXiBean.class, "isRead='1'");
        assertEquals(1, db.size());
        assertEquals("1002", db.get(0).getRowId());
    }

    /**
     * The approved detail hides both the editor and the footer, and it lists the opinions of both
     * steps in order; screen(a) also serves as the failure message.
     */
    @Test
    public void approvedRowOpensReadOnlyDetail() {
        home();
        assertEquals("关于春季消防演练的通知;", titles(approved));
        AlreadyApproveDetailActivity a = open(approved, 0, AlreadyApproveDetailActivity.class);
        assertFalse(shown(a, R.id.layoutEditor));
        assertFalse(shown(a, R.id.layoutFootView));
        assertTrue(screen(a), screen(a).contains("[李娜] [请审核] [2024-03-10 10:00] [张伟] [同意] [2024-03-11 09:00]"));
    }

    /**
     * The row's delete view of the swipe layout opens attachments. Row 0 has two files and goes
     * through FileListActivity, built from the recorded intent and then recreated. A row with one
     * file opens it directly, and rows with none, in either list, show a toast. Write-storage
     * permission is granted up front because the opened files are checked on disk.
     */
    @Test
    public void swipeActionOpensTheRowsAttachments() throws Exception {
        home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(pending, 0).findViewById(R.id.tv_item_bgaswipe_delete).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        // recreated, as on rotation, the screen still lists the files
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, started[0]).setup().recreate().get();
        ListView l = files.findViewById(R.id.listInfo);
        assertEquals(2, l.getAdapter().getCount());
        // Of the two entries, position 1 is duty.xls.
        l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
        assertTrue(viewed().getData().toString().endsWith("/selmetro/oa/file/duty.xls"));
        row(pending, 1).findViewById(R.id.tv_item_bgaswipe_delete).performClick();
        assertTrue(viewed().getData().toString().endsWith("/selmetro/oa/file/check.doc"));
        row(pending, 2).findViewById(R.id.tv_item_bgaswipe_delete).performClick();
        await(() -> "该审批没有附件可以查看！".equals(toast()));
        // Reset so that the next await sees only a new toast, not the earlier identical one.
        ShadowToast.reset();
        row(approved, 0).findViewById(R.id.tv_item_bgaswipe_delete).performClick();
        await(() -> "该审批没有附件可以查看！".equals(toast()));
        // Every reply is an empty object with no TiShi status block, so the swipe action in both
        // lists ends with the load-failure toast.
        try (AutoCloseable noStatus = answer((query, form) -> "{}")) {
            for (ListView list : new ListView[] {pending, approved}) {
                ShadowToast.reset();
                row(list, 0).findViewById(R.id.tv_item_bgaswipe_delete).performClick();
                await(() -> "加载数据失败！".equals(toast()));
            }
        }
    }

    /**
     * The first row's detail has one countersign row, and its opinions and the countersign print
     * in that order. Inside the first answer block the detail cannot get its countersign data and
     * opens a retry dialog. That dialog's positive button is pressed after the block closes, and
     * it loads the row. When the other replies are "{}", the countersign section stays empty.
     */
    @Test
    public void pendingDetailShowsOpinionsCountersignAndRetry() throws Exception {
        home();
        PendingExamActivity a = open(pending, 0, PendingExamActivity.class);
        await(() -> ((ViewGroup) a.findViewById(R.id.layoutJointly)).getChildCount() == 1);
        assertTrue(screen(a), screen(a).contains("[审批意见] [李娜] [请审核] [2024-04-25 09:30] [会签意见] [王强] [同意] [2024-04-25 11:00]"));
        PendingExamActivity b;
        MaterialDialog[] d = new MaterialDialog[1];
        try (AutoCloseable countersignFails = answer((query, form) -> query.endsWith("GetWCFaWen")
                ? "{\"TiShi\":{\"result\":\"1\"},\"type\":\"0\",\"huiQianBiaoShi\":1,\"XinXi\":[]}" : null)) {
            b = open(pending, 0, PendingExamActivity.class);
            // The dialog is taken only once its message text has been set.
            await(() -> (d[0] = (MaterialDialog) ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].getContentView().getText().length() > 0);
        }
        assertEquals("获取会签数据失败，是否重新获取？", d[0].getContentView().getText().toString());
        d[0].getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> ((ViewGroup) b.findViewById(R.id.layoutJointly)).getChildCount() == 1);
        assertTrue(screen(b).contains("[王强] [同意]"));
        try (AutoCloseable countersignNoStatus = answer((query, form) -> query.endsWith("GetWCFaWen")
                ? "{\"TiShi\":{\"result\":\"1\"},\"type\":\"0\",\"huiQianBiaoShi\":1,\"XinXi\":[]}" : "{}")) {
            PendingExamActivity c = open(pending, 0, PendingExamActivity.class);
            settle();
            assertEquals(0, ((ViewGroup) c.findViewById(R.id.layoutJointly)).getChildCount());
        }
    }

    /**
     * Empty text is refused with a toast. Otherwise the new opinion row shows the logged-in user's
     * name, the text and a time of the form four-digit year, month and day, then hours, minutes
     * and seconds.
     */
    @Test
    public void opinionComesBackFromTheEditor() {
        home();
        PendingExamActivity a = open(pending, 0, PendingExamActivity.class);
        assertEquals("输入的内容不能为空！", opinion(a, ""));
        String row = opinion(a, "同意发布");
        assertTrue(row, row.matches("张伟\\|同意发布\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /**
     * People cannot be chosen before a next step. Step 3, the last in the list, hides the people
     * row. Step 2 takes one person from a dialog of two. Step 0 resets the handler to the prompt
     * and takes people through the three pickers.
     */
    @Test
    public void nextStepThenPersonOrPeople() {
        home();
        PendingExamActivity a = open(pending, 0, PendingExamActivity.class);
        click(a, R.id.tvSelectPersonal);
        assertEquals("请按顺序操作！", toast());
        click(a, R.id.tvSelectNext);
        pick(3);
        assertFalse(shown(a, R.id.layoutSelectPersonal));
        click(a, R.id.tvSelectNext);
        assertEquals("会签;会审;领导签发;结束;", pick(2));
        assertTrue(shown(a, R.id.layoutSelectPersonal));
        click(a, R.id.tvSelectPersonal);
        assertEquals("张伟;赵敏;", pick(1));
        assertTrue(screen(a).contains("[下一步] [领导签发] [办理人] [赵敏]"));
        click(a, R.id.tvSelectNext);
        pick(0);
        assertTrue(screen(a).contains("[下一步] [会签] [办理人] [请选择]"));
        assertEquals("王强", people(a, 1, 0));
        // a second round in the same department gets the first pick back marked: kept once
        assertEquals("张伟等2人", people(a, 0, 0, 1));
    }

    /**
     * Runs without home(). PersonalActivity starts with the last of 40 staff already picked
     * through mGardenName, a row far off screen. Pressing done with no tap still returns that
     * pick, first in the list of the SelectPersonalActivity built earlier. The 41 entries are the
     * 40 staff plus the header. A company list answered with "{}" shows the load-failure toast.
     */
    @Test
    public void pickersKeepOffScreenPicksAndRefuseRepliesWithoutStatus() throws Exception {
        StringBuilder staff = new StringBuilder("{TiShi:{result:'1'},Name:[{id:'0',name:'员工0'}");
        for (int i = 1; i < 40; i++) {
            staff.append(",{id:'").append(i).append("',name:'员工").append(i).append("'}");
        }
        try (AutoCloseable server = answer((query, form) -> query.endsWith("GetFaWenThreeRen") ? staff + "]}" : "{}")) {
            SelectPersonalActivity s = Robolectric.buildActivity(SelectPersonalActivity.class).setup().get();
            Intent i = new Intent().putExtra("title", "选择人员").putExtra("companyId", "1").putExtra("departmentsId", "11")
                    .putStringArrayListExtra("mGardenName", new ArrayList<>(Arrays.asList("员工39")));
            PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class, i).setup().get();
            ListView l = p.findViewById(R.id.listInfo);
            await(() -> l.getAdapter().getCount() == 41);
            done(p);
            assertTrue(p.isFinishing());
            RecyclerView picked = s.findViewById(R.id.recyclerPersonal);
            assertEquals("员工39", ((SelectPersonalActivity.PersonalBeanAdapter) picked.getAdapter()).getDatas().get(0).getName());

            Robolectric.buildActivity(CompanyListActivity.class, new Intent().putExtra("title", "选择公司")).setup();
            await(() -> "加载数据失败".equals(toast()));
        }
    }

    /**
     * Each search starts with a tap on the header and types four characters from the title's third
     * onward, e.g. "开展安全" for T2. Only that title remains afterward, so the second search filters
     * the whole list rather than the first search's result.
     */
    @Test
    public void searchesFilterTheWholePendingList() {
        home();
        for (String title : new String[] {T2, T3}) {
            pending.getAdapter().getView(0, null, pending).performClick();
            SearchActivity s = next(home, SearchActivity.class);
            type(s, R.id.etSearchContent, title.substring(2, 6));
            click(s, R.id.layoutSearching);
            await(() -> titles(pending).equals(title + "*;"));
        }
    }

    /**
     * The corner count drops from 7 to 6. With step 2 and the second person picked, T1 moves to
     * the top of the approved list without the unread star.
     */
    @Test
    public void submitMovesTheItemToApproved() {
        home();
        assertEquals("7", text(home.getWindow().getDecorView(), R.id.tvCornerList));
        PendingExamActivity a = open(pending, 0, PendingExamActivity.class);
        opinion(a, "同意发布");
        click(a, R.id.tvSelectNext);
        pick(2);
        click(a, R.id.tvSelectPersonal);
        pick(1);
        submitted(a);
        await(() -> rows(pending) == 2 && rows(approved) == 2);
        assertEquals(T2 + "*;" + T3 + "*;", titles(pending));
        assertEquals(T1 + ";关于春季消防演练的通知;", titles(approved));
        await(() -> text(home.getWindow().getDecorView(), R.id.tvCornerList).equals("6"));
    }

    /**
     * Row 1 (T2) shows no step picker but still needs an opinion. Once T2 is gone, row 1 is T3,
     * which shows neither the opinion input nor the picker and submits as it is; pending then
     * holds 1 row and approved holds 3.
     */
    @Test
    public void submitCirculationAndReturnedCirculation() {
        home();
        PendingExamActivity a = open(pending, 1, PendingExamActivity.class);
        assertFalse(shown(a, R.id.layoutSelect));
        click(a, R.id.btnSubmit);
        assertEquals("请填写意见", toast());
        opinion(a, "已阅");
        submitted(a);
        await(() -> titles(pending).equals(T1 + "*;" + T3 + "*;"));
        PendingExamActivity b = open(pending, 1, PendingExamActivity.class);
        assertFalse(shown(b, R.id.layoutInputOpinion));
        assertFalse(shown(b, R.id.layoutSelect));
        submitted(b);
        await(() -> rows(pending) == 1 && rows(approved) == 3);
    }

    /**
     * Submit is refused until there is an opinion, and then until the step's people are set, for
     * both step 2 and step 0. Category 1 goes through step 1 with a picked person, and category 2
     * goes through step 3 with none; each leaves its pending list empty.
     */
    @Test
    public void submitAlongEachStepTypeWithMissingInput() {
        home();
        PendingExamActivity a = open(pending, 0, PendingExamActivity.class);
        click(a, R.id.btnSubmit);
        assertEquals("请填写意见", toast());
        opinion(a, "同意");
        click(a, R.id.btnSubmit);
        assertEquals("请将信息填写完整", toast());
        click(a, R.id.tvSelectNext);
        pick(2);
        click(a, R.id.btnSubmit);
        assertEquals("请将信息填写完整", toast());
        click(a, R.id.tvSelectNext);
        pick(0);
        click(a, R.id.btnSubmit);
        assertEquals("请将信息填写完整", toast());
        assertEquals("张伟", people(a, 0, 0));
        submitted(a);
        // countersigned by the user himself: the new row at the next step comes back first, unread
        await(() -> titles(pending).equals(T1 + "*;" + T2 + "*;" + T3 + "*;"));
        // Position 1 is the first row past the header, which is now the new row r1.
        assertEquals("r1", ((XinXiBean) pending.getAdapter().getItem(1)).getRowId());

        category(1);
        await(() -> titles(pending).equals("关于票价调整的公告*;"));
        PendingExamActivity b = open(pending, 0, PendingExamActivity.class);
        opinion(b, "同意");
        click(b, R.id.tvSelectNext);
        pick(1);
        assertEquals("王强", people(b, 1, 0));
        submitted(b);
        await(() -> rows(pending) == 0 && rows(approved) == 1);

        category(2);
        await(() -> titles(pending).equals("五月份设备采购资金申请*;"));
        PendingExamActivity c = open(pending, 0, PendingExamActivity.class);
        opinion(c, "同意");
        click(c, R.id.tvSelectNext);
        pick(3);
        assertFalse(shown(c, R.id.layoutSelectPersonal));
        submitted(c);
        await(() -> rows(pending) == 0 && rows(approved) == 1);
    }
}
