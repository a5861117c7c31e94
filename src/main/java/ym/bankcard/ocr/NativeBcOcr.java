/*
 * Java binding to the "ocrengine" native library, whose native methods take YUV frames, license
 * data and image handles. The library loads once, when the class initializes. The native side
 * calls GetState to report status, and that is forwarded to the shared Handler.
 */
package ym.bankcard.ocr;

import android.os.Handler;
import android.util.Log;

public class NativeBcOcr
{
	private static final String LIB = "ocrengine";
	
	static{
		try{
		    // A load failure is swallowed, so any native method called later throws
		    // UnsatisfiedLinkError.
		    System.loadLibrary(LIB);
		}catch(Throwable e){
			/** 加载C++库报错 **/
		}
	}
	
	/**
	 * Static, so the most recent handler passed to a constructor serves every instance; the no-arg
	 * constructor leaves it unchanged.
	 */
	private static Handler mHandler;

	public NativeBcOcr(){
	}
	
	public NativeBcOcr(Handler handler){
		mHandler=handler;
	}
	
	public native long SaveImageJpg(long image,byte[] path);
	 public native int RecYuvImg( byte[] yuv, int width,int height,  int[] ymRect);
	public native long GetTrnImageThread();
	public native int   GetCharInfoThread(int[] ymCharInfo,int bitmapAddr);
	public native int   GetCardNumRectThread(int[] ymCardNumRect);    
	public native int   GetCardBinInfo(long handle ,byte[] result,int len);
	public native int   closeOCR(long[] handle);
	public native int   freeImage(long picaddr,long[] handle);
    public native int   LicenseStr(byte[] license);
    public native long GetCardNum(byte[] cardInfo,int imageFormat);
    
    /** 由native引擎回调，报告识别状态 **/
    private static int GetState(int status)
   {
	   Log.d("tag", "-----state--1-------->"+status);
	   switch(status)
	   {
		case 1:
			// A handler must be set before status 1 arrives, or this call throws
			// NullPointerException.
			mHandler.sendEmptyMessage(201);
			break;
		}
	  // Other statuses are only logged, and every call returns this constant.
	  return 1234;
   }

}
