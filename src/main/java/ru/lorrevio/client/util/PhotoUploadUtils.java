/*
 * Turns a photo picked from the gallery or taken with the camera into a start request for
 * PhotoUploadService. It can go in as the main photo (upload target 1, album 0, recipient -1) or
 * into an album (target 0). URIs with one particular content-provider prefix are resolved through
 * the media DATA column and then handed to an AsyncTask. Other gallery URIs are copied into a
 * cache temp file on API 19+, or resolved through the same column on older systems. Every route
 * ends in scaleAndUploadPhoto, which either starts the service at once or first upscales the image
 * on a new thread with Glide and uploads the saved JPEG instead.
 */
package ru.lorrevio.client.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.support.content.PhotoUploadService;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class PhotoUploadUtils {
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = PhotoUploadUtils.class.getSimpleName();

    /**
     * Bounds for the shorter side, both exclusive: a side of exactly 300 or 600 pixels is not
     * scaled, and a scaled side becomes the right value.
     */
    public static final int MIN_DIMEN_LEFT_VALUE = 300;
    public static final int MIN_DIMEN_RIGHT_VALUE = 600;

    /**
     * Проверяет доступно ли внешнее хранилище
     *
     * @return {@code true} если доступно для чтения и записи, в противном случае {@code false}
     */
    public static boolean isExternalStorageAvailable() {
        final String state = Environment.getExternalStorageState();

        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //Для чтения и записи
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            //Только для чтения
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            //Недоступно для чтения и записи
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        // A read-only mount sets only the first flag, so true comes back solely for the
        // MEDIA_MOUNTED state.
        return (mExternalStorageAvailable && mExternalStorageWriteable);
    }

    /**
     * Проверяет, что размер файла подходит для закачки
     *
     * @param uri путь к файлу
     * @return {@code true} если файл существует и его размер не превышает 10 МБ
     */
    public static boolean isCorrectUploadFileSize(String uri) {
        boolean isCorrect = false;
        // The argument is used as a plain filesystem path, so a content: URI string never passes.
        File fileToUpload = new File(uri);
        // 10485760 is 10 × 1024 × 1024 bytes and the limit is inclusive; a missing path or a
        // directory fails.
        if (fileToUpload.exists() && fileToUpload.isFile() && fileToUpload.length() <= 10485760L) {
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * Проверяет есть ли камера
     *
     * @param context контекст, требуется для того, чтобы получить менеджер пакетов
     * @return {@code true} если камера доступна, в противном случае {@code false}
     */
    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // A null PackageManager counts as no camera.
        return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Читает выбранную фотографию из интента
     *
     * @param context контекст, требуется для того, чтобы загрузить фото чтобы получить менеджер пакетов
     * @param intent  интент возвращенный из галереи
     */
    public static void resultFromGalleryIntoAvatar(Context context, Intent intent) {
        // A null intent does nothing. A null getData() goes on to the overload, where
        // getPhotoUriFilePath returns null and a failure toast is shown.
        if (intent == null) {
            return;
        }
        resultFromGalleryIntoAvatar(context, intent.getData());
    }

    /**
     * Читает URI выбранной фотографии из интента и загружает ее в приложение
     *
     * @param context контекст, требуется для того, чтобы загрузить фото чтобы получить менеджер пакетов
     * @param uri     изображения возвращенное из галереи
     */
    public static void resultFromGalleryIntoAvatar(Context context, final Uri uri) {
        LogHelper.d(TAG, "Start work from gallery result. Selected Image: " + uri + ". It is for main photo");
        // Prefixed URIs skip the file copy; the notification and toast come first here, and
        // startUrlPhotoUpload resolves the path and starts the upload task.
        if (isGooglePhotosUri(context, uri)) {
            LogHelper.d(TAG, "It is compatible Url path, load " + uri.toString());
            Injector.getAppComponent().getNotificationController()
                    .showStartPhotoUploadNotification(context, context.getString(R.string.start_photo_upload), null);
            Toast.makeText(context, context.getString(R.string.start_photo_upload), Toast.LENGTH_SHORT).show();

            startUrlPhotoUpload(context, uri);
        } else {
            // On API 19+ this path points at a fresh cache copy, so the size check in
            // handleMainPhotoFilePath measures the copy.
            final String selectedImagePath = getPhotoUriFilePath(context, uri);
            if (selectedImagePath == null) {
                Toast.makeText(context, context.getString(R.string.main_photo_upload_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            handleMainPhotoFilePath(context, selectedImagePath, "gallery");
        }
    }

    /**
     * Читает URI выбранной фотографии и загружает ее в альбом
     *
     * @param context     контекст, требуется для того, чтобы загрузить фото
     * @param uri         изображения возвращенное из галереи
     * @param albumId     идентификатор альбома
     * @param recipientId идентификатор получателя сообщения
     */
    public static void resultFromGalleryIntoAlbum(Context context, final Uri uri, int albumId, int recipientId) {
        LogHelper.d(TAG, "Start work from gallery result. Selected Image: " + uri + ", albumId: " + albumId
                + ", recipientId: " + recipientId);
        // Unlike the main-photo route, the album route runs no size check and shows no
        // notification; for prefixed URIs startUrlPhotoUploadToAlbum shows its own toast.
        if (isGooglePhotosUri(context, uri)) {
            LogHelper.d(TAG, "It is compatible Url path, load " + uri.toString());
            startUrlPhotoUploadToAlbum(context.getApplicationContext(), albumId, uri, recipientId);
            return;
        }
        final String selectedImagePath = getPhotoUriFilePath(context, uri);
        if (selectedImagePath == null) {
            Toast.makeText(context, context.getString(R.string.main_photo_upload_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        startAlbumPhotoUpload(context.getApplicationContext(), albumId, selectedImagePath, false, recipientId, "gallery");
    }

    /**
     * Decides purely by the string prefix of the whole URI; a null URI or one with an empty path
     * never matches.
     */
    private static boolean isGooglePhotosUri(Context context, final Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return false;
        }
        return uri.toString().startsWith("content://com.google.android.apps.photos.content");
    }

    /**
     * Получение пути к файлу
     *
     * @param context контекст, требуется для того, чтобы загрузить фото чтобы получить менеджер пакетов
     * @param uri     юри по которому искать
     */
    @Nullable
    public static String getPhotoUriFilePath(Context context, final Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            LogHelper.d(TAG, "Image Uri unavailable. Abort upload");
            return null;
        }
        // On API 19+ the content behind the URI is always copied byte by byte into a new temp
        // file, and the copy's path is returned, so the result is a readable local file whatever
        // the provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BufferedInputStream bis = null;
            try {
                ParcelFileDescriptor pfds = context.getContentResolver().openFileDescriptor(uri, "r");
                // A null descriptor returns null, which callers turn into a failure toast.
                if (null == pfds) return null;

                bis = new BufferedInputStream(new FileInputStream(pfds.getFileDescriptor()));

                // The empty suffix still yields a unique name in the app cache directory; each
                // call creates another file.
                File temp = File.createTempFile("mamba", "", context.getCacheDir());

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(temp));

                byte[] buf = new byte[1024];
                int l;
                while ((l = bis.read(buf)) != -1) bos.write(buf, 0, l);
                bis.close();
                bos.close();
                pfds.close();
                return temp.getPath();
            } catch (IOException e) {
                LogHelper.e(TAG, "Choose image from gallery", e);
                return null;
            }
        }

        // Before API 19 the path comes from the media DATA column of the first row; a null cursor
        // yields null.
        String selectedImagePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedImagePath = cursor.getString(columnIndex);

            cursor.close();
        }
        return selectedImagePath;
    }

    /**
     * Загрузка фотографии напрямую из камеры
     *
     * @param context  контекст, требуется для того, чтобы загрузить фото чтобы получить менеджер пакетов
     * @param uri      uri с фотографией
     */
    public static void resultFromCameraIntoAvatar(Context context, Uri uri) {
        // Only the path part of the URI is used, so it must name a file on disk; a null URI does
        // nothing.
        if (uri != null) {
            final String selectedFilePath = uri.getPath();

            startMainPhotoUploadFromCamera(context, selectedFilePath);
        }
    }

    /**
     * Загрузка фотографии прямо из камеры
     *
     * @param context   активити приложения, которое вызывает загрузку
     * @param cameraUri путь к файлу для загрузки
     */
    private static void startMainPhotoUploadFromCamera(Context context, String cameraUri) {
        // Camera files are flagged for deletion after upload, unlike gallery picks.
        startMainPhotoUpload(context.getApplicationContext(), cameraUri, true, "camera");
    }

    /**
     * Загрузка фотографии напрямую из камеры в альбом
     *
     * @param context     контекст, требуется для того, чтобы загрузить фото чтобы получить менеджер пакетов
     * @param uri         uri с фотографией
     * @param albumId     идентификатор альбома
     * @param recipientId идентификатор получателя сообщения
     */
    public static void resultFromCameraIntoAlbum(Context context, Uri uri, int albumId, int recipientId) {
        if (uri != null) {
            final String selectedFilePath = uri.getPath();

            startAlbumPhotoUploadFromCamera(context, selectedFilePath, albumId, recipientId);
        }
    }

    /**
     * Загрузка фотографии напрямую из камеры в альбом
     *
     * @param context     активити приложения, которое вызывает загрузку
     * @param cameraStuff путь к фото
     * @param albumId     идентификатор альбома
     * @param recipientId идентификатор получателя сообщения
     */
    @SuppressWarnings("UnusedDeclaration")
    private static void startAlbumPhotoUploadFromCamera(Context context, String cameraStuff,
                                                        int albumId, int recipientId) {
        startAlbumPhotoUpload(context.getApplicationContext(), albumId, cameraStuff, true,
                recipientId, "camera");
    }

    private static void handleMainPhotoFilePath(Context context, String filepath, String selectionName) {
        // An empty path gets a failure toast and starts nothing.
        if (TextUtils.isEmpty(filepath)) {
            Toast.makeText(context, context.getString(R.string.main_photo_upload_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        // A path that fails the size check shows the too-big toast only when something exists
        // there; a missing file returns with no message.
        if (!isCorrectUploadFileSize(filepath)) {
            File file = new File(filepath);
            if (file.exists()) {
                Toast.makeText(context, context.getString(R.string.too_big_file), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The notification and toast are shown before the upload starts and carry the file path.
        Injector.getAppComponent().getNotificationController()
                .showStartPhotoUploadNotification(context, context.getString(R.string.start_photo_upload), filepath);
        Toast.makeText(context, context.getString(R.string.start_photo_upload), Toast.LENGTH_SHORT).show();

        startMainPhotoUpload(context.getApplicationContext(), filepath, false, selectionName);
    }

    /**
     * Загрузка выбранной фотографии в альбом
     *
     * @param context                 активити приложения, которое вызывает загрузку
     * @param albumId                 идентификатор альбома
     * @param chosenFilePath          путь к файлу, выбранному пользователем
     * @param needToBeDeleted         удалять ли файл после загрузки
     * @param recipientId             идентификатор пользователя, которому доступно фото
     * @param chosenPhotoAlbumsSource источник фотографии для аналитики
     */
    @SuppressWarnings("UnusedDeclaration")
    public static void startAlbumPhotoUpload(Context context, int albumId, String chosenFilePath,
                                             boolean needToBeDeleted, int recipientId, String chosenPhotoAlbumsSource) {
        // Album uploads use upload target 0; the main-photo overload below uses 1.
        scaleAndUploadPhoto(context, albumId, chosenFilePath, 0, needToBeDeleted, recipientId, chosenPhotoAlbumsSource);
    }

    /**
     * Загрузка главной фотографии пользователя
     *
     * @param context                 активити приложения, которое вызывает загрузку
     * @param chosenFilePath          путь к главной фотографии
     * @param needToBeDeleted         удалять ли файл после загрузки
     * @param chosenPhotoAlbumsSource источник фотографии для аналитики
     */
    public static void startMainPhotoUpload(Context context, String chosenFilePath,
                                            boolean needToBeDeleted, String chosenPhotoAlbumsSource) {
        // The main photo always goes with album 0 and recipient -1.
        scaleAndUploadPhoto(context, 0, chosenFilePath, 1,
                needToBeDeleted, -1, chosenPhotoAlbumsSource);
    }

    private static void startPhotoUploadService(Context context, int albumId, String chosenFilePath,
                                                int uploadTo, boolean needToBeDeleted, int recipientId,
                                                String chosenPhotoAlbumsSource) {
        // An empty path returns silently, with no service start and no message.
        if (TextUtils.isEmpty(chosenFilePath)) {
            return;
        }
        // Every argument travels as an intent extra under these string keys; renaming a key here
        // changes what the service receives.
        Intent photoUploadServiceIntent = new Intent(context, PhotoUploadService.class);
        photoUploadServiceIntent.putExtra("extra_photo_upload_to", uploadTo);
        photoUploadServiceIntent.putExtra("extra_album_id", albumId);
        photoUploadServiceIntent.putExtra("extra_photo_uri", chosenFilePath);
        photoUploadServiceIntent.putExtra("extra_photo_need_to_delete", needToBeDeleted);
        photoUploadServiceIntent.putExtra("extra_recipient_id", recipientId);
        photoUploadServiceIntent.putExtra("extra_analytics_source_name", chosenPhotoAlbumsSource);
        context.startService(photoUploadServiceIntent);
    }


    public static void startUrlPhotoUpload(Context context, Uri uri) {
        PhotoUploadTask task = new PhotoUploadTask();
        // getDataColumnPath runs here on the calling thread, because execute arguments are
        // evaluated first; the task gets only the resolved path.
        task.execute(context, getDataColumnPath(context, uri));
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void startUrlPhotoUploadToAlbum(Context context, int albumId, Uri uri, int recipientId) {
        String text = context.getString(R.string.start_photo_upload);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

        PhotoUploadTask task = new PhotoUploadTask();
        // The four arguments make uploadInBackground take the album branch.
        task.execute(context, getDataColumnPath(context, uri), albumId, recipientId);
    }

    /**
     * Raw AsyncTask whose parameters are positional: [0] context, [1] file path, and for albums
     * [2] album id and [3] recipient id as boxed Integers.
     */
    static class PhotoUploadTask extends AsyncTask {

        private Context context;

        private PhotoUploadTask() {
        }

        protected String uploadInBackground(Object... data) {
            // The context is kept in a field so that showResult can use it on the main thread
            // after the background step.
            context = (Context) data[0];
            final String uri = (String) data[1];
            LogHelper.d(TAG, "File Path: " + uri);
            // Fewer than four parameters means a main-photo upload; the source name is always
            // "gallery".
            if (data.length < 4) {
                PhotoUploadUtils.startMainPhotoUpload(context, uri, false, "gallery");
            } else {
                PhotoUploadUtils.startAlbumPhotoUpload(context, (Integer) data[2], uri, false, (Integer) data[3], "gallery");
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object[] data) {
            return uploadInBackground(data);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is cast to String, and showResult ignores a null value.
            showResult((String) result);
        }

        protected void showResult(String error) {
            if (error == null) {
                return;
            }

            // A non-null message goes to both the notification and a toast.
            showUploadStartedNotification(context, error);
        }
    }

    private static void showUploadStartedNotification(Context context, String error) {
        String errorMessage = error;
        // An empty message is replaced by the processed_photo_failed string.
        if(TextUtils.isEmpty(errorMessage)) {
            errorMessage = context.getResources().getString(R.string.processed_photo_failed);
        }

        Injector.getAppComponent().getNotificationController()
                .showStartPhotoUploadNotification(context, errorMessage, null);
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the DATA value of the first row. getColumnIndexOrThrow throws
     * IllegalArgumentException if the column is absent, and the finally block closes the cursor
     * whether the method returns or throws.
     */
    private static String getDataColumnPath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void scaleAndUploadPhoto(final Context context, final int albumId,
                                            final String filePath, final int uploadTo,
                                            final boolean needToDelete, final int recipientId,
                                            final String chosenPhotoAlbumsSource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size without allocating pixels; if decoding fails, both dimensions
        // are -1, so neither scaling branch matches and the file is uploaded unchanged.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int srcW = options.outWidth;
        final int srcH = options.outHeight;

        int targetW;
        int targetH;

        // Меньшая сторона между 300 и 600 растягивается до 600 с сохранением пропорций
        if (srcW < srcH && srcW < PhotoUploadUtils.MIN_DIMEN_RIGHT_VALUE && srcW > PhotoUploadUtils.MIN_DIMEN_LEFT_VALUE) {
            // Portrait 400×800: targetW becomes 600 and targetH 600×800/400 = 1200.
            targetW = PhotoUploadUtils.MIN_DIMEN_RIGHT_VALUE;
            targetH = targetW * srcH / srcW;
        } else if(srcH < srcW && srcH > PhotoUploadUtils.MIN_DIMEN_LEFT_VALUE && srcH < PhotoUploadUtils.MIN_DIMEN_RIGHT_VALUE) {
            targetH = PhotoUploadUtils.MIN_DIMEN_RIGHT_VALUE;
            targetW = targetH * srcW / srcH;
        } else {
            // No scaling needed: the original file goes to the service with its original delete
            // flag.
            startPhotoUploadService(context, albumId, filePath, uploadTo, needToDelete, recipientId, chosenPhotoAlbumsSource);
            return;
        }

        final int scaledW = targetW;
        final int scaledH = targetH;

        // Runs on a plain new thread because futureBitmap.get() blocks until Glide has loaded and
        // transformed the image.
        Runnable scaleRunnable = new Runnable() {
            @Override
            public void run() {
                int width = scaledW;
                int height = scaledH;
                try {
                    FutureTarget<Bitmap> futureBitmap =
                            Glide.with(context)
                                    .load(filePath)
                                    .asBitmap()
                                    .transform(
                                            ImageTransform.createScaleTransformation(context,
                                            width,
                                            height))
                                    .into(width, height);
                    // Blocks until the bitmap scaled to width × height is ready.
                    Bitmap bitmap = futureBitmap.get();
                    Uri uri = saveBitmapToFile(bitmap);
                    // If saving fails, the unscaled original is uploaded instead, with its
                    // original delete flag.
                    if (uri == null) {
                        PhotoUploadUtils.startPhotoUploadService(context, albumId, filePath, uploadTo, needToDelete, recipientId, chosenPhotoAlbumsSource);
                        return;
                    }
                    // The original is deleted only after the scaled copy is saved; the copy is
                    // always uploaded with the delete flag set, since it is a generated file.
                    if (needToDelete) {
                        PhotoUploadUtils.deleteFile(filePath);
                    }
                    PhotoUploadUtils.startPhotoUploadService(context, albumId, uri.getPath(), uploadTo, true, recipientId, chosenPhotoAlbumsSource);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(scaleRunnable).start();
    }

    private static Uri saveBitmapToFile(Bitmap bitmap) {
        // The millisecond timestamp keeps names distinct between calls; the file goes in the root
        // of external storage.
        String fileName = "mamba_" + System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            file.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG at quality 100, encoded fully into memory before writing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed, and null tells the caller to fall back to the
            // original.
            file.delete();
            return null;
        }
        return Uri.fromFile(file);
    }

    public static void deleteFile(String filePath) {
        // Deletion happens only on API 19+ and for a non-empty path; on older versions the file
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            file.delete();
        }
    }
}
