package com.zalrilin.qile.util;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    private static ScreenUtil screenUtil;
    /**
     * Only the Activity from the first call sets the size; the field holds it only while getInstance
     * runs, and the cached instance keeps its first values.
     */
    private static Activity mContext;
    private int screenWidth;
    private int screenHeight;

    private ScreenUtil(){
        WindowManager windowManager = mContext.getWindowManager();
        Display dis = windowManager.getDefaultDisplay();
        // Measured once when the instance is built; later rotations or display changes are not
        // picked up.
        screenWidth=dis.getWidth();
        screenHeight=dis.getHeight();
        LogUtil.i("ScreenUtil", "屏幕宽度为"+screenWidth+"屏幕高度为"+screenHeight);
    }

   /**
    * Double-checked creation; the static field is not volatile.
    */
   public static ScreenUtil getInstance(Activity context){
        mContext=context;
        if (screenUtil==null){
            synchronized (ScreenUtil.class){
                if (screenUtil==null){

                    screenUtil=new ScreenUtil();
                }

            }
        }
        mContext=null;
       return screenUtil;
    }

    public int getScreenWidth(){
        return screenWidth;
    }

    public int getScreenHeight(){
        return screenHeight;
    }

}
