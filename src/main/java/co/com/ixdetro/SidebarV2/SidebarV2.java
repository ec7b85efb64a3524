/*
 * Builds a slide-out navigation drawer around an existing App Inventor component and raises an
 * event when a menu row is tapped. Create detaches the given component's view and wraps it in a
 * DrawerLayout. The drawer panel holds a header image and a ListView whose rows are Device records
 * built from the item and icon lists. CustomAdapter turns each record into a CustomAdapterView row
 * and attaches a click listener that calls AfterSelecting with the row's 1-based position. Show,
 * Hide and IsShow act on the drawer only after Create has run, and do nothing or return false
 * before that.
 */
package co.com.ixdetro.SidebarV2;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.HtmlEntities;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@DesignerComponent(version = 1,
    description = "",
    category = ComponentCategory.EXTENSION,
    nonVisible = true, 
    iconName = "https://drive.google.com/uc?export=download&id=0B6Gaxelf7K-3bWdVV3pkU0NJdEk")
@UsesLibraries(libraries = "android-support-v4.jar")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.WRITE_EXTERNAL_STORAGE,android.permission.READ_EXTERNAL_STORAGE")
public class SidebarV2 extends AndroidNonvisibleComponent implements Component {

	private static final String LOG_TAG = "Menu";
	public static final int VERSION = 1;

	private String[] values;
	private ListView ls2;
	private CustomAdapter lvAdapter;
	private LinearLayout  ll2;
	private View view;
	private Bitmap myBitmap;
	private ArrayList<Device> m_Devices;
	/**
	 * Set in the constructor when the form is a ReplForm; rows then load their fonts from the
	 * sdcard assets folder instead of the packaged assets.
	 */
	private boolean isRepl = false;
	private ComponentContainer container;
	private Context context;
	private DrawerLayout drawer;
	private Activity Acty;
	private float density;
	private Typeface font;
	private Typeface fontRoboto;
	private YailList listItem;


	/*
	 * Constructor - Get a handle to the Activity that this extension is running in
	 */
	public SidebarV2 (ComponentContainer container) {
		super(container.$form());
		
		// form is the field set by the superclass constructor from container.$form(), so it can be
		// tested here.
		if (form instanceof ReplForm) {
			isRepl=true;
		}
		
		this.container = container;
		context = container.$context();
		Log.d(LOG_TAG, "SidebarV2");
		// The cast assumes the container's context is the Activity itself; Create needs the
		// Activity for findViewById and getWindowManager.
		Acty = (Activity) context;
		density = context.getResources().getDisplayMetrics().density;
	}

	/* 
	 * Public method accessible to users of this extension. 
	 */
    @SimpleFunction(description = "")
	public void Create(AndroidViewComponent input2 , YailList  listItem , YailList  icons, String imagen ) {

		// android.R.id.content is the activity's root content frame, where the new drawer is
		// attached at the end of Create.
		ViewGroup content = Acty.findViewById(android.R.id.content);
		// The component's view must be removed from its current parent first, because a view with
		// a parent cannot be added to the DrawerLayout.
		ViewGroup v1 = (ViewGroup)input2.getView(); 
		((ViewGroup)(v1.getParent())).removeView(v1);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll2.setLayoutParams(params);
		ll2.setGravity(Gravity.TOP);
		ll2.setBackgroundColor( Color.parseColor(  "#FFFFFF" ) );
		
		Display display = Acty.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The header is 80% of the screen width with a 16:9 aspect ratio; for example, a width of
		// 1080 px gives 864 x 486 px.
		int width2 = size.x;
		int anchobarra  = (int)(width2 * 0.8f);
		int alto  = anchobarra * 9 / 16;
		LinearLayout.LayoutParams paramsNavdraBarEst = new LinearLayout.LayoutParams(anchobarra,alto);
		ImageView mImage = new ImageView(context);		
		mImage.setLayoutParams(paramsNavdraBarEst);
		// The header image is first looked up under the sdcard AppInventor assets folder. Outside
		// the REPL, getBitmapFromAsset reads it from the packaged assets when that file is absent.
		File imgFile = new  File("/mnt/sdcard/AppInventor/assets/" + imagen);
		if(imgFile.exists()){
			myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		} else if (isRepl) {
			myBitmap = BitmapFactory.decodeFile(new File("/mnt/sdcard/AppInventor/assets/" + imagen).getAbsolutePath());	
		} else {
			myBitmap = SidebarV2.getBitmapFromAsset(context, imagen);
		}
		mImage.setImageBitmap(myBitmap);
		
		// Each entry of listItem becomes one row, so icons must have at least as many elements.
		int tablaSice=listItem.size(); 
		values = new String[tablaSice];
		ls2 = new ListView(context);
		ls2.setAdapter(null);
		m_Devices = new ArrayList<Device>();
		for (int i = 0; i < tablaSice; i++) {
			// YailList positions are 1-based, so list index i reads element i + 1.
			String valor = YailList.YailListElementToString(listItem.get( i + 1 ));
			String valorIcon = YailList.YailListElementToString(icons.get( i + 1 ));
	    	// Type alternates 0, 1, 0, … by row parity and the ID is offset by 100; for example,
	    	// the fourth item (i = 3) gets type 1 and ID 103, which later becomes the row view's
	    	// id.
	    	Device device = new Device(valor,valorIcon,"#FFFFFF",i % 2,0,i + 100);
	    	m_Devices.add(device);
		}
                                                                
		lvAdapter = new CustomAdapter(context, m_Devices);
		ls2.setAdapter(lvAdapter);

		LinearLayout.LayoutParams tpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ll2.addView(mImage);
		ll2.addView(ls2);
		// The first child added to a DrawerLayout is the main content and the child with START
		// gravity is the sliding panel. Because of that, v1 is added before ll2, and ll2's params
		// are replaced with DrawerLayout params.
		drawer = new DrawerLayout(context);
		DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.START;
		ll2.setLayoutParams(lp);
		drawer.addView(v1);
		drawer.addView(ll2);
		content.addView(drawer, tpr);
	
	}

	@SimpleFunction(description = "")
	public void Show() {
		// drawer stays null until Create runs, so a call before that does nothing.
		if (drawer != null) {
			drawer.openDrawer(Gravity.START);
		}
	}

	@SimpleFunction(description = "")
	public void Hide() {
		if (drawer != null) {
			drawer.closeDrawer(Gravity.START);
		}
	}

	@SimpleFunction(description = "")
	public boolean IsShow() {
		if (drawer != null) {
			// Reports only the START-side drawer, the one Create attaches.
			return drawer.isDrawerOpen(Gravity.START);
		}
		return false;
	}

	/**
	 * Opens filePath from the app's packaged assets and decodes it. If the asset cannot be opened
	 * or read, the IOException is swallowed and the result stays null.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String filePath) {
		AssetManager assetManager = context.getAssets();
		Bitmap bitmap = null;
		InputStream istr;
		try {
			istr = assetManager.open(filePath);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();

		} catch (IOException e) {
			// Missing asset: null is returned
		}
		return bitmap;
	}

	 /**
	   * Raised when an item of the menu is tapped, with its 1-based position,
	   * its text and its icon code.
	   */
	@SimpleEvent(description = "Event for after item selection from the menu")
	public void AfterSelecting(int itemPosition, String itemValue, String iconCode) {
	       // Forwards the position, text and icon code to the blocks handler registered for this
	       // component.
	       EventDispatcher.dispatchEvent(this, "AfterSelecting", itemPosition, itemValue,iconCode);
	}	


	/**
	 * Adapts the Device list to ListView rows. The list is held by reference, so it is the same
	 * list Create filled.
	 */
	public class CustomAdapter extends BaseAdapter implements OnClickListener {
		public static final String LOG_TAG = "BI::CA";

		private List<Device> deviceList;
		private Context context;

		public CustomAdapter(Context context, List<Device> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is its position, as no other stable key is kept.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored: every call builds a fresh row view, and with it a new
			// listener bound to this position.
			Device device = deviceList.get(position);
			CustomAdapterView v = new CustomAdapterView(context, device);
			v.setOnClickListener(new OnItemClickListener(position));
			return v;
		}
		
		@Override
		public void onClick(View v) {
			Log.v(LOG_TAG,"Row button clicked");
		}

		/**
		 * Captures the row position at creation so the click can be mapped back to its Device.
		 */
		private class OnItemClickListener implements OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
                Log.v("",mPosition+"");
				// Reads through the outer lvAdapter field, which is the adapter Create installed.
				// The position is shifted to 1-based for the event, so tapping the third row
				// (mPosition 2) reports 3.
				Device salida = (Device) lvAdapter.getItem(mPosition);
				String valor = salida.getDeviceName();
				String valorIcon = salida.getDeviceAddress();
				AfterSelecting(mPosition + 1,valor, valorIcon);
			}
		}


	}

	class CustomAdapterView extends LinearLayout {

		/**
		 * Builds one menu row: an icon glyph followed by the item text, inside a horizontal panel
		 * of fixed height.
		 */
		public CustomAdapterView(Context context, Device device) {
			super(context);
			// Uses the Device ID assigned in Create, 100 plus the item's index.
			setId(device.getDeviceID());
			setOrientation(HORIZONTAL);
			setPadding(0,6,0,6);
			LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			Params.setMargins(6, 0, 6, 0);
			ImageView ivLogo = new ImageView(context);
			
				if (device.getDeviceType() == 0) {
						GradientDrawable drawable = new GradientDrawable();
						drawable.setShape(GradientDrawable.OVAL);
						drawable.setCornerRadius(0);
						drawable.setStroke(1, Color.parseColor("#332233"));
						drawable.setColor(Color.parseColor("#FF2233"));
						ivLogo.setImageDrawable(drawable);
				} else if (device.getDeviceType() == 1) {
						GradientDrawable drawable = new GradientDrawable();
						drawable.setShape(GradientDrawable.OVAL);
						drawable.setCornerRadius(0);
						drawable.setStroke(1, Color.parseColor("#FF2233"));
						drawable.setColor(Color.parseColor("#FF2233"));
						ivLogo.setImageDrawable(drawable);
				}
			
			// The dp sizes are converted to pixels with the screen density. At density 2.0, the 48
			// dp row height becomes 96 px and the 16 and 32 dp left paddings become 32 and 64 px.
			float density = context.getResources().getDisplayMetrics().density;
			int  dp = 48;
		    int  paddingDp =16;
		    int  paddingDp2 =32;
			int  pixels = (int)(dp * density);
		    int  paddingPixels = (int)(paddingDp * density);
		    int paddingPixels2 = (int)(paddingDp2 * density);
		    // Both typefaces are written into the outer class's font fields, so each new row
		    // reloads and overwrites them.
		    if (isRepl) {
				font = Typeface.createFromFile("/mnt/sdcard/AppInventor/assets/" + "MaterialIcons-Regular.ttf");
		    }else{
		    		font = Typeface.createFromAsset(context.getAssets(), "MaterialIcons-Regular.ttf");
		    }	
		    
		    if (isRepl) {
				fontRoboto = Typeface.createFromFile("/mnt/sdcard/AppInventor/assets/" + "Roboto-Medium.ttf");
		    }else{
		    	fontRoboto = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
		    }	
		    
		    
		    
			// Fixes the panel height at 48 dp while it fills the row's width.
			LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,pixels);   
			
	        LinearLayout  PanelV = new  LinearLayout (context);
	        PanelV.setOrientation(LinearLayout.HORIZONTAL);
	        PanelV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT); 
	        
	        
				TextView textAddress = new TextView(context);
				textAddress.setTextSize(25);
				textAddress.setTypeface(font);
				textAddress.setAlpha(0.56f);
				textAddress.setTextColor(Color.parseColor("#000000"));		
				// The icon code may be given as HTML entities, which are decoded to characters.
				// These are then drawn as a glyph with the MaterialIcons-Regular.ttf typeface set
				// above.
				textAddress.setText(HtmlEntities.decodeHtmlText(device.getDeviceAddress()));
				textAddress.setPadding(paddingPixels,0,0,0);   
				PanelV.addView(textAddress);

				TextView textName = new TextView(context);
				textName.setTextSize(16);
				textName.setTypeface(fontRoboto);
				textName.setAlpha(0.86f);
				textName.setTextColor(Color.parseColor("#000000"));		
				textName.setText(device.getDeviceName());
				// The larger left padding offsets the label from the icon glyph that precedes it
				// in the panel.
				textName.setPadding(paddingPixels2,0,0,0);
				PanelV.addView(textName);		         
			addView(PanelV, Params1);

		}

	}

	/**
	 * One menu entry. The name holds the item text and the address holds the icon code, and the
	 * adapter reads only these two, the ID and the type.
	 */
	public class Device {
		private String m_szDeviceName; // Menu item text
		private String m_szDeviceAddress; // Icon code
		private String m_szBackgroundColor;
		private int m_nDeviceID;
		private int m_nDeviceType;
		private int m_nDeviceStatus;

		public Device(String deviceName,String deviceAddress, String deviceBackgroundColor,int deviceType,int deviceStatus,int deviceID) {
			this.m_szDeviceName = deviceName;
			this.m_szDeviceAddress = deviceAddress;
			this.m_szBackgroundColor = deviceBackgroundColor;
			this.m_nDeviceType = deviceType;
			this.m_nDeviceStatus = deviceStatus;
			this.m_nDeviceID = deviceID;
			
		}

		public String getDeviceName() {
			return m_szDeviceName;
		}

		public void setDeviceName(String deviceName) {
			this.m_szDeviceName = deviceName;
		}

		public String getDeviceAddress() {
			return m_szDeviceAddress;
		}

		public void setDeviceAddress(String deviceAddress) {
			this.m_szDeviceAddress = deviceAddress;
		}

		public int getDeviceType() {
			return  m_nDeviceType;
		}

		public void setDeviceType(int deviceType) {
			this.m_nDeviceType = deviceType;
		}

		public int getDeviceStatus() {
			return  m_nDeviceStatus;
		}

		public void setDeviceStatus(int deviceStatus) {
			this.m_nDeviceStatus = deviceStatus;
		}

		public int getDeviceID() {
			return  m_nDeviceID;
		}

		public void setDeviceID(int deviceID) {
			this.m_nDeviceID = deviceID;
		}
		
		public String getDeviceBackgroundColor() {
			return m_szBackgroundColor;
		}

		public void setDeviceBackgroundColor(String deviceBackgroundColor) {
			this.m_szBackgroundColor = deviceBackgroundColor;
		}		
		
		
	}

}
