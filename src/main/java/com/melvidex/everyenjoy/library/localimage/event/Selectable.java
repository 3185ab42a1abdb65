package com.melvidex.everyenjoy.library.localimage.event;

import com.melvidex.everyenjoy.library.localimage.entity.Photo;

import java.util.List;

/**
 * Abstraction for an object that supports selection.
 */
public interface Selectable {

    /**
     * Returns the selected photos.
     */
    List<Photo> getSelectedPhotos();

    int getSelectedItemCount();

    /**
     * Returns true if this photo is selected.
     *
     * @param photo The photo to check.
     * @return True if the photo is selected, else false.
     */
    boolean isSelected(Photo photo);

    /**
     * Toggle the selection status of the specified photo.
     */
    void toggleSelection(Photo photo);

    /**
     * Clears the current selection.
     */
    void clearSelection();
}
