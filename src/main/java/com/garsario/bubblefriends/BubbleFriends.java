/*
 * Hosts a Cocos2d-x game in a single activity and adds a bottom banner ad, an interstitial ad,
 * analytics events and a quit dialog. The static methods all work through the activity stored in
 * onCreate, so onCreate must run before any of them. Most of them post their work to the UI
 * thread. BuyAction stores a product id and requests the interstitial. When the interstitial
 * closes, the listener calls AdShownDone, which passes that id to the native callback, and then a
 * new interstitial is loaded.
 */
package com.garsario.bubblefriends;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BubbleFriends extends Cocos2dxActivity{

    /**
     * Loads the native library when the class loads, so the native ADShownCallback can be bound
     * before it is called.
     */
    static
    {
 	   System.loadLibrary("cocos2dcpp");
    }

    public static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView adView;
    
    public static String AD_PAGE_ID = "ca-app-pub-0000000000000000/1111111111";
    /**
     * Replaced by each createInterstitial call; showAdvertisment always reads the latest instance.
     */
    static InterstitialAd _interstitialAd;
    
    static BubbleFriends activity;
    
    
    /**
     * Chooses between Display.getSize and the older width and height getters, depending on the
     * running API level.
     */
    private Point getDisplaySize(final Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return getDisplaySizeGE11(display);
        } else {
            return getDisplaySizeLT11(display);
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Point getDisplaySizeGE11(final Display display) {
        final Point p = new Point(0, 0);
        display.getSize(p);
        return p;
    }


	    /**
	     * Calls the getters by reflection. If reflection fails, it returns a point whose two
	     * coordinates are both the same negative code, from -1 to -4, one per exception type.
	     */
	    private Point getDisplaySizeLT11(final Display display) {
	        Point point;
	        try {
	            final Method getWidth = Display.class.getMethod("getWidth");
	            final Method getHeight = Display.class.getMethod("getHeight");
	            point = new Point((Integer) getWidth.invoke(display),
	                              (Integer) getHeight.invoke(display));
	        } catch (final NoSuchMethodException e) {
	        	point = new Point(-1, -1);
	        } catch (final IllegalArgumentException e) {
	        	point = new Point(-2, -2);
	        } catch (final IllegalAccessException e) {
	        	point = new Point(-3, -3);
			} catch (InvocationTargetException e) {
				point = new Point(-4, -4);
			}
	        return point;
	    }
	    
	    
	    /**
	     * Sends the native callback the productId saved by the latest BuyAction; the id is null if
	     * BuyAction has never run.
	     */
	    public static void AdShownDone() {
	    	umengOnEventValue("ShownAd", "ShownAd", "ShownAd", 0);
			ADShownCallback(productId);
		}
	    
	    /**
	     * Builds a one-entry attribute map and reports it to the analytics agent against the
	     * stored activity.
	     */
	    private static void umengOnEventValue(String eventID, String labelAttr, String labelValue, int value) {
			Map<String, String> mapValue = new HashMap<String, String>();
			mapValue.put(labelAttr, labelValue);
			MobclickAgent.onEventValue(activity, eventID, mapValue, value);
		}
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Must be set before the static helpers below run, because each of them dereferences
	        // it.
	        activity = this;
        	
			UMGameAgent.setDebugMode(false);
			UMGameAgent.init(this);

			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	        // 创建banner条幅 广告视图并且设置广告单元ID
	        this.adView = new AdView(this);
	        this.adView.setAdSize(AdSize.BANNER);
	        this.adView.setAdUnitId(AD_UNIT_ID);

	        // 广告条放在底部居中
	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	        
	        // 创建一个广告请求
	        AdRequest adRequest = new AdRequest.Builder().build();
	        
	        // 开始加载广告
	        adView.loadAd(adRequest);
	        
	        // The later call wins, so the banner's background ends up transparent.
	        this.adView.setBackgroundColor(Color.BLACK);
	        this.adView.setBackgroundColor(Color.TRANSPARENT);
	        this.addContentView(this.adView, params);
	        
	        //隐藏广告
	        HideAd();
	        
	        this.createInterstitial();
	    }
	    
	    @Override
	    protected void onResume() {
	            super.onResume();
	            adView.resume();
	            UMGameAgent.onResume(this);
	    }

	    @Override
	    protected void onPause() {
	    		// The banner and the analytics agent pause before the superclass does; onResume
	    		// reverses this by calling super first.
	    		adView.pause();
	    		UMGameAgent.onPause(this);
	            super.onPause();
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	// 调用adView的destroy方法
	        adView.destroy();
	        super.onDestroy();
	    }
	    
	    @Override
	    public Cocos2dxGLSurfaceView onCreateView() {
	      Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	      // Requests 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit stencil
	      // buffer.
	      glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	      return glSurfaceView;
	     }
	    
	    /**
	     * Each call creates and loads a new interstitial, replacing the previous one, and attaches
	     * the listener whose onAdClosed starts the next load.
	     */
	    public static void createInterstitial() {
	    	// 创建插页广告
	        _interstitialAd = new InterstitialAd(activity);
	        
	        // 设置插页广告的广告单元ID
	        _interstitialAd.setAdUnitId(AD_PAGE_ID);
	        
	        // 创建一个广告请求
	        AdRequest adRequest = new AdRequest.Builder().build();
	        
	        
	        
	        // 设置监听者
	        _interstitialAd.setAdListener(new ToastAdListener(activity));
	        
	        // 开始加载插页广告
	        _interstitialAd.loadAd(adRequest);
	    }	      

    public static native void ADShownCallback(String productId);
 

    
    public static void ExitGame(){
        activity.runOnUiThread(new Runnable(){
   		 @Override
            public void run(){
        		// OK ends the process, Rate it dismisses the dialog and opens the store page, and
        		// Cancel only closes the dialog.
        		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	    	builder.setMessage("Quit?")
    	    	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	    	           public void onClick(DialogInterface dialog, int id) {
    	    	        	   System.exit(0);
    	    	           }
    	    	       }).setNeutralButton("Rate it", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent =new Intent();
					            intent.setAction(Intent.ACTION_VIEW);
					            Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.garsario.bubblefriends");
					            intent.setData(content_url);
					            
					            activity.startActivity(intent);
							}
						})
    	    	       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	    	           public void onClick(DialogInterface dialog, int id) {
    	    	                dialog.cancel();
    	    	           }
    	    	       });
    	    	AlertDialog alertDialog = builder.create();
    	    	alertDialog.show();
            }
    	    });
    }
    
    /**
     * Written by BuyAction and read by AdShownDone, which runs when the interstitial closes.
     */
    public static String productId;
    
    public static void showAdvertisment(){
        activity.runOnUiThread(new Runnable(){
		    @Override
		    public void run(){          
		    	// The RequireAd event is logged on every request, whether or not an ad is ready.
		    	umengOnEventValue("RequireAd", "RequireAd", "RequireAd", 0);
		    	if (_interstitialAd.isLoaded()) {
					_interstitialAd.show();
				} else {
					String text = "AD was not ready to be shown,\n please try again later!";
					Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
					toast.show();
					// If no ad is loaded, the user gets a toast and a fresh interstitial starts
					// loading, so a later request may succeed.
					createInterstitial();
				}
		    }
        });
    }
    
    //隐藏广告
    public static void HideAd(){
    	activity.runOnUiThread(new Runnable(){
     	 @Override
    	  public void run(){
     		 // Only the INVISIBLE state is set here; a banner that is already hidden is left
     		 // alone.
     		 if(activity.adView.getVisibility() != View.INVISIBLE){
     			activity.adView.setVisibility(View.INVISIBLE);
     		 }
    	  }
    	});
    }
    
    //显示广告
    public static void ShowAd(){
    	activity.runOnUiThread(new Runnable(){
     	 @Override
    	  public void run(){
     		 // Re-enables the banner first. It only becomes visible if it was INVISIBLE, so a
     		 // banner set to GONE stays hidden.
     		 if(!activity.adView.isEnabled()){
     			activity.adView.setEnabled(true);
     		 }
     		 if(activity.adView.getVisibility() == View.INVISIBLE){
      			activity.adView.setVisibility(View.VISIBLE);
      		 }
    	  }
    	});
    }
    
    public static void ExtrasEvents(final String eventId, final String eventParam){
    	activity.runOnUiThread(new Runnable(){
   		 @Override
   		 public void run(){
   			 String leveString; 
   			 String isWin;
   			 Log.d("eventId = ", "eventId = "+ eventId + " eventParam = " + eventParam);
   			 // Event 1093 starts a level named by the parameter; event 1094 ends one. Any other id
   			 // does nothing.
   			 if (eventId.equals("1093")) {
   				 UMGameAgent.startLevel(eventParam);
   			 }else if(eventId.equals("1094")){
   				 // 最后一位表示是否过关，其余为关卡名
   				 isWin = eventParam.substring(eventParam.length()-1, eventParam.length());
   				 // For example, "stage71" gives isWin "1" and the level "stage7", which is
   				 // reported as finished. An empty parameter makes substring throw, because the
   				 // start index becomes -1.
   				 leveString = eventParam.substring(0, eventParam.length()-1);
   				 if (isWin.equals("1")) {
   					UMGameAgent.finishLevel(leveString);
   				 }else{
   					UMGameAgent.failLevel(leveString);
   				 }
   				 Log.d("leveString = ", "leveString = "+ leveString + " isWin = " + isWin);
   			 }
   		  }
   		});
    }
    
    public static void BuyAction(final String payCode){
    	activity.runOnUiThread(new Runnable(){
    		 @Override
    		 public void run(){
    	    	 // This already runs on the UI thread, so the nested runOnUiThread runs at once.
    	    	 // productId is assigned right after that, well before any ad can close and
    	    	 // trigger AdShownDone.
    	    	 showAdvertisment();
    	    	 Log.d("payCode = ", "payCode = "+ payCode );
    	    	 productId = payCode;
    		 }
    	});
    }

}
