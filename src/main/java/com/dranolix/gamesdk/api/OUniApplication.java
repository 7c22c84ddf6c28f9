package com.dranolix.gamesdk.api;

import android.app.Application;

/**
 * The OUni layer's Application, the parent of SdkApplication.
 */
public class OUniApplication extends Application {
}
