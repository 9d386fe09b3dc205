/*
 * Opens a Bluetooth RFCOMM socket to a card-reader device on a background thread and publishes it
 * in Tools.socket. doInBackground creates an insecure socket for a fixed service-record UUID and
 * connects; it returns null on any failure. onPostExecute stores that result, which may be null.
 * It then calls V50SDK.init with the socket only when the task was built from an address string
 * and the socket is connected.
 */
package com.drarorix.cap.blue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.dralalin.main.V50SDK;
import com.drarorix.cap.acty.Tools;

import java.util.UUID;

public class BluetoothConnectionBluetoothTask extends AsyncTask<BluetoothDevice, Void, BluetoothSocket> {
    private BluetoothDevice  device       = null;
    private Activity         activity     = null;
    public static String desKey       = "REPLACE_WITH_32_HEX_CHAR_DES_KEY";
    Handler mHandler;
    String uuid=null;
    /**
     * Re-resolves the device from the default adapter by its address and calls Tools.close()
     * before the task runs; uuid stays null, so onPostExecute stores the socket but does not
     * initialize the SDK.
     */
    public BluetoothConnectionBluetoothTask(BluetoothDevice device, Activity activity, Handler mHandler){
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress());
        this.activity = activity;
        this.mHandler=mHandler;
        Tools.close();
    }

    /**
     * The string is used as a hardware address for getRemoteDevice. Keeping it non-null is what
     * enables SDK initialization in onPostExecute; Tools.close is not called on this path.
     */
    public BluetoothConnectionBluetoothTask(String uuid, Activity activity, Handler mHandler){
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(uuid);
        this.activity = activity;
        this.mHandler=mHandler;
        this.uuid=uuid;
    }


    @SuppressLint("NewApi")
    @Override
    protected BluetoothSocket doInBackground(BluetoothDevice... params) {
    	
        android.util.Log.e("============","111进入日日付连接蓝牙刷卡器……");
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        BluetoothSocket btSocket = null;
        try {
            btSocket = device.createInsecureRfcommSocketToServiceRecord(uuid);
            android.util.Log.e("============","1.5 1.5进入日日付连接蓝牙刷卡器……");
                      
            btSocket.connect();
            android.util.Log.e("============","222进入日日付连接蓝牙刷卡器……");
        } catch (Exception e1) {
            e1.printStackTrace();
            // Any exception from creating or connecting the socket makes the task return null
            // instead of a socket that is not connected.
            btSocket = null;
        }
        return btSocket;
        
    }
    
    @Override
    protected void onPostExecute(BluetoothSocket result) {
    	
        // Assigned before any check, so a failed attempt replaces the earlier shared socket
        // reference with null.
        Tools.socket=result;
        
        android.util.Log.e("============","333进入日日付连接蓝牙刷卡器……");
        if(uuid!=null){
			if(Tools.socket!=null&&Tools.socket.isConnected()){
	           	V50SDK.init(mHandler, activity, Tools.socket, desKey);
		   	  }
        }
        
	}
}
