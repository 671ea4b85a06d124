/*
 * Takes a photo with the system camera as soon as the screen first opens and shows a reduced copy
 * of it once the camera returns. takePhoto asks createImageFile for a target file in the album
 * folder; createImageFile records that path in mCurrentPhotoPath. The camera is told to write to
 * that file. onActivityResult then either decodes the file into the image view or deletes it when
 * the capture did not succeed. The path is saved with the instance state so that the result can
 * still find the file after the activity is recreated.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.utils.Exit;
import com.tg.zhixinghui.utils.PictureUtilZ;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BrowserActivity extends Activity {

	private String webtittle = "内容查看";
	private String weburl = "";
	
	private String picZipPath = "";
	/**
	 * Folder path and file list of the captured photos; both are filled by createImageFile.
	 */
	private String photo_path = "";
	private String photo_name  = "";
	/**
	 * Absolute path of the file the camera writes to; it is set before the camera starts and is
	 * read back in onActivityResult.
	 */
	public String mCurrentPhotoPath = "";
	
	private static final int CHOOSE_BIG_PICTURE = 5;
	
	private static final int REQUEST_TAKE_PHOTO = 9;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		Exit.getInstance().addActivity(this);
		
		ImageButton backButton = (ImageButton) this.findViewById(R.id.titleBack);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
			
		});
		// The screen takes its photo when it first opens.
		if (savedInstanceState == null) {
			takePhoto();
		} else {
			// On recreation the pending path is restored instead of starting a second capture, so
			// the result of the camera that is already open still has a file to read or delete.
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath", "");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in onCreate.
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}
	
	private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // Creating the file also sets mCurrentPhotoPath, so the path is known before the
                // camera is launched.
                photoFile = createImageFile();
                Uri photoURI = Uri.fromFile(photoFile);
                // 指定开启系统相机的Action
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The request code 9 is what onActivityResult checks to recognise this capture.
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
    }
	
	@SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // Create an image file name
    	
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss" ).format(new Date());
        // The name follows the pattern zxh_yyyyMMdd_HHmmss.jpg and only has second resolution, so
        // two captures within the same second get the same name.
        String imageFileName = "zxh" + "_" + timeStamp + ".jpg";
        
        File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);
        
        //--------记录图片存储的文件夹压缩文件地址---------------
        String timeStampzip = new SimpleDateFormat("yyyyMMdd_HHmmss" ).format(new Date());
        photo_path = PictureUtilZ.getAlbumDir().getAbsolutePath();//图片存放路径
        // Names are appended with a ';' separator, so after two captures the value is
        // "a.jpg;b.jpg;".
        photo_name+= imageFileName + ";";
        picZipPath = PictureUtilZ.getAlbumDir() + "" + timeStampzip + ".zip";
        //-------------------------------------------------
        
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		System.out.println("jijjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjj");
		
		if (requestCode == REQUEST_TAKE_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				// The decoded photo is shown.
				((ImageView) findViewById(R.id.camimg)).setImageBitmap(PictureUtilZ.getSmallBitmap(mCurrentPhotoPath));
			} else {
				// A cancelled or failed capture removes the file that was prepared for it.
				PictureUtilZ.deleteTempFile( mCurrentPhotoPath );
			}
		}
	}
}
