package com.al.photogrid.collage_editor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import androidx.core.content.FileProvider;

import appsserver.AppsServer;
import mediastore.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The host side that a device gives the app and Robolectric does not: used by the tests and the start. */
public final class Host {
    public static AppsServer appsServer;

    private Host() {
    }

    /** The apps server on this machine, the media store, and storage granted as by a user who taps Allow. */
    public static Application setUp() throws IOException {
        if (appsServer == null) {
            appsServer = new AppsServer(new File("stubs/appsserver"));
            System.setProperty("apps.server.url", "http://127.0.0.1:" + appsServer.start(0) + "/");
            // Retrofit calls back on the main thread only where java.vm.name is Dalvik, as on a device
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
        grantStorage(app);
        // FileProvider keeps the roots it first saw, but each test has new external storage
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        return app;
    }

    public static void grantStorage(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
