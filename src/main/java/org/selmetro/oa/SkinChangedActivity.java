/*
 * Shows seven skin colors in a grid, marks the chosen one, and when the toolbar's done item is
 * pressed saves that choice and broadcasts it. initViewAndData builds one SkinEntity per color
 * resource, takes its skin id from SkinUtil by index, and hands the list to the inner adapter. A
 * tap only moves the check mark, by giving the adapter the tapped entry's skin id. The stored skin
 * changes only when done is pressed. The adapter starts from the skin id read from AcacheUtil, so
 * the current skin is marked when the screen opens.
 */
package org.selmetro.oa;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.SkinEntity;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.SKIN;
import org.selmetro.oa.util.SkinUtil;

public class SkinChangedActivity extends BaseActivity {
    @Bind(R.id.gridSkin)
    GridView gridSkin;
    private SkinAdapter skinAdapter;

    /**
     * Color resources, one grid cell each; each entry's index is what SkinUtil.getSkinId receives,
     * so reordering changes which id a color gets.
     */
    private int[] skins = {R.color.skin_1, R.color.skin_2, R.color.skin_3, R.color.skin_4, R.color.skin_5, R.color.skin_6, R.color.skin_7};

    /**
     * Entry last tapped in the grid; it stays null until the first tap, and changedSkin reads it.
     */
    private SkinEntity skinEntity;

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_skin;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        setTitle("选择皮肤");
        List<SkinEntity> skinEntityList = new ArrayList<>();
        for (int i = 0; i < skins.length; i++) {
            SkinEntity skinEntity = new SkinEntity();
            skinEntity.setColor(skins[i]);
            skinEntity.setSkinId(SkinUtil.getSkinId(i));
            skinEntityList.add(skinEntity);
        }
        skinAdapter = new SkinAdapter(this, skinEntityList);
        gridSkin.setAdapter(skinAdapter);
        gridSkin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Keeps the tapped entry for changedSkin, then redraws so only cells whose id
                // equals this one show the selected icon.
                skinEntity = skinAdapter.getItem(position);
                String skinId = skinEntity.getSkinId();
                skinAdapter.setSkinId(skinId);
                skinAdapter.notifyDataSetChanged();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.done) {
                    changedSkin();
                    return true;
                }
                return false;
            }
        });
        // Before any tap, the check mark follows the skin id saved in AcacheUtil.
        String skinId = AcacheUtil.getCurrentSkin();
        skinAdapter.setSkinId(skinId);
        skinAdapter.notifyDataSetChanged();
    }

    private void changedSkin() {
        // With no tap yet, done does nothing and the screen stays open, even though the saved skin
        // is already marked.
        if (skinEntity != null) {
            String skin = skinEntity.getSkinId();
            // Saves first, then posts an EventCenter with SKIN.CODE_SKIN on the default EventBus
            // for its subscribers, then closes the screen.
            AcacheUtil.putCurrentSkin(skin);
            EventCenter eventCenter = new EventCenter<>(SKIN.CODE_SKIN);
            EventBus.getDefault().post(eventCenter);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Grid adapter that draws each entry's color, plus a selected or normal icon chosen by
     * comparing the entry's skin id with the one given through setSkinId.
     */
    class SkinAdapter extends BaseListAdapter<SkinEntity> {
        private String skinId = null;

        public SkinAdapter(Context context, List<SkinEntity> mDatas) {
            super(context, R.layout.item_skin, mDatas);
        }

        public void setSkinId(final String skinId) {
            this.skinId = skinId;
        }

        @Override
        protected void fillData(ViewHolderHelper holderHelper, int position, SkinEntity data) {
            ImageView ivSkin = holderHelper.getView(R.id.ivSkin);
            ivSkin.setImageResource(data.getColor());

            ImageView ivSkinSelectedStatus = holderHelper.getView(R.id.ivSkinSelectedStatus);
            // When skinId is null or empty the status image is not set at all; otherwise each
            // entry with an equal id gets the selected icon.
            if (!StringUtils.isEmpty(skinId)) {
                if (skinId.equals(data.getSkinId())) {
                    ivSkinSelectedStatus.setImageResource(R.drawable.icon_skin_seleced);
                } else {
                    ivSkinSelectedStatus.setImageResource(R.drawable.icon_skin_selecnormal);
                }
            }
        }
    }
}
