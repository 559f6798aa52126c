package com.bralerix.request;

import com.bralerix.data.model.wallpaper.WallpaperList;
import com.bralerix.model.app.ResultData;
import com.bralerix.zallerio.model.ZalleRioEntity;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The content server's calls. */
public interface ThemeApi {
    @GET("theme/list")
    Call<ResultData<ThemeList>> getThemeList(@Query("category") String category);

    @GET("coolfont/list")
    Call<ResultData<ZalleRioEntity>> getCoolFonts(@Query("page") String page);

    @GET("wallpaper/list")
    Call<ResultData<WallpaperList>> getWallpapers();
}
