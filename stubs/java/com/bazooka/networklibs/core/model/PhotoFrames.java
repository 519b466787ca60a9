// Stand-in for the maker's network library, written from its callers: one frame category,
// {"name": "Love", "folder": "Love", "icon": "love.png", "totalImage": 12, "typeFrame": 0}.
// Frames are <folder>/frame<N>.png and <folder>/Thumb/frame<N>.png for N = 1..totalImage; icon is
// a file under Category_Icon/ (AppConst.URL_TO_CATEGORY_ICON).
package com.bazooka.networklibs.core.model;

import java.io.Serializable;

public class PhotoFrames implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String folder;
    private String icon;
    private int totalImage;
    private int typeFrame;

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

    public int getTypeFrame() {
        return typeFrame;
    }
}
