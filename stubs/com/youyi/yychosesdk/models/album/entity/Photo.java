// Replacement (written for this project) for the maker's unpublished picture chooser: a chosen picture.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
