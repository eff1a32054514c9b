package com.brarirel.tools.iab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.DebugBillingService;
import com.android.vending.billing.GooglePlay;
import com.android.vending.billing.GooglePlayBillingService;

import java.util.ArrayList;

/**
 * Manages the IAB interface for the native SDK.
 * Using this class, the Google payment api can be called from C++.
 */
@SuppressLint("HandlerLeak")
public class MenueIAB { 
	
	//An item name together with its purchase status
	private class itemStatus{
		public String itemName;
		//0 = happened, 1 = was canceled, 2 = was refunded
		public String status;
		
		public itemStatus(String p_itemName, String p_status){
			itemName = p_itemName; 
			status = p_status;
		}
		
		public String toString(){return itemName + "|" + status;}
	}
	
	//The private static instance of the class
	private static MenueIAB s_inst = null;
	//Handler receiving the billing events
	private Handler m_eventHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what){
				case 0:{
						BillingService.JsonResponse JSONresponse= (BillingService.JsonResponse) msg.obj;
						//0 = happened
						m_items.add(new itemStatus(((BillingService.JsonOrders) JSONresponse.orders.get(0)).productId, "0"));
					}
				break;
				
				case 1:{
						BillingService.JsonResponse JSONresponse = (BillingService.JsonResponse) msg.obj;
						//1 = was canceled
						m_items.add(new itemStatus(((BillingService.JsonOrders) JSONresponse.orders.get(0)).productId, "1"));
					}
				break;
					
				case 2:{
						BillingService.JsonResponse JSONresponse= (BillingService.JsonResponse) msg.obj;
						//2 = was refunded
						m_items.add(new itemStatus(((BillingService.JsonOrders) JSONresponse.orders.get(0)).productId, "2"));
					}
				break;
			}
		}
	};
	//The items received this session
	private ArrayList<itemStatus> m_items = new ArrayList<itemStatus>();
	//The debug level, or -1 if unused
	private int m_debugLevel = -1;
	
	/**Initialize the singleton
	 * 
	 * @param p_activity The activity used by the billing
	 */
	public static void initialize(Activity p_activity){
		if(s_inst == null){
			s_inst = new MenueIAB(p_activity);
		}
	}
	
	/**Gets the singleton
	 * 
	 * @return The singleton
	 */
	public static MenueIAB getInstance(){
		return s_inst;
	}
	
	/**Constructor
	 * 
	 * @param p_activity The activity used by the billing
	 */
	public MenueIAB(Activity p_activity){
		//Configure the application controller
		GooglePlay.setEventHandler(m_eventHandler);
		GooglePlay.setTargetActivity(p_activity);
		GooglePlay.setContext(p_activity.getApplicationContext());
	}

	/**Hands the item to the GooglePlay purchase controller.
	 * 
	 * @param p_item The item to purchase
	 */
	public void purchaseItem(String p_item){
		//Pick the billing service for the debug level
		if (m_debugLevel == 0){
			GooglePlay.setDebugMode(false);
			GooglePlay.setBillingService(GooglePlayBillingService.class);
		}else if (m_debugLevel == 1){
			GooglePlay.setDebugMode(false);
			GooglePlay.setBillingService(DebugBillingService.class);
		}else if (m_debugLevel > 1){
			GooglePlay.setDebugMode(true);
			GooglePlay.setBillingService(DebugBillingService.class);
		}
		
		GooglePlay googlePlayInterface = GooglePlay.getInstance();
		//Start the actual payment service
		googlePlayInterface.purchaseItem(p_item);
	}

	/**Gets and removes the oldest received item.
	 * 
	 * The text returned is the item name and its status, separated by a |.
	 * 
	 * @return The item, or an empty string if there is none
	 */
	public String getLatestItem(){
		if(m_items.size() < 1){return "";}
		return m_items.remove(0).toString();
	}
	
	/**Sets the debug level for google play store support. Can only be called once.
	 * 
	 * @param p_lvl	0 for the Google Play billing service, 1 for the debug billing service,
	 * above 1 for the debug billing service in debug mode
	 * @throws Exception Level already set
	 */
	public void setDebugLevel(int p_lvl) throws Exception {
		if(m_debugLevel != -1){
			throw new Exception("setDebugLevel can only be called once.");
		}else{
			m_debugLevel = p_lvl;
		}
	}

}
