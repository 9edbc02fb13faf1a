/*
 * Decodes camera preview frames with ZBar, rotating each frame to portrait and scanning only the
 * activity's crop rectangle. A non-empty result stops the preview, and ValidateUtils then decides
 * between the scan-mode action and an error toast. The activity finishes in either case. An empty
 * result leaves the preview running for the next frame.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;

import com.dtr.zbar.build.ZBarDecoder;
import com.renlarel.life.activity.query.InputCourierNumberActivity;
import com.renlarel.life.zbar.CaptureActivity;

public class DecodePreviewCallback implements Camera.PreviewCallback{
	final CaptureActivity activity;
	
	public DecodePreviewCallback(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Parameters parameters = camera.getParameters();

		Camera.Size size = parameters.getPreviewSize(); // 获取预览大小
		byte[] rawImage = new byte[data.length];
		// Rotates the luminance bytes 90° clockwise: pixel (x, y) of the width×height frame lands
		// at row x, column height-1-y. For example, with width 4 and height 2, pixel (0,0) goes to
		// index 1.
		for (int hh = 0; hh < size.height; hh++)
			for (int ww = 0; ww < size.width; ww++)
				rawImage[size.height * (ww + 1) - hh - 1] = data[ww + hh
						* size.width];
		int tmp = size.width;
		size.width = size.height;
		size.height = tmp;

		ZBarDecoder zBarDecoder = new ZBarDecoder();
		int width = size.width;
		int height = size.height;
		CaptureActivity.initCrop(activity);
		String result = zBarDecoder.decodeCrop(rawImage, width, height,
				CaptureActivity.getCropRect(activity).left,
				CaptureActivity.getCropRect(activity).top,
				CaptureActivity.getCropRect(activity).width(),
				CaptureActivity.getCropRect(activity).height());// 解析图像
		if (!TextUtils.isEmpty(result)) {// 识别成功的情况下，停止预览并处理扫描结果
			CaptureActivity
					.setPreviewing(activity, false);
			CaptureActivity.getCamera(activity)
					.setPreviewCallback(null);
			CaptureActivity.getCamera(activity)
					.stopPreview();// 停止预览操作
			boolean flag=ValidateUtils.isWaybillNumber(result);
			if (flag) {
				CaptureActivity.onScanSuccess(activity);
				//判断是用InputCourierNumberActivity处理扫描到的快递号还是把结果返回给调用方
				if(CaptureActivity.getScanMode(activity)==0){
					Intent intent = new Intent(activity,
							InputCourierNumberActivity.class);
					intent.putExtra("msg", result);
					activity.startActivity(intent);
				} else if(CaptureActivity.getScanMode(activity)==1){
					Intent intent=new Intent();
					intent.putExtra("msg",result);
					activity.setResult(Activity.RESULT_OK,intent);
				}
			}else{
				ToastUtils.showToast(activity, "运单号不正确，请重新扫描");
			}
			activity.finish();
		}
	}

}
