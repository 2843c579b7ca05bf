/*
 * Starts photo picking, builds crop requests, and uploads images, signatures and avatar paths
 * through background tasks bound to the owning activity. handleImageResult takes a picker or crop
 * result intent, turns its bitmap into a Base64 JPEG string and passes it to uploadImage. Every
 * task here casts the activity to RefreshListener, so the activity must implement it.
 */
package com.quaralia.mobileoa.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.quaralia.frame.core.codec.EncodeUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.task.RefreshHost.RefreshListener;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.task.AvatarUploadTask;
import com.quaralia.mobileoa.task.SignatureSaveTask;
import com.quaralia.mobileoa.task.PhotoPickTask;
import com.quaralia.mobileoa.task.ImageUploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 相片Action
 */

public class PhotoAction extends  BaseAction {

	/**
	 * 构造函数
	 * @param activity
	 */
	public PhotoAction(MOABaseActivity activity) {
		super(activity);
	}

	/**
	 * 请求照片
	 */
	public void requestPhoto() { new PhotoPickTask(1, (RefreshListener)activity).start(); }	

	/**
	 * 处理拍照结果
	 * @param data
	 */
	public void handleImageResult(Intent data) {
		Bitmap bitmap = null;
		Bundle extras = data.getExtras();

		if (extras != null) {
			// When extras exist, only the "data" bitmap is read. If that key is missing, the
			// bitmap stays null, the URI branch is not tried, and nothing is uploaded.
			bitmap = extras.getParcelable("data");
		} else {
			// Without extras, the full image is loaded from its content URI. An IOException is
			// only printed and leaves the bitmap null.
			Uri originalUri = data.getData();
			if (originalUri != null) {
				try {
					bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), originalUri);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			int quality = 100;
			bitmap.compress(format, quality, baos);

			byte[] imageBytes = baos.toByteArray();
			// Base64.DEFAULT wraps its output into lines, so the uploaded string contains newline
			// characters.
			String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);			
			uploadImage(encodedImage);

			// The pixels already live in the encoded string, so the bitmap is recycled here and
			// must not be used after this line.
			bitmap.recycle();
		}
	}

	/**
	 * 上传图片
	 * @param dataUrl
	 */
	public void uploadImage(String dataUrl) { 
		// The loading indicator is shown before the upload starts, and this method never hides it.
		activity.showLoading();
		ImageUploadTask iut = new ImageUploadTask(4, (RefreshListener) activity);
		iut.extension = ".jpg";
		iut.imageData = dataUrl;
		iut.start();
	}

	/**
	 * 保存签批意见
	 * @param signature
	 */
	public void saveSignature(String title, String signature) {
		SignatureSaveTask s = new SignatureSaveTask(2, (RefreshListener) activity);
		// The title argument is sent as the signer id.
		s.signerId = title;
		s.signatureData = signature;
		s.start();
	}

	/**
	 * 裁剪图像
	 * @param storedPathImage
	 */
	public void cropImage(String storedPathImage) {
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		// The crop request asks for a square 150x150 image returned inline through return-data
		// instead of written to a file. The result reaches the activity with request code 11.
		intent.setDataAndType(Uri.fromFile(new File(storedPathImage)), "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);

		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, 11);
	}


	public void saveImageForUser(String filePath, String fileName) {
		AvatarUploadTask u = new AvatarUploadTask(3, (RefreshListener) activity);
		u.loginId = ConfigStore.getValue("MOA_KEY_LoginId");
		u.encodedFilePath = EncodeUtil.encode(filePath);
		u.encodedFileName = EncodeUtil.encode(fileName);
		u.start();
	}
}
