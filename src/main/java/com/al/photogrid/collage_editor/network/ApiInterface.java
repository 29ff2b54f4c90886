/*
 * Declares two form-encoded POST endpoints, resolved against the client's base URL: one fetches
 * the app list for a category and account id, and the other reports an app's name, icon and
 * package.
 */
package com.al.photogrid.collage_editor.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

	@FormUrlEncoded
	@POST("Admin/api/getAppListByCategoryId.php")
	Call<ApplicationList> getAppListByCatId(@Field("cat_id")String cat_id, @Field("app_acc_id")String app_acc_id);

	@FormUrlEncoded
	@POST("Admin/api/AppDownloadInfo.php")
	Call<AppCount> postApplicationCount(@Field("app_name")String app_name, @Field("app_icon")String app_icon, @Field("package_name")String packageName, @Field("app_acc_id")String app_acc_id);


}
