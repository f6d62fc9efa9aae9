/*
 * Scans the device's external image store and groups the readable photos into folders by bucket,
 * newest first. The Observable does no work until subscribed; each subscription runs one query,
 * builds the folder list, appends matching picks to the caller's list, then emits the list once
 * and completes. A failed query is reported through onError instead, and then no list is emitted.
 */
package me.dorvarel.fimageselectorlibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dorvarel.fimageselectorlibrary.MPhoto;
import me.dorvarel.fimageselectorlibrary.bean.PhotoFolderInfo;
import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class PhotoUtils {

    public PhotoUtils() {
    }

    /**
     * Emits one list of folders on the io scheduler: index 0 is an "all photos" folder with every
     * readable image, followed by one folder per bucket in order of first appearance. Photos whose
     * path is among the picker's picks (MPhoto.getSelectedList()) are appended to selectPhotoMap.
     */
    public static Observable<List<PhotoFolderInfo>> getAllPhotoFolder(final Context context, final List<PhotoInfo> selectPhotoMap) {
        return Observable.create(new Observable.OnSubscribe<List<PhotoFolderInfo>>() {
            public void call(Subscriber<? super List<PhotoFolderInfo>> subscriber) {
                List<PhotoFolderInfo> finalFolderList = new ArrayList<>();
                String[] projImage = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATA};
                List<PhotoFolderInfo> folderList = new ArrayList<>();
                // Maps bucket id to folder, so each photo finds its bucket's folder in constant
                // time while folderList keeps the display order.
                Map<Integer, PhotoFolderInfo> imageFolderMap = new HashMap<>();
                PhotoFolderInfo allImageFolder = new PhotoFolderInfo();
                allImageFolder.setFolderId(0);
                allImageFolder.setFolderName("全部照片");
                allImageFolder.setPhotoList(new ArrayList<>());
                // The all-photos folder is added first, so it stays at index 0 whatever buckets
                // follow; its id 0 is set here rather than read from the store.
                folderList.add(0, allImageFolder);
                List<String> selectPhotoList = new ArrayList<>();
                // Paths of the picker's current picks, collected once so each row is matched by
                // path string rather than by PhotoInfo identity.
                for (PhotoInfo selectPhoto : MPhoto.getInstance().getSelectedList()) {
                    selectPhotoList.add(selectPhoto.getPhotoPath());
                }

                List<String> allPhotoPath = new ArrayList<>();

                Cursor cursorImage = null;
                try {
                    // An empty selection with DATE_TAKEN DESC returns every image, newest first;
                    // that order decides which photo becomes each cover.
                    cursorImage = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projImage, "", null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
                    if (cursorImage != null) {
                        int bucketNameColumn = cursorImage.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int bucketIdColumn = cursorImage.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        while (cursorImage.moveToNext()) {
                            // Despite its name this holds the bucket id, the key that groups
                            // photos into folders.
                            int imageId = cursorImage.getInt(bucketIdColumn);
                            String bucketName = cursorImage.getString(bucketNameColumn);
                            int dataColumn = cursorImage.getColumnIndex(MediaStore.Images.Media.DATA);
                            int IdColumn = cursorImage.getColumnIndex(MediaStore.Images.Media._ID);
                            int lastModifyColumn = cursorImage.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                            int id = cursorImage.getInt(IdColumn);
                            String data = cursorImage.getString(dataColumn);
                            Long lastModify = cursorImage.getLong(lastModifyColumn);
                            File imageFile = new File(data);

                            //判断该文件是否已经被读取
                            if (!allPhotoPath.contains(data) &&
                                    imageFile.exists() && imageFile.length() > 0L) {
                                // Only rows whose path was not seen before and whose file exists
                                // and is non-empty get here; recording the path keeps a photo from
                                // being listed twice.
                                allPhotoPath.add(data);
                                PhotoFolderInfo folder = null;
                                PhotoInfo pi = new PhotoInfo();
                                pi.setPhotoId(id);
                                pi.setPhotoPath(data);
                                pi.setCreatTime(lastModify);

                                //第一张图片作为全部照片的封面
                                if (allImageFolder.getCoverPhoto() == null) {
                                    // Rows come newest first, so the first accepted photo, the
                                    // newest one, becomes the all-photos cover.
                                    allImageFolder.setCoverPhoto(pi);
                                }
                                allImageFolder.getPhotoList().add(pi);

                                //将未读取的文件夹和图片添加到显示集合
                                folder = imageFolderMap.get(imageId);

                                // The first photo of an unseen bucket creates its folder and
                                // becomes its cover; e.g. rows A (bucket 5), B (bucket 7), C
                                // (bucket 5) give [all: A,B,C], [5: A,C], [7: B] with covers A, A,
                                // B.
                                if (folder == null) {
                                    folder = new PhotoFolderInfo();
                                    folder.setPhotoList(new ArrayList<>());
                                    folder.setFolderId(imageId);
                                    folder.setFolderName(bucketName);
                                    folder.setCoverPhoto(pi);
                                    imageFolderMap.put(imageId, folder);
                                    folderList.add(folder);
                                }
                                folder.getPhotoList().add(pi);

                                //添加到选中集合
                                if (selectPhotoList.size() > 0 && selectPhotoList.contains(data)) {
                                    // The same PhotoInfo objects shown in the folders are
                                    // appended, so the caller's list refers to the displayed
                                    // items; nothing already in it is removed.
                                    selectPhotoMap.add(pi);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    MLogUtils.w(e.toString());
                    // After onError the method returns without calling onNext; the finally block
                    // still closes the cursor before that return completes.
                    subscriber.onError(e);
                    return;
                } finally {
                    if (cursorImage != null) {
                        cursorImage.close();
                    }

                }

                // A null cursor skips the loop, so the emitted list then holds only the empty
                // all-photos folder.
                finalFolderList.addAll(folderList);
                selectPhotoList.clear();
                subscriber.onNext(finalFolderList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
}
