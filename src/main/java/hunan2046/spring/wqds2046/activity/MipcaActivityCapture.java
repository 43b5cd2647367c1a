/*
 * Reads one barcode or QR code from the back camera's preview and returns its text. The camera
 * opens only when the preview surface exists (hasSurface, kept by the SurfaceHolder callbacks) and
 * the CAMERA permission is granted. onResume, surfaceCreated and the permission result each call
 * openCamera, which does nothing while a camera is held. Every preview frame goes to decode, which
 * tries ZXing on the frame as delivered and then turned a quarter; the first hit goes to
 * returnResult, which sets isDone and finishes. onPause releases the camera, so each resume opens
 * it again.
 */
package hunan2046.spring.wqds2046.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import hunan2046.spring.wqds2046.R;

import java.io.IOException;
import java.util.List;

/**
 * 扫描条形码/二维码: 解码相机预览帧, 以 RESULT_OK 和 extra "result" 返回结果.
 * 返回按钮返回 "close".
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

    private static final int CAMERA_PERMISSION_CODE = 123;

    private SurfaceView mPreview;
    private View mBack;
    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * True from surfaceCreated until surfaceDestroyed; setPreviewDisplay needs a live surface, so
     * each caller of openCamera checks this first.
     */
    private boolean hasSurface;
    /**
     * Set once a code is read, so the frames still queued after it are ignored.
     */
    private boolean isDone;
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mPreview = (SurfaceView) findViewById(R.id.preview_view);
        mBack = findViewById(R.id.btn_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult("close");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = mPreview.getHolder();
        // When the surface outlived the pause, surfaceCreated will not fire again, so the camera
        // is opened here; otherwise the callback opens it once the surface appears.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // The callback is dropped only when it was added for a surface not yet created, so a late
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            mPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as a denial: the
            // user is told and the screen closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Without a surface yet, surfaceCreated opens the camera later.
                if (hasSurface) {
                    openCamera(mPreview.getHolder());
                }
            } else {
                Toast.makeText(this, "请允许使用相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Opens the back camera on the preview surface and decodes every preview frame.
     */
    private void openCamera(SurfaceHolder holder) {
        if (mCamera != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // No camera yet; the permission result retries when the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_CODE);
            return;
        }
        try {
            // Camera.open() gives null on a device with no back-facing camera.
            mCamera = Camera.open();
            if (mCamera == null) {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // The mode is set only if listed, since setParameters rejects unsupported values.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            // The sensor is landscape; in portrait the preview is turned a quarter.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // This turns only the on-screen preview; frames given to onPreviewFrame stay
                // landscape, which is why decode also tries a rotated copy.
                mCamera.setDisplayOrientation(90);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    decode(data, mPreviewWidth, mPreviewHeight);
                }
            });
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            closeCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Decodes one NV21 preview frame (its luminance plane). A barcode that lies across the
     * portrait screen lies along the landscape frame's short side, so the frame is also tried
     * turned a quarter. On success the text is returned to the caller.
     */
    public void decode(byte[] data, int width, int height) {
        // An NV21 frame holds width*height luminance bytes followed by half as many chroma bytes,
        // so anything shorter lacks a full Y plane; e.g. 640x480 needs at least 307200 of its
        // 460800 bytes.
        if (isDone || data == null || data.length < width * height) {
            return;
        }
        Result result = decodeLuminance(data, width, height);
        if (result == null) {
            // The rotated plane is height wide and width high, so the sizes swap.
            result = decodeLuminance(rotate(data, width, height), height, width);
        }
        if (result != null) {
            Log.e("123", result.getText());
            returnResult(result.getText());
        }
    }

    private Result decodeLuminance(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return mReader.decode(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    /**
     * Turns the luminance plane a quarter clockwise: the result is height wide and width high.
     */
    private byte[] rotate(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Example with width 3, height 2: source row 1 starts at data[3], row 0 at
                // data[0]; data[3] lands at rotated[0] and data[0] at rotated[1], so the new top
                // row reads the old left column bottom to top, a clockwise turn.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return rotated;
    }

    private void returnResult(String text) {
        isDone = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        intent.putExtras(bundle);
        // The back button also ends here, so the caller gets RESULT_OK either way and tells a
        // cancel apart only by the text "close".
        setResult(RESULT_OK, intent);
        finish();
    }
}
