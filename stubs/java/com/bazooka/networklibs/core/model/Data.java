// Stand-in for the maker's network library, written from its callers: the "data" object of a
// response, {"listPhotoFrames": [PhotoFrames...]} or {"listSticker": [ListSticker...]}.
package com.bazooka.networklibs.core.model;

import java.util.List;

public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListSticker() {
        return listSticker;
    }
}
