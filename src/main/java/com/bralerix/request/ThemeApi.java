/*
 * Declares the content server's GET endpoints for Retrofit, each wrapping its payload in
 * ResultData and returning a Call that the caller enqueues, usually with RequestManager.Callback.
 * Paths are resolved against the base URL RequestManager builds with, and each @Query argument
 * becomes a query parameter; Retrofit leaves out a parameter whose value is null.
 */
package com.bralerix.request;

import app.home.HomeTabs;

import com.bralerix.data.model.dataset.PageItem;
import com.bralerix.data.model.wallpaper.WallpaperList;
import com.bralerix.model.app.ResultData;
import com.bralerix.zallerio.model.ZalleRioEntity;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The content server's calls. */
public interface ThemeApi {
    @GET("theme/list")
    Call<ResultData<ThemeList>> getThemeList(@Query("category") String category);

    @GET("coolfont/list")
    Call<ResultData<ZalleRioEntity>> getCoolFonts(@Query("page") String page);

    @GET("home/tabs")
    Call<ResultData<List<HomeTabs.Tab>>> getHomeTabs();

    @GET("page/list")
    Call<ResultData<List<PageItem>>> getPageItems(@Query("tab") String tab, @Query("page") String page);

    @GET("theme/detail")
    Call<ResultData<Theme>> getThemeByKey(@Query("key") String key);

    @GET("wallpaper/list")
    Call<ResultData<WallpaperList>> getWallpapers();
}
