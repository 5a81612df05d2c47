/*
 * Answers the two choices of the take-picture dialog for the photo detail screen. The first choice
 * launches the camera and has it write into a new cache image file. The second opens the system
 * picker for images. Both start activities for result with different request codes, so the
 * activity's result handling can tell them apart.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import app.io.CacheUtils;
import app.io.Logger;
import app.io.PreferenceUtils;
import reader.dialog.TakePictureDialog;

class PhotoSourceListener implements TakePictureDialog.PictureChoiceListener{

	final PhotoDetailActivity activity;
	
	PhotoSourceListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFirstChoice(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File mPictureFile = CacheUtils.createCacheImageFile(activity);
		Logger.debug("photo", mPictureFile.getAbsolutePath());
		// The path is stored under CAMERA_DIR before launch, because EXTRA_OUTPUT makes the camera
		// write the image to that file rather than return it.
		PreferenceUtils.put(activity.mContext, PreferenceUtils.CAMERA_DIR, mPictureFile.getAbsolutePath());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPictureFile));
		activity.startActivityForResult(intent, PhotoDetailActivity.REQUEST_CAMERA);
	}
	
	@Override
	public void onSecondChoice(View v) {
		Intent picture = new Intent(Intent.ACTION_PICK, null);
		picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		activity.startActivityForResult(picture, PhotoDetailActivity.REQUEST_GALLERY);
	}
}
