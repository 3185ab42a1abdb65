/*
 * Decodes the picture once, downsampled to bound memory, and closes with a toast if it cannot be
 * read. The done item crops the centred square from that same bitmap, so it works only after a
 * successful decode. It hands the JPEG bytes back through ClipUtil, not through the result intent.
 */
package org.selmetro.oa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.util.ClipUtil;

/**
 * Shows the picture at extra "ui.clip.photo.key"; done leaves its centred square as JPEG bytes in
 * ClipUtil and returns RESULT_OK.
 */
public class ClipImageActivity extends BaseActivity {

    private static final int MAX_SIDE = 800;
    private String path;
    private Bitmap bitmap;

    @Override
    protected void OnSkinChanged() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        path = extras.getString("ui.clip.photo.key");
    }

    @Override
    protected void initViewAndData() {
        setTitle("裁剪头像");
        // Decoded at a power-of-two scale that keeps the longer side near MAX_SIDE.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still leave the longer side at
        // least MAX_SIDE; for 3000 px, 3000/2 = 1500 passes and 3000/4 = 750 stops, so the decode
        // is about 1500 px.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A null path or a path that is not a file gives null just as a failed decode does, and
        // every such case ends the screen.
        bitmap = path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            showToastShort("图片加载失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.ivClip)).setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            // The side is the shorter dimension and the offsets centre it; 1200×800 gives side 800
            // at x 200, y 0.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            ClipUtil.setClipPhotoByte(out.toByteArray());
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
