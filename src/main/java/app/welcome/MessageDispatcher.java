package app.welcome;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bcdjj.djllq.R;
import com.byazt.kwh.SplashAd;
import com.example.framework.ui.WelcomeLogoActivity;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleGuideBanner;

import java.util.ArrayList;
import java.util.HashMap;

import adconfig.AdConfigBuilder;
import ads.AdHelper;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlotConfig;
import adsdk.AdType;
import banner.LoopingBanner;
import barcode.BarcodeReader;
import barcode.BarcodeResult;
import barcode.BinaryBitmap;
import barcode.LuminanceSource;
import barcode.ResultPoint;
import camera.CameraPreviewHandler;
import camera.FocusHandler;
import camera.PreviewRunnable;
import decode.DecodeConfig;
import decode.DecodeHandler;
import decode.DecodeResultMessage;
import decode.DecodeTask;
import image.PlanarImage;
import preview.FrameCallback;
import scan.ScanHandler;
import scan.ScanMessage;

/**
 * A single Handler.Callback shared by several handlers. kind chooses the branch and the type that
 * target must be cast to.
 */
public final class MessageDispatcher implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
        // Splash screen messages. 0 updates progress, 1 shows the primary ad, 2 shows the
        // secondary ad, 3 removes the primary ad and 4 loads the secondary ad.
        case 0: {
            int what = message.what;
            WelcomeLogoActivity activity = (WelcomeLogoActivity) this.target;
            if (what != 0) {
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            if (what == 4) {
                                AdType adType = AdType.UNKNOWN;
                                String slotId = AdHelper.slotId3;
                                // The requested ad size is the full screen in pixels.
                                int widthPixels = activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                                int heightPixels = activity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                                HashMap<String, Object> adNum = new HashMap<>();
                                adNum.put("show_adn_load_error_detail", Boolean.TRUE);
                                AdConfigBuilder expressParams = new AdConfigBuilder();
                                expressParams.offset = 0.0F;
                                expressParams.extras = adNum;
                                expressParams.text = "";
                                expressParams.expressWidth = 80.0F;
                                expressParams.expressHeight = 80.0F;
                                AdSlotConfig adSlotConfig = new AdSlotConfig();
                                adSlotConfig.slotId = slotId;
                                adSlotConfig.adCount = 1;
                                adSlotConfig.isCacheEnabled = true;
                                adSlotConfig.isDebug = false;
                                adSlotConfig.width = widthPixels;
                                adSlotConfig.height = heightPixels;
                                adSlotConfig.expressWidth = 0.0F;
                                adSlotConfig.expressHeight = 0.0F;
                                adSlotConfig.extraData = null;
                                adSlotConfig.userId = "defaultUser";
                                adSlotConfig.requestType = 2;
                                adSlotConfig.needsDownload = true;
                                adSlotConfig.extraInfo = null;
                                adSlotConfig.orientation = 0;
                                adSlotConfig.placement = null;
                                adSlotConfig.customData = null;
                                adSlotConfig.tag = null;
                                adSlotConfig.bidPrice = null;
                                adSlotConfig.sourceType = 0;
                                adSlotConfig.sceneId = null;
                                adSlotConfig.callback = null;
                                adSlotConfig.adType = adType;
                                adSlotConfig.scene = null;
                                adSlotConfig.maxRetries = 0;
                                adSlotConfig.expressParams = expressParams;
                                activity.dialogRequest = adSlotConfig;
                                AdNative adNative = AdSdk.instance.getAdManager().createAdNative(activity);
                                // The callback passed to the load is a separate instance from the
                                // one stored on the activity for showing.
                                SplashAdCallback adCallback = new SplashAdCallback(this);
                                activity.adCallback = new SplashAdCallback(this);
                                // The load times out after 3500 ms.
                                adNative.loadSplashAd(activity.dialogRequest, adCallback, 3500);
                                // If a secondary ad is already held, it is shown now without
                                // waiting for the load.
                                if (activity.secondaryAd != null) {
                                    activity.mainHandler.obtainMessage(2).sendToTarget();
                                }
                            }
                        } else {
                            try {
                                SplashAd primaryAd = activity.primaryAd;
                                if (primaryAd != null) {
                                    View splashView = primaryAd.getSplashView();
                                    if (splashView != null) {
                                        // A View can have only one parent, so it is detached from
                                        // any old parent before any later addView.
                                        ViewParent parent = splashView.getParent();
                                        if (parent instanceof ViewGroup) {
                                            ((ViewGroup) parent).removeView(splashView);
                                        }
                                    }

                                    activity.splashContainer.removeAllViews();
                                }
                            } catch (Exception e) {
                                // In message 3 a failure is rethrown, whereas message 1 only logs
                                // it.
                                throw new RuntimeException(e);
                            }
                        }
                    } else {
                        try {
                            View splashView = activity.secondaryAd.getSplashView();
                            if (splashView != null) {
                                ViewParent parent = splashView.getParent();
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeView(splashView);
                                }
                            }

                            activity.splashContainer.removeAllViews();
                            // Adding the view without detaching it first would throw an
                            // IllegalStateException if it still had a parent.
                            activity.splashContainer.addView(splashView);
                            activity.splashHelper.refresh();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    try {
                        View splashView = activity.primaryAd.getSplashView();
                        if (splashView != null) {
                            ViewParent parent = splashView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(splashView);
                            }
                        }

                        activity.splashContainer.removeAllViews();
                        activity.splashContainer.addView(splashView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    activity.progressBar.setProgress(activity.retryCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
        // Decodes one camera frame, reports the result, and always asks the camera for the next
        // frame.
        case 1: {
            int what = message.what;
            DecodeHandler decodeHandler = (DecodeHandler) this.target;
            if (what == R.id.zxing_decode) {
                DecodeTask task = (DecodeTask) message.obj;
                long start = System.currentTimeMillis();
                // The crop is copied onto the task so that result points can be mapped back into
                // frame coordinates later.
                Rect cropRect = task.cropRect = decodeHandler.cropRect;
                PlanarImage sourceImage = task.image;
                LuminanceSource src;
                // Without a crop rectangle no decode is tried, and the frame is reported as
                // failed.
                if (cropRect == null) {
                    src = null;
                } else {
                    byte[] data = sourceImage.data;
                    int rotation = task.rotation;
                    int height = sourceImage.height;
                    int width = sourceImage.width;
                    PlanarImage rotated;
                    // turn the frame upright before cropping
                    if (rotation != 90) {
                        if (rotation != 180) {
                            if (rotation != 270) {
                                rotated = sourceImage;
                            } else {
                                // For 270 degrees the frame is filled from the end, with width and
                                // height swapped. For example, a 4x3 frame becomes 3x4.
                                int len = width * height;
                                byte[] newData = new byte[len];
                                int index = len - 1;
                                for (int x = 0; x < width; x++) {
                                    for (int y = height - 1; y >= 0; y--) {
                                        newData[index] = data[y * width + x];
                                        index--;
                                    }
                                }
                                rotated = new PlanarImage(newData, height, width);
                            }
                        } else {
                            // For 180 degrees the frame is a full reversal of the bytes, and the
                            // size is unchanged.
                            int len = width * height;
                            byte[] newData = new byte[len];
                            int startIndex = len - 1;
                            for (int k = 0; k < len; k++) {
                                newData[startIndex] = data[k];
                                startIndex--;
                            }
                            rotated = new PlanarImage(newData, width, height);
                        }
                    } else {
                        // For 90 degrees each source column is read bottom to top into one output
                        // row.
                        byte[] newData = new byte[width * height];
                        int index = 0;
                        for (int x = 0; x < width; x++) {
                            for (int y = height - 1; y >= 0; y--) {
                                newData[index] = data[y * width + x];
                                index++;
                            }
                        }
                        rotated = new PlanarImage(newData, height, width);
                    }

                    // The crop must lie inside the rotated frame, or arraycopy throws
                    // IndexOutOfBoundsException.
                    Rect crop = task.cropRect;
                    int cropWidth = crop.width();
                    int cropHeight = crop.height();
                    int top = crop.top;
                    byte[] cropped = new byte[cropWidth * cropHeight];
                    int stride = rotated.width;
                    // This is the offset of the top-left crop pixel. For example, a stride of 640
                    // with top 10 and left 20 gives 6420.
                    int offset = top * stride + crop.left;

                    for (int row = 0; row < cropHeight; row++) {
                        System.arraycopy(rotated.data, offset, cropped, row * cropWidth, cropWidth);
                        offset += stride;
                    }

                    src = new LuminanceSource(cropped, cropWidth, cropHeight, cropWidth, cropHeight);
                }

                BarcodeResult rawResult = null;
                if (src != null) {
                    DecodeConfig config = decodeHandler.config;
                    BinaryBitmap bitmap = config.toBitmap(src);
                    BarcodeReader reader = config.reader;
                    // The points are cleared so that only this frame's candidate points get
                    // reported.
                    config.points.clear();

                    try {
                        if (reader != null) {
                            if (reader.hints == null) {
                                reader.setHints(null);
                            }

                            rawResult = reader.decode(bitmap);
                        } else {
                            reader.setHints(null);
                            rawResult = reader.decode(bitmap);
                        }
                    } catch (Exception e) {
                        // no barcode in this frame
                    } finally {
                        // The reader is reset after every attempt so that no state carries over to
                        // the next frame.
                        reader.reset();
                    }
                }

                Handler resultHandler = decodeHandler.handler;
                if (rawResult != null) {
                    Log.d("n", "Found barcode in " + (System.currentTimeMillis() - start) + " ms");
                    if (resultHandler != null) {
                        DecodeResultMessage decodeMessage = new DecodeResultMessage();
                        decodeMessage.result = rawResult;
                        decodeMessage.task = task;
                        Message resultMessage = Message.obtain(resultHandler, R.id.zxing_decode_succeeded, decodeMessage);
                        resultMessage.setData(new Bundle());
                        resultMessage.sendToTarget();
                    }
                } else if (resultHandler != null) {
                    Message.obtain(resultHandler, R.id.zxing_decode_failed).sendToTarget();
                }

                if (resultHandler != null) {
                    DecodeConfig config = decodeHandler.config;
                    ArrayList<ResultPoint> pointsCopy = new ArrayList<>(config.points);
                    int size = pointsCopy.size();
                    ArrayList<ResultPoint> resultPoints = new ArrayList<>(size);
                    for (ResultPoint point : pointsCopy) {
                        float scale = 1;
                        Rect crop = task.cropRect;
                        // Points are shifted by the crop origin back into full-frame coordinates,
                        // and mirrored frames are flipped horizontally.
                        float x = point.x * scale + crop.left;
                        float y = point.y * scale + crop.top;
                        if (task.mirrored) {
                            x = sourceImage.width - x;
                        }
                        resultPoints.add(new ResultPoint(x, y));
                    }

                    Message.obtain(resultHandler, R.id.zxing_possible_result_points, resultPoints).sendToTarget();
                }

                CameraPreviewHandler cameraInstance = decodeHandler.camera;
                Handler cameraHandler = cameraInstance.handler;
                FrameCallback previewCallback = decodeHandler.previewCallback;
                // The next preview frame is requested whether the decode succeeded or failed,
                // which keeps the scan loop going.
                cameraHandler.post(new PreviewRunnable(cameraInstance, previewCallback, 0));
            } else if (what == R.id.zxing_preview_failed) {
                CameraPreviewHandler cameraInstance = decodeHandler.camera;
                Handler cameraHandler = cameraInstance.handler;
                FrameCallback previewCallback = decodeHandler.previewCallback;
                // A preview failure also requests a new frame.
                cameraHandler.post(new PreviewRunnable(cameraInstance, previewCallback, 0));
            }

            return true;
        }
        case 2: {
            int what = message.what;
            FocusHandler focusHandler = (FocusHandler) this.target;
            boolean handled = false;
            // Only message 1 triggers a refocus. Other messages are reported as unhandled.
            if (what == 1) {
                focusHandler.refocus();
                handled = true;
            }

            return handled;
        }
        case 3: {
            if (message.what != 0) {
                return false;
            }
            FrameCallback frameCallback = (FrameCallback) this.target;
            // any payload is rejected; an empty one ends in a NullPointerException
            if (message.obj != null) {
                throw new ClassCastException();
            }
            synchronized (frameCallback.lock) {
                throw null;
            }
        }
        case 4: {
            // Advances the banner to item 1 only when it is allowed to move.
            LoopingBanner guideBanner = (SimpleGuideBanner) this.target;
            if (guideBanner.canAdvance()) {
                guideBanner.viewPager.setCurrentItem(1);
            }

            return true;
        }
        default: {
            int what = message.what;
            ScanHandler scanHandler = (ScanHandler) this.target;
            boolean handled = false;
            // Message 1 counts as handled. Message 2 is passed on but still returns false.
            if (what == 1) {
                scanHandler.handleScan((ScanMessage) message.obj);
                handled = true;
            } else if (what == 2) {
                ScanMessage msg = (ScanMessage) message.obj;
                scanHandler.dispatcher.handle(msg);
            }

            return handled;
        }
        }
    }
}
