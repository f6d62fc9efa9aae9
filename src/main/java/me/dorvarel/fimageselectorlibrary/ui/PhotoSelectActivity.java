/*
 * onCreate reads MPhoto's camera flag, wires the back and confirm controls, builds a three-column
 * grid and starts an Rx load of the photo folders; the first folder's photos fill the grid on the
 * main thread. A tap on a photo adds it to or removes it from MPhoto's shared selection, within
 * its max count, and every change refreshes the grid and the confirm label. The camera tile saves
 * a shot to a file in the app's external files dir, and a non-empty result is added to the picks
 * and confirms at once. Because the selection lives in the MPhoto singleton, it outlives this
 * screen.
 */
package me.dorvarel.fimageselectorlibrary.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.dorvarel.fimageselectorlibrary.MPhoto;
import me.dorvarel.fimageselectorlibrary.R;
import me.dorvarel.fimageselectorlibrary.bean.PhotoFolderInfo;
import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;
import me.dorvarel.fimageselectorlibrary.common.MPhotoConstants;
import me.dorvarel.fimageselectorlibrary.utils.MLogUtils;
import me.dorvarel.fimageselectorlibrary.utils.PhotoUtils;
import me.dorvarel.fimageselectorlibrary.utils.Utils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shows every photo on the device in a grid (with a camera tile first when MPhoto asks for one)
 * and lets the user pick up to MPhoto's max count. The picks are kept in MPhoto.getSelectedList();
 * confirming returns RESULT_OK with an empty Intent, back returns RESULT_CANCELED with none.
 */
public class PhotoSelectActivity extends AppCompatActivity {

    /**
     * The request code startActivityForResult uses, checked again in onActivityResult so other
     * results are ignored.
     */
    private static final int REQUEST_CAMERA = 1001;
    /**
     * Used by both the grid's layout manager and the cell size in onCreateViewHolder, so the
     * squares always fill the width.
     */
    private static final int SPAN_COUNT = 3;
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    /**
     * Title, set to the first folder's name once the load returns.
     */
    private TextView tvTitle;
    private TextView tvConfirm;
    private PhotoAdapter adapter;
    /**
     * Holds only the grid's photos, without the camera tile. The adapter shifts positions by one
     * when the tile is shown.
     */
    private final List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Read once in onCreate. Later changes to MPhoto do not reach an open picker.
     */
    private boolean showCamera;
    /**
     * Null until openCamera picks a file name. It is not kept in saved state, so after the screen
     * is recreated the guard in onActivityResult drops the result.
     */
    private File cameraFile;
    /**
     * Kept so onDestroy can stop the load.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        showCamera = MPhoto.getInstance().isCamera();

        tvTitle = findViewById(R.id.photo_select_title);
        tvConfirm = findViewById(R.id.photo_select_confirm);
        findViewById(R.id.photo_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        RecyclerView recycler = findViewById(R.id.photo_select_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new PhotoAdapter();
        recycler.setAdapter(adapter);
        // Runs before any load so the button starts as "完成(0/max)", disabled unless picks are
        // already held from before.
        updateConfirm();
        loadPhotos();
    }

    private void loadPhotos() {
        // The folder list is built off this screen. observeOn moves the callback to the main
        // thread, because it touches the title and the adapter.
        subscription = PhotoUtils.getAllPhotoFolder(getApplicationContext(), new ArrayList<PhotoInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PhotoFolderInfo>>() {
                    @Override
                    public void call(List<PhotoFolderInfo> folders) {
                        // Index 0 is the "all photos" folder.
                        photos.clear();
                        // With no folders the grid is left empty, apart from the camera tile if it
                        // is on.
                        if (!folders.isEmpty()) {
                            tvTitle.setText(folders.get(0).getFolderName());
                            photos.addAll(folders.get(0).getPhotoList());
                        }
                        // Runs on every result, so an empty load still redraws the grid.
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load leaves the grid as it was and only logs and shows a toast.
                        MLogUtils.e(throwable.toString());
                        Toast.makeText(PhotoSelectActivity.this, "读取照片失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private List<PhotoInfo> selected() {
        return MPhoto.getInstance().getSelectedList();
    }

    /**
     * Matches by path rather than by object, so a pick whose PhotoInfo is not the grid's own
     * instance, such as a camera shot, still counts as selected. Returns the first match, or -1.
     */
    private int indexOfSelected(PhotoInfo photo) {
        List<PhotoInfo> list = selected();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPhotoPath().equals(photo.getPhotoPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Also shows the limit toast as a side effect. Example: with max 9 and 9 picks it returns true
     * and says so; with 8 it returns false silently.
     */
    private boolean isFull() {
        if (selected().size() >= MPhoto.getInstance().getMaxSelectCount()) {
            Toast.makeText(this, "最多只能选择" + MPhoto.getInstance().getMaxSelectCount() + "张照片", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void toggle(PhotoInfo photo) {
        // A selected photo is always removed, even at the limit. Only adding is blocked by isFull.
        int index = indexOfSelected(photo);
        if (index >= 0) {
            selected().remove(index);
        } else if (!isFull()) {
            selected().add(photo);
        }
        // Redraws the whole grid because the check marks come from the shared list, not from the
        // tapped cell alone.
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        int count = selected().size();
        // Example: 2 picks of 9 shows "完成(2/9)". The button is only enabled with at least one
        // pick.
        tvConfirm.setText("完成(" + count + "/" + MPhoto.getInstance().getMaxSelectCount() + ")");
        tvConfirm.setEnabled(count > 0);
    }

    private void confirm() {
        // The picks are not put in the Intent; the caller reads them from
        // MPhoto.getSelectedList().
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void cancel() {
        // Clears the whole shared selection, including any picks held before this screen opened,
        // so a cancelled pick leaves MPhoto empty.
        selected().clear();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void openCamera() {
        // Checked first, so no file is created when the limit is already reached.
        if (isFull()) {
            return;
        }
        // getExternalFilesDir can return null when shared storage is unavailable, which is handled
        // like a failed mkdirs.
        File root = getExternalFilesDir(null);
        File dir = root == null ? null : new File(root, MPhotoConstants.PHOTO_PATH);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name uses the current time in milliseconds, so each shot gets a new file.
        cameraFile = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to, and read, the content Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || cameraFile == null) {
            return;
        }
        // A camera can report RESULT_OK without writing to EXTRA_OUTPUT, so a missing or
        // zero-length file is ignored.
        if (!cameraFile.exists() || cameraFile.length() == 0L) {
            return;
        }
        // The new shot is added to the picks and the picker returns at once.
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(cameraFile.getPath());
        photo.setCreatTime(System.currentTimeMillis());
        // Not checked against the limit here, because openCamera refused to start when the
        // selection was full.
        selected().add(photo);
        confirm();
    }

    @Override
    protected void onDestroy() {
        // Stops the load, so its callback cannot touch the adapter or views after the screen is
        // gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the camera, and only when the tile is on.
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @Override
        public int getItemCount() {
            // Example: camera on with 5 photos gives 6 items.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false);
            // Square cells: a third of the screen width, less a thin gap.
            int gap = Utils.dip2px(parent.getContext(), 1);
            // Example: width 1080 px at density 3 gives gap 3 and size 360 - 6 = 354; with 3 px
            // margins on each side every column takes 360 px. The height is fixed to size, and the
            // width fills the span.
            int size = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT - 2 * gap;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            params.setMargins(gap, gap, gap, gap);
            view.setLayoutParams(params);
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            // The listener is set on every bind, because holders are reused as the grid scrolls.
            if (getItemViewType(position) == TYPE_CAMERA) {
                holder.ivPhoto.setImageDrawable(null);
                holder.tvCamera.setVisibility(View.VISIBLE);
                holder.tvCheck.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return;
            }
            // Undoes the camera shift. Example: camera on, position 3 reads photos.get(2).
            final PhotoInfo photo = photos.get(showCamera ? position - 1 : position);
            holder.tvCamera.setVisibility(View.GONE);
            // Set on every bind from the shared selection, so a reused cell never keeps the check
            // mark of its earlier photo.
            holder.tvCheck.setVisibility(indexOfSelected(photo) >= 0 ? View.VISIBLE : View.GONE);
            Glide.with(PhotoSelectActivity.this).load(photo.getPhotoPath()).centerCrop().into(holder.ivPhoto);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(photo);
                }
            });
        }
    }

    /**
     * Caches the three child views of item_photo_select, so a bind does not look them up again.
     */
    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final TextView tvCamera;
        final TextView tvCheck;

        PhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.photo_item_image);
            tvCamera = itemView.findViewById(R.id.photo_item_camera);
            tvCheck = itemView.findViewById(R.id.photo_item_check);
        }
    }
}
