/*
 * Lazily builds one Retrofit client with Gson conversion and returns the same instance on every
 * later call; the base URL comes from the apps.server.url system property if set, else the
 * default, and is read only at first build.
 */
package com.al.photogrid.collage_editor.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
	public static final String BASE_URL_SKYLIGHT = "https://collage-apps.example/";

	private static Retrofit retrofitSky = null;

	public static Retrofit getSkylightClient() {
		if (retrofitSky == null) {
			retrofitSky = new Retrofit.Builder()
					.baseUrl(System.getProperty("apps.server.url", BASE_URL_SKYLIGHT))
					.addConverterFactory(GsonConverterFactory.create())
					.build();
		}
		return retrofitSky;
	}


}
