package com.al.photogrid.collage_editor;

import android.app.Application;

import com.firebase.client.Firebase;

/**
 * Every screen creates a Firebase reference, and the legacy client needs its Android context first.
 */
public class PhotoGridApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
