/*
 * Holds the absolute path of one picked image after it has been copied into local storage.
 */
package com.elvano.h5sdklib.imagepicker.bean;

/** A picked image: its local file. */
public class ImageItem {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
