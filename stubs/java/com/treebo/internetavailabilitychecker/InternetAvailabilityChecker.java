// Stand-in for InternetAvailabilityChecker (com.treebo.internetavailabilitychecker): listens for
// ConnectivityManager.CONNECTIVITY_ACTION on the application context and tells its listeners
// whether the active network is connected.
package com.treebo.internetavailabilitychecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class InternetAvailabilityChecker {
    private static InternetAvailabilityChecker instance;
    private final List<InternetConnectivityListener> listeners = new ArrayList<>();

    private InternetAvailabilityChecker(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Connected means only that the active network reports a connection; the library
                // also checks that an internet host can be reached before telling listeners.
                boolean connected = info != null && info.isConnected();
                for (InternetConnectivityListener listener : new ArrayList<>(listeners)) {
                    listener.onInternetConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }

    public static InternetAvailabilityChecker getInstance() {
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        listeners.add(listener);
    }

    public void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        listeners.remove(listener);
    }
}
