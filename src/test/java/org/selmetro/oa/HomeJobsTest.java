/*
 * Drives the home screen under Robolectric as a user would, logging in through the inherited
 * login() and then checking the drawer header, the photo upload, tabs, the pending-count badge,
 * brightness, skin and home-type choices, the about screen and the double back press to exit.
 * Tests wait on network answers with await() and open each started screen with next(). The private
 * helpers read the shown fragment, tab titles and list rows, and the nested Media provider hands
 * one image path to the photo picker.
 */
package org.selmetro.oa;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.melvidex.everyenjoy.library.base.util.PreferenceUtil;
import com.melvidex.everyenjoy.library.localimage.PhotoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selmetro.oa.examination.AlreadyApproveDetailActivity;
import org.selmetro.oa.fragment.ExaminationFragment;
import org.selmetro.oa.fragment.MapFragment;
import org.selmetro.oa.fragment.NoticeParentFragment;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.ClipUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its drawer and the screens it opens. */
public class HomeJobsTest extends JobTest {

    @Test
    public void headerShowsCachedNameAndServedPhoto() {
        // The photo loads asynchronously through Glide, so the test waits for a GlideDrawable
        // rather than checking at once.
        View header = header(login());
        assertEquals("欢迎您  张伟", text(header, R.id.tvUserName));
        ImageView photo = header.findViewById(R.id.civUserPhoto);
        await(() -> photo.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void pickedPhotoIsClippedUploadedAndServed() throws Exception {
        // Writes a 60x40 red PNG into the cache dir; its path is what Media returns, so the
        // picker's grid lists exactly this one image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = file.getPath();
        // Registered under the authority "media", which MediaStore's content URIs use, so picker
        // queries reach Media.query.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Media.class));
        // Granted before the home screen opens, so the picker's storage access is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = login();
        ImageView photo = header(home).findViewById(R.id.civUserPhoto);
        await(() -> photo.getDrawable() instanceof GlideDrawable);
        // Kept to tell the new photo from the old one once the upload lands.
        Object served = photo.getDrawable();
        photo.performClick();
        PhotoPickerActivity picker = next(home, PhotoPickerActivity.class);
        AdapterView<?> grid = picker.findViewById(com.melvidex.everyenjoy.library.R.id.picker_grid);
        // Selects the first and only grid item, then confirms with the done menu item.
        grid.performItemClick(null, 0, 0);
        shadowOf(picker).clickMenuItem(R.id.done);
        // The picker finishes with a result; result() hands it to home, which then starts the
        // clipping screen.
        result(home, picker);
        ClipImageActivity clip = next(home, ClipImageActivity.class);
        shadowOf(clip).clickMenuItem(R.id.done);
        result(home, clip);
        // Success is recognised by its toast text; the header must then show a different
        // GlideDrawable than before.
        await(() -> "头像上传成功".equals(toast()));
        await(() -> photo.getDrawable() instanceof GlideDrawable && photo.getDrawable() != served);

        // A second login fetches the photo path again, showing the server now keeps the uploaded
        // one.
        login();
        assertEquals("/files/photo1-1.jpg", OAApplication.userPhoto);
        // The served bytes must equal those the clip screen stored in ClipUtil, so the image
        // arrived unchanged.
        byte[] bytes = new URL(System.getProperty("oa.server") + OAApplication.userPhoto).openStream().readAllBytes();
        assertArrayEquals(ClipUtil.getClipPhotoByte(), bytes);
    }

    @Test
    public void tabsShowTheirPagesAndTitles() {
        HomeActivity home = login();
        assertEquals("通知审批", home.getTitle());
        assertEquals("[待审批 PendingFragment, 已审批 AlreadyFragment]", tabs(shown(home)));
        // Each drawer entry switches the shown fragment and the activity title together.
        home.findViewById(R.id.tvNotice).performClick();
        assertEquals("通知公告", home.getTitle());
        assertTrue(shown(home) instanceof NoticeParentFragment);
        assertEquals("[通知 NoticeFragment, 公告 Affiche]", tabs(shown(home)));
        home.findViewById(R.id.tvSign).performClick();
        assertEquals("考勤", home.getTitle());
        assertTrue(shown(home) instanceof MapFragment);

        // recreated (as on rotation) on the notice tab: the examination tab shows, alone
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        again.get().findViewById(R.id.tvNotice).performClick();
        // recreate() destroys and rebuilds the activity with saved state, as a configuration
        // change would.
        HomeActivity recreated = again.recreate().get();
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.contentLayout) {
                tabs.add(f);
            }
        }
        assertEquals(1, tabs.size());
        assertTrue(tabs.get(0) instanceof ExaminationFragment);
    }

    @Test
    public void badgeCountsAndPickedTypeReloadsBothLists() {
        HomeActivity home = login();
        // Awaited because the counts arrive on a network thread and are shown later.
        await(() -> "7".equals(text(home.getWindow().getDecorView(), R.id.tvCornerList)));
        Fragment exam = shown(home);
        assertTrue(exam instanceof ExaminationFragment);
        // Page 0 is the pending list and page 1 the approved one, as tabs() reports in that order.
        await(() -> rows(exam, 0).equals("[1001, 1002, 1003]") && rows(exam, 1).equals("[901]"));
        home.findViewById(R.id.layoutExamination).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(6, types.getAdapter().getCount());
        // Picking entry 1 changes the title and reloads both lists, which then show only that
        // type's rows.
        types.performItemClick(null, 1, 1);
        assertEquals("公告审批", home.getTitle());
        await(() -> rows(exam, 0).equals("[1004]") && rows(exam, 1).equals("[]"));
    }

    @Test
    public void badgeShowsNinetyNinePlusPastNinetyNine() throws Exception {
        HomeActivity home = login();
        // answer() takes over the server's port; the counts 40 + 30 + 20 + 10 + 5 add up to 105,
        // past 99, so the badge shows "99+". getCornerList is called directly to fetch with these
        // counts.
        try (AutoCloseable counts = answer((query, form) -> "{\"TiShi\":{\"result\":\"1\"},\"tongZhi\":40,"
                + "\"gongGao\":30,\"ziJin\":20,\"shouWen\":10,\"faWen\":5}")) {
            home.getCornerList();
            await(() -> "99+".equals(text(home.getWindow().getDecorView(), R.id.tvCornerList)));
        }
    }

    @Test
    public void brightnessSliderSetsWindowAndSavedValue() {
        // System brightness 200 is the slider's start while nothing is saved yet.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        HomeActivity home = login();
        SeekBar bar = night(home);
        assertEquals(200, bar.getProgress());
        // Example: progress 0 is raised to 1, so the window gets 1/255 and 1 is saved rather than
        // 0.
        bar.setProgress(0);
        assertEquals(1 / 255f, home.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(1, PreferenceUtil.readInt("ScreenBritness"));
        bar.setProgress(128);
        assertEquals(128 / 255f, home.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(128, PreferenceUtil.readInt("ScreenBritness"));
        // With the system back at 200, the next dialog must still start from the saved 128.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        assertEquals(128, night(login()).getProgress());
    }

    @Test
    public void pickedSkinRecoloursOpenScreens() {
        HomeActivity home = login();
        Fragment exam = shown(home);
        // Waits for the approved list, so item 1, the first row after the header, opens its detail
        // screen before the skin changes.
        await(() -> rows(exam, 1).equals("[901]"));
        ListView already = list(exam, 1);
        already.performItemClick(null, 1, 1);
        Activity detail = next(home, AlreadyApproveDetailActivity.class);
        menu(home, R.id.nav_skin);
        SkinChangedActivity skin = next(home, SkinChangedActivity.class);
        ((AdapterView<?>) skin.findViewById(R.id.gridSkin)).performItemClick(null, 3, 3);
        // Idles so the pick's posted work runs before done is pressed; position 3 is the fourth
        // skin, matching skin_4 below.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) skin.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
        assertTrue(skin.isFinishing());
        // The colour must reach the home header and toolbar and also the detail screen opened
        // earlier, so open screens are recoloured, not just new ones.
        int colour = home.getColor(R.color.skin_4);
        assertEquals(colour, colour(header(home)));
        assertEquals(colour, colour(home.findViewById(R.id.toolbar)));
        assertEquals(colour, colour(detail.findViewById(R.id.toolbar)));
        assertEquals(colour, colour(detail.findViewById(R.id.layoutHeaderApproval)));
    }

    @Test
    public void chosenHomeTypeSetsNextTitleAndLists() {
        HomeActivity home = login();
        menu(home, R.id.nav_home);
        HomePageChangedActivity page = next(home, HomePageChangedActivity.class);
        // The tap shows a dialog; the next login then opens with the chosen type's title and its
        // pending rows.
        page.findViewById(R.id.tvIn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HomeActivity again = login();
        assertEquals("收文审批", again.getTitle());
        await(() -> rows(shown(again), 0).equals("[1006]"));
    }

    @Test
    public void unknownTypeCodeKeepsTheTitle() {
        login();
        // A type code with no known title leaves the default text at the next login.
        AcacheUtil.putExaminationType("3");
        assertEquals("移动办公", login().getTitle());
    }

    @Test
    public void aboutOpensFromDrawer() {
        HomeActivity home = login();
        menu(home, R.id.nav_about);
        AboutUSActivity about = next(home, AboutUSActivity.class);
        // Prints the visible texts into the test log; only the title is asserted.
        System.out.println(screen(about));
        assertEquals("关于我们", about.getTitle());
    }

    @Test
    public void backOnceWarnsTwiceWithinTwoSecondsExits() throws Exception {
        HomeActivity home = login();
        // the exit is trapped and the process lives on: no answer may land after it
        settle();
        SecurityManager old = System.getSecurityManager();
        // The replacement manager allows every permission but turns System.exit into a
        // SecurityException carrying the status, so the exit is observed and the JVM keeps
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(home);
            assertEquals("再按一次退出程序！", toast());
            int shown = ShadowToast.shownToastCount();
            // Waiting past two seconds makes the next back count as a first press again, so it
            // warns with one more toast instead of exiting.
            Thread.sleep(2100);
            back(home);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            // A third back within two seconds of the second must exit; reaching fail means it did
            // not.
            back(home);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests run with the original manager.
            System.setSecurityManager(old);
        }
        // The home screen must also be finishing once the exit was attempted.
        assertTrue(home.isFinishing());
    }

    private static void back(HomeActivity activity) {
        // Calls onKeyDown directly with a key-down back event, the path the activity's own back
        // handling takes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static SeekBar night(HomeActivity home) {
        menu(home, R.id.nav_night);
        // The slider sits in the dialog that the night menu item opens.
        return ShadowDialog.getLatestDialog().findViewById(R.id.sbNight);
    }

    /**
     * Fires the drawer item as a tap would, then idles so work it posted runs before the caller
     * checks.
     */
    private static void menu(HomeActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View header(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Asserts the finished screen is finishing, then delivers its result code and intent to home,
     * matched to the intent that started it.
     */
    private static void result(Activity home, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(home).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static Fragment shown(HomeActivity home) {
        // Idles first so pending fragment transactions commit; the shown tab is the first fragment
        // in contentLayout that is not hidden.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.contentLayout) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Each tab's title with the page it shows. */
    private static String tabs(Fragment parent) {
        TabLayout tabs = parent.getView().findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Pairs tab i with child fragment i, so the child fragments must be listed in tab
            // order.
            titles.add(tabs.getTabAt(i).getText() + " "
                    + parent.getChildFragmentManager().getFragments().get(i).getClass().getSimpleName());
        }
        return titles.toString();
    }

    private static ListView list(Fragment parent, int page) {
        return parent.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.listView);
    }

    /** The row ids a list of the examination tab shows (after its search header). */
    private static String rows(Fragment parent, int page) {
        Adapter adapter = list(parent, page).getAdapter();
        List<Object> ids = new ArrayList<>();
        try {
            // Rows are read by reflection through getRowId, so any row class with that method
            // works; one without it fails the test.
            for (int i = 1; i < adapter.getCount(); i++) {
                Object row = adapter.getItem(i);
                ids.add(row.getClass().getMethod("getRowId").invoke(row));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return ids.toString();
    }

    /** The media store with the one image a test wrote. */
    public static class Media extends ContentProvider {
        /**
         * Static because the system builds the provider itself; the test sets it before
         * registering.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row with this path in the DATA column, whatever the uri,
            // selection or order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
