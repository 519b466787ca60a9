// Stand-in for the maker's network library, written from its callers: one sticker group,
// {"name": "Tattoo", "folder": "Tattoo", "icon": "tattoo.png", "totalImage": 20}.
// Its images are <folder>/image_<N>.png (AppConst.URL_IMAGE_STICKER); icon is a file under
// Sticker_Icon/ (AppConst.URL_TAB_STICKER_ICON).
package com.bazooka.networklibs.core.model;

import java.io.Serializable;

public class ListSticker implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String folder;
    private String icon;
    private int totalImage;

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
