/*
 * Lists images from the media store, newest first, in a grid and lets the user pick up to a limit
 * before returning their file paths. A tap asks OnItemCheck whether the change is allowed, and
 * only then toggles the photo in PhotoGridAdapter, whose selection list drives both the check
 * boxes and the result. The limit, column count and GIF filter come from the launching Intent,
 * defaulting to 9, 3 and no GIFs.
 */
package com.melvidex.everyenjoy.library.localimage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvidex.everyenjoy.library.R;
import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.localimage.entity.Photo;
import com.melvidex.everyenjoy.library.localimage.event.OnItemCheckListener;
import com.melvidex.everyenjoy.library.localimage.event.Selectable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库选图片: extra "column" 列的网格, 点一下选中或取消, 最多 MAX_COUNT 张 (SHOW_GIF 为 false 时不列 gif);
 * 菜单的 done 把选中的路径作为 "SELECTED_PHOTOS" 返回 (RESULT_OK)。
 */
public class PhotoPickerActivity extends AppCompatActivity implements OnItemCheckListener {
    private PhotoGridAdapter mAdapter;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.picker_toolbar));
        // Read before the grid is wired, so OnItemCheck always sees the limit.
        mMaxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        mAdapter = new PhotoGridAdapter(this, loadPhotos(getIntent().getBooleanExtra("SHOW_GIF", false)));

        GridView grid = (GridView) findViewById(R.id.picker_grid);
        grid.setNumColumns(getIntent().getIntExtra("column", 3));
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Photo photo = mAdapter.getItem(position);
                // The adapter reports the state before the tap, so OnItemCheck decides before the
                // toggle changes it.
                if (OnItemCheck(position, photo, mAdapter.isSelected(photo), mAdapter.getSelectedItemCount())) {
                    mAdapter.toggleSelection(photo);
                }
            }
        });
    }

    /**
     * 取消选择总是可以; 已选满 MAX_COUNT 张时不能再选
     */
    @Override
    public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
        // Example with a limit of 9 and 9 chosen: tapping a chosen photo passes (isCheck is true)
        // and removes it; tapping another fails the count test, shows the toast and changes
        // nothing.
        if (isCheck || selectedItemCount < mMaxCount) {
            return true;
        }
        Toast.makeText(this, "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as the toolbar's up button, goes to the default handling.
        if (item.getItemId() != R.id.done) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<String> paths = new ArrayList<>();
        // Paths follow selection order, since the adapter appends each newly picked photo.
        for (Photo photo : mAdapter.getSelectedPhotos()) {
            paths.add(photo.getPath());
        }
        // With nothing chosen no result is set, so the caller gets RESULT_CANCELED and no data.
        if (!paths.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        }
        finish();
        return true;
    }

    private List<Photo> loadPhotos(boolean showGif) {
        List<Photo> photos = new ArrayList<>();
        // Only the file-path column is fetched, newest additions first; without GIFs the selection
        // excludes the image/gif MIME type through a bound argument.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?",
                showGif ? null : new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null, in which case the grid is simply empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column requested.
                photos.add(new Photo(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    static class PhotoGridAdapter extends BaseListAdapter<Photo> implements Selectable {
        /**
         * Chosen photos in the order picked; contains and remove compare them with Photo's equals.
         */
        private final List<Photo> mSelectedPhotos = new ArrayList<>();

        PhotoGridAdapter(Context context, List<Photo> photos) {
            super(context, R.layout.picker_item, photos);
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, Photo photo) {
            // Glide loads from the file path and crops to fill the cell; the check box is set on
            // every bind because recycled cells keep their old state.
            Glide.with(mContext).load(new File(photo.getPath())).centerCrop().into((ImageView) helper.getView(R.id.picker_photo));
            ((CheckBox) helper.getView(R.id.picker_check)).setChecked(isSelected(photo));
        }

        @Override
        public List<Photo> getSelectedPhotos() {
            return mSelectedPhotos;
        }

        @Override
        public int getSelectedItemCount() {
            return mSelectedPhotos.size();
        }

        @Override
        public boolean isSelected(Photo photo) {
            return mSelectedPhotos.contains(photo);
        }

        @Override
        public void toggleSelection(Photo photo) {
            // remove returns false when the photo was not chosen, so one call either unselects it
            // or, failing that, selects it.
            if (!mSelectedPhotos.remove(photo)) {
                mSelectedPhotos.add(photo);
            }
            // Redraws every cell so the check boxes follow the new selection.
            notifyDataSetChanged();
        }

        @Override
        public void clearSelection() {
            mSelectedPhotos.clear();
            notifyDataSetChanged();
        }
    }
}
