/*
 * Places banner ads from several ad SDKs into fixed layout slots, driven by a configuration string
 * in Var.Ad_Code, and keeps a shared list of live activities in Var.appContent. A screen calls
 * initAd with its image view and previous/next buttons. initAd parses the configuration, arranges
 * the slots, image and buttons around the one visible slot, then calls Add_ADPlatform once per
 * configured slot. Static state survives between calls so a later refresh keeps the same slot: the
 * shown slot number, its layout id and the AirAD direction. The class also offers a quit dialog
 * that finishes the recorded activities, a form POST helper, JPEG saving and an SDK level lookup.
 */
package com.SolteTo.SexyGoWallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.SolteTo.SexyGoWallpaper59.R;
import com.adwo.adsdk.AdwoAdView;
import com.casee.adsdk.CaseeAdView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.guohead.sdk.GuoheAdLayout;
import com.guohead.sdk.GuoheAdManager;
import com.l.adlib_android.AdView;
import com.madhouse.android.ads.AdManager;
import com.jallatix.android.ads.AdOfSize;
import com.jallatix.android.ads.JallaTixView;
import com.mt.airad.AirAD;
import com.wooboo.adlib_android.WoobooAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PubActivity extends Activity {
	
	/**
	 * Direction handed to the AirAD constructor in Add_ADPlatform. initAd sets it to 12 when the
	 * direction is "up" and 11 otherwise, before any slot is built.
	 */
	static  int AirAD_Direction=11;
	static  int isReAD=1;
    
	/**
	 * One-based number, as text, of the ad slot shown on screen. It is recorded while
	 * Var.isFirst_RefreshAD is set and reused by later initAd calls so they keep showing that
	 * slot.
	 */
	static String Show_AdType="";
	/**
	 * Layout id of the visible ad slot. The image view and buttons are positioned relative to it,
	 * and it defaults to the first entry of ADLayout_Arr when no slot matches.
	 */
	static int SetPositionObj=0;
	protected String[] ADInfoType;  //广告类别
	protected WoobooAdView _WoobooAdView;
	protected net.youmi.android.AdView _youmiAdView;//有米
	protected DomobAdView _DomobAdView;//多盟
	protected com.madhouse.android.ads.AdView _madhouseAdView;
	protected com.wiyun.ad.AdView _wiyunAdView;
	protected GuoheAdLayout _GuoheAdView;//果合
	protected AdwoAdView _AdwoAdView;//安沃
	protected JallaTixView _JallaTixView;
	protected CaseeAdView _CaseeAdView;//卡思
	protected AdView _adlibAdView;
	protected AirAD _AirADView;
	
	/**
	 * Parts of Var.Ad_Code split on "#": index 0 holds the settings, index 1 the ad list.
	 */
	protected String[] appInfoList;
	/**
	 * Settings split on "|": shown slot number, direction, optional title, optional click refresh
	 * value, optional zoom refresh value.
	 */
	protected String[] appSetList;
	protected String[] smcodeget ;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
	}
	
	@Override
	protected void onPause() {
	
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		super.onResume();

	// Every resumed activity is recorded once so the quit dialog can finish all of them.
	if(!Var.appContent.contains(this)) Var.appContent.add(this);
		
	}

	/**
	 * Releases each ad view still referenced and removes this activity from the shared list before
	 * the superclass tears down, so the quit dialog no longer tries to finish it.
	 */
	@Override
	protected void onDestroy() {
		if(_DomobAdView!=null){
			_DomobAdView.destroyDrawingCache();
			_DomobAdView=null;
		}
		if(_madhouseAdView!=null){
			_madhouseAdView.destroyDrawingCache();
			_madhouseAdView=null;
		}
		if(_youmiAdView!=null){
			_youmiAdView.destroyDrawingCache();
			_youmiAdView=null;
		}
		if(_WoobooAdView!=null){
			_WoobooAdView.destroyDrawingCache();
			_WoobooAdView=null;
		}
		if(_GuoheAdView!=null){
			_GuoheAdView.destroyDrawingCache();
			_GuoheAdView=null;
		}
		if(_AdwoAdView!=null){
			_AdwoAdView.destroyDrawingCache();
			_AdwoAdView=null;
		}
		if(_JallaTixView!=null){
			_JallaTixView.destroyDrawingCache();
			_JallaTixView=null;
		}
		if(_CaseeAdView!=null){
			_CaseeAdView.destroyDrawingCache();
			_CaseeAdView=null;
		}
		if(_adlibAdView!=null){
			_adlibAdView.destroyDrawingCache();
			_adlibAdView=null;
		}
		if(_AirADView!=null){
			_AirADView.destroyDrawingCache();
			// After attaching its view, Add_ADPlatform leaves only this field set, so this is the
			// branch that releases an added ad; the SDK's own teardown is called too.
			_AirADView.destory();
			_AirADView=null;
		}
		// Pairs with the add in onResume, keeping the list to activities that have not been
		// destroyed.
		Var.appContent.remove(this);
		
		super.onDestroy();
	}
	/**显示消息**/
	public void Show(String content){
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}
	
	/**取得应用内字符串资源**/
	public String getRs(int iStrName){
		return getResources().getString(iStrName);
	}
	
	/**
	 * Static so any screen can open the quit dialog with its own context. Tapping an item calls
	 * onClick at once with the item's position; there is no confirm button.
	 */
	public static  void showDialog(final Context context){


       CharSequence[] items = {context.getResources().getString(R.string.quit_comment_Yes), 
    		   context.getResources().getString(R.string.quit_comment_No),
    		   context.getResources().getString(R.string.quit_cancel)
               		  };
     
       AlertDialog.Builder builder = new AlertDialog.Builder(context);
       builder.setTitle(context.getResources().getString(R.string.quit_title));
       builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                      switch (which) {

                             // Position 0 first tries to open the market details page for this
                             // package. Any failure, such as nothing handling the market URI, is
                             // swallowed so the quit still goes ahead.
                             case 0: {
            						try {
            						
            							Uri uri = Uri.parse("market://details?id="
            									+ context.getPackageName());
            							Intent it = new Intent(Intent.ACTION_VIEW, uri);
            							context.startActivity(it);
            					
            						} catch (Exception e) {

            						}
            				  // Finishes every activity recorded by onResume, then kills the
            				  // process so no screen stays alive.
            				  for(Activity dContext:Var.appContent) 
            					    dContext.finish();
            					try {
            						android.os.Process.killProcess(android.os.Process.myPid()); // 系统调用，杀死自己，返回系统主界面。
            				        System.exit(0);
            					} catch (Exception e) {
            					
            					}
                                    break;
                             }
                             // Position 1 quits the same way without opening the market page.
                             case 1: {


            					  for(Activity dContext:Var.appContent) dContext.finish();
          					try {
        						android.os.Process.killProcess(android.os.Process.myPid()); // 系统调用，杀死自己，返回系统主界面。
        				        System.exit(0);
        					} catch (Exception e) {
        					
        					}

							    break;
                             }
                             // Position 2 only closes the dialog and leaves every activity
                             // running.
                             case 2: {
                                    dialog.cancel();
                                    break;
                             }
                      }
               }
       });
 
       AlertDialog alert = builder.create();
       alert.show();

}

	/**
	 * Layout ids for the ad slots, indexed by position in the ad list: entry i is shown in the
	 * layout with id ADLayout_Arr[i]. Its 13 ids match the 13 layout params built in initAd, so an
	 * ad list longer than 13 raises an index error that initAd's catch absorbs.
	 */
	private Integer[] ADLayout_Arr = {
			  R.id.adLayout,
			  com.iinmobi.adsdklib.R.id.com_innmobi_adsdk_dowmload_notification_logo,
			  com.iinmobi.adsdklib.R.id.com_innmobi_adsdk_dowmload_notification_click,
			  com.iinmobi.adsdklib.R.id.com_innmobi_adsdk_dowmload_notification_name,
			  com.iinmobi.adsdklib.R.id.com_innmobi_adsdk_dowmload_percent,
			  R.id.adLayouttop5,R.id.adLayouttop6,R.id.adLayouttop7,R.id.adLayouttop8,
				R.id.adLayouttop9,R.id.adLayouttop10,R.id.adLayouttop11,R.id.adLayouttop12 };
public Integer[] mThumbIds = {
		com.guohead.sdk.R.drawable.bannar,
		com.guohead.sdk.R.drawable.icon,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_diamond,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_small_star,
		R.drawable.a4,
		R.drawable.a5,
		R.drawable.a6,
		R.drawable.a7,
		R.drawable.a8,
		R.drawable.a9,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_app_default_icon_sexy,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_app_default_icon_teen_patti,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_app_default_icon_write,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_bg_white_solid_circle,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_bg_yellow_circle,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_bg_yellow_solid_circle,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_close,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_back,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_big_star,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_default_icon,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_down_contine,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_down_install,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_down_open,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_down_start,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_down_stop,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_hot,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_loading,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_ontv_shortcut,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_red_ring,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_small_diamond,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_star_empty,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_star_full,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_star_half,
		com.iinmobi.adsdklib.R.drawable.com_iinmobi_adsdk_ic_top_title,
		R.drawable.a34,
		R.drawable.a35,
		R.drawable.a36,
		R.drawable.a37,
		R.drawable.a38,
		R.drawable.a39,
		R.drawable.a40,
		R.drawable.a41,
		R.drawable.a42,
		R.drawable.a43,
		R.drawable.a44,
		R.drawable.a45,
		R.drawable.a46,
		R.drawable.a47,
		R.drawable.a48,
		R.drawable.a49,
			 
	};

/**
 * Format, as the parsing below reads it: settings and ad list joined by "#"; settings
 * "shown|direction|title|clickRefresh|zoomRefresh"; ad list of "type:code[:visibility]" entries
 * joined by "|". Any parse error, missing view or bad cast is caught at the end and only reported
 * in debug mode, leaving the layout as far as it got.
 */
public void initAd(Context thiscontext,ImageView imgView,ImageButton pre,ImageButton next) {
	
	try {
		if(Var.isDebugMode){
		  setTitle("Ad_Code:"+Var.Ad_Code);
		}
		// With fewer than two "#" parts, or fewer than two settings fields, nothing changes.
		// Example: "2|down||#1:abc|4:xyz:1" gives settings ["2","down"], because split drops
		// trailing empty strings, and ad list ["1:abc","4:xyz:1"].
		appInfoList = Var.Ad_Code.split("#");
		if (appInfoList.length >= 2) {
			appSetList = appInfoList[0].split("\\|");// tag="3|down|推广位1|1";//广告设置
			if (appSetList.length >= 2) {
				// A non-blank title field becomes the activity title and is copied to Var.Title.
				if(appSetList.length>2 && appSetList[2].trim().length()>0){
				  setTitle(appSetList[2]);
				  Var.Title=getTitle().toString();
				}
				if(appSetList.length>3 && appSetList[3].trim().length()>0){
				    // Integer.parseInt throws on a non-numeric value, which skips the rest of
				    // initAd through the outer catch.
				    Var.Click_RefreshAD=Integer.parseInt(appSetList[3]);
				}
				if(appSetList.length>4 && appSetList[4].trim().length()>0){
					Var.Zoom_RefreshAD=Integer.parseInt(appSetList[4]);
				}
				
				String[] AdTypeList=appInfoList[1].split("\\|");
				if (AdTypeList.length != 0) {
				
					// A shown number beyond the ad list falls back to slot 1; in the example 2 is
					// not greater than 2, so slot 2 stays. A number of 0 or below matches no slot,
					// so SetPositionObj stays at the first layout id.
					if(Integer.parseInt(appSetList[0])>AdTypeList.length){
						appSetList[0]="1";
					}
					
					
					// The first refresh stores the chosen slot in static Show_AdType. Later calls
					// overwrite the parsed value with it, so a changed configuration does not move
					// the visible slot until isFirst_RefreshAD is set again.
					if(Var.isFirst_RefreshAD){
						Show_AdType=appSetList[0];
					}else if(Show_AdType.length()>0){
						appSetList[0]=Show_AdType;
					}
					
					int ScreenH=getWindowManager().getDefaultDisplay().getHeight();  
					int ScreenW=getWindowManager().getDefaultDisplay().getWidth();  
					// One params object per possible slot, all centred. Zero-based indices 1, 5,
					// 6, 7, 9, 10 and 12 wrap their width; the rest fill the parent.
					RelativeLayout.LayoutParams[] adLayout_Params=new RelativeLayout.LayoutParams[13];
					adLayout_Params[0]=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);adLayout_Params[0].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[1]=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);adLayout_Params[1].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[2]=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);adLayout_Params[2].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[3]=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);adLayout_Params[3].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[4]=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);adLayout_Params[4].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[5]=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);adLayout_Params[5].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[6]=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);adLayout_Params[6].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[7]=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);adLayout_Params[7].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[8]=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);adLayout_Params[8].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[9]=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);adLayout_Params[9].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[10]=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);adLayout_Params[10].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[11]=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);adLayout_Params[11].addRule(RelativeLayout.CENTER_IN_PARENT);
					adLayout_Params[12]=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);adLayout_Params[12].addRule(RelativeLayout.CENTER_IN_PARENT);
					// The image fills the parent, and each button is a fixed 50 by 50 pixels.
					RelativeLayout.LayoutParams imgViewParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
					RelativeLayout.LayoutParams btnPreViewParams=new RelativeLayout.LayoutParams(50, 50);
					RelativeLayout.LayoutParams btnNextViewParams=new RelativeLayout.LayoutParams(50, 50);
					// "up" puts every slot at the top and both buttons at the bottom. Any other
					// value puts the slots at the bottom, and "down2" also pins the buttons to the
					// bottom. For values other than "up", "down" and "down2", the buttons get no
					// vertical rule and so sit at the top of the RelativeLayout.
					String AD_Direction=appSetList[1].toLowerCase();
					if(AD_Direction.equals("up")){					
						for(int i=0;i<adLayout_Params.length;i++) adLayout_Params[i].addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
						AirAD_Direction=12;
						btnPreViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
						btnNextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
					}else {
						for(int i=0;i<adLayout_Params.length;i++) adLayout_Params[i].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
						AirAD_Direction=11;
						if(AD_Direction.equals("down2")){
							btnPreViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
							btnNextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
						}
					}
					
			       LinearLayout ll;
					// Default anchor, used unless the loop finds the shown slot.
					SetPositionObj=ADLayout_Arr[0];
					for(int i=0;i<AdTypeList.length;i++){
						if(AdTypeList[i].trim().length()!=0){
							 // The cast requires the passed context to be an ImageViewer;
							 // otherwise the ClassCastException ends initAd through the catch.
							 ll=(LinearLayout)((ImageViewer) thiscontext).findViewById(ADLayout_Arr[i]);
							adLayout_Params[i].width=ScreenW;adLayout_Params[i].height=70;
						
							// The slot whose position matches the shown number becomes the anchor,
							// is made visible and is raised above its siblings.
							if(Integer.parseInt(appSetList[0])-1==i){
								SetPositionObj=ADLayout_Arr[i];
								if(Var.isDebugMode){
								  Show("显示第："+appSetList[0]+"布局！"+String.valueOf(SetPositionObj));
								}
								//默认显示窗口
								ll.setVisibility(View.VISIBLE); 
								ll.bringToFront();
							}else{
								//隐藏窗口
								if(Var.isFirst_RefreshAD){
									// Hidden slots use GONE on the first refresh and INVISIBLE
									// afterwards; INVISIBLE still takes its space in the layout.
									ll.setVisibility(View.GONE);
								}else{
									ll.setVisibility(View.INVISIBLE);
								}
								if(AD_Direction.equals("down2")){
									// With "down2", hidden slots are placed below the previous
									// button, which is pinned to the bottom.
									adLayout_Params[Integer.parseInt(AdTypeList[i].split(":")[0])-1].addRule(RelativeLayout.BELOW, R.id.igbPre);
								}
								
							}
							// The params object is picked by the entry's type number, the part
							// before ":", not by position, so that number must lie between 1 and
							// 13.
							ll.setLayoutParams(adLayout_Params[Integer.parseInt(AdTypeList[i].split(":")[0])-1]);
								
						}
					}
					// The image is stacked below the anchor slot for "up" and above it otherwise,
					// keeping it clear of the visible ad.
					if(AD_Direction.equals("up")){
						imgViewParams.addRule(RelativeLayout.BELOW, SetPositionObj);
					}else{
						imgViewParams.addRule(RelativeLayout.ABOVE, SetPositionObj);
					
						  if(AD_Direction.equals("down"))
						  {
							  	// "down" lifts the buttons above the ad. "down2" keeps them at the
							  	// bottom, aligned to the anchor slot's left and right edges.
							  	btnPreViewParams.addRule(RelativeLayout.ABOVE, SetPositionObj);
								btnNextViewParams.addRule(RelativeLayout.ABOVE, SetPositionObj);
						  }else if(AD_Direction.equals("down2")){
							  btnPreViewParams.addRule(RelativeLayout.ALIGN_LEFT,SetPositionObj);
							  btnNextViewParams.addRule(RelativeLayout.ALIGN_RIGHT,SetPositionObj);
						  }
					}
					
					pre.setLayoutParams(btnPreViewParams);
					pre.bringToFront();
					
					// The next button is aligned to the parent's right in every direction, on top
					// of any rule set above.
					btnNextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					next.setLayoutParams(btnNextViewParams);
					next.bringToFront();
					
					
					imgView.setLayoutParams(imgViewParams);

					// A second pass builds the ads. Entries need at least "type:code", and the
					// slot layout is looked up on this activity, whereas the first pass used
					// thiscontext.
					for(int i=0;i<AdTypeList.length;i++){
						 if(AdTypeList[i].trim().length()>0){
							 String[] AdTypeList_Arr=AdTypeList[i].split(":");
							 if(AdTypeList_Arr.length>=2){
								 LinearLayout myLayout= (LinearLayout)findViewById(ADLayout_Arr[i]); 
								 
								 // When present, the optional third field of the shown slot's
								 // entry overrides that slot's visibility; 1 makes it visible.
								 if(SetPositionObj==ADLayout_Arr[i] && AdTypeList_Arr.length>=3 && AdTypeList_Arr[2].trim().length()>0){
										
										
								    	    if(Integer.parseInt(AdTypeList_Arr[2])==1){
								    	    	myLayout.setVisibility(View.VISIBLE);
									    	}else if(Integer.parseInt(AdTypeList_Arr[2])==0){
									    		myLayout.setVisibility(100);
									    	}
							      }
								 
								 //不刷新或者没有在显示的广告平台,才添加广告平台
								 if(!Var.isFirst_RefreshAD){
									
									 // On a refresh, the slot whose number equals Show_AdType
									 // keeps its current ad view. Every other slot is rebuilt,
									 // because Add_ADPlatform clears the layout first. With
									 // Show_AdType "2", position 1 (i+1 = 2) is skipped.
									 if(Integer.parseInt(Show_AdType)!=i+1){
										Add_ADPlatform(Integer.parseInt(AdTypeList_Arr[0]), AdTypeList_Arr[1].trim(), myLayout, adLayout_Params[Integer.parseInt(AdTypeList_Arr[0])-1], thiscontext);
									 }
								}else{//首次加载广告平台
									// The first refresh builds every configured slot, including
									// the shown one.
									Add_ADPlatform(Integer.parseInt(AdTypeList_Arr[0]), AdTypeList_Arr[1].trim(), myLayout, adLayout_Params[Integer.parseInt(AdTypeList_Arr[0])-1], thiscontext);
									
								}
						      }
						 }
					}
				}
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
		// Details reach the screen and the log only in debug mode; otherwise only the stack trace
		// is printed.
		if(Var.isDebugMode){
			Show("AD Err:"+e.getMessage());
			Log.v("Main", e.toString());
		}
	}
	
}
/**
 * 将广告平台添加到显示布局中
 */
	void Add_ADPlatform(int AdType,String AD_Code,LinearLayout Layout_AD,ViewGroup.LayoutParams Layout_AD_Params,Context thiscontext){
		// Dispatches on types 1 to 12; any other value leaves the slot empty. Clearing first means
		// a rebuild replaces, rather than stacks on, the previous ad in this slot.
		Layout_AD.removeAllViews();
		if(AdType==1){//多盟
		    _DomobAdView = new DomobAdView((Activity)thiscontext);
			DomobAdManager.setPublisherId(AD_Code);
			DomobAdManager.setIsTestMode(false);
			_DomobAdView.setRequestInterval(20);
			Layout_AD.addView(_DomobAdView,Layout_AD_Params);
			
			// The layout now holds the view, and the field is reset to null. Types 2 to 10 follow
			// the same pattern.
			_DomobAdView.destroyDrawingCache();
			_DomobAdView=null;
		}else if(AdType==2){
			// Types 2 and 3 expect a code of the form "a,b", split on ","; a code without a comma
			// throws ArrayIndexOutOfBoundsException, which reaches initAd's catch.
			AdManager.setApplicationId(thiscontext, AD_Code.split(",")[0].trim());
			_madhouseAdView=new com.madhouse.android.ads.AdView(thiscontext,null,0,AD_Code.split(",")[1].trim(),20,0,false);
			Layout_AD.addView(_madhouseAdView, Layout_AD_Params);
		
			_madhouseAdView.destroyDrawingCache();
			_madhouseAdView=null;
		}else if(AdType==3){//有米
			net.youmi.android.AdManager.init(AD_Code.split(",")[0].trim(),AD_Code.split(",")[1].trim(), 50, false,1.0);
	        _youmiAdView = new net.youmi.android.AdView((Activity)thiscontext); 
			Layout_AD.addView(_youmiAdView, Layout_AD_Params);
		
			_youmiAdView.destroyDrawingCache();
			_youmiAdView=null;
		}else if(AdType==4){
	        _WoobooAdView=new  WoobooAdView(thiscontext,AD_Code.trim(),0,-1,false,60);
			Layout_AD.addView(_WoobooAdView, Layout_AD_Params);
		
			_WoobooAdView.destroyDrawingCache();
			_WoobooAdView=null;
		}else if(AdType==5){//果合
			GuoheAdManager.init(AD_Code.trim());
		    _GuoheAdView=new GuoheAdLayout((Activity)thiscontext);
			Layout_AD.addView(_GuoheAdView, Layout_AD_Params);
			 _GuoheAdView.destroyDrawingCache();
			  _GuoheAdView=null;
		}else if(AdType==6){//安沃
			_AdwoAdView=new AdwoAdView(thiscontext,AD_Code.trim(),4194432,16711680,false,30);
			Layout_AD.addView(_AdwoAdView, Layout_AD_Params);
		
			_AdwoAdView.destroyDrawingCache();
			 _AdwoAdView=null;
		}else if(AdType==7){
		   _JallaTixView = new JallaTixView(thiscontext, AD_Code.trim());
		   _JallaTixView.setViewSize(AdOfSize.NONE);
		   _JallaTixView.setInterval(15*1000);
		   Layout_AD.addView(_JallaTixView, Layout_AD_Params);
		   _JallaTixView.refresh();
		  
		   _JallaTixView.destroyDrawingCache();
		    _JallaTixView=null;
		}else if(AdType==8){
		    _wiyunAdView = new com.wiyun.ad.AdView(thiscontext);
		    _wiyunAdView.setResId(AD_Code.trim());
		    _wiyunAdView.setRefreshInterval(30);
		    _wiyunAdView.setTestMode(false);
		    _wiyunAdView.setGoneIfFail(true);
		    Layout_AD.addView(_wiyunAdView, Layout_AD_Params); 
		   _wiyunAdView.requestAd();
		    
			_wiyunAdView.destroyDrawingCache();
			_wiyunAdView=null;
			
			
		}else if(AdType==9){//卡思
			_CaseeAdView=new CaseeAdView(thiscontext,AD_Code.trim(), false,30*1000,Color.BLACK, Color.WHITE,false);
			Layout_AD.addView(_CaseeAdView, Layout_AD_Params);
		 
			  _CaseeAdView.destroyDrawingCache();
			  _CaseeAdView=null;
		}else if(AdType==10){
			// The type 10 code must be an integer; otherwise NumberFormatException reaches
			// initAd's catch.
			_adlibAdView=new AdView(thiscontext,Integer.parseInt(AD_Code),Color.rgb(65, 65, 65), Color.rgb(1,1,1), -1, 255, true);
			Layout_AD.addView(_adlibAdView, Layout_AD_Params);
			_adlibAdView.destroyDrawingCache();
			_adlibAdView=null;
		}else if(AdType==11){
			// Type 11 keeps its field after attaching, so any earlier instance is torn down before
			// it is replaced.
			if(_AirADView!=null){
				_AirADView.destory();
			}
			
			// The code is "pid" or "pid,mode"; without a comma the mode stays 1. Example: "abc,2"
			// gives pid "abc" and mode 2, and any further comma-separated parts are ignored.
			String[] AC_List=AD_Code.split(",");
			int AirAD_Mode=1; //广告加载方式  
			if(AC_List.length>1){
				AirAD.setGlobalParameter(AC_List[0], 20.0);//第一个参数为分配的PID,第二个参数为广告播放间隔时间
				AirAD_Mode=Integer.parseInt(AC_List[1]);
			}else{
				AirAD.setGlobalParameter(AD_Code, 20.0);//第一个参数为分配的PID,第二个参数为广告播放间隔时间
			}
			
		    // Uses the direction initAd set for this configuration.
		    _AirADView = new AirAD((Activity)thiscontext,AirAD_Direction,AirAD_Mode);
		    Layout_AD.addView(_AirADView, Layout_AD_Params);
		    
		    

		}else if(AdType==12){//谷歌
	        // Type 12 applies the params to the slot layout itself, adds the view with default
	        // params and requests an ad at once.
	        Layout_AD.setLayoutParams(Layout_AD_Params);
            com.google.ads.AdView adview = new com.google.ads.AdView((Activity)thiscontext, AdSize.BANNER, AD_Code.trim());
            Layout_AD.addView(adview);
            adview.loadAd(new AdRequest());
            adview.destroyDrawingCache();
		}
	}

	    /**
	     * Timeouts in milliseconds: 3 seconds to connect, 5 seconds waiting for data.
	     */
	    private static int timeoutConnection = 3000;
	    private static int timeoutSocket = 5000;
	    /**
	     * Builds a new client on each call; the caller owns its shutdown, as postUrl does.
	     */
	    public static HttpClient getHttpClient() {
	        HttpParams httpParams = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
	        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
	        return new DefaultHttpClient(httpParams);
	    }

	    /**
	     * Sends params as a UTF-8 form body and returns the response text on status 200. Any other
	     * status, or an exception during the request, yields "error". The connection manager is
	     * shut down in finally, so each call releases its client, and the network I/O runs on the
	     * calling thread.
	     */
	    public static String postUrl(String url, List<NameValuePair> params) throws Exception {
	        String strResult = "";
	        StringBuilder sb = new StringBuilder();
	        HttpClient httpClient = PubActivity.getHttpClient();
	        try {
	            HttpPost httpRequest = new HttpPost(url);
	            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
	            HttpResponse httpResponse = httpClient.execute(httpRequest);
	            if (httpResponse.getStatusLine().getStatusCode() == 200) {
	                strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
	                sb.append(strResult);
	                Log.v("main", strResult);
	            } else {
	            	Log.v("main", "Error"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
	                sb.append("error");
	            }
	        } catch (Exception e) {
	        	Log.v("main", e.toString());
	            sb.append("error");
	        } finally {
	            httpClient.getConnectionManager().shutdown();
	        }

	        return sb.toString();
	    }

/**
 * 保存图片
 */
protected String storeImageToFile(String name,Bitmap bitmap) {
	
	//图片保存路径
	String outputFilePath="/sdcard/"+name;

	// Writes to a fixed path under /sdcard and replaces any file of that name. A missing parent
	// directory gives FileNotFoundException and a "fail:" result.
	File mFavoriteDir = new File(outputFilePath);
	try {
	    java.io.FileOutputStream out = new java.io.FileOutputStream(mFavoriteDir);
	    try {
	    	// JPEG at quality 100. The compress result only decides whether to flush, and close
	    	// runs either way. The method returns "success:" plus the path unless an exception
	    	// occurs, for example "a.jpg" gives "success:/sdcard/a.jpg".
	    	if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
	    		out.flush();
	    	}
	    } finally {
	    	out.close();
	    }
	    
	 
	} catch (FileNotFoundException e ) {
	    e.printStackTrace();
	    return "fail:"+e.toString();
	} catch (IOException e) {
	    e.printStackTrace();
	    return "fail:"+e.toString();
	}
	return "success:"+outputFilePath;
}
 /**
  * Build.VERSION.SDK is a string, so it is parsed, and a non-numeric value yields 0.
  */
 public static int getAndroidSDKVersion() {  
     int version = 0;  
		try {
			version=Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		 Log.v("main", e.toString());
		}  
  
     return version;  
 }  



}
