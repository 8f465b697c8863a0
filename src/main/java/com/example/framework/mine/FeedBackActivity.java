package com.example.framework.mine;

import ad.callback.AdCallbackDispatcher;

import app.browser.RecordStateListener;
import app.history.FeedbackClickListener;
import app.history.PhotoAdapter;
import app.welcome.GuardActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The feedback form: a problem type, a description, a phone number and up to 9 photos from the
 * camera or the album.
 */
public class FeedBackActivity extends GuardActivity {

    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_PICK_PHOTO = 2;
    public static final int REQUEST_CAMERA = 3;
    /**
     * -1 means no type has been chosen yet.
     */
    public int selectedType = -1;
    public EditText problemEdit;
    public EditText phoneEdit;
    public ImageView bigImage;
    public PhotoAdapter imageAdapter;
    public boolean pickingImage;
    public Uri photoUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_feedback);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(0));
        problemEdit = findViewById(R.id.et_problem);
        phoneEdit = findViewById(R.id.et_phone);
        bigImage = findViewById(R.id.iv_big_image);
        findViewById(R.id.exit).setOnClickListener(new FeedbackClickListener(this, 0));
        findViewById(R.id.tv_type_function).setOnClickListener(new FeedbackClickListener(this, 1));
        findViewById(R.id.tv_type_improve).setOnClickListener(new FeedbackClickListener(this, 2));
        findViewById(R.id.tv_submit).setOnClickListener(new FeedbackClickListener(this, 3));
        bigImage.setOnClickListener(new FeedbackClickListener(this, 4));
        // The list ends with the add-photo placeholder.
        ArrayList<Uri> photos = new ArrayList<>();
        // Uri.EMPTY marks the placeholder, so a real photo never uses that value.
        photos.add(Uri.EMPTY);
        imageAdapter = new PhotoAdapter(this, photos);
        imageAdapter.callback = new AdCallbackDispatcher(0, this);
        RecyclerView recycler = findViewById(R.id.recycler_photos);
        // Three columns, so 9 photos fill three rows.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(imageAdapter);
    }

    public final void selectType(int type) {
        selectedType = type;
        // 0 marks the function type and 1 the improve type; any other value clears both.
        findViewById(R.id.tv_type_function).setSelected(type == 0);
        findViewById(R.id.tv_type_improve).setSelected(type == 1);
    }

    /**
     * Asks for the camera permission first; the photo is written to a new file of the app.
     */
    public final void takePhoto() {
        // Without the permission, the request is made and the method returns;
        // onRequestPermissionsResult calls it again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        File dir = new File(getExternalFilesDir(null), "photos");
        // The result is ignored; it is false when the folder already exists.
        dir.mkdirs();
        // The time-stamped name gives a new file each time; the authority must match a
        // FileProvider declared for this package, or getUriForFile throws.
        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write into the app's file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The trip to the camera or the album is no return from the background.
        GuardActivity.pendingCount.incrementAndGet();
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public final void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        GuardActivity.pendingCount.incrementAndGet();
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decremented before the result check, so a cancelled trip also balances the increment.
        GuardActivity.decrementPending();
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            imageAdapter.addPhoto(photoUri);
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null) {
            imageAdapter.addPhoto(data.getData());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with empty arrays, and the length check covers that
        // case.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }
}
