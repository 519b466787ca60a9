// Stand-in for the maker's network library, written from its callers: the Retrofit 2 service.
// The url is relative (like AppConst.URL_PHOTO_FRAMES) and resolves against NetworkConfig's
// endpoint; lang goes in the query string, e.g. ...CatFace_ALDAREN_PhotoFrames.php?lang=en.
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /** Frame categories: {"data": {"listPhotoFrames": [...]}}. */
    @GET
    Call<NetResponse<Data>> getListPhotoFrames(@Url String url, @Query("lang") String lang);

    /** Sticker groups: {"data": {"listSticker": [...]}}. */
    @GET
    Call<NetResponse<Data>> getListSticker(@Url String url, @Query("lang") String lang);
}
