package com.brarirel.tools.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarirel.Version;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Tool for posting status updates to facebook.
 * Authorizes the user, posts a feed dialog and logs out again.
 */

public class MenueFacebook {
	
	//Singleton instance
	public static MenueFacebook instance = null;
	
	//Facebook keys and API
	private Facebook facebook = null;
	private Object[] facebookParams = null;
	private Activity mainActivity;
	private Handler handler = null;
	
	//Facebook messages
	public final static int MESSAGE_AUTHORIZE = 1;
	public final static int MESSAGE_POST = 2;
	public final static int MESSAGE_LOGOUT = 3;
	
	/**Builds and returns the facebook instance that handles the facebook posts.
	 * 
	 * @param p_id Facebook application ID used for the post.
	 * @param p_mainActivity Activity used for the dialogs and the authentication.
	 */
	public static MenueFacebook CreateInstance(String p_id, Activity p_mainActivity){
		Log.i("MenueFacebook","Starting MenueFacebook version " + Version.value + ".");
		instance = new MenueFacebook(p_id, p_mainActivity);
		return instance;
	}
	
	/**
	 * @param p_id Facebook application ID used for the post.
	 * @param p_mainActivity Activity used for the dialogs and the authentication.
	 */
	private MenueFacebook(String p_id, Activity p_mainActivity){
		instance = this;
		mainActivity = p_mainActivity;
		facebook = new Facebook(p_id);
		handler = GetFacebookHandler();
	}
	
	/**Logs out of facebook.
	 */
	private void Logout(){
		try {
			instance.GetFacebookInterface().logout(instance.GetActivity());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**Launches the facebook authorization. Once done, PostToFacebook
	 * is triggered to upload the information.
	 */
	private void AuthorizeFacebook(){
		instance.GetFacebookInterface().authorize(instance.GetActivity(), new String[] {"publish_actions"}, Facebook.FORCE_DIALOG_AUTH, new Facebook.DialogListener() {
				public void onComplete(Bundle values) {
					//Continue with the post through the handler
					handler.sendMessage(handler.obtainMessage(MESSAGE_POST, Integer.valueOf(1000)));
				}
				public void onFacebookError(FacebookError error){}
				public void onError(DialogError e){}
				public void onCancel(){}
			});
	}
	
	/**Posts information about the game to facebook.
	 * Takes the information from the parameter array and shows
	 * the feed dialog. Logs out once the post is complete.
	 */
	private void PostToFacebook(){
		Bundle params = new Bundle();
		params.putString("link", (String)facebookParams[0]);
		params.putString("picture", (String)facebookParams[4]);
		params.putString("name", (String)facebookParams[1]);
		params.putString("caption", (String)facebookParams[2]);
		params.putString("description", (String)facebookParams[3]);
		facebook.dialog(mainActivity, "feed", params,
			new Facebook.DialogListener() {
				public void onComplete(Bundle values) {
					//Log out through the handler once the post is done
					handler.sendMessage(handler.obtainMessage(MESSAGE_LOGOUT, Integer.valueOf(1000)));
				}
				public void onFacebookError(FacebookError error){}
				public void onError(DialogError e){}
				public void onCancel(){}
			});
	}
			
	/**Gets the handler for the facebook calls.
	 */
	private Handler GetFacebookHandler(){
	    return new Handler() {
	        @Override public void handleMessage(Message msg) {
	            switch(msg.what){
	            case MESSAGE_AUTHORIZE:
	            	instance.AuthorizeFacebook();
	            break;

	            case MESSAGE_POST:
	            	instance.PostToFacebook();
	            break;
	            
	            case MESSAGE_LOGOUT:
	            	instance.Logout();
	            break;
	            }
	        }
	    };
	}
	
	/**Passes the activity result to the facebook authorization.
	 * 
	 * @param requestCode The request code of the result.
	 * @param resultCode The result code.
	 * @param data The result data.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**Stores the post information and starts the facebook authorization,
	 * after which the post is made.
	 * 
	 * @param p_link Link of the post.
	 * @param p_name Name shown in the post.
	 * @param p_caption Caption shown in the post.
	 * @param p_description Description shown in the post.
	 * @param p_image Image of the post.
	 */
	public void PublishToFacebook(String p_link, String p_name, String p_caption, String p_description, String p_image){
		//store the post information until the authorization is done
		facebookParams = new Object[5];
		facebookParams[0] = p_link;
		facebookParams[1] = p_name;
		facebookParams[2] = p_caption;
		facebookParams[3] = p_description;
		facebookParams[4] = p_image;
		
		//launch the facebook authentication, PostToFacebook follows once it is done
		handler.sendMessage(handler.obtainMessage(MESSAGE_AUTHORIZE));
	}

	public Activity GetActivity(){
		return mainActivity;
	}

	public Facebook GetFacebookInterface(){
		return facebook;
	}
}
