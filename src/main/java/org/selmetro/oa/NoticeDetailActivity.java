/*
 * Shows one notice fetched by id. initViewAndData prepares the embedded browser and calls
 * loadData, which posts the id as JSON to the notice-detail URL. On a result of "1", loadData
 * renders the HTML body, fills the title, company and time text views and sets up the first
 * attachment. Tapping the attachment footer asks for external-storage write permission, downloads
 * the file into a fixed folder and opens it. onLoadWebCallBack then sets header and footer
 * visibility from the attachment name that onResponse filled in, and onReloadThe simply repeats
 * loadData.
 */
package org.selmetro.oa;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acp.Acp;
import com.acp.AcpListener;
import com.acp.AcpOptions;
import com.melvidex.everyenjoy.library.base.swipeback.LoadWebSuccessCallBack;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.base.util.Trace;
import com.melvidex.everyenjoy.library.base.widget.BrowserLayout;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.callback.FileCallBack;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.request.IdRequestEntity;
import org.selmetro.oa.entity.response.NoticeDetailResponse;
import org.selmetro.oa.util.IntentUtils;

public class NoticeDetailActivity extends BaseActivity implements LoadWebSuccessCallBack {


    @Bind(R.id.ivEnclosureIcon)
    ImageView ivEnclosureIcon;
    @Bind(R.id.tvEnclosureName)
    TextView tvEnclosureName;
    @Bind(R.id.layoutDetailFooter)
    LinearLayout layoutDetailFooter;
    @Bind(R.id.blDetail)
    BrowserLayout blDetail;
    @Bind(R.id.tvDetailTitle)
    TextView tvDetailTitle;
    @Bind(R.id.tvDetailCompany)
    TextView tvDetailCompany;
    @Bind(R.id.tvDetailTime)
    TextView tvDetailTime;
    @Bind(R.id.layoutDetailHeader)
    LinearLayout layoutDetailHeader;
    /**
     * Set from the "id" extra in getBundleExtras and sent with every loadData call, reloads
     * included.
     */
    private String noticeId;

    @Override
    protected void onReloadThe() {
        // A reload repeats the whole request, so the views are overwritten with fresh data.
        super.onReloadThe();
        loadData();
    }

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The screen must be started with extras. getString returns null when the "id" key is
        // absent, and that null is then what loadData sends.
        noticeId = extras.getString("id");
    }

    @Override
    protected View getLoadingTargetView() {
        return ButterKnife.findById(this, R.id.blDetail);
    }

    @Override
    protected void initViewAndData() {
        setTitle("通知详情");
        // Registering this activity as the LoadWebSuccessCallBack is what lets onLoadWebCallBack
        // adjust the header and footer later.
        blDetail.hideBrowserController();
        blDetail.setLoadWebSuccessCallBack(this);
        // initWeb runs before loadData, so the zoom is already in place when the first HTML body
        // loads.
        initWeb();
        loadData();
    }

    /**
     * 初始化web网页属性
     */
    private void initWeb() {
        WebView mWebView = blDetail.getWebView();
        WebSettings mWebSettings = mWebView.getSettings();
        // Text zoom is a percentage, so 300 renders notice text at three times the default size.
        mWebSettings.setTextZoom(300);

    }

    private void loadData() {
        showLoadingDialog();

        OkHttpUtils.getInstance()
                   .post()
                   .url(AppUrl.NOTICE_DETAIL)
                   .addParams("MGS", GsonUtils.gsonString(new IdRequestEntity(noticeId)))
                   .build()
                   .execute(new Callback() {
                       @Override
                       public Object parseNetworkResponse(Response response, int id) throws Exception {
                           // The raw body string is passed on unchanged. onResponse receives it as
                           // an Object and reads it back with toString.
                           return response.body().string();
                       }

                       @Override
                       public void onError(Call call, Exception e, int id) {
                           dismissLoadingDialog();
                           // On failure no views are filled, and an empty message is passed to
                           // showError.
                           showError("");
                       }

                       @Override
                       public void onResponse(Object response, int id) {
                           dismissLoadingDialog();
                           Trace.d("NoticeDetail-------->" + response.toString());
                           final NoticeDetailResponse detailResponse = GsonUtils.gsonToBean(response.toString(), NoticeDetailResponse.class);
                           // Only a TiShi result of exactly "1" counts as success. Any other value
                           // shows the server's message as a toast and leaves the views as they
                           // were.
                           if (!detailResponse.getTiShi().getResult().equals("1")) {
                               showToastShort(detailResponse.getTiShi()
                                                            .getMessage());
                           } else {
                               // The HTML is loaded with a null base URL, so WebView resolves any
                               // relative links or images in it against about:blank.
                               blDetail.getWebView()
                                       .loadDataWithBaseURL(null, detailResponse.getXinXi()
                                                                                .getNeiRong(), "text/html", "utf-8", null);
                               tvDetailTitle.setText(detailResponse.getXinXi()
                                                                   .getTitle());
                               tvDetailCompany.setText("单位：" + detailResponse.getXinXi()
                                                                              .getName());
                               tvDetailTime.setText("时间：" + detailResponse.getXinXi()
                                                                           .getTime());
                               // Only the first attachment is shown, even when the list holds
                               // several. A null or empty list hides the footer instead.
                               if (detailResponse.getXinXi()
                                                 .getAttachments() != null && detailResponse.getXinXi()
                                                                                            .getAttachments()
                                                                                            .size() > 0) {
                                   final NoticeDetailResponse.XinXiBean.AttachmentsBean bean = detailResponse.getXinXi()
                                                                                                             .getAttachments()
                                                                                                             .get(0);
                                   tvEnclosureName.setText(bean.getName());
                                   // The extension runs from the last dot to the end and is
                                   // lower-cased. For example, "files/Plan.DOCX" gives ".docx" and
                                   // the word icon. A path with no dot gives "" and, like any
                                   // unlisted extension, leaves the icon unchanged.
                                   int index = bean.getPath()
                                                   .lastIndexOf(".");
                                   String type = index < 0 ? "" : bean.getPath()
                                                     .substring(index, bean.getPath()
                                                                           .length())
                                                     .toLowerCase();
                                   if (type.equals(".doc") || type.equals(".docx")) {
                                       ivEnclosureIcon.setImageResource(R.drawable.word);
                                   } else if (type.equals(".jpg") || type.equals(".png") || type.equals(".gif")) {
                                       ivEnclosureIcon.setImageResource(R.drawable.tutu);
                                   } else if (type.equals(".ppt") || type.equals(".pptx")) {
                                       ivEnclosureIcon.setImageResource(R.drawable.ppt);
                                   } else if (type.equals(".xls") || type.equals(".xlsx")) {
                                       ivEnclosureIcon.setImageResource(R.drawable.xls);
                                   } else if (type.equals(".zip") || type.equals(".7z")) {
                                       ivEnclosureIcon.setImageResource(R.drawable.zip);
                                   }
                                   // Replaces the debouncing listener set during binding, so a tap
                                   // goes straight to downloadFile with the first attachment's
                                   // path.
                                   layoutDetailFooter.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           downloadFile(bean.getPath());
                                       }
                                   });
                               } else {
                                   layoutDetailFooter.setVisibility(View.GONE);
                               }
                           }
                       }
                   });
    }

    /**
     * 下载文件
     */
    private void downloadFile(final String path) {
        // An empty path stops here with a toast, before any permission is requested.
        if (StringUtils.isEmpty(path)) {
            showToastShort("文件不存在");
        } else {
            // download runs only from onGranted. A denial shows the refused permissions in a toast
            // instead.
            Acp.getInstance(this)
               .request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .build(), new AcpListener() {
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
        // Downloads go into a fixed selmetro/oa/file folder under the external storage root.
        String filePath = Environment.getExternalStorageDirectory()
                                     .getAbsolutePath() + "/selmetro/oa/file/";
        // The name keeps its leading slash; for example, "doc/2/a.pdf" yields "/a.pdf". It is
        // handed to FileCallBack together with the folder path.
        String FileName = path.substring(path.lastIndexOf("/"), path.length());
        showLoadingDialog();
        OkHttpUtils.get()
                   .url(AppUrl.server("http://203.0.113.10") + path)
                   .build()
                   .execute(new FileCallBack(filePath, FileName) {
                       @Override
                       public void onError(Call call, Exception e, int id) {
                           dismissLoadingDialog();
                           showToastShort("下载文件失败");
                           e.printStackTrace();
                       }

                       @Override
                       public void onResponse(File file, int id) {
                           dismissLoadingDialog();
                           IntentUtils.openFile(file);
                       }
                   });
    }

    /**
     * Has no body. Footer taps reach downloadFile only through the listener installed in loadData.
     */
    @OnClick(R.id.layoutDetailFooter)
    public void onClick() {
    }

    @Override
    public void onLoadWebCallBack() {
        // The footer shows only when tvEnclosureName holds text, which onResponse sets only for a
        // notice with at least one attachment.
        layoutDetailHeader.setVisibility(View.VISIBLE);
        layoutDetailFooter.setVisibility(tvEnclosureName.length() > 0 ? View.VISIBLE : View.GONE);
    }

}
