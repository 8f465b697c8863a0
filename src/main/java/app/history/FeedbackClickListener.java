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

/**
 * Click handler for the feedback screen; action picks the behaviour: 0 closes, 1 and 2 pick a
 * problem type, 3 submits, anything else hides the enlarged image.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final FeedBackActivity activity;

    public FeedbackClickListener(FeedBackActivity feedBackActivity, int i) {
        this.action = i;
        this.activity = feedBackActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedBackActivity feedBackActivity = this.activity;
        int i = 0;
        switch (this.action) {
            case 0:
                int i2 = FeedBackActivity.DEFAULT_FLAGS;
                feedBackActivity.getClass();
                ButtonUtils.disableTemporarily(view);
                feedBackActivity.finish();
                return;
            case 1:
                int i3 = FeedBackActivity.DEFAULT_FLAGS;
                feedBackActivity.getClass();
                ButtonUtils.disableTemporarily(view);
                // i is still 0 here, so action 1 selects type 0 and action 2 selects type 1.
                feedBackActivity.selectType(i);
                return;
            case 2:
                int i4 = FeedBackActivity.DEFAULT_FLAGS;
                feedBackActivity.getClass();
                ButtonUtils.disableTemporarily(view);
                feedBackActivity.selectType(1);
                return;
            case 3:
                int i5 = FeedBackActivity.DEFAULT_FLAGS;
                ButtonUtils.disableTemporarily(view);
                int i6 = feedBackActivity.selectedType;
                // selectedType stays -1 until a type is chosen, and submitting is refused until
                // then.
                if (i6 == -1) {
                    Toast.makeText(feedBackActivity, "请选择问题类型", 0).show();
                    return;
                }
                String trim = feedBackActivity.problemEdit.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(feedBackActivity, "请填写问题描述", 0).show();
                    return;
                } else if (trim.length() < 5) {
                    Toast.makeText(feedBackActivity, "问题描述不能少于5个字", 0).show();
                    return;
                } else {
                    String trim2 = feedBackActivity.phoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(trim2)) {
                        Toast.makeText(feedBackActivity, "请填写联系方式", 0).show();
                        return;
                    } else if (trim2.length() != 11 || !trim2.matches("^1[3-9]\\d{9}$")) {
                        Toast.makeText(feedBackActivity, "请输入正确的手机号", 0).show();
                        return;
                    } else {
                        PhotoAdapter photoAdapter = feedBackActivity.imageAdapter;
                        photoAdapter.getClass();
                        // getPhotoCount leaves out the add-photo placeholder, so this subList
                        // holds real photos only.
                        int photoCount = photoAdapter.getPhotoCount();
                        ArrayList arrayList = photoAdapter.photos;
                        List subList = arrayList.subList(0, photoCount);
                        ArrayList selectedPhotos = new ArrayList(subList);
                        selectedPhotos.size();
                        // Type 0 gives the first label and any other type gives the second.
                        if (i6 == 0) {
                            i = 1;
                        }
                        String str = i != 0 ? "功能异常" : "产品改进";
                        // Success is shown only once the file is written; a failed write keeps
                        // the form so that it can be sent again.
                        try {
                            File file = new File(feedBackActivity.getExternalFilesDir(null), "feedback");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The name has one-second resolution, so two submissions in the same
                            // second write to the same file and the second replaces the first.
                            File file2 = new File(file, "feedback_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".txt");
                            StringBuilder sb = new StringBuilder();
                            sb.append("反馈时间：");
                            sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                            sb.append("\n反馈类型：");
                            sb.append(str);
                            sb.append("\n问题描述：");
                            sb.append(trim);
                            sb.append("\n联系方式：");
                            sb.append(trim2);
                            sb.append("\n图片数量：");
                            sb.append(selectedPhotos.size());
                            sb.append("\n图片路径：\n");
                            for (int i7 = 0; i7 < selectedPhotos.size(); i7++) {
                                sb.append("  ").append(i7 + 1).append(". ").append(((Uri) selectedPhotos.get(i7)).getPath()).append("\n");
                            }
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                                // getBytes uses the platform default charset.
                                fileOutputStream.write(sb.toString().getBytes());
                            }
                            Toast.makeText(feedBackActivity, "提交成功！感谢您的反馈", 1).show();
                            Toast.makeText(feedBackActivity, "反馈已保存到：" + file2.getPath(), 0).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(feedBackActivity, "提交失败，请稍后再试", 0).show();
                            return;
                        }
                        feedBackActivity.problemEdit.setText("");
                        feedBackActivity.phoneEdit.setText("");
                        PhotoAdapter photoAdapter2 = feedBackActivity.imageAdapter;
                        // Resetting restores the list to only the placeholder, which keeps the
                        // adapter's hasAddButton invariant true.
                        photoAdapter2.photos.clear();
                        photoAdapter2.photos.add(photoAdapter2.addItem);
                        photoAdapter2.hasAddButton = true;
                        photoAdapter2.notifyDataSetChanged();
                        feedBackActivity.selectType(0);
                        feedBackActivity.finish();
                        return;
                    }
                }
            default:
                feedBackActivity.bigImage.setVisibility(8);
                return;
        }
    }
}
