/*
 * Handles clicks on the feedback screen, switching on an action code fixed at construction: 0
 * closes the screen, 1 and 2 pick the problem type, 3 validates and submits the form, and any
 * other code hides the enlarged image. Submission reads the activity's selected type, both text
 * fields and the photo adapter, writes a plain text report under the app's external files
 * directory, then resets the form and closes the activity. Validation stops at the first failing
 * field with a toast and leaves all input in place.
 */
package app.history;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.welcome.ButtonUtils;

import com.example.framework.mine.FeedBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final FeedBackActivity activity;

    public FeedbackClickListener(FeedBackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedBackActivity feedBackActivity = this.activity;
        int functionIssue = 0;
        switch (this.action) {
            case 0:
                ButtonUtils.disableTemporarily(view);
                feedBackActivity.finish();
                return;
            case 1:
                ButtonUtils.disableTemporarily(view);
                // functionIssue is still 0 here, so action 1 selects type 0 and action 2 selects type 1.
                feedBackActivity.selectType(functionIssue);
                return;
            case 2:
                ButtonUtils.disableTemporarily(view);
                feedBackActivity.selectType(1);
                return;
            case 3:
                ButtonUtils.disableTemporarily(view);
                // -1 means no problem type has been chosen yet.
                int selectedType = feedBackActivity.selectedType;
                if (selectedType == -1) {
                    Toast.makeText(feedBackActivity, "请选择问题类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                String description = feedBackActivity.problemEdit.getText().toString().trim();
                if (TextUtils.isEmpty(description)) {
                    Toast.makeText(feedBackActivity, "请填写问题描述", Toast.LENGTH_SHORT).show();
                    return;
                } else if (description.length() < 5) {
                    Toast.makeText(feedBackActivity, "问题描述不能少于5个字", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String phone = feedBackActivity.phoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(feedBackActivity, "请填写联系方式", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (phone.length() != 11 || !phone.matches("^1[3-9]\\d{9}$")) {
                        Toast.makeText(feedBackActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        PhotoAdapter photoAdapter = feedBackActivity.imageAdapter;
                        // Takes only the real photos, which are the first getPhotoCount entries,
                        // so the trailing add placeholder is left out. Copying them into a new
                        // list keeps them intact when the adapter's list is cleared later.
                        int photoCount = photoAdapter.getPhotoCount();
                        ArrayList items = photoAdapter.photos;
                        List photoItems = items.subList(0, photoCount);
                        ArrayList selectedPhotos = new ArrayList(photoItems);
                        // Type 0 maps to the function-issue label and every other type to the
                        // product-improvement label.
                        if (selectedType == 0) {
                            functionIssue = 1;
                        }
                        String typeLabel = functionIssue != 0 ? "功能异常" : "产品改进";
                        // Success is shown only once the file is written; a failed write keeps
                        // the form so that it can be sent again.
                        try {
                            File feedbackDir = new File(feedBackActivity.getExternalFilesDir(null), "feedback");
                            if (!feedbackDir.exists()) {
                                feedbackDir.mkdirs();
                            }
                            // The file name carries the current time to the second, in the pattern
                            // yyyyMMdd_HHmmss.
                            File feedbackFile = new File(feedbackDir, "feedback_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".txt");
                            StringBuilder report = new StringBuilder();
                            report.append("反馈时间：");
                            report.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                            report.append("\n反馈类型：");
                            report.append(typeLabel);
                            report.append("\n问题描述：");
                            report.append(description);
                            report.append("\n联系方式：");
                            report.append(phone);
                            report.append("\n图片数量：");
                            report.append(selectedPhotos.size());
                            report.append("\n图片路径：\n");
                            // Photos are listed from 1 upward by each Uri's path; only the paths
                            // go into the report, not the image data.
                            for (int index = 0; index < selectedPhotos.size(); index++) {
                                report.append("  ").append(index + 1).append(". ").append(((Uri) selectedPhotos.get(index)).getPath()).append("\n");
                            }
                            try (FileOutputStream out = new FileOutputStream(feedbackFile)) {
                                // getBytes without an argument encodes with the platform default
                                // charset.
                                out.write(report.toString().getBytes());
                            }
                            Toast.makeText(feedBackActivity, "提交成功！感谢您的反馈", Toast.LENGTH_LONG).show();
                            Toast.makeText(feedBackActivity, "反馈已保存到：" + feedbackFile.getPath(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(feedBackActivity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Resets the form after a successful write: both text fields are emptied,
                        // the photo list is cut back to the placeholder with hasAddButton set, and
                        // the type is reset to 0 before the screen closes.
                        feedBackActivity.problemEdit.setText("");
                        feedBackActivity.phoneEdit.setText("");
                        PhotoAdapter imageAdapter = feedBackActivity.imageAdapter;
                        imageAdapter.photos.clear();
                        // Re-adding addItem keeps PhotoAdapter's rule that the placeholder is the
                        // last entry whenever hasAddButton is true.
                        imageAdapter.photos.add(imageAdapter.addItem);
                        imageAdapter.hasAddButton = true;
                        imageAdapter.notifyDataSetChanged();
                        feedBackActivity.selectType(0);
                        feedBackActivity.finish();
                        return;
                    }
                }
            default:
                // Any action code not handled above hides the full-size preview image.
                feedBackActivity.bigImage.setVisibility(View.GONE);
                return;
        }
    }
}
