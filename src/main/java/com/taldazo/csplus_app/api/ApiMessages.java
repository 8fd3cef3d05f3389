/*
 * Supplies user-facing error texts from the application's string resources through the global
 * application instance. The default and server messages both read system_error; the network
 * message reads network_error.
 */
package com.taldazo.csplus_app.api;

import android.app.Application;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiMessages {

    public static String getDefaultErrorMessage() {
        Application application = CsplusAppApplication.getInstance();
        System.out.print(application);
        return CsplusAppApplication.getInstance()
                .getString(R.string.system_error);
    }

    public static String getServerErrorMessage() {
        return CsplusAppApplication.getInstance()
                .getString(R.string.system_error);
    }

    public static String getNetworkErrorMessage() {
        return CsplusAppApplication.getInstance()
                .getString(R.string.network_error);
    }
}
