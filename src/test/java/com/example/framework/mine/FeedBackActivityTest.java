package com.example.framework.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** The cell shown at this position after a layout pass. */
    static View cell(FeedBackActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, and .itemView
        // would then throw.
        RecyclerView list = activity.findViewById(R.id.recycler_photos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add cell, picks the dialog item and returns the picked photo. */
    static Intent addPhoto(FeedBackActivity activity, int item, Uri picked) {
        // The add cell is the last item while photos are under the limit.
        cell(activity, activity.imageAdapter.getItemCount() - 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dialog item 0 takes a photo with the camera, item 1 picks one from content.
        dialog.getListView().performItemClick(null, item, item);
        // Idling runs the launch posted by the dialog before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked URI returns as result data. The camera case passes null since the shot is
        // written to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        return request;
    }

    static void submit(FeedBackActivity activity, String expectedToast) {
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMissingOrBadFieldHasItsMessage() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit(activity, "请选择问题类型");
        activity.findViewById(R.id.tv_type_improve).performClick();
        assertTrue(activity.findViewById(R.id.tv_type_improve).isSelected());
        submit(activity, "请填写问题描述");
        ((EditText) activity.findViewById(R.id.et_problem)).setText(" 打不开 ");
        submit(activity, "问题描述不能少于5个字");
        ((EditText) activity.findViewById(R.id.et_problem)).setText("页面打不开了");
        submit(activity, "请填写联系方式");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("12345678901");
        submit(activity, "请输入正确的手机号");
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void photosAreAddedShownDeletedAndTheFeedbackIsSaved() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Granted before tapping, so choosing the camera launches capture without a permission
        // prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent camera = addPhoto(activity, 0, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bcdjj.djllq.fileprovider", shot.getAuthority());
        Uri a = Uri.parse("content://media/external/images/a");
        Uri b = Uri.parse("content://media/external/images/b");
        assertEquals(Intent.ACTION_GET_CONTENT, addPhoto(activity, 1, a).getAction());
        addPhoto(activity, 1, b);
        // One camera shot plus a and b: 3 photos.
        assertEquals(3, activity.imageAdapter.getPhotoCount());

        cell(activity, 1).performClick();
        assertEquals(View.VISIBLE, activity.bigImage.getVisibility());
        activity.bigImage.performClick();
        assertEquals(View.GONE, activity.bigImage.getVisibility());

        // × on the first photo, then × and a long press on rows bound before it went.
        View second = cell(activity, 1), third = cell(activity, 2);
        cell(activity, 0).findViewById(R.id.iv_delete).performClick();
        third.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, activity.imageAdapter.getPhotoCount());
        assertEquals(a, activity.imageAdapter.photos.get(0));
        second.performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.imageAdapter.getPhotoCount());

        // Nine photos reach the limit. Item count then equals photo count, so no add cell is
        // shown.
        for (int i = 0; i < 9; i++) addPhoto(activity, 1, Uri.parse("content://media/external/images/" + i));
        assertEquals(9, activity.imageAdapter.getItemCount());
        assertEquals(9, activity.imageAdapter.getPhotoCount());

        activity.findViewById(R.id.tv_type_function).performClick();
        ((EditText) activity.findViewById(R.id.et_problem)).setText("页面打不开了");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        activity.findViewById(R.id.tv_submit).performClick();
        // The success toast is followed by one giving the saved path, which is the latest.
        assertTrue(ShadowToast.showedToast("提交成功！感谢您的反馈"));
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved.startsWith("反馈已保存到："));
        File file = new File(saved.substring("反馈已保存到：".length()));
        // Named feedback_ plus an 8-digit date and 6-digit time, under the app's external feedback
        // folder.
        assertTrue(file.getName().matches("feedback_\\d{8}_\\d{6}\\.txt"));
        assertEquals(new File(activity.getExternalFilesDir(null), "feedback"), file.getParentFile());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("反馈类型：功能异常\n问题描述：页面打不开了\n联系方式：13800138000\n图片数量：9\n"));
        // Photos are listed from 1 by URI path, so the ninth is the last added, index 8.
        assertTrue(text, text.contains("  9. /external/images/8\n"));
        assertTrue(activity.isFinishing());
    }
}
