/*
 * Saves the application context in a static field when the process creates this Application, so
 * static code can reach it; getContext gives null before onCreate runs.
 */
package maa.returnytdislikebuttton.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application class. It keeps the application context for code that has no activity at hand.
 */
public class AppController extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
