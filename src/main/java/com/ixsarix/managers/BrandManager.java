package com.ixsarix.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.SDK4Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the built-in branding images into app-private storage and loads them back onto image
 * views. A marker file records that the copy was made. The image files have no extension.
 */
public class BrandManager {

	/**
	 * Image ids accepted by getDrawable and setDrawable. Each maps to a fixed file name, and any
	 * other value is ignored.
	 */
	public static final int ENTER_PIN_BOTTOM = 4;
	public static final int SPLASH_BOTTOM_LEFT = 3;
	public static final int BANNER_WHITE_BG = 1;
	public static final int BANNER_BLACK_BG = 2;
	
	/**
	 * Name of the marker file written when the branding files are saved
	 */
	public static final String BRAND_FILE_NAME = "WS_BRANDING_FILE";
	
	/**
	 * Loads a saved branding image from internal storage
	 * @param ctx
	 * @param savedName name of the saved file
	 * @return the drawable, or null if the file could not be decoded
	 */
	private static Drawable loadBrandingDrawable(Context ctx, String savedName){
		
		Drawable drawable = null;
		// decodeFile returns null when the file is missing or is not an image, so a missing image
		// gives a null drawable rather than an exception.
		Bitmap bitmap = BitmapFactory.decodeFile(ctx.getFileStreamPath(savedName).getAbsolutePath());
        // From API level 4 the drawable is built with the app resources so it follows the screen
        // density. Older levels use the constructor without resources.
        if(CommonPhoneUtils.getSDKVersion(ctx)> 3) {
        	if(bitmap != null)
        		drawable = SDK4Utils.getBitmapDrawable(ctx.getResources(), bitmap);
        }
        else{        	if(bitmap != null)
        		drawable = new BitmapDrawable(bitmap);
        }
		
		return drawable;
	}
	
	/**
	 * Saves specified resource image to internal storage as PNG
	 * @param ctx
	 * @param savedName
	 * 	name that file which saved
	 * @param ImageID
	 * 	ID of image which saved
	 * @throws IOException
	 */
	private static void saveBrandingResource(Context ctx, String savedName, int ImageID) throws IOException{
		
		Bitmap bitmap;
		bitmap = BitmapFactory.decodeResource(ctx.getResources(), ImageID) ;
 		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
 		// PNG is lossless, so the quality value has no effect.
 		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
 		Tracer.d("BrandManager", "At saving state, width = " + bitmap.getWidth() + " height = " + bitmap.getHeight());
        // MODE_PRIVATE overwrites any earlier file with the same name.
        FileOutputStream fos = ctx.openFileOutput(savedName,Context.MODE_PRIVATE);  
        fos.write(baos.toByteArray());  
        fos.close();
 		
	}
	
	/**
	 * Delete all image which has been saved
	 * @param ctx
	 */
	public static void deleteBrandingImages(Context ctx) {
		
		// Matching is by substring, so any file whose name contains ".png" or one of the image
		// names is removed, not only the files this class writes.
		for (File file : ctx.getFilesDir().listFiles()) {			
			String filename = file.getName();
			if(filename.contains("splash_bottom_left") || filename.contains("enter_pin_bottom")
					|| filename.contains("banner_white_bg") || filename.contains("banner_black_bg")
					|| filename.contains(".png") || filename.contains(BRAND_FILE_NAME))				
				file.delete();
		}
		
	}

	/**
	 * Returns drawable from local storage by specified imageID
	 * @param ctx
	 * @param imageID Branding Images that you want to get. It can be BrandManager.xxxx 
	 * @return specified Drawable if it has been saved or null if not
	 */
	public static Drawable getDrawable(Context ctx, int imageID){
		
		String FileName = "";
        switch(imageID){
            case BANNER_WHITE_BG:
            	FileName = "banner_white_bg";
            	break;
            case BANNER_BLACK_BG:
            	FileName = "banner_black_bg";
            	break;
            case SPLASH_BOTTOM_LEFT:
            	FileName = "splash_bottom_left";
            	break;
            case ENTER_PIN_BOTTOM:
            	FileName = "enter_pin_bottom";
            	break;
        }
        
        Drawable dr = null;
        
        // An id outside the four constants leaves the name empty and the result null.
        if(FileName.length() != 0){
        	dr = loadBrandingDrawable(ctx, FileName);
        }
		
		return dr;
	}
	
	/**
	 * Check and see if the branding images has been saved or not
	 * @param ctx
	 * @return true if the branding marker file exists
	 */
	public static boolean isBrandingFilesExists(Context ctx){
		
		Tracer.d("BrandManager", "Checking if branding images exist or not");
		
		FileInputStream mFs = null;
		try {
			// Only the marker is checked here. The image files themselves may still be absent.
			mFs = ctx.openFileInput(BRAND_FILE_NAME);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Tracer.d("BrandManager", "Branding file does not exist");
			return false;
		}
		try {
			mFs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Tracer.d("BrandManager", "Branding file has already existed");
		return true;
	}
	
	/**
	 * Save branding images to internal area. It should be called at Background Thread
	 * @param ctx
	 */
	public static void saveBrandingImages(Context ctx){
		try
		{
			// The marker is written before the images. If a later image fails to save, the marker
			// still exists and that image loads as null.
			FileOutputStream fos1 = ctx.openFileOutput(BRAND_FILE_NAME,Context.MODE_PRIVATE);  
			fos1.write(BRAND_FILE_NAME.getBytes());  
			fos1.close();
			
			Tracer.d("BrandManager", "Branding file file saved");
			
			// These file names must match the ones used by getDrawable, setDrawable and
			// deleteBrandingImages.
			saveBrandingResource(ctx, "banner_white_bg", R.drawable.app_banner);
			saveBrandingResource(ctx, "banner_black_bg", R.drawable.app_banner_on_dark);
			saveBrandingResource(ctx, "splash_bottom_left", R.drawable.splash_branding);
			saveBrandingResource(ctx, "enter_pin_bottom", R.drawable.ws_enter_pin_bottom);
			
			Tracer.d("BrandManager", "All branding files are saved !");
			
		}catch(IOException e){
			Tracer.d("BrandManager", "Fail to save branding files");
			Tracer.d("BrandManager", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets br branding image to specified ImageView of an Activity
	 * @param activity
	 * @param parentID ID of the view that contains the image views
	 * @param imageID ID which you want to set branding to
	 * @param branding_image ID of branding image Ex : BrandManager.xxxx
	 */
	public static void setDrawable(Activity activity, int parentID, int[] imageID, int[] branding_image) {
		
		Context ctx = activity.getApplicationContext();
		
		if(! BrandManager.isBrandingFilesExists(ctx))
			return;
		View mParent = activity.findViewById(parentID);
		Tracer.d("BrandManager", "View = " + mParent);
		// imageID and branding_image are parallel arrays: entry i of one pairs with entry i of the
		// other, so imageID must be at least as long.
		for(int i = 0; i < branding_image.length; i++){
			String FileName;
			switch(branding_image[i]){
            	case BANNER_WHITE_BG:
            		FileName = "banner_white_bg";
            		break;
				
            	case BANNER_BLACK_BG:
            		FileName = "banner_black_bg";
            		break;
				
            	case SPLASH_BOTTOM_LEFT:
            		FileName = "splash_bottom_left";
            		break;
				
            	case ENTER_PIN_BOTTOM:
            		FileName = "enter_pin_bottom";
            		break;
				
            	default:
            		FileName = "";
            		break;
			}
		
			if(FileName.length() != 0){
				Tracer.d("BrandManager", "Image name = " + FileName);
				
				ImageView mBranding;
				// Image views are looked up inside the parent view, not in the whole activity.
				mBranding = (ImageView) mParent.findViewById(imageID[i]);
				Drawable dr = BrandManager.loadBrandingDrawable(ctx, FileName);
				// If the drawable fails to load, the view keeps its current image.
				if(dr != null)
					mBranding.setImageDrawable(dr);
			}
		}
		
	}
	
	/**
	 * Sets br branding image to specified ImageView of an Activity
	 * @param activity
	 * @param imageID ID which you want to set branding to
	 * @param branding_image ID of branding image Ex : BrandManager.xxxx
	 */
	public static void setDrawable(Activity activity, int[] imageID, int[] branding_image) {
		
		Context ctx = activity.getApplicationContext();
		String FileName = "";
		
		if(! BrandManager.isBrandingFilesExists(ctx))
			return;
		
		
		for(int i = 0; i < branding_image.length; i++){
			switch(branding_image[i]){
            	case BANNER_WHITE_BG:
            		FileName = "banner_white_bg";
            		break;
				
            	case BANNER_BLACK_BG:
            		FileName = "banner_black_bg";
            		break;
				
            	case SPLASH_BOTTOM_LEFT:
            		FileName = "splash_bottom_left";
            		break;
				
            	case ENTER_PIN_BOTTOM:
            		FileName = "enter_pin_bottom";
            		break;
				
            	default:
            		FileName = "";
            		break;
			}
		
			if(FileName.length() != 0){
				Tracer.d("BrandManager", "Image name = " + FileName);
				
				ImageView mBranding;
				mBranding = (ImageView) activity.findViewById(imageID[i]);
				Drawable dr = BrandManager.loadBrandingDrawable(ctx, FileName);
				// Unlike the parent-view overload, the first image that fails to load ends the
				// loop, so later entries stay unchanged.
				if(dr != null)
					mBranding.setImageDrawable(dr);
				else
					break;
			}
		}
		
	}
	

}
