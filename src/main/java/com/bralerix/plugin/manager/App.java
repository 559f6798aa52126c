package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;

/** The application: one instance, reachable from code that has no context of its own. */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() returns null until this runs.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
