/*
 * Shows a full-width camera preview with a scan frame for reading a bank card. onCreate binds the
 * views, builds the CameraManager with the shared handler, runs CameraInitTask on a thread and
 * waits for it, then sizes the preview and frame; if no camera came up it shows a toast and
 * closes. The surface callbacks attach the preview and post message 206 after 500 ms, close the
 * camera when the surface goes, and reopen it when the surface returns. onDestroy drops that
 * message and closes both the camera and the OCR engine.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.util.DensityUtil;
import com.netease.epay.sdk.view.ViewfinderView;
import com.fenvatia.cc.bank.card.controler.CameraManager;
import com.fenvatia.cc.bank.card.controler.OcrManager;

public class BankScanActivity extends FragmentActivity implements SurfaceHolder.Callback{
	// 调取系统相机预览组件
	private SurfaceView surfaceView;
	CameraManager cameraManager;
	private SurfaceHolder surfaceHolder;
	OcrManager ocrManager;

	// 识别区域
	Rect scanRect;
	ViewfinderView finderView;
	Button cancelButton;
	Button flashButton;
	boolean isReady =true;
	// 相机是否初始化失败
	boolean cameraFailed =false;

	// 相机初始化task
	private Thread cameraThread = new Thread(new CameraInitTask(this));

	boolean scanPaused = false;
	// 相机preview尺寸
	int previewWidth;
	int previewHeight;
	private TextView tipView;
	private View titleLayout;

	/**
	 * 根据相机preview尺寸和surfaceview宽度配置显示位置
	 */
	private void setupPreview() {
		cameraManager.setCameraFlashModel("off");
		setCameraOrientation(this, cameraManager.getMCamera());

		cameraManager.setPreviewSize(1280, 720);
		previewWidth = cameraManager.getPreviewWidth();
		previewHeight = cameraManager.getPreviewHeight();

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		params.width = screenWidth;
		// Keeps the preview's aspect ratio across the screen width using integer math: a 1280x720
		// preview on a 1080-wide screen gives 1080*1280/720 = 1920. A preview height of zero
		// throws here, which onCreate catches by finishing.
		params.height = screenWidth * previewWidth / previewHeight;
		surfaceView.getHolder().setFixedSize(params.width, params.height);

		surfaceView.setLayoutParams(params);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		finderView.setPreviewSize(params.width, params.height);
		// The tip is placed 30 dp below the frame's bottom edge and the holder-name title 50 dp
		// above its top edge, so both follow the frame wherever setPreviewSize put it.
		int offset = DensityUtil.dpToPx(this, 10);
		RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
		tipParams.setMargins(0, finderView.getDrawButtom()+3*offset, 0, 0);
		tipView.setLayoutParams(tipParams);
		if (titleLayout.getVisibility() == View.VISIBLE) {
			RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
			titleParams.setMargins(0, finderView.getDrawTop()-offset*5, 0, 0);
			titleLayout.setLayoutParams(titleParams);
		}
	}

	/**
	 * 根据activity方向控制camera方向
	 */
	private void setCameraOrientation(Activity activity, Camera camera) {
		//摄像头 可能超过一个
		Camera.CameraInfo info = new Camera.CameraInfo();
		// If no camera faces back, info is left holding the last camera's data and the
		// front-camera branch below is used; with no cameras at all, info keeps its defaults.
		int numbers = Camera.getNumberOfCameras();
		for (int i = 0; i < numbers; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				break;
			}
		}
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		//相对于手机的自然方向 旋转角度
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0://自然方向  竖屏
				degrees = 0;
				break;
			case Surface.ROTATION_90://  横屏  左边是头部(home键在右边)
				degrees = 90;
				break;
			case Surface.ROTATION_180://反向竖屏
				degrees = 180;
				break;
			case Surface.ROTATION_270://横屏   头部在右边
				degrees = 270;
				break;
		}
		int result = 0;
		//手机的后置相机
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
			// Example: a back camera mounted at 90 with the screen at rotation 0 gives
			// (90-0+360)%360 = 90; the +360 keeps the result non-negative when degrees is larger
			// than the mount angle.
			result = (info.orientation - degrees +360) % 360;
		} else {//前置
			// Example: a front camera mounted at 270 at rotation 0 gives 270, and the mirroring
			// step then gives (360-270)%360 = 90.
			result = (info.orientation + degrees) % 360;
			//镜像后旋转角度
			result = (360 - result) %360;
		}
		camera.setDisplayOrientation(result);

	}


	/**
	 * 将NV21预览数据顺时针旋转90度
	 * @param data   NV21数据
	 * @param width  preview width
	 * @param height preview height
	 * @return 旋转后的NV21数据
	 */
	final byte[] rotateNv21(byte[] data, int width, int height ) {
		// The output is the size of one NV21 frame: width*height Y bytes plus half as many
		// interleaved chroma bytes, so a 4x2 frame gives 12 bytes.
		byte[] yuv = new byte[width * height * 3 / 2];
		int temp = 0;
		// Y
		for (int i = 0; i < width;i++)
			for (int j = height - 1; j >= 0; j--) {
				// Each source column, read from the bottom row up, becomes one output row, which
				// turns the Y plane clockwise; for width 4 and height 2, the first two outputs are
				// source bytes 4 and 0.
				int source = width * j + i;
				yuv[temp++] = data[source];
			}

		// VU
		int itemp=width * height * 3 / 2 - 1;
		// Chroma is written from the end of the buffer backwards. Columns step from the right edge
		// two at a time, and each chroma row gives the pair at columns i and i-1.
		for (int i = width-1; i>0 ; i-=2) {
			for (int j = 0; j < height/2; j++) {
				yuv[itemp--] = data[width * height + width * j + i];
				yuv[itemp--] = data[width * height + width * j + i - 1];
			}
		}
		return yuv;
	}

	/**
	 * Shared with CameraManager in onCreate; message 206 is posted to it from surfaceChanged and
	 * removed in onDestroy.
	 */
	Handler handler = new ScanHandler(this);

	private View.OnClickListener clickListener = new ScanClickListener(this);


	private void bindViews() {
		surfaceView = (SurfaceView) findViewById(R.id.camera_sv);
		finderView = (ViewfinderView) findViewById(R.id.camera_finderView);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		flashButton = (Button) findViewById(R.id.bt_flash);

		flashButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		tipView = (TextView) findViewById(R.id.tv_bank_tip);
		titleLayout = findViewById(R.id.llTitle);
		// With no holder name, the title row is hidden, and setupPreview then leaves its position
		// alone.
		if (TextUtils.isEmpty(CoreConfig.holderName)) {
			titleLayout.setVisibility(View.GONE);
		} else {
			TextView nameView = (TextView) findViewById(R.id.tv_name);
			nameView.setText("持卡人:"+CoreConfig.holderName);
			findViewById(R.id.iv_addcardnum_name_tips_c).setOnClickListener(clickListener);
		}
	}


	/**
	 * Each close has its own try block, so a failure in one still lets the other run; exceptions
	 * are dropped.
	 */
	private void releaseCamera() {
		try{
			if (cameraManager != null) {
				cameraManager.closeCamera();
			}
		}catch (Exception e){

		}

		try{
			if (ocrManager != null){
				ocrManager.closeEngine();
			}
		}catch (Exception e){

		}

	}

	/**
	 * 相机设计为横屏，需要回调image数据旋转90度。更换preview和finder区域rect
	 */
	public Rect convertToPreviewRect(Rect rect){
		int short_side = cameraManager.getPreviewHeight();
		int long_side = cameraManager.getPreviewWidth();
		// The sides are sorted so the mapping below works whichever way round the manager reports
		// width and height.
		if (short_side > long_side) {
			int tempm = short_side;
			short_side = long_side;
			long_side = tempm;
		}
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		// The rect is in the portrait surface's coordinates (the finder's preview size). The camera
		// frame is landscape, so its short side maps to the surface width and its long side to the
		// surface height.
		float ratio_x = (float) short_side / params.width;
		// Example: a 1280x720 preview on a 1080x1920 surface gives ratio_x = 720/1080 and ratio_y
		// = 1280/1920, both about 0.667, so a rect left of 108 maps to 72.
		float ratio_y = (float) long_side / params.height;

		Rect cellRect = new Rect(rect);
		cellRect.left = (int) (ratio_x * rect.left) ;
		cellRect.right = (int) (ratio_x * rect.right);
		cellRect.top = (int) (ratio_y * rect.top);
		cellRect.bottom = (int) (ratio_y * rect.bottom);
		// Right and bottom are clamped to the frame so a rect reaching past the surface stays
		// inside the image; left and top are not clamped.
		if(cellRect.right > short_side) cellRect.right = short_side;
		if(cellRect.bottom > long_side) cellRect.bottom = long_side;
		return cellRect;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epaysdk_actv_bankscan);
		bindViews();
		// Built before cameraThread starts; after the join, getMCamera is checked to tell whether
		// a camera was opened.
		cameraManager = new CameraManager(getBaseContext(), handler);
		cameraThread.start();
		try {
			// join blocks onCreate until the init task ends; an interruption is counted as a
			// camera failure.
			cameraThread.join();
			cameraThread = null;
		} catch (Exception e) {
			e.printStackTrace();
			cameraFailed = true;
		}
		if (cameraFailed || cameraManager.getMCamera() == null) {
			Toast.makeText(getBaseContext(), "照相机未启动！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			try{
				setupPreview();
			}
			catch(Exception e){
				// Any error while sizing the preview closes the screen without a message.
				finish();
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending delayed message so it is not handled after the camera and engine are
		// released.
		handler.removeMessages(206);
		releaseCamera();
	}



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (holder.getSurface() != null){
			surfaceHolder = holder;
			cameraManager.setPreviewDisplay(surfaceHolder);
			// Each surface change posts message 206 again after 500 ms, without removing an
			// earlier one that is still pending.
			cameraManager.initDisplay();
			// 延时开始预览识别
			handler.sendEmptyMessageDelayed(206, 500L);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// After surfaceDestroyed has closed the camera, a new surface reopens it and reruns
		// setupPreview, which also registers this callback on the holder again.
		if(!cameraManager.cameraOpened()){
			cameraManager.openCamera();
			setupPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraManager.closeCamera();
		surfaceHolder = null;
	}


}
