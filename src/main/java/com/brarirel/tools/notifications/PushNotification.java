package com.brarirel.tools.notifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.brarirel.Version;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Requests notifications from the server and shows them
 * to the player in an alert dialog.
 */

public class PushNotification {

	//The debug level, or -1 if unset
	private static int m_debugLevel = -1;
	//The context this helper is attached to
	private Activity m_mainActivity;
	//True if thread is running; set before the thread starts and read across threads
	private volatile boolean m_threadIsRunning;
	
	/**Sets the debug level for push notifications.
	 * Above 0 no request is made and stack traces are printed.
	 * 
	 * @param p_lvl The debug level
	 */
	public static void setDebugLevel(int p_lvl){
		m_debugLevel = p_lvl;
	}
	
	/**Splits a specified string into an ArrayList where each delimiter starts a new
	 * position in the list.
	 * 
	 * @param p_string String to split into an array list 
	 * @param p_delimiter Delimiter in the string
	 * @return Array list of the new string
	 */
	private ArrayList<String> splitString(String p_string, char p_delimiter){
		ArrayList<String> retVal = new ArrayList<String>();
		String responsePart = new String();
	
		for(int j = 0; j < p_string.length(); j++){
			if(p_string.charAt(j) == p_delimiter){
				retVal.add(responsePart);
				responsePart = new String();
			}else{
				responsePart += p_string.charAt(j);
			}
		}
	
		retVal.add(responsePart);
	
		return retVal;
	}
	
	/**Creates a new pushNotification helper object.
	 * 
	 * @param p_currentActivity Current activity. This will be used to show
	 * the notification on the main thread.
	 */
	public PushNotification(Activity p_currentActivity){
		Log.i("PushNotification","Starting PushNotification version " + Version.value + ".");
		m_mainActivity = p_currentActivity;
		m_threadIsRunning = false;
	}
	
	/**Starts a new thread that requests any new notification from the server.
	 * 
	 * If there is no message available, the thread stops. If there is a message,
	 * an alert is shown with the message. Depending on the message, a link may
	 * also be opened.
	 */
	public void requestPush(String p_deviceId, String p_gameId, String p_locale) {
		Thread t = new RequestThread(m_mainActivity, p_deviceId, p_gameId, p_locale);
		m_threadIsRunning = true;
		t.start();
		
		//Wait while the request thread is running
		while(m_threadIsRunning){
			try {Thread.sleep(1000);} catch (InterruptedException e) {}
		}
	}
	
	/**Background thread to download the notification from the server.
	 */
	private class RequestThread extends Thread{
		String m_deviceId;
		String m_gameId;
		String m_locale;
		
		/**Creates a new request thread.
		 * A new thread must be made for each push request.
		 * 
		 * @param p_activity The activity to attach these actions to
		 */
		public RequestThread(Activity p_activity, String p_deviceId, String p_gameId, String p_locale) {
			m_deviceId = p_deviceId;
			m_gameId = p_gameId;
			m_locale = p_locale;
		}

		/**Requests the server for data.
		 * Once done, this data will be displayed via an alert display.
		 */
		public void run(){
			URL pushNotURL = null;
			String notification = "";
			
			try{
				if(m_debugLevel < 1){
					// The setting brarirel.web.host points the request at another host and port.
					pushNotURL = new URL("http://" + System.getProperty("brarirel.web.host", "203.0.113.10") + "/menueweb/menueweb.php?p=f|18|g|" + m_gameId + "|d|" + m_deviceId + "|p|" + m_locale);
				}else{
					Log.w("PushNotification", "Libary is in debug mode. Debug mode is not supported anymore.");
				}
			}catch(MalformedURLException e){if(m_debugLevel > 0){e.printStackTrace();}}
			
			//download the notification from the server
			try{
				if(pushNotURL != null){
					InputStream is = pushNotURL.openStream();  
					DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
					try{
						//loop through until null is encountered
						String line;
					    while((line = dis.readLine()) != null){
					    	notification += line;
					    }
					}finally{dis.close();}
				}
			}catch(IOException e){if(m_debugLevel > 0){e.printStackTrace();}}
		    
			ArrayList<String> messageInfo = splitString(notification, '|');
			
			//pad array after splitting, this is to ensure we have a valid message size
			while(messageInfo.size() < 5){
				messageInfo.add("");
			}
			
			//set default values to use
			if(messageInfo.get(3).length() < 1){messageInfo.set(3, "OK");}
			if(messageInfo.get(4).length() < 1){messageInfo.set(4, "Cancel");}
			
			final String title = messageInfo.get(0).trim();
			final String message = messageInfo.get(1).trim();
			final String action = messageInfo.get(2).trim();
			final String okText = messageInfo.get(3).trim();
			final String cancelText = messageInfo.get(4).trim();
			
			if(message.length() > 0){
				m_mainActivity.runOnUiThread(new Runnable() {
					public void run() {
						//set up a message alert to display this data on the current
						//activity.
						AlertDialog messagebox = new AlertDialog.Builder(m_mainActivity).create();
						messagebox.setTitle(title);
						messagebox.setMessage(message);
						//Opens the action link when the user agrees; only a web link, since the
						//response comes unauthenticated
						DialogInterface.OnClickListener msgBoxProc = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								try{
									String scheme = Uri.parse(action).getScheme();
									if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)){
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
										m_mainActivity.startActivity(intent);
									}
								}catch(Exception e){e.printStackTrace();}
								dialog.dismiss();
							}
						};
						
						//With an action, show ok and cancel buttons, otherwise only an ok button
						if(action.length() > 0){
							messagebox.setButton(DialogInterface.BUTTON_POSITIVE, okText, msgBoxProc);
							messagebox.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener()
								{public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss();}});
						}else{
							messagebox.setButton(okText, new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss();}
							});
						}
						
						messagebox.show(); 
					}
				});	
			}
			
			m_threadIsRunning = false;
		}
	}
}
