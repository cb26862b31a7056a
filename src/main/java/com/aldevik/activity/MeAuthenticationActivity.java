/*
 * Shows and uploads four qualification document images, keyed "idcard", "license", "xuke" and
 * "promise". On start, a loading dialog covers a status request whose JSON fills each image view
 * and its status label. Tapping one of the four images stores its key in the shared type field and
 * opens a dialog that starts the album or the camera. The picked or taken photo comes back through
 * onActivityResult, where it is decoded at reduced size, saved again as a JPEG and uploaded under
 * that key. A successful upload shows the server's image in the view that the type field selects
 * when the response arrives.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.constants.Constants;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.ImageUtil;
import com.alnonor.libirary.utils.PhotoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的—资质认证
 */
public class MeAuthenticationActivity extends BindActivity implements View.OnClickListener {
    //标题
    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;
    //返回按钮
    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    //身份证
    @Bind(id = R.id.shenfen_Image)
    @OnClick
    private ImageView mIvCard;
    //营业执照
    @Bind(id = R.id.zizhi_Image)
    @OnClick
    private ImageView mIvLicense;
    //经营许可证
    @Bind(id = R.id.yukezheng_Image)
    @OnClick
    private ImageView mIvJobLicense;
    //承诺书
    @Bind(id = R.id.zpinfoshu_Image)
    @OnClick
    private ImageView mIvCommitmentBook;
    //身份证认证
    @Bind(id = R.id.card_renzheng)
    private TextView mTvCardFlag;
    //营业执照认证
    @Bind(id = R.id.zizhi_renzheng)
    private TextView mTvLicenseFlag;
    //经营许可证认证
    @Bind(id = R.id.xukezheng_renzheng)
    private TextView mTvJobLicenseFlag;
    //承诺书认证
    @Bind(id = R.id.certificate_zpinfotv)
    private TextView mTvCommitmentBookFlag;
    //身份证认证图标
    @Bind(id = R.id.certificate_cardiv)
    private ImageView mIvCardFlag;
    //营业执照认证图标
    @Bind(id = R.id.certificate_zizhiiv)
    private ImageView mIvLicenseFlag;
    //经营许可证认证图标
    @Bind(id = R.id.certificate_xukezhengiv)
    private ImageView mIvJobLicenseFlag;
    //承诺书认证图标
    @Bind(id = R.id.certificate_zpinfoiv)
    private ImageView mIvCommitmentBookFlag;
    //图片存储路径
    private String mPhotoPath;
    //图片存储名称
    private String mPhotoName;
    //图片本地路径
    private String mPhotoLocalPath;
    /**
     * Shown before each network request and dismissed in every callback of that request.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Document key of the last tapped image; onClick sets it before the picker opens, and both the
     * upload call and the upload callback read it. It stays null until one of the four images is
     * tapped.
     */
    private String type;
    /**
     * Each of these four holds the "passed" value from the status response; they are written and
     * read only in getItemJson.
     */
    private int cardPassed;
    private int LicensePassed;
    private int JobLicensePassed;
    private int CommitmentBookPassed;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_authentication;
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("资质认证");
        mLoadingDialog = new LoadingDialog(mContext);
        // Must run after the dialog is built, because getDwonNet shows it at once.
        getDwonNet();
    }

    @Override
    protected void setListener() {
        // All five views share this listener, and onClick tells them apart by view id.
        mIbBack.setOnClickListener(this);
        mIvCard.setOnClickListener(this);
        mIvCommitmentBook.setOnClickListener(this);
        mIvJobLicense.setOnClickListener(this);
        mIvLicense.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();
                break;
            case R.id.shenfen_Image:
                // The key set here is the key sent to the server by UpPictureNet once the photo
                // comes back.
                type = "idcard";
                addPhoto();
                break;
            case R.id.zizhi_Image:
                type = "license";
                addPhoto();

                break;
            case R.id.yukezheng_Image:
                type = "xuke";
                addPhoto();
                break;
            case R.id.zpinfoshu_Image:
                type = "promise";
                addPhoto();
                break;
        }
    }

    public void addPhoto() {

        PhotoDialog dialog = new PhotoDialog(mContext);
        // The callback's type parameter is the dialog's choice, which hides the activity's type
        // field inside this method.
        dialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {

            @Override
            public void onClick(PhotoDialog.Type type) {
                switch (type) {
                    case ALBUM:
                        PhotoUtil.intentToAlbum(mContext);
                        break;
                    case CAMERA:
                        // Path and name are kept in fields because onActivityResult rebuilds the
                        // camera file path from them; the name is an MD5 of the current time in
                        // milliseconds, with no extension.
                        mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
                        mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis()
                                + "");
                        PhotoUtil.intentToCamera(mContext, mPhotoPath, mPhotoName);
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoUtil.ActivityResult result = null;
        // Only codes 1001, 1002 and 1003 are handled, by the album, camera and crop helpers; any
        // other code leaves result null and nothing happens.
        switch (requestCode) {
            case 1001:
                result = PhotoUtil.onAlbumResult(mActivity, requestCode, resultCode, data);
                break;
            case 1002:
                result = PhotoUtil.onCameraResult(mActivity, requestCode, resultCode,
                        data, mPhotoPath + mPhotoName);
                break;
            case 1003:
                result = PhotoUtil.onCropResult(mActivity, requestCode, resultCode, data);
                break;
        }
        // Every non-success outcome only shows a toast, so nothing is uploaded.
        if (result != null) {
            switch (result.getResult()) {
                case CANCEL:
                    Toast.makeText(mContext, "用户取消", Toast.LENGTH_SHORT).show();
                    break;
                case NO_DATA:
                    Toast.makeText(mContext, "未找到此图片资源", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
                    break;
                case NO_PERMISSION:
                    Toast.makeText(mContext, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
                    break;
                case SD_UNAVAILABLE:
                    Toast.makeText(mContext, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    switch (requestCode) {
                        // Album and camera results take the same path: decode, save a smaller
                        // copy, upload.
                        case 1001:
                        case 1002:
                            // The helper reports the chosen image's file path under the "_path"
                            // key of its data.
                            mPhotoLocalPath = result.getData().getString("_path");
                            File SourceFile = new File(mPhotoLocalPath);
                            Bitmap mBitmap = decodeAndResizeFile(SourceFile);
                            // A null bitmap means the file could not be opened or decoded; the
                            // break leaves the inner switch without uploading.
                            if (mBitmap == null) {
                                Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // Both fields are overwritten here, so the camera name set in addPhoto
                            // is replaced by a new name ending in ".jpg". The copy goes to a new
                            // file and the source file is left as it was.
                            mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
                            mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "") + ".jpg";
                            FileUtil.createDirFile(mContext, mPhotoPath);
                            FileUtil.createNewFile(mContext, mPhotoPath
                                    + mPhotoName);
                            mPhotoLocalPath = mPhotoPath + mPhotoName;
                            // Saved as JPEG at quality 80, and the upload sends this copy rather
                            // than the original.
                            ImageUtil.saveBitmapToLocation(mContext, mBitmap,
                                    mPhotoLocalPath, Bitmap.CompressFormat.JPEG, 80);
                            // Uploads under the key stored by the last onClick.
                            UpPictureNet(type, mPhotoLocalPath);
                            break;
                        // A successful crop result is accepted but changes nothing.
                        case 1003:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Returns a down-sampled bitmap of the file, or null if opening or decoding throws.
     */
    private Bitmap decodeAndResizeFile(File f) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            if (fis != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // sample size chosen from the file size in KB
                double mFilesize = f.length() / 1024;
                opts.inSampleSize = 1;
                if (mFilesize > 0 && mFilesize <= 500) {
                    opts.inSampleSize = 1;
                } else if (mFilesize > 500 && mFilesize <= 1536) {
                    opts.inSampleSize = 2;
                } else if (mFilesize > 1536 && mFilesize <= 3072) {
                    opts.inSampleSize = 4;
                } else {
                    opts.inSampleSize = 6;
                }
                // The bounds-only flag is cleared before the single decode, so decodeStream
                // returns pixels rather than only filling in dimensions.
                opts.inJustDecodeBounds = false;
                return BitmapFactory.decodeStream(fis, null, opts);
            }
        } catch (Exception e) {
            // Any exception, such as a missing file, gives null, and the caller shows an error
            // toast.
            return null;
        } finally {
            // The finally block closes the stream on every path, including after the successful
            // return above.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 上传图片
     *
     * @param name 认证类型
     * @param path 图片本地路径
     */
    private void UpPictureNet(String name, String path) {
        // The dialog is dismissed on re-login, on error and whenever a response arrives.
        mLoadingDialog.show();
        // The document key and the saved JPEG file are handed to the request manager together.
        RequestManager.getInstance(mContext).sendAuthenticationUp(name, new File(path),
                new RequestCallBack<String>() {

                    @Override
                    public void onReLogin() {
                        mLoadingDialog.dismiss();
                        // Re-login is left to ReLogin with the current context.
                        ReLogin.reLogin(mContext);
                    }

                    @Override
                    public void onError(String error) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onResult(String result) {
                        mLoadingDialog.dismiss();
                        // A body that is not valid JSON throws JSONException and ends in the
                        // failure toast below.
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Only state 1 counts as success; any other value, including a missing
                            // "state" (read as 0), shows the failure toast.
                            switch (obj.optInt("state")) {
                                case 1:
                                    ImageView mIv = null;
                                    // The target view comes from the type field as it is now, not
                                    // from the name parameter. If another image was tapped before
                                    // the response arrived, the newer key picks the view.
                                    if (type.equals("idcard")) {
                                        mIv = mIvCard;
                                        // The "imgpath" value from the response is shown instead
                                        // of the local file.
                                        ImageManager.getInstance(mContext).showBaseInfoCard(mIv, obj.optString("imgpath"));
                                    }
                                    if (type.equals("license")) {
                                        mIv = mIvLicense;
                                        ImageManager.getInstance(mContext).showBaseInfoLicense(mIv, obj.optString("imgpath"));
                                    }
                                    if (type.equals("xuke")) {
                                        mIv = mIvJobLicense;
                                        ImageManager.getInstance(mContext).showBaseInfoJobLicense(mIv, obj.optString("imgpath"));
                                    }
                                    if (type.equals("promise")) {
                                        mIv = mIvCommitmentBook;
                                        ImageManager.getInstance(mContext).showBaseInfoCommitmentBook(mIv, obj.optString("imgpath"));
                                    }
                                    break;
                                default:
                                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 获取网络信息
     */
    private void getDwonNet() {
        mLoadingDialog.show();
        // The callback receives the response already parsed as a JSONObject.
        RequestManager.getInstance(mContext).getAuthenticationDwon(new RequestCallBack<JSONObject>() {

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResult(JSONObject result) {
                // Only state 1 fills the page.
                switch (result.optInt("state")) {
                    case 1:
                        mLoadingDialog.dismiss();
                        getItemJson(result);
                        break;
                    // A response without "state" reads as 0 and lands here.
                    default:
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "获取认证信息失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * 解析认证信息
     *
     * @param object 服务器返回的数据
     */
    private void getItemJson(JSONObject object) {
        try {
            // Each document's entry under "items" holds an "img" URL and a "passed" value. A
            // missing "items" throws JSONException before any view is touched, so the page stays
            // as it was.
            String CardImgUrl = object.getJSONObject("items").optJSONObject("idcard").optString("img");
            cardPassed = object.getJSONObject("items").optJSONObject("idcard").optInt("passed");
            String LicenseImgUrl = object.getJSONObject("items").optJSONObject("license").optString("img");
            LicensePassed = object.getJSONObject("items").optJSONObject("license").optInt("passed");
            String JobLicenseImgUrl = object.getJSONObject("items").optJSONObject("xuke").optString("img");
            JobLicensePassed = object.getJSONObject("items").optJSONObject("xuke").optInt("passed");
            String CommitmentBookImgUrl = object.getJSONObject("items").optJSONObject("promise").optString("img");
            CommitmentBookPassed = object.getJSONObject("items").optJSONObject("promise").optInt("passed");
            // An empty URL shows the document's local placeholder drawable, and a non-empty one is
            // loaded through ImageManager.
            if (CardImgUrl.isEmpty()) {
                mIvCard.setImageDrawable(getResources().getDrawable(R.drawable.bg_card_certifi));
            } else {
                ImageManager.getInstance(mContext).showBaseInfoCard(mIvCard, CardImgUrl);
            }
            if (LicenseImgUrl.isEmpty()) {
                mIvLicense.setImageDrawable(getResources().getDrawable(R.drawable.ic_business_license));
            } else {
                ImageManager.getInstance(mContext).showBaseInfoLicense(mIvLicense, LicenseImgUrl);
            }
            if (JobLicenseImgUrl.isEmpty()) {
                mIvJobLicense.setImageDrawable(getResources().getDrawable(R.drawable.ic_business_permit));
            } else {
                ImageManager.getInstance(mContext).showBaseInfoJobLicense(mIvJobLicense, JobLicenseImgUrl);
            }
            if (CommitmentBookImgUrl.isEmpty()) {
                mIvCommitmentBook.setImageDrawable(getResources().getDrawable(R.drawable.ic_commitment_book));
            } else {
                ImageManager.getInstance(mContext).showBaseInfoCommitmentBook(mIvCommitmentBook, CommitmentBookImgUrl);
            }
            // Each passed value and its icon view go to Utils.getZizhiState, and the text it
            // returns fills the matching label.
            mTvCardFlag.setText(Utils.getZizhiState(cardPassed, mIvCardFlag));
            mTvLicenseFlag.setText(Utils.getZizhiState(LicensePassed, mIvLicenseFlag));
            mTvJobLicenseFlag.setText(Utils.getZizhiState(JobLicensePassed, mIvJobLicenseFlag));
            mTvCommitmentBookFlag.setText(Utils.getZizhiState(CommitmentBookPassed, mIvCommitmentBookFlag));
        } catch (JSONException e) {
            // A parse failure is only logged; the caller has already dismissed the loading dialog,
            // so no message is shown.
            e.printStackTrace();
        }
    }
}
