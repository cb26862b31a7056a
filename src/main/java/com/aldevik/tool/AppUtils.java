/*
 * Static and instance helpers for an Android app, covering several jobs. They resize, compress and
 * save bitmaps to external storage. They convert display units, check ID-card, mobile-number and
 * password text, reformat timestamps and group money amounts with commas. Many methods turn
 * numeric status codes from server JSON into Chinese labels and icons: they set an ImageView and
 * return the label, and in those switches an unmatched code returns an empty string and leaves the
 * view as it was. The fee helpers build HTML snippets (orange font tags, lines joined by <br>)
 * from a JSONObject, and getManagerAndZpMoney also writes the parsed SlotInfo data into an
 * ApplyInfo, WorkerInfo or ZhaopinHistoryInfo. The only mutable shared state is the static
 * mHeadMore options, which initHeadOptions replaces on each call; transImage chains
 * decodeAndResizeFile and getFileOutputStream.
 */
package com.aldevik.tool;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CLogActivity;
import com.aldevik.adapter.JobViewHolder2;
import com.aldevik.info.ApplyInfo;
import com.aldevik.info.ApplyManageItem;
import com.aldevik.info.CountItem;
import com.aldevik.info.SlotInfo;
import com.aldevik.info.WorkerInfo;
import com.aldevik.info.ZhaopinHistoryInfo;
import com.aldevik.service.UpdateService;
import com.aldevik.tagview.Tag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Fixed JPEG file names, each a bare name with no directory, meant to be joined with a folder
     * path such as one returned by getfile_path.
     */
    public static final String HeadName = "headImag.jpg";
    public static final String BASEINFOHEADNAME = "basehead.jpg";
    public static final String IDENTITYCARD = "identitycard.jpg";
    public static final String JOBLICENCE = "joblicence.jpg";
    public static final String ZPINFOXN = "zpinfoxunuo.jpg";
    public static final String APTITUDE = "aptitude.jpg";
    /**
     * Holds the options built by the latest initHeadOptions call; each call replaces it with a new
     * object.
     */
    public static DisplayImageOptions mHeadMore;
    public static String logStringCache = "";

    /**
     * Whole-string match of 15 to 18 characters: a first digit 1–9, then 13 to 16 digits, then one
     * final letter or digit. So both 15-digit forms and 18-digit forms ending in X pass. Only the
     * shape is checked; no checksum or birth-date validation is done.
     */
    public static boolean checkIdCard(String sfz) {
        String regex2 = "[1-9]\\d{13,16}[a-zA-Z0-9]{1}";
        return Pattern.matches(regex2, sfz);
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality until the data fits the size bound, then
     * decodes those bytes into a new Bitmap with the same pixel dimensions. The input bitmap is
     * not recycled here. Because options is lowered only after each encode, the qualities tried
     * are 100, 100, 90, 80 and so on down to 0.
     */
    public static Bitmap compressImage(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Uses integer division, so the loop runs until the JPEG is under 101 × 1024 = 103,424
        // bytes or quality 0 has been tried. Quality drops by 10 after each pass.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        // Decoding the final JPEG bytes yields a fresh Bitmap, or null if BitmapFactory cannot
        // decode them.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap2 = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap2;
    }


    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds positive results
     * to the nearest pixel. At density 1.5, 11 dip gives 16.5 + 0.5 = 17.0 → 17 px.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px, with the same +0.5 rounding. At density 3.0, 47 px gives 15.67 + 0.5 =
     * 16.17 → 16 dip.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Logs out by storing an empty token rather than removing the key. setZpNotify reads an empty
     * token as logged out.
     */
    public static void exitClearData(SpHelper spHelper) {
        spHelper.putString("token", "");
    }

    /**
     * True only for MEDIA_MOUNTED, the read-write state. A card mounted read-only reports
     * MEDIA_MOUNTED_READ_ONLY and gives false, so savePhotoToSDCard skips writing in that case.
     */
    public static boolean isAvailable() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Resolved once when the class is initialised, so it keeps the external storage root as seen
     * at that moment.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Writes the bitmap as a quality-100 JPEG to path/photoName, creating missing directories
     * first, and returns quietly when storage is not mounted. Opening the stream creates or
     * truncates the file, so a null bitmap leaves an empty file. Errors are printed, not rethrown,
     * so callers get no signal of failure.
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path,
                                         String photoName) {
        if (!AppUtils.isAvailable()) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile = new File(path, photoName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(photoFile);
            if (photoBitmap != null) {
                // Flushes only when compress reports success; the finally block closes the stream
                // on every path.
                if (photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        fileOutputStream)) {
                    fileOutputStream.flush();
                }
            }
        } catch (FileNotFoundException e) {
            // Deletes what was created before the failure, so no half-written image stays under
            // that name.
            photoFile.delete();
            e.printStackTrace();
        } catch (IOException e) {
            photoFile.delete();
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Hashes the string's bytes in the platform default charset, then renders the 16-byte digest
     * through getString. The result is not hex and its length varies, so any stored value must be
     * compared with output of this same method.
     */
    public static String getMD5(String info) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(info.getBytes());
        return getString(md5.digest());
    }

    /**
     * Concatenates Java's signed decimal form of each byte with no separator. For example, bytes
     * {-1, 16, 5} give "-1165".
     */
    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
        }
        return sb.toString();
    }

    /**
     * Encodes as PNG, which is lossless, so the quality argument has no effect and the bytes may
     * be larger than a JPEG of the same image. A null bitmap gives null, not an empty array.
     */
    public static byte[] toImageByteArray(Bitmap bmp) {
        byte[] fileByte = null;
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            fileByte = baos.toByteArray();
        }
        return fileByte;
    }


    /**
     * Builds a notification from the JSON fields title, content and id. A missing or empty title,
     * or the literal text "null", falls back to the app name. When no login token is stored,
     * nothing is posted and CLogActivity is started directly with the id as a string extra.
     * Otherwise tapping the notification opens the given intent.
     */
    public static void setZpNotify(Context context, Intent intent, JSONObject object) {
        String title = object.optString("title");
        String mContent = (String) object.optString("content");
        // optLong gives 0 when id is absent. Below, the id is cast to int for both the request
        // code and the notification id, so messages with the same id replace one another.
        long id = object.optLong("id");
        if (TextUtils.isEmpty(title)||title.equals("null")) {
            title = context.getResources().getString(R.string.app_name);
        }
        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.ic_notification,
                title + "发来消息", System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Vibration pattern: start at once, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
        notification.vibrate = new long[]{0, 100, 200, 300};
        // NEW_TASK lets the intent start from a non-Activity context. CLEAR_TOP removes activities
        // stacked above an existing instance of the target instead of adding a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing or empty token counts as logged out, which is exactly the value exitClearData
        // writes.
        if (TextUtils.isEmpty(SpHelper.getInstance(context).getString("token"))) {
            context.startActivity(new Intent(context, CLogActivity.class).putExtra("id", id + "").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // FLAG_UPDATE_CURRENT makes an existing pending intent with the same request code take
            // this intent's extras, so a tap delivers the latest message's data.
            notification.setLatestEventInfo(context, title, mContent, PendingIntent.getActivity(context,
                    (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            mNotifyMgr.notify((int) id, notification);
        }

    }


    /**
     * Loads pic asynchronously through the shared image loader, with ic_home_head as the loading,
     * empty-URI and failure image. The notice text is set at once, without waiting for the image.
     */
    public static void getHomeImage(Context c, String pic, ImageView imageView, TextView textView, String gonggao) {
        ImageLoaderDownloader.getInstance(c).displayImage(pic, imageView, AppUtils.initHeadOptions(R.drawable.ic_home_head));
        textView.setText(gonggao);
    }

    /**
     * Uses one drawable id for the loading, empty-URI and failure states. Images are cached in
     * memory and on disk, downsampled by powers of two to fit the view, decoded as ARGB_8888 and
     * faded in over 300 ms. A new options object is built on every call.
     */
    private static DisplayImageOptions initHeadOptions(int id) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        mHeadMore = builder.cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageForEmptyUri(id)
                .showImageOnFail(id).showImageOnLoading(id)
                .build();
        return mHeadMore;
    }

    /**
     * 获取元数据
     */
    public static String getMetaValue(Context context, String key) {
        // Returns null in each of these cases: context or key is null, the package lookup fails,
        // the manifest has no meta-data, or the key is absent. Bundle.getString also gives null
        // when the stored value is not a String, such as a numeric meta-data entry.
        if (context != null && key != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle bundle = info != null ? info.metaData : null;
                if (bundle != null)
                    return bundle.getString(key);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static final String PUSH_API_KEY = "YOUR_PUSH_API_KEY";


    /**
     * Whole-string match of 11 digits whose first two are 13, 14, 15, 17 or 18. "13800000000"
     * passes; a number starting with 16 or 19 fails, and so does one with spaces or a country
     * prefix.
     */
    public static boolean isMobile(String number) {
        Pattern pattern = Pattern
                .compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * 密码中含有汉字时返回false
     */
    public static boolean psdStyle(String password) {
        // Null, empty and whitespace-only input also return true, so emptiness must be checked
        // separately. Each character is tested alone against the ranges U+4E00–U+9FA5 and
        // U+F900–U+FA2D, and the first hit returns false. Characters outside those ranges, such as
        // full-width punctuation, pass.
        if (password != null && !password.trim().equalsIgnoreCase("")) {
            for (int i = 0; i < password.length(); i++) {
                if (String.valueOf(password.charAt(i)).matches("[\u4e00-\u9fa5\uf900-\ufa2d]")) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Reads the whole asset with a single read sized by available(), then decodes it as UTF-8. Any
     * failure, including a missing asset, returns null and logs nothing.
     */
    public static String getTxtData(Context mContext, String assetName) {

        String str = null;
        InputStream in;
        try {
            in = mContext.getResources().getAssets().open(assetName);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            str = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * Stores "ok" or "not" under bind_flag in the default shared preferences. commit writes
     * synchronously, so the value is saved before the method returns.
     */
    public static void setBind(Context mContext, boolean isBindSuc) {
        if (isBindSuc) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("bind_flag", "ok");
            edit.commit();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("bind_flag", "not");
            edit.commit();
        }

    }

    /**
     * Maps codes 1–4 to a label and a level icon, using the _seek icon variant when isSeek is
     * true. Any other code returns "" and leaves image2 unchanged.
     */
    public static String getStateStr(int state, ImageView image2, boolean isSeek) {
        String string = "";
        switch (state) {
            case 1:
                if (isSeek) {
                    image2.setImageResource(R.drawable.ic_level1_seek);
                } else {
                    image2.setImageResource(R.drawable.ic_level1);
                }
                string = "冻结";
                break;
            case 2:
                if (isSeek) {
                    image2.setImageResource(R.drawable.ic_level2_seek);
                } else {
                    image2.setImageResource(R.drawable.ic_level2);
                }
                string = "解冻";
                break;
            case 3:
                if (isSeek) {
                    image2.setImageResource(R.drawable.ic_level3_seek);
                } else {
                    image2.setImageResource(R.drawable.ic_level3);
                }
                string = "返费";
                break;
            case 4:
                if (isSeek) {
                    image2.setImageResource(R.drawable.ic_level4_seek);
                } else {
                    image2.setImageResource(R.drawable.ic_level4);
                }
                string = "冻结失败";
                break;

            default:
                string = "";
                break;
        }
        return string;
    }

    /**
     * Shortens a "yyyy-MM-dd HH:mm:ss" timestamp. If month and day match today it gives "HH:mm"
     * (characters 11–16). Same month and a day of month one less gives "昨天 HH:mm". Anything else
     * gives "MM-dd" (characters 5–10). The year is not compared, and a parse or substring failure
     * returns the input unchanged.
     */
    public static String getTimeData(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            Date t = (Date) format.parse(time);
            // java.sql.Date only wraps the millisecond value. Its getMonth is zero-based like
            // Calendar.MONTH and its getDate matches Calendar.DATE, so the comparisons line up.
            java.sql.Date date = new java.sql.Date(t.getTime());

            if ((calendar.get(Calendar.MONTH) == date.getMonth())
                    && (calendar.get(Calendar.DATE) == date.getDate())) {
                time = time.trim().substring(11, 16);
            } else if ((calendar.get(Calendar.MONTH) == date.getMonth())
                    && (calendar.get(Calendar.DATE) - date.getDate() == 1)) {
                // Only the day of month is subtracted, so the last day of the previous month,
                // viewed on the 1st, falls through to the MM-dd branch.
                time = "昨天 " + time.trim().substring(11, 16);
            } else {
                time = time.trim().substring(5, 10);
            }
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and reformats it with the caller's pattern, such as
     * "MM月dd日". Empty input, the text "null", an unparseable time and an invalid pattern all yield
     * "".
     */
    public static String getTimeMonthDay(String time, String pattern) {
        if (TextUtils.isEmpty(time) || time.equals("null")) {
            return "";
        }
        String dateString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            Date date2 = new Date(date.getTime());
            SimpleDateFormat sdf2 = new SimpleDateFormat(pattern);
            dateString = sdf2.format(date2);
        } catch (Exception e) {
            e.printStackTrace();
            dateString = "";
        }
        return dateString;
    }

    /**
     * Reads only the leading yyyy-MM-dd part, since DateFormat.parse stops after the pattern and
     * ignores any trailing time. It adds three calendar days and appends " 24:00:00" to mark the
     * end of that day. Calendar carries over months and years, so the 30th of a 30-day month
     * becomes the 3rd of the next. An unparseable date returns "".
     */
    public static String getSucessTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result;
        try {
            Date date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 3);
            Date newDate = calendar.getTime();
            result = format.format(newDate) + " 24:00:00";
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Same steps as getSucessTime with one day added, so the last day of a month becomes the 1st
     * of the next followed by " 24:00:00".
     */
    public static String getSucessTimeOne(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result;
        try {
            Date date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 1);
            Date newDate = calendar.getTime();
            result = format.format(newDate) + " 24:00:00";
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Codes 2 and 3 share the interview icon and "已报名", and 8–12 all map to the invalid icon.
     * Unknown codes return "" and leave the image unchanged. getStateImage shows ic_state_refused
     * for codes 8–11 instead.
     */
    public String getState(int state, ImageView image) {
        String stateValue;
        switch (state) {
            case 1:
                image.setImageResource(R.drawable.ic_apply_state_signup);
                stateValue = "已登记";
                break;
            case 2:
            case 3:
                image.setImageResource(R.drawable.ic_apply_state_interview);
                stateValue = "已报名";
                break;
            case 4:
                image.setImageResource(R.drawable.ic_apply_state_entry);
                stateValue = "已入职";
                break;
            case 5:
                image.setImageResource(R.drawable.ic_apply_state_quit);
                stateValue = "已离职";
                break;
            case 6:
                image.setImageResource(R.drawable.ic_apply_state_failed);
                stateValue = "返费队列";
                break;
            case 7:
                image.setImageResource(R.drawable.ic_apply_state_absent);
                stateValue = "面试通过";
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                image.setImageResource(R.drawable.ic_apply_state_invalid);
                stateValue = "报名无效";
                break;

            default:
                stateValue = "";
                break;
        }
        return stateValue;
    }

    /**
     * Uses the current hour in the device's default time zone: hours 0–11 give 上午 and 12–23 give
     * 下午.
     */
    public static String getAmPm() {
        String am_pm;
        Date date = new Date();
        if (date.getHours() < 12) {
            am_pm = "上午";
        } else {
            am_pm = "下午";
        }
        return am_pm;
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, for example when its
     * directory does not exist, so every caller must handle null.
     */
    public FileOutputStream getFileOutputStream(File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {

        }
        return fos;
    }

    /**
     * Chooses inSampleSize from the file size on disk, not from the image dimensions.
     * inJustDecodeBounds is switched off again before decoding, so only the single full decode
     * runs. Any exception returns null.
     */
    public Bitmap decodeAndResizeFile(File file) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The division is long division done before widening to double. So a 1,535-byte file
            // counts as 1 KB, and any file under 1 KB counts as 0, which matches no branch and
            // keeps sample size 1.
            double sizeKb = file.length() / 1024;
            Log.i("URI", sizeKb + "");
            options.inSampleSize = 1;
            // BitmapFactory rounds inSampleSize down to a power of two, so 6 decodes at 1/4 scale
            // and 8 through 11 all decode at 1/8.
            if (sizeKb > 0 && sizeKb <= 1024) {
                options.inSampleSize = 1;
            } else if (sizeKb > 1024 && sizeKb <= 2048) {
                options.inSampleSize = 6;
            } else if (sizeKb > 2048 && sizeKb <= 3072) {
                options.inSampleSize = 8;
            } else if (sizeKb > 3072 && sizeKb <= 4096) {
                options.inSampleSize = 9;
            } else if (sizeKb > 4096 && sizeKb <= 5120) {
                options.inSampleSize = 10;
            } else if (sizeKb > 5120 && sizeKb <= 6144) {
                options.inSampleSize = 11;
            } else if (sizeKb > 6144) {
                // 8192 KB gives 8192 / 1042 + 4 ≈ 11.86, truncated to 11, which still decodes at
                // 1/8. 16384 KB gives 19.72 → 19, which decodes at 1/16.
                options.inSampleSize = (int) (sizeKb / 1042 + 4);
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * 获取小数点两位
     */
    public static float getData2(double d) {
        // new BigDecimal(double) keeps the exact binary value, so a half that is not exact in
        // binary can round down. 1.005 is stored slightly below itself and becomes 1.00, while
        // 2.125 is exact and becomes 2.13.
        BigDecimal bd = new BigDecimal(d);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * Decodes filePath downsampled by decodeAndResizeFile, writes it as JPEG at quality m (0–100)
     * to fileName, then recycles the bitmap to free its pixels. The target file is opened only
     * after decoding. Every exception is printed and swallowed, so callers cannot tell whether
     * fileName was written.
     */
    public void transImage(String filePath, String fileName, int m) {
        try {
            int quality = m;
            // If decoding fails, get() returns null, the compress call below throws, and control
            // lands in the catch with nothing written.
            SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(decodeAndResizeFile(new File(filePath)));
            FileOutputStream fos = getFileOutputStream(new File(fileName));
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            if (bitmap.get().compress(Bitmap.CompressFormat.JPEG, quality, bos)) {
                bos.flush();
                bos.close();
            }
            if (bitmap != null && bitmap.get() != null
                    && !bitmap.get().isRecycled()) {
                bitmap.get().recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets only the icon for an application status and returns no label. Codes 6, 12 and unknown
     * values leave the view unchanged.
     */
    public static void getStateImage(Context c, ImageView stateImage, int status) {
        switch (status) {
            case 1:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_apply_state_signup));
                break;

            case 2:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_apply_state_interview));
                break;
            case 3:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_apply_state_interview));
                break;
            case 4:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_apply_state_entry));
                break;
            case 5:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_apply_state_quit));
                break;
            case 7:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_apply_state_absent));
                break;
            case 8:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_state_refused));
                break;
            case 9:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_state_refused));
                break;
            case 10:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_state_refused));
                break;
            case 11:
                stateImage.setImageDrawable(c.getResources().getDrawable(R.drawable.ic_state_refused));
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether a package with the fixed name com.aldevik.activity is installed.
     * getPackageInfo throws NameNotFoundException when it is not, and the catch turns that into
     * false.
     */
    public static boolean isInstall(Context mContext) {
        try {
            return mContext.getPackageManager().getPackageInfo(
                    "com.aldevik.activity", 0) != null;
        } catch (Exception e) {
            return false;

        }
    }

    /**
     * Scans at most 30 running services reported by ActivityManager. It returns true if any of
     * them has UpdateService's class name.
     */
    public static boolean isDolwanServiceWorked() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(30);
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().toString()
                    .equals(UpdateService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats seconds as minutes:seconds. Values 0–60 return red HTML "00:ss", padded below 10, so
     * 7 gives 00:07, and 60 gives 00:60 because the first branch includes 60. Above 60 the text is
     * plain: 125 gives 2 and 5, padded to "2:05". Minutes are not padded and there is no hours
     * field, so 3725 gives "62:05". Negative input returns "N".
     */
    public static String sToMin(long l) {
        if (l >= 0 && l <= 60) {
            if (l >= 0 && l < 10) {
                return "<font  color='#fa0000'>00:0" + l + "</font>";
            } else {
                return "<font  color='#fa0000'>00:" + l + "</font>";
            }
        } else if (l >= 60) {
            String s = "" + l % 60;
            if (l % 60 >= 0 && l % 60 < 10) {
                s = "0" + l % 60;
            }
            return "" + l / 60 + ":" + s;
        }
        return "N";

    }

    /**
     * Returns whole days until endTime, rounding up. 36 hours ahead is 1.5 → 2, and 1 ms ahead is
     * 1. Anything less than a day in the past gives 0, as does a parse failure; 36 hours past is
     * -1.5 → -1.
     */
    public static long getDay(String endTime) {
        long day = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            long s = (sdf.parse(endTime).getTime() - date.getTime());
            day = (long) Math.ceil(s / (24 * 60 * 60 * 1000.0));
        } catch (Exception e) {
        }
        return day;
    }

    /**
     * 金额整数部分每三位加逗号分隔
     */
    public static String getDollars(String money) {
        // The fraction is split off only when there is exactly one dot, so "1234567.89" keeps
        // ".89". With two or more dots the whole string is grouped as is. split drops trailing
        // empty pieces, so "123." comes out as "123" with no dot.
        String decimal = "";
        String[] parts = money.split("\\.");
        if (parts.length == 2) {
            money = parts[0];
            decimal = "." + parts[1];
        } else if (parts.length == 1) {
            money = parts[0];
        }
        // Groups from the right by reversing, cutting three characters at a time, then reversing
        // back. "7654321" becomes "765,432,1" and finally "1,234,567".
        String reversed = new StringBuilder(money).reverse().toString();
        String grouped = "";
        for (int i = 0; i < reversed.length(); i++) {
            if (i * 3 + 3 > reversed.length()) {
                grouped = grouped + reversed.substring(i * 3, reversed.length());
                break;
            }
            grouped = grouped + reversed.substring(i * 3, i * 3 + 3) + ",";
        }
        // A length that is a multiple of three leaves a trailing comma. "654321" gives "654,321,"
        // plus an empty tail, and the comma is trimmed here before reversing to "123,456".
        if (grouped.endsWith(",")) {
            grouped = grouped.substring(0, grouped.length() - 1);
        }
        return new StringBuilder(grouped).reverse().toString() + decimal;
    }

    /**
     * Two-level switch. payWay picks the transaction kind, using the same codes as getPayType (1
     * top-up, 2 withdrawal, 3 refund, 4 deposit, 5 refund revoked), and payType picks its status.
     * Statuses 1 and 2 give the same success and failure label and icon for every kind; only
     * status 0 has different wording. The flag i chooses the alternative icon set, and unmatched
     * codes return "" with stateImg unchanged.
     */
    public static String getzhufuType(int payWay, int payType, ImageView stateImg, boolean i) {
        String str = "";
        switch (payWay) {
            case 1:
                // 充值
                switch (payType) {
                    case 0:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_level3_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_level3);
                        }
                        str = "待支付";
                        break;
                    case 1:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_statement_time_down);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_fee_unpaid);
                        }
                        str = "成功";
                        break;
                    case 2:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_fee_paid_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_state_refused);
                        }
                        str = "失败";
                        break;

                    default:
                        break;
                }
                break;
            case 2:
                // 提现
                switch (payType) {
                    case 0:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_level3_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_level3);
                        }
                        str = "提现中";
                        break;
                    case 1:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_statement_time_down);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_fee_unpaid);
                        }
                        str = "成功";
                        break;
                    case 2:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_fee_paid_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_state_refused);
                        }
                        str = "失败";
                        break;

                    default:
                        break;
                }
                break;
            case 3:
                // 返费
                switch (payType) {
                    case 0:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_level3_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_level3);
                        }
                        str = "返费中";
                        break;
                    case 1:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_statement_time_down);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_fee_unpaid);
                        }
                        str = "成功";
                        break;
                    case 2:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_fee_paid_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_state_refused);
                        }
                        str = "失败";
                        break;

                    default:
                        break;
                }
                break;
            case 4:
                // 保证金
                switch (payType) {
                    case 0:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_level3_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_level3);
                        }
                        str = "待支付";
                        break;
                    case 1:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_statement_time_down);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_fee_unpaid);
                        }
                        str = "成功";
                        break;
                    case 2:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_fee_paid_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_state_refused);
                        }
                        str = "失败";
                        break;

                    default:
                        break;
                }
                break;
            case 5:
                // 撤销返费
                switch (payType) {
                    case 0:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_level3_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_level3);
                        }
                        str = "撤销返费";
                        break;
                    case 1:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_statement_time_down);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_fee_unpaid);
                        }
                        str = "成功";
                        break;
                    case 2:
                        if (i) {
                            stateImg.setImageResource(R.drawable.ic_fee_paid_seek);
                        } else {
                            stateImg.setImageResource(R.drawable.ic_state_refused);
                        }
                        str = "失败";
                        break;

                    default:
                        break;
                }
                break;
        }
        return str;
    }

    /**
     * Labels a deposit change: 1 gives 增加 (added) and 2 gives 扣罚 (deducted as a penalty); anything
     * else gives "".
     */
    public static String getBaozhengjinType(int i) {
        String str = "";
        switch (i) {
            case 1:
                str = "增加";
                break;
            case 2:
                str = "扣罚";
                break;

            default:
                break;
        }
        return str;
    }

    /**
     * Labels the same payWay codes that getzhufuType switches on; unknown codes give "".
     */
    public static String getPayType(int type) {
        String str = "";
        switch (type) {
            case 1:
                str = "充值";
                break;
            case 2:
                str = "提现";
                break;
            case 3:
                str = "返费";
                break;
            case 4:
                str = "保证金";
                break;
            case 5:
                str = "撤销返费";
                break;

            default:
                break;
        }
        return str;
    }

    /**
     * Status text for one fee entry in getManagerAndZpMoney, where payType is 1 for per-day
     * refunds and 2 for the monthly management fee. State 0 reports met when rest is zero or
     * below. State 1 reports already refunded for per-day entries; for the monthly fee it shows
     * time to the next refund when rest > 0, else met. States 2–4 have fixed labels and other
     * states give "".
     */
    private static String getState(int state, int rest, int payType) {
        String str = "";
        switch (state) {
            case 0:
                if (rest <= 0) {
                    str = "已满足";
                } else {
                    str = "未满足";
                }

                break;
            case 1:
                if (payType == 2) {
                    if (rest > 0) {
                        str = "距下次返费";
                    } else {

                        str = "已满足";
                    }
                } else {
                    str = "已返费";
                }

                break;
            case 2:
                str = "返费失败";
                break;
            case 3:
                str = "待对方确认";
                break;
            case 4:
                str = "待返费";
                break;

            default:
                break;
        }
        return str;
    }

    /**
     * Refills the list with the status actions for an application stage; each item's number is a
     * status code also handled by getState, such as 7 for interview passed, 4 for onboarded and 5
     * for left. Type 1 offers six actions with the first pre-selected, type 2 offers two and type
     * 3 one. Any other type leaves the list empty because it is cleared first.
     */
    public static void getApplyManageInfo2(ArrayList<ApplyManageItem> list, int type) {
        list.clear();
        switch (type) {
            case 1:
                list.add(new ApplyManageItem(true, 11, "报名无效"));
                list.add(new ApplyManageItem(false, 7, "面试通过"));
                list.add(new ApplyManageItem(false, 8, "面试未通过"));
                list.add(new ApplyManageItem(false, 9, "面试未参加"));
                list.add(new ApplyManageItem(false, 4, "入职成功"));
                list.add(new ApplyManageItem(false, 10, "入职失败"));
                break;
            case 2:
                list.add(new ApplyManageItem(false, 4, "入职成功"));
                list.add(new ApplyManageItem(false, 10, "入职失败"));
                break;
            case 3:
                list.add(new ApplyManageItem(false, 5, "离职"));
                break;

            default:
                break;
        }
    }

    /**
     * Appends without clearing, unlike getApplyManageInfo2, so callers pass an empty list. The
     * default option "-1" is pre-selected, and the second option is code 1 or 2 depending on
     * isFanfei.
     */
    public static void getApplySortList(ArrayList<CountItem> list, boolean isFanfei) {
        list.add(new CountItem(true, "-1", "默认排序", "", ""));
        if (isFanfei) {
            list.add(new CountItem(false, "1", "自动返费倒计时", "", ""));
        } else {
            list.add(new CountItem(false, "2", "自动入职倒计时", "", ""));
        }
        list.add(new CountItem(false, "3", "招聘费", "", ""));
        list.add(new CountItem(false, "4", "管理费", "", ""));
    }

    /**
     * Appends the status filter options without clearing; "-1" stands for all and is pre-selected.
     */
    public static void getApplyStateList(ArrayList<CountItem> list) {
        list.add(new CountItem(true, "-1", "所有", "", ""));
        list.add(new CountItem(false, "1", "已报名", "", ""));
        list.add(new CountItem(false, "2", "面试通过的", "", ""));
        list.add(new CountItem(false, "3", "在职", "", ""));
        list.add(new CountItem(false, "4", "返费队列", "", ""));
        list.add(new CountItem(false, "5", "离职", "", ""));
        list.add(new CountItem(false, "6", "服务失败", "", ""));
    }

    /**
     * 管理标签和招聘标签
     */
    public void getZpState(int order, int jobState, JobViewHolder2 holder) {
        // Order 0 with job state 1 takes priority over the switch and shows the top icon with 修改
        // and 开始 buttons. Otherwise states 0–3 set the icon, button texts and visibility, and a
        // hidden mBtn2 keeps its old text. Any other state leaves the holder untouched, so a
        // reused view keeps its previous content.
        if (order == 0 && jobState == 1) {
            holder.mTvzpState.setImageResource(R.drawable.ic_zp_top);
            holder.mBtn1.setText("修改");
            holder.mBtn2.setText("开始");
            holder.mBtn1.setVisibility(View.VISIBLE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            holder.mRlLayout1.setVisibility(View.VISIBLE);
            holder.mRlLayout2.setVisibility(View.VISIBLE);
        } else {
            switch (jobState) {
                case 0:
                    holder.mTvzpState.setImageResource(R.drawable.ic_zp_state_wait);
                    holder.mBtn1.setText("修改");
                    holder.mBtn1.setVisibility(View.VISIBLE);
                    holder.mBtn2.setVisibility(View.GONE);
                    holder.mRlLayout1.setVisibility(View.VISIBLE);
                    holder.mRlLayout2.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.mTvzpState.setImageResource(R.drawable.ic_zp_state_open);
                    holder.mBtn1.setText("修改");
                    holder.mBtn2.setText("暂停");
                    holder.mBtn1.setVisibility(View.VISIBLE);
                    holder.mBtn2.setVisibility(View.VISIBLE);
                    holder.mRlLayout1.setVisibility(View.VISIBLE);
                    holder.mRlLayout2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.mTvzpState.setImageResource(R.drawable.ic_zp_state_stop);
                    holder.mTvzpState.setImageResource(R.drawable.ic_zp_state_wait);
                    holder.mBtn1.setText("重新发布");
                    holder.mBtn1.setVisibility(View.VISIBLE);
                    holder.mBtn2.setVisibility(View.GONE);
                    holder.mRlLayout1.setVisibility(View.VISIBLE);
                    holder.mRlLayout2.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.mTvzpState.setImageResource(R.drawable.ic_zp_state_full);
                    holder.mBtn1.setText("重新发布");
                    holder.mBtn1.setVisibility(View.VISIBLE);
                    holder.mBtn2.setVisibility(View.GONE);
                    holder.mRlLayout1.setVisibility(View.VISIBLE);
                    holder.mRlLayout2.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 缴纳保证金张贴拉近人才
     */
    public boolean getZpjignjinrenState(int t, int status) {
        // The first clause already implies status == 1, so t never changes the result: true
        // exactly for status 1 or 3.
        return ((t == 0) && (status == 1)) || (status == 1) || (status == 3);
    }

    /**
     * Shows up to three comma-separated tags and hides the unused views. Blank text hides the
     * container, and a string of only commas such as ",," splits to zero parts and is hidden too.
     * Pieces after the third are ignored. An empty piece between commas shows as an empty tag, so
     * "a,,b" sets tag02 to "".
     */
    public static void getTags(String str, View rlTag, TextView tag01, TextView tag02,
                               TextView tag03) {
        String[] ms = str.split(",");
        if (str != null && str.trim().length() == 0) {
            rlTag.setVisibility(View.GONE);
        } else if (ms.length == 0) {
            rlTag.setVisibility(View.GONE);
        } else if (ms.length == 1) {
            rlTag.setVisibility(View.VISIBLE);
            tag01.setText(ms[0]);
            tag03.setVisibility(View.GONE);
            tag02.setVisibility(View.GONE);
            tag01.setVisibility(View.VISIBLE);
        } else if (ms.length == 2) {
            rlTag.setVisibility(View.VISIBLE);
            tag01.setText(ms[0]);
            tag02.setText(ms[1]);
            tag03.setVisibility(View.GONE);
            tag02.setVisibility(View.VISIBLE);
            tag01.setVisibility(View.VISIBLE);
        } else if (ms.length >= 3) {
            rlTag.setVisibility(View.VISIBLE);
            tag01.setText(ms[0]);
            tag02.setText(ms[1]);
            tag03.setText(ms[2]);
            tag03.setVisibility(View.VISIBLE);
            tag02.setVisibility(View.VISIBLE);
            tag01.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one unchecked Tag per comma-separated piece, with fixed icon and background; blank
     * text adds nothing. Ids are positions within this string, so they restart at 0 on each call
     * even when the list already holds tags.
     */
    public static void getTags(ArrayList<Tag> tags, String str) {
        Tag tag;
        String[] ms = str.split(",");
        if (str == null || str.trim().length() != 0) {
            for (int i = 0; i < ms.length; i++) {
                tag = new Tag();
                tag.setId(i);
                tag.setChecked(false);
                tag.setTitle(ms[i]);
                tag.setLeftDrawableResId(R.drawable.ic_fee_unpaid);
                tag.setBackgroundResId(R.drawable.tag_city_bg);
                tags.add(tag);
            }
        }

    }

    /**
     * 解析返费与管理费信息
     */
    public static String[] getManagerAndZpMoney(JSONObject jsonObject, final Object obj) {
        // Result slots: [0] per-day refund lines as HTML joined by <br>, [1] management-fee text,
        // [2] id of the fee entry. Slot 2 stays null unless a fee entry is found. Slots 0 and 1
        // stay null if parsing for states 4/5 throws before they are set.
        String[] mMoney = new String[3];
        StringBuffer buffer = new StringBuffer();
        // States 4 and 5 read recorded entries from the fanfei array. State 11 blanks both texts.
        // Any other state builds the text from the object's pay1–pay3 terms.
        if (jsonObject.optInt("state") == 4 || jsonObject.optInt("state") == 5) {// 已入职或已离职
            try {
                JSONArray ja = jsonObject.getJSONArray("fanfei");
                StringBuffer glAndMonth = new StringBuffer();
                final ArrayList<SlotInfo> moneyInfoMonthList = new ArrayList<SlotInfo>();
                for (int i = 0; i < ja.length(); i++) {
                    final JSONObject dataObject = ja.getJSONObject(i);
                    // Each paytype 1 entry, a per-day refund, becomes a SlotInfo plus a line like
                    // "30天  返500.0元(已满足)" with the amount in orange. optDouble makes whole amounts
                    // print with ".0".
                    if (dataObject.optInt("paytype") == 1) {
                        final SlotInfo info = new SlotInfo();
                        String time = dataObject.optInt("day")
                                + "天  "
                                + "返"
                                + "<font  color='#F98200'>"
                                + dataObject.optDouble("pay")
                                + "</font>"
                                + "元"
                                + "("
                                + AppUtils.getState(dataObject.optInt("state"),
                                dataObject.optInt("rest"), 1) + ")";
                        info.setMoney(dataObject.optDouble("pay"));
                        info.setInfo((time));
                        info.setId(dataObject.optString("id"));
                        info.setState(dataObject.optInt("state"));
                        info.setRest(dataObject.optInt("rest"));
                        buffer.append(time + "<br>");
                        moneyInfoMonthList.add(info);

                    } else if (dataObject.optInt("paytype") == 2) {// 管理费
                        // paytype 2 is the monthly management fee. When glday > 0 the text gives
                        // the total months; when it is 0 it says the fee is paid while employed.
                        // Either way the months already paid follow.
                        glAndMonth
                                .append(("<font  color='#F98200'>" + dataObject
                                        .optInt("glmonth") + "</font>") + "元/月  "
                                        + (dataObject.optInt("glday") > 0 ? "共返"
                                        + dataObject.optInt("glday") + "月"
                                        : "在职就返") + " 已返"
                                        + dataObject.optInt("number") + "月 ");
                        // The fee counts as complete only when glday is non-zero and equals
                        // number. glday 6 with number 6 prints 返费全部完成; glday 6 with number 4, or
                        // glday 0, appends the getState text.
                        if (dataObject.optInt("glday") == 0
                                || dataObject.optInt("glday") != dataObject
                                .optInt("number")) {
                            glAndMonth.append("("
                                    + AppUtils.getState(dataObject.optInt("state"),
                                    dataObject.optInt("rest"), 2) + ")");
                        } else {
                            glAndMonth.append("(返费全部完成)");
                        }
                        // With several fee entries, the last one sets slot 2 and the objects' fee
                        // fields, while each entry's text is appended to glAndMonth.
                        mMoney[2] = dataObject.optString("id");
                        if (obj instanceof WorkerInfo) {
                            ((WorkerInfo) obj).setManageMoneyId(mMoney[2]);
                            ((WorkerInfo) obj).setManageMoneyDouble(dataObject.optDouble("glmonth"));
                        }

                        if (obj instanceof ApplyInfo) {
                            SlotInfo m = new SlotInfo();
                            m.setRest(dataObject.optInt("rest"));
                            m.setState(dataObject.optInt("state"));
                            m.setNumber(dataObject.optInt("number"));
                            m.setGlday(dataObject.optInt("glday"));
                            ((ApplyInfo) obj).setManagMInfo(m);
                        }
                    }

                }
                mMoney[0] = buffer.toString();
                mMoney[1] = glAndMonth.toString();
                // Drops the trailing <br> left by the last per-day line.
                if (mMoney[0].endsWith("<br>")) {
                    mMoney[0] = mMoney[0].substring(0,
                            mMoney[0].lastIndexOf("<br>"));
                }

                // Only the setter for obj's runtime type runs; obj of another type, or null, gets
                // no side effects.
                if (obj instanceof ApplyInfo) {
                    ((ApplyInfo) obj).setMoneyInfoList(moneyInfoMonthList);
                }
                if (obj instanceof ZhaopinHistoryInfo) {
                    ((ZhaopinHistoryInfo) obj).setMoneyInfoList(moneyInfoMonthList);
                }
                if (obj instanceof WorkerInfo) {
                    ((WorkerInfo) obj).setMoneyInfoList(moneyInfoMonthList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (jsonObject.optInt("state") == 11) {

            mMoney[0] = "";
            mMoney[1] = "";
        } else {
            // b and b1 record whether tier 1 or tier 2 was written, so <br> goes only between
            // lines, never before the first. A tier shows when its pay is positive and ruzhiN ≥
            // dayN, prefixed with the sex field's text.
            boolean b = false;
            boolean b1 = false;
            if (jsonObject.optInt("pay1") > 0
                    && jsonObject.optInt("ruzhi1") >= jsonObject.optInt("day1")) {
                buffer.append(jsonObject.optString("sex")
                        + jsonObject.optInt("day1") + "天  " + "返"
                        + "<font  color='#F98200'>"
                        + jsonObject.optInt("pay1") + "</font>"
                        + "元");
                b = true;
            }

            if (jsonObject.optInt("pay2") > 0
                    && jsonObject.optInt("ruzhi2") >= jsonObject.optInt("day2")) {
                if (b)
                    buffer.append("<br>");
                buffer.append(jsonObject.optString("sex")
                        + jsonObject.optInt("day2") + "天  " + "返"
                        + "<font  color='#F98200'>"
                        + jsonObject.optInt("pay2") + "</font>"
                        + "元");
                b1 = true;
            }

            if (jsonObject.optInt("pay3") > 0
                    && jsonObject.optInt("ruzhi3") >= jsonObject.optInt("day3")) {
                if (b || b1)
                    buffer.append("<br>");
                buffer.append(jsonObject.optString("sex")
                        + jsonObject.optInt("day3") + "天  " + "返"
                        + "<font  color='#F98200'>"
                        + jsonObject.optInt("pay3") + "</font>"
                        + "元");

            }
            mMoney[0] = buffer.toString();
            StringBuffer glAndMonth = new StringBuffer();
            // Fee text appears only for a positive monthly amount, a list day of 1–28 and a
            // settlement delay of 0–30 days. Otherwise slot 1 is "" and slot 2 stays null.
            if (jsonObject.optInt("glmonth") > 0
                    && jsonObject.optInt("gljiesuan") >= 1
                    && jsonObject.optInt("gljiesuan") <= 28
                    && jsonObject.optInt("jiesuan") >= 0
                    && jsonObject.optInt("jiesuan") <= 30) {
                glAndMonth.append(("<font  color='#F98200'>" + jsonObject
                        .optInt("glmonth") + "</font>") + "元/月");
                mMoney[2] = jsonObject.optString("id");
                if (obj instanceof ApplyInfo) {
                    SlotInfo m = new SlotInfo();
                    m.setRest(jsonObject.optInt("rest"));
                    m.setState(jsonObject.optInt("state"));
                    ((ApplyInfo) obj).setManagMInfo(m);
                }

            }
            mMoney[1] = glAndMonth.toString();
        }
        return mMoney;
    }

    /**
     * Two-slot form with no side effects: [0] holds the gender-split tiers from getZpMoneyDetail2,
     * and [1] the same validated monthly-fee text as getManagerAndZpMoney.
     */
    public static String[] getZpMoney(JSONObject jsonObject) {
        String[] mMoney = new String[2];
        mMoney[0] = (AppUtils.getZpMoneyDetail2(jsonObject));
        StringBuffer glAndMonth = new StringBuffer();
        if (jsonObject.optInt("glmonth") > 0
                && jsonObject.optInt("gljiesuan") >= 1
                && jsonObject.optInt("gljiesuan") <= 28
                && jsonObject.optInt("jiesuan") >= 0
                && jsonObject.optInt("jiesuan") <= 30) {
            glAndMonth
                    .append(("<font  color='#F98200'>"
                            + jsonObject.optInt("glmonth") + "</font>")
                            + "元/月");
        }
        mMoney[1] = glAndMonth.toString();
        return mMoney;
    }

    /**
     * 返费说明
     */
    public static String[] getJobDetailZpMoney(JSONObject jsonObject) {
        // Builds each of the three tiers through getJobZpMoneyDetail from the men's and women's
        // amounts. A <br> goes before tiers 2 and 3 only when that tier produced text.
        String[] mMoney = new String[2];

        int pay1 = jsonObject.optInt("pay1");
        int pay2 = jsonObject.optInt("pay2");
        int pay3 = jsonObject.optInt("pay3");

        int pay1_g = jsonObject.optInt("pay1_woman");
        int pay2_g = jsonObject.optInt("pay2_woman");
        int pay3_g = jsonObject.optInt("pay3_woman");

        StringBuffer buffer = new StringBuffer();
        String zffMen1day1 = AppUtils.getJobZpMoneyDetail(pay1, pay1_g,
                jsonObject.optInt("ruzhi1"), jsonObject.optInt("day1"),
                jsonObject);
        buffer.append(zffMen1day1);
        String zffMen1day2 = AppUtils.getJobZpMoneyDetail(pay2, pay2_g,
                jsonObject.optInt("ruzhi2"), jsonObject.optInt("day2"),
                jsonObject);
        if (zffMen1day2.length() > 0) {
            buffer.append("<br>");
        }
        buffer.append(zffMen1day2);
        String zffMen1day3 = AppUtils.getJobZpMoneyDetail(pay3, pay3_g,
                jsonObject.optInt("ruzhi3"), jsonObject.optInt("day3"),
                jsonObject);
        if (zffMen1day3.length() > 0) {
            buffer.append("<br>");
        }
        buffer.append(zffMen1day3);
        mMoney[0] = buffer.toString();
        StringBuffer glAndMonth = new StringBuffer();
        if (jsonObject.optInt("glmonth") > 0
                && jsonObject.optInt("gljiesuan") >= 1
                && jsonObject.optInt("gljiesuan") <= 28
                && jsonObject.optInt("jiesuan") >= 0
                && jsonObject.optInt("jiesuan") <= 30) {
            // The fee line also states months paid, the monthly list day and the settlement delay.
            // For example, glmonth 300, glday 6, gljiesuan 10 and jiesuan 15 read
            // "300元/月，返6个月，每月10号对名单，对名单后15天结算".
            glAndMonth
                    .append(("<font  color='#F98200'>"
                            + jsonObject.optInt("glmonth") + "</font>")
                            + "元/月" + "，返"
                            + jsonObject.optInt("glday") + "个月，每月"
                            + jsonObject.optInt("gljiesuan") + "号对名单，对名单后"
                            + jsonObject.optInt("jiesuan") + "天结算");
        }
        mMoney[1] = glAndMonth.toString();
        return mMoney;
    }

    /**
     * 封装为按天返费信息
     */
    private static String getZpMoneyDetail(int nan_id_money,
                                           int nv_id_money, int ruzhiday, int tag_id_day, JSONObject jsonObject) {
        // Text for one tier from the men's and women's amounts. Equal amounts give one line
        // without a gender. Different amounts give a men's part and a women's part. When only one
        // amount is positive, that gender appears alone, and when neither is, the result is "". A
        // tier is written only once ruzhiday reaches the day threshold.
        StringBuffer buffer = new StringBuffer();

        if (nan_id_money > 0 && nv_id_money > 0) {
            if (nan_id_money == nv_id_money) {

                if ((nan_id_money > 0)
                        && ruzhiday >= tag_id_day) {
                    buffer.append(tag_id_day + "天  " + "返"
                            + "<font  color='#F98200'>"
                            + nan_id_money + "</font>"
                            + "元");
                }

            } else {
                if (ruzhiday >= jsonObject.optInt("day1")) {
                    buffer.append(tag_id_day + "天  " + "男" + "返"
                            + "<font  color='#F98200'>" + nan_id_money + "</font>"
                            + "元" + " ");
                    buffer.append(" 女" + "返"
                            + "<font  color='#F98200'>" + nv_id_money + "</font>"
                            + "元");
                }

            }
        } else if (nan_id_money > 0 && nv_id_money <= 0) {
            if ((nan_id_money > 0)
                    && ruzhiday >= tag_id_day) {
                buffer.append(tag_id_day + "天  " + "男" + "返"
                        + "<font  color='#F98200'>" + nan_id_money + "</font>"
                        + "元");
            }

        } else if (nan_id_money <= 0 && nv_id_money > 0) {
            if ((nv_id_money > 0)
                    && nv_id_money > 0
                    && ruzhiday >= tag_id_day) {
                buffer.append(tag_id_day + "天  " + "女" + "返"
                        + "<font  color='#F98200'>" + nv_id_money + "</font>"
                        + "元");

            }

        }

        return buffer.toString();
    }

    /**
     * 男女分开封装三档返费信息，男女相同时合并为一条
     */
    private static String getZpMoneyDetail2(JSONObject jsonObject) {
        // Men's tiers use pay1–pay3 with ruzhiN/dayN, and women's tiers use the _woman fields with
        // their own day thresholds.
        int pay1 = jsonObject.optInt("pay1");
        int pay2 = jsonObject.optInt("pay2");
        int pay3 = jsonObject.optInt("pay3");

        int pay1_g = jsonObject.optInt("pay1_woman");
        int pay2_g = jsonObject.optInt("pay2_woman");
        int pay3_g = jsonObject.optInt("pay3_woman");

        StringBuffer buffer = new StringBuffer();
        // A tier is listed when its amount is positive and ruzhiN ≥ dayN. The first listed men's
        // tier adds the "男  " label, and later ones are joined with " ,".
        if (pay1 > 0 && jsonObject.optInt("ruzhi1") >= jsonObject.optInt("day1")) {
            if (!buffer.toString().contains("男")) {
                buffer.append("男  ");
            }
            buffer.append(jsonObject.optInt("day1") + "天  " + "返"
                    + "<font  color='#F98200'>" + pay1 + "</font>" + "元");
        }
        if (pay2 > 0 && jsonObject.optInt("ruzhi2") >= jsonObject.optInt("day2")) {
            if (!buffer.toString().contains("男")) {
                buffer.append("男  ");
            } else if (!TextUtils.isEmpty(buffer)) {
                buffer.append(" ,");
            }
            buffer.append(jsonObject.optInt("day2") + "天  " + "返"
                    + "<font  color='#F98200'>" + pay2 + "</font>" + "元");
        }
        if (pay3 > 0 && jsonObject.optInt("ruzhi3") >= jsonObject.optInt("day3")) {
            if (!buffer.toString().contains("男")) {
                buffer.append("男  ");
            } else if (!TextUtils.isEmpty(buffer)) {
                buffer.append(" ,");
            }
            buffer.append(jsonObject.optInt("day3") + "天  " + "返"
                    + "<font  color='#F98200'>" + pay3 + "</font>" + "元");
        }
        StringBuffer bufferWoman = new StringBuffer();
        if (pay1_g > 0 && jsonObject.optInt("ruzhi1_woman") >= jsonObject.optInt("day1_woman")) {
            // The women's part starts on a new line only when a men's part exists, so a women-only
            // result has no leading <br>.
            if (!TextUtils.isEmpty(buffer)) {
                bufferWoman.append("<br>");
            }
            if (!bufferWoman.toString().contains("女")) {
                bufferWoman.append("女  ");
            }
            bufferWoman.append(jsonObject.optInt("day1_woman") + "天  " + "返"
                    + "<font  color='#F98200'>" + pay1_g + "</font>" + "元");
        }
        if (pay2_g > 0 && jsonObject.optInt("ruzhi2_woman") >= jsonObject.optInt("day2_woman")) {
            if (!bufferWoman.toString().contains("女")) {
                bufferWoman.append("女  ");
            } else if (!TextUtils.isEmpty(bufferWoman)) {
                bufferWoman.append(" ,");
            }
            bufferWoman.append(jsonObject.optInt("day2_woman") + "天  " + "返"
                    + "<font  color='#F98200'>" + pay2_g + "</font>" + "元");
        }
        if (pay3_g > 0 && jsonObject.optInt("ruzhi3_woman") >= jsonObject.optInt("day3_woman")) {
            if (!bufferWoman.toString().contains("女")) {
                bufferWoman.append("女  ");
            } else if (!TextUtils.isEmpty(bufferWoman)) {
                bufferWoman.append(" ,");
            }
            bufferWoman.append(jsonObject.optInt("day3_woman") + "天  " + "返"
                    + "<font  color='#F98200'>" + pay3_g + "</font>" + "元");
        }
        // Merge check: remove 女 and <br> from the women's text and 男 from the men's. If the
        // results are equal, the tiers are identical and the unlabeled text is returned. For
        // example, with font tags omitted, "男  30天  返500元" and "<br>女  30天  返500元" both reduce to
        // "  30天  返500元".
        if (!TextUtils.isEmpty(bufferWoman) && !TextUtils.isEmpty(buffer)) {
            String same = bufferWoman.toString().replace("女", "").replace("<br>", "");
            if (same.equals(buffer.toString().replace("男", ""))) {
                return same;
            }
        }
        return buffer.toString() + bufferWoman.toString();
    }

    /**
     * 封装为按天返费信息
     */
    private static String getJobZpMoneyDetail(int nan_id_money,
                                              int nv_id_money, int ruzhiday, int tag_id_day,
                                              JSONObject jsonObject) {
        // Same branching as getZpMoneyDetail, with job-detail wording. The text is "入职满N天", plus a
        // settlement note built from ruzhiday. Different men's and women's amounts share one line,
        // separated by " ,".
        StringBuffer buffer = new StringBuffer();

        if (nan_id_money > 0 && nv_id_money > 0) {
            if (nan_id_money == nv_id_money) {

                if ((nan_id_money > 0)
                        && ruzhiday >= tag_id_day) {
                    buffer.append("入职满" + tag_id_day + "天 " + "返"
                            + "<font  color='#F98200'>" + nan_id_money
                            + "</font>" + "元"
                            + "(入职<font color='#323232'>" + ruzhiday
                            + "</font>" + "天结算)");
                }

            } else {
                if (ruzhiday >= jsonObject.optInt("day1")) {
                    buffer.append("入职满" + tag_id_day + "天男" + "返"
                            + "<font  color='#F98200'>" + nan_id_money
                            + "</font>" + "元" + " ,");
                    buffer.append("女" + "返" + "<font  color='#F98200'>"
                            + nv_id_money + "</font>"
                            + "元" + "(入职<font color='#323232'>"
                            + ruzhiday + "</font>" + "天结算)");
                }

            }
        } else if (nan_id_money > 0 && nv_id_money <= 0) {
            if ((nan_id_money > 0)
                    && ruzhiday >= tag_id_day) {
                buffer.append("入职满" + tag_id_day + "天" + "男" + "返"
                        + "<font  color='#F98200'>" + nan_id_money + "</font>"
                        + "元" + "(入职<font color='#323232'>"
                        + ruzhiday + "</font>" + "天结算)");
            }

        } else if (nan_id_money <= 0 && nv_id_money > 0) {
            if ((nv_id_money > 0)
                    && nv_id_money > 0
                    && ruzhiday >= tag_id_day) {
                buffer.append("入职满" + tag_id_day + "天" + "女" + "返"
                        + "<font  color='#F98200'>" + nv_id_money + "</font>"
                        + "元" + "(入职<font color='#323232'>"
                        + ruzhiday + "</font>" + "天结算)");

            }

        }
        return buffer.toString();
    }

    /**
     * 在字符串数组资源中查找包含value的项，返回其下标
     */
    public static String getkeyFromValueArray(Context context, String value, int arrayId) {
        // Matches by substring, so the first entry that merely contains value wins; "ab" matches
        // an entry "xaby". The index comes back as text, or null when nothing matches.
        String[] values = context.getResources().getStringArray(arrayId);
        for (int i = 0; i < values.length; i++) {
            if (values[i].contains(value)) {
                return String.valueOf(i);
            }
        }
        return null;
    }

    /**
     * 获取素材审核状态
     */
    public static String getZizhiState(int state, ImageView tvZizhiState) {
        // -1 gives 未认证 without touching the icon, and 0 gives 待审 with the pending icon. 1 and 2
        // set the passed or refused icon and label. Other codes return "" and leave the view
        // unchanged.
        String str = state == -1 ? "未认证" : (state == 0 ? "待审" : "");
        if (state == 1) {
            tvZizhiState.setImageResource(R.drawable.ic_state_passed);
            str = "通过";
        } else if (state == 2) {
            tvZizhiState.setImageResource(R.drawable.ic_state_refused);
            str = "拒绝";
        }
        if (state == 0) {
            tvZizhiState.setImageResource(R.drawable.ic_state_pending);
        }
        return str;
    }

    /**
     * type indexes six fixed folders under a chinalao directory on external storage: 0 img, 1
     * file, 2 head, 3 splash, 4 aptitude, 5 renzheng. A value outside 0–5 throws
     * ArrayIndexOutOfBoundsException. The folder is created when missing, and the path is returned
     * without a trailing separator.
     */
    public String getfile_path(int type) {
        String str = Environment.getExternalStorageDirectory().toString();
        String path = str + File.separator + "chinalao" + File.separator;

        String[] file_Paths = {path + "img", path + "file",
                path + "head", path + "splash", path + "aptitude", path + "renzheng"};

        File ffile = new File(file_Paths[type]);
        if (!ffile.exists()) {
            ffile.mkdirs();
        }

        return file_Paths[type];

    }

    /**
     * Hides the progress view on every call. Only code 1 then shows an empty-state view: llNodata
     * when NetworkUtils reports a connection, llNetError when it does not. Other codes leave both
     * views as they were.
     */
    public static void setNodata(Context mContext, int code, View llProgressBar, View llNodata, View llNetError) {
        llProgressBar.setVisibility(View.GONE);
        if (code == 1) {
            if (NetworkUtils.checkNetWork(mContext)) {
                llNodata.setVisibility(View.VISIBLE);

            } else {
                llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取待返费队列状态
     */
    public String getCheckListState(int state, ImageView tvState) {
        // Maps refund-queue states 0–3 to awaiting confirmation, awaiting refund, refunded and
        // failed, each with its icon. Other states return "" with the icon unchanged. The labels
        // differ from those the private getState gives for the same numbers.
        String stateValue = "";
        switch (state) {
            case 0:
                tvState.setImageResource(R.drawable.ic_evaluate_wait);
                stateValue = "待对方确认";
                break;
            case 1:
                tvState.setImageResource(R.drawable.ic_evaluate_done);
                stateValue = "待返费";
                break;
            case 2:
                tvState.setImageResource(R.drawable.ic_apply_state_interview);
                stateValue = "返费成功";
                break;
            case 3:
                tvState.setImageResource(R.drawable.ic_apply_state_invalid);
                stateValue = "返费失败";
                break;

            default:
                break;
        }
        return stateValue;
    }
}
