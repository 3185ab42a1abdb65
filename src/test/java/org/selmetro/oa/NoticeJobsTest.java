/*
 * Drives the notices tab of the home screen against the test server. It covers two lists (notices
 * and announcements), found as child fragments of the tab's parent fragment and read row by row
 * through their adapters, plus their detail screens, attachment downloads, the search screen, and
 * the error view shown when the server is stopped. The helpers share the field home, which list()
 * sets on first use; the first call to rows, tap or list in a test therefore logs in and opens the
 * tab, and later calls reuse it. LISTS and DETAILS are indexed alike: 0 is notices, 1 is
 * announcements.
 */
package org.selmetro.oa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvidex.everyenjoy.library.base.widget.BrowserLayout;

import java.io.File;
import java.nio.file.Files;

import oaserver.OaServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.fragment.base.BaseListFragment;
import org.selmetro.oa.fragment.notice.Affiche;
import org.selmetro.oa.fragment.notice.NoticeFragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The notice and announcement lists, their details and attachments, search, errors. */
public class NoticeJobsTest extends JobTest {

    /**
     * Titles the two lists are expected to show, in order; N1 and A1 arrive unread, N2 and A2
     * read.
     */
    private static final String N1 = "关于五一劳动节放假的通知", N2 = "关于开展职工体检的通知",
            A1 = "关于新线开通试运营的公告", A2 = "关于车站夜间施工的公告";
    private static final Class<?>[] LISTS = {NoticeFragment.class, Affiche.class};
    private static final Class<?>[] DETAILS = {NoticeDetailActivity.class, AfficheDetailActivity.class};
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** Logs in once and opens the notices tab; list 0 notices, 1 announcements. */
    private BaseListFragment list(int i) {
        // The login happens lazily, once per test; failedLoadShowsErrorViewAndReloadLoadsAgain
        // instead calls notices itself so it can stop the server between login and opening the
        // tab.
        if (home == null) {
            notices(login());
        }
        // The lists live in the child fragment manager of the fragment tagged
        // NoticeParentFragment, not in the activity's own manager, so they are looked up there by
        // class.
        Fragment parent = home.getSupportFragmentManager().findFragmentByTag("NoticeParentFragment");
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (LISTS[i].isInstance(f)) {
                return (BaseListFragment) f;
            }
        }
        throw new AssertionError("no list " + i);
    }

    private void notices(HomeActivity h) {
        home = h;
        home.findViewById(R.id.tvNotice).performClick();
        await(() -> true);
    }

    private ListView lv(int i) {
        return notNull(list(i).getView().findViewById(R.id.listView));
    }

    /** Rows under the header, "*" before an unread one; waits for the first load. */
    private String rows(int i) {
        ListView lv = lv(i);
        // A count above 1 is required because position 0 is the header (the row search() clicks to
        // open SearchActivity), so a loaded list holds at least two entries.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        assertEquals(1, lv.getHeaderViewsCount());
        StringBuilder s = new StringBuilder();
        // Starts at 1 to skip the header: with two notices loaded the count is 3, and positions 1
        // and 2 are read.
        for (int p = 1; p < lv.getAdapter().getCount(); p++) {
            View row = lv.getAdapter().getView(p, null, lv);
            // Unread is read from the visibility of the read-status icon, which gives "*" when
            // visible and nothing otherwise.
            s.append(row.findViewById(R.id.ivReadStatus).getVisibility() == View.VISIBLE ? "*" : "")
                    .append(((TextView) row.findViewById(R.id.tvTitle)).getText()).append(';');
        }
        return s.toString();
    }

    private void tap(int i, int position) {
        // rows() is called first so the list has loaded before a position is clicked; position 1
        // is the first real row.
        rows(i);
        ListView lv = lv(i);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** The detail screen the list opened, its answer shown and its page finished. */
    private Activity detail(int i) {
        // The activity started from home is taken as the detail screen, so DETAILS[i] must match
        // the list index tapped.
        Activity d = next(home, DETAILS[i].asSubclass(Activity.class));
        // A non-empty time field shows that the detail reply has been bound to the screen.
        await(() -> ((TextView) d.findViewById(R.id.tvDetailTime)).length() > 0);
        WebView web = ((BrowserLayout) d.findViewById(R.id.blDetail)).getWebView();
        // Robolectric's WebView loads nothing by itself, so the client's onPageFinished is invoked
        // by hand to let the screen react to a finished page.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        return d;
    }

    private Intent viewed() {
        // The one-element array lets the lambda keep the intent it polled; each poll takes an
        // intent off the application's queue of started activities.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void listsShowRowsWithUnreadMarks() {
        // Only the first row of each list carries the unread mark.
        assertEquals("*" + N1 + ";" + N2 + ";", rows(0));
        assertEquals("*" + A1 + ";" + A2 + ";", rows(1));
        assertEquals("通知公告", home.getTitle());
    }

    @Test
    public void unreadRowIsMarkedReadThenDetailShows() {
        String[][] want = {{N1, "单位：办公室", "时间：2024-04-28 10:00", "放假安排.doc", "五月一日至五日放假"},
                {A1, "单位:运营分公司", "时间:2024-04-26 16:30", "试运营方案.doc", "新线将于五月十日试运营"}};
        for (int i : new int[] {0, 1}) {
            // Tapping an unread row does not start the detail screen right away; detail() then
            // waits for it. A read row opens at once, as the next test checks.
            tap(i, 1);
            assertNull(shadowOf(home).peekNextStartedActivity());
            Activity d = detail(i);
            System.out.println(screen(d));
            // k covers title, unit, time and attachment name; the body at index 4 is checked in
            // the data loaded into the WebView instead.
            for (int k = 0; k < 4; k++) {
                assertTrue(want[i][k], screen(d).contains("[" + want[i][k] + "]"));
            }
            WebView web = ((BrowserLayout) d.findViewById(R.id.blDetail)).getWebView();
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(want[i][4]));
            ImageView icon = d.findViewById(R.id.ivEnclosureIcon);
            // A .doc attachment is shown with the word icon.
            assertEquals(R.drawable.word, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Taking the title's length plus one characters covers the title and its ';', so
            // equality means the row has lost its "*".
            assertEquals(want[i][0] + ";", rows(i).substring(0, want[i][0].length() + 1));
            // The item object at position 1 is kept so the wait can tell, by identity, when a
            // refresh has replaced the data.
            Object before = lv(i).getAdapter().getItem(1);
            list(i).onRefresh();
            await(() -> lv(i).getAdapter().getItem(1) != before);
            // After a reload from the server no row is marked unread, so the read state survives
            // the round trip.
            assertFalse(rows(i).contains("*"));
        }
    }

    @Test
    public void attachmentDownloadsAndOpens() throws Exception {
        // Grants storage writing so the attachment can be saved under external storage.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Where each list's attachment is expected to land, relative to external storage.
        String[] files = {"selmetro/oa/file/holiday.doc", "example/oa/file/trial.doc"};
        for (int i : new int[] {0, 1}) {
            tap(i, 1);
            detail(i).findViewById(R.id.layoutDetailFooter).performClick();
            Intent view = viewed();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            File file = new File(view.getData().getPath());
            assertEquals(new File(Environment.getExternalStorageDirectory(), files[i]), file);
            // The downloaded bytes must equal the server's stub file of the same name in
            // stubs/server/files.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/files", file.getName()).toPath()),
                    Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void readRowOpensDirectlyWithoutFooterAndFailedDownloadToasts() {
        for (int i : new int[] {0, 1}) {
            // Position 2 is a read row: the detail starts immediately on tap.
            tap(i, 2);
            assertNotNull(shadowOf(home).peekNextStartedActivity());
            Activity d = detail(i);
            assertTrue(screen(d).contains("[" + (i == 0 ? N2 : A2) + "]"));
            // A read row's detail shows no attachment footer.
            assertEquals(View.GONE, d.findViewById(R.id.layoutDetailFooter).getVisibility());
        }
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        tap(0, 1);
        Activity d = detail(0);
        // Stopping the server after the detail has loaded makes only the attachment download fail.
        OaServer.stop();
        d.findViewById(R.id.layoutDetailFooter).performClick();
        await(() -> "下载文件失败".equals(toast()));
    }

    private SearchActivity search(int i) {
        rows(i);
        // The header row opens search, and the code extra tells the search screen which list it
        // filters.
        lv(i).getAdapter().getView(0, null, lv(i)).performClick();
        SearchActivity s = next(home, SearchActivity.class);
        assertEquals(i == 0 ? Contacts.CODE.CODE_NOTICE : Contacts.CODE.CODE_AFFICHE,
                s.getIntent().getIntExtra("code", 0));
        return s;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        await(() -> true);
    }

    @Test
    public void searchFiltersOnlyItsOwnListByTitleOrTime() {
        SearchActivity s = search(0);
        // An empty search is refused with a toast, and the screen stays open.
        click(s, R.id.layoutSearching);
        assertEquals("输入的搜索内容不能为空！", toast());
        assertFalse(s.isFinishing());
        type(s, R.id.etSearchContent, "放假");
        click(s, R.id.layoutSearching);
        assertTrue(s.isFinishing());
        // Searching notices leaves the announcement list untouched.
        assertEquals("*" + N1 + ";", rows(0));
        assertEquals("*" + A1 + ";" + A2 + ";", rows(1));

        s = search(1);
        // The type popup switches matching from title to time; "2024-02" then matches only A2.
        click(s, R.id.layoutSearchType);
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.tvTypeTime).performClick();
        type(s, R.id.etSearchContent, "2024-02");
        click(s, R.id.layoutSearching);
        assertEquals(A2 + ";", rows(1));
        // The notice list still holds its earlier filter.
        assertEquals("*" + N1 + ";", rows(0));

        // a later search looks through the whole list again
        s = search(0);
        type(s, R.id.etSearchContent, "体检");
        click(s, R.id.layoutSearching);
        assertEquals(N2 + ";", rows(0));
        s = search(1);
        type(s, R.id.etSearchContent, "新线");
        click(s, R.id.layoutSearching);
        assertEquals("*" + A1 + ";", rows(1));

        // A refresh drops the filter: a count of 3 is the header plus both notices.
        list(0).onRefresh();
        await(() -> lv(0).getAdapter().getCount() == 3);
        assertEquals("*" + N1 + ";" + N2 + ";", rows(0));
    }

    @Test
    public void attachmentPathWithoutDotShows() throws Exception {
        // A one-off server answer gives the detail an attachment whose path has no dot; its name
        // must still show as given.
        try (AutoCloseable detail = answer((query, form) -> "{TiShi:{result:'1'},XinXi:{title:'" + N1
                + "',name:'办公室',time:'2024-04-28 10:00',neiRong:'<p>x</p>',attachments:[{name:'readme',path:'/files/readme'}]}}")) {
            // Started directly with an id extra rather than from a list.
            Activity d = Robolectric.buildActivity(NoticeDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
            await(() -> ((TextView) d.findViewById(R.id.tvDetailTime)).length() > 0);
            assertEquals("readme", ((TextView) d.findViewById(R.id.tvEnclosureName)).getText().toString());
        }
    }

    @Test
    public void failedLoadShowsErrorViewAndReloadLoadsAgain() {
        HomeActivity h = login();
        // The server is stopped after login but before the tab opens, so the first load of both
        // lists fails.
        OaServer.stop();
        notices(h);
        for (int i : new int[] {0, 1}) {
            // A failed list replaces its ListView with a reload button.
            await(() -> list(i).getView().findViewById(R.id.btnReload) != null);
            assertNull(list(i).getView().findViewById(R.id.listView));
        }
        OaServer.start();
        // Only the notices list is reloaded, after the server is back.
        list(0).getView().findViewById(R.id.btnReload).performClick();
        assertEquals("*" + N1 + ";" + N2 + ";", rows(0));
    }
}
