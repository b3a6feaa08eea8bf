/*
 * Turns a content or file Uri into a filesystem path string. getPath handles document Uris from
 * the media, downloads and external-storage providers: media and downloads ids are mapped onto
 * content Uris whose _data column queryDataColumn reads, and external-storage ids are joined to
 * the storage root. getPath also handles plain content and file Uris directly, while getPathLegacy
 * covers only the plain schemes. resolvePath chooses between the two by API level and turns any
 * exception into an empty string; Uris that cannot be resolved give null.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class FilePathUtils {

    /**
     * 根据Uri返回文件绝对路径
     * 兼容了file:///开头的 和 content://开头的情况
     */
    public static String getPath(Context context, Uri uri){
        String data = null;
        if (DocumentsContract.isDocumentUri(context, uri))
        {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) // MediaProvider
            {
                // Media document ids have the form type:id, so "image:42" queries the images table
                // for _id 42; an id without a colon makes split[1] throw.
                final String[] split = documentId.split(":");
                final String type = split[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Types other than image, video and audio return null without a query.
                    return null;
                }
                data = queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});

            } else if (isDownloadsDocument(uri)) // DownloadsProvider
            {
                if (documentId.startsWith("raw:")) {
                    // A "raw:" id already carries the path, so "raw:/a/b.pdf" returns "/a/b.pdf".
                    return documentId.replaceFirst("raw:", "");
                } else {
                    // Any other downloads id must be numeric; otherwise Long.valueOf throws
                    // NumberFormatException, which propagates to the caller.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    data = queryDataColumn(context, contentUri, null, null);
                }
            } else if (isExternalStorageDocument(uri)) // ExternalStorageProvider
            {
                final String[] split = documentId.split(":");
                // Ids without a colon-separated relative part return null.
                if (split.length < 2) {
                    return null;
                }
                final String type = split[0];
                switch (type) {
                    case "primary":
                        // "primary:DCIM/a.jpg" becomes the external storage root plus
                        // "/DCIM/a.jpg"; "home" ids resolve under its Documents folder, and other
                        // volumes leave data null.
                        data = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(split[1]);
                        break;
                    case "home":
                        data = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/Documents/").concat(split[1]);
                        break;
                    default:
                        break;
                }
            }
        }
        // MediaStore (and general)
        else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // Content Uris that are not documents have their _data column read directly from their
            // provider.
            data = queryDataColumn(context, uri, null, null);
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) { // File
            data = uri.getPath();
        }

        return data;
    }

    public static String queryDataColumn(Context context, Uri contentUri, String selection,
                                         String[] selectionArgs)
    {
        Cursor cursor = null;
        String data = null;
        // The _data column name is shared by the image, video and audio tables, so one projection
        // serves each media query here.
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = { column };
        try
        {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            // Only the first row is read; on a null cursor, an empty result or an exception this
            // method returns null.
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                data = cursor.getString(column_index);
            } else {
                resolveTencentPath(contentUri);
            }
        }
        catch (Exception e) {
            resolveTencentPath(contentUri);
        }
        finally {
            if (cursor != null) {
                // The cursor is closed in finally, so it is released even when the column lookup
                // throws.
                cursor.close();
            }
        }

        return data;
    }

    public static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isTencentFileProvider(Uri uri) {
        return "com.tencent.mtt.fileprovider".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static String resolveTencentPath(Uri contentUri){
        String data = "";
        if (isTencentFileProvider(contentUri)){
            String path = contentUri.getPath();
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // For that one fixed file-provider authority, the first 10 characters of the Uri path
            // are dropped and the rest is resolved under the external storage root; a path shorter
            // than 10 characters throws StringIndexOutOfBoundsException.
            File file = new File(externalStorageDirectory,path.substring(10,path.length()));
            // Returns the path only if the file exists and null otherwise; Uris of any other
            // authority get an empty string.
            if (file.exists()){
                data = file.getPath();
            }else {
                data = null;
            }
        }
        return data;
    }


    public static String getPathLegacy(Context context, Uri uri) {
        String path = null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a bare path.
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            path = queryDataColumn(context, uri, null, null);
        }
        return path;
    }

    public static String resolvePath(Context context, Uri fileUri) {
        String path = "";
        try {
            // getPath relies on DocumentsContract, which arrived in KITKAT, so older releases use
            // getPathLegacy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path = FilePathUtils.getPath(context, fileUri);
            } else {
                path = FilePathUtils.getPathLegacy(context, fileUri);
            }
        } catch (Exception e) {
        }
        // An exception from either method, such as one caused by a malformed document id, leaves
        // the empty string as the result.
        return path;
    }
}
