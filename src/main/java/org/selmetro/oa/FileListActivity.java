/*
 * Lists the attachments held in the application-wide OAApplication.files and downloads one when
 * tapped. A tap takes the item's server path, asks for external storage write permission, fetches
 * the file from the server into a fixed folder on external storage and opens it with IntentUtils.
 * The list is shared application state: the adapter and the click handler both index the same
 * list, and it is cleared and set to null once the activity finishes.
 */
package org.selmetro.oa;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.acp.Acp;
import com.acp.AcpListener;
import com.acp.AcpOptions;
import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.response.FileListResponse;
import org.selmetro.oa.util.IntentUtils;

public class FileListActivity extends BaseActivity {

    private ListView listInfo;

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * The shared list is dropped only when the activity is really finishing, so a recreation after
     * a configuration change still finds it; after that, OAApplication.files must be assigned
     * again before this screen is reopened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            OAApplication.files.clear();
            OAApplication.files = null;
        }
    }

    @Override
    protected void initViewAndData() {
        setTitle("附件列表");
        listInfo = (ListView) findViewById(R.id.listInfo);
        // The adapter holds the same list instance that the click handler indexes, so a clicked
        // position always maps to the row that was shown.
        FileListAdapter adapter = new FileListAdapter(this, OAApplication.files);
        listInfo.setAdapter(adapter);
        listInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                downloadFile(OAApplication.files.get(position).getPath());
            }
        });
    }

    /**
     * 下载附件
     */
    private void downloadFile(final String path) {
        // An empty path shows a toast and returns before any permission request is made.
        if (StringUtils.isEmpty(path)) {
            showToastShort("文件不存在");
            return;
        }
        // Write permission is needed because the download is saved under the external storage
        // directory.
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .build();
        Acp.getInstance(this).request(options, new AcpListener() {
            @Override
            public void onGranted() {
                download(path);
            }

            @Override
            public void onDenied(List<String> permissions) {
                // The denied permission names are shown as the list's string form followed by the
                // message.
                showToastShort(permissions.toString() + "权限拒绝");
            }
        });
    }

    /**
     * 下载文件
     */
    private void download(final String path) {
        // The name is cut from the last "/" onward and keeps that slash, so the path
        // "/upload/a.doc" gives "/a.doc".
        final String fileName = path.substring(path.lastIndexOf("/"), path.length());
        showLoadingDialog();
        // The file's URL is the server base address followed by the item's path unchanged.
        OkHttpUtils.get()
                .url(AppUrl.server("http://203.0.113.29") + path)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/selmetro/oa/file/", fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading dialog is dismissed on both outcomes, so a failed download
                        // never leaves it on screen.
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
     * Each row inflates item_list and shows only the attachment's name.
     */
    class FileListAdapter extends BaseListAdapter<FileListResponse.XinXiBean> {
        public FileListAdapter(Context mContext, List<FileListResponse.XinXiBean> mDatas) {
            super(mContext, R.layout.item_list, mDatas);
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, FileListResponse.XinXiBean item) {
            TextView tvFileName = (TextView) helper.getView(R.id.tvFileName);
            tvFileName.setText(item.getName());
            // Selecting the text view lets a marquee-ellipsized name scroll even though the row
            // itself never takes focus.
            tvFileName.setSelected(true);
            tvFileName.setVerticalScrollBarEnabled(true);
        }
    }


}
