/*
 * Turns a media entry, file or uri into an ACTION_SEND chooser. shareFileData picks a MIME family
 * from the entry's type and hands either a ready uri to shareUri or a File to shareFile. On API 24
 * and later, shareFile gets a media-store uri from getVideoContentUri or getImageContentUri and
 * uses a FileProvider uri for other types. Failures in the send path end in the same cannot-share
 * toast that shareFileData shows for unknown types.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.io.File;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.subtitle.UriUtils;

import app.media.DebugConfig;

import app.ad.Logger;

public class ShareUtils {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Wraps getPackageName so that a failing context yields the initial value instead of throwing.
     * The result is used to build the FileProvider authority.
     */
    public static String getAppPackage(final Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取图片的uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        Uri uri = null;
        // Three fallbacks run in order. First it looks up an existing media-store row whose DATA
        // column equals the absolute path and builds the uri from that row's id. If none is found,
        // it inserts a new row for the path. Only if both give null does it build a FileProvider
        // uri. A null file returns null.
        if (imageFile != null && !TextUtils.isEmpty(imageFile.getAbsolutePath())) {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                }
                cursor.close();
            }
            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (uri == null) {
                // The authority is the package name plus ".provider", and getUriForFile throws
                // unless a provider with that authority is declared in the manifest.
                uri = FileProvider.getUriForFile(context, getAppPackage(context) + ".provider", imageFile);
            }
        }
        return uri;
    }

    /**
     * 获取视频Uri
     */
    public static Uri getVideoContentUri(Context context, File videoFile) {
        Uri uri = null;
        // Same three-step lookup as getImageContentUri, run against the video table and the
        // external video media base uri.
        if (videoFile != null && !TextUtils.isEmpty(videoFile.getAbsolutePath())) {
            String filePath = videoFile.getAbsolutePath();
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                    new String[]{filePath}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/video/media");
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                }
                cursor.close();
            }
            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        values);
            }
            if (uri == null) {
                uri = FileProvider.getUriForFile(context, getAppPackage(context) + ".provider", videoFile);
            }
        }
        return uri;
    }


    public static void shareFileData(Context activity, VideoFileData videoFileData) {

        if (videoFileData != null && !TextUtils.isEmpty(videoFileData.type)) {

            if (videoFileData.type.contains("video")) {
                // The entry's own uri wins over its path. A path starting with "content" is parsed
                // as a uri and any other path is treated as a file. With no uri and an empty path,
                // or a path that fails to parse, nothing is shared and no toast appears.
                if (videoFileData.uri != null) {
                    shareUri(activity, videoFileData.uri, "video/*", "share");
                } else {
                    String filePath = videoFileData.path;
                    if (!TextUtils.isEmpty(filePath)) {
                        if (filePath.startsWith("content")) {
                            Uri uri = UriUtils.parseUri(filePath);
                            if (uri != null) {
                                shareUri(activity, uri, "video/*", "share");
                            }
                        } else {
                            File shareFile = new File(filePath);
                            shareFile(activity, shareFile, "video/*", "share");

                        }
                    }
                }

            } else if (videoFileData.type.contains("image")) {
                // Same uri-then-path order as the video branch.
                if (videoFileData.uri != null) {
                    shareUri(activity, videoFileData.uri, "image/*", "share");
                } else {

                    String filePath = videoFileData.path;
                    if (!TextUtils.isEmpty(filePath)) {
                        if (filePath.startsWith("content")) {
                            Uri uri = UriUtils.parseUri(filePath);
                            if (uri != null) {
                                shareUri(activity, uri, "image/*", "share");
                            }
                        } else {
                            File shareFile = new File(filePath);
                            shareFile(activity, shareFile, "image/*", "share");

                        }
                    }
                }

            } else if (videoFileData.type.contains("audio")) {
                // Same uri-then-path order as the video branch.
                if (videoFileData.uri != null) {
                    shareUri(activity, videoFileData.uri, "audio/*", "share");
                } else {
                    String filePath = videoFileData.path;
                    if (!TextUtils.isEmpty(filePath)) {
                        if (filePath.startsWith("content")) {
                            Uri uri = UriUtils.parseUri(filePath);
                            if (uri != null) {
                                shareUri(activity, uri, "audio/*", "share");
                            }
                        } else {
                            File shareFile = new File(filePath);
                            shareFile(activity, shareFile, "audio/*", "share");

                        }
                    }
                }


            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.str_prompt_file_cannot_share), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_prompt_file_cannot_share), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Opens the system chooser for a uri the caller already has. On any exception a message is
     * shown.
     */
    public static void shareUri(final Context activity, Uri uri, String type, final String title) {
        try {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);
            share_intent.setType(type);//设置分享内容的类型
            Intent shareIntent = Intent.createChooser(share_intent, title);
            // The chooser starts only when some activity handles ACTION_SEND for this type.
            // Otherwise the call returns without any message.
            if (share_intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            }
        } catch (Exception e) {
            String error = e.toString();
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.str_prompt_file_cannot_share), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享单个文件的方法
     */
    public static void shareFile(final Context activity, final File shareFile, String type, final String title) {
        try {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                if ("video/*".equals(type)) {
                    uri = ShareUtils.getVideoContentUri(activity, shareFile);
                } else if ("image/*".equals(type)) {
                    uri = ShareUtils.getImageContentUri(activity, shareFile);
                } else {
                    uri = FileProvider.getUriForFile(activity, getAppPackage(activity) + ".provider", shareFile);
                }
                share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(shareFile);
            }
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);
            share_intent.setType(type);//设置分享内容的类型
            Intent shareIntent = Intent.createChooser(share_intent, title);
            if (share_intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            }
        } catch (Exception e) {
            String error = e.toString();
            // The exception text is logged only when DebugConfig.enabled is set, while the toast
            // is shown either way.
            if (DebugConfig.enabled && error != null) {
                Logger.log(error);
            }
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.str_prompt_file_cannot_share), Toast.LENGTH_SHORT).show();
        }
    }


}
