/*
 * Collects feedback text and opens a mail app with the subject 问题反馈 and the text as the body.
 * Empty input only shows a toast and keeps the screen open. Once the mail intent starts, this
 * screen closes.
 */
package com.obrevia.redremote.aircond;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.util.EmptyUtils;
import com.obrevia.util.ToastUtils;

/**
 * 问题反馈: the text goes to the user's mail app.
 */
public class QuestionfeedbackActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    public void initView() {
        setContentView(R.layout.questionfeedback);
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("问题反馈");
        layoutTitleBarBackIv.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            case R.id.submit:
                String text = content.getText().toString();
                // EmptyUtils decides what counts as empty. In that case the screen stays open and
                // keeps whatever was typed.
                if (EmptyUtils.isEmpty(text)) {
                    ToastUtils.showToast(this, "请输入反馈内容");
                } else {
                    // ACTION_SENDTO with a bare mailto: URI targets only apps that handle mail and
                    // leaves the recipient for the user to fill in.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(intent);
                    // finish runs right after the mail app starts, so going back from the mail app
                    // does not return to this screen.
                    finish();
                }
                break;
        }
    }

    @Override
    public void dataAdd() {

    }
}
