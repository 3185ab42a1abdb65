/*
 * Stores a preference chosen by tapping one of five text views. onClick maps the tapped view's id
 * to a fixed code, saves it through AcacheUtil.putExaminationType and confirms with a one-button
 * dialog. The views are bound in onCreate after the base setup, and every option, including
 * cancel, reports success the same way.
 */
package org.selmetro.oa;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.util.AcacheUtil;

public class HomePageChangedActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. onClick reads only the clicked view's id and never
     * these fields.
     */
    @Bind(R.id.tvDispatch)
    TextView tvDispatch;
    @Bind(R.id.tvIn)
    TextView tvIn;
    @Bind(R.id.tvCapital)
    TextView tvCapital;
    @Bind(R.id.tvContract)
    TextView tvContract;
    @Bind(R.id.tvCancel)
    TextView tvCancel;


    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_changed;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        setTitle("默认首页");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding attaches the click listeners. Without it no option reacts to taps and the
        // TextView fields stay null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvDispatch, R.id.tvIn, R.id.tvCapital, R.id.tvContract, R.id.tvCancel})
    public void onClick(View view) {
        // The saved code depends only on the id; for example, tapping tvCapital stores "4". An id
        // outside the five cases saves nothing and shows no dialog.
        switch (view.getId()) {
            case R.id.tvDispatch:
                AcacheUtil.putExaminationType("6");
                showSettingSuccess();
                break;
            case R.id.tvIn:
                AcacheUtil.putExaminationType("5");
                showSettingSuccess();
                break;
            case R.id.tvCapital:
                AcacheUtil.putExaminationType("4");
                showSettingSuccess();
                break;
            case R.id.tvContract:
                AcacheUtil.putExaminationType("7");
                showSettingSuccess();
                break;
            case R.id.tvCancel:
                // Cancel stores an empty string rather than one of the codes, yet still shows the
                // same success dialog.
                AcacheUtil.putExaminationType("");
                showSettingSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * The positive button only dismisses the dialog. The activity stays open, so the user can pick
     * another option.
     */
    private void showSettingSuccess() {
        new MaterialDialog.Builder(this)
                              .content("设置成功！")
                              .positiveText("确定")
                              .onPositive(new MaterialDialog.SingleButtonCallback() {
                                  @Override
                                  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                      dialog.dismiss();
                                  }
                              })
                              .show();
    }


}
