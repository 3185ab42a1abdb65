/*
 * Main screen of the app: a drawer with the account menu, three bottom tabs that swap fragments
 * inside contentLayout, a badge with the pending approval count, and a popup for choosing which
 * approval type to show. initViewAndData builds the tab holders, hides any fragments that already
 * exist and shows the examination tab. It also starts the count request, whose response both
 * updates the badge and replaces the adapter that the popup later uses. Avatar changes run from a
 * permission request through the photo picker, the clip screen and a hex-encoded upload. Night
 * mode writes brightness to the window, the system setting and preferences.
 */
package org.selmetro.oa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acp.Acp;
import com.acp.AcpListener;
import com.acp.AcpOptions;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.PreferenceUtil;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.base.util.ToastUtils;
import com.melvidex.everyenjoy.library.base.util.Trace;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;
import com.melvidex.everyenjoy.library.localimage.PhotoPickerActivity;
import com.melvidex.everyenjoy.library.localimage.utils.PhotoPickerIntent;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.account.BindPhoneActivity;
import org.selmetro.oa.account.LoginActivity;
import org.selmetro.oa.account.UpdateEmailActivity;
import org.selmetro.oa.account.UpdatePasswordActivity;
import org.selmetro.oa.adapter.ListExaminationTypeAdapter;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.ExaminationType;
import org.selmetro.oa.entity.request.UploadParams;
import org.selmetro.oa.entity.request.UserRequest;
import org.selmetro.oa.entity.response.CornerlistResponse;
import org.selmetro.oa.entity.response.ResultEntity;
import org.selmetro.oa.fragment.ExaminationFragment;
import org.selmetro.oa.fragment.MapFragment;
import org.selmetro.oa.fragment.NoticeParentFragment;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.ClipUtil;
import org.selmetro.oa.util.DateUtils;
import org.selmetro.oa.widget.FragmentHolder;

public class HomeActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;

    /**
     * Avatar in the drawer header; it is replaced on each header refresh and reused to show the
     * new photo after a successful upload.
     */
    private CircleImageView civUserPhoto;
    /**
     * Request code for the photo picker; its result starts the clip screen.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code for the clip screen; its result triggers the upload.
     */
    private static final int REQUEST_CODE_CLIP = 2;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    /**
     * One holder per tab, at list positions 0, 1 and 2, which match each holder's tabIndex.
     */
    private List<FragmentHolder> mViewHolderList;
    /**
     * Tag of the fragment last shown, compared in isFragmentShown to skip re-showing it and to
     * hide it when another tab is picked.
     */
    private String mCurrentTag;
    private String mRestoreTag;
    private int mCurrentSelectedTab;

    @Bind(R.id.tvNotice)
    TextView tvNotice;
    @Bind(R.id.tvCornerList)
    TextView tvCornerList;
    @Bind(R.id.layoutExamination)
    RelativeLayout layoutExamination;
    @Bind(R.id.tvSign)
    TextView tvSign;
    @Bind(R.id.contentLayout)
    FrameLayout contentLayout;

    /**
     * Created on the first showListWindow call and reused afterwards.
     */
    private ListPopupWindow listPopupWindow;
    /**
     * Replaced on each successful getCornerList response; showListWindow sets whichever instance
     * is current.
     */
    private ListExaminationTypeAdapter listExaminationTypeAdapter;

    /**
     * The view, dialog and seek bar for brightness are created once by showNightSeekBar and reused
     * on later openings.
     */
    private View nightView;
    private MaterialDialog nightBuilderDialog;
    private SeekBar sbNight;
    /**
     * System brightness read in initViewAndData, on the 0–255 scale of SCREEN_BRIGHTNESS; it is
     * shown when no brightness has been saved.
     */
    private int screenBrightness;


    /**
     * A skin change redraws the drawer header so it takes the new colour.
     */
    @Override
    protected void OnSkinChanged() {
        setNavHeaderColor();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    /**
     * Sets the toolbar's home button as the drawer opener, which onOptionsItemSelected handles,
     * then fills the drawer header and wires the drawer menu.
     */
    @Override
    protected void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.icon_open_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        setToolBarColor();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        setNavHeaderColor();
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
    }

    /**
     * A successful submission elsewhere changes the pending counts, so the badge and the popup
     * list are fetched again.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        switch (eventCenter.getEventCode()) {
            case Contacts.CODE.CODE_SUBMIT_SUCCESS:
                getCornerList();
                break;
        }
    }

    /**
     * Posts the user id as JSON in the "MGS" parameter. The reply carries per-type pending counts,
     * which feed both the badge total and the popup list. Errors are ignored, so the badge and
     * adapter keep their previous state.
     */
    public void getCornerList() {
        OkHttpUtils.post().url(AppUrl.GETCORNERLIST).addParams("MGS", GsonUtils.
                gsonString(new UserRequest(AcacheUtil.getUserId())
                )).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                CornerlistResponse cornerlistResponse = GsonUtils.gsonToBean(response.toString(), CornerlistResponse.class);
                // Without a TiShi block the reply is dropped entirely. A result other than "1"
                // skips the badge but still rebuilds the list.
                if (cornerlistResponse.getTiShi() != null) {
                    if (cornerlistResponse.getTiShi().getResult().equals("1")) {
                        // The badge counts the five types the server reports; the contract type is
                        // not included. For example, counts 3, 0, 2, 0 and 1 give 6.
                        int count = cornerlistResponse.getFaWen() + cornerlistResponse.getGongGao() + cornerlistResponse.getShouWen() + cornerlistResponse.getTongZhi() + cornerlistResponse.getZiJin();
                        if (count > 0) {
                            tvCornerList.setVisibility(View.VISIBLE);
                            // The badge is capped in text only: a total of 50 + 60 = 110 shows
                            // "99+".
                            if (count > 99) {
                                tvCornerList.setText("99+");
                            } else {
                                tvCornerList.setText(count + "");
                            }
                        } else {
                            tvCornerList.setVisibility(View.GONE);
                        }
                    }

                    List<ExaminationType> types = new ArrayList<>();
                    // These type codes ("1", "2", "4", "5", "6", "7") are the values sent with
                    // event CODE_EXAMINATION when an item is picked.
                    types.add(new ExaminationType("通知审批", "1", cornerlistResponse.getTongZhi()));
                    types.add(new ExaminationType("公告审批", "2", cornerlistResponse.getGongGao()));
                    types.add(new ExaminationType("资金审批", "4", cornerlistResponse.getZiJin()));
                    types.add(new ExaminationType("收文审批", "5", cornerlistResponse.getShouWen()));
                    types.add(new ExaminationType("发文审批", "6", cornerlistResponse.getFaWen()));
                    // The contract type always shows 0 pending, because the reply supplies no
                    // count for it.
                    types.add(new ExaminationType("合同审批", "7", 0));
                    listExaminationTypeAdapter = new ListExaminationTypeAdapter(HomeActivity.this, types);
                }
            }
        });
    }

    /**
     * Rebuilds the first header view of the drawer. It loads the avatar from the server path held
     * in OAApplication.userPhoto, rewires the avatar tap and sets the greeting with the staff
     * name, or with no name when that is empty. It then applies the skin colour to the header.
     */
    private void setNavHeaderColor() {
        View layoutHeaderView = navigationView.getHeaderView(0);
        civUserPhoto = (CircleImageView) layoutHeaderView.findViewById(R.id.civUserPhoto);
        Glide.with(this).load(AppUrl.server("http://203.0.113.10") + OAApplication.userPhoto).centerCrop().into(civUserPhoto);
        civUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker reads local images, so storage read permission is requested first.
                Acp.getInstance(HomeActivity.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                // Picker is set to one photo, no GIFs and three columns; its
                                // result returns in onActivityResult with REQUEST_CODE.
                                Intent intent = new Intent(HomeActivity.this, PhotoPickerActivity.class);
                                PhotoPickerIntent.setPhotoCount(intent, 1);
                                PhotoPickerIntent.setShowGif(intent, false);
                                PhotoPickerIntent.setColumn(intent, 3);
                                startActivityForResult(intent, REQUEST_CODE);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // On refusal the denied permission names are shown and the
                                // activity is closed.
                                showToastShort(permissions.toString() + "权限拒绝");
                                finish();
                            }
                        }

                );
            }
        });
        TextView tvUserName = (TextView) layoutHeaderView.findViewById(R.id.tvUserName);
        String staffName = AcacheUtil.getCurrentUser().getStaffName();
        if (StringUtils.isEmpty(staffName)) {
            tvUserName.setText("欢迎您  ");
        } else {
            tvUserName.setText("欢迎您  " + staffName);
        }
        setViewSkinColor(layoutHeaderView);
    }

    /**
     * Each menu entry opens its screen or dialog. The drawer closes afterwards in every case, and
     * returning true marks the item as handled.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_pwd:
                        readyGo(UpdatePasswordActivity.class);
                        break;
                    case R.id.nav_night:
                        showNightSeekBar();
                        break;
                    case R.id.nav_skin:
                        readyGo(SkinChangedActivity.class);
                        break;
                    case R.id.nav_phone:
                        readyGo(BindPhoneActivity.class);
                        break;
                    case R.id.nav_email:
                        readyGo(UpdateEmailActivity.class);
                        break;
                    case R.id.nav_home:
                        readyGo(HomePageChangedActivity.class);
                        break;
                    case R.id.nav_about:
                        readyGo(AboutUSActivity.class);
                        break;
                    case R.id.nav_logout:
                        showLogoutDialog();
                        break;
                }
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    private void showNightSeekBar() {
        // Lazy creation means the seek bar keeps its state between openings; the listener is set
        // again on each opening.
        if (nightView == null) {
            nightView = getLayoutInflater().inflate(R.layout.layout_night_builder, null);
        }
        if (nightBuilderDialog == null) {
            nightBuilderDialog = new MaterialDialog.Builder(this)
                    .customView(nightView, false)
                    .build();
        }

        if (sbNight == null) {
            sbNight = (SeekBar) nightBuilderDialog.getCustomView().findViewById(R.id.sbNight);
        }
        // A saved value of 0 counts as "nothing saved", so the system brightness is used.
        // setScreenBrightness never saves 0.
        if (PreferenceUtil.readInt("ScreenBritness") == 0) {
            sbNight.setProgress(screenBrightness);
        } else {
            sbNight.setProgress(PreferenceUtil.readInt("ScreenBritness"));
        }
        // Each progress change, including drags, applies and saves brightness at once through
        // setScreenBrightness.
        sbNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setScreenBrightness(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        nightBuilderDialog.show();
    }

    /**
     * Two steps chain here: a picked photo leads to the clip screen, and a finished clip leads to
     * the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            Bundle bundle = new Bundle();
            // Only the first selected path is passed on, since the picker was limited to one
            // photo.
            bundle.putString("ui.clip.photo.key", photos.get(0));
            readyGoForResult(ClipImageActivity.class, REQUEST_CODE_CLIP, bundle);
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CLIP) {
            // The clipped image comes from ClipUtil rather than from the returned Intent, so this
            // branch does not need data to be non-null.
            byte[] clipPhotoByte = ClipUtil.getClipPhotoByte();
            String hexString = bytesToHexString(clipPhotoByte);
            Trace.d("上传的图片的16进制字符串为：--》 " + hexString);
            uploadToServer(hexString, clipPhotoByte);
        }
    }

    /**
     * Sends the user id, the image as a hex string and the current time as a formatted date. The
     * raw bytes are kept so the avatar can be shown directly from them without reloading from the
     * server.
     */
    private void uploadToServer(String hexString, final byte[] bmpBytes) {
        showLoadingDialog();
        OkHttpUtils.post().url(AppUrl.UPLOAD_USER_PHOTO).addParams("MGS", GsonUtils.
                gsonString(new UploadParams(AcacheUtil.getUserId(), hexString, DateUtils.getDateToStringInfo(System.currentTimeMillis()))
                )).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToastShort("上传头像失败！");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoadingDialog();
                ResultEntity resultEntity = GsonUtils.gsonToBean(response.toString(), ResultEntity.class);
                // The server's message is shown whatever the result; the avatar changes only when
                // result is "1".
                showToastShort(resultEntity.getTiShi().getMessage());
                if (resultEntity.getTiShi().getResult().equals("1")) {
                    Glide.with(HomeActivity.this).load(bmpBytes).into(civUserPhoto);
                }
            }
        });
    }

    /**
     * Encodes each byte as two lowercase hex digits. A null or empty array returns null rather
     * than "".
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        } else {
            for (int i = 0; i < src.length; i++) {
                // Masking turns the signed byte into 0–255: byte -1 becomes 255, which gives "ff".
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                // Values below 16 produce one digit, so a leading zero is added: 10 gives "a",
                // which becomes "0a".
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Applies brightness to this window as a 0–1 fraction, writes it to the system brightness
     * setting and stores it under "ScreenBritness".
     */
    private void setScreenBrightness(int brightness) {
        if (brightness <= 1) {
            brightness = 1;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: progress 128 gives 128 / 255f ≈ 0.502; progress 0 is raised to 1, which gives
        // about 0.0039.
        lp.screenBrightness = brightness / 255f;
        getWindow().setAttributes(lp);
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        PreferenceUtil.write("ScreenBritness", brightness);
    }

    /**
     * Only the positive button acts: it clears the "authLogin" flag and moves to the login screen,
     * closing this one. The negative button just dismisses the dialog.
     */
    private void showLogoutDialog() {
        new MaterialDialog.Builder(this)
                .content("确定退出？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PreferenceUtil.write("authLogin", false);
                        readyGoThenKill(LoginActivity.class);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).build().show();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's home button, set up in initToolBar, opens the drawer from the start
            // side.
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the drawer or exits; other keys keep their default handling
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // An open drawer takes the back press first, so the exit check runs only with the drawer
        // closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            // Two presses within 2000 ms exit. For example, a press at t shows the hint and a
            // press at t+1500 exits, while a press at t+2500 shows the hint again and resets the
            // timer.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToastShort("再按一次退出程序！");
                exitTime = System.currentTimeMillis();
            } else {
                OAApplication.exit();
            }
        }
        return true;
    }

    /**
     * The order matters: holders must exist before hiding or showing. Hiding first clears any
     * fragments the manager already holds, so that only the examination tab at index 1 is visible.
     */
    @Override
    protected void initViewAndData() {
        getCornerList();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        initFragments();
        hideAllFragment();
        showFragment(mViewHolderList.get(1));
        String type = AcacheUtil.getExaminationType();
        Trace.d("homeType-------->" + type);
        // The title follows the cached approval type code. Any code without a branch here, such as
        // "2", leaves the title unchanged.
        if (type.equals("1")) {
            this.setTitle("通知审批");
        } else if (type.equals("6")) {
            this.setTitle("发文审批");
        } else if (type.equals("5")) {
            this.setTitle("收文审批");
        } else if (type.equals("4")) {
            this.setTitle("资金审批");
        } else if (type.equals("7")) {
            this.setTitle("合同审批");
        }

        try {
            // Automatic brightness is switched to manual so the window and system values set by
            // setScreenBrightness take effect.
            if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);//关闭系统的自动亮度调节
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // If the brightness setting is missing, 255 is used.
        screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs this class's view binder, which fills the @Bind fields and wires the three
        // clickable views to onClick.
        ButterKnife.bind(this);
    }

    /**
     * The notice and sign tabs close the type popup. The examination tab shows its fragment and
     * opens the popup.
     */
    @OnClick({R.id.tvNotice, R.id.layoutExamination, R.id.tvSign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNotice:
                dismissListWindow();
                showFragment(mViewHolderList.get(0));
                break;
            case R.id.layoutExamination:
                showFragment(mViewHolderList.get(1));
                showListWindow();
                break;
            case R.id.tvSign:
                dismissListWindow();
                showFragment(mViewHolderList.get(2));
                break;
        }
    }

    private void dismissListWindow() {
        if (listPopupWindow != null && listPopupWindow.isShowing()) {
            listPopupWindow.dismiss();
        }
    }

    /**
     * Does nothing while the popup is already showing. Otherwise it sets the width, anchor,
     * current adapter and item handler again before showing.
     */
    private void showListWindow() {
        if (listPopupWindow == null || !listPopupWindow.isShowing()) {
            if (listPopupWindow == null) {
                listPopupWindow = new ListPopupWindow(this);
            }
            listPopupWindow.setWidth(getListWindowWidth());
            listPopupWindow.setAnchorView(layoutExamination);
            listPopupWindow.setAdapter(listExaminationTypeAdapter);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    dismissListWindow();
                    ExaminationType item = listExaminationTypeAdapter.getItem(position);
                    // The picked name is kept in OAApplication.homeTitle, so showFragment uses it
                    // as the title when the examination tab is shown again.
                    OAApplication.homeTitle = item.getName();
                    HomeActivity.this.setTitle(item.getName());
                    // Listeners of event CODE_EXAMINATION receive the picked type code.
                    EventCenter<String> eventCenter = new EventCenter<String>(Contacts.CODE.CODE_EXAMINATION, item.getType());
                    EventBus.getDefault().post(eventCenter);
                }
            });
            // Modal, so the popup takes touches outside it and is dismissed by them.
            listPopupWindow.setModal(true);
            listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
            listPopupWindow.show();
        }
    }

    /**
     * One third of the display width; a 1080-pixel-wide display gives 360.
     */
    private int getListWindowWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth() / 3;
    }

    /**
     * Creates one holder per fragment class. Its tabIndex is the list size before adding, giving
     * 0, 1 and 2.
     */
    private void initFragments() {
        mViewHolderList = new ArrayList<>();
        Class frameLayoutClass[] = {NoticeParentFragment.class, ExaminationFragment.class, MapFragment.class};
        for (int i = 0; i < frameLayoutClass.length; i++) {
            FragmentHolder holder = new FragmentHolder();
            holder.tabIndex = mViewHolderList.size();
            holder.fragmentClass = frameLayoutClass[i];
            // The simple class name is the tag used to find the fragment in the FragmentManager,
            // including fragments the manager still holds after recreation.
            holder.tag = frameLayoutClass[i].getSimpleName();
            mViewHolderList.add(holder);
        }
    }

    /**
     * Shows a tab within one transaction: isFragmentShown hides the current fragment, then the
     * target is added on first use or shown again. It sets the title for the tab and records the
     * tab as current. Picking the tab already current does nothing.
     */
    private void showFragment(FragmentHolder holder) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!isFragmentShown(transaction, holder.tag)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(holder.tag);
            if (fragment == null) {
                fragment = getFragmentInstance(holder.tag);
                transaction.add(R.id.contentLayout, fragment, holder.tag);
            } else {
                transaction.show(fragment);
            }
            if (holder.tabIndex == 0) {
                this.setTitle("通知公告");
            } else if (holder.tabIndex == 1) {
                // A type picked from the popup takes priority; otherwise the title is derived from
                // the cached type code, as in initViewAndData.
                if (!StringUtils.isEmpty(OAApplication.homeTitle)) {
                    this.setTitle(OAApplication.homeTitle);
                } else {
                    String type = AcacheUtil.getExaminationType();
                    Trace.d("homeType-------->" + type);
                    if (type.equals("1")) {
                        this.setTitle("通知审批");
                    } else if (type.equals("6")) {
                        this.setTitle("发文审批");
                    } else if (type.equals("5")) {
                        this.setTitle("收文审批");
                    } else if (type.equals("4")) {
                        this.setTitle("资金审批");
                    } else if (type.equals("7")) {
                        this.setTitle("合同审批");
                    }
                }
            } else if (holder.tabIndex == 2) {
                this.setTitle("考勤");
            }
            // The current tab and tag are updated only after the commit, and only when the tab
            // actually changed.
            transaction.commit();
            mCurrentSelectedTab = holder.tabIndex;
            mCurrentTag = holder.tag;
        }
    }

    /**
     * Finds the holder with a matching tag and creates its fragment through the no-argument
     * constructor by reflection. It returns null if no holder matches or creation fails.
     */
    private Fragment getFragmentInstance(String tag) {
        Fragment fragment = null;
        for (FragmentHolder h : mViewHolderList) {
            if (TextUtils.equals(tag, h.tag)) {
                try {
                    fragment = (Fragment) Class.forName(h.fragmentClass.getName()).newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return fragment;
    }

    /**
     * Hides every fragment that exists and is visible, in one commit. On a fresh start no tagged
     * fragments exist, so the transaction is empty.
     */
    private void hideAllFragment() {
        if ((mViewHolderList == null) || mViewHolderList.size() == 0) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (FragmentHolder holder : mViewHolderList) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(holder.tag);
            if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * Returns true only when newTag is already current. Otherwise it adds a hide of the current
     * visible fragment to the caller's transaction, which that caller must commit. With no current
     * tag yet, as on first start, nothing is hidden.
     */
    private boolean isFragmentShown(FragmentTransaction transaction, String newTag) {
        boolean shown = false;
        if (TextUtils.equals(newTag, mCurrentTag)) {
            shown = true;
        } else if (!TextUtils.isEmpty(mCurrentTag)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mCurrentTag);
            if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        return shown;
    }
}
