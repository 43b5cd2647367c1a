/*
 * Shows a single image full screen via Picasso, loaded from a URL or a local file as the isUrl
 * extra chooses, and closes on a tap on the image.
 */
package hunan2046.spring.wqds2046.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import hunan2046.spring.wqds2046.R;

import java.io.File;

/**
 * 查看大图: fileName 为网络地址 (isUrl 为 true) 或本地文件路径, 点击关闭
 */
public class PictureActivity extends Activity {

    private ImageView mPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture);
        mPicture = (ImageView) findViewById(R.id.iv_picture);

        String fileName = getIntent().getStringExtra("fileName");
        // Defaults to false, so without the extra fileName is treated as a file path.
        boolean isUrl = getIntent().getBooleanExtra("isUrl", false);
        RequestCreator request;
        if (isUrl) {
            request = Picasso.with(this).load(fileName);
        } else {
            request = Picasso.with(this).load(new File(fileName));
        }
        // Large photos are scaled down to the screen size, never up.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 4000x3000 photo on a 1080x1920 screen is fitted to 1080x810 with its aspect
        // kept, while an 800x600 picture stays 800x600.
        request.resize(metrics.widthPixels, metrics.heightPixels)
                .centerInside()
                .onlyScaleDown()
                .into(mPicture);

        mPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
