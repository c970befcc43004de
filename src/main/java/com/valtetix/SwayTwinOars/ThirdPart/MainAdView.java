/*
 * Shows a promotional image centred over the activity, with a close button, and keeps its picture,
 * target link and a hide flag in private storage. The constructor builds the hidden overlay from
 * the cached image, or from a bundled default asset. It then starts a background download that
 * refreshes the cache, the link and the hide flag from values supplied by native code. showAdView
 * reveals the overlay unless native code disables it or the hide flag is set, and native code is
 * told when the overlay appears and disappears. Tapping the image opens the stored link, while the
 * close button and backKeyDown hide the overlay.
 */
package com.valtetix.SwayTwinOars.ThirdPart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainAdView {

    /**
     * Created once by init; every static entry point dereferences it, so init must run first.
     */
    private static MainAdView s_singleMainAdView = null;
    private Activity mActivity = null;
    private FrameLayout mAdLayout = null;
    private ImageButton mAdView = null;
    private ImageButton mCloseButton = null;
    /**
     * Preference file holding the cached ad link and the hide flag; the image itself is stored in
     * a private file named by mainAdImageFile.
     */
    private static final String LocalPreferencesName = "MainAdViewConfig";
    private static final String mainAdURLKey = "MainAdURLKey";
    private static final String hideMainAdKey = "HideMainAdKey";
    private static final String mainAdImageFile = "MainAdImage";
    private static native String nativeGetMainAdURL();
    private static native String nativeGetMainAdImage();
    private static native boolean nativeMainAdEnabled();
    private static native void nativeMainAdViewDidAppear();
    private static native void nativeMainAdViewDidDisappear();
    public static void init(Activity activity) {
        if (s_singleMainAdView==null) {
            s_singleMainAdView = new MainAdView(activity);
        }
    }

    public static void showMainAdView()
    {
        s_singleMainAdView.showAdView();
    }

    /**
     * Returns true only when the overlay was showing and has just been hidden.
     */
    public static boolean backKeyDown()
    {
        return s_singleMainAdView.dismissAdView();
    }

    public MainAdView(Activity activity) {
        mActivity = activity;

        // If neither the cached file nor the bundled default decodes, no views are built, and
        // mAdLayout stays null; showAdView and dismissAdView check for this.
        Bitmap adImage = getAdImage();
        if (adImage!=null) {
            Bitmap closeImage = getAssetsImage("closeButton.png");

            mAdLayout = new FrameLayout(mActivity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            // Added on top of the activity's existing content and kept hidden until showAdView.
            mActivity.addContentView(mAdLayout,lp);
            mAdLayout.setVisibility(View.GONE);

            mAdView = new ImageButton(mActivity);
            mAdView.setBackgroundColor(Color.TRANSPARENT);
            mAdView.setImageBitmap(adImage);
            mAdView.setPadding(0, 0, 0, 0);
            mAdView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAdURL();
                }
            });

            mCloseButton = new ImageButton(mActivity);
            mCloseButton.setBackgroundColor(Color.TRANSPARENT);
            mCloseButton.setImageBitmap(closeImage);
            mCloseButton.setPadding(0, 0, 0, 0);
            mCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAdView();
                }
            });

            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            float width = adImage.getWidth();
            float height = adImage.getHeight();
            // Fits the image within 90% of the screen while keeping its aspect ratio, by using the
            // smaller factor for both axes. For example, a 600x800 image on a 1080x1920 screen
            // gives 1.62 and 2.16, so both become 1.62 and the view is 972x1296.
            float scaleX = dm.widthPixels * 0.9f / width;
            float scaleY = dm.heightPixels * 0.9f / height;
            if (scaleX<scaleY) {
                scaleY = scaleX;
            }
            else
            {
                scaleX = scaleY;
            }
            mAdView.setScaleType(ScaleType.FIT_XY);
            lp = new FrameLayout.LayoutParams((int)(width*scaleX), (int)(height*scaleY));
            lp.gravity = Gravity.CENTER;
            mAdLayout.addView(mAdView, lp);

            // The asset's pixel size is treated as dp; for example, 40 pixels at density 2 gives
            // 80 pixels.
            width = closeImage.getWidth()*dm.density;
            height = closeImage.getHeight()*dm.density;

            mCloseButton.setScaleType(ScaleType.FIT_XY);
            lp = new LayoutParams((int)width, (int)height);
            // With no vertical gravity, the button sits at the top right of the layout, which
            // wraps the scaled image.
            lp.gravity = Gravity.RIGHT;
            mAdLayout.addView(mCloseButton, lp);
        }

        // Runs on every construction, even when no views were built; anything it saves is only
        // picked up the next time an instance is constructed.
        downloadNewMainAdImage();
    }

    public void showAdView()
    {
        // Appear is always reported first; if the overlay is not shown, disappear follows at once,
        // so native code always gets a matching pair.
        MainAdView.nativeMainAdViewDidAppear();
        if (MainAdView.nativeMainAdEnabled() && null!=mAdLayout) {
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences(LocalPreferencesName, Context. MODE_PRIVATE);
            boolean hide = sharedPreferences.getBoolean(hideMainAdKey, false);
            if (hide) {
                MainAdView.nativeMainAdViewDidDisappear();
            }
            else {
                mAdLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            MainAdView.nativeMainAdViewDidDisappear();
        }
    }

    public boolean dismissAdView()
    {
        boolean result = false;
        // Disappear is reported only when the overlay was actually showing, so repeated calls do
        // not report it twice.
        if (null!=mAdLayout && mAdLayout.getVisibility()!=View.GONE)
        {
            MainAdView.nativeMainAdViewDidDisappear();
            mAdLayout.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }



    public void openAdURL()
    {
        // Hides the overlay first, so it is gone when the user comes back from the browser.
        dismissAdView();

        // Uses the link saved with the last successful image download, or the built-in default
        // when none has been saved.
        Uri uri = Uri.parse(getAdURL());
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        mActivity.startActivity(intent);
    }

    private Bitmap getAssetsImage(String imageName)
    {
        InputStream inputStream;
        try {
            inputStream = mActivity.getResources().getAssets().open(imageName);
        } catch (Exception e) {
            System.out.println("can not found "+imageName);
            return null;
        }

        Bitmap bmp = BitmapFactory.decodeStream(inputStream );
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    private Bitmap getAdImage()
    {
        FileInputStream inStream = null;
        try {
            // A missing file, such as on first launch, is only logged; decoding then yields no
            // bitmap, and the default asset is used.
            inStream = mActivity.openFileInput(mainAdImageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bmp = BitmapFactory.decodeStream(inStream);
        try {
            if (null!=inStream) inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null==bmp)
        {
            bmp = getAssetsImage("defaultMainAd.jpg");
        }

        return bmp;
    }

    private String getAdURL()
    {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences(LocalPreferencesName, Context. MODE_PRIVATE);

        //默认url定在这里
        String adURL = sharedPreferences.getString(mainAdURLKey, "http://shop.example/p/ad.htm");
        return  adURL;
    }

    private void downloadNewMainAdImage()
    {
        final SharedPreferences sharedPreferences = mActivity.getSharedPreferences(LocalPreferencesName, Context. MODE_PRIVATE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both values come from native code on this worker thread; if either is empty, the
                // stored state is left unchanged.
                String imageURL = MainAdView.nativeGetMainAdImage();
                String adURL = MainAdView.nativeGetMainAdURL();

                if (null != imageURL && imageURL.length() != 0
                        &&null != adURL && adURL.length() != 0) {
                    //规则url不是以http://开头是否就隐藏而不用下载了
                    if (!imageURL.startsWith("http://")){
                        // Sets the hide flag and skips the download; the cached image and link
                        // stay, but showAdView reads this flag on every call and will not display
                        // the overlay.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(hideMainAdKey, true);
                        editor.commit();
                        return;
                    }
                    else
                    {
                        // Clears any earlier hide flag before downloading, so a later valid image
                        // shows again.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(hideMainAdKey, false);
                        editor.commit();
                    }

                    //使用直接保存图片到本地的方法
                    ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    try {
                        URL mainAdImageURL = new URL(imageURL);
                        conn = (HttpURLConnection) mainAdImageURL.openConnection();

                        is = conn.getInputStream();
                        int len = 0;
                        byte[] buffer = new byte[1024]; //读取图片的数据用byte数组去接
                        //read是根据系统给的读取长度值读取数据，并放在byte数组内
                        //同时read方法也返回读取数据的长度，用于后面的写操作
                        while ((len = is.read(buffer)) != -1)
                            outputstream.write(buffer, 0, len);

                        outputstream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (null != is) is.close(); //关闭打开的字节输入流
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != conn) conn.disconnect();
                    }
                    if (outputstream.size()>0){
                        System.out.println("write remote image to local");
                        try {
                            // Overwrites the cached image, which getAdImage reads on the next
                            // construction.
                            FileOutputStream outStream = mActivity.openFileOutput(mainAdImageFile,Context.MODE_PRIVATE);
                            outStream.write(outputstream.toByteArray());
                            outStream.flush();
                            outStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The link is saved only after an image was received, so the stored link
                        // goes with the image that was downloaded with it.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(mainAdURLKey, adURL);
                        editor.commit();
                    }
                    else
                    {
                        System.out.println("download remote image failed");
                    }
                }
            }
        }).start();
    }
}
