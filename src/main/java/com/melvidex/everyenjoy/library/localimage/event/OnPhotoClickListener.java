package com.melvidex.everyenjoy.library.localimage.event;

import android.view.View;

public interface OnPhotoClickListener {
    /**
     * @param position     这个参数是以0开始的，如果有需要显示拍照，position会比实际index+1。
     * @param showCamera 当前是否显示拍照按钮
     */
    void onClick(View view, int position, boolean showCamera);
}
