package com.melvidex.everyenjoy.library.localimage.event;

import com.melvidex.everyenjoy.library.localimage.entity.Photo;

public interface OnItemCheckListener {
    /**
     * @param position       item在列表中的位置
     * @param photo          对应的图片对象
     * @param isCheck        当前的选择状态
     * @param selectedItemCount 已经选择的个数
     * @return true 表示允许这次选择，否则不允许这次操作。
     */
    boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount
    );
}
