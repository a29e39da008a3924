/*
 * Screen with a scan button that starts the scanner for a result and shows what comes back. The
 * button launches MicroCaptureActivity with request code 1. onActivityResult matches that code
 * and, on RESULT_OK, fills the text view from the "result" extra and the image view from the
 * "bitmap" extra.
 */
package com.jy.t11.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    public ImageView qrcodeView;

    public TextView resultView;

    private void startCapture(View v) {

        Intent intent = new Intent();
        intent.setClass(this, MicroCaptureActivity.class);
        // With CLEAR_TOP, if a scanner is already in the task, the activities above it are cleared
        // instead of another one being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only request code 1 is handled; results for other codes are ignored.
            case 1:
                if (resultCode == RESULT_OK) {
                    // Expects a non-null result intent whenever resultCode is RESULT_OK.
                    Bundle bundle = data.getExtras();
                    resultView.setText(bundle.getString("result"));
                    Bitmap bitmap = data.getParcelableExtra("bitmap");
                    qrcodeView.setImageBitmap(bitmap);
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        resultView = findViewById(R.id.result);
        qrcodeView = findViewById(R.id.qrcode_bitmap);
        Button scanButton = findViewById(R.id.button1);

        scanButton.setOnClickListener(v -> startCapture(v));
    }
}
