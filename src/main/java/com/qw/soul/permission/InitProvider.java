/*
 * Uses a ContentProvider, which Android creates at app start before Application.onCreate, to set
 * up the SoulPermission singleton and register an activity-lifecycle callback on the application.
 * The data methods serve nothing and return null or zero.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import appcore.runtime.lifecycle.lifecycle.SoulPermission;
import appcore.runtime.lifecycle.lifecycle.LifecycleCallbacks;

public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // lazily create the shared instance
        if (SoulPermission.instance == null) {
            synchronized (SoulPermission.class) {
                if (SoulPermission.instance == null) {
                    SoulPermission.instance = new SoulPermission();
                }
            }
        }
        SoulPermission manager = SoulPermission.instance;
        // The provider's context is cast to Application, and the callbacks are installed only the
        // first time, while SoulPermission.application is still null.
        Application application = (Application) getContext();
        if (SoulPermission.application == null) {
            SoulPermission.application = application;
            LifecycleCallbacks oldCallbacks = manager.lifecycleCallbacks;
            // Any callbacks already held are unregistered first, so only the newly created
            // instance stays registered.
            if (oldCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(oldCallbacks);
            }
            application.registerActivityLifecycleCallbacks(manager.lifecycleCallbacks = new LifecycleCallbacks());
        }
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
