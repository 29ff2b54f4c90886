/*
 * Home screen of the app. It wires three buttons to the collage picker, the single-image editor
 * picker and the album, and each of them first checks the write-storage permission; a drawer icon
 * opens a popup with settings, rate, more apps, share and about actions. onCreate binds views and
 * builds the popup before anything else. It then copies bundled backgrounds and sticker packs into
 * internal storage once, guarded by flags in "myPref", and subscribes to a remote database value
 * that supplies the banner ad unit ID. Finally it reports an install until the server confirms it
 * and fetches a list of other apps for a horizontal strip. mref and bannerListener are shared
 * between displayGoogleBanner, which registers the listener, and onDestroy, which removes it.
 */
package com.al.photogrid.collage_editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Collage.ImageSelectionForCollageActivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.CustomClass.DataBinder;
import com.al.photogrid.collage_editor.network.ApiClient;
import com.al.photogrid.collage_editor.network.ApiInterface;
import com.al.photogrid.collage_editor.network.AppCount;
import com.al.photogrid.collage_editor.network.Application;
import com.al.photogrid.collage_editor.network.ApplicationList;
import com.al.photogrid.collage_editor.network.JsonListAdapter;
import com.al.photogrid.collage_editor.photo_editor.ImageSelectionForEditorActivity;
import com.al.photogrid.collage_editor.photo_gallery.ActivityMyAlbum;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in bindcontrols; all four route their clicks to this activity's onClick.
     */
    ImageView btneditor, btngallery, btncollage, imgdrawer;
    /**
     * Container for the more-apps strip, hidden in bindcontrols and shown only when getMoreApps
     * gets a success response.
     */
    LinearLayout llmarketinglayout;
    /**
     * Reference to this activity, used as the Context for intents, permission checks and the
     * background copy tasks.
     */
    Activity activity = MainActivity.this;
    public TextView txtToolbarTitle;
    String[] PERMISSION_WRITE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request code sent with the write-permission request.
     */
    public int PERMISSION_CODE_WRITE = 23;
    /**
     * Built once in setupPopupwindow and shown from onClick; each item handler dismisses it after
     * acting.
     */
    PopupWindow mypopupWindow;
    RecyclerView recyclerViewMoreApps;
    LinearLayoutManager llmMoreApps;
    JsonListAdapter jsonListAdapter;
    /**
     * Preferences named by Constants.PRFS_NAME; the install-count key in them decides whether
     * postAppInstallCount runs.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // These two must come first: getMoreApps' callback writes to views found in bindcontrols,
        // and onClick shows the popup created in setupPopupwindow.
        bindcontrols();
        setupPopupwindow();

        SharedPreferences prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The flag defaults to true, so only a run that has never stored it queues the copy; it is
        // set to false right after queuing, whatever the copy's outcome.
        if (prefs.getBoolean("firstLaunchBackground", true)) {
            // AsyncTask.execute(Runnable) uses the serial default executor, so this copy and the
            // sticker copy below run one after the other, off the UI thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    DataBinder.copyBackgroundToInternal(activity, "PatternImage");
                }
            });
            editor.putBoolean("firstLaunchBackground", false);
            editor.commit();
        }

        // A separate flag from the background one, so each asset set is tracked and skipped on its
        // own.
        if (prefs.getBoolean("firstLaunch", true)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    DataBinder.copyStickersToInternal(activity, "bubble");
                    DataBinder.copyStickersToInternal(activity, "cartoon");
                    DataBinder.copyStickersToInternal(activity, "christmas");
                    DataBinder.copyStickersToInternal(activity, "cute");
                    DataBinder.copyStickersToInternal(activity, "emoji");
                    DataBinder.copyStickersToInternal(activity, "fresh");
                    DataBinder.copyStickersToInternal(activity, "social");
                    DataBinder.copyStickersToInternal(activity, "summer");
                }
            });
            editor.putBoolean("firstLaunch", false);
            editor.commit();
        }

        // Assigns mref, which onDestroy relies on when it removes the listener.
        displayGoogleBanner();
        pref = getSharedPreferences(Constants.PRFS_NAME, Context.MODE_PRIVATE);
        edit = pref.edit();

        edit.commit();

        // The empty default means the marker was never stored; it is written only on a success
        // response, so the report repeats on every launch until the server confirms it.
        if (pref.getString(Constants.PRFS_INSTALL_COUNT, "").equals("")) {
            postAppInstallCount();
        }


        // The app list is fetched again on each creation of the activity.
        getMoreApps();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Installs the layout's toolbar as the action bar with the drawer icon as the home indicator
     * and clears the title; the layout must contain a toolbar with a toolbar_title child, or the
     * lookups return null.
     */
    public void bindtoolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtToolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_drawer);
        ab.setDisplayHomeAsUpEnabled(true);

        txtToolbarTitle.setText("");
    }


    public void bindcontrols() {

        btncollage = findViewById(R.id.btncollage);
        btncollage.setOnClickListener(this);
        btneditor = findViewById(R.id.btneditor);
        btneditor.setOnClickListener(this);
        btngallery = findViewById(R.id.btngallery);
        btngallery.setOnClickListener(this);
        imgdrawer = findViewById(R.id.imgdrawer);
        imgdrawer.setOnClickListener(this);

        llmarketinglayout = findViewById(R.id.llmarketinglayout);
        llmarketinglayout.setVisibility(View.GONE);
        recyclerViewMoreApps = findViewById(R.id.recyclerViewMoreApps);
        // Horizontal and not reversed, so the first app in the list is at the left edge.
        llmMoreApps = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMoreApps.setLayoutManager(llmMoreApps);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btncollage:
                // The image count goes in as a String, so the receiving screen has to read it with
                // getStringExtra.
                if (hasPermissionWrite(activity, PERMISSION_WRITE)) {
                    Intent intent = new Intent(activity, ImageSelectionForCollageActivity.class);
                    intent.putExtra("noOfImage", "9");
                    startActivity(intent);
                } else {
                    // When permission is missing, only the request is made; no screen opens, so
                    // the user has to tap again after granting.
                    requestPermissionWrite();
                }


                break;
            case R.id.btneditor:
                if (hasPermissionWrite(activity, PERMISSION_WRITE)) {
                    Intent intent = new Intent(activity, ImageSelectionForEditorActivity.class);
                    intent.putExtra("noOfImage", "1");
                    intent.putExtra("editorcall", Constants.Editor_main_call);
                    startActivity(intent);
                } else {
                    requestPermissionWrite();
                }

                break;
            case R.id.btngallery:
                if (hasPermissionWrite(activity, PERMISSION_WRITE)) {
                    startActivity(new Intent(activity, ActivityMyAlbum.class));
                } else {
                    requestPermissionWrite();
                }

                break;
            case R.id.imgdrawer:
                // The offsets are pixels from the icon's bottom-left corner: 100 to the right and
                // 10 up.
                mypopupWindow.showAsDropDown(v, 100, -10); // show popup window
                break;
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null or the array is empty. Otherwise it returns false on the first
     * permission not granted; for example, with the single write permission denied it returns
     * false.
     */
    public static boolean hasPermissionWrite(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The repeated check keeps the system dialog from appearing when the permission is already
     * held.
     */
    private void requestPermissionWrite() {
        if (!hasPermissionWrite(activity, PERMISSION_WRITE)) {
            ActivityCompat.requestPermissions(activity, PERMISSION_WRITE, PERMISSION_CODE_WRITE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void showCustomPopupMenu(View view) {
        showPopupMenu(view, true, R.style.MyPopupStyle);
    }

    /**
     * Shows the drawer menu in a themed popup, optionally forcing item icons to appear.
     */
    private void showPopupMenu(View view, boolean forceIcons, int style) {

        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, style);
        PopupMenu menu = new PopupMenu(wrapper, view);
        // force the popup helper to show item icons via reflection
        if (forceIcons) {
            try {
                // Looks up PopupMenu's private mPopup helper and calls its public
                // setForceShowIcon(true). Any failure, such as the field or method not existing on
                // this platform build, is caught and printed, and the menu still opens, just
                // without icons.
                Field[] fields = menu.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(menu);
                        // Class.forName with the object's own class name yields its runtime class,
                        // the one on which setForceShowIcon is looked up.
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                .getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod(
                                "setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        menu.getMenuInflater().inflate(R.menu.menu_drawer, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                item.getItemId();

                // Returning true marks every item click as handled.
                return true;
            }
        });
// displaying the popup
        menu.show();
    }

    /**
     * Builds the drawer popup. The item listeners refer to mypopupWindow before it is assigned at
     * the end of this method, which works because they run only on a click, after setup has
     * finished.
     */
    public void setupPopupwindow() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the root element's layout params are dropped; the size
        // comes from the WRAP_CONTENT values given to the PopupWindow.
        View popupView = layoutInflater.inflate(R.layout.popup_layout, null);


        LinearLayout llSetting = popupView.findViewById(R.id.llsetting);
        LinearLayout llLikeApp = popupView.findViewById(R.id.lllikeapp);
        LinearLayout llMoreApp = popupView.findViewById(R.id.llmoreapp);
        LinearLayout llShareApp = popupView.findViewById(R.id.llshareapp);
        LinearLayout llAbout = popupView.findViewById(R.id.llabout);


        llMoreApp.setOnClickListener(view -> {
            // The target address comes from the more_apps string resource.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps))));
            mypopupWindow.dismiss();
        });

        llLikeApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tries the store app's market scheme first.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the store page out of the back stack; NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task.
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(rateAppIntent);

                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the market scheme; the same listing
                    // opens as a web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                mypopupWindow.dismiss();
            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, SettingSreenActivity.class);
                startActivity(intent);
                mypopupWindow.dismiss();

            }
        });

        llAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, AboutusActivity.class);
                startActivity(intent);
                mypopupWindow.dismiss();
            }
        });

        llShareApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The hl=en parameter asks for the English store page whatever the device language
                // is.
                String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                String shareBody = "Download this amazing photo editing and collage maker app.\n" + storeLink;

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // A chooser is wrapped around the intent, so the user picks the target app each
                // time.
                startActivity(Intent.createChooser(sharingIntent, "Share"));

                mypopupWindow.dismiss();
            }
        });

        // Focusable is true, so the popup takes focus and a touch outside it dismisses it.
        mypopupWindow = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true);


    }


    Firebase mref;
    ValueEventListener bannerListener;

    @Override
    protected void onDestroy() {
        // mref and bannerListener were set in displayGoogleBanner during onCreate.
        mref.removeEventListener(bannerListener);
        super.onDestroy();
    }

    private void displayGoogleBanner() {
        // Initializes the default Firebase app, then opens a reference to the banner value with
        // the Firebase client library.
        FirebaseApp.initializeApp(this);
        mref = new Firebase("https://collage-db.example/AM_MAIN_SCREEN_BANNER");
        // The listener stays registered until onDestroy, so every change to the stored value runs
        // onDataChange again and puts a new AdView in the container in place of the last one.
        bannerListener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The stored value is read as a String and becomes the ad unit ID; it is null when
                // nothing is stored.
                String bannerId = dataSnapshot.getValue(String.class);
                Log.d(MainActivity.class.getCanonicalName(), " ID : " + bannerId);
                final RelativeLayout adContainerLayout = findViewById(R.id.adContainerLayout);

                AdView mAdView = new AdView(MainActivity.this);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(bannerId);
                // Clearing the container first means only one AdView is ever present.
                adContainerLayout.removeAllViews();
                adContainerLayout.addView(mAdView);
                // The params are read after addView because RelativeLayout assigns
                // RelativeLayout.LayoutParams when the view is added; before that they are null
                // and the cast has nothing to cast.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mAdView.setLayoutParams(params);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The container is shown and the placeholder hidden only after a
                        // successful load; on failure the placeholder stays in place.
                        adContainerLayout.setVisibility(View.VISIBLE);
                        RelativeLayout placeholder = findViewById(R.id.placeholder);
                        placeholder.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The numeric error code is only logged; nothing visible changes.
                        Log.d("GADS", "Failed To Load Ad : " + errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A cancelled read leaves the ad container as it was and only logs the message.
                Log.d(MainActivity.class.getCanonicalName(), " ID : " + firebaseError.getMessage());
            }
        });
    }

    /**
     * Decodes the launcher icon, compresses it to JPEG at quality 60 (which drops transparency),
     * and Base64-encodes it. DEFAULT flags insert line breaks every 76 output characters.
     */
    public String getAppIcon() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    // get more apps list from API
    private void getMoreApps() {

        // Requests the home-screen app list for the Constants.STR_ACC_APPLOCK account; the
        // callback runs asynchronously after the request completes.
        ApiInterface mService = ApiClient.getSkylightClient().create(ApiInterface.class);
        Call<ApplicationList> appListCall = mService.getAppListByCatId(Constants.CAT_HOME_SCREEN, Constants.STR_ACC_APPLOCK);
        appListCall.enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {
                Log.e("Response", "" + response);
                try {
                    // Only HTTP 200 is handled; any other code leaves the strip hidden.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The body's status must equal Constants.SUCEESS before anything is shown.
                        if (response.body() != null && response.body().getStatus().equals(Constants.SUCEESS)) {
                            llmarketinglayout.setVisibility(View.VISIBLE);
                            // The full list is stored in the static Constants.mAppList for other
                            // screens, while the strip shows at most six entries.
                            Constants.mAppList = response.body().getResult();
                            List<Application> shownApps = null;
                            // For example, with 10 apps subList(0, 6) gives a view of the first
                            // six; with 4 apps, all four are shown.
                            if (Constants.mAppList.size() >= 6) {
                                shownApps = Constants.mAppList.subList(0, 6);
                                jsonListAdapter = new JsonListAdapter(activity, shownApps);
                                recyclerViewMoreApps.setAdapter(jsonListAdapter);
                            } else {
                                shownApps = Constants.mAppList;
                                jsonListAdapter = new JsonListAdapter(activity, shownApps);
                                recyclerViewMoreApps.setAdapter(jsonListAdapter);
                            }


                        }
                    }
                } catch (Exception e) {
                    // An exception here, such as a null status or result, is printed; the strip
                    // may already be visible by then without an adapter.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {
                // A network failure is only logged, and the strip stays hidden.
                Log.e("TAG", t.toString());
            }
        });

    }

    // Calling APP Counting API
    private void postAppInstallCount() {

        ApiInterface mService = ApiClient.getSkylightClient().create(ApiInterface.class);
        // Sends the app name, the Base64 icon from getAppIcon, the package name and the account
        // constant.
        Call<AppCount> installCountCall = mService.postApplicationCount(getResources().getString(R.string.app_name), getAppIcon(), getApplicationContext().getPackageName(), Constants.STR_ACC_APPLOCK);
        installCountCall.enqueue(new Callback<AppCount>() {
            @Override
            public void onResponse(Call<AppCount> call, Response<AppCount> response) {

                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (response.body() != null && response.body().getStatus().equals(Constants.SUCEESS)) {
                            Log.d("Response", "App Install  : " + response.body().getMessage());
                            pref = getSharedPreferences(Constants.PRFS_NAME, Context.MODE_PRIVATE);
                            edit = pref.edit();
                            // Storing this marker makes the empty-string check in onCreate skip
                            // the report on later launches.
                            edit.putString(Constants.PRFS_INSTALL_COUNT, Constants.PRFS_INSTALLED);
                            edit.commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<AppCount> call, Throwable t) {

            }
        });

    }


}
