/*
 * Watches the system log on a background thread for the launcher HOME intent. When that intent
 * appears, it clears the session data held in the application object and finishes the home
 * activity stored in DataStore under "homeActivity". exitApp only starts the thread and returns at
 * once.
 */
package com.drarorix.cap.utils;

import android.util.Log;

import com.drarorix.cap.acty.PeanutsHomeActy;
import com.drarorix.cap.application.ContextApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 处理应用的退出
 */
public class LogOutApp {

	/**
	 * 退出应用
	 * @param myApp,应用的主Application
	 */
	public static void exitApp(final ContextApplication myApp){
		new Thread(new Runnable(){
		    public void run(){
		        try{
		          // logcat with this filter keeps only ActivityManager info lines. The loop runs
		          // for as long as logcat produces output, so the thread does not end after a
		          // match.
		          Process process=Runtime.getRuntime().exec(new String[]{"logcat","ActivityManager:I *:S"});
		          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		          String line=null;
		          Log.i("info", "监听HOME键----->");
		          while((line=bufferedReader.readLine())!=null){
		              // indexOf > 0 requires the marker to appear after the start of the line, so
		              // a line that begins with it is not matched.
		              if(line.indexOf("cat=[android.intent.category.HOME]")>0){
		            	  if(myApp != null){
		            		  myApp.setOpeningName("");
		            		  myApp.setBranchesId("");
		            		  myApp.setReceiverMoneyResVO(null);
		            		  myApp.setUserVO(null);
		            	  }
		            	  // The activity must already be stored in DataStore. Otherwise finish is
		            	  // called on null, and the catch below ends the thread.
		            	  PeanutsHomeActy actyIntent = (PeanutsHomeActy) DataStore.getMap().get("homeActivity");
		            	  actyIntent.finish();
		              }
		          }
		        }catch(Exception ex){
		            ex.printStackTrace();
		        }
		    }
		}).start();
	}
	
}
