// Image crop page: scales the picture of the intent's data URI (without one, of a picture picked
// from the album) to outputX x outputY.
package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

/**
 * With "return-data" the scaled bitmap goes back as the "data" extra (RESULT_OK); without a
 * readable picture the page closes with RESULT_CANCELED.
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else {
            crop(getIntent().getData());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        crop(resultCode == RESULT_OK && data != null ? data.getData() : null);
    }

    private void crop(Uri uri) {
        Intent intent = getIntent();
        Bitmap bitmap = null;
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            int width = intent.getIntExtra("outputX", bitmap.getWidth());
            int height = intent.getIntExtra("outputY", bitmap.getHeight());
            Intent result = new Intent();
            if (intent.getBooleanExtra("return-data", false)) {
                result.putExtra("data", Bitmap.createScaledBitmap(bitmap, width, height, true));
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
