package com.dralalin.app;

import com.dralalin.connection.BluetoothConnection;

/**
 * Process wide holder for the active Bluetooth connection and the chosen update file.
 */
public class CBApplication {

    public static final boolean DEBUG = true;

    private BluetoothConnection connection;

    private static CBApplication application;

    private String fileNameForUpdate;

    /**
     * Lazy singleton without synchronization; two threads calling this first at the same time can
     * get different instances.
     */
    public static CBApplication getInstance() {
        if (application == null) {
            application = new CBApplication();
        }
        return application;
    }

    /**
     * Returns null until setConnection has been called.
     */
    public BluetoothConnection getConnection() {
        return connection;
    }

    public void setConnection(BluetoothConnection connection) {
        this.connection = connection;
    }

    public String getFileNameForUpdate() {
        return fileNameForUpdate;
    }

    public void setFileNameForUpdate(String fileNameForUpdate) {
        this.fileNameForUpdate = fileNameForUpdate;
    }
}
